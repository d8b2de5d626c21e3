/*
 * Shows a searchable list of users, each row with a name and a Glide-loaded avatar; tapping a row
 * hands that user back through EventBus and closes the screen. The constructor keeps a private
 * full copy of the list, and filter() rebuilds the shown list from that copy, so search works on a
 * snapshot taken at construction. The shown list is the caller's own list object, so filtering
 * also changes it for the caller.
 */
package com.dorriDor.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MessageEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.activity.AssignUserBehalf;
import com.dorriDor.model.Model_Assign_Users;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AssignUserBehalfAdapter extends RecyclerView.Adapter<AssignUserBehalfAdapter.Holder> {

    public Context context;
    public ArrayList<Model_Assign_Users> list_assign_users;
    public MessageEvent messageEvent;
    private EventBus bus = EventBus.getDefault();
    /**
     * Full snapshot of the users taken in the constructor; filter() reads only this, so users
     * added to the caller's list later never show up in search.
     */
    private ArrayList<Model_Assign_Users> filter_list_assign_users;


    /**
     * Takes the AssignUserBehalf activity because the click handler casts the context to Activity
     * to finish it.
     */
    public AssignUserBehalfAdapter(AssignUserBehalf context, ArrayList<Model_Assign_Users> list_assign_users) {
        this.context = context;
        this.list_assign_users = list_assign_users;
        filter_list_assign_users = new ArrayList<>();
        filter_list_assign_users.addAll(list_assign_users);

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.inflate_assign_users, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {

        // Reads from the filtered list, so position i refers to the current search result, not the
        // full list.
        final Model_Assign_Users user = list_assign_users.get(i);

        holder.textview.setText(user.getUser_name());

        holder.relative_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posts the chosen user's id and name on the default EventBus before finishing, so
                // a subscriber still registered elsewhere gets the choice; the adapter's own
                // Activity is then closed.
                messageEvent = new MessageEvent(user.getId(), user.getUser_name());
                bus.post(messageEvent);
                ((Activity) context).finish();

            }
        });

        // The same dummy image is used while loading and on failure, so a missing or bad image URL
        // still leaves a picture in the row.
        Glide.with(context).load(user.getImage())
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.user_image);
    }

    @Override
    public int getItemCount() {
        return list_assign_users.size();
    }

    /*Filter the item  according user search and notify*/
    public void filter(String charText) {
        // Lower-cases the query and each name, so matching ignores case: "AB" becomes "ab" and
        // matches any name containing "ab" in any case.
        charText = charText.toLowerCase();
        // Clears the shown list first; an empty query then copies back every user from the
        // snapshot, otherwise only substring matches are added in snapshot order.
        list_assign_users.clear();
        if (charText.length() == 0) {
            list_assign_users.addAll(filter_list_assign_users);
        } else {
            for (Model_Assign_Users user : filter_list_assign_users) {
                if (user.getUser_name().toLowerCase().contains(charText)) {
                    list_assign_users.add(user);
                }
            }
        }

        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {

        public CircleImageView user_image;
        public TextView textview;
        public CheckBox checkBox;
        public ImageView img;
        public RelativeLayout relative_lay;

        public Holder(@NonNull View itemView) {
            super(itemView);

            user_image = itemView.findViewById(R.id.user_image);
            textview = itemView.findViewById(R.id.textview);
            checkBox = itemView.findViewById(R.id.checkBox);
            img = itemView.findViewById(R.id.img);
            relative_lay = itemView.findViewById(R.id.relative_lay);
            // The shared row layout has a checkbox and an extra image that this picker does not
            // use, so both are hidden for every row.
            checkBox.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
        }
    }
}
