/*
 * Opens every activity the manifest declares, after signing in, and checks that each one shows its
 * main view. Each SCREENS row gives an activity class, the id of a view that must be found and the
 * extras as name/value pairs. The Java type of each value picks the putExtra overload the screen
 * expects. Failures are collected rather than thrown, so one run reports every screen that fails,
 * and any manifest activity without a row fails the test too.
 */
package com.dorriDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.dorriDor.activity.*;
import com.dorriDor.chat.groupchannel.CreateGroupChannelActivity;
import com.dorriDor.chat.groupchannel.GroupChannelActivity;
import com.dorriDor.chat.groupchannel.UserProfileActivity;
import com.dorriDor.chat.utils.GalleryUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opens each screen of the manifest, signed in, with the extras it reads, and finds its main view. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Screen, its main view, then the extras it reads as name/value pairs (seeded meeting, action, WBS and group 1). */
    private static final Object[][] SCREENS = {
            {ActionApproveCompletion.class, R.id.txt_sub_title, "action_id", "1", "from_activity", "setup_action"},
            {ActionStatusHistory.class, R.id.recycleview_remark_history, "action_id", 1, "from_activity", "setup_action"},
            {ActionUserList.class, R.id.recycleview_remark_history, "action_id", "1", "from_activity", "setup_action", "meeting_id", 0},
            {ActivityUpdateStatusRemarks.class, R.id.et_action_remark, "action_id", "1", "from_activity", "setup_action", "meeting_id", 0},
            {AddEditGroup.class, R.id.done},
            {AddEditGroupNew.class, R.id.add, "group_id", "1"},
            {Add_Calendar.class, R.id.et_meeting, "meeting_id", "1"},
            {Add_Review_Action.class, R.id.tag_group, "meeting_id", 0, "wbs_id", 0},
            {AssignUserBehalf.class, R.id.user_list},
            {AssignUserWBS.class, R.id.listview, "QuestionListExtra", new ArrayList<>(), "QuestionListExtra1", new ArrayList<>()},
            {Assign_Users.class, R.id.listview, "type", "action"},
            {Auto_Sync.class, R.id.radio_group},
            {ChartActivity.class, R.id.webview},
            {Chat_List_Send.class, R.id.btn_send, "title_name", "Ben Baker", "id", "2"},
            {Create_Wbs.class, R.id.et_wbs_name, "id", "1", "is_edit", true},
            {Customer_Info.class, R.id.recycleview},
            {Customer_Info_Order_Complaint.class, R.id.list_view, "meeting_id", 1},
            {DrawerNewActivity.class, R.id.view_pager},
            {Drawer_Activity.class, R.id.RecyclerView},
            {Filter.class, R.id.btn_submit},
            {First_Gif_Activity.class, R.id.webview},
            {Forgot_Password.class, R.id.btn_reset_pass},
            {Meeting_User_Availability_Activity.class, R.id.txt_no_record, "meeting_id", 1},
            {OtpVerify_Acitvity.class, R.id.et_Otp_Edittext, "email_mobile", "anna@example.com", "forgot_otp", "123456"},
            {Place_order_no.class, R.id.btn_save, "is_btn_visible", true, "meeting_id", 1, "client_name", "", "meeting_type", 1},
            {Place_order_yes.class, R.id.btn_save, "is_btn_visible", true, "meeting_id", 1, "client_name", "", "meeting_type", 1},
            {ResetPassword_Activity.class, R.id.et_new_pass, "email", "anna@example.com"},
            {Review_Action.class, R.id.img_plus, "is_add_btn_show", "true", "is_show_plus_btn", true, "from_activity", "setup_meeting", "meeting_id", 1, "title_name", "true"},
            {Review_Last_Action.class, R.id.list_view, "is_add_btn_show", "true", "meeting_id", 1, "from_activity", "setup_meeting"},
            {SetUp_Meeting.class, R.id.tv_edit_schedule, "from_activity", "setup_meeting", "meeting_id", 1, "meeting_type", 2, "title_name", "Launch review"},
            {Setup_Wbs_First.class, R.id.recycleview_setup_meeting},
            {Setup_wbs.class, R.id.tv_members, "wbs_id", 1, "owner_id", 1, "wbs_name", "Product launch"},
            {Splash_Activity.class, android.R.id.content},
            {StartGraphAnalysisActivity.class, R.id.bar_chartMeeting},
            {com.dorriDor.activity.Test.class, android.R.id.content},
            {TestOne.class, android.R.id.content},
            {UpdateStatusNew.class, R.id.tvEditAction, "action_id", "1", "from_activity", "setup_action", "meeting_id", 0},
            {Update_Meeting_User_Availability_Activity.class, R.id.et_user, "field_action", "edit", "user_name", "Ben Baker", "user_status", "1", "reason", "", "meeting_user_tb_id", "2"},
            {Update_Status.class, R.id.et_action_task, "action_id", "1", "from_activity", "setup_action"},
            {Wbs_Activity.class, R.id.tv_spnr_assign_users, "wbs_id", 1, "edit_schedule", false, "from_activity", "setup_weekly"},
            {GroupChannelActivity.class, R.id.container_open_channel},
            {CreateGroupChannelActivity.class, R.id.button_create_group_channel_create, "task", "create_group"},
            {UserProfileActivity.class, R.id.iv_profile_image},
            {GalleryUtil.class, android.R.id.content},
            {Login_Activity.class, R.id.et_email}, // last: opening it signs the user out
    };

    @Test
    public void everyScreenOfTheManifestOpensWithItsViews() throws Exception {
        // The screens read seeded server data, so the server must run and a user must be signed in
        // before any screen opens.
        TestServer.start();
        AppStart.signIn(AppStart.launch(), "anna@example.com", "anna123");
        // A LinkedHashSet keeps the manifest's order in the failure message and holds each name
        // once.
        Set<String> declared = new LinkedHashSet<>();
        // GET_ACTIVITIES lists each declared activity by its fully qualified name, which is the
        // form that Class.getName gives for the rows.
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            declared.add(info.name);
        }
        List<String> failed = new ArrayList<>();
        for (Object[] row : SCREENS) {
            Class<?> screen = (Class<?>) row[0];
            // Crossing off each row's class leaves only the activities that have no row.
            declared.remove(screen.getName());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            // Pairs start at index 2, after the class and the view id. A row with an odd count of
            // extras throws here.
            for (int i = 2; i < row.length; i += 2) {
                Object value = row[i + 1];
                // The boxed type decides the extra's type, so Integer 1 becomes an int extra while
                // "1" stays a String. The rows give each screen the type it reads, and any other
                // value, such as the ArrayList rows, goes in as Serializable.
                if (value instanceof Integer) intent.putExtra((String) row[i], (int) value);
                else if (value instanceof Boolean) intent.putExtra((String) row[i], (boolean) value);
                else if (value instanceof String) intent.putExtra((String) row[i], (String) value);
                else intent.putExtra((String) row[i], (Serializable) value);
            }
            // Throwable is caught so that errors beyond exceptions, raised while a screen is
            // created, are also recorded and the loop goes on.
            try {
                Activity activity = AppStart.open(intent);
                // row[1] unboxes to a view id. Screens with no view of their own use
                // android.R.id.content.
                View main = activity.findViewById((int) row[1]);
                if (main == null) failed.add(screen.getSimpleName() + ": no main view");
            } catch (Throwable e) {
                failed.add(screen.getSimpleName() + ": " + e);
                e.printStackTrace();
            }
        }
        // The message names every manifest activity that has no row.
        assertTrue("screens missing from the table: " + declared, declared.isEmpty());
        // Comparing the list's text puts every collected failure into one assertion message.
        assertEquals("[]", failed.toString());
    }
}
