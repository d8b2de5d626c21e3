/*
 * Shows chat contacts with an avatar, a name and an unread badge, and opens the chat screen for
 * the tapped contact. Rows are recycled through a Holder stored as the view's tag, so only the
 * view lookups are skipped on reuse. The image, name, badge and click listener are set again on
 * every bind.
 */
package com.dorriDor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Chat_List_Send;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.utills.CircularImageView;

import java.util.ArrayList;

public class Adapter_Chat_list extends BaseAdapter {
    private Context context;
    private ArrayList<Model_Chat_list> list_model_chat_lists;

    public Adapter_Chat_list(Context context, ArrayList<Model_Chat_list> list_model_chat_lists) {
        this.context = context;
        this.list_model_chat_lists = list_model_chat_lists;
    }

    @Override
    public int getCount() {
        if (list_model_chat_lists != null) {
            return list_model_chat_lists.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new Holder is made on every call but replaced by the tag when the row is recycled; the
        // tag is set only when the row is first inflated.
        Holder holder = new Holder();
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.inflate_chat_list, viewGroup, false);
            holder.userImage = (CircularImageView) view.findViewById(R.id.usr_img_chat_list);
            holder.name = (TextView) view.findViewById(R.id.tv_chat_list);
            holder.unreadCount = (TextView) view.findViewById(R.id.tv_unread_count);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Uses Application_Algn's shared image loader with the display options it builds.
        Application_Algn.getImageLoader().displayImage(list_model_chat_lists.get(i).getImage(), holder.userImage, Application_Algn.intitOptions());
        holder.name.setText(list_model_chat_lists.get(i).getName());
        // The count arrives as a String; null, or a value of 0 or less, hides the badge, e.g. "3"
        // shows 3 and "0" hides it. INVISIBLE keeps the badge's space in the layout.
        if (list_model_chat_lists.get(i).getUnread_count() != null) {
            if (Integer.parseInt(list_model_chat_lists.get(i).getUnread_count()) > 0) {
                holder.unreadCount.setVisibility(View.VISIBLE);
                holder.unreadCount.setText(list_model_chat_lists.get(i).getUnread_count());
            } else {
                holder.unreadCount.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.unreadCount.setVisibility(View.INVISIBLE);
        }

        // Looked up on each bind rather than kept in the Holder, and its listener is replaced
        // every time, so it captures the current index i.
        RelativeLayout lay = (RelativeLayout) view.findViewById(R.id.lay);
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the contact's name as title_name and its id as id; the cast for the fade
                // transition requires the adapter to be built with an Activity context.
                context.startActivity(new Intent(context, Chat_List_Send.class)
                        .putExtra("title_name", list_model_chat_lists.get(i).getName()).putExtra("id", list_model_chat_lists.get(i).getId()));
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
        return view;
    }

    private class Holder {
        TextView name;
        TextView unreadCount;
        CircularImageView userImage;
    }
}
