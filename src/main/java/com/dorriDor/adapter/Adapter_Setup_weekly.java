/*
 * Shows meeting records as rows, each with the meeting name, a reformatted date, a start–end time
 * coloured by progress status, and the creator's photo, which Glide loads from a URL looked up in
 * the local database. Tapping a row opens SetUp_Meeting for editing when the signed-in user id
 * from shared preferences equals the meeting's creator or responsible user; otherwise it opens
 * Wbs_Activity read-only. filter narrows the shown list by a case-insensitive substring of the
 * meeting name, rebuilding it from the snapshot taken at construction. The context must be an
 * Activity, because the click handlers cast it to set the screen transition.
 */
package com.dorriDor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.SetUp_Meeting;
import com.dorriDor.activity.Wbs_Activity;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.utills.MaterialRippleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Adapter_Setup_weekly extends RecyclerView.Adapter<Adapter_Setup_weekly.Holder> {
    private Context context;
    private List<Model_TLI_Meeting> list_model_meeting;
    /**
     * Snapshot taken once in the constructor. filter rebuilds the shown list from it, so items
     * added to the caller's list afterwards disappear after the next filter.
     */
    private List<Model_TLI_Meeting> list_model_meeting_copy;
    /**
     * A new DBHelper is assigned here on every bind, not once per adapter.
     */
    private DBHelper mydb;
    private String formattedDate = "", update_date = "", update_month = "";

    public Adapter_Setup_weekly(Context context, List<Model_TLI_Meeting> list_model_meeting) {
        this.context = context;
        // Kept by reference, not copied: filter clears and refills this same list, so the
        // caller's list changes with it.
        this.list_model_meeting = list_model_meeting;

        list_model_meeting_copy = new ArrayList<>();
        list_model_meeting_copy.addAll(list_model_meeting);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // but leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_setupweekly_new, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        // Sets the default colour first, so a recycled row still gets green if the try block below
        // throws before the status branch runs.
        holder.time.setTextColor(context.getResources().getColor(R.color.title_green));
        String date_str = list_model_meeting.get(position).date;
        Log.d("daarppp", date_str);
        // Stored dates are read day first, then month, then a four-digit year, with English locale
        // rules.
        SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Output is the abbreviated month name, day, comma and year, using the device's default
        // locale, so month names follow the device language.
        SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy");

        Date dateObj = null;
        try {
            // If parsing fails, dateObj stays null and the subtitle later falls back to the raw
            // stored string.
            dateObj = curFormater.parse(date_str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            mydb = new DBHelper(context);

            // Progress status 2 turns the time red and 4 turns it orange (255,165,0); every other
            // value stays green.
            if (list_model_meeting.get(position).meeting_progress_staus == 2) {
                holder.time.setTextColor(Color.RED);
            } else if (list_model_meeting.get(position).meeting_progress_staus == 4) {
                holder.time.setTextColor(Color.rgb(255, 165, 0));
            } else {
                holder.time.setTextColor(context.getResources().getColor(R.color.title_green));
            }

            holder.title.setText(list_model_meeting.get(position).meeting_name);
            // Both time parts are shown exactly as stored, joined with " - " after a leading
            // space.
            holder.time.setText(" " + list_model_meeting.get(position).start_time + " - " + list_model_meeting.get(position).end_time);
            String newDateStr = dateObj != null ? postFormater.format(dateObj) : date_str;
            holder.subtitle.setText(" " + newDateStr);

            // The photo URL is found by the creator's id; Glide shows dummy_image while loading
            // and when the load fails.
            String image_url = mydb.get_user_image(list_model_meeting.get(position).created_by);
            Log.d("url", image_url);
            Glide.with(context)
                    .load(image_url)
                    .placeholder(R.drawable.dummy_image)
                    .error(R.drawable.dummy_image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(holder.actionIcon);

            // The stored id is a string defaulting to "", while the ids it is compared with come
            // from Integer.toString and are never empty, so a user with no stored id always takes
            // the read-only branch.
            String user_id = Application_Algn.getSharedPreferences().getString("id", "");
            String created_by = Integer.toString(list_model_meeting.get(position).created_by);
            String responsible_by = Integer.toString(list_model_meeting.get(position).responsible_user_id);
            Log.d("idchecktest", user_id + " aaaaa " + created_by + "  " + responsible_by);

            // Matching either the creator or the responsible user is enough to get the edit
            // screen.
            if (user_id.equalsIgnoreCase(created_by) || user_id.equalsIgnoreCase(responsible_by)) {
                    holder.calendarLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, SetUp_Meeting.class);

                            int meeting_id = list_model_meeting.get(position).id;
                            intent.putExtra("meeting_id", meeting_id);

                            intent.putExtra("edit_schedule", true);
                            intent.putExtra("from_activity", "setup_weekly");
                            // SINGLE_TOP reuses a SetUp_Meeting already on top of the task instead
                            // of stacking a second one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Status 2 or 4 adds field_action "disable", so even the owner gets
                            // the edit screen with its fields locked.
                            if (list_model_meeting.get(position).meeting_progress_staus == 2 || list_model_meeting.get(position).meeting_progress_staus == 4)
                                intent.putExtra("field_action", "disable");

                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });
            } else {
                holder.calendarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("test--", "wbs meeting list click--");
                    // Non-owners always get edit_schedule false and field_action "disable".
                    Intent intent = new Intent(context, Wbs_Activity.class);
                    intent.putExtra("meeting_id", list_model_meeting.get(position).id);
                    intent.putExtra("edit_schedule", false);
                    intent.putExtra("from_activity", "setup_weekly");
                    intent.putExtra("field_action", "disable");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

            }

        } catch (Exception e) {
            // Any exception during binding is only printed, leaving the row partly filled with
            // whatever was set before it.
            e.printStackTrace();

        }


    }

    /**
     * Pads to two digits: 7 gives "07", while 12 stays "12".
     */
    private static String utilTime(int value) {
        if (value < 10) {
            return "0" + String.valueOf(value);
        } else {
            return String.valueOf(value);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the live list that filter rewrites, not the snapshot.
        return list_model_meeting.size();
    }

    /**
     * An inner class, so it can reach the adapter's context to load font assets.
     */
    class Holder extends RecyclerView.ViewHolder {
        MaterialRippleLayout rippleLayout;
        CircleImageView actionIcon;
        TextView title, subtitle, time,user;
        LinearLayout calendarLayout;

        Holder(View v) {
            super(v);
            rippleLayout = (MaterialRippleLayout) v.findViewById(R.id.ripple);
            actionIcon = (CircleImageView) v.findViewById(R.id.iv_setupweekly_action);
            title = (TextView) v.findViewById(R.id.tv_main_inflate_setupweekly);
            subtitle = (TextView) v.findViewById(R.id.tv_sub_inflate_setupweekly);
            time =(TextView) v.findViewById(R.id.tv_time_inflate_setupweekly);
            user = (TextView) v.findViewById(R.id.tv_setupweekly_user);
            // All three fonts are read from assets for each new holder; only the regular one is
            // applied below.
            Typeface medium_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface light_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

            Typeface regular_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            title.setTypeface(regular_typeface);
            subtitle.setTypeface(regular_typeface);
            time.setTypeface(regular_typeface);

            calendarLayout = (LinearLayout) v.findViewById(R.id.rl_setup_calendar);

        }

    }

    /**
     * The query is lowercased with the default locale, and so is each name. An empty query
     * restores the whole snapshot; otherwise, for example, "sync" keeps a meeting named "Weekly
     * Sync". Results keep the snapshot's order, and notifyDataSetChanged redraws every row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        // Clearing the shared list also empties the caller's list until it is refilled below.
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
}
