/*
 * Robolectric tests that drive the meeting screens as a user would: after setUp starts the test
 * server, a test signs in, switches tabs of the main screen, and opens screens by tapping views
 * and following the intent each tap starts. Meetings are made or edited through the form helpers
 * and then checked against the app's local database, found by name through stored and reread. The
 * helpers need their call order: tap and latest idle the main looper so started activities and
 * shown dialogs exist before they are read, and resume replays pause and resume so lists reload
 * after data changes. Some tests post to the server directly and then refresh the app before
 * reading.
 */
package com.dorriDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Update_Status;
import com.dorriDor.activity.Wbs_Activity;
import com.dorriDor.fragment.ManagePlanning;
import com.dorriDor.fragment.Meeting_List;
import com.dorriDor.fragment.Setup_calendar;
import com.dorriDor.model.Model_TLI_Meeting_Users;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The meeting jobs from the app's start through the backend replacement, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    // The meetings created here start before the seeded one (tomorrow 10:00), which other tests read first.
    @Before
    public void setUp() {
        // Runs before every test, so each test talks to a freshly started server.
        TestServer.start();
        Wbs_Activity.isViewClicked = false; // a fresh app process
    }

    /**
     * Launches the app and signs in; the screen returned is the one the sign-in leads to, which
     * the tests treat as the main screen with its tabs.
     */
    private static Activity home(String user, String password) throws Exception {
        return AppStart.signIn(AppStart.launch(), user, password);
    }

    /** Taps a tab of the main screen and returns the view of its fragment. */
    private static View tab(Activity home, int position, Class<? extends Fragment> page) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Selecting a tab only queues the fragment work, so the looper must run before the
        // fragment manager lists the page.
        ShadowLooper.idleMainLooper();
        // Matches by class and returns the first fragment of that type, so the tab position alone
        // does not decide which page is read.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        // Fails the test with the class name when the tab shows no fragment of that type.
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Taps a view and opens the screen it starts. */
    private static Activity tap(Activity screen, View v) throws Exception {
        // Clicking only records the start request; the looper runs so it is queued before it is
        // read.
        v.performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric hands out each started intent once, so a second tap on the same screen
        // returns the next screen started, not this one again.
        return AppStart.open(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Returns whatever dialog was shown last; if the click shows none, the earlier dialog comes
     * back, which the creator test uses to prove a click did nothing.
     */
    private static Dialog latest(View opener) {
        opener.performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the picker, then confirms it so the app's date listener runs, as it would for a user.
     */
    private static void pickDate(View opener, Calendar day) {
        DatePickerDialog d = (DatePickerDialog) latest(opener);
        // Calendar months and picker months both count from 0, so the value passes through
        // unchanged.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Takes a 24-hour time; for example 7 and 0 come back from the app as "07:00 AM" and 8, 30 as
     * "08:30 AM".
     */
    private static void pickTime(View opener, int hour, int minute) {
        TimePickerDialog d = (TimePickerDialog) latest(opener);
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Picks an entry of a list dialog by position; the same number is passed as row id.
     */
    private static void pickItem(View opener, int which) {
        ListView list = ((android.support.v7.app.AlertDialog) latest(opener)).getListView();
        list.performItemClick(null, which, which);
        // Runs the looper so the app's work after the choice is done before the caller reads the
        // field.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pauses and resumes the activity, as happens when a user comes back to it, so its onResume
     * work runs again.
     */
    private static void resume(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills Add_Calendar as a user would: name, agenda, the day from today, times, recurrence and the users picked. */
    private static void fill(Activity add, String name, int days, int[] start, int[] end, int reoccur, int... users) throws Exception {
        type(add, R.id.et_meeting, name);
        type(add, R.id.et_client_name, "Acme");
        type(add, R.id.et_agenda, "Talk about " + name);
        // The day is counted from today: 0 means today, 1 tomorrow.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        pickDate(add.findViewById(R.id.tv_date), day);
        pickTime(add.findViewById(R.id.tv_st), start[0], start[1]);
        pickTime(add.findViewById(R.id.tv_et), end[0], end[1]);
        pickItem(add.findViewById(R.id.et_reoccur), reoccur);
        // With no users given, the user picker and the responsible choice are skipped.
        if (users.length > 0) {
            Activity pick = tap(add, add.findViewById(R.id.tv_spnr_assign_users));
            ListView list = pick.findViewById(R.id.listview);
            for (int u : users) {
                // Each u is a position in the picker's list; a row view is built from the adapter
                // and its relative_lay clicked to toggle that user.
                list.getAdapter().getView(u, null, list).findViewById(R.id.relative_lay).performClick();
            }
            // Closing the picker and resuming the form replays the return to Add_Calendar, so the
            // picked users are there before the responsible list is opened.
            pick.findViewById(R.id.back).performClick();
            resume(add);
            // Takes the first responsible user offered; with users 0 and 1 picked, the stored
            // responsible_user_id is 1.
            pickItem(add.findViewById(R.id.et_assign_respons), 0);
        }
    }

    /**
     * Clicks the button and returns once the screen is finishing, which the tests take as the
     * point where the save's reply has been stored.
     */
    private static void save(Activity screen, int button) {
        screen.findViewById(button).performClick();
        TestServer.waitUntil(screen::isFinishing);
    }

    private static Model_TLI_Meeting stored(String name) {
        // Scans meetings between 2000 and 2100 and returns the first with the exact name, or null;
        // callers use the result at once, so an absent meeting ends in a NullPointerException.
        for (Model_TLI_Meeting m : Application_Algn.getMydb().get_meeting_List(-1, "01/01/2000", "01/01/2100")) {
            if (name.equals(m.meeting_name)) return m;
        }
        return null;
    }

    private static Model_TLI_Meeting reread(Model_TLI_Meeting m) {
        // Loads the detail record by id; the assertions read this record, including members and
        // reasons, not the list entry.
        return Application_Algn.getMydb().get_meeting_details(m.id);
    }

    /** Creates a meeting through the calendar tab's "+" and returns what the app stored from the reply. */
    private static Model_TLI_Meeting create(Activity home, String name, int days, int[] start, int[] end, int reoccur, int... users) throws Exception {
        // Tab 3 is the calendar page, whose "+" opens the add form.
        Activity add = tap(home, tab(home, 3, Setup_calendar.class).findViewById(R.id.img_plus));
        fill(add, name, days, start, end, reoccur, users);
        save(add, R.id.btn_save);
        return reread(stored(name));
    }

    /** Finds the meeting by name in the meetings tab and opens its row (SetUp_Meeting). */
    private static Activity hub(Activity home, String name) throws Exception {
        // The main screen is resumed first so the meetings tab reloads and lists meetings made
        // since it was last shown.
        resume(home);
        View page = tab(home, 2, Meeting_List.class);
        ((EditText) page.findViewById(R.id.inputSearch)).setText(name);
        RecyclerView rows = page.findViewById(R.id.recycleview_meeting_list);
        // Only position 0 is bound, so the search must leave the wanted meeting first; setUp's
        // note on start times is what keeps it ahead.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        // The row's rl_setup_calendar opens the meeting's hub.
        return tap(home, row.itemView.findViewById(R.id.rl_setup_calendar));
    }

    @Test
    public void createMeetingFromCalendarTab() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        // Recurrence entry 2 is stored as reoccurring_type 3, and users 0 and 1 become two
        // members.
        Model_TLI_Meeting m = create(home, "Supplier call", 1, new int[]{7, 0}, new int[]{8, 30}, 2, 0, 1);
        assertEquals(3, m.reoccurring_type);
        assertEquals("07:00 AM", m.start_time);
        assertEquals("08:30 AM", m.end_time);
        assertEquals("Acme", m.client);
        assertEquals(2, m.meetingMemberses_list.size());
        assertEquals(1, m.responsible_user_id);
        // After resuming, row throws if the meeting is missing from the calendar tab or the
        // meetings tab.
        resume(home);
        row(tab(home, 3, Setup_calendar.class).findViewById(R.id.recycleview_setup_calendar), R.id.tv_main, "Supplier call");
        row(tab(home, 2, Meeting_List.class).findViewById(R.id.recycleview_meeting_list), R.id.tv_main_inflate_setupweekly, "Supplier call");
    }

    @Test
    public void addCalendarNeedsAName() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        Activity add = tap(home, tab(home, 3, Setup_calendar.class).findViewById(R.id.img_plus));
        fill(add, "", 1, new int[]{15, 0}, new int[]{16, 0}, 0);
        // Clicked without save, since the form is meant to stay open on a missing name.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter meeting name", ((EditText) add.findViewById(R.id.et_meeting)).getError().toString());
        assertFalse(add.isFinishing());
    }

    @Test
    public void weeklyMeetingsNextOccurrenceReviewsItsLastActionsThenStopsRecurring() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        Model_TLI_Meeting first = create(home, "Weekly sync", 1, new int[]{8, 0}, new int[]{8, 30}, 2);
        for (String action : new String[]{"Book the room", "Send the minutes"}) { // as Add_Review_Action sends them for this meeting
            // Posts two actions tied to the new meeting straight to the server; the app only sees
            // them after the refresh below.
            TestServer.call(home, "/action/save", new JSONObject().put("origin_source", "1").put("remark", "").put("muser", "1").put("mgroup", "20")
                    .put("action", action).put("deadline", AppStart.day(1, "yyyy-MM-dd") + " 05:00 PM").put("meeting_id", "" + first.id).put("wbs_id", "0").put("status", 1));
        }
        AppStart.refresh(home);
        Activity hub = hub(home, "Weekly sync"); // the next occurrence, a week later, is listed first
        Activity last = tap(hub, hub.findViewById(R.id.ll_review_last_action));
        ListView actions = last.findViewById(R.id.list_view);
        // Both posted actions are listed for review.
        assertEquals(2, actions.getAdapter().getCount());
        actions.getAdapter().getView(0, null, actions).findViewById(R.id.ll_second1).performClick();
        // Tapping an action's ll_second1 starts Update_Status.
        assertEquals(Update_Status.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());

        Activity edit = tap(hub, hub.findViewById(R.id.ll_edit_schedule));
        assertEquals("Edit Meeting", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        // The edit form shows the recurrence picked at creation, entry 2, as "Weekly".
        assertEquals("Weekly", ((TextView) edit.findViewById(R.id.et_reoccur)).getText().toString());
        type(edit, R.id.et_meeting, "Weekly sync moved");
        // Entry 4 of the recurrence list; after saving, the meeting's meeting_reoccurring_status
        // is 0 while its start time stays 08:00 AM.
        pickItem(edit.findViewById(R.id.et_reoccur), 4);
        save(edit, R.id.btn_save);
        Model_TLI_Meeting m = reread(stored("Weekly sync moved"));
        assertEquals(0, m.meeting_reoccurring_status);
        assertEquals("08:00 AM", m.start_time);
    }

    /** The snooze and cancel dialog: reason, then (snooze) the length picked from the list. */
    private static Dialog reasonDialog(Activity hub, int card, String reason) {
        // Opens the dialog from the hub card and types the reason; an empty string leaves it blank
        // for the rule checks.
        Dialog d = latest(hub.findViewById(card));
        ((EditText) d.findViewById(R.id.et_reason)).setText(reason);
        return d;
    }

    @Test
    public void meetingHubShowsAgendaSnoozesAndCancels() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        create(home, "Hub review", 1, new int[]{1, 0}, new int[]{2, 0}, 0);
        Activity hub = hub(home, "Hub review");
        // The agenda card opens a dialog titled "AGENDA", dismissed so later dialogs are not
        // confused with it.
        Dialog agenda = latest(hub.findViewById(R.id.ll_agenda));
        assertEquals("AGENDA", ((TextView) agenda.findViewById(R.id.tv_Title_CustomTileBar)).getText().toString());
        agenda.dismiss();

        Dialog snooze = reasonDialog(hub, R.id.ll_snooze, "Traffic");
        // Entry 19 of the length list is "5 hours": the meeting at 01:00 moves to 06:00 AM.
        pickItem(snooze.findViewById(R.id.tv_spnr_hours), 19);
        snooze.findViewById(R.id.btn_save_alert).performClick();
        // The hub finishes once the snooze is saved, so a new hub is opened for the cancel.
        TestServer.waitUntil(hub::isFinishing);
        Model_TLI_Meeting m = reread(stored("Hub review"));
        assertEquals("06:00 AM", m.start_time);
        assertEquals("Traffic", m.snooze_reason);

        hub = hub(home, "Hub review");
        reasonDialog(hub, R.id.ll_cancel, "Client away").findViewById(R.id.btn_save_alert).performClick();
        TestServer.waitUntil(hub::isFinishing);
        m = reread(m);
        // Cancelling sets the progress status to canceled and keeps the reason.
        assertEquals(Model_TLI_Meeting.MEETING_PROGRESS_STATUS_CANNCELED, m.meeting_progress_staus);
        assertEquals("Client away", m.cancel_reason);
    }

    @Test
    public void snoozeNeedsAReasonAndALengthOfFifteenMinutesToFiveHours() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        create(home, "Snooze rules", 1, new int[]{3, 0}, new int[]{4, 0}, 0);
        Activity hub = hub(home, "Snooze rules");
        // The save is first tried with no reason, then with a reason but no length, each leaving
        // an error on its field.
        Dialog snooze = reasonDialog(hub, R.id.ll_snooze, "");
        snooze.findViewById(R.id.btn_save_alert).performClick();
        assertEquals("Please enter reason", ((TextInputLayout) snooze.findViewById(R.id.il_et_reason)).getError().toString());
        ((EditText) snooze.findViewById(R.id.et_reason)).setText("Late");
        snooze.findViewById(R.id.btn_save_alert).performClick();
        assertEquals("Please select hours", ((TextInputLayout) snooze.findViewById(R.id.il_et_no_of_hours)).getError().toString());
        // Opens the length list again to check its bounds: 20 entries from "15 minutes" to "5
        // hours".
        ListView lengths = ((android.support.v7.app.AlertDialog) latest(snooze.findViewById(R.id.tv_spnr_hours))).getListView();
        assertEquals(20, lengths.getCount());
        assertEquals("15 minutes", lengths.getItemAtPosition(0));
        assertEquals("5 hours", lengths.getItemAtPosition(19));
        // Entry 0 is 15 minutes, so the 03:00 meeting moves to 03:15 AM.
        lengths.performItemClick(null, 0, 0);
        snooze.findViewById(R.id.btn_save_alert).performClick();
        TestServer.waitUntil(hub::isFinishing);
        assertEquals("03:15 AM", reread(stored("Snooze rules")).start_time);
    }

    @Test
    public void captureOrderAndComplaintThenViewThem() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        // A meeting today from 00:00 to 00:01.
        create(home, "Order talk", 0, new int[]{0, 0}, new int[]{0, 1}, 0);
        Activity hub = hub(home, "Order talk");
        // The capture card asks a question; yes opens the order form and no the complaint form,
        // each saved through the same button.
        Activity order = tap(hub, latest(hub.findViewById(R.id.ll_capture_info)).findViewById(R.id.btn_yes_alert));
        type(order, R.id.et_order_name, "Ten crates");
        type(order, R.id.et_quantity, "10");
        type(order, R.id.et_price, "99");
        type(order, R.id.et_quality_expectation, "Good");
        type(order, R.id.et_service_level_exp, "Fast");
        save(order, R.id.btn_save);
        Activity complaint = tap(hub, latest(hub.findViewById(R.id.ll_capture_info)).findViewById(R.id.btn_no_alert));
        type(complaint, R.id.et_order_name, "Late delivery");
        type(complaint, R.id.et_root_cause, "Truck");
        type(complaint, R.id.et_complaint, "Two days late");
        type(complaint, R.id.et_corrective_action, "New carrier");
        save(complaint, R.id.btn_save);

        Activity info = tap(hub, hub.findViewById(R.id.ll_review_customer_info));
        ListView list = info.findViewById(R.id.list_view);
        // Row 0 of the review list holds the order just saved.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ten crates", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        Activity shown = tap(info, row.findViewById(R.id.lay));
        assertEquals("10", ((EditText) shown.findViewById(R.id.et_quantity)).getText().toString());
        // Opened from the review, the order shows its values with fields disabled.
        assertFalse(shown.findViewById(R.id.et_quantity).isEnabled());
        // Switching to complaints refills the same list, so row 0 is rebuilt from the adapter.
        info.findViewById(R.id.tv_complaint).performClick();
        row = list.getAdapter().getView(0, null, list);
        shown = tap(info, row.findViewById(R.id.lay));
        assertEquals("Truck", ((EditText) shown.findViewById(R.id.et_root_cause)).getText().toString());
    }

    @Test
    public void attendeeDeclinesThenAcceptsInvitation() throws Exception {
        Activity home = home("ben@example.com", "ben123");
        // Ben opens the meeting the server already holds, not one made here.
        Activity hub = hub(home, "Launch review");
        Activity people = tap(hub, hub.findViewById(R.id.ll_availability_point));
        RecyclerView rows = people.findViewById(R.id.recycleview_meeting_users);
        assertEquals(3, rows.getAdapter().getItemCount());
        View mine = null;
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder h = rows.getAdapter().createViewHolder(rows, 0);
            rows.getAdapter().bindViewHolder(h, i);
            // The rows are scanned for Ben's name, since his place in the list is not fixed.
            if (((TextView) h.itemView.findViewById(R.id.tv_user_name)).getText().toString().equals("Ben Baker")) mine = h.itemView;
        }
        Dialog answer = latest(mine.findViewById(R.id.relative_lay));
        // Cancel in the answer dialog declines, then the reason is typed and saved.
        answer.findViewById(R.id.btn_cancel_alert).performClick();
        ((EditText) answer.findViewById(R.id.tv_reason_hint)).setText("On leave that day");
        answer.findViewById(R.id.btn_save_alert).performClick();
        TestServer.waitUntil(() -> !answer.isShowing());
        // User 2's availability is 3 after declining; the stored decline reason is read with raw
        // SQL from meeting_user.
        assertEquals(3, availability(2));
        String[] meeting = {"" + stored("Launch review").id};
        try (Cursor c = Application_Algn.getMydb().getReadableDatabase().rawQuery("SELECT decline_reason FROM meeting_user WHERE user_id = 2 AND meeting_id = ?", meeting)) {
            c.moveToFirst();
            assertEquals("On leave that day", c.getString(0));
        }
        // Opening the dialog again and saving without cancel accepts, moving the availability to
        // 2.
        latest(mine.findViewById(R.id.relative_lay)).findViewById(R.id.btn_save_alert).performClick();
        TestServer.waitUntil(() -> availability(2) == 2);
    }

    private static int availability(int user) {
        // Returns user's availability in Launch review, or -1 when the user is not listed.
        for (Model_TLI_Meeting_Users u : Application_Algn.getMydb().select_meeting_user_availability_details(stored("Launch review").id)) {
            if (u.user_id == user) return u.availability;
        }
        return -1;
    }

    @Test
    public void onlyCreatorOrResponsibleMayEditOrCancel() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        // Anna creates the meeting with users 1 and 2; Cara, signed in next, is not its creator.
        create(home, "Board prep", 1, new int[]{5, 0}, new int[]{6, 0}, 0, 1, 2);
        home.findViewById(R.id.text_logout).performClick();
        ShadowLooper.idleMainLooper();
        // Logging out asks for confirmation; its yes button starts the login screen.
        Activity login = tap(home, ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn));
        home = AppStart.signIn(login, "cara@example.com", "cara123");
        View calendar = tab(home, 3, Setup_calendar.class);
        RecyclerView rows = calendar.findViewById(R.id.recycleview_setup_calendar);
        ((EditText) calendar.findViewById(R.id.inputSearch)).setText("Board prep");
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        Activity view = tap(home, row.itemView.findViewById(R.id.ripple));
        // Opened by someone else, the meeting form hides save and locks the name.
        assertEquals(View.GONE, view.findViewById(R.id.btn_save).getVisibility());
        assertFalse(view.findViewById(R.id.et_meeting).isEnabled());

        Activity hub = hub(home, "Board prep");
        Dialog before = ShadowDialog.getLatestDialog();
        hub.findViewById(R.id.ll_cancel).performClick();
        // The latest dialog is the same as before, so cancel showed nothing for Cara.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** The row of a list whose text view shows the given text, bound as the list binds it. */
    private static View row(RecyclerView rows, int textId, String text) {
        // Each position is bound as the list binds it and the text compared ignoring case; the
        // first match is returned.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(h, i);
            if (((TextView) h.itemView.findViewById(textId)).getText().toString().equalsIgnoreCase(text)) return h.itemView;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void wbsMeetingIsReadWithItsWbsName() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        // The hub gets the WBS name as an intent extra, and the stored record carries the same
        // name.
        assertEquals("Product launch", hub(home, "Launch review").getIntent().getStringExtra("wbs_name"));
        assertEquals("Product launch", reread(stored("Launch review")).wbs_name);
    }

    @Test
    public void createAndEditWbsMeeting() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        // Tab 4 lists plans; the "Product launch" row opens its WBS screen.
        RecyclerView plans = tab(home, 4, ManagePlanning.class).findViewById(R.id.recycleview_planning);
        Activity wbs = tap(home, row(plans, R.id.tv_main, "Product launch").findViewById(R.id.ripple));
        Activity add = tap(wbs, wbs.findViewById(R.id.img_plus));
        // Type entry 1 is stored as meeting_type 2, and recurrence entry 1 as reoccurring_type 2.
        pickItem(add.findViewById(R.id.et_wbstype), 1);
        type(add, R.id.et_meeting, "Design crit");
        type(add, R.id.et_agenda, "Screens");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(add.findViewById(R.id.tv_date), day);
        pickTime(add.findViewById(R.id.tv_st), 2, 0);
        pickTime(add.findViewById(R.id.tv_et), 3, 0);
        pickItem(add.findViewById(R.id.et_reoccur), 1);
        // Moves the clock on a second before saving, as the time a user takes to fill the form.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the time a user takes to fill the form
        save(add, R.id.btn_save);
        Model_TLI_Meeting m = reread(stored("Design crit"));
        assertEquals(2, m.meeting_type);
        assertEquals(1, m.wbs_id);
        assertEquals(2, m.reoccurring_type);

        Activity hub = hub(home, "Design crit");
        Activity edit = tap(hub, hub.findViewById(R.id.ll_edit_schedule));
        assertEquals("Edit Wbs Meeting", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        type(edit, R.id.et_meeting, "Design crit final");
        // Seven seconds pass before the edit is saved; the start time stays 02:00 AM.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        save(edit, R.id.btn_save);
        assertEquals("02:00 AM", reread(stored("Design crit final")).start_time);
    }

    @Test
    public void reselectingAWbsMeetingsOwnTypeKeepsItsRepeat() throws Exception {
        Activity home = home("anna@example.com", "anna123");
        // Each row is name, wbs_type and reoccur; the type entry in the form is wbs_type minus 1.
        for (String[] m : new String[][]{{"Ops review", "2", "1"}, {"Client sync", "1", "0"}}) { // a team review that never repeats; a stopped client meeting
            JSONObject saved = new JSONObject(TestServer.call(home, "/meeting/save", new JSONObject().put("wbs_id", "1").put("origin_source", "2").put("status", 1)
                    .put("meeting_name", m[0]).put("wbs_type", m[1]).put("reoccur", m[2]).put("date", AppStart.day(1, "yyyy-MM-dd")).put("time_start", "07:00 AM")
                    .put("time_end", "07:30 AM").put("agenda", "Plan").put("client_name", "Acme").put("muser", "1,2").put("mgroup", "20")).data);
            // The meeting saved with reoccur 0 gets a second save with reoccur 3.
            if (m[2].equals("0")) TestServer.call(home, "/meeting/save", new JSONObject().put("meeting_id", saved.getJSONObject("meeting_detail").getString("id")).put("reoccur", "3")); // weekly, stopped
        }
        AppStart.refresh(home);
        Activity hub = hub(home, "Ops review");
        Activity edit = tap(hub, hub.findViewById(R.id.ll_edit_schedule));
        // Entry 1 is Ops review's own type, so its reoccurring_type stays 1.
        pickItem(edit.findViewById(R.id.et_wbstype), 1);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        save(edit, R.id.btn_save);
        assertEquals(1, reread(stored("Ops review")).reoccurring_type); // Never, as the field shows

        hub = hub(home, "Client sync");
        edit = tap(hub, hub.findViewById(R.id.ll_edit_schedule));
        pickItem(edit.findViewById(R.id.et_wbstype), 0);
        // Reselecting Client sync's own type, entry 0, keeps "Reoccurrence Stop" in an editable
        // field.
        assertEquals("Reoccurrence Stop", ((TextView) edit.findViewById(R.id.et_reoccur)).getText().toString());
        assertTrue(edit.findViewById(R.id.et_reoccur).isEnabled());
    }
}
