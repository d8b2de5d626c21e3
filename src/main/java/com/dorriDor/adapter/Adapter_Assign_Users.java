/*
 * Backs a searchable checkbox list of users with avatars and mirrors each tap into the static user
 * list of the screen that opened Assign_Users, chosen by Assign_Users.intent_type. A tap toggles
 * the user's selected flag, and getPosition picks that screen's list and finds the user there by
 * id. The model is then written into both the visible list and that list, and
 * Assign_Users.list_assign_users is pointed at the visible list. filter rebuilds the visible list
 * in place from a reference snapshot made in the constructor, so the same model objects keep their
 * flags across searches.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.util.Log;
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
import com.dorriDor.activity.AddEditGroupNew;
import com.dorriDor.activity.Add_Calendar;
import com.dorriDor.activity.Add_Review_Action;
import com.dorriDor.activity.Assign_Users;
import com.dorriDor.activity.Create_Wbs;
import com.dorriDor.activity.Setup_wbs;
import com.dorriDor.activity.Update_Status;
import com.dorriDor.activity.Wbs_Activity;
import com.dorriDor.fragment.ManageGroup;
import com.dorriDor.fragment.Setup_calendar;
import com.dorriDor.model.Model_Assign_Users;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Adapter_Assign_Users extends BaseAdapter {
    private Context context;
    /**
     * list_assign_users is the caller's own list, cleared and refilled by filter;
     * filter_list_assign_users holds the same model references, copied once, and is the only
     * source filter reads.
     */
    private ArrayList<Model_Assign_Users> list_assign_users, filter_list_assign_users;
    private String TAG = "Adapter_Assign_Users";
    /**
     * Set by getPosition from intent_type and kept between calls; it stays null until a recognised
     * type has been seen.
     */
    private ArrayList<Model_Assign_Users> list_assign_users_position;

    public Adapter_Assign_Users(Context context, ArrayList<Model_Assign_Users> list_assign_users) {
        this.context = context;
        this.list_assign_users = list_assign_users;
        filter_list_assign_users = new ArrayList<>();
        filter_list_assign_users.addAll(list_assign_users);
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is ignored, so each bind rebuilds
        // the name, checkbox and avatar from the model.
        convertView = inflater.inflate(R.layout.inflate_assign_users, parent, false);
        CircleImageView user_image = (CircleImageView) convertView.findViewById(R.id.user_image);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView textView = (TextView) convertView.findViewById(R.id.textview);
        RelativeLayout rel = (RelativeLayout) convertView.findViewById(R.id.relative_lay);

        textView.setText(list_assign_users.get(position).getUser_name());
        checkBox.setChecked(list_assign_users.get(position).getSelected());

        img.setVisibility(View.GONE);

        // Glide loads the avatar asynchronously and shows dummy_image both while loading and when
        // the load fails; DiskCacheStrategy.SOURCE caches the downloaded original, and dontAnimate
        // shows the image without a fade.
        Glide.with(context)
                .load(list_assign_users.get(position).getImage())
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(user_image);

        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound, and every tap or filter triggers a
                // rebind, so it stays aligned with the visible list.
                Model_Assign_Users model_assign_users = list_assign_users.get(position);
                if (model_assign_users.getSelected()) {
                    model_assign_users.setSelected(false);
                } else {
                    model_assign_users.setSelected(true);
                }
                // getPosition counts from 1, so subtract 1; e.g. user id "42" in third place gives
                // 3, then index 2. It must run before the writes below, which use this index.
                int taskPosition = (getPosition(model_assign_users.getId())-1);
                Log.d("test--", TAG + "--position--" + position + "-----" + model_assign_users.getId() + "----" + taskPosition);
                Log.d("jordan", "" + model_assign_users.getId() + "   " + model_assign_users.getSelected() + "  " + taskPosition);
                list_assign_users.set(position, model_assign_users);
                // All ten handled types write back; wbs1 and meeting_list both write to
                // Wbs_Activity's list, and an unmatched type updates only the visible list.
                if (Assign_Users.intent_type.equalsIgnoreCase("wbs")) {
                    Create_Wbs.list_assign_users.set(taskPosition, model_assign_users);
                } else if (Assign_Users.intent_type.equalsIgnoreCase("wbs1")) {
                    Wbs_Activity.list_assign_users.set(taskPosition, model_assign_users);
                } else if (Assign_Users.intent_type.equalsIgnoreCase("calender")) {
                    Add_Calendar.list_assign_users.set(taskPosition, model_assign_users);
                } else if (Assign_Users.intent_type.equalsIgnoreCase("group")) {
                    ManageGroup.list_assign_users.set(taskPosition, model_assign_users);
                } else if (Assign_Users.intent_type.equalsIgnoreCase("edit_group")) {
                    AddEditGroupNew.list_assign_users.set(taskPosition, model_assign_users);
                } else if (Assign_Users.intent_type.equalsIgnoreCase("setup_wbs")) {
                    Setup_wbs.list_assign_users.set(taskPosition, model_assign_users);
                } else if (Assign_Users.intent_type.equalsIgnoreCase("meeting_list")) {
                    Wbs_Activity.list_assign_users.set(taskPosition, model_assign_users);
                } else if (Assign_Users.intent_type.equalsIgnoreCase("setup_calender")) {
                    Setup_calendar.list_assign_users.set(taskPosition, model_assign_users);
                } else if (Assign_Users.intent_type.equalsIgnoreCase("action")) {
                    Add_Review_Action.list_assign_users.set(taskPosition, model_assign_users);
                } else if (Assign_Users.intent_type.equalsIgnoreCase("action_update")) {
                    Update_Status.list_assign_users.set(taskPosition, model_assign_users);
                }
                // Hands over the reference, not a copy, so Assign_Users also sees whatever later
                // filter calls leave in it.
                Assign_Users.list_assign_users = list_assign_users;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * A case-insensitive substring test on the user name; e.g. "jo" keeps "John" and "Majors" but
     * drops "Ann". An empty string restores the whole snapshot in its original order.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        list_assign_users.clear();
        if (text.length() == 0) {
            list_assign_users.addAll(filter_list_assign_users);
        } else {
            for (Model_Assign_Users user : filter_list_assign_users) {
                if (user.getUser_name().toLowerCase().contains(text)) {
                    list_assign_users.add(user);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Picks the list the same way the click handler does: wbs, wbs1 and group are separate tests
     * and the rest form an else-if chain, so each known type selects exactly one list. It returns
     * the 1-based place of the first user whose String id equals id, which is case-sensitive, or
     * the list's size when none match.
     */
    private int getPosition(String id) {
        if (Assign_Users.intent_type.equalsIgnoreCase("wbs")) {
            list_assign_users_position = Create_Wbs.list_assign_users;
        }
        if(Assign_Users.intent_type.equalsIgnoreCase("wbs1")) {
            list_assign_users_position = Wbs_Activity.list_assign_users;
        }
        if (Assign_Users.intent_type.equalsIgnoreCase("group")) {
            list_assign_users_position = ManageGroup.list_assign_users;
        }
        if (Assign_Users.intent_type.equalsIgnoreCase("edit_group")) {
            list_assign_users_position = AddEditGroupNew.list_assign_users;
        } else if (Assign_Users.intent_type.equalsIgnoreCase("calender")) {
            list_assign_users_position = Add_Calendar.list_assign_users;
        } else if (Assign_Users.intent_type.equalsIgnoreCase("setup_wbs")) {
            list_assign_users_position = Setup_wbs.list_assign_users;
        } else if (Assign_Users.intent_type.equalsIgnoreCase("meeting_list")) {
            list_assign_users_position = Wbs_Activity.list_assign_users;
        } else if (Assign_Users.intent_type.equalsIgnoreCase("setup_calender")) {
            list_assign_users_position = Setup_calendar.list_assign_users;
        } else if (Assign_Users.intent_type.equalsIgnoreCase("action")) {
            list_assign_users_position = Add_Review_Action.list_assign_users;
        } else if (Assign_Users.intent_type.equalsIgnoreCase("action_update")) {
            list_assign_users_position = Update_Status.list_assign_users;
        }
        int i = 0;
        for (Model_Assign_Users model_assign_users : list_assign_users_position) {
            if (model_assign_users.getId().equals(id)) {
                return ++i;
            } else {
                i++;
            }
        }
        return i;

    }
}
