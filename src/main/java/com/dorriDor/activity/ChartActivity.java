/*
 * Shows a per-user analysis screen of meetings and action points in two ways: a WebView loading
 * the server's graph page for the stored user id, and native charts filled from a get_graph
 * service call. onCreate sets up the WebView only when the network is available, binds the chart
 * views and calls get_Graph. The get_Graph callback copies the response fields into string fields
 * and then calls updateCharts. updateCharts parses those strings, builds the bar and pie data, and
 * animates the donut with a Timer that onDestroy cancels. A date picker writes dd/MM/yyyy text
 * into start or end date views, while get_Graph sends start_date and end_date as its filter.
 */
package com.dorriDor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dorriDor.R;
import com.dorriDor.chart.DonutProgress;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class ChartActivity extends AppCompatActivity {

  /**
   * Created only on the online path in onCreate, so it stays null when the device is offline;
   * later uses either check for null or run inside a try.
   */
  private ProgressDialog progressDialog;
  private Context context = ChartActivity.this;
  private LinearLayout main_layout;

  /**
   * Drives the donut animation; it is replaced on each updateCharts(true) with a non-zero
   * completed count, and is cancelled by the animation's last tick or in onDestroy.
   */
  private Timer timer;
  private DBHelper mydb;

  private TextView total_meeting_bar, tv_total_meeting_chart, tv_totalcircular_remaining,
          tv_totalcircular_total_count, tv_totalcircular_completed;
  private BarChart barChart;
  private PieChart pie_chart;
  private DonutProgress donut_progress;
  private Typeface mTf;
  private TextView general_meeting, team_review_meeting, customer_meeting,
          btn_filter, tv_start_date, tv_end_date;
  /**
   * Chooses which view onDateSet writes: true for the end date, false for the start date.
   */
  private boolean flag_date_selected = false;
  private static final int DATE_DIALOG_ID = 0;
  /**
   * Initial date for the picker dialog, filled from the current calendar by getCurrentDateTime;
   * Calendar.MONTH makes pMonth zero-based.
   */
  private int pYear;
  private int pMonth;
  private int pDay;
  /**
   * Raw values from the get_graph response, kept as strings and parsed only when drawn, so a
   * non-numeric value throws inside updateCharts or the chart builders.
   */
  private String Meeting, MeetingCancel, MeetingAttend, TotalMeetingType,
          TotalGeneralMeeting, TotalCustomerMeeting, TotalTeamReviewMeeting,
          MeetingSnooze, totalActionPoint, ActionPointCompelete;
  /**
   * Filter range sent by get_Graph; both start empty, so the first request goes out with empty
   * date_from and date_to.
   */
  private String start_date = "", end_date = "";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chart);

    WebView wv = (WebView) findViewById(R.id.webview);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Analysis </font>"));

    try {
      // Only the WebView depends on this check; the view binding and get_Graph below run whether
      // or not the network is available.
      if (AppUtills.isNetworkAvailable(context)) {
        progressDialog = new ProgressDialog(this);

        wv.setWebChromeClient(new WebChromeClient() {
          public void onProgressChanged(WebView view, int progress) {
            // Activities and WebViews measure progress with different scales.
            try {
              // The dialog is configured and shown on every progress callback and dismissed once
              // progress reaches 100; any exception dismisses it as well.
              progressDialog.setTitle(getString(R.string.progress_title));
              progressDialog.setMessage(getString(R.string.progress_msg));
              progressDialog.setCancelable(false);
              progressDialog.show();
              // Scales the WebView's 0–100 value to the activity's 0–10000 progress range, so 50
              // becomes 5000.
              setProgress(progress * 100);
              if (progress == 100) {
                progressDialog.dismiss();
              }
            } catch (Exception e) {
              progressDialog.dismiss();
              Log.d("test--", "Error in show chartActivity ---");
              e.printStackTrace();
            }
          }
        });

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Cache and history are cleared before loading, so the page is fetched fresh each time the
        // screen opens.
        wv.clearCache(true);
        wv.clearHistory();

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        wv.setWebViewClient(new WebViewClient());
        WebSettings webSettings1 = wv.getSettings();
        webSettings1.setJavaScriptEnabled(true);
        Log.d("graph_url", AppUtills.WebURLBase + "/graph?user_id=" + Application_Algn.getSharedPreferences().getString("id", ""));
        // The user id comes from the shared preferences key "id"; with no stored id an empty value
        // is sent.
        wv.loadUrl(AppUtills.WebURLBase + "/graph?user_id=" + Application_Algn.getSharedPreferences().getString("id", ""));
      } else {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        Snackbar.make(wv, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      Log.d("test--", "Error in show chartActivity ---");
      e.printStackTrace();
    }
    main_layout = (LinearLayout) findViewById(R.id.main_layout);
    total_meeting_bar = (TextView) findViewById(R.id.total_meeting_bar);
    tv_total_meeting_chart = (TextView) findViewById(R.id.tv_total_meeting_chart);
    tv_totalcircular_total_count = (TextView) findViewById(R.id.tv_totalcircular_total_count);
    tv_totalcircular_completed = (TextView) findViewById(R.id.tv_totalcircular_completed);
    tv_totalcircular_remaining = (TextView) findViewById(R.id.tv_totalcircular_remaining);
    barChart = (BarChart) findViewById(R.id.barChart);
    pie_chart = (PieChart) findViewById(R.id.pie_chart);
    donut_progress = (DonutProgress) findViewById(R.id.donut_progress);
    general_meeting = (TextView) findViewById(R.id.general_meeting);
    team_review_meeting = (TextView) findViewById(R.id.team_review_meeting);
    customer_meeting = (TextView) findViewById(R.id.customer_meeting);
    // Runs after every view is bound, because its callback writes into these views.
    get_Graph();
  }

  /**
   * With online true, fills the labels, builds both charts and starts the donut animation; with
   * false it only makes main_layout visible. get_Graph's callback calls it with true on success
   * and then with false for every parsed response, so the layout shows even when the status is not
   * success.
   */
  void updateCharts(boolean online) {
    if (online) {
      main_layout.setVisibility(View.VISIBLE);
      total_meeting_bar.setText("Total : " + Meeting);
      tv_totalcircular_total_count.setText("Total Action : " + totalActionPoint);
      tv_totalcircular_completed.setText("Completed Action : " + Integer.parseInt(ActionPointCompelete));
      // Remaining is derived: totalActionPoint "10" and ActionPointCompelete "4" give "Remaining
      // Action : 6".
      tv_totalcircular_remaining.setText("Remaining Action : " + (Integer.parseInt(totalActionPoint) - Integer.parseInt(ActionPointCompelete)) + "");
      tv_total_meeting_chart.setText("Total Meetings : " + TotalMeetingType);
      generateDataBar();
      generateDataPie();

      // A zero text size hides the slice labels, which generateDataPie leaves empty anyway.
      pie_chart.setEntryLabelTextSize(0f);
      pie_chart.setEntryLabelTypeface(mTf);

      pie_chart.setDrawMarkers(true);
      pie_chart.setDrawSliceText(true);
      pie_chart.setDrawSlicesUnderHole(true);
      pie_chart.setDragDecelerationEnabled(true);
      // generateDataPie must run first because getData() returns the data it sets; turning values
      // off here overrides the setDrawValues(true) made inside it, so slice values are not drawn.
      pie_chart.getData().setDrawValues(false);
      // The trimmed string is compared with "0", so a completed count of zero skips the animation
      // and shows 0 directly.
      if (!ActionPointCompelete.trim().equals("0")) {
        final double TotalActionPer = Double.parseDouble(ActionPointCompelete) / Double.parseDouble(totalActionPoint);
        // The cast truncates: 4 of 10 gives 0.4 and a target of 40, while 2 of 3 gives 66.67 and a
        // target of 66.
        final int targetPercent = (int) (TotalActionPer * 100);
        final Handler handler = new Handler();
        // Animates the donut from 0 up to the completed percentage
        final TimerTask runnable = new TimerTask() {
          int progress = 0;

          @Override
          public void run() {
            handler.post(new Runnable() {
              @Override
              public void run() {
                if (AppUtills.showLogs)
                  Log.e("new_action_pers", targetPercent + "");

                // The last tick draws progress + 1 and cancels the shared timer; with a target of
                // 40, ticks draw 0 to 38, then progress 39 meets the test and 40 is drawn. A
                // target of 0 or 1 stops on the first tick, drawing 1.
                if (progress >= (targetPercent - 1)) {
                  timer.cancel();
                  donut_progress.setProgress(progress + 1);
                  donut_progress.setDonut_progress((progress + 1) + "");
                } else {
                  donut_progress.setProgress(progress);
                  donut_progress.setDonut_progress(progress + "");
                  progress++;
                }

              }
            });
          }
        };
        timer = new Timer();
        // Ticks every 20 ms with no initial delay, so a target of 40 takes about 40 ticks, roughly
        // 0.8 s.
        timer.schedule(runnable, 0, 20);
      } else {
        donut_progress.setProgress(0f);
        donut_progress.setDonut_progress(0 + "");
      }
    } else {
      main_layout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every item returns true, but only the home (up) arrow acts: it closes the screen and plays
    // the bottom_down exit animation.
    if (item.getItemId() == android.R.id.home) {
      finish();
      overridePendingTransition(R.anim.bottom_down, 0);
    }
    return true;
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    switch (id) {
      // Only DATE_DIALOG_ID yields a dialog; the picker opens on pYear, pMonth and pDay, which
      // stay 0 until getCurrentDateTime runs.
      case DATE_DIALOG_ID:
        return new DatePickerDialog(this, R.style.AppTheme_dialog, pDateSetListener, pYear, pMonth, pDay);
    }
    return null;
  }

  private void getCurrentDateTime() {

    final Calendar c = Calendar.getInstance();
    pYear = c.get(Calendar.YEAR);
    pMonth = c.get(Calendar.MONTH);
    pDay = c.get(Calendar.DAY_OF_MONTH);
  }

  private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      // Builds dd/MM/yyyy with zero padding; the picker's month is zero-based, so day 5 and
      // monthOfYear 2 give "05/03/" followed by the year.
      String date = (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "/" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "/" + year;
      if (flag_date_selected) {
        tv_end_date.setTextColor(Color.BLACK);
        tv_end_date.setText(date);
      } else {
        tv_start_date.setTextColor(Color.BLACK);
        tv_start_date.setText(date);
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // timer is set only once an animation starts, hence the null check; cancelling stops further
    // ticks after the screen is gone.
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Builds a three-bar chart of snoozed, cancelled and attended meetings at x positions 0, 1 and
   * 2, coloured green, red and yellow in that order, with both y axes fixed from 0 to the Meeting
   * total.
   */
  private void generateDataBar() {
    ArrayList<BarEntry> values = new ArrayList<>();
    values.clear();
    values.add(new BarEntry(0, Float.parseFloat(MeetingSnooze)));
    values.add(new BarEntry(1, Float.parseFloat(MeetingCancel)));
    values.add(new BarEntry(2, Float.parseFloat(MeetingAttend)));
    int[] colours = new int[]{getResources().getColor(R.color.bar_chart_green),
            getResources().getColor(R.color.bar_chart_red),
            getResources().getColor(R.color.bar_chart_yellow)};

    BarDataSet set;
    set = new BarDataSet(values, "");
    set.setColors(colours);
    set.setValueFormatter(new IValueFormatter() {
      @Override
      public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Drops the fraction so bars are labelled as whole counts, e.g. 3.0 is shown as "3".
        return (int) value + "";
      }
    });
    set.setHighLightAlpha(255);

    BarData data = new BarData(set);
    data.setBarWidth(0.25f); // set custom bar width
    barChart.getDescription().setEnabled(false);
    barChart.setDrawGridBackground(false);
    barChart.setDrawBarShadow(false);
    // Touch, scaling and double-tap zoom are all disabled, so the chart is display-only.
    barChart.setTouchEnabled(false);


    XAxis xl = barChart.getXAxis();
    xl.setPosition(XAxis.XAxisPosition.BOTTOM);
    xl.setTypeface(mTf);
    xl.setDrawGridLines(false);
    xl.setDrawAxisLine(true);
    // The x axis line is drawn but its labels are hidden; the bars are told apart by colour alone.
    xl.setDrawLabels(false);

    YAxis leftAxis = barChart.getAxisLeft();
    leftAxis.setTypeface(mTf);
    leftAxis.setLabelCount(5, false);
    leftAxis.setSpaceTop(20f);
    leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
    // The scale runs to the total meeting count, so each bar reads against all meetings.
    leftAxis.setAxisMaximum(Float.parseFloat(Meeting));

    YAxis rightAxis = barChart.getAxisRight();
    rightAxis.setTypeface(mTf);
    rightAxis.setLabelCount(5, false);
    rightAxis.setSpaceTop(20f);
    rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
    rightAxis.setAxisMaximum(Float.parseFloat(Meeting));
    rightAxis.setDrawTopYLabelEntry(false);
    // The right axis repeats the left axis range but hides its labels.
    rightAxis.setDrawLabels(false);

    data.setValueTypeface(mTf);
    barChart.setData(data);
    barChart.setFitBars(true);
    barChart.setDoubleTapToZoomEnabled(false);
    barChart.setScaleEnabled(false);
    barChart.invalidate();
    barChart.animateY(700);
  }


  /**
   * Builds a pie of general, team review and customer meeting counts in that order, coloured
   * green, blue and pink, with empty slice labels; the three TextViews beside it carry the names
   * and numbers.
   */
  private void generateDataPie() {

    ArrayList<PieEntry> values = new ArrayList<>();

    // Integer.parseInt throws on a missing or non-numeric count, which get_Graph's catch turns
    // into an alert.
    int[] meetingCounts = {Integer.parseInt(TotalGeneralMeeting), Integer.parseInt(TotalTeamReviewMeeting), Integer.parseInt(TotalCustomerMeeting)};
    String[] labels = {"", "", ""};
    for (int i = 0; i < meetingCounts.length; i++) {
      values.add(new PieEntry(meetingCounts[i], labels[i]));
    }

    PieDataSet set1 = new PieDataSet(values, "");
    int[] colours = new int[]{getResources().getColor(R.color.pie_chart_green),
            getResources().getColor(R.color.pie_chart_blue),
            getResources().getColor(R.color.pie_chart_pink)
    };

    set1.setSliceSpace(0f);
    set1.setColors(colours);

    PieData data = new PieData(set1);
    pie_chart.getDescription().setEnabled(false);
    pie_chart.setHoleRadius(30f);
    pie_chart.setTransparentCircleRadius(500f);
    pie_chart.setCenterTextTypeface(mTf);
    pie_chart.setCenterTextSize(9);
    pie_chart.setUsePercentValues(true);
    pie_chart.setExtraOffsets(5, 12, 2, 0);
    pie_chart.setHighlightPerTapEnabled(true);

    // This later call cancels the true set a few lines up, so the slices keep raw counts rather
    // than percentages; the text views below append "%" to those raw counts.
    pie_chart.setUsePercentValues(false);
    general_meeting.setText("GENERAL MEETING : " + TotalGeneralMeeting + "%");
    team_review_meeting.setText("TEAM REVIEW MEETING : " + TotalTeamReviewMeeting + "%");
    customer_meeting.setText("CUSTOMER MEETING : " + TotalCustomerMeeting + "%");

    // PercentFormatter appends a "%" sign to each value; updateCharts switches value drawing off
    // again afterwards, so these value settings take no visible effect in that flow.
    data.setValueFormatter(new PercentFormatter());
    data.setValueTypeface(mTf);
    data.setValueTextSize(10);
    data.setValueTextColor(Color.WHITE);
    data.setDrawValues(true);

    pie_chart.setData(data);

    pie_chart.invalidate();
    pie_chart.animateY(900);
  }

  /**
   * Posts user_id, date_to and date_from to the get_graph service; the callback parses ob.data as
   * JSON and, on status "success", copies ten fields from its data object before drawing.
   */
  private void get_Graph() {
    JSONObject object = new JSONObject();
    try {
      object.put("user_id", Application_Algn.getSharedPreferences().getString("id", ""));
      object.put("date_to", end_date + "");
      object.put("date_from", start_date + "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    new Service_Call(this, "get_graph", object, true, new MyServiceListener() {
      @Override
      public void getServiceData(Model_TLI_API_Response ob) {
        String response = ob.data;
        // A null body is ignored: no charts, no alert, and main_layout is left as it was.
        if (null != response) {
          try {
            JSONObject response_ob = new JSONObject(response);

            if (response_ob.getString("status").equalsIgnoreCase("success")) {
              JSONObject response_data_ob = response_ob.getJSONObject("data");
              Meeting = response_data_ob.getString("Meeting");
              MeetingCancel = response_data_ob.getString("MeetingCancel");
              MeetingAttend = response_data_ob.getString("MeetingAttend");
              TotalMeetingType = response_data_ob.getString("TotalMeetingType");
              TotalGeneralMeeting = response_data_ob.getString("TotalGeneralMeeting");
              TotalCustomerMeeting = response_data_ob.getString("TotalCustomerMeeting");
              TotalTeamReviewMeeting = response_data_ob.getString("TotalTeamReviewMeeting");
              MeetingSnooze = response_data_ob.getString("MeetingSnooze");
              totalActionPoint = response_data_ob.getString("totalActionPoint");
              ActionPointCompelete = response_data_ob.getString("ActionPointCompelete");
              updateCharts(true);
            } else {
              // On any other status the server message is shown in a Snackbar anchored on the pie
              // chart.
              Snackbar.make(pie_chart, response_ob.getString("message"), Snackbar.LENGTH_SHORT).show();
            }
            // Runs after both branches, so main_layout becomes visible whatever the status.
            updateCharts(false);
          } catch (Exception e) {
            // Any JSON or number-parsing failure, including one thrown inside updateCharts, shows
            // the raw response text in an alert.
            AppUtills.showAlertDialogOKSpinner(context, response);
            e.printStackTrace();
          }
        }
      }
    });
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Notifies Application_Algn on resume; onPause sends the matching activityPaused call.
    Application_Algn.activityResumed();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    try {
      // progressDialog is null when onCreate took the offline path; the exception from dismissing
      // it is then caught and printed.
      progressDialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    Application_Algn.activityPaused();
  }

}
