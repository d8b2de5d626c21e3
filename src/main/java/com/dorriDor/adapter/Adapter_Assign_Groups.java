/*
 * Backs a checkbox list of groups that can be searched by name and toggled by tapping a row. Each
 * tap flips the group's selected flag, finds the same group by id in the static group list of the
 * screen named by Assign_Users.intent_type, and writes the model there and into the visible list.
 * It then points Assign_Users.list_assign_groups at the visible list. filter rebuilds the visible
 * list in place from a snapshot taken at construction. getPosition must run before the write,
 * because it both chooses the target list and yields the index.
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

import com.dorriDor.R;
import com.dorriDor.activity.Add_Calendar;
import com.dorriDor.activity.Add_Review_Action;
import com.dorriDor.activity.Assign_Users;
import com.dorriDor.activity.Create_Wbs;
import com.dorriDor.activity.Update_Status;
import com.dorriDor.activity.Wbs_Activity;
import com.dorriDor.model.Model_Assign_Groups;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Adapter_Assign_Groups extends BaseAdapter {
    public Context context;
    /**
     * list_model_group_list is the caller's own list, which filter empties and refills;
     * filter_list_model_group_list copies its references once, so both hold the same model objects
     * and a group selected while filtered is still selected after the filter is cleared.
     */
    public ArrayList<Model_Assign_Groups> list_model_group_list , filter_list_model_group_list;
    /**
     * Holds whichever screen list getPosition chose last; it starts empty, so the lookup yields 0
     * when no earlier call has set it.
     */
    public ArrayList<Model_Assign_Groups> list_model_group_list_position = new ArrayList<>();
    public Adapter_Assign_Groups( Context context , ArrayList<Model_Assign_Groups> list_model_group_list) {
        this.context = context;
        this.list_model_group_list = list_model_group_list;
        filter_list_model_group_list = new ArrayList<>();
        // The snapshot is taken only here, so groups added to the caller's list afterwards are not
        // in it, and the next filter call drops them.
        filter_list_model_group_list.addAll(list_model_group_list);
    }

    @Override
    public int getCount() {
        if (list_model_group_list != null){
            Log.d("groupsize",list_model_group_list.size()+"");
            return list_model_group_list.size();
        }else{
            return 0;
        }
    }

    /**
     * Returns the position boxed as an Integer, not the model; callers read the list themselves.
     */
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
        // A fresh row is inflated on every call and convertView is ignored, so nothing carries
        // over from a recycled row; the checkbox shows only the model's selected flag.
        convertView = inflater.inflate(R.layout.inflate_assign_users,parent,false);
        CircleImageView user_image = (CircleImageView) convertView.findViewById(R.id.user_image);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        TextView textView = (TextView) convertView.findViewById(R.id.textview);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        RelativeLayout rel = (RelativeLayout) convertView.findViewById(R.id.relative_lay);
        textView.setText(list_model_group_list.get(position).getGroup_name());
        checkBox.setChecked(list_model_group_list.get(position).isSelected());
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound; notifyDataSetChanged after every tap
                // and filter rebinds all rows, so the captured index matches the current list.
                Model_Assign_Groups model_assign_groups = list_model_group_list.get(position);
                if (model_assign_groups.isSelected()) {
                    model_assign_groups.setSelected(false);
                } else {
                    model_assign_groups.setSelected(true);
                }
                // getPosition counts from 1, so subtracting 1 gives a list index; e.g. a group
                // with id 7 in third place yields 3, then 2.
                int groupSelect = (getPosition(model_assign_groups.getId())-1);
                Log.d("groupSelect", "" + groupSelect);
                list_model_group_list.set(position, model_assign_groups);
                // Only wbs, wbs1, calender, action and action_update write back into a screen
                // list; group, setup_wbs, meeting_list and setup_calender update only the visible
                // list, as does any unmatched type.
                if(Assign_Users.intent_type.equalsIgnoreCase("wbs")) {
                    Create_Wbs.list_assign_groups.set(groupSelect, model_assign_groups);
                } else if(Assign_Users.intent_type.equalsIgnoreCase("wbs1")) {
                    Wbs_Activity.list_assign_groups.set(groupSelect, model_assign_groups);
                }else if(Assign_Users.intent_type.equalsIgnoreCase("calender")) {

                    Add_Calendar.list_assign_groups.set(groupSelect, model_assign_groups);
                }else if(Assign_Users.intent_type.equalsIgnoreCase("group")) {

                } else if(Assign_Users.intent_type.equalsIgnoreCase("setup_wbs")) {

                } else if(Assign_Users.intent_type.equalsIgnoreCase("meeting_list")) {

                } else if(Assign_Users.intent_type.equalsIgnoreCase("setup_calender")) {

                } else if(Assign_Users.intent_type.equalsIgnoreCase("action")) {
                    Add_Review_Action.list_assign_groups.set(groupSelect, model_assign_groups);

                } else if(Assign_Users.intent_type.equalsIgnoreCase("action_update")) {
                    Update_Status.list_assign_groups.set(groupSelect, model_assign_groups);
                }
                // Assigns the reference, not a copy, so Assign_Users also sees the contents left
                // by later filter calls.
                Assign_Users.list_assign_groups = list_model_group_list;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Picks the source list from intent_type and returns the 1-based index of the first group with
     * this id. Types that assign nothing reuse the list chosen on an earlier call (empty at first);
     * their result is not used.
     */
    private int getPosition(int id){
        if(Assign_Users.intent_type.equalsIgnoreCase("wbs")) {
            list_model_group_list_position = Create_Wbs.list_assign_groups;
        }
        if(Assign_Users.intent_type.equalsIgnoreCase("wbs1")) {
            list_model_group_list_position = Wbs_Activity.list_assign_groups;
        }
        if(Assign_Users.intent_type.equalsIgnoreCase("group")){

        }if(Assign_Users.intent_type.equalsIgnoreCase("calender")){
            list_model_group_list_position = Add_Calendar.list_assign_groups;
        }else if(Assign_Users.intent_type.equalsIgnoreCase("setup_wbs")){

        } else if(Assign_Users.intent_type.equalsIgnoreCase("meeting_list")){

        } else if(Assign_Users.intent_type.equalsIgnoreCase("setup_calender")){

        } else if(Assign_Users.intent_type.equalsIgnoreCase("action")){
            list_model_group_list_position = Add_Review_Action.list_assign_groups;
        } else if(Assign_Users.intent_type.equalsIgnoreCase("action_update")){
            list_model_group_list_position = Update_Status.list_assign_groups;
        }

        // When no id matches, the loop ends with i equal to the list's size, and that value is
        // returned.
        int i = 0;
        for (Model_Assign_Groups model_assign_groups : list_model_group_list_position){
            if(model_assign_groups.getId() == id){
                return ++i;
            }else{
                i++;
            }
        }
        return i;

    }

    /**
     * Matching is a case-insensitive substring test on the group name; e.g. "AB" keeps "Labs" and
     * "abc" but drops "Dev". An empty string restores every group in snapshot order, and because
     * the models are shared with the snapshot, selection flags survive filtering.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        list_model_group_list.clear();
        if(text.length()==0){
            list_model_group_list.addAll(filter_list_model_group_list);
        }else{
            for(Model_Assign_Groups group :filter_list_model_group_list){
                if(group.getGroup_name().toLowerCase().contains(text)){
                    list_model_group_list.add(group);
                }
            }
        }
        notifyDataSetChanged();
    }

}
