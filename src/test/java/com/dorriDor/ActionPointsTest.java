/*
 * Drives the app under Robolectric through the screens a user taps, against the server that
 * TestServer.start brings up before each test. Each test checks what the screens show and what
 * lands in the local database read through DBHelper. A test signs in through AppStart, which also
 * sets db. Helpers then open the activity a click started (next), pick people (assign), set the
 * deadline through both pickers (fill) and wait for a save screen to close (finished). Data made
 * "on another phone" goes straight to the server through post with its own session. The app sees
 * that data only at a later sign-in or after AppStart.refresh.
 */
package com.dorriDor;

import static com.dorriDor.AppStart.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.UpdateStatusNew;
import com.dorriDor.fragment.Setup_action;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_TLI_Action;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Action points: create, act on behalf, list, edit, complete, remark, approve, delete, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ActionPointsTest {

    /**
     * Set by signIn. It is null until a test signs in, so find and every database check need
     * signIn first.
     */
    private DBHelper db;

    @Before
    public void setUp() {
        // Called before every test, ahead of any sign-in or direct post.
        TestServer.start();
    }

    /**
     * Launches the app, signs in and returns the activity the sign-in lands on. It then keeps the
     * database the app opened, for the checks.
     */
    private Activity signIn(String user, String password) throws Exception {
        Activity drawer = AppStart.signIn(AppStart.launch(), user, password);
        db = Application_Algn.getMydb();
        return drawer;
    }

    /**
     * Searches the fragments attached to the drawer and fails the test when no actions tab is
     * among them.
     */
    private static Setup_action actionsTab(Activity drawer) {
        for (Fragment f : ((FragmentActivity) drawer).getSupportFragmentManager().getFragments()) {
            if (f instanceof Setup_action) return (Setup_action) f;
        }
        throw new AssertionError("no action tab");
    }

    /** Opens the screen that the given one started, keeping its controller for later resumes. */
    private static ActivityController<? extends Activity> next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue of started activities. A second
        // call therefore sees the next intent, or null, which
        // assigneeCompletesButMayNotEditOrDelete relies on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Idling runs the work the new screen posted while starting, before any check reads it.
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs what the click posted to the main thread before the test
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses save on the latest dialog without idling. Callers follow with finished or a wait.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_save_alert).performClick();
    }

    private static void finished(Activity a) {
        // The screen finishing is the sign that its save went through.
        TestServer.waitUntil(a::isFinishing);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS); // the save buttons unlock after 6 s
    }

    /** The replacement server as another phone reaches it: sign in, then a request under that session. */
    private static JSONObject post(String api, String appId, JSONObject data) throws Exception {
        // Writing output turns the request into a POST. The body is {"data": ..., "app_id": ...}.
        // An HTTP error makes getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("service.url") + "/services/web/api/v1" + api).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("data", data).put("app_id", appId).toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String session(String user, String password) throws Exception {
        // Logs in with app_id "0" and returns the app_id from the reply, which later posts send as
        // the session.
        return post("/user/login", "0", new JSONObject().put("username", user).put("password", password)).getString("app_id");
    }

    /** An action that anna saves from her phone, as Add_Review_Action sends it; returns its id. */
    private static String annaSaves(String text, String muser, String meetingId, boolean approval) throws Exception {
        // The deadline is three days on: 86400000 ms is one day. It is given as yyyy-MM-dd
        // followed by a 12-hour time.
        String deadline = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new java.util.Date(System.currentTimeMillis() + 3 * 86400000L)) + " 04:15 PM";
        // muser lists user ids separated by commas, and is empty for no users. meeting_id "0" ties
        // the action to no meeting, and "1" is the meeting the tests open as Launch review.
        JSONObject a = new JSONObject().put("origin_source", "1").put("remark", "").put("muser", muser).put("mgroup", "20").put("action", text)
                .put("deadline", deadline).put("meeting_id", meetingId).put("wbs_id", "0").put("status", 1);
        // With ad_completion set, a completion waits for the owner's approval, as
        // ownerRejectsACompletionThenApprovesTheNextOne shows.
        if (approval) a.put("ad_completion", 1);
        JSONObject saved = post("/action/save", session("anna@example.com", "anna123"), a).getJSONObject("action_detail");
        // The first 10 characters keep the yyyy-MM-dd part. The server must give back 04:15 PM as
        // 16:15:00.
        assertEquals(deadline.substring(0, 10) + " 16:15:00", saved.getString("deadline"));
        return saved.getString("id");
    }

    /** The tappable part of the list row that shows this action text. */
    private static View row(ListView list, String text) {
        // getView with no view to recycle builds each row afresh, so this works without the list
        // being laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_action_title)).getText().toString().equals(text)) return row.findViewById(R.id.ll_second1);
        }
        throw new AssertionError(text + " not listed");
    }

    /** Opens the action hub from the dashboard's action list row. */
    private ActivityController<? extends Activity> hub(Activity drawer, String text) throws Exception {
        Setup_action tab = actionsTab(drawer);
        // onResume reloads the tab's list, so actions saved since sign-in are in it.
        tab.onResume();
        List<Model_TLI_Action> rows = tab.adapter_Independent_Action.list_individual_action_points;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).action.equals(text)) {
                // A holder of view type 0 is bound at the action's index, then its tappable part
                // is clicked, as a tap on that row would do.
                RecyclerView.ViewHolder row = tab.adapter_Independent_Action.createViewHolder(tab.action_independent, 0);
                ((RecyclerView.Adapter) tab.adapter_Independent_Action).bindViewHolder(row, i);
                row.itemView.findViewById(R.id.ll_second1).performClick();
                return next(drawer);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** Fills the add-action form as a user does: text, deadline through both pickers. */
    private static void fill(Activity add, String text, int inDays) {
        ((EditText) add.findViewById(R.id.et_action)).setText(text);
        // The date set is today plus inDays. The time is 17:30, which is why the tests expect the
        // stored deadline hour to be 17.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, inDays);
        click(add, R.id.tv_datepicker_deadline);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(add, R.id.tv_timepicker_deadline);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(17, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the screens ignore taps within 600 ms of the device's start
    }

    /** Picks the named people in Assign_Users, opened from the given screen's assignee field. */
    private static void assign(ActivityController<? extends Activity> form, int field, String... names) throws Exception {
        // Opening the assignee field starts the picker. Each name is matched against the row text
        // and its row is clicked. A name not found is skipped without error.
        click(form.get(), field);
        Activity picker = next(form.get()).get();
        ListView people = picker.findViewById(R.id.listview);
        for (String name : names) {
            for (int i = 0; i < people.getAdapter().getCount(); i++) {
                View row = people.getAdapter().getView(i, null, people);
                if (((TextView) row.findViewById(R.id.textview)).getText().toString().equals(name)) {
                    row.findViewById(R.id.relative_lay).performClick();
                }
            }
        }
        click(picker, R.id.done);
        // Pausing and resuming runs the form's onPause and onResume, as coming back from the
        // picker would.
        form.pause().resume();
    }

    /** The action with this text in the dashboard's own reader (deadlines from a week ago to 8 days on). */
    private Model_TLI_Action find(String text) {
        // Uses the dashboard's own query and date range, so an action outside it, or one no longer
        // listed, gives null.
        for (Model_TLI_Action a : db.get_all_indpendent_action_point_details_list(day(-7, "dd/MM/yyyy"), day(8, "dd/MM/yyyy"), true)) if (text.equals(a.action)) return a;
        return null;
    }

    /** Creates an action from the dashboard's "+" with the given assignees; returns its stored id. */
    private int create(Activity drawer, String text, String... names) throws Exception {
        // The id is looked up by text, so the text must be unique among listed actions. If the
        // save never reached the list, find returns null and reading .id throws.
        Setup_action tab = actionsTab(drawer);
        tab.getView().findViewById(R.id.img_plus).performClick();
        ActivityController<? extends Activity> add = next(drawer);
        if (names.length > 0) assign(add, R.id.il_et_user, names);
        fill(add.get(), text, 2);
        click(add.get(), R.id.btn_save);
        finished(add.get());
        return find(text).id;
    }

    @Test
    public void createdActionIsStoredOnTheServerAndShownInTheDashboardList() throws Exception {
        Activity drawer = signIn("anna@example.com", "anna123");
        int id = create(drawer, "Order the banners", "Ben Baker");

        Model_TLI_Action stored = db.get_action_point_details(id);
        assertEquals(1, stored.action_assigned_by);
        assertEquals("Anna Admin", stored.action_assigned_to_name);
        assertEquals(17, stored.deadline.getHours());
        assertEquals("2", db.get_action_user_List(id).get(0).user_id + "");

        Setup_action tab = actionsTab(drawer);
        tab.onResume();
        boolean listed = false;
        // OR-ing over every row makes the check independent of list order.
        for (Model_TLI_Action a : tab.adapter_Independent_Action.list_individual_action_points) listed |= a.action.equals("Order the banners");
        assertTrue(listed);
    }

    @Test
    public void filterLeftWithOnlyAStartDateKeepsTheDashboardList() throws Exception {
        // Clears the saved filter range before sign-in, so the filter dialog starts with no dates.
        Application_Algn.start_date = Application_Algn.end_date = "";
        Activity drawer = signIn("anna@example.com", "anna123");
        Setup_action tab = actionsTab(drawer);
        tab.getView().findViewById(R.id.img_calendar).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The date picker is confirmed without a change, so the start date is today. Leaving by
        // back with no end date must not empty the list.
        filter.findViewById(R.id.relative_startdate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppStart.day(0, "dd/MM/yyyy"), ((TextView) filter.findViewById(R.id.text_start_date)).getText().toString());
        filter.onBackPressed();
        tab.onResume();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.linearlayouttwo).getVisibility()); // the seeded action is still listed
    }

    @Test
    public void emptyActionTextIsRefused() throws Exception {
        Activity drawer = signIn("anna@example.com", "anna123");
        actionsTab(drawer).getView().findViewById(R.id.img_plus).performClick();
        Activity add = next(drawer).get();
        click(add, R.id.btn_save);
        assertEquals("Please enter action!", ((EditText) add.findViewById(R.id.et_action)).getError().toString());
        assertFalse(add.isFinishing());
    }

    @Test
    public void actionAddedOnBehalfOfAnotherUserIsSentAsThatUser() throws Exception {
        Activity drawer = signIn("anna@example.com", "anna123");
        actionsTab(drawer).getView().findViewById(R.id.img_plus).performClick();
        ActivityController<? extends Activity> add = next(drawer);
        click(add.get(), R.id.rb_behalf_yes);
        click(add.get(), R.id.et_user_behalf);
        Activity picker = next(add.get()).get();
        RecyclerView users = picker.findViewById(R.id.user_list);
        // Each row of the picker is built and bound in turn, and the row showing Cara Cole is
        // clicked.
        for (int i = 0; i < users.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = users.getAdapter().createViewHolder(users, 0);
            users.getAdapter().bindViewHolder(row, i);
            if (((TextView) row.itemView.findViewById(R.id.textview)).getText().toString().equals("Cara Cole")) row.itemView.findViewById(R.id.relative_lay).performClick();
        }
        assertEquals("Cara Cole", ((EditText) add.get().findViewById(R.id.et_user_behalf)).getText().toString());
        // A default of false means the wait ends only once "behalf" has really been written as
        // true.
        TestServer.waitUntil(() -> Application_Algn.getSharedPreferences_respond_behalf().getBoolean("behalf", false));
        assign(add, R.id.il_et_user, "Ben Baker");

        fill(add.get(), "Book the venue", 3);
        click(add.get(), R.id.btn_save);
        finished(add.get());
        // A default of true means this passes only if "behalf" is present and false, so the flag
        // was reset by the save.
        assertFalse(Application_Algn.getSharedPreferences_respond_behalf().getBoolean("behalf", true));
        Model_TLI_Action stored = find("Book the venue");
        assertEquals(3, stored.action_assigned_by);
        assertEquals("1", db.get_action_point_details(stored.id).created_by_behalf_of);
        assertEquals(1, db.get_action_point_details(stored.id).behalf_of_status);

        Activity hub = hub(drawer, "Book the venue").get(); // anna has no row of her own: Ben's status is not hers
        assertEquals(View.GONE, hub.findViewById(R.id.complete_action).getVisibility());
        click(hub, R.id.ll_update_status);
        assertEquals(View.GONE, next(hub).get().findViewById(R.id.btn_update_status).getVisibility());
    }

    /** The actions tab's row of the meeting with this name (other tests add meetings of their own). */
    private static View meetingRow(Setup_action tab, String name) {
        // Matches rows by meeting title, since their order and count depend on what other tests
        // added.
        LinearLayout meetings = tab.getView().findViewById(R.id.linearlayoutone);
        for (int i = 0; i < meetings.getChildCount(); i++)
            if (((TextView) meetings.getChildAt(i).findViewById(R.id.tv_main_inflate_setupweekly)).getText().toString().equals(name)) return meetings.getChildAt(i);
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void meetingActionsListOpenTheirActions() throws Exception {
        // Saved before sign-in, so the sign-in brings the action into the app.
        annaSaves("Review the slides", "1,2", "1", false);
        Activity drawer = signIn("anna@example.com", "anna123");
        Setup_action tab = actionsTab(drawer);
        tab.onResume();
        meetingRow(tab, "Launch review").findViewById(R.id.rl_setup_calendar).performClick();
        Activity review = next(drawer).get();
        row(review.findViewById(R.id.list_view), "Review the slides").performClick();
        // Only checks which screen the row asked to start. It does not open that screen.
        assertEquals(UpdateStatusNew.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionsWithNoUsersAreListedWithAnEmptyNameLine() throws Exception {
        // Two actions with no users: one standalone, one in meeting 1. Each list must show an
        // empty name line for them.
        annaSaves("Tidy the stand", "", "0", false);
        annaSaves("Check the room", "", "1", false);
        Activity drawer = signIn("anna@example.com", "anna123");
        Setup_action tab = actionsTab(drawer);
        tab.onResume();
        List<Model_TLI_Action> rows = tab.adapter_Independent_Action.list_individual_action_points;
        RecyclerView.ViewHolder row = tab.adapter_Independent_Action.createViewHolder(tab.action_independent, 0);
        // The loop assumes the action is listed and throws past the end otherwise.
        int i = 0;
        while (!rows.get(i).action.equals("Tidy the stand")) i++;
        ((RecyclerView.Adapter) tab.adapter_Independent_Action).bindViewHolder(row, i);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_name_detail)).getText().toString());
        meetingRow(tab, "Launch review").findViewById(R.id.rl_setup_calendar).performClick();
        Activity review = next(drawer).get();
        assertEquals("", ((TextView) row(review.findViewById(R.id.list_view), "Check the room").findViewById(R.id.tv_name_detail)).getText().toString());
    }

    @Test
    public void meetingActionsScreenAddsForTheMeetingsPeopleAndItsBackImageCloses() throws Exception {
        // The meeting is created through the server with muser "2", so Ben Baker is its only
        // person. It takes place tomorrow.
        String meeting = post("/meeting/save", session("anna@example.com", "anna123"), new JSONObject().put("meeting_name", "Vendor call").put("wbs_type", "2")
                .put("reoccur", "1").put("status", 1).put("date", day(1, "yyyy-MM-dd")).put("time_start", "11:00 AM").put("time_end", "11:30 AM")
                .put("agenda", "Prices").put("muser", "2").put("mgroup", "20")).getJSONObject("meeting_detail").getString("id");
        annaSaves("Ask for prices", "2", meeting, false);
        Activity drawer = signIn("anna@example.com", "anna123");
        Setup_action tab = actionsTab(drawer);
        tab.onResume();
        meetingRow(tab, "Vendor call").findViewById(R.id.rl_setup_calendar).performClick();
        Activity review = next(drawer).get();
        click(review, R.id.img_plus);
        Activity add = next(review).get();
        click(add, R.id.il_et_user);
        ListView people = next(add).get().findViewById(R.id.listview);
        // The picker opened from the meeting's screen must list only that meeting's people.
        assertEquals(1, people.getAdapter().getCount()); // the meeting's people, not the whole chat list
        assertEquals("Ben Baker", ((TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.textview)).getText().toString());
        click(review, R.id.back);
        assertTrue(review.isFinishing());
    }

    @Test
    public void assigneeCompletesButMayNotEditOrDelete() throws Exception {
        // The action belongs to Anna and is assigned to Ben, who signs in. Edit starts no screen,
        // approval is hidden and delete opens no dialog, yet he can still complete it.
        annaSaves("Fix the stand", "2", "0", false);
        Activity drawer = signIn("ben@example.com", "ben123");
        Activity hub = hub(drawer, "Fix the stand").get();
        click(hub, R.id.ll_edit_action);
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_action_complete).getVisibility());
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(hub, R.id.ll_action_delete);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        click(hub, R.id.complete_action);
        confirm();
        finished(hub);
        int id = 0;
        // After completion the action leaves the open list, so its id is read from the completed
        // list.
        for (Model_TLI_Action a : db.get_all_indpendent_completed_action_point_details_list(day(-7, "dd/MM/yyyy"), day(8, "dd/MM/yyyy"), true)) if (a.action.equals("Fix the stand")) id = a.id;
        assertEquals(2, db.get_action_point_details(id).status_for_all);
        assertEquals(2, db.get_action_user_List(id).get(0).action_status);
    }

    @Test
    public void ownerDeletesAnAction() throws Exception {
        // Delete keeps the row but sets its status to 0, and the action then drops out of the
        // dashboard's list.
        Activity drawer = signIn("anna@example.com", "anna123");
        int id = create(drawer, "Drop the banner idea");
        Activity hub = hub(drawer, "Drop the banner idea").get();
        click(hub, R.id.ll_action_delete);
        confirm();
        finished(hub);
        assertEquals(0, db.get_action_point_details(id).status);
        assertEquals(null, find("Drop the banner idea"));
    }

    @Test
    public void ownerEditsTextDeadlineAndAssignees() throws Exception {
        Activity drawer = signIn("anna@example.com", "anna123");
        int id = create(drawer, "Draft agenda");
        Activity hub = hub(drawer, "Draft agenda").get();
        click(hub, R.id.ll_edit_action);
        ActivityController<? extends Activity> edit = next(hub);
        ((EditText) edit.get().findViewById(R.id.et_action_task)).setText("Draft the agenda");
        // Edit changes the text and adds Cara Cole (user 3). The deadline, left alone, must keep
        // its 17 h hour.
        assign(edit, R.id.il_et_user, "Cara Cole");
        click(edit.get(), R.id.btn_update_status);
        finished(edit.get());
        Model_TLI_Action stored = db.get_action_point_details(id);
        assertEquals("Draft the agenda", stored.action);
        assertEquals(17, stored.deadline.getHours());
        boolean cara = false;
        for (Model_Action_Remark u : db.get_action_user_List(id)) cara |= u.user_id == 3;
        assertTrue(cara);
    }

    @Test
    public void statusChangeNeedsARemarkAndShowsInTheHistory() throws Exception {
        // Differ is item 2 of the status choices and needs a remark, while Ongoing, item 0, needs
        // none. Both accepted changes add one row to the history, shown at index before + 1 for
        // the second.
        Activity drawer = signIn("anna@example.com", "anna123");
        int id = create(drawer, "Call the printer");
        Activity hub = hub(drawer, "Call the printer").get();
        click(hub, R.id.ll_update_status);
        Activity remarks = next(hub).get();
        click(remarks, R.id.et_task_status);
        android.support.v7.app.AlertDialog choice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 2, 2);
        assertEquals("Differ", ((EditText) remarks.findViewById(R.id.et_task_status)).getText().toString());
        int before = db.get_action_remark_List(id).size();
        click(remarks, R.id.btn_update_status);
        // Saving Differ without a remark must add no remark row.
        assertEquals(before, db.get_action_remark_List(id).size());

        ((EditText) remarks.findViewById(R.id.et_action_remark)).setText("Printer closed today");
        // With the remark set, the same save goes through. The history grows by one, and the
        // database row carries status 2.
        click(remarks, R.id.btn_update_status);
        RecyclerView history = remarks.findViewById(R.id.recycleview_remark_history);
        TestServer.waitUntil(() -> history.getAdapter().getItemCount() == before + 1);
        boolean shown = false;
        for (Model_Action_Remark r : db.get_action_remark_List(id)) shown |= r.user_remark.equals("Printer closed today") && r.status == 2; // the reader's Differ
        assertTrue(shown);

        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS); // the save button unlocks after 6 s
        click(remarks, R.id.et_task_status);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Ongoing, no remark needed
        // The second change is saved without a remark and must still be accepted.
        click(remarks, R.id.btn_update_status);
        TestServer.waitUntil(() -> history.getAdapter().getItemCount() == before + 2);
        RecyclerView.ViewHolder latest = history.getAdapter().createViewHolder(history, 0);
        history.getAdapter().bindViewHolder(latest, before + 1);
        assertEquals("Ongoing", ((TextView) latest.itemView.findViewById(R.id.tv_remarks)).getText().toString());
    }

    @Test
    public void userListShowsMailAndNotificationNotYetDone() throws Exception {
        annaSaves("Ring the caterer", "2", "0", false); // the server has sent no mail and ben has read nothing
        Activity drawer = signIn("anna@example.com", "anna123");
        Activity hub = hub(drawer, "Ring the caterer").get();
        click(hub, R.id.ll_user_status);
        RecyclerView users = next(hub).get().findViewById(R.id.recycleview_remark_history);
        RecyclerView.ViewHolder user = users.getAdapter().createViewHolder(users, 0);
        users.getAdapter().bindViewHolder(user, 0);
        for (int id : new int[]{R.id.tv_mail_status, R.id.tv_notification_status}) {
            // Both the mail and notification lines must show the pending drawable on their right.
            assertEquals(R.drawable.notification_status_pending, shadowOf((TextView) user.itemView.findViewById(id)).getCompoundDrawablesWithIntrinsicBoundsRight());
        }
    }

    @Test
    public void ownerRejectsACompletionThenApprovesTheNextOne() throws Exception {
        // The action is for Ben and needs approval. The first round rejects his completion with a
        // reason and the second approves it.
        String id = annaSaves("Sign the contract", "2", "0", true);
        Activity drawer = signIn("anna@example.com", "anna123");
        for (String verdict : new String[]{"reject", "approve"}) {
            // Each round starts with a fresh completion from Ben, so there is one waiting for a
            // verdict.
            post("/action/save", session("ben@example.com", "ben123"), new JSONObject().put("action_id", id).put("muser", "2").put("mgroup", "20")
                    .put("status", 2).put("action_status", 2).put("remark", "Completed")); // ben completes on his phone
            // Refresh is needed because the completion reached the server, not the app.
            AppStart.refresh(drawer);
            Activity hub = hub(drawer, "Sign the contract").get();
            click(hub, R.id.ll_user_status);
            RecyclerView users = next(hub).get().findViewById(R.id.recycleview_remark_history);
            RecyclerView.ViewHolder user = users.getAdapter().createViewHolder(users, 0);
            users.getAdapter().bindViewHolder(user, 0);
            assertEquals("Ben Baker", ((TextView) user.itemView.findViewById(R.id.tv_user_name)).getText().toString());

            click(hub, R.id.ll_action_complete);
            Activity approve = next(hub).get();
            RecyclerView rows = approve.findViewById(R.id.recycleview_remark_history);
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
            rows.getAdapter().bindViewHolder(row, 0);
            assertEquals("Waiting for approval", ((TextView) row.itemView.findViewById(R.id.action_status)).getText().toString());
            row.itemView.findViewById(verdict.equals("reject") ? R.id.reject : R.id.approve).performClick();
            // A reject needs a reason in its dialog before it is confirmed, while approve is a
            // single tap.
            if (verdict.equals("reject")) {
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason_hint)).setText("Wrong date");
                confirm();
            }
            finished(approve);
        }
        Model_Action_Remark ben = db.get_action_user_List(Integer.parseInt(id)).get(0);
        // In the end Ben's approval status and the action's overall status are both 2.
        assertEquals(2, ben.approved_status);
        assertEquals(2, db.get_action_point_details(Integer.parseInt(id)).status_for_all);
        assertEquals(3, db.get_action_remark_List(Integer.parseInt(id)).size()); // created, completed twice: a verdict is no status
    }
}
