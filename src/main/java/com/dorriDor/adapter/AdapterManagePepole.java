/*
 * Shows a plain list of users, each with a name and a photo. The checkbox and extra image from the
 * shared row layout are hidden, so rows here only display users. The photo is loaded by Glide with
 * a placeholder. filter narrows the list by a case-insensitive name match, rebuilding it from the
 * constructor's copy.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.model.Model_Assign_Users;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterManagePepole extends BaseAdapter {
    public Context context;
    public ArrayList<Model_Assign_Users> list_model_user_list;
    public ArrayList<Model_Assign_Users> list_model_user_list_copy;

    /**
     * list_model_user_list_copy is a snapshot taken here. filter refills the caller's list from
     * it in place.
     */
    public AdapterManagePepole(Context context, ArrayList<Model_Assign_Users> list_model_user_list) {
        this.context = context;
        this.list_model_user_list = list_model_user_list;
        list_model_user_list_copy = new ArrayList<>();
        this.list_model_user_list_copy.addAll(list_model_user_list);
    }

    @Override
    public int getCount() {
        if (list_model_user_list != null) {
            return list_model_user_list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // This returns the position rather than the user object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_assign_users, parent, false);
        CircleImageView iconImage = (CircleImageView) view.findViewById(R.id.user_image);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        TextView title = (TextView) view.findViewById(R.id.textview);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        RelativeLayout relative_lay = (RelativeLayout) view.findViewById(R.id.relative_lay);
        // The font is loaded from the assets each time a row is built. The asset path must exist,
        // or creating the typeface fails.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        title.setTypeface(font);
        title.setText(list_model_user_list.get(pos).getUser_name());
        // The dummy image shows while the photo loads and also stays when the photo fails to load.
        // DiskCacheStrategy.SOURCE caches the downloaded original rather than the resized result.
        Glide.with(context)
                .load(list_model_user_list.get(pos).getImage())
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate().into(iconImage);
        // The layout is shared with the assignment list, so its selection controls are hidden here
        // to keep rows display-only.
        checkBox.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        return view;
    }

    public void filter(String charText) {
        // Works case-insensitively, for example "an" matches "Anita" and "Dan". A zero-length
        // string restores the full copy, and a null string throws.
        charText = charText.toLowerCase();
        // The list is cleared in place, so the caller's list reference sees the filtered contents
        // too.
        list_model_user_list.clear();
        if (charText.length() == 0) {
            list_model_user_list.addAll(list_model_user_list_copy);
        } else {
            for (Model_Assign_Users user : list_model_user_list_copy) {
                if (user.getUser_name().toLowerCase().contains(charText)) {
                    list_model_user_list.add(user);
                }
            }
        }
        notifyDataSetChanged();
    }
}
