/*
 * Robolectric tests that sign in through the app's start and drive the planning and group tabs the
 * way a user would, by tapping views and then checking the screens and the replies of the backend
 * replacement. Each test first runs setUp, then signIn, which fills the shared drawer field that
 * every later step reads. From there, tab re-resumes that dashboard, row and click find list rows
 * by their text, pick works an Assign_Users picker, date sets a DatePickerDialog, and save moves
 * the main looper's clock forward before tapping and waiting for the reply. The backend keeps what
 * earlier tests stored, so names that tests create carry a nanoTime suffix.
 */
package com.dorriDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorriDor.activity.AddEditGroup;
import com.dorriDor.activity.AddEditGroupNew;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Assign_Users;
import com.dorriDor.activity.Create_Wbs;
import com.dorriDor.activity.DrawerNewActivity;
import com.dorriDor.activity.Setup_Wbs_First;
import com.dorriDor.activity.Setup_wbs;
import com.dorriDor.fragment.ManageGroup;
import com.dorriDor.fragment.ManagePlanning;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** WBS plans (tab 4) and groups (tab 5), from the app's start through the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class WbsAndGroupsTest {

    /**
     * The signed-in dashboard. It is null until signIn runs, so every test calls signIn before
     * tab, pick or newGroup.
     */
    private Activity drawer;

    @Before
    public void setUp() {
        // The server is started only once per run; later calls return at once, so calling it
        // before each test costs nothing.
        TestServer.start();
        // Static fields can keep values left by an earlier test, so the flags that screens read
        // are reset before each one.
        Create_Wbs.isViewClicked = false; // a fresh app process
        Application_Algn.start_date = Application_Algn.end_date = "";
    }

    private void signIn(String user) throws Exception {
        drawer = AppStart.signIn(AppStart.launch(), user, user.substring(0, user.indexOf('@')) + "123");
        assertTrue(drawer instanceof DrawerNewActivity);
    }

    /** Selects a dashboard tab (after coming back to the dashboard) and returns its page. */
    private View tab(int position) {
        // The dashboard is resumed first, so a page left behind by a screen it opened is shown
        // again before the tab is chosen.
        comeBack(drawer);
        ((TabLayout) drawer.findViewById(R.id.tab_layout)).getTabAt(position).select();
        ShadowLooper.idleMainLooper();
        // Only positions 4 and 5 are meant here; any other position still searches for a
        // ManageGroup page.
        Class<?> page = position == 4 ? ManagePlanning.class : ManageGroup.class;
        // The view of the first attached fragment of the wanted class is returned, even if several
        // are attached.
        for (Fragment f : ((FragmentActivity) drawer).getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + position);
    }

    /** The screen is shown again after the one it opened is gone. */
    private static void comeBack(Activity screen) {
        // Pausing and then resuming runs the lifecycle the activity sees when a screen above it
        // finishes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        // Instrumentation does not call onPostResume, so it is called by reflection for screens
        // that refresh their data there.
        ReflectionHelpers.callInstanceMethod(screen, "onPostResume");
        // Idling runs the work that the resume posted to the main looper, such as list updates.
        ShadowLooper.idleMainLooper();
    }

    /** The row of a list that shows the text, or null. */
    private static View row(View list, String text) {
        // Lists create their row views only when measured and laid out. A 1080 by 6000 pixel box
        // lets many rows exist at once, but a row that falls below 6000 pixels is not found and
        // gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        ViewGroup g = (ViewGroup) list;
        // The whole direct child is returned, not the matching TextView, so callers can find the
        // row's own buttons in it.
        for (int i = 0; i < g.getChildCount(); i++) if (has(g.getChildAt(i), text)) return g.getChildAt(i);
        return null;
    }

    private static boolean has(View v, String text) {
        // The match is exact and case-sensitive on the full text, so "Core team" does not match
        // "Core team renamed".
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static void click(View list, String text, int id) {
        // If no row shows the text, row returns null and this line throws a NullPointerException,
        // which fails the test.
        row(list, text).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Ticks people (and groups) in the opened picker, then Done; returns the screen it opens, if any. */
    private Activity pick(Activity from, String[] people, String... groups) throws Exception {
        Activity picker = AppStart.follow(from);
        // The assertion message names the screen that opened instead, which shows where navigation
        // went.
        assertTrue(String.valueOf(picker), picker instanceof Assign_Users);
        // People are ticked in the first list (listview) and groups in the second (listview1),
        // each by tapping the row's relative_lay.
        for (String p : people) click(picker.findViewById(R.id.listview), p, R.id.relative_lay);
        for (String g : groups) click(picker.findViewById(R.id.listview1), g, R.id.relative_lay);
        picker.findViewById(R.id.done).performClick();
        // Done has to finish the picker; if it stayed open, the later follow would see the wrong
        // screen.
        assertTrue(picker.isFinishing());
        // The opener is resumed so that it shows what was picked before its next step.
        comeBack(from);
        // This is what the picker started on Done: null for a plain picker, an AddEditGroup when
        // newGroup uses it.
        return AppStart.follow(picker);
    }

    /** Chooses a day in the date picker that the view opens: today moved by the offset. */
    private static void date(View field, int offset) {
        field.performClick();
        Calendar c = Calendar.getInstance();
        // Calendar.add carries the offset across months and years, so an offset of 10 on the 25th
        // lands on the 4th or 5th of the next month.
        c.add(Calendar.DAY_OF_MONTH, offset);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button sends the date to the dialog's listener, which writes it into the
        // screen.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps save once the double-tap guard's time has passed, and waits for the reply. */
    private static void save(Activity screen, View button) {
        // The clock is moved 7 seconds so a tap soon after an earlier one is not dropped by the
        // guard.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        // The dialog shown before the tap is kept, so that a newly shown alert can be told apart
        // from an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // Because && binds tighter than ||, the wait ends when the screen finishes, or when a new
        // dialog appears that has a tv_alert_ok button.
        TestServer.waitUntil(() -> screen.isFinishing() || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_ok) != null);
    }

    /** Opens Create_Wbs from the planning tab's "+" and fills it in. */
    private Create_Wbs newWbs(String name, int endOffset) throws Exception {
        tab(4).findViewById(R.id.img_plus).performClick();
        Create_Wbs create = (Create_Wbs) AppStart.follow(drawer);
        ((EditText) create.findViewById(R.id.et_wbs_name)).setText(name);
        // The start is today and the end is today plus endOffset days.
        date(create.findViewById(R.id.tv_sd), 0);
        date(create.findViewById(R.id.tv_ed), endOffset);
        return create;
    }

    private void createWbs(String name) throws Exception {
        Create_Wbs create = newWbs(name, 10);
        create.findViewById(R.id.il_tv_user).performClick();
        // Ben is picked by name and Core team as a group, and the WBS is then saved with both.
        pick(create, new String[]{"Ben Baker"}, "Core team");
        save(create, create.findViewById(R.id.btn_save));
        assertTrue(create.isFinishing());
    }

    @Test
    public void planningTabListsTheWbsAndARowOpensItsScreenWithItsMembers() throws Exception {
        signIn("anna@example.com");
        click(tab(4).findViewById(R.id.recycleview_planning), "Product launch", R.id.ripple);
        Activity wbs = AppStart.follow(drawer);
        assertTrue(wbs instanceof Setup_wbs);
        assertEquals("Product launch", ((TextView) wbs.findViewById(R.id.title)).getText().toString());
        // The members line joins the names with ", " in this order.
        assertEquals("Anna Admin, Ben Baker", ((TextView) wbs.findViewById(R.id.tv_members)).getText().toString());
        wbs.findViewById(R.id.tv_members).performClick(); // the owner's member list
        Activity members = AppStart.follow(wbs);
        assertTrue(members instanceof Assign_Users);
        // The picker reads intent_type to know which screen opened it.
        assertEquals("setup_wbs", Assign_Users.intent_type);
        click(members.findViewById(R.id.listview), "Cara Cole", R.id.relative_lay); // ticked, never saved
        members.findViewById(R.id.back).performClick();
        comeBack(wbs);
        // Ticking Cara without saving leaves the WBS's members as they were.
        assertEquals("Anna Admin, Ben Baker", ((TextView) wbs.findViewById(R.id.tv_members)).getText().toString());
    }

    @Test
    public void groupTickedInTheWbsMemberListAfterAnotherPicker() throws Exception {
        signIn("anna@example.com");
        tab(4).findViewById(R.id.img_plus).performClick();
        Activity create = AppStart.follow(drawer);
        create.findViewById(R.id.il_tv_user).performClick();
        // The new WBS's picker is opened and left first, because the later group tick must still
        // work after another picker.
        AppStart.follow(create).findViewById(R.id.back).performClick(); // the new WBS's picker showed the groups
        click(tab(4).findViewById(R.id.recycleview_planning), "Product launch", R.id.ripple);
        Activity wbs = AppStart.follow(drawer);
        wbs.findViewById(R.id.tv_members).performClick();
        Activity members = AppStart.follow(wbs);
        members.findViewById(R.id.text_group).performClick();
        click(members.findViewById(R.id.listview1), "Core team", R.id.relative_lay);
        // The checkbox is read from a fresh row lookup, so it shows the list's state after the
        // tap.
        assertTrue(((CheckBox) row(members.findViewById(R.id.listview1), "Core team").findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void planningFilterLeftWithOnlyAStartDateKeepsTheList() throws Exception {
        signIn("anna@example.com");
        tab(4).findViewById(R.id.img_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Only a start date is set; the end date is left empty when the dialog is closed with
        // back.
        date(filter.findViewById(R.id.relative_startdate), 0);
        filter.onBackPressed();
        // Backing out of a half-filled filter must not empty the planning list.
        assertTrue(row(tab(4).findViewById(R.id.recycleview_planning), "Product launch") != null);
    }

    @Test
    public void planningDateFilterTakesAnOrderedWindowOfAtMost31Days() throws Exception {
        signIn("anna@example.com");
        View page = tab(4);
        page.findViewById(R.id.img_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        date(filter.findViewById(R.id.relative_startdate), 0);
        // The end dates run today+32 (over 31 days, refused), then yesterday (before the start,
        // refused), then today+10 (accepted and closing the dialog). The dialog must still be
        // showing before each of these tries.
        for (int end : new int[]{32, -1, 10}) {
            assertTrue(filter.isShowing());
            date(filter.findViewById(R.id.relative_enddate), end);
            filter.findViewById(R.id.submit).performClick();
        }
        assertFalse(filter.isShowing());
        // With a window from today to today+10, the row is filtered out.
        assertNull(row(page.findViewById(R.id.recycleview_planning), "Product launch")); // it ends in 30 days
    }

    @Test
    public void wbsListFilterLeftWithBackKeepsTheWholeList() throws Exception {
        signIn("anna@example.com");
        // The list screen is opened straight from an intent and not through a tab.
        Activity list = AppStart.open(new Intent(drawer, Setup_Wbs_First.class)); // as a planning push opens it
        list.findViewById(R.id.img_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The start is 40 days ahead, with the end set after it.
        date(filter.findViewById(R.id.relative_startdate), 40);
        date(filter.findViewById(R.id.relative_enddate), 35); // before the start: never submitted
        filter.cancel(); // the back key
        comeBack(list);
        // After cancelling, the list still holds its rows with no filter applied.
        assertTrue(row(list.findViewById(R.id.recycleview_setup_meeting), "Product launch") != null);
    }

    @Test
    public void createdWbsIsStoredWithItsMembersAndGroupsAndListed() throws Exception {
        signIn("anna@example.com");
        // nanoTime makes the name unique among WBS rows that earlier tests left in the backend.
        String name = "Plan " + System.nanoTime();
        createWbs(name);
        click(tab(4).findViewById(R.id.recycleview_planning), name, R.id.ripple);
        Setup_wbs wbs = (Setup_wbs) AppStart.follow(drawer);
        // Cara Cole was not picked by name, so she is listed through Core team, after the
        // signed-in owner and Ben.
        assertEquals("Anna Admin, Ben Baker, Cara Cole", ((TextView) wbs.findViewById(R.id.tv_members)).getText().toString());
    }

    @Test
    public void wbsWithOnlyAGroupPickedKeepsThatGroup() throws Exception {
        signIn("anna@example.com");
        String name = "Team plan " + System.nanoTime();
        Create_Wbs create = newWbs(name, 10);
        create.findViewById(R.id.il_tv_user).performClick();
        // No person is ticked; only the group is picked.
        pick(create, new String[0], "Core team");
        save(create, create.findViewById(R.id.btn_save));
        click(tab(4).findViewById(R.id.recycleview_planning), name, R.id.ripple);
        Setup_wbs wbs = (Setup_wbs) AppStart.follow(drawer);
        assertEquals("Anna Admin, Ben Baker, Cara Cole", ((TextView) wbs.findViewById(R.id.tv_members)).getText().toString());
    }

    @Test
    public void wbsNeedsAName() throws Exception {
        signIn("anna@example.com");
        Create_Wbs create = newWbs("", 10);
        // The tap goes through without save because the empty name is refused on the screen and no
        // request is waited for.
        create.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter wbs name", ((EditText) create.findViewById(R.id.et_wbs_name)).getError().toString());
        assertFalse(create.isFinishing());
    }

    @Test
    public void ownerEditsAndDeletesAWbs() throws Exception {
        signIn("anna@example.com");
        String name = "Edit " + System.nanoTime();
        createWbs(name);
        // The calendar icon of an owner's row opens the edit screen rather than the view screen.
        click(tab(4).findViewById(R.id.recycleview_planning), name, R.id.image_setup_calendar);
        Create_Wbs edit = (Create_Wbs) AppStart.follow(drawer);
        assertFalse(edit.findViewById(R.id.tv_sd).isEnabled()); // the start date stays
        ((EditText) edit.findViewById(R.id.et_wbs_name)).setText(name + " renamed");
        save(edit, edit.findViewById(R.id.btn_save));
        assertTrue(edit.isFinishing());
        click(tab(4).findViewById(R.id.recycleview_planning), name + " renamed", R.id.image_setup_calendar);
        Create_Wbs delete = (Create_Wbs) AppStart.follow(drawer);
        // Cancel shows a confirmation dialog; its btn_save_alert confirms the deletion, and save
        // waits for the reply.
        delete.findViewById(R.id.cancel_wbs).performClick();
        save(delete, ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_alert));
        assertTrue(delete.isFinishing());
        // The deleted WBS must be gone once the dashboard is shown again.
        assertNull(row(tab(4).findViewById(R.id.recycleview_planning), name + " renamed"));
    }

    private static JSONObject call(Activity screen, String api, JSONObject data) throws Exception {
        // The reply's data field holds JSON text, which is parsed here.
        return new JSONObject(TestServer.call(screen, api, data).data);
    }

    @Test
    public void othersSeeAWbsAndAGroupReadOnly() throws Exception {
        signIn("ben@example.com"); // a member of anna's "Product launch" (id 1) and "Core team" (id 1)
        // For someone who is not the owner, the row's calendar icon has no click listener at all.
        assertFalse(row(tab(4).findViewById(R.id.recycleview_planning), "Product launch").findViewById(R.id.image_setup_calendar).hasOnClickListeners());
        Activity wbs = AppStart.open(new Intent(drawer, Create_Wbs.class).putExtra("id", "1").putExtra("is_edit", true)); // as a reminder opens it
        assertEquals(View.GONE, wbs.findViewById(R.id.btn_save).getVisibility());
        assertEquals(View.GONE, wbs.findViewById(R.id.cancel_linear).getVisibility());

        click(tab(5).findViewById(R.id.listview), "Core team", R.id.relative_lay);
        // Tapping a group that is not the user's own starts no screen.
        assertNull(shadowOf(drawer).getNextStartedActivity());
        Activity group = AppStart.open(new Intent(drawer, AddEditGroupNew.class).putExtra("group_id", "1"));
        // The add and done buttons are hidden but still take their place in the layout.
        assertEquals(View.INVISIBLE, group.findViewById(R.id.add).getVisibility());
        assertEquals(View.INVISIBLE, group.findViewById(R.id.done).getVisibility());
    }

    @Test
    public void aRecycledPlanningRowShowsOnlyItsOwnEditNamesAndColour() throws Exception {
        signIn("ben@example.com");
        String name = "Past " + System.nanoTime(); // ben's, with no members, ended two days ago
        // The WBS is stored straight through the API, running from 9 days ago to 2 days ago with
        // an empty member list, so it can be neither picked nor opened through the screens.
        call(drawer, "/user/savewbs", new JSONObject().put("wbs_title", name).put("start_date", AppStart.day(-9, "yyyy-MM-dd"))
                .put("end_date", AppStart.day(-2, "yyyy-MM-dd")).put("wbsusers", "").put("status", "1"));
        // The dashboard fetches again so that the stored WBS appears in the list.
        AppStart.refresh(drawer);
        RecyclerView plans = tab(4).findViewById(R.id.recycleview_planning);
        // One holder is bound to several positions in turn, as when a list recycles a row, to
        // catch values carried over from an earlier binding.
        RecyclerView.ViewHolder h = plans.getAdapter().createViewHolder(plans, 0);
        int past = -1, launch = -1;
        // If either name is missing, its index stays -1 and binding position -1 fails the test.
        for (int i = 0; i < plans.getAdapter().getItemCount(); i++) {
            plans.getAdapter().bindViewHolder(h, i);
            String shown = ((TextView) h.itemView.findViewById(R.id.tv_main)).getText().toString();
            if (shown.equals(name)) past = i;
            if (shown.equals("Product launch")) launch = i;
        }
        // Launch is bound first, so its member names are in the holder before past is bound.
        plans.getAdapter().bindViewHolder(h, launch);
        plans.getAdapter().bindViewHolder(h, past);
        // Past has no members, so its names line must be empty and not keep Launch's names.
        assertEquals("", ((TextView) h.itemView.findViewById(R.id.tv_name_detail)).getText().toString());
        plans.getAdapter().bindViewHolder(h, launch);
        assertFalse(h.itemView.findViewById(R.id.image_setup_calendar).hasOnClickListeners());
        // After a past row was bound, Launch (ending ahead) must not keep the colour rgb(255, 165,
        // 0).
        assertNotEquals(Color.rgb(255, 165, 0), ((TextView) h.itemView.findViewById(R.id.tv_sd_ed)).getCurrentTextColor());
    }

    /** ManageGroup "+" (after its one-time guide), the people picked, then AddEditGroup with the name. */
    private AddEditGroup newGroup(String name, String... people) throws Exception {
        View groups = tab(5);
        groups.findViewById(R.id.btn_plus).performClick();
        ShadowLooper.idleMainLooper();
        if (shadowOf(drawer).peekNextStartedActivity() == null) { // the one-time guide, until it was seen in this process
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // After the guide is accepted, a second tap on "+" opens the picker.
            groups.findViewById(R.id.btn_plus).performClick();
        }
        // The people are ticked with no groups, and pick returns the AddEditGroup that the picker
        // started.
        AddEditGroup add = (AddEditGroup) pick(drawer, people);
        ((EditText) add.findViewById(R.id.edit_group_name)).setText(name);
        // Done is tapped without waiting, so each caller decides whether to wait for a finish or
        // to check a toast.
        add.findViewById(R.id.done).performClick();
        return add;
    }

    @Test
    public void aGroupNeedsTwoMembers() throws Exception {
        signIn("anna@example.com");
        AddEditGroup add = newGroup("Solo " + System.nanoTime(), "Ben Baker");
        // Idling lets the toast that Done posted be shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Please Select minimum two people", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void createdGroupIsListedAndItsCreatorRenamesItAddsAndRemovesMembers() throws Exception {
        signIn("anna@example.com");
        String name = "Group " + System.nanoTime();
        // created and edited bound the time of the first save, so that created_at can be checked
        // against them.
        long created = System.currentTimeMillis();
        AddEditGroup add = newGroup(name, "Anna Admin", "Ben Baker");
        TestServer.waitUntil(add::isFinishing);
        long edited = System.currentTimeMillis();

        click(tab(5).findViewById(R.id.listview), name, R.id.relative_lay);
        AddEditGroupNew edit = (AddEditGroupNew) AppStart.follow(drawer);
        edit.findViewById(R.id.add).performClick();
        pick(edit, new String[]{"Cara Cole"});
        // Tapping imgCheck on Ben's row removes him from the group being edited.
        click(edit.findViewById(R.id.emp_list), "Ben Baker", R.id.imgCheck);
        ((EditText) edit.findViewById(R.id.edit_group_name)).setText(name + " renamed");
        edit.findViewById(R.id.done).performClick();
        TestServer.waitUntil(edit::isFinishing);

        assertTrue(row(tab(5).findViewById(R.id.listview), name + " renamed") != null);
        JSONArray stored = call(drawer, "/group/listall", new JSONObject()).getJSONArray("data");
        JSONObject group = null;
        // The renamed group is found by exact name; if none matches, group stays null and the next
        // line throws.
        for (int i = 0; i < stored.length(); i++) if (stored.getJSONObject(i).getString("group_name").equals(name + " renamed")) group = stored.getJSONObject(i);
        // With Ben removed and Cara added, the stored ids are those of Anna and Cara.
        assertEquals("1,3", group.getString("users"));
        // The times are compared in milliseconds against System.currentTimeMillis taken before and
        // after each save.
        assertTrue(group.getLong("created_at") >= created && group.getLong("created_at") <= edited); // the times of the saves
        assertTrue(group.getLong("updated_at") >= edited && group.getLong("updated_at") <= System.currentTimeMillis());
    }
}
