/*
 * Handles each incoming Firebase Cloud Messaging push in one of two ways. A push whose data map
 * has module_type and module_sub_type refreshes a local cache through Service_Call and DBHelper,
 * then stores the raw map as a notification record. When its visible value is "1", it also posts a
 * notification whose tap opens the screen picked by module_sub_type. If that path throws anything,
 * onMessageReceived treats the push as chat: it reads the channel and sender from the "sendbird"
 * JSON into static fields and redraws one rolling chat notification from static history. On API 26
 * and later, onMessageReceived creates notificationHelper before the data path runs.
 */
package com.dorriDor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorriDor.activity.ActionApproveCompletion;
import com.dorriDor.activity.ActivityUpdateStatusRemarks;
import com.dorriDor.activity.AddEditGroupNew;
import com.dorriDor.activity.Add_Calendar;
import com.dorriDor.activity.Add_Review_Action;
import com.dorriDor.activity.Create_Wbs;
import com.dorriDor.activity.DrawerNewActivity;
import com.dorriDor.activity.UpdateStatusNew;
import com.dorriDor.activity.Update_Status;
import com.dorriDor.chat.groupchannel.GroupChannelActivity;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.NotificationHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields carry title, message, module_sub_type and savedindb from one push to the next
 * for as long as the service instance lives. The static fields hold the chat history shared by
 * every instance in the process.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Default title. Both show methods overwrite it only when the payload has a "title", so a push
     * without one reuses the last title this instance showed.
     */
    private String title = "Align";
    /**
     * Plain text of the last "message", after HTML markup is stripped. Like title, it is kept when
     * a push has no "message".
     */
    private String message = "";
    /**
     * Field initializers run inside the constructor, so this simply uses the service itself as its
     * Context.
     */
    private Context context = this;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Built in onMessageReceived, and only on API 26 and later. shownotificationOreo dereferences
     * it, so that path depends on the version check there.
     */
    public NotificationHelper notificationHelper;
    /**
     * Replaced by each get*data call. The listeners read this field, not a local, so a callback
     * writes through whichever helper was assigned last.
     */
    private DBHelper dbHelper = null;
    /**
     * Set to true by a successful refresh callback. In this class it is never set back to false,
     * so after the first success it stays true for the life of the instance.
     */
    private Boolean savedindb = false;
    /**
     * Builder for the API 26 and later path, obtained from notificationHelper.
     */
    private NotificationCompat.Builder nb = null;

    /**
     * Number shown in the chat notification's "N new message(s)" text. It starts at 1, and the
     * static sendNotification increments it after each post.
     */
    public static int count = 1;
    /**
     * Text after the first colon of each chat message, one entry per message. It is shown while
     * all messages come from a single chat.
     */
    public static ArrayList<String> multilineDescription = new ArrayList<>();
    /**
     * Each chat message in "sender:text" form. These lines are shown once more than one chat is
     * involved.
     */
    public static ArrayList<String> multilineDescriptionWithUserId = new ArrayList<>();
    /**
     * Distinct chat titles seen so far. Its size decides whether the chat notification reads as
     * one chat or several, and duplicate titles collapse.
     */
    public static HashSet<String> chatUsers = new HashSet<>();
    /**
     * Read from the payload by the show methods. It must be present, because the lookup tables
     * call equalsIgnoreCase on it.
     */
    private String module_sub_type;
    /**
     * Filled from the "sendbird" JSON on the chat path and read by the static sendNotification.
     * Both start as empty strings.
     */
    public static String group_name = "", sender_id = "";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logs every part of the message before any parsing, so the raw push is visible even when
        // both paths fail.
        Log.e("FirebaseMessageService", "sendNotification: " + remoteMessage.getFrom());
        Log.e("FirebaseMessageService", "sendNotification: " + remoteMessage.getMessageId());
        Log.e("FirebaseMessageService", "sendNotification: " + remoteMessage.getMessageType());
        Log.e("FirebaseMessageService", "sendNotification: " + remoteMessage.getTo());
        Log.e("FirebaseMessageService", "sendNotification: " + remoteMessage.getData());
        Log.e("FirebaseMessageService", "sendNotification: " + remoteMessage.getSentTime());
        Log.e("FirebaseMessageService", "sendNotification: " + remoteMessage.getNotification());

        // Must run before sendNotification, because on API 26 and later the data path ends in
        // shownotificationOreo, which uses this helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper = new NotificationHelper(context);
        }

        try {
            // Any exception here switches this push to the chat path below. That includes a
            // NullPointerException from a missing module_type, visible or module_sub_type key. By
            // then the notification record may already be stored.
            sendNotification(remoteMessage.getData());
            Log.d("tryblock","try block");
        } catch (Exception e) {

            // Everything in this catch block is the chat path. It runs for any exception thrown by
            // the data path, not only for chat pushes.
            Log.d("test--","Exception in notification--"+e);
            Log.d(TAG, "From: " + remoteMessage.getFrom());

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }

            String groupChannelUrl = null;
            JSONObject msg_obj = null;
            try {
                // Chat pushes carry a JSON string under "sendbird", which holds the channel url,
                // the channel name and the sender id. Without it (or on a JSONException), group_name
                // and sender_id keep the values from the previous chat message, and groupChannelUrl stays null.
                msg_obj = new JSONObject(remoteMessage.getData().get("sendbird"));
                // The casts throw ClassCastException if a value has another type. The surrounding
                // catch handles that as well, leaving the earlier values in place.
                JSONObject group_channel = (JSONObject) msg_obj.get("channel");
                groupChannelUrl = (String) group_channel.get("channel_url");
                group_name = (String) group_channel.get("name");
                JSONObject sender = (JSONObject) msg_obj.get("sender");
                sender_id = (String) sender.get("id");
                Log.d("test--", "MyFirebaseMsgService  group_name--" + group_name + " --" + sender_id);
            } catch (Exception e1) {
                Log.d("test--", "exception in select user data--" + e1);
                e1.printStackTrace();
            }

            // Shows the chat text from the "message" key together with the parsed channel url. The
            // url is null when the "sendbird" JSON was missing or unreadable. The static method
            // splits messageBody, so it needs a non-null "message".
            sendNotification(this, remoteMessage.getData().get("message"), groupChannelUrl);
        }


    }

    /**
     * Starts the refresh for the module, stores the payload, then shows it. The refresh methods
     * return savedindb, but their results are not used here.
     */
    private void sendNotification(Map<String, String> data) {
        // A fresh helper for each call, separate from the dbHelper field used by the refresh
        // callbacks.
        DBHelper db_handler = new DBHelper(this);

        Log.e("FirebaseMessageService", "sendNotification-data: " + data.get("data"));
        Log.e("FirebaseMessageService", "sendNotification-module_id: " + data.get("module_type"));
        // module_type picks one refresh: "1" users, "2" WBS list, "3" meeting detail, "4" action
        // detail, "5" groups. Any other value refreshes nothing, but the payload is still stored
        // and shown. A missing key throws here.
        if (data.get("module_type").equalsIgnoreCase("1")) {
            getuserdata(data);
        } else if (data.get("module_type").equalsIgnoreCase("2")) {
            getwbsdata(data);
        } else if (data.get("module_type").equalsIgnoreCase("3")) {
            getmeetingdata(data);
        } else if (data.get("module_type").equalsIgnoreCase("4")) {
            getactiondata(data);
        } else if (data.get("module_type").equalsIgnoreCase("5")) {
            getgroupData(data);
        }

        // Only logs. The payload is stored below whether or not a refresh has saved anything yet.
        if (!savedindb) {
            Log.e("sendNotifica", "sendNotifica" + savedindb + " " + data.get("data"));
        }
        // Every payload that reaches this point is recorded, including those whose visible value
        // is not "1".
        db_handler.insertData_notification(data);

        // Only "1" posts a notification; any other value leaves just the stored record. A missing
        // key throws, which sends the push to the chat path.
        if (data.get("visible").equalsIgnoreCase("1")) {

            // API 26 and later go through notificationHelper. Earlier versions build the
            // notification here with NotificationCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                shownotificationOreo(data);
            } else {
                shownotification(data);
            }
        }
    }

    /**
     * Builds and posts the notification below API 26, picking the screen to open from
     * module_sub_type.
     */
    private void shownotification(Map<String, String> data) {
        if (data.get("title") != null)
            title = data.get("title");
        if (data.get("message") != null)
            message = Html.fromHtml(data.get("message")).toString();
        // A null value here makes the first equalsIgnoreCase below throw, sending the push to the
        // chat path in onMessageReceived.
        module_sub_type = data.get("module_sub_type");

        Log.d("asdnidfff", module_sub_type);

        RemoteViews view = new RemoteViews(getPackageName(), R.layout.customnotification);


        Intent i = null;
        // Each group of module_sub_type codes opens the screen for that item. detail_id is passed
        // under the key that branch uses: action_id, meeting_id, group_id, id or wbs_id.
        if (module_sub_type.equalsIgnoreCase("410") || module_sub_type.equalsIgnoreCase("411") ||
                module_sub_type.equalsIgnoreCase("451") || module_sub_type.equalsIgnoreCase("452") || module_sub_type.equalsIgnoreCase("442") || module_sub_type.equalsIgnoreCase("444")
                || module_sub_type.equalsIgnoreCase("412") || module_sub_type.equalsIgnoreCase("413") || module_sub_type.equalsIgnoreCase("441")
                || module_sub_type.equalsIgnoreCase("414") || module_sub_type.equalsIgnoreCase("415") || module_sub_type.equalsIgnoreCase("416")) {

            //Action notification-update
            i = new Intent(this, UpdateStatusNew.class);
            // Every branch except 603 sets this "notification" marker extra.
            i.putExtra("notification", "notification");
            // detail_id is passed as a String extra. A payload without detail_id gives a null
            // extra.
            i.putExtra("action_id", data.get("detail_id"));
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are closed instead of a new copy being stacked.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        } else if (module_sub_type.equalsIgnoreCase("455") || module_sub_type.equalsIgnoreCase("457")) {

            //Action notification-reviewer approve
            i = new Intent(this, ActionApproveCompletion.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("456") || module_sub_type.equalsIgnoreCase("458")) {

            //Action notification-submitter accept/resend
            i = new Intent(this, UpdateStatusNew.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("453") || module_sub_type.equalsIgnoreCase("454")) {

            //Action notification-reply
            i = new Intent(this, ActivityUpdateStatusRemarks.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("420") || module_sub_type.equalsIgnoreCase("421") || module_sub_type.equalsIgnoreCase("422")) {

            //Action notification-assign
            i = new Intent(this, Update_Status.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("430") || module_sub_type.equalsIgnoreCase("431")) {

            //Action notification-Extension of due date
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("301") || module_sub_type.equalsIgnoreCase("302") ||
                module_sub_type.equalsIgnoreCase("310") || module_sub_type.equalsIgnoreCase("311") || module_sub_type.equalsIgnoreCase("312")
                || module_sub_type.equalsIgnoreCase("313") || module_sub_type.equalsIgnoreCase("314") || module_sub_type.equalsIgnoreCase("315")
                || module_sub_type.equalsIgnoreCase("316") || module_sub_type.equalsIgnoreCase("317")) {

            //Meeting Create
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            // Meeting sub-types pass detail_id under meeting_id, whether the target is
            // Add_Calendar or DrawerNewActivity.
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("318") || module_sub_type.equalsIgnoreCase("319")) {

            //Meeting Cancel
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("320") || module_sub_type.equalsIgnoreCase("321")) {

            //Meeting accept/reject
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("341") || module_sub_type.equalsIgnoreCase("342")) {

            //Meeting Reschedule
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("343") || module_sub_type.equalsIgnoreCase("344")) {

            //Meeting Complete
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("345") || module_sub_type.equalsIgnoreCase("346")) {

            //Meeting Review Complete
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("370") || module_sub_type.equalsIgnoreCase("371")) {

            //Add Follower
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("373") || module_sub_type.equalsIgnoreCase("372")) {

            //Submit Minutes/Remove Minutes
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("351") || module_sub_type.equalsIgnoreCase("361")) {

            //Meeting reply
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("501") || module_sub_type.equalsIgnoreCase("502")) {

            //Create/edit group
            i = new Intent(this, AddEditGroupNew.class);
            i.putExtra("notification", "notification");
            // Group sub-types pass detail_id under group_id.
            i.putExtra("group_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (module_sub_type.equalsIgnoreCase("503") || module_sub_type.equalsIgnoreCase("504")) {

            //Group request accept/reject
            i = new Intent(this, AddEditGroupNew.class);
            i.putExtra("notification", "notification");
            i.putExtra("group_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (module_sub_type.equalsIgnoreCase("505") || module_sub_type.equalsIgnoreCase("506")) {

            //Group acknowledgement add/remove
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            i.putExtra("group_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (module_sub_type.equalsIgnoreCase("201") || module_sub_type.equalsIgnoreCase("202")) {


            //WBS create/new Change request
            i = new Intent(this, Create_Wbs.class);
            i.putExtra("notification", "notification");
            i.putExtra("id", data.get("detail_id"));
            // Sub-types 201 to 204 open the WBS form in edit mode, with the id under "id" rather
            // than the wbs_id key that 205 and 206 use.
            i.putExtra("is_edit", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("203") || module_sub_type.equalsIgnoreCase("204")) {


            //WBS update/Approve new Change request
            i = new Intent(this, Create_Wbs.class);
            i.putExtra("notification", "notification");
            i.putExtra("id", data.get("detail_id"));
            i.putExtra("is_edit", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("205") || module_sub_type.equalsIgnoreCase("206")) {


            //WBS Assign/Reject new Change request
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            // Sub-types 205 and 206 open the drawer screen with the id under wbs_id.
            i.putExtra("wbs_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("601")) {


            i = new Intent(this, Add_Review_Action.class);
            i.putExtra("notification", "notification");
            // For 601 the id travels as action_broadcast. wbs_id and meeting_id go as int 0
            // extras, whereas other branches pass String ids under those keys.
            i.putExtra("action_broadcast", data.get("detail_id"));
            i.putExtra("wbs_id", 0);
            i.putExtra("meeting_id", 0);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else if (module_sub_type.equalsIgnoreCase("602")) {


            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_broadcast", data.get("detail_id"));
            // Sub-type 602 opens the meeting form with from_activity set to "meeting_list" and no
            // meeting_id extra.
            i.putExtra("from_activity", "meeting_list");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else if (module_sub_type.equalsIgnoreCase("603")) {


            // Sub-type 603 opens Create_Wbs with no extras at all, so detail_id is not passed on.
            i = new Intent(this, Create_Wbs.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }




        // The cast keeps the low 32 bits of the millisecond clock, so 5,000,000,000 becomes
        // 705,032,704, and results can be negative. The value is both request code and
        // notification id, so pushes at least a millisecond apart get separate slots.
        int id = (int) System.currentTimeMillis();
        // FLAG_ONE_SHOT lets the intent fire once. setAutoCancel below removes the notification on
        // tap. A sub-type without a screen in the table above is shown without one.
        PendingIntent resultPendingIntent = i == null ? null : PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_ONE_SHOT);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This constructor takes no channel id. It is used only below API 26.
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(getNotificationIcon());
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
        // DEFAULT_ALL requests the default sound, vibration and lights.
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        //bigText notification//
        try {
            // The title also serves as ticker text, the line older versions show in the status
            // bar.
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setTicker(title);
        } catch (Exception e) {
            // A failure here is only printed, and the notification is still built and posted
            // below.
            e.printStackTrace();
        }

        try {
            // The collapsed view shows the message as one line, and BigTextStyle shows all of it
            // when expanded.
            notificationBuilder.setContentText(message);
            NotificationCompat.BigTextStyle bigTextStyle =
                    new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            notificationBuilder.setStyle(bigTextStyle);
        } catch (Exception e) {
            e.printStackTrace();

        }
        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setContentIntent(resultPendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the clock-derived id leaves earlier data notifications in place instead of
        // replacing them.
        notificationManager.notify(id, notificationBuilder.build());


        // Sets black text from Lollipop on and white text before, on the custom layout's title and
        // text views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            view.setTextColor(R.id.title, Color.BLACK);
            view.setTextColor(R.id.text, Color.BLACK);

        } else {
            view.setTextColor(R.id.title, Color.WHITE);
            view.setTextColor(R.id.text, Color.WHITE);
        }

    }

    /**
     * Builds and posts the notification on API 26 and later through notificationHelper. Title,
     * message and screen selection follow the same rules as shownotification.
     */
    private void shownotificationOreo(Map<String, String> data) {
        if (data.get("title") != null)
            title = data.get("title");

        if (data.get("message") != null)
            message = Html.fromHtml(data.get("message")).toString();

        // Same requirement as in shownotification: a missing value throws at the first comparison.
        module_sub_type = data.get("module_sub_type");
        Log.d("asdnidfff", module_sub_type);

        RemoteViews view = new RemoteViews(getPackageName(), R.layout.customnotification);


        Intent i = null;
        // Same code-to-screen table as shownotification.
        if (module_sub_type.equalsIgnoreCase("410") || module_sub_type.equalsIgnoreCase("411") ||
                module_sub_type.equalsIgnoreCase("451") || module_sub_type.equalsIgnoreCase("452") || module_sub_type.equalsIgnoreCase("442") || module_sub_type.equalsIgnoreCase("444") ||
                module_sub_type.equalsIgnoreCase("441") || module_sub_type.equalsIgnoreCase("412") || module_sub_type.equalsIgnoreCase("413")
                || module_sub_type.equalsIgnoreCase("414") || module_sub_type.equalsIgnoreCase("415") || module_sub_type.equalsIgnoreCase("416")) {

            //Action notification-update
            i = new Intent(this, UpdateStatusNew.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        } else if (module_sub_type.equalsIgnoreCase("455") || module_sub_type.equalsIgnoreCase("457")) {

            //Action notification-reviewer approve
            i = new Intent(this, ActionApproveCompletion.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("456") || module_sub_type.equalsIgnoreCase("458")) {

            //Action notification-submitter accept/resend
            i = new Intent(this, UpdateStatusNew.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("453") || module_sub_type.equalsIgnoreCase("454")) {

            //Action notification-reply
            i = new Intent(this, ActivityUpdateStatusRemarks.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("420") || module_sub_type.equalsIgnoreCase("421") || module_sub_type.equalsIgnoreCase("422")) {

            //Action notification-assign
            i = new Intent(this, Update_Status.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("430") || module_sub_type.equalsIgnoreCase("431")) {

            //Action notification-Extension of due date
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("301") || module_sub_type.equalsIgnoreCase("302") ||
                module_sub_type.equalsIgnoreCase("310") || module_sub_type.equalsIgnoreCase("311") || module_sub_type.equalsIgnoreCase("312")
                || module_sub_type.equalsIgnoreCase("313") || module_sub_type.equalsIgnoreCase("314") || module_sub_type.equalsIgnoreCase("315")
                || module_sub_type.equalsIgnoreCase("316") || module_sub_type.equalsIgnoreCase("317")) {

            //Meeting Create
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("318") || module_sub_type.equalsIgnoreCase("319")) {

            //Meeting Cancel
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("320") || module_sub_type.equalsIgnoreCase("321")) {

            //Meeting accept/reject
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("341") || module_sub_type.equalsIgnoreCase("342")) {

            //Meeting Reschedule
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("343") || module_sub_type.equalsIgnoreCase("344")) {

            //Meeting Complete
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("345") || module_sub_type.equalsIgnoreCase("346")) {

            //Meeting Review Complete
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("370") || module_sub_type.equalsIgnoreCase("371")) {

            //Add Follower
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("373") || module_sub_type.equalsIgnoreCase("372")) {

            //Submit Minutes/Remove Minutes
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("351") || module_sub_type.equalsIgnoreCase("361")) {

            //Meeting reply
            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("meeting_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("501") || module_sub_type.equalsIgnoreCase("502")) {

            //Create/edit group
            i = new Intent(this, AddEditGroupNew.class);
            i.putExtra("notification", "notification");
            i.putExtra("group_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (module_sub_type.equalsIgnoreCase("503") || module_sub_type.equalsIgnoreCase("504")) {

            //Group request accept/reject
            i = new Intent(this, AddEditGroupNew.class);
            i.putExtra("notification", "notification");
            i.putExtra("group_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (module_sub_type.equalsIgnoreCase("505") || module_sub_type.equalsIgnoreCase("506")) {

            //Group acknowledgement add/remove
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            i.putExtra("group_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (module_sub_type.equalsIgnoreCase("201") || module_sub_type.equalsIgnoreCase("202")) {


            //WBS create/new Change request
            i = new Intent(this, Create_Wbs.class);
            i.putExtra("notification", "notification");
            i.putExtra("id", data.get("detail_id"));
            i.putExtra("is_edit", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("203") || module_sub_type.equalsIgnoreCase("204")) {


            //WBS update/Approve new Change request
            i = new Intent(this, Create_Wbs.class);
            i.putExtra("notification", "notification");
            i.putExtra("id", data.get("detail_id"));
            i.putExtra("is_edit", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("205") || module_sub_type.equalsIgnoreCase("206")) {


            //WBS Assign/Reject new Change request
            i = new Intent(this, DrawerNewActivity.class);
            i.putExtra("notification", "notification");
            i.putExtra("wbs_id", data.get("detail_id"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (module_sub_type.equalsIgnoreCase("601")) {


            i = new Intent(this, Add_Review_Action.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_broadcast", data.get("detail_id"));
            i.putExtra("wbs_id", 0);
            i.putExtra("meeting_id", 0);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else if (module_sub_type.equalsIgnoreCase("602")) {


            i = new Intent(this, Add_Calendar.class);
            i.putExtra("notification", "notification");
            i.putExtra("action_broadcast", data.get("detail_id"));
            i.putExtra("from_activity", "meeting_list");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else if (module_sub_type.equalsIgnoreCase("603")) {


            i = new Intent(this, Create_Wbs.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }


        // Same id scheme as shownotification. The cut-down clock is both the notification id and
        // the request code, so earlier notifications keep their own slot and intent. A sub-type
        // without a screen in the table above is shown without one.
        int id = (int) System.currentTimeMillis();
        PendingIntent resultPendingIntent = i == null ? null : PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_ONE_SHOT);

        // getNotification1 builds the base builder from title and message. The style and tap
        // target are added to it below.
        nb = notificationHelper.getNotification1(title, message);

        //bigText notification//

        NotificationCompat.BigTextStyle bigTextStyle =
                new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        nb.setStyle(bigTextStyle);
        nb.setContentIntent(resultPendingIntent);

        if (nb != null)
            notificationHelper.notify(id, nb);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            view.setTextColor(R.id.title, Color.BLACK);
            view.setTextColor(R.id.text, Color.BLACK);

        } else {
            view.setTextColor(R.id.title, Color.WHITE);
            view.setTextColor(R.id.text, Color.WHITE);
        }

    }

    /*
    for setting notification icon
     */
    private int getNotificationIcon() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        }

        // Every API level gets the app icon.
        return R.mipmap.app_icon;

    }


    /**
     * Fetches the full user list and stores it in the local database. The request body is an empty
     * JSON object, and the payload map is not read.
     */
    private boolean getuserdata(Map<String, String> data) {
        JSONObject user_data = new JSONObject();
        dbHelper = new DBHelper(this);
        // A one-element array lets the anonymous listener write the response back, because
        // captured locals must be effectively final.
        final String[] result_data = {""};
        new Service_Call(context, "/user/list", user_data, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                result_data[0] = response.data;
                Log.d("test--", "result data 1111" + result_data[0]);
                try {
                    JSONObject response_json = new JSONObject(result_data[0]);
                    // Only a "status" of "1", compared without case, is stored. A missing status
                    // or user_list throws JSONException, which is caught and printed, leaving
                    // savedindb unchanged.
                    if (response_json.getString("status").equalsIgnoreCase("1")) {

                        JSONArray user_details = response_json.getJSONArray("user_list");
                        dbHelper.insert_user_details(user_details);

                        dbHelper.select_user_details();

                        // Marks that a refresh reached the database. sendNotification only decides
                        // whether to log based on it.
                        savedindb = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Returns savedindb as it stands when the Service_Call constructor returns. It reflects
        // this refresh only if the listener has already run by then.
        return savedindb;
    }

    /**
     * Fetches the WBS list with an empty request body and stores the whole array through
     * insertdata_wbs_data_multiple.
     */
    private boolean getwbsdata(Map<String, String> data) {
        JSONObject user_data = new JSONObject();
        dbHelper = new DBHelper(this);
        final String[] result_data = {""};
        new Service_Call(context, "/user/wbslist", user_data, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                result_data[0] = response.data;
                Log.d("test--", "result data 1111" + result_data[0]);
                try {
                    JSONObject response_json = new JSONObject(result_data[0]);
                    // Same status rule as getuserdata. A missing status or wbs_list key is caught
                    // as JSONException.
                    if (response_json.getString("status").equalsIgnoreCase("1")) {


                        JSONArray wbs_list = response_json.getJSONArray("wbs_list");
                        dbHelper.insertdata_wbs_data_multiple(wbs_list);
                        savedindb = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return savedindb;
    }

    /**
     * Fetches one meeting identified by the payload's detail_id and stores its meeting_detail
     * object.
     */
    private boolean getmeetingdata(Map<String, String> data) {
        JSONObject user_data = new JSONObject();
        final String[] result_data = {""};
        try {
            // JSONObject.put with a null value removes the key instead of adding it, so a push
            // without detail_id sends an empty body.
            user_data.put("meeting_id", data.get("detail_id"));
        } catch (Exception e) {
            Log.d("test--", "eception in getting meeting detail" + e);

        }
        dbHelper = new DBHelper(this);
        new Service_Call(context, "/meeting/detail", user_data, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                result_data[0] = response.data;
                Log.d("test--/meeting/detail", "result data 1111" + result_data[0]);
                try {
                    JSONObject response_json = new JSONObject(result_data[0]);
                    if (response_json.getString("status").equalsIgnoreCase("1")) {


                        JSONObject meeting_data = response_json.getJSONObject("meeting_detail");
                        dbHelper.insertData_meeting(meeting_data);
                        savedindb = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return savedindb;
    }

    /**
     * Fetches one action by detail_id and stores its action_detail object as an action point.
     */
    private boolean getactiondata(Map<String, String> data) {
        JSONObject action_data = new JSONObject();
        try {
            // As in getmeetingdata, a missing detail_id leaves action_id out of the request body.
            action_data.put("action_id", data.get("detail_id"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test--1111", "exception in getting action detail" + e);
        }
        dbHelper = new DBHelper(this);
        final String[] result_data = {""};
        new Service_Call(context, "/action/detail", action_data, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                result_data[0] = response.data;
                Log.d("test--/action/detail", "MyFirebaseMsgService--result data 1111" + result_data[0]);
                try {
                    JSONObject response_json = new JSONObject(result_data[0]);
                    if (response_json.getString("status").equalsIgnoreCase("1")) {


                        // This action_data is the response object, and it hides the request body
                        // of the same name in the enclosing method.
                        JSONObject action_data = response_json.getJSONObject("action_detail");
                        dbHelper.insertData_action_point(action_data);
                        savedindb = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return savedindb;
    }

    /**
     * Fetches all groups with an empty request body and stores the "data" array from the response.
     */
    private boolean getgroupData(Map<String, String> data) {
        JSONObject group_data = new JSONObject();

        dbHelper = new DBHelper(this);
        final String[] result_data = {""};
        new Service_Call(context, "/group/listall", group_data, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                result_data[0] = response.data;
                Log.d("test--/group detail", "MyFirebaseMsgService--result data 1111" + result_data[0]);
                try {
                    JSONObject response_json = new JSONObject(result_data[0]);


                    // There is no status check here, unlike the other refreshes: any response
                    // holding a "data" array is stored and counts as saved. This local hides the
                    // request object of the same name.
                    JSONArray group_data = response_json.getJSONArray("data");
                    dbHelper.insert_groups_details(group_data);
                    savedindb = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return savedindb;
    }

    /**
     * Builds the single chat notification from the static history. It reads group_name and sender_id,
     * which onMessageReceived sets before calling it.
     */
    public static void sendNotification(Context context, String messageBody, String channelUrl) {

        // Tapping opens the chat screen for channelUrl, which is null when the "sendbird" JSON
        // could not be read.
        Intent intent = new Intent(context, GroupChannelActivity.class);
        intent.putExtra("groupChannelUrl", channelUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all chat pushes and
        // replaces its extras. A tap therefore opens the channel of the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The sender id is the fallback title when the body has no "name:" prefix and the group
        // name is "Group Channel".
        String notification_title = sender_id;

        // Splits on every colon. For example, "Lead: hi" gives ["Lead", " hi"]: the title becomes
        // "Lead", the whole body goes to the id list and " hi" to the text list. Only the second
        // piece is kept, so "Lead: at 10:30" stores " at 10".
        String[] split_data = messageBody.split(":");
        Log.d("test--", "split_data_messagebody--" + split_data.length);
        if (split_data.length > 1) {
            notification_title = split_data[0];
            multilineDescriptionWithUserId.add(messageBody);
            multilineDescription.add(split_data[1]);
        } else {
            // A body without a colon is stored with sender_id prepended, so both lists still gain
            // one entry per message.
            multilineDescriptionWithUserId.add(sender_id + ":" + messageBody);
            multilineDescription.add(messageBody);
        }

        // Any group name other than "Group Channel" replaces the title, including the empty string
        // it starts as.
        if (!group_name.equals("Group Channel")) {
            notification_title = group_name;
        }

        // This adds to a set, so a repeated title leaves the chat count unchanged.
        chatUsers.add(notification_title);


        String postfix = " new message";
        // count starts at 1, so the first chat push shows "1 new message" and later ones use the
        // plural.
        if (count > 1) {
            postfix = " new messages";
        }

        String msgText = "";
        if (multilineDescription == null || multilineDescription.size() == 0) {
            msgText = "No more information.";
        } else {
            // Once two or more distinct titles are seen, the title becomes "AlgnChat" and the
            // lines include senders. For example, count 3 with 2 titles reads "3 new messages from
            // 2 chats".
            if (chatUsers.size() > 1) {
                notification_title = "AlgnChat";
                postfix = " new messages from " + chatUsers.size() + " chats";
                Iterator<String> iter = multilineDescriptionWithUserId.iterator();
                while (iter.hasNext()) {
                    msgText += iter.next();
                    // Each line, including the last, ends with the platform line separator.
                    msgText += System.getProperty("line.separator");
                }
            } else {
                Iterator<String> iter = multilineDescription.iterator();
                while (iter.hasNext()) {
                    msgText += iter.next();
                    msgText += System.getProperty("line.separator");
                }
            }
        }

        // Default notification sound, applied with setSound below.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // No channel id is given to this builder.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(notification_title)
                .setContentText((count) + postfix)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();

        bigStyle.bigText(msgText);
        notificationBuilder.setStyle(bigStyle);


        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each chat push replace the previous chat notification, keeping one
        // rolling summary.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        // Nothing shown here resets count, chatUsers or the two lists, so they keep growing for as
        // long as the process lives.
        count++;

    }


}
