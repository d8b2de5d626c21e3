/*
 * Exercises the app's push handling under Robolectric against the test server that starts before
 * each test. Tests create records through server calls, then hand a data map to a newly created
 * messaging service as the host would. They then check the local tables, the reminder feed and the
 * notifications in the shadow NotificationManager. The token and ping tests read what the server
 * recorded from log lines under the "test--" tag, and most tests sign in first. Results are polled
 * with TestServer.waitUntil because the app's own fetches finish after the delivery call returns.
 */
package com.dorriDor;

import static com.dorriDor.AppStart.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;

import com.dorriDor.activity.ActionApproveCompletion;
import com.dorriDor.activity.ActivityUpdateStatusRemarks;
import com.dorriDor.activity.AddEditGroupNew;
import com.dorriDor.activity.Add_Calendar;
import com.dorriDor.activity.Add_Review_Action;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Create_Wbs;
import com.dorriDor.activity.DrawerNewActivity;
import com.dorriDor.activity.Login_Activity;
import com.dorriDor.activity.Splash_Activity;
import com.dorriDor.activity.UpdateStatusNew;
import com.dorriDor.activity.Update_Status;
import com.dorriDor.chat.groupchannel.GroupChannelActivity;
import com.dorriDor.model.Model_Reminder;
import com.dorriDor.service.BootCompletedService;
import com.dorriDor.service.NetworkChangeService;
import com.dorriDor.service.PingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import com.sendbird.android.SendBird;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Pushes delivered to the app's messaging service as the host does, the token refresh, and the background pings. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The shared Robolectric application; its notification, alarm and broadcast services are
     * inspected through their shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The nanosecond clock in base 36 (1295 gives "zz"), appended to every name and title so each
     * test matches only its own rows, notifications and feed entries, even when the database or
     * server keeps earlier ones.
     */
    private final String tag = Long.toString(System.nanoTime(), 36);

    @Before
    public void setUp() {
        // Every call, push fetch and ping below needs the server running.
        TestServer.start();
    }

    private void signIn() throws Exception {
        // Launches the app and signs in as seeded user 1, the id the ping assertions expect.
        AppStart.signIn(AppStart.launch(), "anna@example.com", "anna123");
    }

    /** One server call through the app's networking, as the signed-in user. */
    private JSONObject call(String api, JSONObject data) throws Exception {
        // The null first argument makes the call as whoever is signed in. Unless the reply's
        // status is "1", the test fails with the whole reply as its message, so callers can read
        // ids straight from it.
        JSONObject reply = new JSONObject(TestServer.call(null, api, data).data);
        assertEquals(reply.toString(), "1", reply.getString("status"));
        return reply;
    }

    private static Map<String, String> data(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Arguments alternate key and value, so ("a","1","b","2") gives {a=1, b=2}. An odd count
        // throws on the last key, and a repeated key keeps its later value.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /** A data push as the server sends it. */
    private Map<String, String> push(String module_type, String sub_type, String detail_id, String visible, String title) {
        // The message wraps the title in bold tags, so the meeting test can check that the posted
        // text has them removed. The id is the clock modulo 10^9, which keeps it below ten digits.
        return data("module_type", module_type, "module_sub_type", sub_type, "detail_id", detail_id, "visible", visible, "title", title,
                "message", "<b>" + title + "</b> for you", "genrated_on", day(0, "yyyy-MM-dd HH:mm:ss"), "id", "" + (System.nanoTime() % 1000000000));
    }

    /** The host delivers a push: it creates the app's messaging service and hands it the message. */
    private static void deliver(Map<String, String> data) {
        // Each delivery creates a new service instance and runs only its create step. It then
        // calls onMessageReceived directly on the test thread, with no start command.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static boolean stored(String table, String where, String... args) {
        // Counts matching rows in SQLite selection syntax, filling each "?" in where from args in
        // order.
        return DatabaseUtils.queryNumEntries(Application_Algn.getMydb().getReadableDatabase(), table, where, args) > 0;
    }

    private Notification posted(String title) {
        // String.valueOf turns a missing title into "null" instead of throwing. The first
        // notification whose title matches is returned, or null when none matches.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        return null;
    }

    /**
     * Reads the intent saved in the shadow of the content PendingIntent, so the notification
     * passed in must have one.
     */
    private static Intent target(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private boolean inFeed(String title) {
        // Reads the whole reminder list with two empty arguments and matches by substring, since a
        // reminder's text may hold more than the title.
        for (Model_Reminder reminder : Application_Algn.getMydb().get_reminder_list("", "")) {
            if (reminder.getReminder_text().contains(title)) return true;
        }
        return false;
    }

    @Test
    public void meetingPushBringsTheNewMeetingIntoTheListsAndTheFeed() throws Exception {
        signIn();
        String name = "Push review " + tag;
        // The meeting is made for tomorrow with users 1 and 2, so at first it exists only on the
        // server, as the next assertion checks.
        String id = call("/meeting/save", new JSONObject().put("meeting_name", name).put("date", day(1, "yyyy-MM-dd")).put("time_start", "09:00 AM")
                .put("time_end", "10:00 AM").put("agenda", "New").put("muser", "1,2").put("mgroup", "20").put("reoccur", "1").put("status", "1"))
                .getJSONObject("meeting_detail").getString("id");
        // The window runs from today to two days ahead, so it covers tomorrow's meeting.
        assertTrue(Application_Algn.getMydb().get_meeting_List(-1, day(0, "dd/MM/yyyy"), day(2, "dd/MM/yyyy")).stream().noneMatch(m -> name.equals(m.meeting_name)));

        // Module type 3 with sub-type 310 and visible "1" carries the meeting id as detail_id, and
        // the app must fetch that meeting by it.
        deliver(push("3", "310", id, "1", name));
        TestServer.waitUntil(() -> stored("meeting", "id=?", id));
        assertTrue(Application_Algn.getMydb().get_meeting_List(-1, day(0, "dd/MM/yyyy"), day(2, "dd/MM/yyyy")).stream().anyMatch(m -> name.equals(m.meeting_name)));
        // The participants arrive with the meeting, so user 2's link row is stored as well.
        assertTrue(stored("meeting_user", "meeting_id=? AND user_id=2", id));
        assertTrue(inFeed(name));
        Notification notification = posted(name);
        assertEquals(MyFirebaseMessagingService.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertEquals(name + " for you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the calendar screen with the meeting's id as its
        // meeting_id extra.
        assertEquals(Add_Calendar.class.getName(), target(notification).getComponent().getClassName());
        assertEquals(id, target(notification).getStringExtra("meeting_id"));
    }

    @Test
    public void eachModuleTypeRefreshesItsDataAndAQuietPushIsOnlyStored() throws Exception {
        signIn();
        // A WBS, an action and a group are created on the server, each giving the detail id that
        // its push carries.
        String wbs = call("/user/savewbs", new JSONObject().put("wbs_title", "Plan " + tag).put("start_date", day(0, "yyyy-MM-dd"))
                .put("end_date", day(9, "yyyy-MM-dd")).put("wbsgroups", "20").put("wbsusers", "1").put("status", "1")).getJSONArray("wbs_list").getJSONObject(0).getString("id");
        String action = call("/action/save", new JSONObject().put("action", "Act " + tag).put("deadline", day(3, "yyyy-MM-dd") + " 05:00 PM")
                .put("muser", "1").put("mgroup", "20").put("origin_source", "4").put("meeting_id", "0").put("wbs_id", "0").put("status", "1").put("remark", ""))
                .getJSONObject("action_detail").getString("id");
        String group = call("/group/create", new JSONObject().put("group_name", "Crew " + tag).put("users", "1,3").put("org_id", 3)).getJSONObject("data").getString("id");
        // Empties the local users table and the chat list, so that only the user push can refill
        // them.
        Application_Algn.getMydb().getWritableDatabase().delete("users", null, null);
        Application_Algn.list_model_chat_list.clear();

        // Each push has visible "0" and a module type of 1, 2, 4 or 5. The user push names user 1
        // as its detail.
        deliver(push("1", "505", "1", "0", "Users " + tag));
        deliver(push("2", "201", wbs, "0", "Wbs " + tag));
        deliver(push("4", "420", action, "0", "Action " + tag));
        deliver(push("5", "501", group, "0", "Group " + tag));
        // Waits until every module's data has arrived: user 3, the WBS and the action by their
        // texts, and user 3's membership in the new group.
        TestServer.waitUntil(() -> stored("users", "id=3") && stored("wbs", "wbs_name=?", "Plan " + tag)
                && stored("action_point", "action=?", "Act " + tag) && stored("groups_user", "group_id=? AND user_id=3", group));
        assertTrue(Application_Algn.list_model_chat_list.size() > 0);
        // Every quiet push must reach the feed without posting a notification.
        for (String title : new String[]{"Users ", "Wbs ", "Action ", "Group "}) {
            assertTrue(inFeed(title + tag));
            assertNull(posted(title + tag));
        }
    }

    @Test
    public void aVisiblePushOpensTheScreenThatItsSubTypeNames() throws Exception {
        // Each row holds a sub-type, the screen a tap should open and the extra that must carry
        // the detail id "7".
        Object[][] targets = {{"410", UpdateStatusNew.class, "action_id"}, {"444", UpdateStatusNew.class, "action_id"}, {"455", ActionApproveCompletion.class, "action_id"},
                {"453", ActivityUpdateStatusRemarks.class, "action_id"}, {"420", Update_Status.class, "action_id"},
                {"318", DrawerNewActivity.class, "meeting_id"}, {"501", AddEditGroupNew.class, "group_id"}, {"201", Create_Wbs.class, "id"},
                {"601", Add_Review_Action.class, "action_broadcast"}, {"602", Add_Calendar.class, "action_broadcast"}};
        for (Object[] t : targets) {
            deliver(push("0", (String) t[0], "7", "1", "Sub " + t[0] + tag)); // no module of its own: nothing to fetch
            Thread.sleep(2); // the app numbers its notifications by the clock
            // A notification not found gives null here, so target then throws and fails the test.
            Intent intent = target(posted("Sub " + t[0] + tag));
            assertEquals(((Class<?>) t[1]).getName(), intent.getComponent().getClassName());
            assertEquals("7", intent.getStringExtra((String) t[2]));
            // A visible push is also kept in the notification table under its title.
            assertTrue(stored("notification", "title=?", "Sub " + t[0] + tag));
        }
        deliver(push("0", "999", "7", "1", "Sub 999" + tag)); // a sub-type without a screen: shown, opening none
        // A sub-type with no screen gets no content intent at all.
        assertNull(posted("Sub 999" + tag).contentIntent);
    }

    @Test
    public void chatPushPostsTheCombinedNewMessagesNotification() throws Exception {
        // This push carries no module_type, only a message and a "sendbird" JSON field holding the
        // channel URL, the channel name and the sender id.
        deliver(data("message", "Ann: hello " + tag, "sendbird",
                "{\"channel\":{\"channel_url\":\"group_" + tag + "\",\"name\":\"Launch chat\"},\"sender\":{\"id\":\"anna@example.com\"}}"));
        // The chat notification is looked up under id 0 with no tag.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Launch chat", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The short text gives a count of new messages, while the expanded text lists the messages
        // themselves.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(" new message"));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains("hello " + tag));
        assertEquals(GroupChannelActivity.class.getName(), target(notification).getComponent().getClassName());
        // The tap hands the channel URL to the channel screen as groupChannelUrl.
        assertEquals("group_" + tag, target(notification).getStringExtra("groupChannelUrl"));
    }

    @Test
    public void pushWithoutModuleTypeFallsBackToTheChatNotification() throws Exception {
        // Only a title and a message are sent, so the app takes its chat path.
        deliver(data("title", "Plain " + tag, "message", "note " + tag));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains("note " + tag));
        assertEquals(GroupChannelActivity.class.getName(), target(notification).getComponent().getClassName());
        // Unlike module pushes, this one leaves no row in the notification table.
        assertTrue(!stored("notification", "title=?", "Plain " + tag));
    }

    @Test
    public void tokenRefreshStoresBroadcastsAndSendsTheToken() throws Exception {
        signIn();
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false); // newer Android refuses the device id
        SendBird.disconnect(null); // a new process: no chat connection yet, so the chat token waits
        // The refresh must store, broadcast and send this same instance-id token.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Calls onTokenRefresh directly on a created service, as the host does when the token
        // changes.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();

        assertEquals(token, Application_Algn.getSharedPreferences_Device_id().getString("device_token", ""));
        // get() fails the test if no broadcast with the receiver_device_token action was sent.
        Intent broadcast = shadowOf(app).getBroadcastIntents().stream().filter(i -> "receiver_device_token".equals(i.getAction())).findFirst().get();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).create().get(); // a splash still waiting for the token
        // The broadcast goes straight to the splash screen's receiver, as the system would deliver
        // it.
        new Splash_Activity.GetDeviceToken().onReceive(splash, broadcast);
        assertEquals(Login_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName()); // update_token signed out on the phone
        // Right after the refresh the flag is "1", and it turns "0" only once the server has
        // accepted the token.
        assertEquals("1", token_updated());
        TestServer.waitUntil(() -> "0".equals(token_updated())); // the server took it: DBHelper.update_token
        assertEquals("Connection required to register push token.", ShadowToast.getTextOfLatestToast());
        // The sync service's ping, queried as type=sync1, reports the same token to the server.
        assertEquals(token, ping(Robolectric.buildService(MySyncService.class), "type=sync1").getString("firebase_token"));
    }

    /**
     * Reads the first user_login row, so a signed-in row must exist, because moveToFirst's result
     * is not checked. Only column 0, token_updated, is returned.
     */
    private static String token_updated() {
        try (android.database.Cursor c = Application_Algn.getMydb().getReadableDatabase().rawQuery("SELECT token_updated, device_token FROM user_login", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** The host runs a started service; its ping's reply says what the server recorded for the user. */
    private static JSONObject ping(ServiceController<? extends Service> service, String query) throws Exception {
        service.create().startCommand(0, 1);
        try {
            TestServer.waitUntil(() -> recorded(query) != null);
        } finally {
            service.destroy();
        }
        return recorded(query);
    }

    /**
     * Scans log lines under "test--" for the "result data 1111" prefix and the exact
     * "query":"<query>" fragment, so the first matching line wins. The text after the prefix is
     * parsed as JSON, and its "ping" object is returned. A line that does not parse fails the
     * test, and null means nothing is recorded yet.
     */
    private static JSONObject recorded(String query) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test--")) {
            if (item.msg.startsWith("result data 1111") && item.msg.contains("\"query\":\"" + query + "\"")) {
                try {
                    return new JSONObject(item.msg.substring("result data 1111".length())).getJSONObject("ping");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    @Test
    public void aSecondStartOfThePingServiceStillPingsOncePerTick() throws Exception {
        signIn();
        // One service instance receives two start commands, with start ids 1 and 2.
        ServiceController<PingService> service = Robolectric.buildService(PingService.class).create().startCommand(0, 1).startCommand(0, 2);
        try {
            TestServer.waitUntil(() -> recorded("from=ping") != null);
            // After the first ping, the test waits another 1500 ms, so a second ping started by
            // the repeated start would have time to be logged.
            long end = System.currentTimeMillis() + 1500;
            TestServer.waitUntil(() -> System.currentTimeMillis() > end);
        } finally {
            service.destroy();
        }
        // Exactly one from=ping record may exist over the whole run.
        assertEquals(1, ShadowLog.getLogsForTag("test--").stream().filter(item -> item.msg.startsWith("result data 1111")
                && item.msg.contains("\"query\":\"from=ping\"")).count());
    }

    @Test
    public void backgroundServicesPingTheServerForTheSignedInUser() throws Exception {
        signIn();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        Intent started;
        boolean ping_started = false, sync_started = false;
        // Drains the queue of services started during sign-in, noting whether the ping and sync
        // services were among them.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            ping_started |= started.getComponent().getClassName().equals(PingService.class.getName());
            sync_started |= started.getComponent().getClassName().equals(MySyncService.class.getName());
        }
        assertTrue(ping_started && sync_started);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The repeating alarm fires every 120000 ms, which is two minutes, and starts the sync
        // service.
        assertEquals(120000, alarm.getIntervalMs());
        assertEquals(MySyncService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper runs the receivers for both broadcasts.
        ShadowLooper.idleMainLooper();
        // The services are read in the order the broadcasts were sent: network first, then boot.
        Intent network = shadowOf(app).getNextStartedService(), boot = shadowOf(app).getNextStartedService();
        assertEquals(NetworkChangeService.class.getName(), network.getComponent().getClassName());
        assertEquals(BootCompletedService.class.getName(), boot.getComponent().getClassName());

        // Each background service is run with the intent that started it, and each ping it sends
        // must name user 1 and carry the current token.
        for (JSONObject ping : new JSONObject[]{ping(Robolectric.buildService(PingService.class), "from=ping"),
                ping(Robolectric.buildService(NetworkChangeService.class, network), "from=networkchange"),
                ping(Robolectric.buildService(BootCompletedService.class, boot), "from=bootload"),
                ping(Robolectric.buildService(MySyncService.class), "type=sync1")}) {
            assertEquals("1", ping.getString("user_id"));
            assertEquals(token, ping.getString("firebase_token"));
        }
    }
}
