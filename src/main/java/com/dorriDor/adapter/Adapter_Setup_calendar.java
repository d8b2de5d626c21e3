/*
 * Binds meeting rows into a RecyclerView. Each row shows the meeting's name, its time span colored
 * by meeting_progress_staus, its date reformatted for display and its creator's picture from the
 * local DBHelper database. On every bind, the id in shared preferences is compared with the
 * meeting's creator and its responsible user. Either of them gets a tap that opens Add_Calendar
 * for editing, while anyone else gets a read-only Add_Calendar. filter narrows the bound list in
 * place by meeting name, restores it from the snapshot taken in the constructor, and redraws all
 * rows.
 */
package com.dorriDor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ParseException;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.activity.Add_Calendar;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.utills.MaterialRippleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Takes an Activity rather than a plain Context because the click handlers call
 * overridePendingTransition on it.
 */
public class Adapter_Setup_calendar extends RecyclerView.Adapter<Adapter_Setup_calendar.Holder> {
    private Activity context;
    private List<Model_TLI_Meeting> list_model_meeting;
    private List<Model_TLI_Meeting> list_model_meeting_copy;
    private DBHelper mydb;
    private String reoccur = "";

    public Adapter_Setup_calendar(Activity context, List<Model_TLI_Meeting> list_model_meeting) {
        this.context = context;
        this.list_model_meeting = list_model_meeting;
        // filter clears the caller's list and refills it from this snapshot, so the snapshot must
        // be taken before any filtering.
        list_model_meeting_copy = new ArrayList<Model_TLI_Meeting>();
        list_model_meeting_copy.addAll(list_model_meeting);
        mydb = new DBHelper(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.input_setup_calender_new, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.tv_main.setText(list_model_meeting.get(position).meeting_name);


        // Status 2 colors the time red, status 4 orange, and any other value the title_green
        // resource. Every branch sets a color, so a recycled holder never keeps the previous row's
        // color.
        if (list_model_meeting.get(position).meeting_progress_staus == 2) {
            holder.tv_time.setTextColor(Color.RED);
        } else if (list_model_meeting.get(position).meeting_progress_staus == 4) {
            holder.tv_time.setTextColor(Color.rgb(255, 165, 0));
        } else {
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.title_green));
        }
        holder.tv_time.setText(" " + list_model_meeting.get(position).start_time + " - " + list_model_meeting.get(position).end_time);
        // Reset before each bind so that a type outside 1 to 4 gives the empty string rather than
        // the previous row's label.
        reoccur = "";
        if (list_model_meeting.get(position).reoccurring_type == 1) {
            reoccur = "One Time";
        } else if (list_model_meeting.get(position).reoccurring_type == 2) {
            reoccur = "Daily";
        } else if (list_model_meeting.get(position).reoccurring_type == 3) {
            reoccur = "Weekly";
        } else if (list_model_meeting.get(position).reoccurring_type == 4) {
            reoccur = "Monthly";
        }

        // Dates are stored as dd/MM/yyyy and shown as MMM dd, yyyy, so in an English locale day 5
        // of month 3 becomes "Mar 05" followed by the year. The inner catch names
        // android.net.ParseException, but a bad date raises java.text.ParseException. That
        // exception therefore reaches the outer catch, which blanks the text.
        try {
            String inputPattern = "dd/MM/yyyy";
            String outputPattern = "MMM dd, yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            Date date = null;
            String formatted_date = null;

            String date_string = list_model_meeting.get(position).date;
            try {
                date = inputFormat.parse(date_string);
                formatted_date = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.tv_sub.setText(" " + formatted_date);
        } catch (Exception e) {
            holder.tv_sub.setText("");
            e.printStackTrace();
        }

        // created_by is already an int and is used directly as the key for the picture URL. Glide
        // falls back to dummy_image while loading or on failure.
        String url_user_pic = mydb.get_user_image(list_model_meeting.get(position).created_by);
        Glide.with(context)
                .load(url_user_pic)
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.profileImage);
        Log.d("url", url_user_pic);

        // Read on every bind, so a changed stored id applies the next time rows are bound. Both
        // meeting ids are turned into strings to compare with it, ignoring case.
        String user_id = Application_Algn.getSharedPreferences().getString("id", "");

        String created_by = Integer.toString(list_model_meeting.get(position).created_by);
        String responsible_user_id = Integer.toString(list_model_meeting.get(position).responsible_user_id);
        // Users who neither created the meeting nor are responsible for it open it read-only:
        // edit_calendar is false and field_action is "disable".
        if (!user_id.equalsIgnoreCase(created_by) && !user_id.equalsIgnoreCase(responsible_user_id)) {
            holder.ripple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in_meet = new Intent(context, Add_Calendar.class);
                    in_meet.putExtra("meeting_id", "" + list_model_meeting.get(position).id);
                    in_meet.putExtra("edit_calendar", false);
                    in_meet.putExtra("from_activity", "setup_calendar");
                    in_meet.putExtra("field_action", "disable");
                    in_meet.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(in_meet);
                    context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    holder.ripple.setRippleColor(R.color.dashboard_gray_color);
                }
            });
            // In this branch the divider shows only under the last row. Visibility is set in both
            // branches because recycled holders would otherwise keep the previous row's setting.
            if (position == list_model_meeting.size() - 1) {
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.GONE);
            }
        } else {
            // The creator and the responsible user always see the divider and open the meeting for
            // editing.
            holder.view.setVisibility(View.VISIBLE);
            holder.ripple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in_meet = new Intent(context, Add_Calendar.class);
                    Log.d("dadad", "" + list_model_meeting.get(position).id);
                    in_meet.putExtra("meeting_id", "" + list_model_meeting.get(position).id);
                    in_meet.putExtra("edit_calendar", true);
                    in_meet.putExtra("from_activity", "setup_calendar");
                    in_meet.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Log.d("pkkkkk", "" + list_model_meeting.get(position).meeting_progress_staus);
                    // Even for these users, a meeting with status 2 or 4 opens with its fields
                    // disabled; these are the same statuses colored red and orange above.
                    if(list_model_meeting.get(position).meeting_progress_staus == 2 || list_model_meeting.get(position).meeting_progress_staus == 4){
                        in_meet.putExtra("field_action","disable");
                    }

                    context.startActivity(in_meet);
                    context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the bound list, which filter shrinks and restores in place.
        return list_model_meeting.size();
    }

    /**
     * Lowercases the query, clears the bound list, and refills it with every snapshot meeting
     * whose name contains the query, ignoring case. For example, "rev" keeps "Review". An empty
     * query restores every meeting, and because the list belongs to the caller, the caller sees
     * the filtered contents too.
     */
    public void filter(String s) {
        String charText = s.toLowerCase();
        list_model_meeting.clear();

        if (charText.length() == 0) {
            list_model_meeting.addAll(list_model_meeting_copy);
        } else {
            for (Model_TLI_Meeting meeting : list_model_meeting_copy) {
                if (meeting.meeting_name.toLowerCase().contains(charText)) {
                    list_model_meeting.add(meeting);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated layout. The three fonts are created from assets
     * each time a holder is built.
     */
    class Holder extends RecyclerView.ViewHolder {
        public TextView tv_main, tv_sub;
        public TextView tv_time;
        public LinearLayout lay, ll_setup_calendar;
        public MaterialRippleLayout ripple;
        CircleImageView profileImage;
        public View view;

        Holder(View itemView) {
            super(itemView);
            ripple = itemView.findViewById(R.id.ripple);
            tv_main = (TextView) itemView.findViewById(R.id.tv_main);
            profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
            Typeface medium_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface light_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            Typeface regular_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            tv_main.setTypeface(regular_typeface);
            tv_sub = (TextView) itemView.findViewById(R.id.tv_sub);
            tv_sub.setTypeface(regular_typeface);


            tv_time = itemView.findViewById(R.id.tv_time);
            tv_time.setTypeface(regular_typeface);

            ll_setup_calendar = itemView.findViewById(R.id.ll_setup_calendar);
            lay = itemView.findViewById(R.id.lay);
            view = itemView.findViewById(R.id.view1);
        }
    }
}
