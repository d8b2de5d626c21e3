/*
 * Drives the sign-in screens end to end against the test server. It covers the launch with its
 * version check, sign-in and the first sync into the local tables, input errors, a password reset
 * through the forgotten-password screen and through OTP, and log out. Screens are moved by
 * clicking their views; AppStart.follow opens the activity a screen started, and
 * TestServer.waitUntil polls for replies. Tests that change a seeded password restore it in
 * finally through the server, so later tests can sign in with the seeded one.
 */
package com.dorriDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.DrawerNewActivity;
import com.dorriDor.activity.First_Gif_Activity;
import com.dorriDor.activity.Forgot_Password;
import com.dorriDor.activity.Login_Activity;
import com.dorriDor.activity.OtpVerify_Acitvity;
import com.dorriDor.activity.ResetPassword_Activity;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.utills.AppUtills;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Signing in from the app's start: update check, sign-in and first sync, wrong input, forgotten password, OTP, log out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        TestServer.start();
        AppUtills.alertDialog = null; // an earlier test's alert is no answer
    }

    /**
     * Counts all rows of a local table.
     */
    private static long rows(String table) {
        return DatabaseUtils.queryNumEntries(Application_Algn.getMydb().getReadableDatabase(), table);
    }

    /**
     * Reads the message view of the alert that the app keeps in AppUtills.alertDialog, so that
     * alert must already be set.
     */
    private static String alertText() {
        return ((TextView) AppUtills.alertDialog.findViewById(R.id.tv_alert_ok)).getText().toString();
    }

    /**
     * setText fires the field's watchers, so checks that run as the text changes, like the email
     * error, appear at once.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The app's own alert (custom_alert_dialog_ok) once it shows, not the progress dialog before it. */
    private static AlertDialog shownOkAlert() {
        TestServer.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_ok_alert) != null);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Taps the OK of the app's own alert (custom_alert_dialog_ok) and follows the screen it opens. */
    private static Activity tapOk(Activity screen, AlertDialog dialog) throws Exception {
        // Clicking OK starts the next screen, and follow opens it.
        dialog.findViewById(R.id.btn_ok_alert).performClick();
        return AppStart.follow(screen);
    }

    /** Puts a seeded user's password back through the app's own call, signed in as that user. */
    private void setPassword(String password) {
        TestServer.call(null, "/user/updatepassword", new JSONObject(java.util.Map.of("password", password)));
    }

    @Test
    public void signInSyncsTheUsersDataAndOpensTheDashboard() throws Exception {
        Activity login = AppStart.launch();
        assertTrue(login instanceof Login_Activity);
        // The launch shows a progress dialog while the version check runs, and the wait ends when
        // the reply dismisses it.
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the update check's reply
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog); // same version: no update dialog after it

        type(login, R.id.et_email, "anna@example.com");
        type(login, R.id.et_password, "anna123");
        login.findViewById(R.id.btn_login).performClick();
        // Waits until the login screen starts its next activity after the reply and the first
        // sync.
        TestServer.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(First_Gif_Activity.class.getName(), next.getComponent().getClassName());
        Activity gif = AppStart.open(next);
        assertEquals("file:///android_asset/home.html", shadowOf((WebView) gif.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening the asset proves that home.html exists in the app's assets, not only that its
        // URL was loaded.
        gif.getAssets().open("home.html").close();
        Activity home = AppStart.follow(gif);

        assertTrue(home instanceof DrawerNewActivity);
        assertEquals("Anna Admin", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        // The login row keeps the user's name and id from the server reply.
        JSONObject user_login = Application_Algn.getMydb().get_login_details();
        assertEquals("anna@example.com", user_login.getString("user_name"));
        assertEquals("1", user_login.getString("user_id"));
        // Each of these tables must have rows after the first sync.
        for (String table : new String[]{"users", "groups", "groups_user", "wbs", "meeting", "meeting_user", "action_point", "action_user"}) {
            assertTrue(table, rows(table) > 0);
        }
        assertTrue(Application_Algn.getSharedPreferences().getBoolean("is_loggedIn", false));
    }

    @Test
    public void signInKeepsOnlyAHashOfThePasswordAndTheOfflineCheckStillMatchesIt() throws Exception {
        AppStart.signIn(AppStart.launch(), "anna@example.com", "anna123");
        DBHelper dbHelper = Application_Algn.getMydb();
        // The stored password must not hold the plain text.
        assertFalse(dbHelper.get_login_details().getString("user_password").contains("anna123"));
        // The offline check returns "1" for the right password and "0" for one that differs by a
        // single character, so it must compare against the stored hash.
        assertEquals("1", dbHelper.select_login_details("anna@example.com", "anna123").getString("select_row_status"));
        assertEquals("0", dbHelper.select_login_details("anna@example.com", "anna124").getString("select_row_status"));
    }

    @Test
    public void anotherVersionGetsTheUpdateDialog() throws Exception {
        Login_Activity login = (Login_Activity) AppStart.launch();
        login.forceUpdateApp("2.0", 2); // as an app of version code 2 would ask; the server has version 1
        // The update alert replaces the progress dialog once the server's reply arrives.
        TestServer.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(login.getString(R.string.youAreNotUpdatedTitle), shadowOf(dialog).getTitle().toString());
        assertEquals("You have version 2.0 installed. Please update to the latest version to keep using the app.", shadowOf(dialog).getMessage().toString());
        // The dialog cannot be dismissed, so the user can only follow the update.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button opens the store page for the app's package.
        assertEquals("market://details?id=com.dorriDor", shadowOf(login).getNextStartedActivity().getDataString());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsGetTheScreensMessages() throws Exception {
        Activity login = AppStart.launch();
        type(login, R.id.et_email, "anna@example");
        // The error appears as soon as the text changes, before any click.
        assertEquals("Please enter valid email!", ((EditText) login.findViewById(R.id.et_email)).getError().toString());
        type(login, R.id.et_email, "anna@example.com");
        login.findViewById(R.id.btn_login).performClick(); // empty password: nothing is sent
        // Focus moves to the empty password field instead of a request going out.
        assertTrue(login.findViewById(R.id.et_password).hasFocus());

        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for the app's alert that shows the server's refusal.
        TestServer.waitUntil(() -> AppUtills.alertDialog != null && AppUtills.alertDialog.isShowing());
        assertEquals("Invalid username or password", alertText());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed sign-in stores no login row.
        assertEquals(0, rows("user_login"));
    }

    @Test
    public void forgottenPasswordIsChangedOnTheServerAndOnThePhone() throws Exception {
        Activity home = AppStart.signIn(AppStart.launch(), "cara@example.com", "cara123");
        home.findViewById(R.id.text_logout).performClick();
        // Confirms the log-out dialog, and the next line follows to the login screen it opens.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        Activity login = AppStart.follow(home);
        // After the log out, the login screen offers the forgotten-password link.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_forgott_password).getVisibility());
        login.findViewById(R.id.tv_forgott_password).performClick();
        Activity forgot = AppStart.follow(login);
        assertTrue(forgot instanceof Forgot_Password);

        type(forgot, R.id.et_name_alert_frgtn, "ben@example.com");
        forgot.findViewById(R.id.btn_reset_pass).performClick();
        // A different seeded user's address is refused by the reset screen.
        assertEquals("This Email id is wrong!", ((TextInputLayout) forgot.findViewById(R.id.il_forgot_password)).getError().toString());
        type(forgot, R.id.et_name_alert_frgtn, "cara@example.com");
        forgot.findViewById(R.id.btn_reset_pass).performClick();
        // The right address reveals the new-password field, and the next click sends the new
        // password.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.il_new_password).getVisibility());
        type(forgot, R.id.et_new_password, "cara456");
        forgot.findViewById(R.id.btn_reset_pass).performClick();
        try {
            AlertDialog done = shownOkAlert();
            // Before OK is tapped, the phone's login row already accepts the new password.
            assertEquals("1", Application_Algn.getMydb().select_login_details("cara@example.com", "cara456").getString("select_row_status"));
            login = tapOk(forgot, done);
            assertTrue(login instanceof Login_Activity);
            assertTrue(AppStart.signIn(login, "cara@example.com", "cara456") instanceof DrawerNewActivity);
        } finally {
            setPassword("cara123");
        }
    }

    /** Taps resend and returns the code of the mail that the server sends (printed to its console). */
    private static String mailedCode(Activity otp, String email) {
        java.io.PrintStream console = System.out;
        java.io.ByteArrayOutputStream mail = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(mail, true));
        try {
            otp.findViewById(R.id.btn_ResendOtp).performClick();
            TestServer.waitUntil(() -> mail.toString().contains("mail to " + email) && ShadowLog.getLogsForTag("result data ").size() > 0);
        } finally {
            System.setOut(console);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mail to " + email + ": your OTP is (\\d+)").matcher(mail.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void otpScreensCheckTheCodeThatTheServerSentAndResetThePassword() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OtpVerify_Acitvity.class)
                .putExtra("email_mobile", "cara@example.com").putExtra("forgot_otp", "123456"); // an earlier code: the resent one counts
        Activity otp = AppStart.open(intent);
        String code = mailedCode(otp, "cara@example.com");
        // The first logged reply must not carry the mailed code.
        assertFalse(ShadowLog.getLogsForTag("result data ").get(0).msg.contains(code)); // the reply doesn't hold it
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS); // the resend's message goes
        // After four idle seconds the resend's snackbar is gone, so a snackbar found later is the
        // verify result.
        assertNull(otp.findViewById(android.support.design.R.id.snackbar_text));
        // Picks a wrong code that surely differs from the mailed one: "111111" if the mail
        // happened to send "000000".
        type(otp, R.id.et_Otp_Edittext, "000000".equals(code) ? "111111" : "000000");
        otp.findViewById(R.id.btn_verify_OTP).performClick();
        TestServer.waitUntil(() -> otp.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Invalid OTP", ((TextView) otp.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        type(otp, R.id.et_Otp_Edittext, code);
        otp.findViewById(R.id.btn_verify_OTP).performClick();
        // The right code brings up an OK alert, and tapping OK opens the reset screen.
        Activity reset = tapOk(otp, shownOkAlert());
        assertTrue(reset instanceof ResetPassword_Activity);

        type(reset, R.id.et_new_pass, "cara789");
        type(reset, R.id.et_confirm_pass, "cara780");
        reset.findViewById(R.id.btn_done_chng_pass).performClick();
        // Mismatched fields give this error, and nothing is sent.
        assertEquals("confirm password not matched to new password!", ((TextInputLayout) reset.findViewById(R.id.il_et_confirm_pass)).getError().toString());
        type(reset, R.id.et_confirm_pass, "cara789");
        reset.findViewById(R.id.btn_done_chng_pass).performClick();
        try {
            // Waits for the server's confirmation, which the app shows in its own alert.
            TestServer.waitUntil(() -> AppUtills.alertDialog != null && AppUtills.alertDialog.isShowing());
            assertEquals("Password changed", alertText());
            Activity login = tapOk(reset, AppUtills.alertDialog);
            assertTrue(login instanceof Login_Activity);
            // The new password works for a full sign-in, and the finally block then sets the
            // seeded one back.
            assertTrue(AppStart.signIn(login, "cara@example.com", "cara789") instanceof DrawerNewActivity);
        } finally {
            setPassword("cara123");
        }
    }

    @Test
    public void logOutAndSignInAsAnotherUser() throws Exception {
        Activity home = AppStart.signIn(AppStart.launch(), "anna@example.com", "anna123");
        home.findViewById(R.id.text_logout).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        Activity login = AppStart.follow(home);
        assertTrue(login instanceof Login_Activity);
        // Logging out clears the is_loggedIn flag.
        assertFalse(Application_Algn.getSharedPreferences().getBoolean("is_loggedIn", true));

        home = AppStart.signIn(login, "ben@example.com", "ben123");
        assertTrue(home instanceof DrawerNewActivity);
        assertEquals("Ben Baker", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        // The second sign-in replaces the stored user id with user 2's.
        assertEquals("2", Application_Algn.getSharedPreferences().getString("id", ""));
    }
}
