/*
 * Shows action points as RecyclerView rows, with each row's deadline date and time, action text,
 * the assigning user's name and image, the joined names of the action's users, and a status icon
 * and color. Each bind looks up the user image, user name, notification statuses and user list
 * through DBHelper, so every bind runs several database reads. Tapping a row opens UpdateStatusNew
 * with that action's fields as extras. filter rebuilds the shown list from a snapshot copied once
 * in the constructor, so items the caller adds to its list later are not in that snapshot.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.activity.UpdateStatusNew;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_Notification_Status;
import com.dorriDor.offlineData.model.Model_TLI_Action;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds action points to rows of inflate_setup_action_two and filters them by action text. The
 * list passed in is the one shown, and filter clears and refills it in place.
 */
public class Adapter_Independent_Action extends RecyclerView.Adapter<Adapter_Independent_Action.Holder> {


    /**
     * Overwritten on every bind, so it holds the notification result of the row bound last, not of
     * any particular row.
     */
    public boolean notification_status = true;
    /**
     * Snapshot of all action points taken in the constructor. filter reads from it and never
     * changes it.
     */
    public ArrayList<Model_TLI_Action> filterlist_individual_action_points;
    /**
     * The caller's own list object, shown as is. filter clears and refills it, so the caller sees
     * the filtered contents too.
     */
    public ArrayList<Model_TLI_Action> list_individual_action_points;
    private DBHelper mydb;
    private Context context;
    /**
     * Reassigned on every bind with the current row's statuses, so it only holds the last-bound
     * row's data.
     */
    private List<Model_Notification_Status> model_notification_statuses = new ArrayList<>();
    private List<Model_Action_Remark> user_list;

    /**
     * The activity serves as the context for inflation, fonts, colors, starting activities and the
     * one DBHelper kept for all binds.
     */
    public Adapter_Independent_Action(FragmentActivity activity, ArrayList<Model_TLI_Action> list_individual_action_points) {
        this.context = activity;
        this.list_individual_action_points = list_individual_action_points;
        mydb = new DBHelper(context);

        filterlist_individual_action_points = new ArrayList<>();
        // Copies the references into a new list, so the snapshot and the shown list hold the same
        // model objects.
        filterlist_individual_action_points.addAll(list_individual_action_points);
        user_list = new ArrayList<>();


    }


    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_setup_action_two, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Both formatters use the default locale and are created on each bind. date_format is also
        // used by the click listener for the deadline extra.
        DateFormat date_format = new SimpleDateFormat("MMM dd,yyyy");
        DateFormat time_format = new SimpleDateFormat("hh:mm a");

        // The one deadline Date is written twice, as a month-day-year date in one view and as a
        // 12-hour time with AM/PM in the other.
        holder.dateTime.setText(" " + date_format.format(list_individual_action_points.get(position).deadline));
        holder.dateTimeNew.setText(" " + time_format.format(list_individual_action_points.get(position).deadline));
        holder.actionTitle.setText("" + list_individual_action_points.get(position).action);
        holder.actionTitle.setTag(position);
        Log.d("usernamedetail",mydb.get_user_image(list_individual_action_points.get(position).action_assigned_by));
        // Glide shows dummy_image while the image loads and also if the load fails.
        String url = mydb.get_user_image(list_individual_action_points.get(position).action_assigned_by);
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.userIcon);
        String user_name = mydb.get_user_name(list_individual_action_points.get(position).action_assigned_by);
        holder.name.setText(user_name);

        // getNotificationStatus gives false if any status for this action is 0, otherwise true.
        model_notification_statuses = mydb.get_action_notification_List(list_individual_action_points.get(position).id);
        notification_status = getNotificationStatus(model_notification_statuses);
        user_list = mydb.get_action_user_List(list_individual_action_points.get(position).id);
        // With two users named A and B, getUserName returns "A, B, ", which the next lines cut to
        // "A, B".
        String name = getUserName(user_list);
        // drop the trailing ", " separator; an action with no users shows an empty line
        holder.nameDetail.setText(name.length() >= 2 ? name.substring(0, name.length() - 2) : name);

        Log.d("statussssssssssss","status  " +list_individual_action_points.get(position).status_for_all);
        // Only status_for_all equal to 2 counts as complete, with a green title. Any other value
        // gets the check icon and a red title.
        if (list_individual_action_points.get(position).status_for_all == 2) {

            holder.notificationIcon.setImageResource(R.drawable.status_complete);
            holder.actionTitle.setTextColor(context.getResources().getColor(R.color.dark_green_new));

        } else  {
            holder.notificationIcon.setImageResource(R.drawable.status_check);
            holder.actionTitle.setTextColor(context.getResources().getColor(R.color.dark_red));

        }
        // The listener reads the list at click time using the position captured at bind. action_id
        // is sent as a String, and deadline carries only the formatted date, not the time.
        holder.secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UpdateStatusNew.class);
                intent.putExtra("from_activity", "setup_action");
                intent.putExtra("action_id", "" + list_individual_action_points.get(position).id);
                intent.putExtra("meeting_id", list_individual_action_points.get(position).meeting_id);
                intent.putExtra("parent_id", list_individual_action_points.get(position).parent_id);
                intent.putExtra("name", "" + list_individual_action_points.get(position).action_assigned_to_name);
                intent.putExtra("action_point_name", "" + list_individual_action_points.get(position).action);
                intent.putExtra("deadline", date_format.format(list_individual_action_points.get(position).deadline));
                intent.putExtra("user_assigned", list_individual_action_points.get(position).action_assigned_to);
                intent.putExtra("is_completed", list_individual_action_points.get(position).status);
                intent.putExtra("orgin_source",list_individual_action_points.get(position).origin_source);
                // With SINGLE_TOP, an UpdateStatusNew already at the top of the task gets the
                // intent instead of a new instance being started.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering only the matching rows are laid out.
        return list_individual_action_points.size();
    }


    /**
     * An inner, non-static class, so it can read the adapter's context to load the font.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView notificationIcon;
        TextView name, nameDetail, dateTime, actionTitle, dateTimeNew;
        LinearLayout secondLayout;
        CircleImageView userIcon;

        Holder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.tv_name);
            nameDetail = (TextView) itemView.findViewById(R.id.tv_name_detail);
            notificationIcon = (ImageView) itemView.findViewById(R.id.img_notification);
            actionTitle = (TextView) itemView.findViewById(R.id.tv_action_title);
            dateTime = (TextView) itemView.findViewById(R.id.tv_date_time);
            dateTimeNew = (TextView) itemView.findViewById(R.id.tv_date_time_new);
            secondLayout = (LinearLayout) itemView.findViewById(R.id.ll_second1);
            userIcon = (CircleImageView) itemView.findViewById(R.id.ivUserIcon);


            // The font is loaded from assets each time a holder is created.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

            name.setTypeface(font);
            actionTitle.setTypeface(font);
            nameDetail.setTypeface(font);
            dateTime.setTypeface(font);
            dateTimeNew.setTypeface(font);
            nameDetail.setTypeface(font);

        }
    }


    /**
     * Returns true for an empty list and stops at the first status 0. For statuses [1, 0, 1] it
     * returns false.
     */
    private boolean getNotificationStatus(List<Model_Notification_Status> model_notification_statuses) {
        boolean state = true;
        for (int i = 0; i < model_notification_statuses.size(); i++) {
            if (model_notification_statuses.get(i).status == 0) {
                state = false;
                break;
            } else {
                state = true;
            }
        }
        return state;
    }


    /**
     * Case-insensitive substring match on the action text. For "mee", an action "Send Meeting
     * Notes" is kept. An empty string restores every item from the snapshot.
     */
    public void filter(String s) {
        String charText = s.toLowerCase();

        list_individual_action_points.clear();

        if (charText.length() == 0) {

            list_individual_action_points.addAll(filterlist_individual_action_points);

        } else {
            for (int i = 0; i < filterlist_individual_action_points.size(); i++) {
                if (filterlist_individual_action_points.get(i).action.toLowerCase().contains(charText)) {
                    list_individual_action_points.add(filterlist_individual_action_points.get(i));
                }
            }
        }
        // Rebinds all visible rows, since the whole list may have changed.
        notifyDataSetChanged();
    }

    /**
     * Appends ", " after every name, including the last. An empty list gives "".
     */
    private String getUserName(List<Model_Action_Remark> model_action_remarks) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < model_action_remarks.size(); i++) {
            builder.append(model_action_remarks.get(i).user_name);
            builder.append(", ");
        }
        return builder.toString();
    }

    /**
     * True unless some remark has action_status 0 or 1. Empty input gives true.
     */
    private boolean getActionStatus(List<Model_Action_Remark> model_action_remarks) {
        boolean statusForAll = true;

        for (int i = 0; i < model_action_remarks.size(); i++) {
            Log.d("ssssdataa1", model_action_remarks.get(i).action_status + "");
            if (model_action_remarks.get(i).action_status == 0 || model_action_remarks.get(i).action_status == 1) {
                Log.d("dataaaa", model_action_remarks.get(i).action_status + "  " + model_action_remarks.get(i).action);
                statusForAll = false;
                break;
            }
        }
        return statusForAll;
    }

}
