/*
 * Shows one row per user assigned to an action and lets the viewer approve or reject that user's
 * completion on the server. Each bind loads the action's record from the local database and maps
 * the user's action and approval status codes to a label and to the visibility of the approve and
 * reject area. Approve posts directly through approveReject with approval code "2". Reject first
 * opens a dialog for a reason, then posts code "1" with the typed text. A successful save writes
 * the returned action detail to the local database and closes the hosting activity.
 */
package com.dorriDor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.ActionApproveCompletion;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_Notification_Status;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.util.List;

import org.json.JSONObject;

public class AdapterActionCompletion extends RecyclerView.Adapter<AdapterActionCompletion.Holder> {

    /**
     * Rows come from user_list by position; model_notification_statuses is kept but not read by
     * any method here.
     */
    public List<Model_Action_Remark> user_list;
    public List<Model_Notification_Status> model_notification_statuses;
    public Context context;
    /**
     * Overwritten on every bind, so these hold the codes of the row bound most recently, not of
     * any particular row.
     */
    public int action_status, approve_status;
    private DBHelper mydb;
    /**
     * Reloaded from the database on every bind; the click listeners read it when clicked, so they
     * use the copy loaded by the latest bind.
     */
    private Model_TLI_Action model_action_point;
    /**
     * Every row belongs to this one action, so every request and database lookup uses this id.
     */
    private int action_id_detail;

    public AdapterActionCompletion(ActionApproveCompletion activity, List<Model_Action_Remark> user_list, List<Model_Notification_Status> model_notification_status, int action_id) {
        this.context = activity;
        this.user_list = user_list;
        this.model_notification_statuses = model_notification_status;
        mydb = new DBHelper(context);
        this.action_id_detail = action_id;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_action_completion_status, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Model_Action_Remark user_remark_obj = user_list.get(position);
        // The same record is fetched again for each row, because each row needs its user ids,
        // group ids and origin source.
        model_action_point = mydb.get_action_point_details(action_id_detail);
        holder.name.setText(user_remark_obj.user_name);
        action_status = user_remark_obj.action_status;
        approve_status = user_remark_obj.approved_status;
        // Action status 2 means the user has finished, and the approval code then picks the label.
        // For example, action 2 with approval 0 shows "Waiting for approval" with the buttons
        // visible, while approval 2 shows "Approved" with them hidden.
        if (action_status == 0 && approve_status == 0) {
            holder.action_status_text.setText("Incomplete");
            holder.relative1.setVisibility(View.GONE);
        } else if (action_status == 2 && approve_status == 0) {
            holder.action_status_text.setText("Waiting for approval");
            holder.relative1.setVisibility(View.VISIBLE);
        } else if (action_status == 2 && approve_status == 1) {
            holder.action_status_text.setText("Reject");
            holder.relative1.setVisibility(View.VISIBLE);
        } else if (action_status == 2 && approve_status == 2) {
            holder.action_status_text.setText("Approved");
            holder.relative1.setVisibility(View.GONE);
        }
        // The listener captures this row's remark object, so the user id sent is always that of
        // the clicked row, even though the shared fields change.
        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = String.valueOf(user_remark_obj.user_id);
                approveReject(user_remark_obj.status, user_remark_obj.action_status, action_id_detail, model_action_point.action_user_id, model_action_point.action_group_id, user_id, "2", "", model_action_point.origin_source);
            }
        });

        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = String.valueOf(user_remark_obj.user_id);
                // The "Incomplete" reason given here is not sent, because the dialog's save button
                // passes the text the user typed in its place.
                showAlertDialog(user_remark_obj.status, user_remark_obj.action_status, action_id_detail, model_action_point.action_user_id, model_action_point.action_group_id, user_id, "1", "Incomplete", model_action_point.origin_source);
            }
        });
    }

    @Override
    public int getItemCount() {
        return user_list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        public TextView name, action_status_text, approve, reject;
        public RelativeLayout relative1;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            action_status_text = itemView.findViewById(R.id.action_status);
            relative1 = itemView.findViewById(R.id.relative1);
            approve = itemView.findViewById(R.id.approve);
            reject = itemView.findViewById(R.id.reject);
        }
    }

    /**
     * Builds the JSON body for the save call. The status key is set to the constant 2, and
     * approved_status carries the decision as a string: "2" approves and "1" rejects.
     */
    public void approveReject(int status, int action_status, int action_id, String muser, String mgroup, String user_id, String approved_status, String reason, int origin_source) {
        JSONObject job_main = new JSONObject();
        try {
            job_main.put("status", 2);
            job_main.put("action_status", action_status);
            job_main.put("action_id", action_id);
            job_main.put("muser", muser);
            job_main.put("mgroup", mgroup);
            job_main.put("user_id", user_id);
            job_main.put("approved_status", approved_status);
            job_main.put("reason", reason);
            job_main.put("origin_source", origin_source);
            Log.d("jfljjsdff", job_main.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs through Service_Call, which reports back through getServiceData. The
        // activity is closed only after that result arrives.
        new Service_Call(context, "/action/save", job_main, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response apiResponse) {
                // Only a 200 response has its body parsed. Any other code shows the response
                // message from the service layer.
                if (apiResponse.response_code == 200) {

                    Application_Algn.getApp().trackEvent("Approve Action", "Approve Action", "Approve Exiting Action");

                    try {
                        JSONObject reader = new JSONObject(apiResponse.data);
                        Log.d("data", reader.toString());
                        // A 200 response can still describe a failure: the body's status must be
                        // "1", or its message is shown and nothing is saved.
                        if (reader.getString("status").equalsIgnoreCase("1")) {
                            JSONObject action_detail = reader.getJSONObject("action_detail");
                            // Stores the server's updated action_detail locally, so that offline
                            // screens reflect the approval or rejection.
                            mydb.insertData_action_point(action_detail);
                            AppUtills.showAlertDialogOKSpinner(AdapterActionCompletion.this.context, "Saved Successfully");
                            ((Activity) AdapterActionCompletion.this.context).finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(AdapterActionCompletion.this.context, reader.getString("message"));
                            Log.d("test--", "Error " + reader.getString("message"));
                        }

                    } catch (Exception e) {
                        // Covers bodies that are not valid JSON or that lack status, action_detail
                        // or message; the user sees a generic save error.
                        Log.d("test--", "Exception");
                        AppUtills.showAlertDialogOKSpinner(AdapterActionCompletion.this.context, "Action Save Error");
                        e.printStackTrace();
                    }

                } else {
                    AppUtills.showAlertDialogOKSpinner(AdapterActionCompletion.this.context, apiResponse.response_msg);
                    Log.d("test--", "Exception " + apiResponse.response_msg);
                }
            }
        });
    }

    /**
     * Builds a custom dialog for a decline reason and forwards every action field unchanged to
     * approveReject, with approval code "1".
     */
    private void showAlertDialog(final int status, final int action_status, final int action_id, final String muser, final String mgroup, final String user_id, final String approved_status, final String reason, final int origin_source) {
        final Dialog alertDialog = new Dialog(context, R.style.ThemeDialogCustom_Reminder);
        // The window attributes are changed in place before the dialog is shown, so the enter and
        // exit animation takes effect.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_alert_dialog_approve);
        TextView header = alertDialog.findViewById(R.id.tv_Title_CustomTileBar);
        header.setText("Enter decline reason");
        header.setTextColor(context.getResources().getColor(R.color.title_green));
        TextView main = alertDialog.findViewById(R.id.tv_main);
        main.setVisibility(View.VISIBLE);
        final EditText reason_hint = alertDialog.findViewById(R.id.tv_reason_hint);
        View save = alertDialog.findViewById(R.id.btn_save_alert);
        View undo = alertDialog.findViewById(R.id.btn_cancel_alert);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("sfjfojfgoogg", reason_hint.getEditableText().toString());
                String reason = reason_hint.getEditableText().toString();
                // The typed text is sent as the reason, and it may be empty. The dialog closes
                // right after the request is started, without waiting for the response.
                approveReject(status, action_status, action_id, muser, mgroup, user_id, "1", reason, origin_source);
                alertDialog.dismiss();
            }
        });

        // Cancel only closes the dialog, so nothing is sent.
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("sfjfojfgoogg", reason_hint.getEditableText().toString());
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
}
