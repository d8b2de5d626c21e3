/*
 * Exercises the backend calls through TestServer and the DBHelper storage that the screens read
 * back. Each test starts the server and signs in with the login request. The first test then
 * stores the reply table by table and reads each part back through the app's own reader methods.
 * The second checks the failure reply for a wrong password. The third stores a minimal login row
 * and app_id, then creates a group and finds it in the full group listing.
 */
package com.dorriDor;

import static com.dorriDor.AppStart.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.offlineData.model.Model_Wbs_Category_Data;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The networking core against the backend replacement, and the app's tables filled from its replies. */
@RunWith(RobolectricTestRunner.class)
public class BackendSyncTest {


    /**
     * Starting the server before every test gives each call below a backend to reach.
     */
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Passes no screen as context, fails unless the HTTP code is 200, and parses the body as a
     * JSON object; a body that is not one throws and fails the test as well.
     */
    private JSONObject call(String api, JSONObject data) throws Exception {
        Model_TLI_API_Response reply = TestServer.call(null, api, data);
        assertEquals(200, reply.response_code);
        return new JSONObject(reply.data);
    }

    /**
     * Sends the sign-in body with fixed imei_no and firebase_token values and confirm_overwrite
     * "1"; a reply status of "1" marks success and "0" failure, as the tests below check.
     */
    private JSONObject login(String user, String password) throws Exception {
        return call("/user/login", new JSONObject().put("username", user).put("password", password)
                .put("imei_no", "test").put("firebase_token", "token").put("confirm_overwrite", "1"));
    }

    @Test
    public void signInReplyIsStoredAndReadBackThroughTheScreensReaders() throws Exception {
        JSONObject jsonObject = login("anna@example.com", "anna123");
        assertEquals("1", jsonObject.getString("status"));

        // Stores the reply in order: a login row built from the reply's fields plus the typed user
        // name and password, then the users, groups, WBS, meetings and actions arrays, and finally
        // the user id and app_id in preferences. The readers below read from these tables.
        DBHelper dbHelper = Application_Algn.getMydb();
        dbHelper.insert_login_details(new JSONArray().put(new JSONObject().put("user_id", jsonObject.getString("user_id"))
                .put("user_name", "anna@example.com").put("password", "anna123").put("name", jsonObject.getString("name"))
                .put("app_id", jsonObject.getString("app_id")).put("device_token", "token")
                .put("last_user_sync_time", jsonObject.getString("last_user_sync_time"))
                .put("last_wbs_sync_time", jsonObject.getString("last_wbs_sync_time"))
                .put("last_meeting_sync_time", jsonObject.getString("last_meeting_sync_time"))
                .put("org_name", jsonObject.getString("org_name")).put("sendbird_app_id", jsonObject.getString("sendbird_app_id"))));
        dbHelper.insert_user_details(jsonObject.getJSONArray("user_list"));
        dbHelper.insert_groups_details(jsonObject.getJSONArray("group_list"));
        dbHelper.insertdata_wbs_data_multiple(jsonObject.getJSONArray("wbs_list"));
        dbHelper.insertData_meeting_multiple(jsonObject.getJSONArray("meeting_detail_all"));
        dbHelper.insertData_action_multiple(jsonObject.getJSONArray("action_detail_all"));
        Application_Algn.getSharedPreferences().edit().putString("id", jsonObject.getString("user_id"))
                .putString("app_id", jsonObject.getString("app_id")).apply();

        // The login row must return the same app_id it was stored with.
        assertEquals(jsonObject.getString("app_id"), dbHelper.get_login_details().getString("app_id"));
        // select_user_details and select_group_detail fill static lists on Application_Algn
        // instead of returning them, so each list is read right after its loader has run.
        dbHelper.select_user_details();
        assertFalse(Application_Algn.list_model_chat_list.isEmpty());
        dbHelper.select_group_detail();
        // The loop scans every group; once |= sets the flag, later groups cannot clear it.
        boolean group_found = false;
        for (Model_Group_List group : Application_Algn.list_model_group_list) {
            group_found |= group.getGroup_name().equals("Core team");
        }
        assertTrue(group_found);
        boolean wbs_found = false;
        for (Model_Wbs_Category_Data wbs : dbHelper.get_wbs_category_data_list()) {
            wbs_found |= "Product launch".equals(wbs.getWbs_name());
        }
        assertTrue(wbs_found);

        Model_TLI_Meeting meeting = null;
        // The window runs from seven days ago to eight days ahead in dd/MM/yyyy. The last meeting
        // with the name wins. If none matches, meeting stays null and the next line fails with a
        // NullPointerException, not an assertion.
        for (Model_TLI_Meeting stored : dbHelper.get_meeting_List(-1, day(-7, "dd/MM/yyyy"), day(8, "dd/MM/yyyy"))) {
            meeting = "Launch review".equals(stored.meeting_name) ? stored : meeting;
        }
        // The seeded meeting must have three users stored with it.
        assertEquals(3, dbHelper.select_meeting_user_details(meeting.id).length());

        Model_TLI_Action action = null;
        // Uses the same week-wide window as the meeting search. As there, a missing action leaves
        // action null, and the remark lookup then throws.
        for (Model_TLI_Action stored : dbHelper.get_all_indpendent_action_point_details_list(day(-7, "dd/MM/yyyy"), day(8, "dd/MM/yyyy"), false)) {
            action = "Send the launch checklist".equals(stored.action) ? stored : action;
        }
        List<Model_Action_Remark> history = dbHelper.get_action_remark_List(action.id);
        // The stored action must come with at least one remark in its history.
        assertFalse(history.isEmpty());
    }

    @Test
    public void wrongPasswordGetsTheFailureReply() throws Exception {
        // The wrong password still gets HTTP 200, which call checks. Only status "0" and a
        // non-empty message mark the failure.
        JSONObject jsonObject = login("anna@example.com", "wrong");
        assertEquals("0", jsonObject.getString("status"));
        assertFalse(jsonObject.getString("message").isEmpty());
    }

    @Test
    public void savedGroupIsListed() throws Exception {
        JSONObject signed_in = login("ben@example.com", "ben123");
        // Before the group calls, the app_id goes into preferences and a login row is stored that
        // holds only the user id, user name and app_id.
        Application_Algn.getSharedPreferences().edit().putString("app_id", signed_in.getString("app_id")).apply();
        Application_Algn.getMydb().insert_login_details(new JSONArray().put(new JSONObject().put("user_id", signed_in.getString("user_id"))
                .put("user_name", "ben@example.com").put("app_id", signed_in.getString("app_id"))));

        // The user ids "2,3" and org id "3" are sent as strings; a status of "1" means the group
        // was created.
        JSONObject created = call("/group/create", new JSONObject().put("group_name", "Night shift").put("users", "2,3").put("org_id", "3"));
        assertEquals("1", created.getString("status"));
        // listall is called with an empty body. Its data array is then searched by group_name for
        // the new group.
        JSONArray groups = call("/group/listall", new JSONObject()).getJSONArray("data");
        boolean listed = false;
        for (int i = 0; i < groups.length(); i++) {
            listed |= groups.getJSONObject(i).getString("group_name").equals("Night shift");
        }
        assertTrue(listed);
    }
}
