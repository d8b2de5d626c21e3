/*
 * Shows a dashboard with two tabs, one listing meetings from the local database and one listing
 * standalone action points, both limited to a date range. Every onResume runs getOffLineData,
 * which picks the range and runs three DBHelper queries. The range is the shared Application_Algn
 * start and end dates, or, when both are empty, a window from seven days ago to eight days ahead.
 * Meetings become inflated rows in linearlayoutone, and actions are handed to a RecyclerView
 * adapter. The status field remembers the chosen tab and decides which panel, or the empty-state
 * views, end up visible. The calendar dialog checks a new range, writes it to the shared dates and
 * reloads, while the search box filters the action adapter.
 */
package com.dorriDor.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.activity.Add_Review_Action;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.DrawerNewActivity;
import com.dorriDor.activity.Review_Action;
import com.dorriDor.adapter.Adapter_Independent_Action;
import com.dorriDor.offlineData.ApplicationPreference;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Notification_Status;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.utills.AppUtills;
import com.dorriDor.utills.CustomUserGuide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment whose views are bound in onCreateView and filled in onResume. findViewById and init
 * must therefore run before getOffLineData touches any view or list.
 */
public class Setup_action  extends Fragment
{
    /**
     * Root view inflated in onCreateView and passed on to the two layout builders.
     */
    private View view;
    /**
     * Replaced by a new DBHelper on every reload. setLinearLayoutOne also uses it to look up user
     * images, so it has to be set before any meeting row is built.
     */
    private DBHelper mydb;
    private DrawerNewActivity drawer_activity;
    private Dialog dialog = null;
    /**
     * Rows backing the action RecyclerView adapter. It is cleared and refilled from the joined
     * open and completed lists on each reload that finds actions.
     */
    private ArrayList<Model_TLI_Action> list_individual_action_points = new ArrayList<Model_TLI_Action>();
    /**
     * Meetings shown in linearlayoutone. Row click listeners read it by position when tapped, so
     * it must hold the rows of the latest reload.
     */
    private ArrayList<Model_TLI_Action> list_model_review_actions = new ArrayList<Model_TLI_Action>();
    private ApplicationPreference sp;
    private List<Model_Notification_Status> model_notification_statuses = new ArrayList<>();
    /**
     * Open action points for the range, with the completed ones appended after both lists are
     * reversed. Its size decides whether the action tab shows rows or the empty-state views.
     */
    private List<Model_TLI_Action> get_all_action_point_details_list;
    private List<Model_TLI_Action> completed_action_point_details_list;

    /**
     * Meeting entries for the range. Its size decides whether the meeting tab shows the scroll
     * view or the empty-state views.
     */
    private List<Model_TLI_Action> get_algn_meeting_List;

    private Typeface mTf;
    private String TAG = "Setup_action";
    private EditText inputSearch;
    private TextView no_record;

    public boolean notification_status = true;
    public boolean notification_complete = false;
    private ImageView img_plus;
    private ImageView img_calendar;

    /**
     * Routes the next picked date: false sends it to the start field and true to the end field.
     * The two row click listeners in showDialog set it just before a picker opens.
     */
    private boolean flag_date_selected = false;
    /**
     * Becomes true after the first filter call made while actions exist. From then on every text
     * change filters, whatever the list size.
     */
    public boolean search_condition = false;

    public RecyclerView action_independent;
    private ScrollView scrollview_first;
    private LinearLayout linearlayoutone, linearlayouttwo, linear_blank;


    private Button actions;
    private Button meetings;
    /**
     * Current tab, either action or meeting, starting as action. Because it is a field, a later
     * reload in onResume shows the same tab again.
     */
    public String status = "action";
    private ImageView search_icon;


    //  date_dailog
    //---Variable---
    public DatePickerDialog datePickerDialog;
    private static final int DATE_DIALOG_ID = 0;
    /**
     * Point at the views of the most recent dialog built by showDialog, which is where the date
     * listener writes its result.
     */
    public TextView text_start_date, text_end_date;




    /**
     * Rebuilt on every reload that reaches setLinearLayoutTwo. The search watcher always filters
     * through the newest instance.
     */
    public Adapter_Independent_Action adapter_Independent_Action;

    /**
     * Both date fields receive results through this one listener, and flag_date_selected decides
     * which field gets it, so the flag must be set before the picker is shown. Each result is
     * written to the dialog's TextView; a valid submit copies both into the shared Application_Algn
     * dates.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, so index 0 becomes 1 before formatting.
            monthOfYear = monthOfYear + 1;

            // Builds dd/MM/yyyy with zero padding, the same pattern the submit check parses. For
            // example, day 7 and month index 2 give 07/03 followed by the four-digit year.
            String strDt = (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "/" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "/" + year;
            if (flag_date_selected) {
                text_end_date.setTextColor(Color.BLACK);
                text_end_date.setText(strDt);
            } else {
                text_start_date.setTextColor(Color.BLACK);
                text_start_date.setText(strDt);
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Logged once per fragment creation, not on each resume.
        Application_Algn.getApp().trackScreenView("Dashboard Action");

        //data & time
        getCurrentDateTime();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragement_setup_action_new, container, false);
        Log.d("OnCreateView", "Action OnCreate");
        // Views must be bound before init attaches listeners to them, and both steps run before
        // onResume loads data into them.
        findViewById(view);
        init(view);
        // The cast throws ClassCastException if the host activity is not a DrawerNewActivity.
        drawer_activity = (DrawerNewActivity) getActivity();

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d("onResume", "OnResume Called");
        // Active activity
        Application_Algn.activityResumed();
        // Reloading on every resume means data changed while another screen was in front is shown
        // on return, and the saved tab is applied again.
        getOffLineData();
    }


    /***get data from local database***/
    private void getOffLineData()
    {
        // A fresh helper is made on each reload and kept in mydb for the meeting row builder.
        mydb = new DBHelper(getContext());

        // Both shared dates empty means no filter has been submitted yet, so a window relative to
        // today is used.
        if (Application_Algn.start_date.equals("") && Application_Algn.end_date.equals("")) {
            Calendar c = Calendar.getInstance();
            // The calendar moves back 7 days, then forward 15 from there, so the window runs from
            // today minus 7 to today plus 8, which is 16 calendar days including both ends.
            c.add(Calendar.DATE, -7);
            Date start_date = c.getTime();
            c.add(Calendar.DATE, 15);
            Date end_date = c.getTime();
            // Same dd/MM/yyyy pattern the filter dialog stores, so both branches give the queries
            // dates in one text format. The default window is not saved to Application_Algn, so it
            // is worked out again on every reload.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String start_date_str = dateFormat.format(start_date);
            String end_date_str = dateFormat.format(end_date);

            // The first boolean is true here and false in the filtered branch below. The other
            // arguments are the same in both.
            get_algn_meeting_List = mydb.get_all_dependent_action_point_details_list(-1,0,start_date_str,end_date_str,true,true,false);

            // Open and completed actions are fetched separately and joined after reversal, so
            // completed rows always follow the open ones.
            get_all_action_point_details_list = mydb.get_all_indpendent_action_point_details_list(start_date_str,end_date_str,true);
            completed_action_point_details_list = mydb.get_all_indpendent_completed_action_point_details_list(start_date_str,end_date_str,true);
            Log.d("completeData", completed_action_point_details_list.size()+"   Robin");

            // Each list is reversed on its own before the two action lists are joined, so the rows
            // of the completed list always come after the rows of the first action list.
            Collections.reverse(get_algn_meeting_List);
            Collections.reverse(get_all_action_point_details_list);
            Collections.reverse(completed_action_point_details_list);

            get_all_action_point_details_list.addAll(completed_action_point_details_list);


        } else {
            // Uses the range stored by a valid submit in showDialog, still as dd/MM/yyyy text.
            get_algn_meeting_List = mydb.get_all_dependent_action_point_details_list(-1, 0, Application_Algn.start_date, Application_Algn.end_date, false, true, false);

            get_all_action_point_details_list = mydb.get_all_indpendent_action_point_details_list(Application_Algn.start_date, Application_Algn.end_date,false);
            completed_action_point_details_list = mydb.get_all_indpendent_completed_action_point_details_list(Application_Algn.start_date,Application_Algn.end_date,false);
            Log.d("completeData", completed_action_point_details_list.size()+"   Robin");
            Collections.reverse(get_algn_meeting_List);
            Collections.reverse(get_all_action_point_details_list);
            Collections.reverse(completed_action_point_details_list);

            get_all_action_point_details_list.addAll(completed_action_point_details_list);
        }

        // With both lists empty, only the empty-state views show. The row builders are skipped, so
        // the rows and adapter from an earlier reload stay in place, just hidden.
        if (get_algn_meeting_List.size() == 0 && get_all_action_point_details_list.size() == 0) {
            linear_blank.setVisibility(View.VISIBLE);
            no_record.setVisibility(View.VISIBLE);
            scrollview_first.setVisibility(View.GONE);
            linearlayouttwo.setVisibility(View.GONE);
        } else {
            linear_blank.setVisibility(View.GONE);
            no_record.setVisibility(View.GONE);
            // Cleared so that meeting rows from an earlier reload cannot carry over into this one.
            list_model_review_actions.clear();

            /***Get meetings Data****/
            if (get_algn_meeting_List.size() > 0) {
                linear_blank.setVisibility(View.GONE);
                no_record.setVisibility(View.GONE);
                scrollview_first.setVisibility(View.GONE);

                list_model_review_actions.clear();
                for (int i = 0; i < get_algn_meeting_List.size(); i++) {
                    list_model_review_actions.add(get_algn_meeting_List.get(i));
                }
            } else {
                linear_blank.setVisibility(View.VISIBLE);
                no_record.setVisibility(View.VISIBLE);
                scrollview_first.setVisibility(View.GONE);
            }
            /*********Create first layout(after call layout method)**********/
            setLinearLayoutOne(view);

            /*********Action data*********/
            if (get_all_action_point_details_list != null && get_all_action_point_details_list.size() > 0) {
                no_record.setVisibility(View.GONE);
                linearlayouttwo.setVisibility(View.VISIBLE);

                /**add Action data into Action Array(created for show data in the second layout)**/
                list_individual_action_points.clear();
                // Copies rows one by one into the list the adapter is built on.
                for (int i = 0; i < get_all_action_point_details_list.size(); i++)
                {
                    list_individual_action_points.add(get_all_action_point_details_list.get(i));
                }
            } else {
                // No actions: the panel is hidden, but setLinearLayoutTwo below still runs and
                // builds an adapter over the list as it stands.
                linearlayouttwo.setVisibility(View.GONE);
            }

            /*********Create second layout(after setLayout method)***********/
            setLinearLayoutTwo(view);
        }



        // Final visibility shows only the current tab's panel, or the empty-state views if that
        // tab's list is empty. The other tab's data is loaded but stays hidden. Any status other
        // than action or meeting leaves visibility as set above, though the shown code only
        // assigns those two.
        if (status.equalsIgnoreCase("action"))
        {
            // The active tab's label uses colorPrimary and the other black, matching what the tab
            // buttons do when tapped.
            actions.setTextColor(getResources().getColor(R.color.colorPrimary));
            meetings.setTextColor(getResources().getColor(R.color.black_color));
            if (get_all_action_point_details_list.size() > 0) {
                scrollview_first.setVisibility(View.GONE);
                linearlayouttwo.setVisibility(View.VISIBLE);
                linear_blank.setVisibility(View.GONE);
                no_record.setVisibility(View.GONE);
            } else {
                scrollview_first.setVisibility(View.GONE);
                linearlayouttwo.setVisibility(View.GONE);
                linear_blank.setVisibility(View.VISIBLE);
                no_record.setVisibility(View.VISIBLE);
            }

        } else if (status.equalsIgnoreCase("meeting"))
        {
            actions.setTextColor(getResources().getColor(R.color.black_color));
            meetings.setTextColor(getResources().getColor(R.color.colorPrimary));
            if (get_algn_meeting_List.size() > 0) {
                scrollview_first.setVisibility(View.VISIBLE);
                linearlayouttwo.setVisibility(View.GONE);
                linear_blank.setVisibility(View.GONE);
                no_record.setVisibility(View.GONE);
            }
            else
            {
                scrollview_first.setVisibility(View.GONE);
                linearlayouttwo.setVisibility(View.GONE);
                linear_blank.setVisibility(View.VISIBLE);
                no_record.setVisibility(View.VISIBLE);
            }
        }
    }
    /***findById(views)***/

    private void findViewById(View view)
    {
        // Preference store read by the tab buttons to decide whether to show the first-time guide
        // instead of switching tabs.
        sp = new ApplicationPreference(getContext());
        action_independent = (RecyclerView) view.findViewById(R.id.action_independent);
        inputSearch = (EditText) view.findViewById(R.id.inputSearch);
        search_icon = (ImageView) view.findViewById(R.id.search_icon);
        linearlayoutone = (LinearLayout) view.findViewById(R.id.linearlayoutone);
        linearlayouttwo = (LinearLayout) view.findViewById(R.id.linearlayouttwo);
        scrollview_first = (ScrollView) view.findViewById(R.id.scrollview_first);
        linear_blank = (LinearLayout) view.findViewById(R.id.linear_blank);
        no_record = (TextView) view.findViewById(R.id.no_record);
        img_plus = (ImageView) view.findViewById(R.id.img_plus);
        img_calendar = (ImageView)view.findViewById(R.id.img_calendar);
        actions = (Button) view.findViewById(R.id.actions);
        meetings = (Button) view.findViewById(R.id.meetings);

        // Loaded from the asset root, unlike the row font, which comes from a fonts folder.
        mTf = Typeface.createFromAsset(getResources().getAssets(), "OpenSans-Regular.ttf");
        no_record.setTypeface(mTf);
    }
    /*************** Action Listener ****************/

    private void init(View v)
    {
        Log.d("test--", TAG + " init setupAction--");
        // A vertical linear manager is set once here; each reload only swaps the adapter.
        action_independent.setLayoutManager(new LinearLayoutManager(getActivity()));

        /*add new action*/
        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application_Algn.getApp().trackEvent("Dashboard Action", "Move on Action Page", "Add New Action");
                //set the limit for the button click...
                AppUtills.clickableFalse(v);
                // Opens the add screen with wbs_id set to 0. The lists refresh through onResume
                // when the user comes back.
                startActivity(new Intent(getActivity(), Add_Review_Action.class).putExtra("wbs_id", 0));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        /*Calendar Button(used this option for the filter Action according to the dates)*/
        img_calendar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Application_Algn.getApp().trackEvent("Dashboard Action", "Filter", "Action Filter");
                AppUtills.clickableFalse(v);
                // Opens the range dialog. Its submit button stores the range and reloads.
                showDialog();
            }
        });

        actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Application_Algn.getApp().trackEvent(getString(R.string.category_Action),getString(R.string.category_ActionFilter),getString(R.string.label_Das_ActFilter));

                // While this preference reads false, a tap only shows the guide dialog, and the
                // tab, colors and panels do not change.
                if (!sp.getFirstTimeAdhocAction()) {
                    CustomUserGuide.newInstance("fabP", getString(R.string.adhoc_act))
                            .show(getFragmentManager(), "MyDialogFragment");
                } else {
                    actions.setTextColor(getResources().getColor(R.color.colorPrimary));
                    meetings.setTextColor(getResources().getColor(R.color.black_color));
                    // Saving the tab lets the next reload in getOffLineData show this same panel.
                    status = "action";
                    if (get_all_action_point_details_list.size() > 0) {
                        scrollview_first.setVisibility(View.GONE);
                        linearlayouttwo.setVisibility(View.VISIBLE);
                        linear_blank.setVisibility(View.GONE);
                        no_record.setVisibility(View.GONE);
                    } else {
                        scrollview_first.setVisibility(View.GONE);
                        linearlayouttwo.setVisibility(View.GONE);
                        linear_blank.setVisibility(View.VISIBLE);
                        no_record.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        meetings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Application_Algn.getApp().trackEvent(getString(R.string.category_DIsplayMeeting),getString(R.string.action_MeetingAction),getString(R.string.label_MeetingDisplayed));
                // Same gate as the action tab, using the meeting guide preference and text.
                if (!sp.getFirstTimeMeetingAction()) {
                    CustomUserGuide.newInstance("fabP", getString(R.string.meeting_act))
                            .show(getFragmentManager(), "MyDialogFragment");
                } else {

                    actions.setTextColor(getResources().getColor(R.color.black_color));
                    meetings.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // Remembered so that later reloads show the meeting panel.
                    status = "meeting";
                    if (get_algn_meeting_List.size() > 0) {
                        scrollview_first.setVisibility(View.VISIBLE);
                        linearlayouttwo.setVisibility(View.GONE);
                        linear_blank.setVisibility(View.GONE);
                        no_record.setVisibility(View.GONE);

                    } else {
                        scrollview_first.setVisibility(View.GONE);
                        linearlayouttwo.setVisibility(View.GONE);
                        linear_blank.setVisibility(View.VISIBLE);
                        no_record.setVisibility(View.VISIBLE);

                    }
                }
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The first filter needs at least one action row. That also guarantees the adapter
                // exists, since setLinearLayoutTwo runs right after that list is filled. After
                // that, search_condition keeps filtering on every change.
                if (search_condition == true) {
                    adapter_Independent_Action.filter(s.toString());
                } else if (list_individual_action_points.size() > 0) {
                    adapter_Independent_Action.filter(s.toString());
                    search_condition = true;

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    //setup First linearlayout
    private void setLinearLayoutOne(View view)
    {
        // Clearing first stops a reload from adding the meeting rows a second time.
        linearlayoutone.removeAllViews();

        for (int i = 0; i < list_model_review_actions.size(); i++) {
            // One row per meeting, inflated without a parent and added to linearlayoutone at the
            // end of the loop body.
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_setupaction, null);
            // Final copy of the index for the listener. The list is read at tap time, so a row
            // opens whatever entry sits at that index in the latest list.
            final int position = i;
            view1.findViewById(R.id.rl_setup_calendar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.clickableFalse(v);
                    // Passes the meeting's action as the title, plus meeting_id and parent_id.
                    // is_add_btn_show is sent as the text false and from_activity as a fixed tag.
                    Intent intent = new Intent(getContext(), Review_Action.class);
                    intent.putExtra("title_name", list_model_review_actions.get(position).action);
                    intent.putExtra("is_add_btn_show", "false");
                    intent.putExtra("from_activity", "setup_action_today_meeting");
                    intent.putExtra("meeting_id", list_model_review_actions.get(position).meeting_id);
                    intent.putExtra("parent_id", list_model_review_actions.get(position).parent_id);
                    // SINGLE_TOP reuses a Review_Action already at the top of the task instead of
                    // stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

            TextView tv_main_inflate_setupweekly = (TextView) view1.findViewById(R.id.tv_main_inflate_setupweekly);
            CircleImageView user_image = (CircleImageView)view1.findViewById(R.id.user_image);
            TextView tv_time_inflate_setupweekly = (TextView) view1.findViewById(R.id.tv_time_inflate_setupweekly);

            //font design
            Typeface mTf;
            // The font is read from assets again for each row.
            mTf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
            tv_main_inflate_setupweekly.setTypeface(mTf);
            tv_time_inflate_setupweekly.setTypeface(mTf);

            /**get user image from the local database**/
            String image_url = mydb.get_user_image(list_model_review_actions.get(i).action_assigned_by);
            Glide.with(getActivity())
                    .load(image_url)
                    .placeholder(R.drawable.dummy_image)
                    .error(R.drawable.dummy_image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(user_image);

            String start_Time = list_model_review_actions.get(i).meeting_start_datetime.toString();
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy");
            SimpleDateFormat sdf3 = new SimpleDateFormat("E");
            SimpleDateFormat sdf4 = new SimpleDateFormat("hh:mm a");
            TextView tv_date_inflate_setupweekly = (TextView) view1.findViewById(R.id.tv_sub_inflate_setupweekly);
            // The date is shown as MMM dd, yyyy, and the time line joins start and end as hh:mm a,
            // for example 09:00 AM - 10:30 AM, both in the default locale.
            tv_date_inflate_setupweekly.setText(" " + sdf2.format(list_model_review_actions.get(i).meeting_start_datetime));
            tv_main_inflate_setupweekly.setText(list_model_review_actions.get(i).meeting_name);
            tv_time_inflate_setupweekly.setText(" " + sdf4.format(list_model_review_actions.get(i).meeting_start_datetime) + " - " + sdf4.format(list_model_review_actions.get(i).meeting_end_datetime));
            try {
                Integer.toString(list_model_review_actions.get(i).meeting_type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //set the linearlayout into the Scrollview
            linearlayoutone.addView(view1);
        }
    }

    private void setLinearLayoutTwo(View view)
    {

        // A new adapter over the shared action list replaces the previous one on every reload, so
        // filtering always works on current rows.
        adapter_Independent_Action = new Adapter_Independent_Action(getActivity(), list_individual_action_points);
        action_independent.setAdapter(adapter_Independent_Action);

    }

    /**
     * Pads to two digits: 7 gives 07 and 12 stays 12. Any value below 10, negatives included, gets
     * the 0 prefix.
     */
    private static String utilTime(int value) {
        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the activityResumed call in onResume.
        Application_Algn.activityPaused();
    }

    public void showDialog()
    {
        // This local dialog hides the dialog field, so the submit listener closes this instance
        // while the field stays null.
        final Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.custom_date_selection_dialog);
        // Taps outside do not close it. Only submit with a valid range, or the back key, does.
        dialog.setCanceledOnTouchOutside(false);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);

        // The shared TextView fields now point at this dialog's views, so the date listener fills
        // this dialog.
        text_start_date = (TextView) dialog.findViewById(R.id.text_start_date);
        text_end_date = (TextView) dialog.findViewById(R.id.text_end_date);

        RelativeLayout relative_startdate = (RelativeLayout) dialog.findViewById(R.id.relative_startdate);
        RelativeLayout relative_enddate = (RelativeLayout) dialog.findViewById(R.id.relative_enddate);
        final Button submit = (Button) dialog.findViewById(R.id.submit);

        // Pre-fills the shared range. Both fields are empty until the first valid submit, because
        // the default window is never stored.
        text_start_date.setText(Application_Algn.start_date);
        text_end_date.setText(Application_Algn.end_date);


        relative_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                // A cleared flag sends the picked date to the start field; the error mark is
                // removed before the picker opens.
                flag_date_selected = false;
                text_start_date.setError(null);
                // Opens at the date captured in onCreate, not at the date already shown in the
                // field.
                datePickerDialog = new DatePickerDialog(getContext(), R.style.AppTheme_dialog,
                        pDateSetListener, pYear, pMonth, pDay);
                datePickerDialog.show();

            }
        });

        relative_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                // A set flag sends the picked date to the end field.
                flag_date_selected = true;
                text_end_date.setError(null);
                datePickerDialog = new DatePickerDialog(getContext(), R.style.AppTheme_dialog,
                        pDateSetListener, pYear, pMonth, pDay);
                datePickerDialog.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order: the start date is present, the end date is
                // present, both parse, start is not after end, and end is not after the limit from
                // AppUtills.getDateAfterAddDay(startDate, 31). Both bounds are inclusive. A valid
                // submit stores the two dates as the shared range, reloads and closes.
                if (!text_start_date.getText().toString().isEmpty()) {
                    if (!text_end_date.getText().toString().isEmpty()) {
                        // Same pattern the date listener writes and getOffLineData uses for its
                        // window.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date startDate = null;
                        Date endDate = null;
                        try {
                            startDate = simpleDateFormat.parse(text_start_date.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            endDate = simpleDateFormat.parse(text_end_date.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A text that fails to parse leaves its Date null and falls to the last
                        // else, which shows the start-after-end message.
                        if (startDate != null && endDate != null) {
                            // Equal dates pass, so a single-day range is accepted.
                            if (startDate.before(endDate) || startDate.equals(endDate)) {


                                // The limit from getDateAfterAddDay is computed twice with the
                                // same arguments, and an end date equal to it is still accepted.
                                if (endDate.before(AppUtills.getDateAfterAddDay(startDate, 31)) || endDate.equals(AppUtills.getDateAfterAddDay(startDate, 31))) {
                                    Log.d("filter", startDate.toString() + "  " + endDate.toString());
                                    // Storing the text makes the shared dates non-empty, so this
                                    // reload and every later one in onResume take the filtered
                                    // branch.
                                    Application_Algn.start_date = text_start_date.getText().toString();
                                    Application_Algn.end_date = text_end_date.getText().toString();
                                    // Reloads before closing, so the panels show the new range as
                                    // soon as the dialog goes away.
                                    getOffLineData();
                                    dialog.dismiss();
                                } else {
                                    Snackbar.make(submit, "End date cannot be greater than Start date +31 days.",
                                            Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                Snackbar.make(submit, "Start date cannot be greater than end date.",
                                        Snackbar.LENGTH_LONG).show();
                            }
                        } else
                            Snackbar.make(submit, "Start date cannot be greater than end date.",
                                    Snackbar.LENGTH_LONG).show();

                    } else {
                        // Shown when a start date is set but the end field is still empty.
                        Toast.makeText(getContext(), "Please select end date", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Please select start date", Toast.LENGTH_LONG).show();
                }
            }
        });


        // dialog title
        dialog_title.setText(Html.fromHtml("<font color='#00000'>SELECT </font>" +
                "<font color='#009f5d'>START </font>" +
                "<font color='#00000'>AND </font>" +
                "<font color='#009f5d'>END </font>" +
                "<font color='#00000'>DATE </font>"));

        // The dialog is built fresh on each call, so earlier instances are not reused.
        dialog.show();

    }

    /**
     * Today's year, zero-based month and day, captured once in onCreate as the starting date for
     * both pickers.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    private void getCurrentDateTime() {
        // Calendar.MONTH is already zero-based, as DatePickerDialog expects, so no adjustment is
        // needed here, unlike in the date listener.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

    }
}
