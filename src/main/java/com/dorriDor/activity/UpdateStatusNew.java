/*
 * Shows one action point from the local database and lets the current user act on it: open the
 * edit, remarks, per-user status or completion-approval screens, delete it, or mark it complete.
 * onCreate runs setActionBar, findViewById and init in that order. setActionBar creates the
 * DBHelper and refills the shared static list_assign_users, findViewById binds the views, and init
 * reads the action and its per-user rows, then sets which controls are shown or active. Delete and
 * complete both go through showConfirmDialog, which posts a JSON request to /action/save. On a
 * status of "1" the returned action_detail is stored locally and the screen closes; otherwise the
 * server message is shown in an alert.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Action_Remark_History;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;
import com.dorriDor.utills.MaterialRippleLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class UpdateStatusNew extends AppCompatActivity {
    private TextView tvEditAction;
    private TextView tvChat;
    private TextView tvDelete;
    private TextView tvUserStatus;
    private String TAG = "Update_Status";
    /**
     * Stays 0 when the intent carries no meeting_id extra, because getInt falls back to 0;
     * setActionBar treats 0 as "no meeting" and builds the user list from the chat list instead.
     */
    private int meeting_id = 0;

    private TextView txt_sub_title;
    private TextView txt_sub_time;
    private TextView txt_sub_tim;
    /**
     * Kept as the intent's string; every database and API call parses it with Integer.parseInt,
     * which throws NumberFormatException if it is null or not numeric.
     */
    private String action_id;
    private CardView ll_edit_action;
    private CardView ll_update_status;
    private CardView ll_user_status;
    private CardView ll_action_delete;
    private CardView ll_action_complete;

    private TextView back;
    private Context context = this;
    private Activity activity = this;
    private ImageView icon_edit;
    private ImageView icon_del;

    private List<Model_Action_Remark> remark_list = new ArrayList<>();
    private Adapter_Action_Remark_History adapter_action_remark_history;
    private List<Model_Action_Remark> user_list = new ArrayList<>();
    private String from_activity = "";
    private MaterialRippleLayout complete_action;
    private LinearLayout cancel_linear;
    /**
     * Static, so it is shared by every instance and reachable from other classes; setActionBar
     * clears it before each refill so entries do not pile up across openings of this screen.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    private Model_TLI_Action model_action_point;
    private String[] task_array = {"Completed", "Differ", "Ongoing"};
    /**
     * user_id and owener_id are both strings and are compared case-insensitively; their equality
     * switches init and the completion request into owner mode.
     */
    public String user_id;
    public String owener_id;
    private String user_assigned_id;
    private DBHelper mydb;
    /**
     * orgin_source and deadline are copied from the loaded action in init so the completion
     * request can resend them unchanged.
     */
    private int orgin_source;
    private Date deadline;
    private View view11;
    /**
     * Start empty and are overwritten in init with the action's stored user and group ids; the
     * completion request sends them as muser and mgroup.
     */
    public String action_user_ids ="";
    public String action_group_ids ="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_status_new);
        Application_Algn.getApp().trackScreenView(getString(R.string.update_Action));
        // The order matters: setActionBar creates mydb and findViewById binds the views, and init
        // reads from both, so init must come last.
        setActionBar();
        findViewById();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Does more than set up the action bar: it also reads meeting_id, creates the DBHelper used by
     * init, and rebuilds list_assign_users.
     */
    private void setActionBar() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Update</font><font color='#81c784'> Status</font>"));
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            meeting_id = getIntent().getExtras().getInt("meeting_id");
            Log.d("test--", "meeting_id--" + meeting_id);
        }
        mydb = new DBHelper(this);

        // Cleared first because the list is static and would otherwise keep entries from an
        // earlier visit.
        list_assign_users.clear();
        if (meeting_id != 0) {
            List<Model_Assign_Users> list_assign_from_meeting = new ArrayList<>();
            // If the query throws, the empty list created above is kept, so the size check below
            // skips the copy and list_assign_users stays empty.
            try {
                list_assign_from_meeting = mydb.get_all_meeting_users(meeting_id);
            } catch (Exception e) {
                Log.d("test--", TAG + "--exception in select get_all_meeting_users() method-- " + e);
            }
            Log.d("test--", TAG + "--if list size--" + list_assign_from_meeting.size());
            if (list_assign_from_meeting.size() > 0) {
                // Each meeting user is copied into a new Model_Assign_Users, keeping its selected
                // flag.
                for (int i = 0; i < list_assign_from_meeting.size(); i++) {
                    Model_Assign_Users model_assign_users = new Model_Assign_Users();
                    model_assign_users.setId(list_assign_from_meeting.get(i).getId());
                    model_assign_users.setUser_name(list_assign_from_meeting.get(i).getUser_name());
                    model_assign_users.setImage(list_assign_from_meeting.get(i).getImage());
                    model_assign_users.setSelected(list_assign_from_meeting.get(i).getSelected());
                    list_assign_users.add(model_assign_users);
                }
            }
        } else {
            Log.d("test--", TAG + "--else list size--" + Application_Algn.list_model_chat_list.size());
            // Without a meeting, every chat-list entry is copied with selected set to false, so no
            // user starts as chosen.
            if (Application_Algn.list_model_chat_list.size() > 0) {
                for (int i = 0; i < Application_Algn.list_model_chat_list.size(); i++) {
                    Model_Assign_Users model_assign_users = new Model_Assign_Users();
                    model_assign_users.setId(Application_Algn.list_model_chat_list.get(i).getId());
                    model_assign_users.setUser_name(Application_Algn.list_model_chat_list.get(i).getName());
                    model_assign_users.setImage(Application_Algn.list_model_chat_list.get(i).getImage());
                    model_assign_users.setSelected(false);
                    list_assign_users.add(model_assign_users);
                }

            }

        }


    }

    /**
     * Loads the action and its per-user rows, fills the title and deadline text, then picks owner
     * or non-owner controls and wires the click listeners.
     */
    public void init() {

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                action_id = getIntent().getExtras().getString("action_id");
                // user_list holds one row per assigned user; getUserPosition later searches it by
                // user id to find the current user's own row.
                model_action_point = mydb.get_action_point_details(Integer.parseInt(action_id));
                user_list = mydb.get_action_user_List(Integer.parseInt(action_id));
                txt_sub_title.setVisibility(View.VISIBLE);
                txt_sub_title.setText(model_action_point.action);
                // The deadline is written as date then time; for example a deadline at 14:30 on
                // the 5th of March shows as "05/03/" plus the year, two spaces, "02:30 PM" and a
                // trailing space.
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                txt_sub_tim.setText(dateFormat.format(model_action_point.deadline) + "  " + timeFormat.format(model_action_point.deadline) + " ");
                orgin_source = model_action_point.origin_source;
                deadline = model_action_point.deadline;

                action_user_ids = model_action_point.action_user_id;
                action_group_ids = model_action_point.action_group_id;

            }
        }


        if (getIntent() != null && getIntent().getExtras() != null) {
            from_activity=getIntent().getExtras().getString("from_activity");
        }

        // The logged-in user's id comes from shared preferences, defaulting to an empty string
        // when absent.
        user_id=Application_Algn.getSharedPreferences().getString("id", "");
        // Appending "" turns the numeric action_assigned_by into a string so it can be compared
        // with user_id.
        owener_id=model_action_point.action_assigned_by+"";
        if (user_id.equalsIgnoreCase(owener_id)) {
            // For the owner, the approval card, complete button and view11 show only when
            // ad_completion is 1 and status_for_all is not 2; when ad_completion is not 1 the card
            // and view11 are hidden and complete_action keeps the layout's visibility.
            if(model_action_point.ad_completion==1){
                if(model_action_point.status_for_all==2){
                    ll_action_complete.setVisibility(View.GONE);
                    complete_action.setVisibility(View.GONE);
                    view11.setVisibility(View.GONE);
                }
                else{
                    ll_action_complete.setVisibility(View.VISIBLE);
                    complete_action.setVisibility(View.VISIBLE);
                    view11.setVisibility(View.VISIBLE);
                }
            }else{
                ll_action_complete.setVisibility(View.GONE);
                view11.setVisibility(View.GONE);
            }
            // The owner gets the enabled edit and delete icons and green labels, matching the
            // checks the click listeners make.
            icon_edit.setImageResource(R.drawable.icon_edit);
            icon_del.setImageResource(R.drawable.del_a);
            tvEditAction.setTextColor(getResources().getColor(R.color.dark_green_new));
            tvDelete.setTextColor(getResources().getColor(R.color.dark_green_new));
        } else {
            // A user missing from user_list (or an empty list) gets -1: there is no row of their
            // own to complete.
            int position = getUserPosition(user_list, Integer.parseInt(user_id));
            if (position >= 0) Log.d("dohifhsfhfuif", user_list.get(position).action_status + "  " + user_list.get(position).approved_status);

            // status_for_all == 2 hides completion for everyone, and a missing row hides it for
            // this user. Other action_status/approved_status pairs not listed here leave
            // complete_action as the layout set it.
            if (model_action_point.status_for_all == 2 || position < 0) {
                complete_action.setVisibility(View.GONE);
            } else if(user_list.get(position).action_status == 0 && user_list.get(position).approved_status == 0){
                complete_action.setVisibility(View.VISIBLE);
            }else if(user_list.get(position).action_status == 2 && user_list.get(position).approved_status == 0){
                complete_action.setVisibility(View.GONE);
            }
            else if(user_list.get(position).action_status == 2 && user_list.get(position).approved_status == 1){
                complete_action.setVisibility(View.VISIBLE);
            }
            else if(user_list.get(position).action_status == 2 && user_list.get(position).approved_status == 2){
                complete_action.setVisibility(View.GONE);
            }

            // Non-owners never see the approval card, whatever their own row says.
            ll_action_complete.setVisibility(View.GONE);
            // Disabled icons and grey text signal that edit and delete will not act for this user;
            // the listeners enforce this again on click.
            icon_edit.setImageResource(R.drawable.icon_edit_dissabel);
            icon_del.setImageResource(R.drawable.del_a_disable);
            tvEditAction.setTextColor(getResources().getColor(R.color.tv_disable_grey));
            tvDelete.setTextColor(getResources().getColor(R.color.tv_disable_grey));
        }

        // Ownership is read again from shared preferences at click time, and only the owner is
        // sent to Update_Status with the action and meeting ids.
        ll_edit_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application_Algn.getApp().trackEvent(getString(R.string.category_editAction), getString(R.string.action_UpdateStatusPage), getString(R.string.label_editAction));
                String user_id=Application_Algn.getSharedPreferences().getString("id", "");
                if (user_id.equalsIgnoreCase(model_action_point.action_assigned_by+"")){
                    icon_edit.setImageResource(R.drawable.icon_edit);
                    Intent intent = new Intent(activity, Update_Status.class);
                    intent.putExtra("from_activity", "setup_action");
                    intent.putExtra("action_id", action_id);
                    intent.putExtra("meeting_id", meeting_id);
                    // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top
                    // of the stack instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else{
                    icon_edit.setImageResource(R.drawable.icon_edit_dissabel);
                }

            }
        });
        // Remarks open for every user, with no ownership check.
        ll_update_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application_Algn.getApp().trackEvent(getString(R.string.category_updateStatus), getString(R.string.action_RemarkPage), getString(R.string.label_RemarkCreated));
                Intent intent = new Intent(activity, ActivityUpdateStatusRemarks.class);
                intent.putExtra("from_activity", "setup_action");
                intent.putExtra("action_id", action_id);
                intent.putExtra("meeting_id", meeting_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        ll_user_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActionUserList.class);
                intent.putExtra("from_activity", "setup_action");
                intent.putExtra("action_id", action_id);
                intent.putExtra("meeting_id", meeting_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
        // Reachable only while the card is visible, which init allows just for the owner when
        // ad_completion is 1 and status_for_all is not 2.
        ll_action_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ActionApproveCompletion.class);
                intent.putExtra("from_activity", "setup_action");
                intent.putExtra("action_id", action_id);
                intent.putExtra("meeting_id", meeting_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
        // Like edit, delete re-checks ownership at click time; only the owner reaches the
        // confirmation dialog.
        ll_action_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id=Application_Algn.getSharedPreferences().getString("id", "");
                if (user_id.equalsIgnoreCase(model_action_point.action_assigned_by+"")){
                    icon_del.setImageResource(R.drawable.del_a);
                    showConfirmDialog("img_cancel", "DELETE ACTION", "delete");
                }else{
                    icon_del.setImageResource(R.drawable.del_a_disable);

                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // No ownership check here; who can press this is decided by the visibility init gives
        // complete_action.
        complete_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("img_cancel", "COMPLETE ACTION", "complete");
            }
        });
    }

    /**
     * Must run before init, which dereferences these fields.
     */
    private void findViewById() {
        tvEditAction = (TextView) findViewById(R.id.tvEditAction);
        tvChat = (TextView) findViewById(R.id.tvChat);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvUserStatus = (TextView) findViewById(R.id.tvUserStatus);
        txt_sub_title = (TextView) findViewById(R.id.txt_sub_title);
        txt_sub_time = (TextView) findViewById(R.id.txt_sub_time);
        ll_edit_action = (CardView) findViewById(R.id.ll_edit_action);
        ll_update_status = (CardView) findViewById(R.id.ll_update_status);
        ll_user_status = (CardView) findViewById(R.id.ll_user_status);
        ll_action_delete = (CardView) findViewById(R.id.ll_action_delete);
        ll_action_complete = (CardView) findViewById(R.id.ll_action_complete);
        back = (TextView) findViewById(R.id.back);
        icon_edit = (ImageView) findViewById(R.id.icon_edit);
        icon_del = (ImageView) findViewById(R.id.icon_del);
        txt_sub_tim = (TextView) findViewById(R.id.txt_sub_tim);
        complete_action = (MaterialRippleLayout) findViewById(R.id.complete_action);
        cancel_linear = (LinearLayout) findViewById(R.id.cancel_linear);
        // view11 is shown and hidden together with ll_action_complete in init.
        view11 = (View) findViewById(R.id.view11);
        // The Roboto typeface is loaded from the app's assets and applied only to the title.
        Typeface typeface= Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        txt_sub_title.setTypeface(typeface);

    }



    /**
     * The action string chooses both the dialog text and which request the confirm button sends;
     * any value other than "delete" or "complete" leaves the layout's default text and makes
     * confirm only dismiss.
     */
    public void showConfirmDialog(String image_name, String title, final String action) {
        final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // requestWindowFeature must be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alertdialog_delete);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_Title_CustomTileBar);
        tv_title.setText(title);

        final Button btn_save = (Button) dialog.findViewById(R.id.btn_save_alert);
        TextView tv_reason_hint = (TextView) dialog.findViewById(R.id.tv_reason_hint);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel_alert);

        if (action.equalsIgnoreCase("delete")) {
            tv_reason_hint.setText("Are you sure you want to delete this action?");
            btn_save.setText("DELETE");
        } else if (action.equalsIgnoreCase("complete")) {
            tv_reason_hint.setText("Are you sure you want to complete this action?");
            btn_save.setText("COMPLETE");
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matched case-insensitively, so "Delete" or "COMPLETE" work the same as the
                // lower-case values passed by the listeners.
                if (action.equalsIgnoreCase("delete")){
                    delete_action_points_Api(Integer.parseInt(action_id));
                }else if (action.equalsIgnoreCase("complete")){
                    call_complete_meeting_action_points_Api(Integer.parseInt(action_id));
                }

                // The dialog closes as soon as the request starts; the outcome is handled later in
                // the Service_Call listener.
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The int parameter hides the String field action_id inside this method. Delete is sent as a
     * save request with status 0 and action_status 3, along with the action's stored user and
     * group ids.
     */
    private void delete_action_points_Api(int action_id) {

        JSONObject req_object=new JSONObject();
        // A JSONException from put is only printed, and the request is still sent with the keys
        // added up to that point.
        try {

            req_object.put("action_id", action_id);
            req_object.put("muser", model_action_point.action_user_id);
            req_object.put("mgroup", model_action_point.action_group_id);

            req_object.put("status", 0);
            req_object.put("action_status", 3);


        }catch (Exception ex){
            ex.printStackTrace();
        }
        Log.d("jsonobject",req_object.toString());

        new Service_Call(context, "/action/save", req_object, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response model_tli_api_response) {

                // Success needs both an HTTP 200 and a "1" in the status field; a non-200 response
                // shows response_msg, and any other status shows the server's message.
                if (model_tli_api_response.response_code == 200) {
                    try {
                        // Parsing the response or a missing status or action_detail key throws
                        // into the catch below, which shows "Action Update Error".
                        JSONObject jsonObject = new JSONObject(model_tli_api_response.data);
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            JSONObject action_detail = jsonObject.getJSONObject("action_detail");
                            // The server's action_detail is stored through insertData_action_point
                            // before closing, so the screen underneath reads the new state.
                            mydb.insertData_action_point(action_detail);

                            activity.finish();

                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
                            Log.d("test--", "Error " + jsonObject.getString("message"));

                        }

                    } catch (Exception e) {
                        Log.d("test--", TAG + "--Exception--" + e);
                        AppUtills.showAlertDialogOKSpinner(context, "Action Update Error");

                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, model_tli_api_response.response_msg);
                    Log.d("test--", "Exception " + model_tli_api_response.response_msg);

                }
            }

        });

    }




    /**
     * Sends a full save request for the action with status and action_status 2 and remark
     * "Completed", then stores the returned detail and closes.
     */
    private void call_complete_meeting_action_points_Api(int action_id) {


        JSONObject req_object=new JSONObject();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        // Any exception in this block, such as a null deadline, skips every later put, and the
        // request is still sent with only the keys added so far.
        try {

            // The fallback is written back into the action_group_ids field, so it stays for later
            // calls on this screen.
            if (action_group_ids.length() <=0){
                action_group_ids = "20";
            }
            req_object.put("action_id", action_id);
            req_object.put("muser", action_user_ids);
            req_object.put("mgroup", action_group_ids);

            req_object.put("action", model_action_point.action);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            // The deadline is formatted as dd/MM/yyyy and parsed back, which drops the time, then
            // resent as yyyy-MM-dd with the hh:mm a time appended; a deadline at 14:30 on the 5th
            // of March becomes the year, "-03-05 02:30 PM".
            Date date = formatter.parse(dateFormat.format(deadline));
            SimpleDateFormat sendFormat = new SimpleDateFormat("yyyy-MM-dd");

            req_object.put("deadline", sendFormat.format(date) + " " + timeFormat.format(deadline));
            req_object.put("status", 2);

            req_object.put("action_status", 2);
            req_object.put("remark", "Completed");
            req_object.put("origin_source", orgin_source);
            // meeting_id and wbs_id are always sent as 0, whatever meeting_id this screen was
            // opened with.
            req_object.put("meeting_id", 0);
            req_object.put("wbs_id", 0);

            // Only the owner's request carries ad_completion, set to 0; a non-owner's request
            // leaves the key out.
            if (user_id.equalsIgnoreCase(owener_id)){
                req_object.put("ad_completion", 0);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        Log.d("jsonobject",req_object.toString());

        new Service_Call(context, "/action/save", req_object, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response model_tli_api_response) {

                if (model_tli_api_response.response_code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(model_tli_api_response.data);
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            JSONObject action_detail = jsonObject.getJSONObject("action_detail");
                            mydb.insertData_action_point(action_detail);

                            // A toast confirms the completion before the screen closes.
                            Toast.makeText(context, "Action Completed", Toast.LENGTH_LONG).show();
                            activity.finish();

                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
                            Log.d("test--", "Error " + jsonObject.getString("message"));

                        }

                    } catch (Exception e) {
                        Log.d("test--", TAG + "--Exception--" + e);
                        AppUtills.showAlertDialogOKSpinner(context, "Action Update Error");

                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, model_tli_api_response.response_msg);
                    Log.d("test--", "Exception " + model_tli_api_response.response_msg);

                }
            }

        });

    }

    // Returns -1 when the user is not in the list.
    public int getUserPosition(List<Model_Action_Remark> list, int userId) {
        // On an empty list the loop never runs and -1 is returned.
        for (int i = 0; i < list.size(); i++) {
            // Logs each comparison, including ones that do not match.
            Log.d("siddfsdfds11", userId + "  " + list.get(i).user_id + " " + i);
            // user_id is compared as an int with ==; with duplicate ids the first matching index
            // wins.
            if (list.get(i).user_id == userId) {
                Log.d("siddfsdfds", userId + "  " + list.get(i).user_id);
                return i;
            }
        }
        return -1;
    }


}
