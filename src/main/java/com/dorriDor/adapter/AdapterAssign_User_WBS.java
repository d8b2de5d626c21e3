/*
 * Lists users with a photo, a name and a checkbox for choosing who to assign, and keeps each
 * user's selection on the model object itself. A click anywhere on a row flips the model's
 * selected flag and the checkbox together. filter narrows the shown users by name against a copy
 * taken in the constructor. Because filter rewrites the list passed in by the caller, that
 * caller's list shows the same filtered contents.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.utills.CircularImageView;

import java.util.ArrayList;

public class AdapterAssign_User_WBS extends BaseAdapter {

    private String TAG = "Adapter_Assign_Users";
    private Context context;
    private ArrayList<Model_Assign_Users> list_assign_users_position;
    /**
     * This is the caller's own list: getView reads it, and filter clears and refills it.
     */
    private ArrayList<Model_Assign_Users> list_assign_users;
    /**
     * A copy of the full user list as it was at construction. Filtering always starts from this
     * copy, so users removed by one search come back with the next one.
     */
    private ArrayList<Model_Assign_Users> filter_list_assign_users;
    public AdapterAssign_User_WBS(Context context, ArrayList<Model_Assign_Users> listmodel) {
        this.context = context;
        this.list_assign_users = listmodel;
        filter_list_assign_users = new ArrayList<>();
        this.filter_list_assign_users.addAll(list_assign_users);
    }

    @Override
    public int getCount() {
        if (list_assign_users != null) {
            return list_assign_users.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself, not the user model; callers must index the list to get
        // the user.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_assign_users, parent, false);
        CircularImageView user_image = (CircularImageView) view.findViewById(R.id.user_image);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        TextView title = (TextView) view.findViewById(R.id.textview);
        RelativeLayout relative_lay = (RelativeLayout) view.findViewById(R.id.relative_lay);
        title.setText(list_assign_users.get(position).getUser_name());

        // The checkbox state comes from the model, so selections survive scrolling and filtering.
        checkBox.setChecked(list_assign_users.get(position).getSelected());

        Application_Algn.getImageLoader().displayImage(list_assign_users.get(position).getImage(), user_image, Application_Algn.intitOptions());
        relative_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is looked up by position when the row is clicked. The position
                // captured here is the one the row was built for.
                Model_Assign_Users obj_list_assign_users = list_assign_users.get(position);
                if (obj_list_assign_users.getSelected()) {
                    obj_list_assign_users.setSelected(false);
                    checkBox.setChecked(false);
                } else {
                    obj_list_assign_users.setSelected(true);
                    checkBox.setChecked(true);
                }
            }
        });
        return view;
    }

    /**
     * The match is a case-insensitive substring search. For example, "ra" keeps "Ravi" and "Sara".
     * An empty string restores every user from the copy. A null argument throws when toLowerCase
     * is called.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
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
        // Redraws the list so that the refilled list is shown.
        notifyDataSetChanged();
    }
}
