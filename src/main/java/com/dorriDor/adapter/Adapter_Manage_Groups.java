/*
 * Feeds a ListView with one row per group, showing the group name. An edit image appears only on
 * groups whose creator id matches the current user id from shared preferences. Tapping such a row
 * opens AddEditGroupNew for that group. filter narrows the shown list by group name, using a
 * snapshot copied in the constructor.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.format.DateFormat;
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
import com.dorriDor.activity.AddEditGroupNew;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.model.Model_Group_List;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Adapter_Manage_Groups extends BaseAdapter {
    /**
     * The caller's list object, shown directly and changed in place by filter.
     */
    public ArrayList<Model_Group_List> list_model_group_list;
    public ArrayList<Model_Group_List> list_model_group_list_copy;
    public Context context;
    /**
     * Read once at construction. It is "" if no id is stored, which matches no group's creator.
     */
    public String user_id;

    public Adapter_Manage_Groups(Context context, ArrayList<Model_Group_List> list_model_group_list) {
        super();
        this.context = context;
        this.list_model_group_list = list_model_group_list;
        user_id = Application_Algn.getSharedPreferences().getString("id", "");
        list_model_group_list_copy = new ArrayList<Model_Group_List>();
        // A snapshot of the full list that filter restores from. The shown list itself is changed
        // in place.
        list_model_group_list_copy.addAll(list_model_group_list);

    }

    /**
     * Returns 0 when the list is null instead of throwing.
     */
    @Override
    public int getCount() {
        if (list_model_group_list != null)
            return list_model_group_list.size();
        return 0;
    }

    /**
     * Returns the position as an Integer, not the group model.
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

        // Each call inflates a new row and binds it from the model at position.
        View v = LayoutInflater.from(context).inflate(R.layout.inflate_assign_users, parent, false);
        final TextView textView = (TextView) v.findViewById(R.id.textview);
        final CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        final ImageView img = (ImageView) v.findViewById(R.id.img);
        final RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.relative_lay);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        textView.setTypeface(tf);

        textView.setText(list_model_group_list.get(position).getGroup_name());

        // The numeric created_by is turned into a String before comparing. User id "12" matches
        // created_by 12. The checkbox is hidden in both branches.
        if (user_id.equalsIgnoreCase(String.valueOf(list_model_group_list.get(position).created_by))) {

            checkBox.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

        } else {
            checkBox.setVisibility(View.GONE);
            img.setVisibility(View.GONE);


        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same creator check at tap time, so rows of other users' groups do
                // nothing when tapped.
                if (user_id.equalsIgnoreCase(String.valueOf(list_model_group_list.get(position).created_by))) {
                    Log.d("group_id", list_model_group_list.get(position).id+"");
                    Intent intent = new Intent(context, AddEditGroupNew.class);
                    intent.putExtra("group_id", "" +list_model_group_list.get(position).id);
                    context.startActivity(intent);
                }
            }
        });

        return v;
    }

    /**
     * Sets an English-locale Calendar to the given milliseconds and formats it with the fixed "MMM
     * dd, yyyy" pattern.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
         Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(milliSeconds);
        return DateFormat.format("MMM dd, yyyy", cal).toString();

    }

    /**
     * Case-insensitive match on group name. Empty input restores the whole snapshot, and the shown
     * list is cleared first so no old rows remain.
     */
    public void filter(String s) {
        String charText = s.toLowerCase();

        list_model_group_list.clear();
        if (charText.length()  == 0) {

            list_model_group_list.addAll(list_model_group_list_copy);

        }
        else
        {
            for(Model_Group_List model_group_list : list_model_group_list_copy)
            {
                if (model_group_list.getGroup_name().toLowerCase().contains(charText)) {
                    list_model_group_list.add(model_group_list);
                }
            }
        }
        notifyDataSetChanged();
    }

}
