/*
 * Shows action points as rows, each with a status-coloured title, the deadline, the assigner's
 * name and photo, the assigned users' names, and an icon for completion or notification state, all
 * looked up from DBHelper as each row binds. Tapping a row opens UpdateStatusNew with the action
 * and meeting ids. filter narrows the list by a case-insensitive substring of the action text,
 * rebuilding it from a snapshot taken in the constructor. notification_status, user_list and
 * model_notification_statuses are adapter fields overwritten on each bind, so between binds they
 * hold the values of the row bound last.
 */
package com.dorriDor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.dorriDor.utills.AppUtills;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_Wbs_Action_Adapter extends RecyclerView.Adapter<Adapter_Wbs_Action_Adapter.Holder> {
    public Context context;
    /**
     * The caller's list is kept by reference, so filter's clear and refill change it too.
     */
    public ArrayList<Model_TLI_Action> get_all_action_point_details_list;
    public ArrayList<Model_TLI_Action> get_all_action_point_details_list_copy;
    private DBHelper mydb;
    private List<Model_Action_Remark> user_list;
    /**
     * Starts true and is overwritten on each bind with the state of the row being bound.
     */
    public boolean notification_status = true;
    private List<Model_Notification_Status> model_notification_statuses = new ArrayList<>();


    public Adapter_Wbs_Action_Adapter(Context context, ArrayList<Model_TLI_Action> get_all_action_point_details_list) {
        this.context = context;
        this.get_all_action_point_details_list = get_all_action_point_details_list;

        // Snapshot used by filter. Items added to the caller's list later are lost on the next
        // filter.
        get_all_action_point_details_list_copy = new ArrayList<>();
        get_all_action_point_details_list_copy.addAll(get_all_action_point_details_list);
        // One DBHelper serves every bind for the adapter's lifetime.
        mydb = new DBHelper(context);
        user_list = new ArrayList<>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_setup_action_two, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // The int status is turned into a string by concatenation and compared with "0" to "3"
        // below; any other value sets no title colour.
        String status = "" + get_all_action_point_details_list.get(position).status;
        Log.d("actionstatus", status);

        holder.tv_action_title.setText(get_all_action_point_details_list.get(position).action);

        // Formats as abbreviated month, day, a comma with no space, the year, two spaces, then
        // 12-hour time with AM/PM, in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy  hh:mm a");
        holder.tv_date_time.setText(" " + sdf.format(get_all_action_point_details_list.get(position).deadline));
        // The name and the photo URL are both looked up by the assigner's id.
        holder.tv_name.setText(mydb.get_user_name(get_all_action_point_details_list.get(position).action_assigned_by));
        String image_url = mydb.get_user_image(get_all_action_point_details_list.get(position).action_assigned_by);
        Glide.with(context)
                .load(image_url)
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.ivUserIcon);

        int meeting_action_id = get_all_action_point_details_list.get(position).id;

        // Notification rows for this action decide whether the row shows the check icon or the
        // pending icon.
        model_notification_statuses = mydb.get_action_notification_List(meeting_action_id);
        notification_status = getNotificationStatus(model_notification_statuses);

        // The users linked to this action are listed under the title.
        user_list = mydb.get_action_user_List(meeting_action_id);

        // Two users X and Y give "X, Y, ", which is trimmed to "X, Y"; with no users the string is
        // "" and is shown unchanged.
        String name_detail = getUserName(user_list);
        // strip the trailing ", " separator, if any
        holder.tv_name_detail.setText(name_detail.length() >= 2 ? name_detail.substring(0, (name_detail.length() - 2)) : name_detail);


        // Status 2 gets the complete icon; otherwise the check icon once every user is notified,
        // else the pending icon.
        if (get_all_action_point_details_list.get(position).status == 2) {
            holder.img_notification.setImageResource(R.drawable.status_complete);
        } else if (notification_status) {
            holder.img_notification.setImageResource(R.drawable.status_check);
        } else {
            holder.img_notification.setImageResource(R.drawable.notification_status_pending);
        }


        // Status 1 is dark red, 2 green, 3 gold and 0 dark orange.
        if (status.equals("1")) {
            holder.tv_action_title.setTextColor(context.getResources().getColor(R.color.dark_red));
        } else if (status.equals("2")) {
            holder.tv_action_title.setTextColor(context.getResources().getColor(R.color.title_green));

        } else if (status.equals("3")) {
            holder.tv_action_title.setTextColor(context.getResources().getColor(R.color.gold));
        } else if (status.equals("0")) {
            holder.tv_action_title.setTextColor(context.getResources().getColor(R.color.dark_orange));
        }


        holder.ll_second1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UpdateStatusNew.class);
                // The from_activity extra, with an empty value, is added only while
                // AppUtills.showLogs is true.
                if (AppUtills.showLogs) {
                    intent.putExtra("from_activity", "");
                }
                // action_id is sent as a String while meeting_id keeps its field type, so the
                // receiver must read each with the matching getter.
                intent.putExtra("action_id", "" + get_all_action_point_details_list.get(position).id);
                intent.putExtra("meeting_id", get_all_action_point_details_list.get(position).meeting_id);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


    }

    @Override
    public int getItemCount() {
        return get_all_action_point_details_list.size();
    }

    /**
     * Returns false at the first entry with status 0, and true when every status is nonzero or the
     * list is empty.
     */
    private boolean getNotificationStatus(List<Model_Notification_Status> model_notification_status) {
        boolean status = true;
        for (int i = 0; i < model_notification_status.size(); i++) {
            if (model_notification_status.get(i).status == 0) {
                status = false;
                return status;
            }
        }
        return status;
    }

    /**
     * An inner class, so it can reach the adapter's context for the font asset.
     */
    class Holder extends RecyclerView.ViewHolder {

        public TextView tv_action_title, tv_date_time, tv_name, tv_name_detail;
        public ImageView img_notification;
        public LinearLayout ll_second1;
        public CircleImageView ivUserIcon;

        public Holder(View v) {
            super(v);

            tv_action_title = (TextView) v.findViewById(R.id.tv_action_title);
            tv_date_time = (TextView) v.findViewById(R.id.tv_date_time);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            img_notification = (ImageView) v.findViewById(R.id.img_notification);
            ll_second1 = (LinearLayout) v.findViewById(R.id.ll_second1);
            tv_name_detail = (TextView) v.findViewById(R.id.tv_name_detail);
            ivUserIcon = (CircleImageView) v.findViewById(R.id.ivUserIcon);


            // Only the title, date and name get the Roboto regular font; tv_name_detail keeps its
            // layout font.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            tv_action_title.setTypeface(typeface);
            tv_date_time.setTypeface(typeface);
            tv_name.setTypeface(typeface);


        }

    }

    /**
     * The query is lowercased with the default locale. An empty query restores the whole snapshot;
     * otherwise, for example, "call" keeps an action whose text is "Call supplier". Matches keep
     * the snapshot's order, and every row is redrawn.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        get_all_action_point_details_list.clear();
        if (charText.length() == 0) {
            get_all_action_point_details_list.addAll(get_all_action_point_details_list_copy);
        } else {
            for (Model_TLI_Action action_point : get_all_action_point_details_list_copy) {
                if (action_point.action.toLowerCase().contains(charText)) {
                    get_all_action_point_details_list.add(action_point);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends ", " after every name, including the last, and the caller trims it; a null name is
     * appended as "null".
     */
    private String getUserName(List<Model_Action_Remark> model_action_remarks) {
        StringBuilder user_names = new StringBuilder();

        for (int i = 0; i < model_action_remarks.size(); i++) {
            user_names.append(model_action_remarks.get(i).user_name);
            Log.d("name_detailll", "" + model_action_remarks.get(i).user_name);
            user_names.append(", ");

        }

        return user_names.toString();
    }
}
