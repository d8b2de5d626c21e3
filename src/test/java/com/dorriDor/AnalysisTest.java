/*
 * Robolectric tests drive the analysis and chart screens against the test server, plus Filter,
 * auto sync, the older drawer and the customer list. Tests that need data sign in first and then
 * seed meetings and actions through call, which fails the test unless the reply's status is "1".
 * Every date is built from day and format as an offset from today, so the checks hold on whichever
 * day the tests run. Server replies arrive asynchronously, so tests wait with TestServer.waitUntil
 * on a visible sign of the load before reading chart values or texts.
 */
package com.dorriDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Auto_Sync;
import com.dorriDor.activity.ChartActivity;
import com.dorriDor.activity.Customer_Info;
import com.dorriDor.activity.Customer_Info_Order_Complaint;
import com.dorriDor.activity.DrawerNewActivity;
import com.dorriDor.activity.Drawer_Activity;
import com.dorriDor.activity.Filter;
import com.dorriDor.activity.StartGraphAnalysisActivity;
import com.dorriDor.fragment.Algn_me;
import com.dorriDor.fragment.Meeting_List;
import com.dorriDor.fragment.Setup_calendar;
import com.dorriDor.fragment.Sync_Content;
import com.dorriDor.utills.AppUtills;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The analysis screens and the remaining ones: Filter, auto sync, the older drawer and Customer_Info. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {


    /**
     * The test server must be running before the app launches, since the sign-in in the next line
     * already talks to it.
     */
    private Activity signIn() throws Exception {
        TestServer.start();
        return AppStart.signIn(AppStart.launch(), "anna@example.com", "anna123");
    }

    /**
     * The raw reply text is the assertion message, so a failed seeding call shows what the server
     * answered.
     */
    private JSONObject call(String api, JSONObject data) throws Exception {
        JSONObject reply = new JSONObject(TestServer.call(null, api, data).data);
        assertEquals(reply.toString(), "1", reply.getString("status"));
        return reply;
    }

    /**
     * Saves a one-hour meeting on the given yyyy-MM-dd day for the user ids in users and returns
     * the id the server assigned, for later cancel or snooze calls.
     */
    private String meeting(String day, String users) throws Exception {
        return call("/meeting/save", new JSONObject().put("meeting_name", "Analysis " + day).put("date", day).put("time_start", "10:00 AM")
                .put("time_end", "11:00 AM").put("muser", users)).getJSONObject("meeting_detail").getString("id");
    }

    /**
     * Saves an action whose deadline is 05:00 PM on the given day and returns its server id; it
     * starts open until a later save sets action_status.
     */
    private String action(String day, String users) throws Exception {
        return call("/action/save", new JSONObject().put("action", "Analysis " + day).put("deadline", day + " 05:00 PM").put("muser", users))
                .getJSONObject("action_detail").getString("id");
    }

    /**
     * A fresh Calendar on each call, so callers can shift or format it without affecting one
     * another.
     */
    private static Calendar day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar;
    }

    /**
     * English locale keeps month and day text independent of the machine's default locale.
     */
    private static String format(String pattern, Calendar day) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(day.getTime());
    }

    /** Taps a date field and picks the day in the date picker that it opens. */
    private static void pick(Activity screen, int field, Calendar day) {
        screen.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the y values of the first data set only, in entry order, which is the order the inline
     * comments of each test name the categories.
     */
    private static List<Float> values(Activity screen, int chart) {
        List<Float> y = new ArrayList<>();
        for (Entry entry : ((DataSet<?>) ((Chart<?>) screen.findViewById(chart)).getData().getDataSets().get(0)).getValues()) y.add(entry.getY());
        return y;
    }

    /**
     * Seeds data 300 days back so it stays clear of the screen's default range and of data the
     * other seeding puts near today.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "h1300dp") // tall enough for the picture to hold the four charts
    public void analysisCountsTheUsersMeetingsAndActionsOfTheChosenRangeByCategory() throws Exception {
        Activity drawer = signIn();
        // Both picked dates are this day, so the filtered range is one day and the meeting saved
        // for the following day must not be counted.
        Calendar chosen = day(-300);
        String iso = format("yyyy-MM-dd", chosen);
        meeting(iso, "2");                                                    // by you, held
        call("/meeting/cancel", new JSONObject().put("meeting_id", meeting(iso, "2")).put("cancel_reason", "No room"));
        meeting(format("yyyy-MM-dd", day(-299)), "2");                        // the day after the range
        action(iso, "2");                                                     // by you, open
        call("/action/save", new JSONObject().put("action_id", action(iso, "1")).put("action_status", "2")); // by and for you, done
        // The signed-in user's app_id is kept so it can be restored after the second user's calls.
        String anna = Application_Algn.getSharedPreferences().getString("app_id", "");
        String ben = call("/user/login", new JSONObject().put("username", "ben@example.com").put("password", "ben123")).getString("app_id");
        // With the second user's app_id stored, the following meeting is created and snoozed by
        // that user for user 1.
        Application_Algn.getSharedPreferences().edit().putString("app_id", ben).commit();
        call("/meeting/snooze", new JSONObject().put("meeting_id", meeting(iso, "1")).put("snooze_time", "10").put("snooze_reason", "Late")); // for you
        // Restored before the screen opens, so the analysis is loaded for the signed-in user.
        Application_Algn.getSharedPreferences().edit().putString("app_id", anna).commit();

        ((DrawerNewActivity) drawer).onMenuItemClick(new RoboMenuItem(R.id.analysis));
        Activity graph = AppStart.follow(drawer);
        assertTrue(graph instanceof StartGraphAnalysisActivity);
        // The screen opens on a default range from seven days ago to eight days ahead.
        assertEquals(format("dd-MM-yyyy", day(-7)), text(graph, R.id.tv_start_date));
        assertEquals(format("dd-MM-yyyy", day(8)), text(graph, R.id.tv_end_date));
        // The first load must finish before the dates change, or its late reply could overwrite
        // the filtered one.
        TestServer.waitUntil(() -> !text(graph, R.id.total_meeting_bar).isEmpty());
        pick(graph, R.id.tv_start_date, chosen);
        pick(graph, R.id.tv_end_date, chosen);
        ((TextView) graph.findViewById(R.id.total_meeting_bar)).setText("");
        // The total was emptied just above, so the wait below only ends when the reply to this
        // filter fills it again.
        graph.findViewById(R.id.btn_filter).performClick();
        TestServer.waitUntil(() -> !text(graph, R.id.total_meeting_bar).isEmpty());

        // Of the meetings created by the user that day, one was held and one cancelled, giving a
        // total of 2.
        assertEquals("[0.0, 1.0, 1.0]", values(graph, R.id.bar_chartMeeting).toString());  // snoozed, cancelled, attended
        assertEquals("Total : 2", text(graph, R.id.total_meeting_bar));
        assertEquals("[1.0, 0.0, 1.0]", values(graph, R.id.bar_chartMeeting1).toString());
        assertEquals("Total : 1", text(graph, R.id.total_meeting_bar1));
        // Of the two actions by the user, the one marked with status 2 counts as complete and the
        // other as incomplete.
        assertEquals("[1.0, 1.0]", values(graph, R.id.pieChartAction).toString());         // complete, incomplete
        assertEquals("Total : 2", text(graph, R.id.tv_totalcircular_total_count));
        assertEquals("[1.0, 0.0]", values(graph, R.id.pieChartAction1).toString());
        assertEquals("Total : 1", text(graph, R.id.tv_totalcircular_total_count1));
        AppStart.picture(graph, "analysis");
    }

    /**
     * The chart screen loads a web page for user 1 and native charts; counts are bounded rather
     * than exact because earlier seeded data also belongs to user 1.
     */
    @Test
    public void chartScreenLoadsTheGraphPageAndShowsTheCompletedShareOfActionsAndTheMeetingTotal() throws Exception {
        signIn();
        call("/action/save", new JSONObject().put("action_id", action(format("yyyy-MM-dd", day(0)), "1")).put("action_status", "2"));
        for (int i = 0; i < 3; i++) meeting(format("yyyy-MM-dd", day(-600)), "1"); // with the seeded one, more than 3
        Activity chart = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class));
        String page = AppUtills.WebURLBase + "/graph?user_id=1";
        assertEquals(page, shadowOf((WebView) chart.findViewById(R.id.webview)).getLastLoadedUrl());
        // Fetching the page directly checks that the server serves it and that it names the
        // signed-in user.
        assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("Anna Admin"));

        TestServer.waitUntil(() -> chart.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
        int total = Integer.parseInt(text(chart, R.id.tv_totalcircular_total_count).replace("Total Action : ", ""));
        int done = Integer.parseInt(text(chart, R.id.tv_totalcircular_completed).replace("Completed Action : ", ""));
        // At least the action completed above is counted, and the completed count can never exceed
        // the total.
        assertTrue(done >= 1 && total >= done);
        assertEquals("Remaining Action : " + (total - done), text(chart, R.id.tv_totalcircular_remaining));
        // Integer cast truncates, so for example 1 done of 3 gives 33, which is then compared as
        // text with the donut's field.
        String percent = "" + (int) ((double) done / total * 100);
        TestServer.waitUntil(() -> percent.equals(ReflectionHelpers.getField(chart.findViewById(R.id.donut_progress), "donut_progress")));
        // Summing the pie's slices gives the meeting count; the three added here plus the seeded
        // one make more than 3.
        int meetings = (int) values(chart, R.id.pie_chart).stream().mapToDouble(Float::doubleValue).sum(); // the meeting-type pie
        assertTrue(meetings > 3);
        assertEquals("Total Meetings : " + meetings, text(chart, R.id.tv_total_meeting_chart));
    }

    /**
     * Checks that a range longer than 31 days and an end before the start are both refused while
     * the screen stays open.
     */
    @Test
    public void filterKeepsOnlyARangeOfAtMost31DaysStartingFirst() throws Exception {
        // Clearing the shared static dates keeps values left by other tests from affecting the
        // screen or the final check.
        Application_Algn.start_date = "";
        Application_Algn.end_date = "";
        Activity filter = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), Filter.class));
        pick(filter, R.id.tv_start_date, day(0));
        // 32 days after the start is one day too long, so submit must not close the screen.
        pick(filter, R.id.tv_end_date, day(32));
        filter.findViewById(R.id.btn_submit).performClick();
        assertFalse(filter.isFinishing());
        // An end before the start is also refused.
        pick(filter, R.id.tv_end_date, day(-1));
        filter.findViewById(R.id.btn_submit).performClick();
        assertFalse(filter.isFinishing());
        // Exactly 31 days is the longest accepted range, so this submit finishes the screen and
        // stores both dates.
        pick(filter, R.id.tv_end_date, day(31));
        filter.findViewById(R.id.btn_submit).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(format("dd/MM/yyyy", day(0)) + "-" + format("dd/MM/yyyy", day(31)), Application_Algn.start_date + "-" + Application_Algn.end_date);
    }

    /**
     * Sync_Content is hosted in a bare FragmentActivity so its tap can be followed into Auto_Sync
     * without the rest of the app.
     */
    @Test
    public void autoSyncStoresTheChosenIntervalThatSyncContentShows() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its views exist for the click below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Sync_Content()).commitNow();
        host.get().findViewById(R.id.ll_auto_sync).performClick();
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Auto_Sync.class.getName(), next.getComponent().getClassName());
        Activity sync = AppStart.open(next);
        sync.findViewById(R.id.rb_every30).performClick();
        shadowOf(sync).clickMenuItem(R.id.done_btn);
        assertTrue(sync.isFinishing());
        // 30 minutes is stored in milliseconds: 30 × 60 × 1000 = 1800000.
        assertEquals(1800000L, Application_Algn.getSharedPreferences().getLong("selected_interval_time", 0));
        // Pausing and resuming the host lets the fragment read the saved interval again and update
        // its label.
        host.pause().resume();
        assertEquals("Every 30 Minute", text(host.get(), R.id.tv_auto_sync));

        // The same intent is reused to start a second Auto_Sync screen, which must preselect the
        // stored interval.
        sync = AppStart.open(next); // opened again: the saved choice stays, and Done keeps it
        assertTrue(((RadioButton) sync.findViewById(R.id.rb_every30)).isChecked());
        shadowOf(sync).clickMenuItem(R.id.done_btn);
        assertEquals(1800000L, Application_Algn.getSharedPreferences().getLong("selected_interval_time", 0));
    }

    /**
     * Opens the older drawer directly after sign-in and follows a tile and a menu row to their
     * fragments.
     */
    @Test
    public void olderDrawerOpensItsTilesAndItsListItems() throws Exception {
        signIn();
        Drawer_Activity drawer = (Drawer_Activity) AppStart.open(new Intent(RuntimeEnvironment.getApplication(), Drawer_Activity.class));
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Algn_me);
        RecyclerView tiles = drawer.findViewById(R.id.recycleview_algn_me);
        tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relative).performClick();
        // Fragment commits from the tap are pending until executed, so the content fragment is
        // checked only afterwards.
        drawer.getSupportFragmentManager().executePendingTransactions();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Meeting_List);

        RecyclerView list = drawer.findViewById(R.id.RecyclerView);
        assertEquals("Hello, Anna Admin", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_header_name)).getText().toString());
        // Row 0 is the greeting header, so row 1 is the first menu entry, which shows the calendar
        // setup and sets the title.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        drawer.getSupportFragmentManager().executePendingTransactions();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Setup_calendar);
        assertEquals("Setup Calendar", drawer.txt_title.getText().toString());
    }

    /**
     * Needs no sign-in or seeding: the first row of the list must start the orders and complaints
     * screen.
     */
    @Test
    public void customerInfoRowOpensTheOrdersAndComplaints() throws Exception {
        Activity info = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), Customer_Info.class));
        ((RecyclerView) info.findViewById(R.id.recycleview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Customer_Info_Order_Complaint.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
