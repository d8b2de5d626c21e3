/*
 * Shows two bar charts of meeting counts and two pie charts of action counts for a date range, and
 * lets the user change that range. On creation it fills in a default range and requests graph data
 * for it at once. The filter button repeats the request with whatever range the pickers last
 * stored. Two date picker dialogs write their choice into both a text view and the str_start_date
 * or str_end_date field, which is the state the request reads. A successful reply stores each
 * count as a string field, then redraws all four charts and the total labels.
 */
package com.dorriDor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class StartGraphAnalysisActivity extends AppCompatActivity {

    private TextView tvActionHeaderTotal, back, tv_totalcircular_total_count, tv_totalcircular_total_count1,
            tvmeetingheaderTotal, total_meeting_bar, total_meeting_bar1, btn_filter, tv_end_date, tv_start_date, tvMeetingTypeTotal, tvMeetingDistributionTotal,
            tvActionBarTotal, tvActionBarTotal1, tvmeeting_bar_total, tvmeeting_bar_total1;
    private BarChart chart, chart1;
    private PieChart pieChart, pieChart1, circularCharDistribution;


    /**
     * Counts from the last successful reply, kept as the server's strings; fields ending in 1 hold
     * the ForYou half of the reply and the others the ByYou half.
     */
    public String meeting_total, action_total, action_complete, mtype_total, meeting_snooze, meeting_cancel, meeting_attend, action_incomplete, mtype_gm, mtype_cm, mtype_trm, action_total1, action_complete1, action_incomplete1,
            meeting_total1, meeting_snooze1, meeting_cancel1, meeting_attend1;
    /**
     * Range sent with each request, as dd-MM-yyyy text; set by getDate and replaced by each date
     * picker choice.
     */
    public String str_start_date, str_end_date;
    private static final int DATE_DIALOG_ID = 0;
    private static final int DATE_DIALOG_ID_TO = 1;
    /**
     * Scratch date parts, overwritten with today's date each time a picker dialog is built.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    Date startDate = null;
    Date endDate = null;

    private Context context = StartGraphAnalysisActivity.this;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getDate, which writes into the date views. getDate must run
        // before getGraphData so the first request carries a range.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        initView();
        getDate();
        // The first request goes out during creation with the default range, before any click
        // listener is attached.
        getGraphData(str_start_date, str_end_date);
        // Picking a date only stores it; no request is sent until the filter button is pressed.
        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
                tv_start_date.setError(null);


            }
        });
        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID_TO);
                tv_end_date.setError(null);

            }
        });

        // Sends whatever range the pickers last stored, with no check that the start falls before
        // the end.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGraphData(str_start_date, str_end_date);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Handles the start picker. The picker's month is zero-based, so one is added before padding:
     * monthOfYear 0 with dayOfMonth 5 gives 05-01-<year>, the same dd-MM-yyyy shape getDate
     * produces.
     */
    private DatePickerDialog.OnDateSetListener pSDateSetListener = new DatePickerDialog.OnDateSetListener()

    {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String month = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
            String day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
            String st_date = day + "-" + month + "-" + year;

            tv_start_date.setTextColor(Color.BLACK);
            tv_start_date.setText(st_date);
            str_start_date = st_date;
        }

    };

    /**
     * Same formatting as the start listener, but writes the end view and str_end_date.
     */
    private DatePickerDialog.OnDateSetListener pEDateSetListener = new DatePickerDialog.OnDateSetListener()

    {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String month = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
            String day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
            String end_date = day + "-" + month + "-" + year;

            tv_end_date.setTextColor(Color.BLACK);
            tv_end_date.setText(end_date);
            str_end_date = end_date;
        }

    };

    /**
     * Builds the dialog for the id passed to showDialog: DATE_DIALOG_ID gets the start listener,
     * DATE_DIALOG_ID_TO the end listener, and any other id gets null. Both dialogs open at the
     * current day rather than at the date already shown in the field.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        final Calendar c = Calendar.getInstance();

        switch (id) {

            case DATE_DIALOG_ID:

                pYear = c.get(Calendar.YEAR);
                pMonth = c.get(Calendar.MONTH);
                pDay = c.get(Calendar.DAY_OF_MONTH);

                return new DatePickerDialog(this, R.style.AppTheme_dialog, pSDateSetListener, pYear, pMonth, pDay);
            case DATE_DIALOG_ID_TO:

                Log.d("test--", "..start_datetime--if");
                pYear = c.get(Calendar.YEAR);
                pMonth = c.get(Calendar.MONTH);
                pDay = c.get(Calendar.DAY_OF_MONTH);
                Log.d("test--", "..start_datetime--if--" + pYear + "  --" + pMonth + "--" + pDay);

                return new DatePickerDialog(this, R.style.AppTheme_dialog, pEDateSetListener, pYear, pMonth, pDay);

        }
        return null;
    }

    /**
     * Looks up only the text views; each chart view is looked up later, every time a reply is
     * drawn.
     */
    private void initView() {
        tvmeeting_bar_total = (TextView) findViewById(R.id.tvmeeting_bar_total);
        tvmeeting_bar_total1 = (TextView) findViewById(R.id.tvmeeting_bar_total1);
        tvActionBarTotal = (TextView) findViewById(R.id.tvActionBarTotal);
        tvActionBarTotal1 = (TextView) findViewById(R.id.tvActionBarTotal1);
        tvmeetingheaderTotal = (TextView) findViewById(R.id.tvmeetingheaderTotal);
        tvActionHeaderTotal = (TextView) findViewById(R.id.tvActionHeaderTotal);
        tv_totalcircular_total_count = (TextView) findViewById(R.id.tv_totalcircular_total_count);
        tv_totalcircular_total_count1 = (TextView) findViewById(R.id.tv_totalcircular_total_count1);
        total_meeting_bar = (TextView) findViewById(R.id.total_meeting_bar);
        total_meeting_bar1 = (TextView) findViewById(R.id.total_meeting_bar1);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        btn_filter = (TextView) findViewById(R.id.btn_filter);
        back = (TextView) findViewById(R.id.back);

        // Fills pYear, pMonth and pDay with today's date; onCreateDialog overwrites them again
        // before each use.
        getCurrentDateTime();
    }

    private void getCurrentDateTime() {
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Fills the first meeting bar chart with three bars and turns off touch, so it only displays.
     * It assigns the chart field before calling getDataSet, which reads that field for its colour
     * context, so this must run before barChart1.
     */
    private void barChart(String snooz, String cancel, String attend) {

        chart = (BarChart) findViewById(R.id.bar_chartMeeting);

        BarData data = new BarData(getDataSet(snooz, cancel, attend));
        chart.setData(data);
        chart.animateXY(2000, 2000);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setClickable(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getDescription().setEnabled(false);
        chart.invalidate();

    }

    /**
     * Same setup as barChart for the second chart; getDataSet still reads colours through the
     * chart field, which barChart must already have set.
     */
    private void barChart1(String snooz, String cancel, String attend) {

        chart1 = (BarChart) findViewById(R.id.bar_chartMeeting1);

        BarData data = new BarData(getDataSet(snooz, cancel, attend));
        chart1.setData(data);
        chart1.animateXY(2000, 2000);
        chart1.getAxisLeft().setDrawGridLines(false);
        chart1.getXAxis().setDrawGridLines(false);
        chart1.getDescription().setEnabled(false);
        chart1.setTouchEnabled(false);
        chart1.setClickable(false);
        chart1.getAxisLeft().setDrawGridLines(false);
        chart1.getXAxis().setDrawGridLines(false);
        chart1.getDescription().setEnabled(false);
        chart1.invalidate();

    }


    /**
     * Turns the three count strings into bars at x positions 0, 1 and 3, so no bar sits at 2.
     * Float.parseFloat throws on null or non-numeric text; on the reply path that exception is
     * caught in getGraphData and shown in an alert. Colours follow entry order: green, orange,
     * then yellow.
     */
    private BarDataSet getDataSet(String snooz, String cancel, String attend) {
        List<BarEntry> entries = new ArrayList<>();

        Log.d("snooz", "snoozz   " + snooz);
        Log.d("cancel", "cancell   " + cancel);
        Log.d("attend", "attendd   " + attend);
        entries.add(new BarEntry(0, Float.parseFloat(snooz)));
        entries.add(new BarEntry(1, Float.parseFloat(cancel)));
        entries.add(new BarEntry(3, Float.parseFloat(attend)));


        ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();

        BarDataSet set = new BarDataSet(entries, "");
        set.setColors(ContextCompat.getColor(chart.getContext(), R.color.green),
                ContextCompat.getColor(chart.getContext(), R.color.orange),
                ContextCompat.getColor(chart.getContext(), R.color.yelllow));
        // a text size of zero hides the value labels
        set.setValueTextSize(0.0f);


        return set;
    }

    /**
     * Draws the first action pie with two slices, green for the first argument and orange for the
     * second; getGraphData passes the complete and incomplete counts here. Touch is turned off
     * after drawing, so the chart does not respond to taps or drags.
     */
    private void pieChartAction(String actionTotal, String actionComplete) {

        PieChart pieChart = (PieChart) findViewById(R.id.pieChartAction);
        this.pieChart = pieChart;
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDrawHoleEnabled(false);

        pieChart.animateXY(1400, 1400);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // The later call wins, so a white hole is drawn with a radius of 70 percent of the pie.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(10);

        pieChart.setHoleRadius(70f);
        pieChart.setTransparentCircleRadius(10f);

        pieChart.getDescription().setEnabled(false);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        ArrayList<PieEntry> yValues = new ArrayList<>();
        Log.d("action_total", "aaa   " + actionTotal);
        Log.d("action_complete", "bbb   " + actionComplete);
        yValues.add(new PieEntry(Float.parseFloat(actionTotal)));
        yValues.add(new PieEntry(Float.parseFloat(actionComplete)));

        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(8f);
        dataSet.setColors(new int[]{ContextCompat.getColor(pieChart.getContext(), R.color.green),
                ContextCompat.getColor(pieChart.getContext(), R.color.orange)});


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(9f);
        // The later size of zero is the one that applies.
        data.setValueTextSize(0.0f);
        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);
        pieChart.highlightValues(null);

        pieChart.invalidate();
        pieChart.setTouchEnabled(false);
        pieChart.setClickable(false);
        pieChart.setUsePercentValues(false);

    }

    /**
     * Same configuration as pieChartAction, drawn into the second action pie and stored in
     * pieChart1.
     */
    private void pieChartAction1(String actionTotal, String actionComplete) {

        PieChart pieChart1 = (PieChart) findViewById(R.id.pieChartAction1);
        this.pieChart1 = pieChart1;
        pieChart1.setExtraOffsets(5, 10, 5, 5);

        pieChart1.setDrawHoleEnabled(false);

        pieChart1.animateXY(1400, 1400);

        pieChart1.setDragDecelerationFrictionCoef(0.95f);

        pieChart1.setDrawHoleEnabled(true);
        pieChart1.setHoleColor(Color.WHITE);

        pieChart1.setTransparentCircleColor(Color.WHITE);
        pieChart1.setTransparentCircleAlpha(10);

        pieChart1.setHoleRadius(70f);
        pieChart1.setTransparentCircleRadius(10f);

        pieChart1.getDescription().setEnabled(false);

        pieChart1.setDrawCenterText(true);

        pieChart1.setRotationAngle(0);
        pieChart1.setRotationEnabled(true);
        pieChart1.setHighlightPerTapEnabled(true);

        ArrayList<PieEntry> yValues = new ArrayList<>();
        Log.d("action_total", "aaa   " + actionTotal);
        Log.d("action_complete", "bbb   " + actionComplete);
        yValues.add(new PieEntry(Float.parseFloat(actionTotal)));
        yValues.add(new PieEntry(Float.parseFloat(actionComplete)));

        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(8f);
        dataSet.setColors(new int[]{ContextCompat.getColor(pieChart1.getContext(), R.color.green),
                ContextCompat.getColor(pieChart1.getContext(), R.color.orange)});


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(9f);
        data.setValueTextSize(0.0f);
        data.setValueTextColor(Color.WHITE);

        pieChart1.setData(data);
        pieChart1.highlightValues(null);

        pieChart1.invalidate();
        pieChart1.setTouchEnabled(false);
        pieChart1.setClickable(false);
        pieChart1.setUsePercentValues(false);

    }


    /**
     * Posts the range as JSON to /graph/index through Service_Call and draws the reply in the
     * listener. The parameters shadow the fields of the same names, so the request uses whatever
     * the caller passes.
     */
    public void getGraphData(String str_start_date, String str_end_date) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start_date", str_start_date);
            jsonObject.put("end_date", str_end_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("jsondata", jsonObject.toString());
        new Service_Call(context, "/graph/index", jsonObject, true, new MyServiceListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void getServiceData(Model_TLI_API_Response model_tli_api_response) {

                // Replies with any other code are ignored here, so the charts keep their previous
                // contents.
                if (model_tli_api_response.response_code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(model_tli_api_response.data);

                        // Status is compared as text; any value other than "1" shows the server's
                        // message instead of drawing.
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {

                            // getJSONObject and getString throw when a key is missing. Every field
                            // is read before any chart is drawn, so a missing key skips to the
                            // catch below and leaves the charts as they were.
                            JSONObject jObj = jsonObject.getJSONObject("graph_detail_all");
                            JSONObject jsonObjectAction = jObj.getJSONObject("actionAssignByYou");
                            JSONObject jsonObjectAction1 = jObj.getJSONObject("actionAssignForYou");
                            JSONObject jsonObjectMeeting = jObj.getJSONObject("meetingAssignByYou");
                            JSONObject jsonObjectMeeting1 = jObj.getJSONObject("meetingAssignForYou");


                            action_total = jsonObjectAction.getString("total");
                            action_complete = jsonObjectAction.getString("complete");
                            action_incomplete = jsonObjectAction.getString("incomplete");

                            action_total1 = jsonObjectAction1.getString("total");
                            action_complete1 = jsonObjectAction1.getString("complete");
                            action_incomplete1 = jsonObjectAction1.getString("incomplete");

                            meeting_total = jsonObjectMeeting.getString("total");
                            meeting_snooze = jsonObjectMeeting.getString("snooze");
                            meeting_cancel = jsonObjectMeeting.getString("youCancel");
                            meeting_attend = jsonObjectMeeting.getString("youAttend");


                            meeting_total1 = jsonObjectMeeting1.getString("total");
                            meeting_snooze1 = jsonObjectMeeting1.getString("snooze");
                            meeting_cancel1 = jsonObjectMeeting1.getString("youCancel");
                            meeting_attend1 = jsonObjectMeeting1.getString("youAttend");


                            // Bars take the snooze, cancel and attend counts; the pies take
                            // complete and incomplete, and the total appears only as text.
                            barChart(meeting_snooze, meeting_cancel, meeting_attend);
                            barChart1(meeting_snooze1, meeting_cancel1, meeting_attend1);

                            pieChartAction(action_complete, action_incomplete);
                            pieChartAction1(action_complete1, action_incomplete1);

                            // Each total goes to two labels: plain text in one and prefixed with
                            // "Total : " in the other.
                            tvmeeting_bar_total.setText(meeting_total);
                            tvmeeting_bar_total1.setText(meeting_total1);

                            tvActionBarTotal.setText(action_total);
                            tvActionBarTotal1.setText(action_total1);

                            tv_totalcircular_total_count.setText("Total : " + action_total);
                            tv_totalcircular_total_count1.setText("Total : " + action_total1);

                            total_meeting_bar.setText("Total : " + meeting_total);
                            total_meeting_bar1.setText("Total : " + meeting_total1);

                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
                            Log.d("test--", "Error " + jsonObject.getString("message"));
                        }

                    } catch (Exception e) {
                        // Any parse or drawing failure is shown to the user as the exception's
                        // message.
                        AppUtills.showAlertDialogOKSpinner(context, "" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets the default range: seven days back from today, then fifteen days forward from there, so
     * the window ends eight days after today.
     */
    public void getDate() {

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        Date startDate = c.getTime();
        c.add(Calendar.DATE, 15);
        Date endDate = c.getTime();

        // Same dd-MM-yyyy shape as the picker listeners, so both sources send dates in one format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

        str_start_date = simpleDateFormat.format(startDate);
        str_end_date = simpleDateFormat.format(endDate);

        tv_start_date.setText(str_start_date);
        tv_end_date.setText(str_end_date);


    }

}
