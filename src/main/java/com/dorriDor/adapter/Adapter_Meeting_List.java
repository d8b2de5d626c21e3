/*
 * Binds meetings to RecyclerView rows showing the meeting name, start and end time, the creator's
 * image and the date. The date is parsed from a dd/MM/yyyy string and shown as "MMM dd, yyyy". The
 * time text is colored by meeting_progress_staus, and tapping a row opens SetUp_Meeting with that
 * meeting's fields. The static wbs_name is shared by every instance: the constructor resets it and
 * each bind overwrites it.
 */
package com.dorriDor.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.SetUp_Meeting;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds meetings to rows of inflate_setupmeetingnew. The list passed in is the one shown, and
 * filter rewrites it in place.
 */
public class Adapter_Meeting_List extends RecyclerView.Adapter<Adapter_Meeting_List.Holder> {

    /**
     * The caller's list object, shown as is and cleared and refilled by filter.
     */
    private List<Model_TLI_Meeting> list_model_meeting;
    private List<Model_TLI_Meeting> list_model_meeting_copy;
    private Context context;
    private DBHelper mydb;
    /**
     * Set on each bind from reoccurring_type 1 to 4. Any other type leaves the previous row's
     * text.
     */
    private String reoccur = "";
    /**
     * Static, so it ends up holding the wbs_name of whichever row, in any adapter instance, was
     * bound last.
     */
    public static String wbs_name="";
    public Adapter_Meeting_List(Context context, List<Model_TLI_Meeting> list_model_meeting) {
        this.context = context;
        this.list_model_meeting = list_model_meeting;

        // A full copy taken once. filter always rebuilds the shown list from it.
        list_model_meeting_copy = new ArrayList<>();
        list_model_meeting_copy.addAll(list_model_meeting);
        // One DBHelper per adapter, used for the image lookups of all binds.
        mydb = new DBHelper(context);

        wbs_name="";
    }

    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_setupmeetingnew, parent, false);


        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Stays null if the stored date string does not parse. The parse error is only printed.
        Date date = null;
        String day = list_model_meeting.get(position).date;
        Log.d("daar",day);
        // The English locale makes parsing independent of the device language. The output format
        // uses the default locale.
        DateFormat oldFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        DateFormat newFormat = new SimpleDateFormat("MMM dd, yyyy");
        try {
            date = oldFormat.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Progress 2 gives red, 4 gives orange (255, 165, 0), and any other value gives
        // title_green.
        if (list_model_meeting.get(position).meeting_progress_staus == 2) {
            holder.timeText.setTextColor(Color.RED);
        } else if (list_model_meeting.get(position).meeting_progress_staus == 4) {
            holder.timeText.setTextColor(Color.rgb(255,165,0));
        } else {
            holder.timeText.setTextColor(context.getResources().getColor(R.color.title_green));
        }

        holder.mainText.setText(list_model_meeting.get(position).meeting_name);
        holder.timeText.setText(" " + list_model_meeting.get(position).start_time + " - " + list_model_meeting.get(position).end_time);

        // Maps 1 to One Time, 2 to Daily, 3 to Weekly and 4 to Monthly.
        if (list_model_meeting.get(position).reoccurring_type == 1) {
            reoccur = "One Time";
        } else if (list_model_meeting.get(position).reoccurring_type == 2) {
            reoccur = "Daily";
        } else if (list_model_meeting.get(position).reoccurring_type == 3) {
            reoccur = "Weekly";
        } else if (list_model_meeting.get(position).reoccurring_type == 4) {
            reoccur = "Monthly";
        }

        try {
            Integer.toString(list_model_meeting.get(position).meeting_type);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Looks up the creator's image URL. Glide shows dummy_image while it loads and if the load
        // fails.
        String url = mydb.get_user_image(list_model_meeting.get(position).created_by);
        Log.d("meeting_url", url);
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)   // any image in case of error
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.setupCalendarImage);


        // Ids are compared as Strings, with the meeting's int fields converted first. The stored
        // id defaults to "".
        String current_user = Application_Algn.getSharedPreferences().getString("id", "");
        String created_by = Integer.toString(list_model_meeting.get(position).created_by);
        String responsible_user_id = Integer.toString(list_model_meeting.get(position).responsible_user_id);

        if (!current_user.equalsIgnoreCase(created_by)) {
            current_user.equalsIgnoreCase(responsible_user_id);
        }
        Log.d("test--","wbs name--"+list_model_meeting.get(position).wbs_name);
        // Updates the shared static on every bind. The click listener logs this shared value but
        // sends the row's own wbs_name as the extra.
        wbs_name=list_model_meeting.get(position).wbs_name;
        holder.subText.setText(" " + newFormat.format(date));

        Log.d("test--","enter in adaptermeetinglist--");
        // Uses the position captured at bind to read the meeting when tapped. SINGLE_TOP reuses a
        // SetUp_Meeting already at the top of the task.
        holder.calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("test--","--rl_setup_calendar2--"+"wbs_name--"+ wbs_name);
                Intent intent = new Intent(context, SetUp_Meeting.class);
                intent.putExtra("from_activity", "setup_meeting");
                intent.putExtra("meeting_id", list_model_meeting.get(position).id);
                intent.putExtra("meeting_type", list_model_meeting.get(position).meeting_type);
                intent.putExtra("title_name", list_model_meeting.get(position).meeting_name);
                intent.putExtra("sub_name", list_model_meeting.get(position).date);
                intent.putExtra("wbs_name", list_model_meeting.get(position).wbs_name);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {

        // Returns 0 for a null list instead of throwing.
        if (list_model_meeting != null)
            return list_model_meeting.size();

        return 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView mainText, subText, timeText, wbsName;
        LinearLayout wrapperLayout, calendarLayout;
        RelativeLayout calendarRelativeLayout;
        CircleImageView setupCalendarImage;

        Holder(View itemView) {
            super(itemView);

            wbsName = (TextView) itemView.findViewById(R.id.tv_wbs_name);
            setupCalendarImage = (CircleImageView) itemView.findViewById(R.id.image_setup_calendar);
            mainText = (TextView) itemView.findViewById(R.id.tv_main_inflate_setupweekly);
            subText = (TextView) itemView.findViewById(R.id.tv_sub_inflate_setupweekly);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_inflate_setupweekly);
            calendarLayout = (LinearLayout) itemView.findViewById(R.id.rl_setup_calendar);
            calendarRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_setup_calendar3);

            // Three typefaces are loaded from assets per holder, and only the regular one is
            // applied to the three text views.
            Typeface medium_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface light_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            Typeface regular_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

            mainText.setTypeface(regular_typeface);
            subText.setTypeface(regular_typeface);
            timeText.setTypeface(regular_typeface);
        }
    }

    /**
     * Case-insensitive substring match on meeting_name, against the copy taken at construction.
     * Empty input restores all meetings. notifyDataSetChanged then rebinds every row.
     */
    public void filter(String s) {
        String charText = s.toLowerCase();
        list_model_meeting.clear();
        if (charText.length() == 0) {

            list_model_meeting.addAll(list_model_meeting_copy);

        } else {
            for (int i = 0; i < list_model_meeting_copy.size(); i++) {
                if (list_model_meeting_copy.get(i).meeting_name.toLowerCase().contains(charText)) {
                    list_model_meeting.add(list_model_meeting_copy.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

}
