/*
 * Shows one action point loaded from the local database by the id in the launching intent. The
 * user picks a completion state and writes a remark, and both are posted to the server's
 * /action/save endpoint. onCreate runs setActionBar, findViewById, init and clickEvent in that
 * order, because init fills the views that findViewById looks up and clickEvent attaches listeners
 * to them. init also uses the stored user id and the per-user rows to decide whether the update
 * button shows and whether the fields stay editable. After a successful save, the returned action
 * detail is written back to the database and the remark history is reloaded from it.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Action_Remark_History;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ActivityUpdateStatusRemarks extends AppCompatActivity {
    /**
     * task_completion_pos is the chosen status as a 1-based index into task_array, so 1 means
     * "Ongoing". It starts at 1, so an action whose stored status is 0 is shown and sent as the
     * first entry.
     */
    private int meeting_id = 0, task_completion_pos = 1;
    private EditText  et_task_status, et_action_task, et_action_remark;
    private String action_id, from_activity = "", TAG = "Update_Status";

    /**
     * The order of these labels fixes the status numbers sent to the server: index plus one. For
     * example, "Completed" at index 1 is sent as 2.
     */
    private String[] task_array = {"Ongoing", "Completed", "Differ"};
    private Context context = this;
    private Activity activity = this;
    private TextView txt_sub_title, back;
    private ImageView btn_update_status;
    private DBHelper mydb;
    private Model_TLI_Action model_action_point;
    /**
     * user_assigned_id and action_assigned_user_id both copy action_assigned_to, and
     * action_user_id holds action_assigned_by.
     */
    private int user_assigned_id, action_user_id, action_assigned_user_id;
    private Date deadline;
    private int orgin_source;
    public String[] assign_user_ids1;
    public String str_user = "", str_group = "";
    private RecyclerView recycleview_remark_history;
    private Adapter_Action_Remark_History adapter_action_remark_history;
    /**
     * user_list holds one row per assigned user, each with its own action_status and
     * approved_status. remark_list feeds the history adapter and is replaced after each successful
     * save.
     */
    private List<Model_Action_Remark> user_list = new ArrayList<>();
    private List<Model_Action_Remark> remark_list = new ArrayList<>();

    private static final long MIN_CLICK_INTERVAL = 600;
    private long mLastClickTime;
    /**
     * Static, so it is shared by every instance of this activity. A save sets it to true, and
     * startTimer clears it 6 seconds later.
     */
    public static boolean isViewClicked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_update_remarks);
        setActionBar();
        findViewById();
        init();
        clickEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    public void setActionBar(){
        ActionBar mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            // The title is HTML so that the two words get different colours; fromHtml turns the
            // font tags into styled text.
            mActionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Update</font><font color='#81c784'> Status</font>"));
        }
    }
    public void findViewById() {
        txt_sub_title = (TextView) findViewById(R.id.txt_sub_title);
        et_task_status = (EditText) findViewById(R.id.et_task_status);
        et_action_remark = (EditText) findViewById(R.id.et_action_remark);
        btn_update_status = (ImageView) findViewById(R.id.btn_update_status);
        back = (TextView) findViewById(R.id.back);
        recycleview_remark_history = (RecyclerView) findViewById(R.id.recycleview_remark_history);
        // The layout manager is set here, before init attaches the adapter, because a RecyclerView
        // lays out no items without one.
        recycleview_remark_history.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The font file must exist under the assets/fonts folder, or createFromAsset fails.
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        txt_sub_title.setTypeface(regular);

    }

    public void init() {
        // meeting_id falls back to 0 if the extra is absent. action_id has no fallback: the
        // Integer.parseInt calls below throw if it is missing or not numeric.
        if (getIntent() != null && getIntent().getExtras() != null) {
            meeting_id = getIntent().getExtras().getInt("meeting_id");
            Log.d("test--", "meeting_id--" + meeting_id);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            action_id = getIntent().getExtras().getString("action_id");
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            from_activity = getIntent().getExtras().getString("from_activity");
        }
        mydb = new DBHelper(ActivityUpdateStatusRemarks.this);
        // All three queries are keyed by the same numeric action id.
        model_action_point = mydb.get_action_point_details(Integer.parseInt(action_id));
        remark_list = mydb.get_action_remark_List(Integer.parseInt(action_id));
        user_list = mydb.get_action_user_List(Integer.parseInt(action_id));
        // The list is reversed before it reaches the adapter, so the history is shown in the
        // reverse of the order the database returns.
        Collections.reverse(remark_list);
        adapter_action_remark_history = new Adapter_Action_Remark_History(this, remark_list);
        recycleview_remark_history.setAdapter(adapter_action_remark_history);

        txt_sub_title.setText(model_action_point.action);
        action_assigned_user_id = model_action_point.action_assigned_to;
        user_assigned_id = model_action_point.action_assigned_to;
        String user_assigned_name = model_action_point.action_assigned_to_name;
        action_user_id = model_action_point.action_assigned_by;
        Log.d("test--", TAG + "--user_assigned_name--" + user_assigned_name);
        String task_type = model_action_point.action;
        deadline = model_action_point.deadline;
        orgin_source = model_action_point.origin_source;
        // The status is turned into a string, compared with "0" and parsed back. A stored status
        // of 2 selects task_array[1], "Completed", and sets task_completion_pos to 2. The status
        // must lie between 0 and 3 to index the array.
        String task_status = Integer.toString(model_action_point.status);

        // The chooser listener is attached before the field's text is set.
        setDropDown_task();
        if (!task_status.equals("0")) {
            et_task_status.setText(task_array[Integer.parseInt(task_status)-1]);
            task_completion_pos = Integer.parseInt(task_status);
        }
        str_user = model_action_point.action_user_id;
        str_group = model_action_point.action_group_id;

        //status 0 default,1 ongoing,2 completed

        et_task_status.setText(task_array[task_completion_pos-1]);
        // Defaults to an empty string. The non-assigner branch below parses this id as an int, so
        // it must be numeric there.
        String id = Application_Algn.getSharedPreferences().getString("id", "");

        // For the user who assigned the action, only status_for_all decides: a value of 2 hides
        // the button and locks both fields.
        if (id.equalsIgnoreCase("" + model_action_point.action_assigned_by)) {
            if (model_action_point.status_for_all == 2) {
                btn_update_status.setVisibility(View.GONE);
                et_task_status.setEnabled(false);
                et_action_remark.setEnabled(false);
            } else {
                btn_update_status.setVisibility(View.VISIBLE);
            }
        } else {
            // A user with no row of their own in user_list is locked out like a finished action.
            if (model_action_point.status_for_all == 2 || getUserPosition(user_list, Integer.parseInt(id)) < 0) {
                btn_update_status.setVisibility(View.GONE);
                et_task_status.setEnabled(false);
                et_action_remark.setEnabled(false);
            } else {
                // This position is always 0 or more here, because the condition above already sent
                // the -1 case to the locked branch.
                int user_position=getUserPosition(user_list,Integer.parseInt(id));
                // For an assignee, the (action_status, approved_status) pairs (0,0) and (2,1) show
                // the button, while (2,0) and (2,2) hide it and lock both fields. Any other pair
                // leaves the views as the layout defines them.
                if (user_list.get(user_position).action_status == 0 && user_list.get(user_position).approved_status == 0) {
                    btn_update_status.setVisibility(View.VISIBLE);

                } else if (user_list.get(user_position).action_status == 2 && user_list.get(user_position).approved_status == 0) {
                    btn_update_status.setVisibility(View.GONE);
                    et_task_status.setEnabled(false);
                    et_action_remark.setEnabled(false);

                } else if (user_list.get(user_position).action_status == 2 && user_list.get(user_position).approved_status ==1) {
                    btn_update_status.setVisibility(View.VISIBLE);

                } else if (user_list.get(user_position).action_status == 2 && user_list.get(user_position).approved_status ==2) {
                    btn_update_status.setVisibility(View.GONE);
                    et_task_status.setEnabled(false);
                    et_action_remark.setEnabled(false);

                }
            }

        }


    }


    public void clickEvent() {

        // UpdateData validates the input and may start the network save.
        btn_update_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("data",et_action_remark.getText().toString());
                UpdateData();
            }
        });

        // Closes the screen without saving.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void setDropDown_task() {
        // let's hide cursor from edittext because we don't need that
        et_task_status.setCursorVisible(false);
        // A tap opens a list dialog of task_array, so the status can only be one of the three
        // labels.
        et_task_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtills.clickableFalse(view);
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUpdateStatusRemarks.this);
                builder.setTitle("Task Completion");


                builder.setItems(task_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        int pos = which + 1;
                        Log.d("TaskPos", pos + "  " + task_array[which]);
                        et_task_status.setText(task_array[which]);
                        task_completion_pos = pos;
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * When the status field is editable, a remark is required only for a status other than
     * Ongoing. When it is locked, a remark is always required. In both cases the remark must be 1
     * to 300 characters, counted before trimming. Only then come the network check, the
     * double-click guards and the API call.
     */
    public void UpdateData() {

        if(et_task_status.isEnabled()) {
            if (task_completion_pos != 1) {
                if (et_action_remark.getText().toString().isEmpty()) {
                    et_action_remark.setCursorVisible(true);
                    et_action_remark.requestFocus();
                    Snackbar.make(et_action_remark, "Please enter task remark!", Snackbar.LENGTH_LONG).show();
                    return;
                }else if ( et_action_remark.getText().toString().length() > 300 ){
                    Snackbar.make(et_action_remark,"The maximum number of characters allowed is 300 !",Snackbar.LENGTH_LONG).show();
                    return;
                }
            }
        } else {
            if (et_action_remark.getText().toString().isEmpty()) {
                et_action_remark.setCursorVisible(true);
                et_action_remark.requestFocus();
                Snackbar.make(et_action_remark, "Please enter task remark!", Snackbar.LENGTH_LONG).show();
                return;
            }else if ( et_action_remark.getText().toString().length() > 300 ){
                Snackbar.make(et_action_remark,"The maximum number of characters allowed is 300 !",Snackbar.LENGTH_LONG).show();
                return;
            }
        }
        Log.d("datanew",et_action_remark.getText().toString());
        // mis-clicking prevention, using threshold of 600 ms
        if (AppUtills.isNetworkAvailable(context)) {

            if (SystemClock.uptimeMillis() - mLastClickTime <= MIN_CLICK_INTERVAL) {
                return;
            }

            // Blocks a second save while the previous one is still inside its 6-second window,
            // even if the button is reached another way.
            if(isViewClicked){
                return;
            }
            isViewClicked = true;
            btn_update_status.setEnabled(false);
            // The button comes back after 6000 ms whether or not the server has answered.
            startTimer(btn_update_status);

            call_complete_meeting_action_points_Api(Integer.parseInt(action_id));

        } else {
            Snackbar.make(btn_update_status, context.getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, here the main thread, so the delayed run
     * can touch the view.
     */
    private void startTimer(final View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isViewClicked = false;
                view.setEnabled(true);
            }
        }, 6000);
    }

    /**
     * Builds the request body from the loaded action point plus the chosen status and remark. Any
     * failure while building it shows an error dialog and sends nothing.
     */
    private void call_complete_meeting_action_points_Api(int id) {
        JSONObject finalObject = new JSONObject();
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat df_time = new SimpleDateFormat("hh:mm a");

        try {

            // An empty group id is replaced by the fixed value "20". The field keeps that value
            // for later saves from this screen.
            if(str_group.length() <= 0){
                str_group = "20";
            }

            finalObject.put("action_id", id);
            finalObject.put("muser", str_user);
            finalObject.put("mgroup", str_group);
            finalObject.put("action", model_action_point.action);
            // Formatting to dd/MM/yyyy and parsing back drops the time of day. The date is then
            // re-emitted as yyyy-MM-dd, and the original time is appended in 12-hour form, so a
            // 14:30 deadline gets the time part "02:30 PM". A null deadline throws and ends in the
            // error dialog.
            Date deadline_day = new SimpleDateFormat("dd/MM/yyyy").parse(df.format(deadline));
            finalObject.put("deadline", new SimpleDateFormat("yyyy-MM-dd").format(deadline_day) + " " + df_time.format(deadline));

            // status and action_status both carry the same 1-based value.
            finalObject.put("status", task_completion_pos);
            finalObject.put("action_status", task_completion_pos);
            // The remark is trimmed here, although the 300-character check ran on the untrimmed
            // text.
            finalObject.put("remark", et_action_remark.getText().toString().trim());
            finalObject.put("origin_source",orgin_source);
            finalObject.put("meeting_id",model_action_point.meeting_id);
            finalObject.put("wbs_id",model_action_point.wbs_id);

        } catch (Exception e) {
            e.printStackTrace();
            AppUtills.showAlertDialogOKSpinner(context, "Action Update Error");
            return;
        }
        Log.d("jsonobject", finalObject.toString());

        new Service_Call(context, "/action/save", finalObject, true, new MyServiceListener() {

            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                // Success needs both HTTP code 200 and a "status" of "1". Any other status shows
                // the server's message; any other code shows response_msg.
                if (response.response_code == 200) {
                    try {
                        JSONObject json_data = new JSONObject(response.data);

                        if(json_data.getString("status").equalsIgnoreCase("1")){

                        // The field is cleared so the next save starts empty. The history is then
                        // rebuilt from the database after the returned detail is stored, rather
                        // than by editing the old list.
                        et_action_remark.setText("");
                        JSONObject jsonObject_data = json_data.getJSONObject("action_detail");
                        mydb.insertData_action_point(jsonObject_data);
                        remark_list = mydb.get_action_remark_List(Integer.parseInt(action_id));
                        Collections.reverse(remark_list);
                        adapter_action_remark_history = new Adapter_Action_Remark_History(ActivityUpdateStatusRemarks.this,remark_list);
                        recycleview_remark_history.setAdapter(adapter_action_remark_history);
                        }else{
                            AppUtills.showAlertDialogOKSpinner(context, json_data.getString("message"));
                            Log.d("test--", "Error " + json_data.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", TAG + "--Exception--" + e);
                        AppUtills.showAlertDialogOKSpinner(context, "Action Update Error");
                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, response.response_msg);
                    Log.d("test--", "Exception " + response.response_msg);
                }
            }
        });
    }

    // Checks every entry; if none matches, -1 is returned.
    public int getUserPosition(List<Model_Action_Remark> list, int userId) {
        // An empty list, or a list without the user, returns -1.
        for (int i = 0; i < list.size(); i++) {
            Log.d("siddfsdfds11", userId + "  " + list.get(i).user_id+" "+i);
            // User ids are compared as ints, and the first match wins, so a duplicate user id
            // resolves to its earliest row.
            if (list.get(i).user_id==userId) {
                Log.d("siddfsdfds", userId + "  " + list.get(i).user_id);
                return i;
            }
        }
        return -1;
    }

}
