/*
 * Binds a list of reminders to rows. Each row shows a formatted date header, an icon chosen by
 * module type and HTML reminder text, and a tap on the row opens the screen for that reminder's
 * item. A tap first looks the item up in the local DBHelper. A stored item with status 0 shows a
 * deleted toast, and a stored live item opens at once. An item not stored locally is fetched from
 * the server through Service_Call, saved into DBHelper and opened only from the response callback.
 * The context must be an Activity, because every navigation path casts it to apply the fade
 * transition.
 */
package com.dorriDor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriDor.R;
import com.dorriDor.activity.ActionApproveCompletion;
import com.dorriDor.activity.ActivityUpdateStatusRemarks;
import com.dorriDor.activity.AddEditGroupNew;
import com.dorriDor.activity.Add_Calendar;
import com.dorriDor.activity.Add_Review_Action;
import com.dorriDor.activity.Create_Wbs;
import com.dorriDor.activity.SetUp_Meeting;
import com.dorriDor.activity.UpdateStatusNew;
import com.dorriDor.activity.Update_Status;
import com.dorriDor.interfaces.Interface_Action_Last_Review;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Reminder;
import com.dorriDor.model.Model_Setup_Wbs_First;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no selection state of its own. actionPoint, wbsDetail and model_meeting are overwritten on
 * each tap and read only within that same tap.
 */
public class Adapter_reminder extends RecyclerView.Adapter<Adapter_reminder.Holder> {
    private Context context;
    Model_TLI_Action actionPoint;
    Model_Setup_Wbs_First wbsDetail;
    private ArrayList<Model_Reminder> list_model_reminder;
    private Interface_Action_Last_Review interface_action_last_review;
    private DBHelper mydb;
    /**
     * Starts as null and is replaced by every meeting lookup in the click handler.
     */
    private Model_TLI_Meeting model_meeting=null;

    /**
     * The reminder list is kept by reference, so rows reflect changes the caller makes to it once
     * the adapter is notified; mydb serves every lookup and insert here.
     */
    public Adapter_reminder(DBHelper mydb, Context context, ArrayList<Model_Reminder> list_model_reminder, Interface_Action_Last_Review interface_action_last_review) {
        this.context = context;
        this.list_model_reminder = list_model_reminder;
        this.interface_action_last_review = interface_action_last_review;
        this.mydb = mydb;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.inflate_reminder, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // The flag is compared as the string "true", so the date header appears only on rows
        // carrying exactly that value and is hidden on all others.
        if (list_model_reminder.get(position).getTemp_date().equals("true")) {
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        // Stays empty if parsing fails, so an unparsable date leaves a blank header instead of
        // aborting the bind.
        String formattedDate = "";
        String date = list_model_reminder.get(position).getDate();
        if (AppUtills.showLogs)
            Log.e("date ---> ", "" + date);
        // Parsing is pinned to English and expects year-month-day, while the target format uses
        // the device default locale, so the abbreviated month name follows the device language.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat targetFormat = new SimpleDateFormat("MMM dd, yyyy");
        try {
            formattedDate = targetFormat.format(originalFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.timeText.setText(formattedDate);

        // Types 6 to 8 share the app icon. Any other type logs and shows no icon.
        if (list_model_reminder.get(position).getModule_type() == 2) {

            holder.actionIcon.setImageResource(R.drawable.planning_add);
        } else if (list_model_reminder.get(position).getModule_type() == 3) {
            holder.actionIcon.setImageResource(R.drawable.add_meeting);
        } else if (list_model_reminder.get(position).getModule_type() == 4) {
            holder.actionIcon.setImageResource(R.drawable.action_add_new);
        } else if (list_model_reminder.get(position).getModule_type() == 5) {
            holder.actionIcon.setImageResource(R.drawable.scheduling);
        } else if (list_model_reminder.get(position).getModule_type() == 6) {
            holder.actionIcon.setImageResource(R.mipmap.app_icon);
        } else if (list_model_reminder.get(position).getModule_type() == 7) {
            holder.actionIcon.setImageResource(R.mipmap.app_icon);
        } else if (list_model_reminder.get(position).getModule_type() == 8) {
            holder.actionIcon.setImageResource(R.mipmap.app_icon);
        } else {
            Log.e("getModule_type not get", "getModule_type not get");
            holder.actionIcon.setImageDrawable(null);
        }
        // A new listener is attached on every bind; it reads the list at the captured position
        // when tapped, so it acts on whatever item sits at that index at that moment.
        holder.rlInflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Availability "1" takes precedence over module type: the row is always handled as
                // a meeting, and its module type is passed to the meeting screen as meeting_type.
                if (list_model_reminder.get(position).getAvailability().equals("1"))
                {
                    // A missing meeting shows up as a null meeting_name on the returned object
                    // rather than a null result; status 0 marks a locally stored meeting as
                    // deleted.
                    model_meeting = mydb.get_meeting_details(list_model_reminder.get(position).getModule_id());
                    if (model_meeting.meeting_name!=null)
                    {
                        if(model_meeting.status==0)
                            Toast.makeText(context,"Meeting has been deleted",Toast.LENGTH_LONG).show();
                        else
                        getMeetingDeepLink(list_model_reminder.get(position).getModule_id(), list_model_reminder.get(position).getModule_type());
                    }
                    else
                    {
                        // Not stored locally, so fetch it from the server, store it, and open it
                        // only after the response arrives.
                        getRefreshMeeting(list_model_reminder.get(position).getModule_id(), list_model_reminder.get(position).getModule_type());
                    }
                }
                else
                {
                    if (list_model_reminder.get(position).getModule_type()==4)//module action point
                    {
                        // Same lookup pattern as meetings: a null action field means no local
                        // copy, and status 0 means deleted.
                        actionPoint=mydb.get_action_point_details(list_model_reminder.get(position).getModule_id());
                        if (actionPoint.action!=null)
                        {
                            if(actionPoint.status==0)
                                Toast.makeText(context,"Action has been deleted",Toast.LENGTH_LONG).show();
                            else
                            {
                                // The sub-type alone decides which action screen opens; see
                                // getActionDeepLink for the routing.
                                final int module_sub_type = list_model_reminder.get(position).getModule_sub_type();
                                getActionDeepLink(module_sub_type,list_model_reminder.get(position).getModule_id());
                            }
                        }
                        else
                        {
                            // On a local miss the sub-type is carried through the network call, so
                            // the same routing applies once the action has been stored.
                            getRefreshAction(list_model_reminder.get(position).getModule_sub_type(),list_model_reminder.get(position).getModule_id());
                        }

                    }
                    else if (list_model_reminder.get(position).getModule_type() == 3)//meeting Id
                    {
                        model_meeting = mydb.get_meeting_details(list_model_reminder.get(position).getModule_id());
                        if (model_meeting.meeting_name!=null)
                        {
                            if(model_meeting.status==0)
                                Toast.makeText(context,"Meeting has been deleted",Toast.LENGTH_LONG).show();
                            else
                            getMeetingDeepLink(list_model_reminder.get(position).getModule_id(), list_model_reminder.get(position).getModule_type());
                        }
                        else
                        {
                            getRefreshMeeting(list_model_reminder.get(position).getModule_id(), list_model_reminder.get(position).getModule_type());

                        }
                    }
                    else if (list_model_reminder.get(position).getModule_type() == 2) //wbs  island
                    {
                        // A null wbs_name marks a WBS with no local copy; in that case the whole
                        // WBS list is refreshed before opening.
                        wbsDetail=mydb.get_wbs_detiail(list_model_reminder.get(position).getModule_id());
                        if (wbsDetail.wbs_name!=null)
                        {
                            if(wbsDetail.status==0)
                                Toast.makeText(context,"Wbs has been deleted",Toast.LENGTH_LONG).show();
                            else
                           getWbsDeepLink(list_model_reminder.get(position).getModule_id());
                        }
                        else
                        getRefreshWbs(list_model_reminder.get(position).getModule_id());


                    }
                    else if (list_model_reminder.get(position).getModule_type() == 5) //group  island
                    {
                        // Groups open directly by id, passed as a string extra, with no local
                        // existence or status check.
                        Intent intent = new Intent(context, AddEditGroupNew.class);
                        intent.putExtra("group_id", "" + list_model_reminder.get(position).getModule_id());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                    else if (list_model_reminder.get(position).getModule_type() == 6) //review action
                    {
                        // Opens the review screen with zero wbs and meeting ids rather than with
                        // this reminder's module id.
                        Intent intent = new Intent(context, Add_Review_Action.class);
                        intent.putExtra("wbs_id", 0);
                        intent.putExtra("meeting_id", 0);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                    else if (list_model_reminder.get(position).getModule_type() == 7) //calendar
                    {
                        Intent intent = new Intent(context, Add_Calendar.class);
                        intent.putExtra("from_activity", "meeting_list");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                    else if (list_model_reminder.get(position).getModule_type() == 8) //wbs  island
                    {
                        // Opens Create_Wbs with no extras, unlike getWbsDeepLink, which opens it
                        // in edit mode for a given id.
                        Intent intent = new Intent(context, Create_Wbs.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                }

            }
        });
        // The text is trimmed and rendered as HTML, so tags in the reminder are applied as styling
        // instead of appearing as literal text.
        String reminder_text = list_model_reminder.get(position).getReminder_text().trim();
        holder.reminderText.setText(Html.fromHtml(reminder_text));


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (list_model_reminder != null) {
            return list_model_reminder.size();
        }
        else
        {
            return 0;
        }

    }

    /**
     * Every branch starts an activity with the same extras: from_activity "setup_reminder", the
     * action id as a string, and FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is
     * reused. Only the target class differs. For example, 455 opens ActionApproveCompletion, 453
     * opens ActivityUpdateStatusRemarks and 420 opens Update_Status, while any code not listed,
     * such as 999, falls through to UpdateStatusNew.
     */
    public void getActionDeepLink(int module_sub_type,int action_id){

        if (module_sub_type == 410 || module_sub_type == 411 || module_sub_type == 451 || module_sub_type == 452 || module_sub_type == 442 || module_sub_type == 444 || module_sub_type == 412 || module_sub_type == 441 || module_sub_type == 413 || module_sub_type == 414 || module_sub_type == 415 || module_sub_type == 416) {
            Intent intent = new Intent(context, UpdateStatusNew.class);
            intent.putExtra("from_activity", "setup_reminder");
            intent.putExtra("action_id", "" + action_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
        else if (module_sub_type == 455 || module_sub_type == 457) {
            Intent intent = new Intent(context, ActionApproveCompletion.class);
            intent.putExtra("from_activity", "setup_reminder");
            intent.putExtra("action_id", "" + action_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }else if (module_sub_type == 456||  module_sub_type == 458) {
            Intent intent = new Intent(context, UpdateStatusNew.class);
            intent.putExtra("from_activity", "setup_reminder");
            intent.putExtra("action_id", "" + action_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }else if (module_sub_type == 453||  module_sub_type == 454) {


            Intent intent = new Intent(context, ActivityUpdateStatusRemarks.class);
            intent.putExtra("from_activity", "setup_reminder");
            intent.putExtra("action_id", "" + action_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


        } else if (module_sub_type == 420 || module_sub_type == 421 || module_sub_type == 422) {
            Intent intent = new Intent(context, Update_Status.class);
            intent.putExtra("from_activity", "setup_reminder");
            intent.putExtra("action_id", "" + action_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else {
            Intent intent = new Intent(context, UpdateStatusNew.class);
            intent.putExtra("from_activity", "setup_reminder");
            intent.putExtra("action_id", "" + action_id);

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
    }

    /**
     * Posts the action id to /action/detail. Only a response whose status string equals "1" stores
     * action_detail and opens the screen. Any other status, or a parse failure, ends with no
     * screen and no message.
     */
    public void getRefreshAction(final int module_sub_type,final int action_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action_id", action_id);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Action Exception", "exception in getting action detail" + e);
        }

        new Service_Call(context, "/action/detail", jsonObject, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response apiResponse) {
                String result = apiResponse.data;
                Log.d("test--/action/detail", "--result data 1111" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        JSONObject actionjson = jsonObject.getJSONObject("action_detail");
                        // The action is stored before navigating, so a later tap on this row finds
                        // it locally and skips the network call.
                        mydb.insertData_action_point(actionjson);
                        getActionDeepLink(module_sub_type,action_id);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as getRefreshAction, for /meeting/detail. meeting_type is not sent to the server;
     * it is held only so it can be forwarded to the meeting screen after the store.
     */
    public void getRefreshMeeting(final int meeting_id ,final int meeting_type) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("meeting_id",  meeting_id);
        } catch (Exception e) {
            Log.d("test--", "eception in getting meeting detail" + e);

        }
        new Service_Call(context, "/meeting/detail", jsonObject,false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response apiResponse) {
                String result = apiResponse.data;
                Log.d("test--/meeting/detail", "result data 1111" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        JSONObject meetingjson = jsonObject.getJSONObject("meeting_detail");
                        // Once stored, a later tap on this row takes the local branch and no
                        // longer calls the server.
                        mydb.insertData_meeting(meetingjson);
                        getMeetingDeepLink(meeting_id,meeting_type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The ids go in as int extras, whereas the action and WBS screens receive their ids as
     * strings.
     */
    public void getMeetingDeepLink(int meeting_id,int meeting_type){
        Intent intent = new Intent(context, SetUp_Meeting.class);
        intent.putExtra("meeting_id", meeting_id);
        intent.putExtra("meeting_type", meeting_type);


        intent.putExtra("from_activity", "setup_reminder");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Unlike the action and meeting refreshes, this sends an empty request body, stores the entire
     * returned wbs_list, and then opens the requested id.
     */
    public void getRefreshWbs(final int wbs_id) {
        JSONObject jsonObject = new JSONObject();

        new Service_Call(context, "/user/wbslist", jsonObject, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response apiResponse) {
                String result = apiResponse.data;
                Log.d("test--", "result data 1111" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a status string equal to "1" leads to storing and opening; otherwise
                    // the tap has no visible effect.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        JSONArray wbs_list = jsonObject.getJSONArray("wbs_list");
                        mydb.insertdata_wbs_data_multiple(wbs_list);
                        getWbsDeepLink(wbs_id);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Opens Create_Wbs in edit mode with the id as a string. No single-top flag is set here,
     * unlike the action and meeting screens.
     */
    public void getWbsDeepLink(int wbs_id){
        Intent intent = new Intent(context, Create_Wbs.class);
        intent.putExtra("id", "" +  wbs_id);
        intent.putExtra("is_edit", true);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
    /**
     * Looks up its views once and applies the Roboto typeface to both text views.
     */
    class Holder extends RecyclerView.ViewHolder {
        LinearLayout rlInflate;
        TextView timeText, reminderText;
        ImageView actionIcon;

        Holder(View itemView) {
            super(itemView);
            rlInflate = (LinearLayout) itemView.findViewById(R.id.rl_inflate);
            actionIcon = (ImageView) itemView.findViewById(R.id.iv_action_reminder_il);


            // The font is loaded from assets once per holder rather than once per bind, since
            // holders are reused across rows.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            reminderText = (TextView) itemView.findViewById(R.id.tv_reminder_il);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            reminderText.setTypeface(font);
            timeText.setTypeface(font);
        }
    }

}
