/*
 * Drives DrawerNewActivity after sign-in. Before each test the shared date range is cleared,
 * TestServer is started and the user signs in. tab selects a page, advances the looper and draws
 * the window so the ViewPager's scroll completes, then finds the page fragment by its switcher
 * tag. rows measures and lays out a recycler so its child views exist to read and tap. Data is
 * seeded by writing the database directly or by saving on the backend, and reopen builds a new
 * dashboard so its tabs read what was stored.
 */
package com.dorriDor;

import static com.dorriDor.AppStart.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriDor.activity.AddEditGroupNew;
import com.dorriDor.activity.Add_Calendar;
import com.dorriDor.activity.Add_Review_Action;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Assign_Users;
import com.dorriDor.activity.DrawerNewActivity;
import com.dorriDor.activity.Login_Activity;
import com.dorriDor.activity.SetUp_Meeting;
import com.dorriDor.activity.Setup_wbs;
import com.dorriDor.activity.Splash_Activity;
import com.dorriDor.activity.StartGraphAnalysisActivity;
import com.dorriDor.activity.UpdateStatusNew;
import com.dorriDor.offlineData.DBHelper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard after sign-in: its six tabs with the data sign-in stored, their rules, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The dashboard under test. reopen, more and the tabpos test replace it with a newly opened
     * instance.
     */
    private DrawerNewActivity dashboard;

    @Before
    public void signIn() throws Exception {
        // start_date and end_date are static and outlive a test, so they are reset here to keep an
        // earlier test's range from filtering this one's lists.
        Application_Algn.start_date = "";
        Application_Algn.end_date = "";
        TestServer.start();
        dashboard = (DrawerNewActivity) AppStart.signIn(AppStart.launch(), "anna@example.com", "anna123");
    }

    /** Selects the tab as a tap does and returns the view of its page. */
    private View tab(int position) {
        ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(position).select();
        for (int frame = 0; frame < 3; frame++) { // the pager's scroll to the page runs its course
            // Each frame advances the looper 400 ms and then draws the window to a 1 by 1 bitmap.
            // The draw pass lets the pager's scroll take its next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            dashboard.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        // Runs the tasks still queued. The page is then found by the tag FragmentPagerAdapter
        // gives its fragments: "android:switcher:", the pager id and the position. A page never
        // created gives null, and getView throws.
        ShadowLooper.idleMainLooper();
        return dashboard.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    private static ViewGroup rows(View page, int id) {
        // Measures exactly 480 by 4000 pixels and lays out, so the recycler makes rows for what
        // fits in that height. A list that is not visible is replaced by an empty FrameLayout, so
        // a hidden list counts as zero rows.
        RecyclerView list = page.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getVisibility() == View.VISIBLE ? list : new android.widget.FrameLayout(page.getContext());
    }

    /** Taps the first view of the row that listens for taps. */
    private static boolean tap(View view) {
        // Depth-first: the view itself if it has a click listener, else the first descendant with
        // one. performClick returns true when a listener ran, which stops the walk; the result is
        // false when nothing listens.
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        // A TextView containing the text counts only if its own visibility is VISIBLE; its
        // parents' visibility is not checked. A hidden match does not end the search, so a later
        // visible match can still return true.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.getVisibility() == View.VISIBLE;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the dashboard again, as a tapped push does, so that its tabs read what was stored since. */
    private void reopen() throws Exception {
        // A new activity instance loads every tab from the database again, so rows written after
        // sign-in become visible.
        dashboard = (DrawerNewActivity) AppStart.open(new Intent(dashboard, DrawerNewActivity.class));
    }

    private Intent started() {
        // Runs pending main-looper tasks first, because some taps start their screen from a posted
        // task. It then removes and returns the next recorded intent, or null when none was
        // started.
        ShadowLooper.idleMainLooper();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Saves on the backend replacement as the signed-in user, as the app's screens do. */
    private JSONObject save(String api, JSONObject data) throws Exception {
        // The reply's HTTP code is not checked here; a body that is not a JSON object throws.
        return new JSONObject(TestServer.call(dashboard, api, data).data);
    }

    private static void push(String id, String type, String detailId, String generatedOn, String text) {
        // Writes one notification row straight into the database. The tests pair module_type "3"
        // with a meeting id and "4" with an action id. genrated_on, in yyyy-MM-dd HH:mm:ss, is
        // what the feed's date window reads.
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("module_type", type);
        data.put("module_sub_type", "410");
        data.put("detail_id", detailId);
        data.put("genrated_on", generatedOn);
        data.put("message", text);
        Application_Algn.getMydb().insertData_notification(data);
    }

    private static int seeded(String table, String nameColumn, String name) {
        // The name is bound as a parameter, while table and column are joined into the SQL, so
        // both must be fixed strings. Returns -1 when no row matches, else the id of the first row
        // returned.
        android.database.Cursor cursor = Application_Algn.getMydb().getReadableDatabase()
                .rawQuery("SELECT id FROM " + table + " WHERE " + nameColumn + " = ?", new String[]{name});
        int id = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        return id;
    }

    @Test
    public void dashboardShowsTheUserAndSixTabsAndTabposSelectsOne() throws Exception {
        // Sign-in lands on the dashboard with the user's display name shown and six tabs.
        assertEquals("Anna Admin", ((TextView) dashboard.findViewById(R.id.user_name)).getText().toString());
        assertEquals(6, ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabCount());

        // The tabpos extra opens the dashboard on that tab. The pager item, the selected tab and
        // the title, which is the action_menu entry at that index, all follow it.
        dashboard = (DrawerNewActivity) AppStart.open(new Intent(dashboard, DrawerNewActivity.class).putExtra("tabpos", 2));
        assertEquals(2, ((ViewPager) dashboard.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(2, ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertEquals(dashboard.getResources().getStringArray(R.array.action_menu)[2], ((TextView) dashboard.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void notificationFeedOpensTheItemFetchingWhatIsNotStored() throws Exception {
        // The ids are read from the database so the opened intents can be checked against them.
        int meeting = seeded("meeting", "meeting_name", "Launch review");
        int action = seeded("action_point", "action", "Send the launch checklist");
        String now = day(0, "yyyy-MM-dd HH:mm:ss");
        // Both rows are dated now, so both fall inside the feed's window.
        push("9101", "3", "" + meeting, now, "Meeting tomorrow");
        push("9102", "4", "" + action, now, "An action for you");
        // The action row is removed, so its notification has nothing stored to open. The last
        // assert shows that the tap stored the action again under the same id.
        Application_Algn.getMydb().getWritableDatabase().delete("action_point", "id = ?", new String[]{"" + action});
        reopen();

        ViewGroup feed = rows(tab(0), R.id.recycleview_reminder);
        // Both rows show. The meeting's row is the second child and the action's the first, which
        // the clicks below rely on.
        assertEquals(2, feed.getChildCount());
        tap(feed.getChildAt(1));
        Intent opened = started();
        assertEquals(SetUp_Meeting.class.getName(), opened.getComponent().getClassName());
        assertEquals(meeting, opened.getIntExtra("meeting_id", 0));

        tap(feed.getChildAt(0));
        // The action tap starts UpdateStatusNew only later, so this polls with
        // peekNextStartedActivity, which leaves the intent for started to take.
        TestServer.waitUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(UpdateStatusNew.class.getName(), started().getComponent().getClassName());
        assertEquals(action, seeded("action_point", "action", "Send the launch checklist"));
    }

    @Test
    public void notificationOfADeletedItemGivesTheMessage() throws Exception {
        int meeting = seeded("meeting", "meeting_name", "Launch review");
        push("9201", "3", "" + meeting, day(0, "yyyy-MM-dd HH:mm:ss"), "Meeting moved");
        android.content.ContentValues deleted = new android.content.ContentValues();
        // Setting status to 0 on the meeting row makes the app treat it as deleted: tapping its
        // notification shows a toast instead of opening it.
        deleted.put("status", 0);
        Application_Algn.getMydb().getWritableDatabase().update("meeting", deleted, "id = ?", new String[]{"" + meeting});
        reopen();

        tap(rows(tab(0), R.id.recycleview_reminder).getChildAt(0));
        assertEquals("Meeting has been deleted", ShadowToast.getTextOfLatestToast());
        // No screen is started for the deleted meeting.
        assertNull(started());
    }

    @Test
    public void actionTabListsAdhocActionsSearchesAndAdds() throws Exception {
        View page = tab(1);
        ViewGroup list = rows(page, R.id.action_independent);
        // Search filters this same recycler. A text with no match leaves zero rows, and the match
        // ignores case, so "LAUNCH" finds the seeded action.
        assertTrue(shows(list, "Send the launch checklist"));
        ((EditText) page.findViewById(R.id.inputSearch)).setText("no such action");
        assertEquals(0, rows(page, R.id.action_independent).getChildCount());
        ((EditText) page.findViewById(R.id.inputSearch)).setText("LAUNCH");
        tap(rows(page, R.id.action_independent).getChildAt(0));
        assertEquals(UpdateStatusNew.class.getName(), started().getComponent().getClassName());

        // The plus button opens Add_Review_Action with a wbs_id extra of 0.
        page.findViewById(R.id.img_plus).performClick();
        Intent add = started();
        assertEquals(Add_Review_Action.class.getName(), add.getComponent().getClassName());
        assertEquals(0, add.getIntExtra("wbs_id", -1));
    }

    @Test
    public void actionTabGuideShowsOnceThenTheMeetingsWithActionsShow() throws Exception {
        // Saves a meeting on the backend and stores the meeting_detail from the reply. Then it
        // saves and stores an action tied to that meeting's id and due tomorrow. The dashboard is
        // reopened so the actions tab reads both.
        JSONObject meeting = save("/meeting/save", new JSONObject().put("wbs_id", "0").put("origin_source", "1").put("meeting_name", "Budget talk")
                .put("reoccur", "1").put("status", 1).put("date", day(0, "yyyy-MM-dd")).put("wbs_type", 0).put("time_start", "09:00 AM")
                .put("time_end", "10:00 AM").put("agenda", "Budget").put("client_name", "").put("muser", "1,2").put("mgroup", "20").put("check_availability", "0"))
                .getJSONObject("meeting_detail");
        Application_Algn.getMydb().insertData_meeting(meeting);
        Application_Algn.getMydb().insertData_action_point(save("/action/save", new JSONObject().put("origin_source", "1").put("remark", "")
                .put("muser", "2").put("mgroup", "20").put("action", "Draft the budget").put("deadline", day(1, "yyyy-MM-dd") + " 05:00 PM")
                .put("meeting_id", meeting.getString("id")).put("wbs_id", "0").put("status", 1)).getJSONObject("action_detail"));
        reopen();

        View page = tab(1);
        // The first click on meetings shows the guide dialog and leaves the meeting list hidden.
        page.findViewById(R.id.meetings).performClick();
        ShadowLooper.idleMainLooper();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.scrollview_first).getVisibility());
        ((AlertDialog) guide).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // After the guide's positive button, a second click opens no new dialog, since the latest
        // dialog is still the guide, and shows the list with the saved meeting.
        page.findViewById(R.id.meetings).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(guide, ShadowDialog.getLatestDialog());
        assertTrue(shows(page.findViewById(R.id.scrollview_first), "Budget talk"));
    }

    @Test
    public void dateRangeRuleStartNotAfterEndAndEndWithin31Days() throws Exception {
        View page = tab(1);
        // Three ranges: start after end; end 32 days after start, one past the limit; and a 31-day
        // span from 20 to 51 days ahead, which is accepted.
        String[][] ranges = {{day(10, "dd/MM/yyyy"), day(9, "dd/MM/yyyy"), "Start date cannot be greater than end date."},
                {day(0, "dd/MM/yyyy"), day(32, "dd/MM/yyyy"), "End date cannot be greater than Start date +31 days."},
                {day(20, "dd/MM/yyyy"), day(51, "dd/MM/yyyy"), null}};
        for (String[] range : ranges) {
            Application_Algn.start_date = range[0];
            Application_Algn.end_date = range[1];
            // The calendar dialog opens with the static range already set, so submit validates
            // that range. A refused range keeps the dialog open with its message, and the dialog
            // is dismissed before the next round.
            page.findViewById(R.id.img_calendar).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.submit).performClick();
            ShadowLooper.idleMainLooper();
            // The dialog stays open exactly when an error message is expected.
            assertEquals(range[2] != null, dialog.isShowing());
            if (range[2] != null) {
                assertTrue(shows(dialog.getWindow().getDecorView(), range[2]));
                dialog.dismiss();
            }
        }
        // the accepted range (today+20 .. today+51) leaves out the action due in two days
        assertEquals(View.GONE, page.findViewById(R.id.linearlayouttwo).getVisibility());
    }

    @Test
    public void eachListKeepsToItsDateWindow() throws Exception {
        // One reminder is dated now and one eight days ago with detail id "0". Only the fresh one
        // may show, so the feed's window leaves out a row eight days old.
        push("9301", "3", "" + seeded("meeting", "meeting_name", "Launch review"), day(0, "yyyy-MM-dd HH:mm:ss"), "Fresh reminder");
        push("9302", "3", "0", day(-8, "yyyy-MM-dd HH:mm:ss"), "Stale reminder");
        reopen();
        ViewGroup feed = rows(tab(0), R.id.recycleview_reminder);
        assertTrue(shows(feed, "Fresh reminder"));
        assertFalse(shows(feed, "Stale reminder"));
        // With no range set, each tab shows its seeded item.
        assertTrue(shows(rows(tab(1), R.id.action_independent), "Send the launch checklist"));
        assertTrue(shows(rows(tab(4), R.id.recycleview_planning), "Product launch"));
        View meetings = tab(2);
        assertTrue(shows(rows(meetings, R.id.recycleview_meeting_list), "Launch review"));

        // a range from the meeting tab's filter, shared by every tab: today+20 .. today+40
        Application_Algn.start_date = day(20, "dd/MM/yyyy");
        Application_Algn.end_date = day(40, "dd/MM/yyyy");
        // Only the meeting tab's filter is submitted. The other tabs are checked afterwards
        // because they read the same static range when their pages are selected and laid out
        // again.
        meetings.findViewById(R.id.img_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertFalse(shows(rows(meetings, R.id.recycleview_meeting_list), "Launch review"));
        assertTrue(shows(rows(tab(4), R.id.recycleview_planning), "Product launch")); // it ends at today+30
        assertFalse(shows(rows(tab(0), R.id.recycleview_reminder), "Fresh reminder"));
        assertFalse(shows(rows(tab(1), R.id.action_independent), "Send the launch checklist"));
    }

    @Test
    public void meetingTabSearchesAndOpensTheMeeting() throws Exception {
        View page = tab(2);
        ((EditText) page.findViewById(R.id.inputSearch)).setText("nothing like it");
        assertEquals(0, rows(page, R.id.recycleview_meeting_list).getChildCount());
        ((EditText) page.findViewById(R.id.inputSearch)).setText("launch");
        tap(rows(page, R.id.recycleview_meeting_list).getChildAt(0));
        Intent opened = started();
        assertEquals(SetUp_Meeting.class.getName(), opened.getComponent().getClassName());
        assertEquals(seeded("meeting", "meeting_name", "Launch review"), opened.getIntExtra("meeting_id", 0));
    }

    @Test
    public void calendarTabListsCalendarMeetingsAndOpensAddCalendar() throws Exception {
        // A meeting saved with wbs_id 0 is stored from the reply and is expected on the calendar
        // tab, while the seeded WBS meeting is not.
        Application_Algn.getMydb().insertData_meeting(save("/meeting/save", new JSONObject().put("wbs_id", "0").put("origin_source", "1")
                .put("meeting_name", "Dentist call").put("reoccur", "1").put("status", 1).put("date", day(0, "yyyy-MM-dd")).put("wbs_type", 0)
                .put("time_start", "09:00 AM").put("time_end", "09:30 AM").put("agenda", "").put("client_name", "").put("muser", "1")
                .put("mgroup", "20").put("check_availability", "0")).getJSONObject("meeting_detail"));
        View page = tab(3);
        assertFalse(shows(rows(page, R.id.recycleview_setup_calendar), "Launch review")); // a WBS meeting
        ((EditText) page.findViewById(R.id.inputSearch)).setText("dentist");
        ViewGroup list = rows(page, R.id.recycleview_setup_calendar);
        assertTrue(shows(list, "Dentist call"));
        tap(list.getChildAt(0));
        assertEquals(Add_Calendar.class.getName(), started().getComponent().getClassName());
        // Both a row click and the plus button open Add_Calendar.
        page.findViewById(R.id.img_plus).performClick();
        assertEquals(Add_Calendar.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void planningTabOpensTheWbsWithItsMeetings() throws Exception {
        View page = tab(4);
        ((EditText) page.findViewById(R.id.inputSearch)).setText("launch");
        // Planning rows take clicks on their ripple view, so the walk starts there instead of at
        // the row root.
        tap(rows(page, R.id.recycleview_planning).getChildAt(0).findViewById(R.id.ripple));
        Intent opened = started();
        assertEquals(Setup_wbs.class.getName(), opened.getComponent().getClassName());
        assertEquals(seeded("wbs", "wbs_name", "Product launch"), opened.getIntExtra("wbs_id", 0));
    }

    @Test
    public void groupTabSearchesPeopleAndOpensMyGroup() throws Exception {
        View page = tab(5);
        // A search leaves exactly one person in the people list.
        ListView people = page.findViewById(R.id.listview1);
        ((EditText) page.findViewById(R.id.inputSearch)).setText("ben");
        assertEquals(1, people.getAdapter().getCount());

        // The group button shows the groups list. Its first row is built straight from the adapter
        // and clicked to open AddEditGroupNew.
        page.findViewById(R.id.group).performClick();
        ShadowLooper.idleMainLooper();
        ListView groups = page.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, groups.getVisibility());
        View row = groups.getAdapter().getView(0, null, groups);
        assertTrue(shows(row, "Core team"));
        tap(row);
        assertEquals(AddEditGroupNew.class.getName(), started().getComponent().getClassName());

        page.findViewById(R.id.btn_plus).performClick(); // the guide first
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Once the guide's positive button is pressed, the next click opens Assign_Users with type
        // "group".
        page.findViewById(R.id.btn_plus).performClick();
        Intent create = started();
        assertEquals(Assign_Users.class.getName(), create.getComponent().getClassName());
        assertEquals("group", create.getStringExtra("type"));
    }

    @Test
    public void refreshStoresTheServersDataAgainAndRebuildsTheTabs() throws Exception {
        // The meeting is saved only on the server. The meetings tab does not show it until a
        // refresh stores the server's data again.
        save("/meeting/save", new JSONObject().put("wbs_id", "0").put("origin_source", "1").put("meeting_name", "Refresh sync")
                .put("reoccur", "1").put("status", 1).put("date", day(0, "yyyy-MM-dd")).put("wbs_type", 0).put("time_start", "02:00 PM")
                .put("time_end", "03:00 PM").put("agenda", "").put("client_name", "").put("muser", "1,3").put("mgroup", "20").put("check_availability", "0"));
        View page = tab(2);
        assertFalse(shows(rows(page, R.id.recycleview_meeting_list), "Refresh sync"));

        AppStart.refresh(dashboard);
        // After the refresh, the page is looked up again by its tag because the tabs are rebuilt.
        // The pager stays on tab 2.
        page = dashboard.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + 2).getView();
        assertTrue(shows(rows(page, R.id.recycleview_meeting_list), "Refresh sync"));
        assertEquals(2, ((ViewPager) dashboard.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** More, then the item; the app restarts through the splash screen; the dashboard's tabs, title and menus, as shown. */
    private String more(int item) throws Exception {
        // Opens the overflow popup and passes the chosen item to the dashboard's handler, as a tap
        // does. AppStart.follow then follows the restart to the new dashboard.
        shadowOf(dashboard).clickMenuItem(R.id.menu_popup);
        dashboard.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item));
        assertEquals(Splash_Activity.class.getName(), shadowOf(dashboard).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        dashboard = (DrawerNewActivity) AppStart.follow(dashboard);
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        // Joins with '|' the title, each tab's text, the toolbar menu titles and the reopened
        // popup's titles, so one string covers every visible label.
        StringBuilder shown = new StringBuilder(((TextView) dashboard.findViewById(R.id.txt_title)).getText());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.append('|').append(tabs.getTabAt(i).getText());
        }
        shadowOf(dashboard).clickMenuItem(R.id.menu_popup);
        for (android.view.Menu menu : new android.view.Menu[]{((android.support.v7.widget.Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu(), ShadowPopupMenu.getLatestPopupMenu().getMenu()}) {
            for (int i = 0; i < menu.size(); i++) {
                shown.append('|').append(menu.getItem(i).getTitle());
            }
        }
        return shown.toString();
    }

    @Test
    public void popupMenuSwitchesLanguageAndOpensAnalysis() throws Exception {
        shadowOf(dashboard).clickMenuItem(R.id.menu_popup);
        dashboard.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.analysis));
        assertEquals(StartGraphAnalysisActivity.class.getName(), started().getComponent().getClassName());

        // The title and the first tab both read as the reminders entry, which is why that word
        // appears twice in each expected string.
        assertEquals("रिमाइंडर|रिमाइंडर|कार्य|मीटिंग|कैलेंडर|योजना|समूह|चैट|रीफ़्रेश करें|और|अंग्रेज़ी|हिंदी|विश्लेषण", more(R.id.hindi));
        assertEquals("Reminders|Reminders|Actions|Meetings|Calendar|Planning|Groups|Chat|Refresh|More|English|Hindi|Analysis", more(R.id.english));
    }

    @Test
    public void drawerContactFeedbackShareAndLogout() throws Exception {
        // Contact us starts ACTION_CALL with a fixed number.
        dashboard.findViewById(R.id.text_contact_us).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100000", call.getData().toString());

        dashboard.findViewById(R.id.text_feedback).performClick();
        // Feedback and share start chooser intents, so the intent they wrap is read from
        // EXTRA_INTENT.
        Intent feedback = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        dashboard.findViewById(R.id.text_shareapp).performClick();
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));

        dashboard.findViewById(R.id.text_logout).performClick();
        // Confirming logout opens Login_Activity, sets is_loggedIn to false and sets the stored id
        // to an empty string.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
        assertFalse(Application_Algn.getSharedPreferences().getBoolean("is_loggedIn", true));
        assertEquals("", Application_Algn.getSharedPreferences().getString("id", null));

        assertTrue(dashboard.isFinishing()); // the host closes the finished screen: its back timer stops with it
        // Pause, stop and destroy are run by hand so the finished dashboard goes through the same
        // teardown as when the host closes it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(dashboard);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(dashboard);
        // Reads the private myTimer by reflection. Timer.schedule throws IllegalStateException
        // once the timer is cancelled, which is how the test detects that destroy cancelled it.
        Timer timer = ReflectionHelpers.getField(dashboard, "myTimer");
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0)); // cancelled, so its thread is gone
    }
}
