/*
 * Lists the users of an action, each with a name and a date, and two right-hand icons: one for
 * whether their mail was sent and one for whether their notification was delivered. The remark
 * list sets how many rows there are, and the notification status list, matched by position,
 * supplies each row's icons. The rows use the Roboto font loaded from assets.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.ActionUserList;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_Notification_Status;

import java.util.List;

public class Adapter_Action_UserList extends RecyclerView.Adapter<Adapter_Action_UserList.Holder> {

    public static String wbs_name = "";
    private Context context;
    private String reoccur = "";
    private List<Model_Action_Remark> list_model_action_remark;
    /**
     * This list must have an entry at every position of the remark list. A shorter list makes
     * onBindViewHolder throw when it indexes past the end.
     */
    private List<Model_Notification_Status> model_notification_statuses;

    public Adapter_Action_UserList(ActionUserList a_user_list_activity, List<Model_Action_Remark> user_list, List<Model_Notification_Status> model_notification_status) {
        this.context = a_user_list_activity;
        this.list_model_action_remark = user_list;
        this.model_notification_statuses = model_notification_status;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_action_user_status, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.userName.setText(list_model_action_remark.get(position).user_name);
        holder.createDate.setText(list_model_action_remark.get(position).create_on);
        // A mail_status of 1 shows the check icon; any other value, 0 included, shows the pending
        // icon.
        if (model_notification_statuses.get(position).mail_status == 1) {
            // The four arguments are the left, top, right and bottom drawable resource ids. A 0
            // leaves that side empty, so only the right icon is set.
            holder.mailStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notification_status_check, 0);
        } else {
            holder.mailStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notification_status_pending, 0);
        }
        // The same rule applies to the notification status field: 1 gives the check icon and
        // everything else gives the pending icon.
        if (model_notification_statuses.get(position).status == 1) {
            holder.notificationStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notification_status_check, 0);
        } else {
            holder.notificationStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notification_status_pending, 0);
        }
    }

    @Override
    public int getItemCount() {
        // Only the remark list is checked for null. The row count never considers the size of the
        // status list.
        if (list_model_action_remark != null) {
            Log.d("size", "" + list_model_action_remark.size());
            return list_model_action_remark.size();
        } else {
            return 0;
        }
    }


    class Holder extends RecyclerView.ViewHolder {
        /**
         * Only the four text views that are looked up below get values. extraText and container
         * remain null.
         */
        TextView userName, createDate, mailStatusText, notificationStatusText, extraText;
        RelativeLayout container;

        Holder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tv_user_name);
            createDate = itemView.findViewById(R.id.tv_date_time);
            mailStatusText = itemView.findViewById(R.id.tv_mail_status);
            notificationStatusText = itemView.findViewById(R.id.tv_notification_status);

            // The font is loaded from assets once per created holder and applied to all four
            // labels.
            Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            userName.setTypeface(type);
            createDate.setTypeface(type);
            mailStatusText.setTypeface(type);
            notificationStatusText.setTypeface(type);
        }
    }
}
