/*
 * Keeps an offline SQLite copy of the app's server data: work breakdown (wbs) items, meetings,
 * action points with their users, history and notifications, meeting orders and complaints,
 * recurrence details, users, groups, reminders and the single login row. Sync code passes JSON to
 * the insert methods, which cascade. A meeting insert writes the meeting and then its users,
 * action points, orders, notifications, complaints, wbs and recurrence details, and an action
 * point insert writes its history, wbs, users and notifications. Writes use replace keyed on the
 * server id, so receiving a record again overwrites it. Read methods build SQL strings and map
 * cursor columns by position into model objects, JSON or static lists on Application_Algn; most
 * open the database through the helper and close it when done, nested calls included.
 */
package com.dorriDor.offlineData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.model.Model_Group_Users;
import com.dorriDor.model.Model_Reminder;
import com.dorriDor.model.Model_Setup_Wbs_First;
import com.dorriDor.model.Model_TLI_Meeting_Users;
import com.dorriDor.model.Model_Wbs_User_List;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_All_Action_Point_Details;
import com.dorriDor.offlineData.model.Model_Notification_Status;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.offlineData.model.Model_TLI_Meeting_Complaint;
import com.dorriDor.offlineData.model.Model_TLI_Meeting_Order;
import com.dorriDor.offlineData.model.Model_Wbs_Category_Data;
import com.dorriDor.utills.AppUtills;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate when the database file does not
 * exist yet and onUpgrade when DATABASE_VERSION is above the version stored in the file; every
 * table in this class lives in that one file.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Name of the database file in the app's database directory; a different name would open a
     * separate, empty database.
     */
    private static final String DATABASE_NAME = "Align_DatabaseLive.db";

    private static final String TAG = "DBHelper";

    /**
     * Raising this value makes the next open run onUpgrade, which discards the listed tables and
     * signs the user out; there is no step-by-step migration between versions.
     */
    private static final int DATABASE_VERSION = 20;
    private Context context;
    /**
     * Shared pattern used to parse every stored datetime. Because the text is zero padded from
     * year down to second, SQL string comparison of these values follows time order; for example
     * '... 09:05:00' sorts before '... 10:00:00' since the character '0' is below '1'.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private SQLiteDatabase created_db;
    /**
     * Constructor
     *
     * @param context to use to open or create the database
     */
    public DBHelper(Context context) {
        // The null cursor factory selects the default cursors. Opening is lazy: nothing touches
        // the file until the first getReadableDatabase or getWritableDatabase call, which is also
        // when onCreate or onUpgrade can run.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    /**
     * Any version change, whatever the old and new numbers passed in, drops the tables listed
     * below and rebuilds the schema, so all synced rows are lost and have to come back through
     * later syncs. DROP TABLE IF EXISTS keeps an absent table from failing the sequence.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        try {
            db.execSQL("DROP TABLE IF EXISTS wbs");
            db.execSQL("DROP TABLE IF EXISTS wbs_user");
            db.execSQL("DROP TABLE IF EXISTS wbs_user_notification");
            db.execSQL("DROP TABLE IF EXISTS meeting");
            db.execSQL("DROP TABLE IF EXISTS meeting_user");
            db.execSQL("DROP TABLE IF EXISTS meeting_user_notification");
            db.execSQL("DROP TABLE IF EXISTS meeting_order");
            db.execSQL("DROP TABLE IF EXISTS meeting_complaint");
            db.execSQL("DROP TABLE IF EXISTS action_point");
            db.execSQL("DROP TABLE IF EXISTS action_history");
            db.execSQL("DROP TABLE IF EXISTS action_user");
            db.execSQL("DROP TABLE IF EXISTS action_user_notification");
            db.execSQL("DROP TABLE IF EXISTS meeting_reoccurring");
            db.execSQL("DROP TABLE IF EXISTS meeting_reoccurring_user");
            db.execSQL("DROP TABLE IF EXISTS users");
            db.execSQL("DROP TABLE IF EXISTS groups");
            db.execSQL("DROP TABLE IF EXISTS groups_user");
            db.execSQL("DROP TABLE IF EXISTS user_login");

            // Rebuilds the schema on the same handle. The notification table is not in the drop
            // list above, so its CREATE TABLE inside onCreate fails, that failure is swallowed
            // there, and its rows survive the upgrade.
            onCreate(db);
            // Clears the login fields in shared preferences so the app treats the user as logged
            // out, matching the user_login table that has just been emptied; apply writes in the
            // background, so the call returns at once.
            Application_Algn.getSharedPreferences().edit().putString("id", "").putBoolean("is_loggedIn", false).putString("name", "").putString("app_id", "").putString("app_version", "").putString("imei_no", "").apply();
        } catch (Exception e) {
            // The error is only printed; onUpgrade still returns normally, so the helper records
            // the new version and will not run the upgrade again.
            e.printStackTrace();
        }
    }




    /**
     * Each CREATE TABLE sits in its own try block, so one failing statement does not stop the
     * later tables; most of these blocks swallow the failure without a log. Column order inside
     * each CREATE matters because the read methods fetch columns by position, so adding a column
     * anywhere but the end shifts every later index.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            {
                // Keeps a reference to the database being created in a field of this helper.
                created_db = db;
                Log.d("test--", "DBHelper--onCreate call in dbhelper--");

                // wbs column positions used by readers: 0 id, 1 user_id, 2 wbs_name, 3 start_date,
                // 4 end_date, 5 status, 6 wbs_group_id, 7 wbs_user_id. The dates are TEXT, so date
                // filters on this table compare strings.
                String CREATE_WBS_TABLE = "CREATE TABLE wbs (id INTEGER unique primary key,user_id INTEGER,wbs_name TEXT,start_date TEXT,end_date TEXT,status INTEGER,wbs_group_id TEXT,wbs_user_id TEXT)";
                Log.d("test--", "CREATE_WBS_TABLE--" + CREATE_WBS_TABLE);
                db.execSQL(CREATE_WBS_TABLE);
                // This second, error-level log of the statement only runs when AppUtills.showLogs
                // is true; the same guard appears throughout the file.
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_WBS_TABLE" + "==" + CREATE_WBS_TABLE);
            }
        } catch (Exception ex) {
        }
        try {
            {
                Log.d("test--", "DBHelper--onCreate call in dbhelper--");
                // wbs_user links users to a wbs item; get_Wbs_user_List reads its eight columns by
                // name in the same order they are declared here.
                String CREATE_WBS_USER_TABLE = "CREATE TABLE wbs_user (id INTEGER unique primary key,wbs_id INTEGER,user_id INTEGER,created_at INTEGER,created_by INTEGER,updated_at INTEGER,updated_by INTEGER,status INTEGER)";
                Log.d("test--", "CREATE_WBS_TABLE--" + CREATE_WBS_USER_TABLE);
                db.execSQL(CREATE_WBS_USER_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_WBS_TABLE" + "==" + CREATE_WBS_USER_TABLE);
            }
        } catch (Exception ex) {
        }

        try {
            {
                // meeting has 29 columns at positions 0 to 28: 11 start_datetime, 12 end_datetime,
                // 17 updated_at, 18 status, 24 meeting_reoccurring_status, 26 meeting_group_id, 27
                // meeting_user_id, 28 status_type. A joined wbs.wbs_name therefore arrives at
                // position 29. The CURRENT_TIMESTAMP defaults only apply when a column is left
                // out, and insertData_meeting always supplies both datetimes.
                String CREATE_MEETING_TABLE = " CREATE TABLE meeting (id INTEGER unique primary key,origin_source INTEGER,meeting_reoccurring_id INTEGER,meeting_reoccurring_sno INTEGER,wbs_id INTEGER,meeting_type INTEGER,client_name TEXT NOT NULL,meeting_name TEXT,responsible_user_id INTEGER,agenda INTEGER,check_availability INTEGER,start_datetime DATETIME DEFAULT CURRENT_TIMESTAMP,end_datetime DATETIME DEFAULT CURRENT_TIMESTAMP,snooze INTEGER,snooze_time INTEGER,snooze_reason TEXT,cancel_reason TEXT,updated_at INTEGER,status INTEGER,created_by INTEGER, parent_id INTEGER, reoccurring_type INTEGER, reoccurring_weekday INTEGER, reoccurring_day INTEGER, meeting_reoccurring_status INTEGER, next_meeting_id INTEGER,meeting_group_id TEXT,meeting_user_id TEXT,status_type INTEGER)";
                Log.d("test--", "CREATE_MEETING_TABLE--" + CREATE_MEETING_TABLE);
                db.execSQL(CREATE_MEETING_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_MEETING_TABLE" + "==" + CREATE_MEETING_TABLE);
            }
        } catch (Exception ex) {
        }

        try {
            {
                // meeting_user positions: 0 id, 1 meeting_id, 2 user_id, 3 availability, 4
                // decline_reason, 5 snooze, 6 snooze_time, 7 snooze_reason, 8 status;
                // select_meeting_user_availability_details reads them in this order and finds
                // users.name right after them, at 9.
                String CREATE_MEETING_USER_TABLE = "CREATE TABLE meeting_user (id INTEGER unique primary key,meeting_id INTEGER,user_id INTEGER,availability INTEGER,decline_reason TEXT,snooze INTEGER,snooze_time INTEGER,snooze_reason TEXT,status INTEGER) ";
                Log.d("test--", "CREATE_MEETING_USER_TABLE--" + CREATE_MEETING_USER_TABLE);
                db.execSQL(CREATE_MEETING_USER_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_MEETING_USER_TABLE" + "==" + CREATE_MEETING_USER_TABLE);
            }
        } catch (Exception ex) {
        }
        try {
            {
                // Here meeting_id is TEXT, unlike the INTEGER meeting_id of meeting_complaint;
                // get_meeting_order_list compares it with a quoted number, which matches the text
                // copied from the JSON.
                String CREATE_MEETING_ORDER_TABLE = " CREATE TABLE meeting_order (id INTEGER unique primary key,meeting_id TEXT,order_name TEXT,price TEXT,quantity TEXT,quality_expectation TEXT,service_level_expectation TEXT)";
                Log.d("test--", "CREATE_MEETING_ORDER_TABLE--" + CREATE_MEETING_ORDER_TABLE);
                db.execSQL(CREATE_MEETING_ORDER_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_MEETING_ORDER_TABLE" + "==" + CREATE_MEETING_ORDER_TABLE);
            }
        } catch (Exception ex) {
        }
        try {
            {
                // meeting_complaint positions: 0 id, 1 meeting_id, 2 reason, 3 root_cause, 4
                // complaint, 5 corrective_action, the order get_meeting_complaint_list relies on.
                String CREATE_MEETING_COMPLAINT_TABLE = " CREATE TABLE meeting_complaint (id INTEGER unique primary key,meeting_id INTEGER,reason TEXT,root_cause TEXT,complaint TEXT,corrective_action TEXT)";
                Log.d("test--", "CREATE_MEETING_COMPLAINT_TABLE--" + CREATE_MEETING_COMPLAINT_TABLE);
                db.execSQL(CREATE_MEETING_COMPLAINT_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_MEETING_COMPLAINT_TABLE" + "==" + CREATE_MEETING_COMPLAINT_TABLE);
            }
        } catch (Exception ex) {
        }
        try {
            {
                // action_point has 18 columns, positions 0 to 17: 2 meeting_id, 3 wbs_id, 6
                // action, 7 action_assigned_to, 8 deadline, 9 action_assigned_by, 10 status, 11 to
                // 16 the group, user and behalf-of fields, 17 status_for_all. Joined columns in
                // the action point queries therefore start at 18.
                String CREATE_ACTION_POINT_TABLE = " CREATE TABLE action_point (id INTEGER unique primary key,origin_source INTEGER,meeting_id INTEGER,wbs_id INTEGER,reoccurring INTEGER,parent_id INTEGER,action TEXT,action_assigned_to INTEGER,deadline TEXT,action_assigned_by INTEGER,status INTEGER,action_group_id TEXT,action_user_id TEXT,created_by_behalf_of TEXT,updated_by_behalf_of TEXT,behalf_of_status INTEGER,ad_completion INTEGER,status_for_all INTEGER)";
                Log.d("test--", "CREATE_ACTION_POINT_TABLE--" + CREATE_ACTION_POINT_TABLE);
                db.execSQL(CREATE_ACTION_POINT_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_ACTION_POINT_TABLE" + "==" + CREATE_ACTION_POINT_TABLE);
            }
        } catch (Exception ex) {
        }
        try {
            {
                // meeting_reoccurring mirrors the recurrence fields of meeting and is filled by
                // insertdata_reoccurr_data from a meeting's reoccurring_detail object.
                String CREATE_MEETING_REOCCURRING_TABLE = " CREATE TABLE meeting_reoccurring (id INTEGER unique primary key,origin_source INTEGER,wbs_id INTEGER,meeting_type INTEGER,client_name TEXT,meeting_name TEXT,responsible_user_id INTEGER,agenda TEXT,check_availability INTEGER,start_datetime TEXT,end_datetime TEXT,reoccurring_type INTEGER,reoccurring_weekday INTEGER, reoccurring_day INTEGER,updated_at INTEGER,status INTEGER,created_by INTEGER)";
                Log.d("test--", "CREATE_MEETING_REOCCURRING_TABLE--" + CREATE_MEETING_REOCCURRING_TABLE);
                db.execSQL(CREATE_MEETING_REOCCURRING_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_MEETING_REOCCURRING_TABLE" + "==" + CREATE_MEETING_REOCCURRING_TABLE);
            }
        } catch (Exception ex) {
        }
        try {
            {
                String CREATE_MEETING_REOCCURRING_USER_TABLE = " CREATE TABLE meeting_reoccurring_user (id INTEGER unique primary key,meeting_reoccurring_id INTEGER,user_id INTEGER);";
                Log.d("test--", "CREATE_MEETING_REOCCURRING_USER_TABLE--" + CREATE_MEETING_REOCCURRING_USER_TABLE);
                db.execSQL(CREATE_MEETING_REOCCURRING_USER_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_MEETING_REOCCURRING_USER_TABLE" + "==" + CREATE_MEETING_REOCCURRING_USER_TABLE);
            }
        } catch (Exception ex) {
        }
        try {
            {
                // notification rows come from insertData_notification; get_reminder_list filters
                // them on genrated_on as text and reads positions 0, 2, 3, 4, 5 and 6.
                String CREATE_NOTIFICATION_TABLE = " CREATE TABLE notification (id INTEGER unique primary key,title TEXT,notification_text TEXT,type INTEGER,sub_type INTEGER,detail_id INTEGER,genrated_on TEXT,status INTEGER);";
                Log.d("test--", "CREATE_MEETING_REOCCURRING_USER_TABLE--" + CREATE_NOTIFICATION_TABLE);
                db.execSQL(CREATE_NOTIFICATION_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_MEETING_REOCCURRING_USER_TABLE" + "==" + CREATE_NOTIFICATION_TABLE);
            }
        } catch (Exception ex) {
        }

        try {
            {
                // users positions: 0 id, 1 name, 2 status, 3 profile_image, 4 email. Many queries
                // inner join on users.id, so an action point or meeting member whose user is
                // missing here drops out of those results.
                String CREATE_USERS_TABLE = "CREATE TABLE users (id INTEGER unique primary key, name TEXT ,status INTEGER, profile_image TEXT,email TEXT)";

                db.execSQL(CREATE_USERS_TABLE);

                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_USERS_TABLE" + "==" + CREATE_USERS_TABLE);
            }
        } catch (Exception ex) {

        }

        try {
            {
                // groups positions 0 to 8 follow this order, which select_group_detail reads one
                // by one.
                String CREATE_GROUPS_TABLE = "CREATE TABLE groups (id INTEGER unique primary key , users TEXT, group_name TEXT, org_id INTEGER, created_at INTEGER, created_by INTEGER, updated_at INTEGER, updated_by INTEGER, status INTEGER)";

                db.execSQL(CREATE_GROUPS_TABLE);

                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_USERS_TABLE" + "==" + CREATE_GROUPS_TABLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            {
                // groups_user rows are written by insert_group_user and read back by
                // get_group_user_List through an explicit column list in this same order.
                String CREATE_GROUPS_USER_TABLE = "CREATE TABLE groups_user (id INTEGER unique primary key ,group_id INTEGER,user_id INTEGER, username TEXT ,email TEXT ,name TEXT, org_id INTEGER,created_at INTEGER,created_by INTEGER,updated_at INTEGER,updated_by INTEGER,status INTEGER)";

                db.execSQL(CREATE_GROUPS_USER_TABLE);

                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_USERS_TABLE" + "==" + CREATE_GROUPS_USER_TABLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            {
                // user_login holds the signed-in account, keyed on user_id. Positions: 0 user_id,
                // 1 user_name, 2 password (a hash, never the text), 3 name, 4 app_id, 5
                // device_token, 12 token_updated, and 13 the last column, which
                // select_login_details returns.
                String CREATE_USER_LOGIN_TABLE = "CREATE TABLE user_login (user_id INTEGER unique primary key , user_name TEXT, password TEXT, name TEXT, app_id TEXT, device_token TEXT, org_name TEXT, last_user_sync_time INTEGER, last_calender_sync_time INTEGER, last_meeting_sync_time INTEGER, last_action_point_sync_time INTEGER, last_reminder_sync_time INTEGER, token_updated INTEGER,sendbird_app_id TEXT)";
                db.execSQL(CREATE_USER_LOGIN_TABLE);
                Log.d("test--", "onCreateSQL CREATE_USER_LOGIN_TABLE==" + CREATE_USER_LOGIN_TABLE);
            }
        } catch (Exception ex) {

        }

        try {
            {
                // action_history keeps one row per history entry of an action point, keyed by the
                // server id; get_action_remark_List reads it by action_id, newest id first.
                String CREATE_ACTION_HISTORY_TABLE = "CREATE TABLE action_history (id INTEGER unique primary key,user_id INTEGER,action_id INTEGER,status INTEGER,remark TEXT,action TEXT,action_assigned_to TEXT,deadline TEXT,action_assigned_by TEXT,created_by TEXT,created_at TEXT)";
                db.execSQL(CREATE_ACTION_HISTORY_TABLE);
                Log.d("test--", "DBHelperonCreateSQL CREATE_ACTION_HISTORY_TABLE==" + CREATE_ACTION_HISTORY_TABLE);
            }
        } catch (Exception ex) {
            Log.e("test--", " exception onCreateSQL==" + "CREATE_ACTION_HISTORY_TABLE" + "--" + ex);
        }
        try {
            {
                // action_user shares the eleven columns of action_history and adds action_status,
                // approved_status and reason; get_action_user_List names its columns in the
                // SELECT, so its cursor positions differ from the table positions.
                String CREATE_ACTION_USER_TABLE = "CREATE TABLE action_user (id INTEGER unique primary key,user_id INTEGER,action_id INTEGER,status INTEGER," +
                        "remark TEXT,action TEXT,action_assigned_to TEXT,deadline TEXT,action_assigned_by TEXT,created_by TEXT,created_at TEXT,action_status INTEGER" +
                        ",approved_status INTEGER,reason TEXT)";
                db.execSQL(CREATE_ACTION_USER_TABLE);
                Log.d("test--", "DBHelperonCreateSQL CREATE_ACTION_HISTORY_TABLE==" + CREATE_ACTION_USER_TABLE);
            }
        } catch (Exception ex) {
            Log.e("test--", " exception onCreateSQL==" + "CREATE_ACTION_HISTORY_TABLE" + "--" + ex);
        }
        try {
            {
                // The three user notification tables share one shape, user_id, detail_id,
                // mail_status, status and user_name keyed by id, and each is read back by
                // detail_id, newest id first.
                String CREATE_ACTION_USER_NOTIFICATION_TABLE = "CREATE TABLE action_user_notification (id INTEGER unique primary key,user_id INTEGER " +
                        ",detail_id INTEGER,mail_status INTEGER,status INTEGER,user_name TEXT)";
                db.execSQL(CREATE_ACTION_USER_NOTIFICATION_TABLE);
                Log.d("test--", "DBHelperonCreateSQL CREATE_ACTION_HISTORY_TABLE==" + CREATE_ACTION_USER_NOTIFICATION_TABLE);
            }
        } catch (Exception ex) {
            Log.e("test--", " exception onCreateSQL==" + "CREATE_ACTION_HISTORY_TABLE" + "--" + ex);
        }
        try {
            {
                String CREATE_MEETING_USER_NOTIFICATION_TABLE = "CREATE TABLE meeting_user_notification (id INTEGER unique primary key,user_id INTEGER " +
                        ",detail_id INTEGER,mail_status INTEGER,status INTEGER,user_name TEXT)";
                db.execSQL(CREATE_MEETING_USER_NOTIFICATION_TABLE);
                Log.d("test--", "DBHelperonCreateSQL CREATE_ACTION_HISTORY_TABLE==" + CREATE_MEETING_USER_NOTIFICATION_TABLE);
            }
        } catch (Exception ex) {
            Log.e("test--", " exception onCreateSQL==" + "CREATE_ACTION_HISTORY_TABLE" + "--" + ex);
        }
        try {
            {
                String CREATE_WBS_USER_NOTIFICATION_TABLE = "CREATE TABLE wbs_user_notification (id INTEGER unique primary key,user_id INTEGER " +
                        ",detail_id INTEGER,mail_status INTEGER,status INTEGER,user_name TEXT)";
                db.execSQL(CREATE_WBS_USER_NOTIFICATION_TABLE);
                Log.d("test--", "DBHelperonCreateSQL CREATE_ACTION_HISTORY_TABLE==" + CREATE_WBS_USER_NOTIFICATION_TABLE);
            }
        } catch (Exception ex) {
            Log.e("test--", " exception onCreateSQL==" + "CREATE_ACTION_HISTORY_TABLE" + "--" + ex);
        }
    }



    /**
     * Writes one user_login row per array element with insert rather than replace, so a user_id
     * already in the table makes insert fail and return -1 and the stored row, hash included,
     * stays as it was. Keys absent from an element are stored as empty strings.
     */
    public void insert_login_details(JSONArray jsonArray)
    {
        // the array holds passwords, so only its size is logged
        Log.d("test--", "enter in insert_login_details " + jsonArray.length());

        SQLiteDatabase db = getWritableDatabase();

        ContentValues content_values = new ContentValues();

        // An empty array inserts nothing; the database is still closed at the end.
        if (jsonArray.length()>0)
        {
            // One ContentValues is reused for every element. Each key is put again on every pass,
            // in both the present and absent branches, so no value from an earlier element leaks
            // into a later row.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                try
                {
                    JSONObject object = jsonArray.getJSONObject(i);

                    if (object.has("user_id")) {
                        content_values.put("user_id", "" + object.getString("user_id"));
                    } else {
                        content_values.put("user_id", "");
                    }

                    if (object.has("user_name")) {
                        content_values.put("user_name", "" + object.getString("user_name"));
                    } else {
                        content_values.put("user_name", "");
                    }

                    if (object.has("password")) {
                        // Only the PBKDF2 hash reaches the table. The salt is this element's own
                        // user_name, which is why select_login_details and update_login_password
                        // hash with the user name to reproduce the same value.
                        content_values.put("password", hash_password(object.optString("user_name"), object.getString("password")));
                    } else {
                        content_values.put("password", "");
                    }

                    if (object.has("name")) {
                        content_values.put("name", "" + object.getString("name"));
                    } else {
                        content_values.put("name", "");
                    }

                    if (object.has("app_id")) {
                        content_values.put("app_id", "" + object.getString("app_id"));
                    } else {
                        content_values.put("app_id", "");
                    }

                    if (object.has("device_token")) {
                        content_values.put("device_token", "" + object.getString("device_token"));
                    } else {
                        content_values.put("device_token", "");
                    }

                    if (object.has("org_name")) {
                        content_values.put("org_name", "" + object.getString("org_name"));
                    } else {
                        content_values.put("org_name", "");
                    }

                    if (object.has("last_user_sync_time")) {
                        content_values.put("last_user_sync_time", "" + object.getString("last_user_sync_time"));
                    } else {
                        content_values.put("last_user_sync_time", "");
                    }

                    // The JSON field last_wbs_sync_time is stored under the column
                    // last_calender_sync_time.
                    if (object.has("last_wbs_sync_time")) {
                        content_values.put("last_calender_sync_time", "" + object.getString("last_wbs_sync_time"));
                    } else {
                        content_values.put("last_calender_sync_time", "");
                    }

                    if (object.has("last_meeting_sync_time")) {
                        content_values.put("last_meeting_sync_time", "" + object.getString("last_meeting_sync_time"));
                    } else {
                        content_values.put("last_meeting_sync_time", "");
                    }

                    // A new login row always starts with token_updated 0; flag_token_changed later
                    // sets it to 1 and update_token sets it back to 0.
                    content_values.put("token_updated", "0");

                    if (object.has("sendbird_app_id")) {
                        content_values.put("sendbird_app_id", "" + object.getString("sendbird_app_id"));
                    } else {
                        content_values.put("sendbird_app_id", "");
                    }

                    // only the column names are logged, the values hold the password hash
                    Log.d("test--", "content--" + content_values.keySet());

                    // Inserting Row
                    db.insert("user_login", null, content_values);

                } catch (Exception e)
                {
                    // A JSON or hashing error skips only this element, because the try sits inside
                    // the loop; the following elements are still inserted.
                    Log.d("test--", "exception in insert_login_details--" + e);
                    e.printStackTrace();
                }
            }
        }
        db.close();
    }

    // The password is kept only as a PBKDF2 hash, salted with the user name, so that
    // select_login_details can hash what is typed and compare.
    private static String hash_password(String user_name, String password) throws Exception
    {
        // PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key length yields 32 bytes; Base64
        // without line breaks turns them into 44 characters (11 groups of 4, the last one padded).
        // The output is the same every time for a given user name and password, which is what lets
        // the SQL equality test on the password column work. UTF-8 is a charset every Java
        // platform must support, so getBytes does not fail on it.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), user_name.getBytes("UTF-8"), 10000, 256);
        return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Checks typed credentials against user_login. select_row_status is 1 when a row matches the
     * user name and the hash of the password, 0 when the table has rows but none match, and 2 when
     * the table is empty. If hashing throws, the outer catch returns an object with no keys at
     * all, so callers must handle a missing status.
     */
    public JSONObject select_login_details(String user_name, String password)
    {
        String row_count;
        JSONObject login_obj = new JSONObject();
        try
        {
            // getRowCount reports 0 on any query error, so a failed count takes the status 2 path
            // instead of throwing.
            row_count = "" + getRowCount("user_login");
            Log.d("test--", "row count--" + row_count);

            if (Integer.parseInt(row_count)>0)
            {
                Log.d("test--", "row_count==" + row_count);

                SQLiteDatabase db = getWritableDatabase();

                // Select All Query
                String selectQuery = "SELECT  * FROM user_login WHERE user_name = ? AND " +
                                                     "password = ?";
                // Both values go in as bound arguments. String.valueOf turns a null argument into
                // the text null, which is then hashed like any other string.
                String[] selectionArgs = new String[]{String.valueOf(user_name), hash_password(String.valueOf(user_name), String.valueOf(password))};

                Log.d("test--", "enter in select_login_details " + selectQuery );

                Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

                try
                {
                    db = getWritableDatabase();
                    cursor = db.rawQuery(selectQuery, selectionArgs);

                    if (AppUtills.showLogs)
                        Log.e("cursor_size --> ", "" + cursor.getCount());

                    // Only the first matching row is read. user_password receives the stored hash
                    // from position 2, not the typed password, and position 13 is the last
                    // user_login column.
                    if (cursor.moveToFirst()) {
                        //user Details
                        login_obj. put("user_id",cursor.getString(0));
                        login_obj. put("user_name",cursor.getString(1));
                        login_obj. put("user_password",cursor.getString(2));
                        login_obj. put("name",cursor.getString(3));
                        login_obj. put("app_id",cursor.getString(4));
                        login_obj. put("device_token",cursor.getString(5));
                        login_obj. put("sendbird_app_id",cursor.getString(13));
                        login_obj. put("select_row_status","1");
                    }
                    else{
                        login_obj. put("select_row_status","0");//row not exist
                    }
                }
                catch (Exception e){
                    Log.d("test--", "db helper--get_login_details--" + e);
                    e.printStackTrace();
                }
                finally {
                        cursor.close();
                        db.close();
                }
            }
            else
            {
                login_obj. put("select_row_status","2");//no row present
            }
        }catch (Exception e){
            Log.d("test--", "ex in select logn--" + e);
        }
        return login_obj;
    }

    /**
     * Reads the first user_login row without any filter and returns it with the same
     * select_row_status codes: 1 found, 0 no row read, 2 empty table. The token key here is
     * spelled Device_token with a capital D, and the position 13 column is not included.
     */
    public JSONObject get_login_details()
    {
        String row_count;
        JSONObject login_obj = new JSONObject();
        try
        {
            row_count = "" + getRowCount("user_login");
            Log.d("test--", "row count--" + row_count);

            if (Integer.parseInt(row_count)>0)
            {
                Log.d("test--", "row_count==" + row_count);

                SQLiteDatabase db = getWritableDatabase();

                // Select All Query
                String selectQuery = "SELECT  * FROM user_login";

                Log.d("test--", "enter in select_login_details " + selectQuery );

                Cursor cursor = db.rawQuery(selectQuery, null);

                try
                {
                    if (AppUtills.showLogs)
                        Log.e("cursor_size --> ", "" + cursor.getCount());

                    if (cursor.moveToFirst()) {
                        //user Details
                        login_obj. put("user_id",cursor.getString(0));
                        login_obj. put("user_name",cursor.getString(1));
                        login_obj. put("user_password",cursor.getString(2));
                        login_obj. put("name",cursor.getString(3));
                        login_obj. put("app_id",cursor.getString(4));
                        login_obj. put("Device_token",cursor.getString(5));
                        login_obj. put("select_row_status","1");
                    }
                    else{
                        login_obj. put("select_row_status","0");//row not exist
                    }
                }
                catch (Exception e){
                    Log.d("test--", "db helper--get_login_details--" + e);
                    e.printStackTrace();
                }
                finally {
                        if (cursor != null)
                            cursor.close();
                        db.close();
                }
            }
            else
            {
                login_obj. put("select_row_status","2");//no row present
            }
        }catch (Exception e){
            Log.d("test--", "ex in select logn--" + e);
        }
        return login_obj;
    }

    // Counts the rows of the given table
    public int getRowCount(String tablename)
    {
        // Counts rows by selecting every row of the table into a cursor and reading getCount. The
        // table name is concatenated into the SQL, so only this helper's own table names belong
        // here. Any error, such as a table that does not exist, is logged and reported as 0.
        String countQuery = "SELECT  * FROM " + tablename;
        int count = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();

        } catch (Exception e)
        {
            Log.d("test--", "exception in count row--" + e);
        }
        return count;
    }

    /**
     * Upserts users by id with replace, so a user sent again overwrites name, status, image and
     * email. Absent keys become empty strings.
     */
    public void insert_user_details(JSONArray jsonArray)
    {
        Log.d("test--", "enter in insert_user_details " + jsonArray);

        SQLiteDatabase db = getWritableDatabase();

        ContentValues content_values = new ContentValues();

        // The try wraps the whole loop, so the first element that fails to read stops the
        // remaining elements; rows replaced before it stay.
        try
        {
            if (jsonArray.length()>0)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);

                    if (object.has("id")) {
                        content_values.put("id", "" + object.getString("id"));
                    } else {
                        content_values.put("id", "");
                    }

                    if (object.has("name")) {
                        content_values.put("name", "" + object.getString("name"));
                    } else {
                        content_values.put("name", "");
                    }

                    if (object.has("status")) {
                        content_values.put("status", "" +object.getString("status"));
                    } else {
                        content_values.put("status", "");
                    }

                    if (object.has("profile_image")) {
                        content_values.put("profile_image", "" + object.getString("profile_image"));
                    } else {
                        content_values.put("profile_image", "");
                    }

                    if (object.has("email")) {
                        content_values.put("email", "" + object.getString("email"));
                    } else {
                        content_values.put("email", "");
                    }

                    Log.d("test--", " user content--" + content_values);

                    Log.d("test--","replace data--1");
                    // Inserting Row
                    db.replace("users", null, content_values);
                    Log.d("test--","replace data--2");

                }

            }

        } catch (Exception e) {
            Log.d("test--", "exception in insert_login_details/update_login_details--" + e);
            e.printStackTrace();
        }
        finally {
            db.close();
        }
    }

    /**
     * Rebuilds the shared Application_Algn.list_model_chat_list from users whose status is '1',
     * sorted by name.
     */
    public void select_user_details()
    {
        Log.d("test--", "DBHelper enter in select_user_details--");
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String row_count;

        try
        {
            row_count = "" + getRowCount("users");
            Log.d("test--", "row count--" + row_count);

            if (Integer.parseInt(row_count) > 0)
            {

                Log.d("test--", "row_count==" + row_count);

                // Select All Query
                String selectQuery = "SELECT  * FROM users WHERE status='1' ORDER BY name ASC";

                cursor = db.rawQuery(selectQuery, null);

                Log.d("test--", "enter in select_user_details " + selectQuery);

                // looping through all rows and adding to list
                if (AppUtills.showLogs)
                    Log.d("test--","DBHelper"+cursor.getCount());

                // The list is cleared only inside this branch, so when the users table is empty
                // the previous contents are left as they were.
                Application_Algn.list_model_chat_list.clear();
                if (cursor.moveToFirst())
                {
                    do {
                        Model_Chat_list model_chat_list = new Model_Chat_list();

                        model_chat_list.setId(cursor.getString(0));
                        model_chat_list.setName(cursor.getString(1));
                        // The image URL joins WebURLBase, the fixed path
                        // /services/web/upload/users/, the user id and the stored file name; for
                        // id 12 and file a.png it ends in /users/12/a.png.
                        model_chat_list.setImage(
                                AppUtills.WebURLBase+
                                        "/services/web/upload/users/"+
                                        model_chat_list.getId()+"/"+cursor.getString(3)
                        );

                        Application_Algn.list_model_chat_list.add(model_chat_list);

                    } while (cursor.moveToNext());
                }
            }
        }
        catch (Exception e){
            Log.d("test--", "ex in select logn--" + e);
        }
        finally {
            if(cursor != null)
                cursor.close();
            db.close();
        }
    }

    /**
     * Passes each element to insert_groups_details_individual, which opens and closes the database
     * itself; an element that is not a JSON object throws and ends the loop.
     */
    public void insert_groups_details(JSONArray jsonArray)
    {
        Log.d("test--", "enter in insert_group_details " + jsonArray);

        SQLiteDatabase db = getWritableDatabase();

        try
        {
            if (jsonArray.length()>0)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    insert_groups_details_individual(jsonObject);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }
    }

    /**
     * Replaces one groups row by id and then writes each member of its group_users array through
     * insert_group_user. Absent group fields become empty strings.
     */
    public void insert_groups_details_individual(JSONObject object)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues content_values = new ContentValues();


        try
        {

                    if (object.has("id")) {
                        content_values.put("id", "" + object.getString("id"));
                    } else {
                        content_values.put("id", "");
                    }

                    if (object.has("users")) {
                        content_values.put("users", "" + object.getString("users"));
                    } else {
                        content_values.put("users", "");
                    }

                    if (object.has("group_name")) {
                        content_values.put("group_name", "" +object.getString("group_name"));
                    } else {
                        content_values.put("group_name", "");
                    }

                    if (object.has("org_id")) {
                        content_values.put("org_id", "" + object.getString("org_id"));
                    } else {
                        content_values.put("org_id", "");
                    }

                    if (object.has("created_at")) {
                        content_values.put("created_at", "" + object.getString("created_at"));
                    } else {
                        content_values.put("created_at", "");
                    }

                    if (object.has("created_by")) {
                        content_values.put("created_by", "" + object.getString("created_by"));
                    } else {
                        content_values.put("created_by", "");
                    }

                    if (object.has("updated_at")) {
                        content_values.put("updated_at", "" + object.getString("updated_at"));
                    } else {
                        content_values.put("updated_at", "");
                    }

                    if (object.has("updated_by")) {
                        content_values.put("updated_by", "" + object.getString("updated_by"));
                    } else {
                        content_values.put("updated_by", "");
                    }

                    if (object.has("status")) {
                        content_values.put("status", "" + object.getString("status"));
                    } else {
                        content_values.put("status", "");
                    }

                    Log.d("test--", " user content--" + content_values);

                    Log.d("test--","replace data--1");
                    // Inserting Row
                    db.replace("groups", null, content_values);
                    Log.d("test--","replace data--2");

                    // group_users is read only after the group row is replaced; getJSONArray
                    // throws when the key is missing, so the group is stored but none of its
                    // members are.
                    JSONArray jsonArrayGroupUser=object.getJSONArray("group_users");
                    for(int i=0; i<jsonArrayGroupUser.length(); i++)
                    {
                        JSONObject jsonObject=jsonArrayGroupUser.getJSONObject(i);
                        insert_group_user(jsonObject);
                    }



        } catch (Exception e) {
            Log.d("test--", "exception in insert_login_details/update_login_details--" + e);
            e.printStackTrace();
        }
        finally {
            db.close();
        }
    }

    /**
     * Refills Application_Algn.list_model_group_list with groups whose status is '1', sorted by
     * group_name.
     */
    public void select_group_detail()
    {
        Log.d("test--", "DBHelper enter in select_group_details--");
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String row_count;

        try {

            row_count = "" + getRowCount("groups");
            Log.d("test--", "row count--" + row_count);

            if (Integer.parseInt(row_count) > 0) {

                Log.d("test--", "row_count==" + row_count);

                // Select All Query
                String selectQuery = "SELECT  * FROM groups WHERE status='1' ORDER BY group_name ASC";

                cursor = db.rawQuery(selectQuery, null);

                Log.d("test--", "enter in select_user_details " + selectQuery);

                // looping through all rows and adding to list
                if (AppUtills.showLogs)
                    Log.d("test--","DBHelper"+cursor.getCount());

                // Cleared only when the table has rows; with an empty table the old list stays.
                Application_Algn.list_model_group_list.clear();
                if (cursor.moveToFirst()) {
                    do {

                        Model_Group_List group_list=new Model_Group_List();

                        // Positions 0 to 8 follow the groups CREATE order, with users read as text
                        // and the rest as integers.
                        group_list.setId(cursor.getInt(0));
                        group_list.setUsers(cursor.getString(1));
                        group_list.setGroup_name(cursor.getString(2));
                        group_list.setOrg_id(cursor.getInt(3));
                        group_list.setCreated_at(cursor.getInt(4));
                        group_list.setCreated_by(cursor.getInt(5));
                        group_list.setUpdated_at(cursor.getInt(6));
                        group_list.setUpdated_by(cursor.getInt(7));
                        group_list.setStatus(cursor.getInt(8));


                        Application_Algn.list_model_group_list.add(group_list);

                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            Log.d("test--", "ex in select logn--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
    }

    /**
     * Passes each array element to insertdata_wbs_data; the try wraps the loop, so the first
     * element that is not a JSON object ends it.
     */
    public void insertdata_wbs_data_multiple(JSONArray jsonArray) {
        Log.d("test--", "enter in insertdata_wbs_data_table--" + jsonArray + "--" + jsonArray.length());

        SQLiteDatabase db = getWritableDatabase();

        try {
            if (jsonArray.length() > 0)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);

                    insertdata_wbs_data(object);

                }
            }

        } catch (Exception e) {
            Log.d("test--", "exception in insert wbs--" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Replaces one wbs row by id, then writes its users and notification arrays. The JSON names
     * differ from the columns: owner_id goes to user_id and wbs_title to wbs_name. Called for wbs
     * sync and also from insertData_meeting and insertData_action_point with their wbs_detail
     * object.
     */
    public void insertdata_wbs_data(JSONObject object)
    {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues content_values = new ContentValues();

        try
        {

            // id is the primary key that replace matches on, so a wbs sent again overwrites all
            // eight columns of its row.
            if (object.has("id")) {
                content_values.put("id", "" + object.getString("id"));
            } else {
                content_values.put("id", "");
            }

            if (object.has("owner_id")) {
                content_values.put("user_id", "" + object.getString("owner_id"));
            } else {
                content_values.put("user_id", "");
            }

            if (object.has("wbs_title")) {
                content_values.put("wbs_name", "" + object.getString("wbs_title"));
            } else {
                content_values.put("wbs_name", "");
            }

            if (object.has("start_date")) {
                content_values.put("start_date", "" + object.getString("start_date"));
            } else {
                content_values.put("start_date", "");
            }

            if (object.has("end_date")) {
                content_values.put("end_date", "" + object.getString("end_date"));
            } else {
                content_values.put("end_date", "");
            }

            if (object.has("status")) {
                content_values.put("status", "" + object.getString("status"));
            } else {
                content_values.put("status", "");
            }

            if (object.has("wbs_group_id")) {
                content_values.put("wbs_group_id", "" + object.getString("wbs_group_id"));
            } else {
                content_values.put("wbs_group_id", "");
            }

            if (object.has("wbs_user_id")) {
                content_values.put("wbs_user_id", "" + object.getString("wbs_user_id"));
            } else {
                content_values.put("wbs_user_id", "");
            }

            // Inserting Row
            db.replace("wbs", null, content_values);

            // users is read with getJSONArray, which throws when the key is absent; that also
            // skips the notification step, though the wbs row above is already written.
            JSONArray jsonObjectUser_wbs_list=object.getJSONArray("users");

            insertData_wbs_user_multiple(jsonObjectUser_wbs_list);


            // Notification rows go to wbs_user_notification through
            // insertData_wbs_user_notification.
            JSONArray jsonObjectNotification=object.getJSONArray("notification");

            insertData_wbs_user_notification(jsonObjectNotification);


        } catch (Exception e) {
            Log.d("test--", "exception in insert wbs--" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Each element goes through insertData_action_point with its full cascade; the first element
     * that is not a JSON object stops the loop. This method opens no database of its own.
     */
    public void insertData_action_multiple(JSONArray jsonArray)
    {
        Log.d("test--","DBHelper--insertData_action_multiple--"+jsonArray.toString());

        try
        {
            for(int i=0; i<jsonArray.length(); i++)
            {
                insertData_action_point(jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element goes through insertData_meeting with its full cascade; the loop stops at the
     * first element that is not a JSON object.
     */
    public void insertData_meeting_multiple(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                insertData_meeting(jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Replaces one meeting row by id, then writes, in this order, its users, action points,
     * orders, notifications and complaints, then its wbs item when wbs_id is not 0 and its
     * recurrence when meeting_reoccurring_id is not 0. Absent scalar keys become empty strings,
     * except the two recurrence columns, which default to 0.
     */
    public void insertData_meeting(JSONObject object) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Log.d("test--in_meeting", "enter in insertData_meeting_Table --" + object);
            ContentValues values = new ContentValues();
            if (object.has("id")) {
                values.put("id", object.getString("id") + "");
            } else {
                values.put("id", "");
            }
            if (object.has("origin_source")) {
                values.put("origin_source", object.getString("origin_source") + "");
            } else {
                values.put("origin_source", "");
            }
            // Missing recurrence id and serial number default to 0, the value that also means no
            // recurrence in the check at the end of this method.
            if (object.has("meeting_reoccurring_id")) {
                values.put("meeting_reoccurring_id", object.getString("meeting_reoccurring_id") + "");
            } else {
                values.put("meeting_reoccurring_id", "0");
            }if (object.has("meeting_reoccurring_sno")) {
                values.put("meeting_reoccurring_sno", object.getString("meeting_reoccurring_sno") + "");
            } else {
                values.put("meeting_reoccurring_sno", "0");
            }
            if (object.has("wbs_id")) {
                values.put("wbs_id", object.getString("wbs_id") + "");
            } else {
                values.put("wbs_id", "");
            }
            if (object.has("meeting_type")) {
                values.put("meeting_type", object.getString("meeting_type") + "");
            } else {
                values.put("meeting_type", "");
            }
            if (object.has("client_name")) {
                values.put("client_name", object.getString("client_name") + "");
            } else {
                values.put("client_name", "");
            }
            if (object.has("meeting_name")) {
                values.put("meeting_name", object.getString("meeting_name") + "");
            } else {
                values.put("meeting_name", "");
            }
            if (object.has("responsible_user_id")) {
                values.put("responsible_user_id", object.getString("responsible_user_id") + "");
            } else {
                values.put("responsible_user_id", "");
            }
            if (object.has("agenda")) {
                values.put("agenda", object.getString("agenda") + "");
            } else {
                values.put("agenda", "");
            }
            if (object.has("check_availability")) {
                values.put("check_availability", object.getString("check_availability") + "");
            } else {
                values.put("check_availability", "");
            }
            if (object.has("start_datetime")) {
                values.put("start_datetime", object.getString("start_datetime") + "");
            } else {
                values.put("start_datetime", "");
            }
            if (object.has("end_datetime")) {
                values.put("end_datetime", object.getString("end_datetime") + "");
            } else {
                values.put("end_datetime", "");
            }
            if (object.has("snooze")) {
                values.put("snooze", object.getString("snooze") + "");
            } else {
                values.put("snooze", "");
            }
            if (object.has("snooze_time")) {
                values.put("snooze_time", object.getString("snooze_time") + "");
            } else {
                values.put("snooze_time", "");
            }
            if (object.has("snooze_reason")) {
                values.put("snooze_reason", object.getString("snooze_reason") + "");
            } else {
                values.put("snooze_reason", "");
            }
            if (object.has("cancel_reason")) {
                values.put("cancel_reason", object.getString("cancel_reason") + "");
            } else {
                values.put("cancel_reason", "");
            }
            if (object.has("updated_at")) {
                values.put("updated_at", object.getString("updated_at") + "");
            } else {
                values.put("updated_at", "");
            }
            if (object.has("status")) {
                values.put("status", object.getString("status") + "");
            } else {
                values.put("status", "");
            }
            if (object.has("created_by")) {
                values.put("created_by", object.getString("created_by") + "");
            } else {
                values.put("created_by", "");
            }
            if (object.has("parent_id")) {
                values.put("parent_id", object.getString("parent_id") + "");
            } else {
                values.put("parent_id", "");
            }
            if (object.has("reoccurring_type")) {
                values.put("reoccurring_type", object.getString("reoccurring_type") + "");
            } else {
                values.put("reoccurring_type", "");
            }
            if (object.has("reoccurring_weekday")) {
                values.put("reoccurring_weekday", object.getString("reoccurring_weekday") + "");
            } else {
                values.put("reoccurring_weekday", "");
            }
            if (object.has("reoccurring_day")) {
                values.put("reoccurring_day", object.getString("reoccurring_day") + "");
            } else {
                values.put("reoccurring_day", "");
            }
            if (object.has("meeting_reoccurring_status")) {
                values.put("meeting_reoccurring_status", object.getString("meeting_reoccurring_status") + "");
            } else {
                values.put("meeting_reoccurring_status", "");
            }
            if (object.has("meeting_group_id")) {
                values.put("meeting_group_id", object.getString("meeting_group_id") + "");
            } else {
                values.put("meeting_group_id", "");
            }
            if (object.has("meeting_user_id")) {
                values.put("meeting_user_id", object.getString("meeting_user_id") + "");
            } else {
                values.put("meeting_user_id", "");
            }
            if (object.has("status_type")) {
                values.put("status_type", object.getString("status_type") + "");
            } else {
                values.put("status_type", "");
            }

            // The meeting row is written first. Every later step reads its array or object with
            // getJSONArray or getJSONObject, which throw on a missing key, so a missing key ends
            // the cascade at that step while all rows written before it stay.
            db.replace("meeting", null, values);
            JSONArray users_array = object.getJSONArray("users");
            for (int j = 0; j < users_array.length(); j++) {
                insertData_meeting_user(users_array.getJSONObject(j));
            }
            // insertData_action_point writes each action point together with its own history, wbs,
            // users and notifications.
            JSONArray actionPoint_array = object.getJSONArray("action_points");
            for (int j = 0; j < actionPoint_array.length(); j++) {
                insertData_action_point(actionPoint_array.getJSONObject(j));
            }
            // Each order is replaced by its id in meeting_order.
            JSONArray order_array = object.getJSONArray("orders");
            for (int j = 0; j < order_array.length(); j++) {
                insertData_meeting_order(order_array.getJSONObject(j));
            }
            // Notifications go to meeting_user_notification as one array.
            JSONArray noti_array = object.getJSONArray("notification");
            insertData_meeting_user_notification(noti_array);
            JSONArray complaint_array = object.getJSONArray("complaints");
            for (int j = 0; j < complaint_array.length(); j++) {
                insertData_meeting_complaint(complaint_array.getJSONObject(j));
            }
            // wbs_id is read again with getString, which throws when the key is absent. Any value
            // other than 0, compared ignoring case, requires a wbs_detail object, which is stored
            // through insertdata_wbs_data with its own users and notifications.
            if(!object.getString("wbs_id").equalsIgnoreCase("0"))
            {
                insertdata_wbs_data(object.getJSONObject("wbs_detail"));
            }
            // A non-zero meeting_reoccurring_id requires a reoccurring_detail object, which is
            // stored in meeting_reoccurring.
            if(!object.getString("meeting_reoccurring_id").equalsIgnoreCase("0"))
            {
                insertdata_reoccurr_data(object.getJSONObject("reoccurring_detail"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
    /**
     * Replaces one meeting_reoccurring row by id from a reoccurring_detail object; absent keys
     * become empty strings.
     */
    public void insertdata_reoccurr_data(JSONObject jsonObject)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            if (jsonObject.has("id")) {
                values.put("id", jsonObject.getString("id") + "");
            } else {
                values.put("id", "");
            }
            if (jsonObject.has("origin_source")) {
                values.put("origin_source", jsonObject.getString("origin_source") + "");
            } else {
                values.put("origin_source", "");
            }
            if (jsonObject.has("wbs_id")) {
                values.put("wbs_id", jsonObject.getString("wbs_id") + "");
            } else {
                values.put("wbs_id", "");
            }
            if (jsonObject.has("meeting_type")) {
                values.put("meeting_type", jsonObject.getString("meeting_type") + "");
            } else {
                values.put("meeting_type", "");
            }
            if (jsonObject.has("client_name")) {
                values.put("client_name", jsonObject.getString("client_name") + "");
            } else {
                values.put("client_name", "");
            }
            if (jsonObject.has("meeting_name")) {
                values.put("meeting_name", jsonObject.getString("meeting_name") + "");
            } else {
                values.put("meeting_name", "");
            }
            if (jsonObject.has("responsible_user_id")) {
                values.put("responsible_user_id", jsonObject.getString("responsible_user_id") + "");
            } else {
                values.put("responsible_user_id", "");
            }
            if (jsonObject.has("agenda")) {
                values.put("agenda", jsonObject.getString("agenda") + "");
            } else {
                values.put("agenda", "");
            }
            if (jsonObject.has("check_availability")) {
                values.put("check_availability", jsonObject.getString("check_availability") + "");
            } else {
                values.put("check_availability", "");
            }
            if (jsonObject.has("start_datetime")) {
                values.put("start_datetime", jsonObject.getString("start_datetime") + "");
            } else {
                values.put("start_datetime", "");
            }
            if (jsonObject.has("end_datetime")) {
                values.put("end_datetime", jsonObject.getString("end_datetime") + "");
            } else {
                values.put("end_datetime", "");
            }
            if (jsonObject.has("reoccurring_type")) {
                values.put("reoccurring_type", jsonObject.getString("reoccurring_type") + "");
            } else {
                values.put("reoccurring_type", "");
            }
            if (jsonObject.has("reoccurring_weekday")) {
                values.put("reoccurring_weekday", jsonObject.getString("reoccurring_weekday") + "");
            } else {
                values.put("reoccurring_weekday", "");
            }
            if (jsonObject.has("reoccurring_day")) {
                values.put("reoccurring_day", jsonObject.getString("reoccurring_day") + "");
            } else {
                values.put("reoccurring_day", "");
            }
            if (jsonObject.has("updated_at")) {
                values.put("updated_at", jsonObject.getString("updated_at") + "");
            } else {
                values.put("updated_at", "");
            }
            if (jsonObject.has("status")) {
                values.put("status", jsonObject.getString("status") + "");
            } else {
                values.put("status", "");
            }
            if (jsonObject.has("created_by")) {
                values.put("created_by", jsonObject.getString("created_by") + "");
            } else {
                values.put("created_by", "");
            }
            // A second detail with the same id overwrites the stored recurrence row.
            db.replace("meeting_reoccurring", null, values);
        } catch (Exception e) {
            Log.d("test--", "exception in insert meeting_reoccurring--" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
    /**
     * Replaces one action_point row by id, then writes its history, its wbs item when wbs_id is
     * not 0, its users and its notifications. Absent scalar keys become empty strings.
     */
    public void insertData_action_point(JSONObject object) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Log.d("test--", "enter in insertData_action_point_Table --" + object);
            ContentValues values = new ContentValues();
            if (object.has("id")) {
                values.put("id", object.getString("id") + "");
            } else {
                values.put("id", "");
            }
            if (object.has("origin_source")) {
                values.put("origin_source", object.getString("origin_source") + "");
            } else {
                values.put("origin_source", "");
            }
            if (object.has("meeting_id")) {
                values.put("meeting_id", object.getString("meeting_id") + "");
            } else {
                values.put("meeting_id", "");
            }
            if (object.has("wbs_id")) {
                values.put("wbs_id", object.getString("wbs_id") + "");
            } else {
                values.put("wbs_id", "");
            }
            if (object.has("reoccurring")) {
                values.put("reoccurring", object.getString("reoccurring") + "");
            } else {
                values.put("reoccurring", "");
            }
            if (object.has("parent_id")) {
                values.put("parent_id", object.getString("parent_id") + "");
            } else {
                values.put("parent_id", "");
            }
            if (object.has("action")) {
                values.put("action", object.getString("action") + "");
            } else {
                values.put("action", "");
            }
            if (object.has("action_assigned_to")) {
                values.put("action_assigned_to", object.getString("action_assigned_to") + "");
            } else {
                values.put("action_assigned_to", "");
            }
            if (object.has("deadline")) {
                values.put("deadline", object.getString("deadline") + "");
            } else {
                values.put("deadline", "");
            }
            if (object.has("action_assigned_by")) {
                values.put("action_assigned_by", object.getString("action_assigned_by") + "");
            } else {
                values.put("action_assigned_by", "");
            }
            if (object.has("status")) {
                values.put("status", object.getString("status") + "");
            } else {
                values.put("status", "");
            }
            if (object.has("action_group_id")) {
                values.put("action_group_id", object.getString("action_group_id") + "");
            } else {
                values.put("action_group_id", "");
            }
            if (object.has("action_user_id")) {
                values.put("action_user_id", object.getString("action_user_id") + "");
            } else {
                values.put("action_user_id", "");
            }
            if (object.has("created_by_behalf_of")) {
                values.put("created_by_behalf_of", object.getString("created_by_behalf_of") + "");
            } else {
                values.put("created_by_behalf_of", "");
            }
            if (object.has("updated_by_behalf_of")) {
                values.put("updated_by_behalf_of", object.getString("updated_by_behalf_of") + "");
            } else {
                values.put("updated_by_behalf_of", "");
            }
            if (object.has("behalf_of_status")) {
                values.put("behalf_of_status", object.getString("behalf_of_status") + "");
            } else {
                values.put("behalf_of_status", "");
            }
            if (object.has("ad_completion")) {
                values.put("ad_completion", object.getString("ad_completion") + "");
            } else {
                values.put("ad_completion", "");
            }
            if (object.has("status_for_all")) {
                values.put("status_for_all", object.getString("status_for_all") + "");
            } else {
                values.put("status_for_all", "");
            }
            // The action point row is written before any child, so a failure in a later step keeps
            // it.
            db.replace("action_point", null, values);
            // history is required: a missing key throws here and skips the wbs, user and
            // notification steps.
            insertData_action_history_multiple(object.getJSONArray("history"));
            // Same rule as for meetings: any wbs_id other than 0 needs a wbs_detail object.
            if(!object.getString("wbs_id").equalsIgnoreCase("0"))
            {
                insertdata_wbs_data(object.getJSONObject("wbs_detail"));
            }
            // The user array is under the singular key user; its rows go to action_user.
            insertData_action_user_multiple(object.getJSONArray("user"));
            JSONArray noti_array = object.getJSONArray("notification");
            insertData_action_user_notification(noti_array);
        } catch (Exception e) {
            Log.d("test--", "error in insertData_action_point table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
    /**
     * Writes each history element through insertData_action_history; the first element that is not
     * a JSON object stops the loop.
     */
    public void insertData_action_history_multiple(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                insertData_action_history(jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces one action_history row by id. Absent id, user_id and action_id default to 0, the
     * other absent keys to empty strings.
     */
    public void insertData_action_history(JSONObject object) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Because replace keys on id, every history element without an id lands on row 0, each
            // one overwriting the previous.
            if (object.has("id")) {
                values.put("id", object.getString("id") + "");
            } else {
                values.put("id", "0");
            }
            if (object.has("user_id")) {
                values.put("user_id", object.getString("user_id") + "");
            } else {
                values.put("user_id", "0");
            }
            if (object.has("action_id")) {
                values.put("action_id", object.getString("action_id") + "");
            } else {
                values.put("action_id", "0");
            }
            if (object.has("remark")) {
                values.put("remark", object.getString("remark") + "");
            } else {
                values.put("remark", "");
            }
            if (object.has("created_at")) {
                values.put("created_at", object.getString("created_at") + "");
            } else {
                values.put("created_at", "");
            }
            if (object.has("status")) {
                values.put("status", object.getString("status") + "");
            } else {
                values.put("status", "");
            }
            if (object.has("action")) {
                values.put("action", object.getString("action") + "");
            } else {
                values.put("action", "");
            }
            if (object.has("action_assigned_to")) {
                values.put("action_assigned_to", object.getString("action_assigned_to") + "");
            } else {
                values.put("action_assigned_to", "");
            }
            if (object.has("deadline")) {
                values.put("deadline", object.getString("deadline") + "");
            } else {
                values.put("deadline", "");
            }
            if (object.has("action_assigned_by")) {
                values.put("action_assigned_by", object.getString("action_assigned_by") + "");
            } else {
                values.put("action_assigned_by", "");
            }
            if (object.has("created_by")) {
                values.put("created_by", object.getString("created_by") + "");
            } else {
                values.put("created_by", "");
            }
            // Rows with an id already stored are overwritten, so resending history updates it
            // instead of adding rows.
            db.replace("action_history", null, values);
        } catch (Exception e) {
            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
    /**
     * Writes each element through insertData_wbs_user; the first element that is not a JSON object
     * stops the loop.
     */
    public void insertData_wbs_user_multiple(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                insertData_wbs_user(jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces one wbs_user row by id; absent id, wbs_id and user_id default to 0, so elements
     * without an id all overwrite row 0.
     */
    public void insertData_wbs_user(JSONObject object) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            if (object.has("id")) {
                values.put("id", object.getString("id") + "");
            } else {
                values.put("id", "0");
            }
            if (object.has("wbs_id")) {
                values.put("wbs_id", object.getString("wbs_id") + "");
            } else {
                values.put("wbs_id", "0");
            }
            if (object.has("user_id")) {
                values.put("user_id", object.getString("user_id") + "");
            } else {
                values.put("user_id", "0");
            }
            if (object.has("created_at")) {
                values.put("created_at", object.getString("created_at") + "");
            } else {
                values.put("created_at", "");
            }
            if (object.has("created_by")) {
                values.put("created_by", object.getString("created_by") + "");
            } else {
                values.put("created_by", "");
            }
            if (object.has("updated_at")) {
                values.put("updated_at", object.getString("updated_at") + "");
            } else {
                values.put("updated_at", "");
            }
            if (object.has("updated_by")) {
                values.put("updated_by", object.getString("updated_by") + "");
            } else {
                values.put("updated_by", "");
            }
            if (object.has("status")) {
                values.put("status", object.getString("status") + "");
            } else {
                values.put("status", "");
            }
            db.replace("wbs_user", null, values);
        } catch (Exception e) {
            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Writes each element through insertData_action_user; the first element that is not a JSON
     * object stops the loop.
     */
    public void insertData_action_user_multiple(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                insertData_action_user(jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces one action_user row by id with the same defaults as action_history: 0 for a missing
     * id, user_id or action_id, empty strings for the rest, including action_status,
     * approved_status and reason.
     */
    public void insertData_action_user(JSONObject object) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            if (object.has("id")) {
                values.put("id", object.getString("id") + "");
            } else {
                values.put("id", "0");
            }
            if (object.has("user_id")) {
                values.put("user_id", object.getString("user_id") + "");
            } else {
                values.put("user_id", "0");
            }
            if (object.has("action_id")) {
                values.put("action_id", object.getString("action_id") + "");
            } else {
                values.put("action_id", "0");
            }
            if (object.has("remark")) {
                values.put("remark", object.getString("remark") + "");
            } else {
                values.put("remark", "");
            }
            if (object.has("created_at")) {
                values.put("created_at", object.getString("created_at") + "");
            } else {
                values.put("created_at", "");
            }
            if (object.has("status")) {
                values.put("status", object.getString("status") + "");
            } else {
                values.put("status", "");
            }
            if (object.has("action")) {
                values.put("action", object.getString("action") + "");
            } else {
                values.put("action", "");
            }
            if (object.has("action_assigned_to")) {
                values.put("action_assigned_to", object.getString("action_assigned_to") + "");
            } else {
                values.put("action_assigned_to", "");
            }
            if (object.has("deadline")) {
                values.put("deadline", object.getString("deadline") + "");
            } else {
                values.put("deadline", "");
            }
            if (object.has("action_assigned_by")) {
                values.put("action_assigned_by", object.getString("action_assigned_by") + "");
            } else {
                values.put("action_assigned_by", "");
            }
            if (object.has("created_by")) {
                values.put("created_by", object.getString("created_by") + "");
            } else {
                values.put("created_by", "");
            }
            if (object.has("action_status")) {
                values.put("action_status", object.getString("action_status") + "");
            } else {
                values.put("action_status", "");
            }
            if (object.has("approved_status")) {
                values.put("approved_status", object.getString("approved_status") + "");
            } else {
                values.put("approved_status", "");
            }
            if (object.has("reason")) {
                values.put("reason", object.getString("reason") + "");
            } else {
                values.put("reason", "");
            }
            // A resent user row with the same id replaces the stored one.
            db.replace("action_user", null, values);
        } catch (Exception e) {
            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }





    // MEETING USER DETAILS TABLE
    public void insertData_meeting_user(JSONObject jsonObject) {

        // Replaces one meeting_user row by id with availability, snooze fields and status as
        // given; absent keys become empty strings.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            if (jsonObject.has("id")) {
                values.put("id", "" + jsonObject.getString("id"));
            } else {
                values.put("id", "");
            }
            if (jsonObject.has("meeting_id")) {
                values.put("meeting_id", "" + jsonObject.getString("meeting_id"));
            } else {
                values.put("meeting_id", "");
            }
            if (jsonObject.has("user_id")) {
                values.put("user_id", "" + jsonObject.getString("user_id"));
            } else {
                values.put("user_id", "");
            }
            if (jsonObject.has("availability")) {
                values.put("availability", "" + jsonObject.getString("availability"));
            } else {
                values.put("availability", "");
            }
            if (jsonObject.has("decline_reason")) {
                values.put("decline_reason", "" + jsonObject.getString("decline_reason"));
            } else {
                values.put("decline_reason", "");
            }
            if (jsonObject.has("snooze")) {
                values.put("snooze", "" + jsonObject.getString("snooze"));
            } else {
                values.put("snooze", "");
            }
            if (jsonObject.has("snooze_time")) {
                values.put("snooze_time", "" + jsonObject.getString("snooze_time"));
            } else {
                values.put("snooze_time", "");
            }
            if (jsonObject.has("snooze_reason")) {
                values.put("snooze_reason", "" + jsonObject.getString("snooze_reason"));
            } else {
                values.put("snooze_reason", "");
            }
            if (jsonObject.has("status")) {
                values.put("status", "" + jsonObject.getString("status"));
            } else {
                values.put("status", "");
            }

            // Readers of meeting_user only keep rows whose status is 1.
            db.replace("meeting_user", null, values);

        } catch (Exception e) {
            Log.d("test--", "error in insert meeting user table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    // NOTIFICATION TABLE
    public void insertData_notification(Map<String, String> jsonObject) {

        // Takes a string map rather than JSON, and its keys differ from the columns: message goes
        // to notification_text, module_type to type and module_sub_type to sub_type.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            // Map.get returns null for an absent key, and ContentValues stores that as NULL in the
            // column.
            values.put("id", jsonObject.get("id"));
            values.put("title", jsonObject.get("title"));
            values.put("notification_text", jsonObject.get("message"));
            values.put("type", jsonObject.get("module_type"));
            values.put("sub_type", jsonObject.get("module_sub_type"));
            values.put("detail_id", jsonObject.get("detail_id"));
            values.put("genrated_on", jsonObject.get("genrated_on"));
            // status is always written as 0, so replacing an existing id also resets its status.
            values.put("status", "0");

            db.replace("notification", null, values);

        } catch (Exception e) {
            Log.d("test--", "error in insert notification table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    // MEETING ORDER TABLE
    public void insertData_meeting_order(JSONObject jsonObject) {

        // Replaces one meeting_order row by id; price and quantity are kept as text exactly as
        // received, and absent keys become empty strings.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            if (jsonObject.has("id")) {
                values.put("id", "" + jsonObject.getString("id"));
            } else {
                values.put("id", "");
            }
            if (jsonObject.has("meeting_id")) {
                values.put("meeting_id", "" + jsonObject.getString("meeting_id"));
            } else {
                values.put("meeting_id", "");
            }
            if (jsonObject.has("order_name")) {
                values.put("order_name", "" + jsonObject.getString("order_name"));
            } else {
                values.put("order_name", "");
            }
            if (jsonObject.has("price")) {
                values.put("price", "" + jsonObject.getString("price"));
            } else {
                values.put("price", "");
            }
            if (jsonObject.has("quantity")) {
                values.put("quantity", "" + jsonObject.getString("quantity"));
            } else {
                values.put("quantity", "");
            }
            if (jsonObject.has("quality_expectation")) {
                values.put("quality_expectation", "" + jsonObject.getString("quality_expectation"));
            } else {
                values.put("quality_expectation", "");
            }
            if (jsonObject.has("service_level_expectation")) {
                values.put("service_level_expectation", "" + jsonObject.getString("service_level_expectation"));
            } else {
                values.put("service_level_expectation", "");
            }


            // An order sent again with the same id overwrites its row.
            db.replace("meeting_order", null, values);

        } catch (Exception e) {
            Log.d("test--", "error in insert action_point table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    // MEETING COMPLAINTS TABLE
    public void insertData_meeting_complaint(JSONObject jsonObject) {

        // Replaces one meeting_complaint row by id; absent keys become empty strings.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            if (jsonObject.has("id")) {
                values.put("id", "" + jsonObject.getString("id"));
            } else {
                values.put("id", "");
            }
            if (jsonObject.has("meeting_id")) {
                values.put("meeting_id", "" + jsonObject.getString("meeting_id"));
            } else {
                values.put("meeting_id", "");
            }
            if (jsonObject.has("reason")) {
                values.put("reason", "" + jsonObject.getString("reason"));
            } else {
                values.put("reason", "");
            }
            if (jsonObject.has("root_cause")) {
                values.put("root_cause", "" + jsonObject.getString("root_cause"));
            } else {
                values.put("root_cause", "");
            }
            if (jsonObject.has("complaint")) {
                values.put("complaint", "" + jsonObject.getString("complaint"));
            } else {
                values.put("complaint", "");
            }
            if (jsonObject.has("corrective_action")) {
                values.put("corrective_action", "" + jsonObject.getString("corrective_action"));
            } else {
                values.put("corrective_action", "");
            }

            db.replace("meeting_complaint", null, values);

        } catch (Exception e) {
            Log.d("test--", "error in insert action_point table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    // MEETING LIST
    public List<Model_TLI_Meeting> get_meeting_List(int wbs_id, String start_date, String end_date) {

        // wbs_id -1 selects meetings of every wbs, including 0 for meetings not tied to one; any
        // other value selects that single wbs. The id is an int, so only a number is placed into
        // the SQL.
        String wbs_select = "";
        if (wbs_id == -1) {
            wbs_select = " where wbs_id >= 0  ";
        } else {
            wbs_select = " where wbs_id ='" + wbs_id + "' ";
        }

        // The date range, together with the exclusion of status 0 and status_type 1, applies only
        // when both dates are non-empty. Input dd/MM/yyyy becomes yyyy-MM-dd, and the range runs
        // from 00:00:00 on the first day to 23:59:59 on the last, compared as text against
        // start_datetime.
        if (!"".equals(start_date) && !"".equals(end_date)) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date date_start = null;
            Date date_end = null;
            // A parse failure is only printed; the Date then stays null, so the format call below
            // throws and the exception leaves this method.
            try {
                date_start = inputFormat.parse(start_date);
                date_end = inputFormat.parse(end_date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String start_date_str = outputFormat.format(date_start);
            String end_date_str = outputFormat.format(date_end);

            wbs_select += " and start_datetime  >= '" + start_date_str + " 00:00:00' AND start_datetime <= '" + end_date_str + " 23:59:59' ";
            wbs_select += " and meeting.status!=0";
            wbs_select += " and meeting.status_type!=1";
        }

        // The left outer join keeps meetings with no matching wbs row, whose wbs_name is then
        // NULL. Rows come newest start first.
        String selectQuery = "select meeting.*, wbs.wbs_name from " +
                "meeting left outer join wbs on meeting.wbs_id=wbs.id " +
                wbs_select +
                "   ORDER BY start_datetime DESC";

        SQLiteDatabase db = null;
        Cursor c = null;
        List<Model_TLI_Meeting> meeting_list = new ArrayList<Model_TLI_Meeting>();

        // The database is opened before the try; the finally closes it on every path out of the
        // try, after the cursor.
        db = this.getWritableDatabase();
        try {

            c = db.rawQuery(selectQuery, null);

            if (AppUtills.showLogs) {
                Log.e("cursor_size --> ", "" + c.getCount());
            }
            if (c.moveToFirst()) {

                do {
                    Model_TLI_Meeting meeting_models = new Model_TLI_Meeting();

                    meeting_models.id = c.getInt(0);
                    meeting_models.origin_source = c.getInt(1);
                    meeting_models.meeting_reoccurring_id = c.getInt(2);
                    meeting_models.meeting_reoccurring_sno = c.getInt(3);
                    meeting_models.wbs_id = c.getInt(4);
                    meeting_models.meeting_type = c.getInt(5);
                    meeting_models.client = c.getString(6);
                    meeting_models.meeting_name = c.getString(7);
                    meeting_models.responsible_user_id = c.getInt(8);
                    meeting_models.agenda = c.getString(9);
                    meeting_models.check_availability = c.getInt(10);
                    // Stored datetimes must parse with dateFormat; any other shape throws
                    // ParseException, which ends the loop, and the meetings already collected are
                    // returned.
                    meeting_models.start_datetime = dateFormat.parse(c.getString(11));
                    meeting_models.end_datetime = dateFormat.parse(c.getString(12));
                    meeting_models.snooze = c.getInt(13);
                    meeting_models.snooze_time = c.getInt(14);
                    meeting_models.snooze_reason = c.getString(15);
                    meeting_models.cancel_reason = c.getString(16);
                    // Position 17, updated_at, is skipped; status is at 18.
                    meeting_models.status = c.getInt(18);
                    meeting_models.created_by = c.getInt(19);
                    meeting_models.parent_id = c.getInt(20);
                    meeting_models.reoccurring_type = c.getInt(21);
                    meeting_models.reoccurring_weekday = c.getInt(22);
                    meeting_models.reoccurring_day = c.getInt(23);
                    meeting_models.meeting_reoccurring_status = c.getInt(24);

                    // Position 29 is the joined wbs_name, read only for meetings tied to a wbs.
                    if (meeting_models.wbs_id != 0) meeting_models.wbs_name = c.getString(29);

                    SimpleDateFormat date_sdf = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat sdf_day = new SimpleDateFormat("E");
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    // date uses dd/MM/yyyy, and start_time and end_time use a 12-hour clock with
                    // AM/PM, so a stored 14:30:00 shows as 02:30 PM.
                    meeting_models.date = date_sdf.format(dateFormat.parse(c.getString(11)));
                    meeting_models.start_time = sdf.format(dateFormat.parse(c.getString(11)));
                    meeting_models.end_time = sdf.format(dateFormat.parse(c.getString(12)));

                    // Status 2 or 5 decides the state regardless of the clock; otherwise the
                    // current time does. For a meeting from 10:00 to 11:00 the state is PLANNED at
                    // 09:59, ONGOING at 10:30 and FINISHED from 11:00, because compareTo returns 0
                    // at the end instant and only a negative result counts as ongoing.
                    final Date currentTime = Calendar.getInstance().getTime();
                    if (meeting_models.status == 2) {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_CANNCELED;
                    } else if (meeting_models.status == 5) {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_NONPERFORMED;
                    } else if (currentTime.compareTo(meeting_models.start_datetime) < 0) {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_PLANNED;
                    } else if (currentTime.compareTo(meeting_models.end_datetime) < 0) {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_ONGOING;
                    } else {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_FINISHED;
                    }

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM");

                    // dd-MMM yields text such as 07-Mar, which splits on the dash into month_date
                    // 07 and month Mar; the month name follows the device's default locale.
                    Date date = df.parse(c.getString(11));
                    String[] month_date_str = outputFormat.format(date).split("-");
                    meeting_models.month_date = month_date_str[0];
                    meeting_models.month = month_date_str[1];
                    meeting_list.add(meeting_models);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            // Any failure ends the loop quietly; the caller gets whatever meetings were collected
            // before it.
            e.printStackTrace();
        } finally {

            if (c != null) {
                c.close();
            }
            db.close();
        }
        return meeting_list;
    }

    // MEETING DETIAILS
    public Model_TLI_Meeting get_meeting_details(int meeting_id) {

        // Loads one meeting by id with its wbs name, creator and responsible user names, and
        // active members. With no matching row the returned model keeps its default field values.
        String selectQuery = "select meeting.*, wbs.wbs_name from " +
                "meeting left outer join wbs on meeting.wbs_id=wbs.id" +
                " where meeting.id='" + meeting_id + "'";

        SQLiteDatabase db = null;
        Cursor c = null;
        Model_TLI_Meeting meeting_models = new Model_TLI_Meeting();

        db = this.getWritableDatabase();
        try {
            c = db.rawQuery(selectQuery, null);

            if (AppUtills.showLogs) {
                Log.e("cursor_size --> ", "" + c.getCount());
            }
            // id is the primary key, so at most one row matches and the loop body runs once.
            if (c.moveToFirst()) {

                int i = 0;
                do {
                    meeting_models.id = c.getInt(0);
                    meeting_models.origin_source = c.getInt(1);
                    meeting_models.meeting_reoccurring_id = c.getInt(2);
                    meeting_models.meeting_reoccurring_sno = c.getInt(3);
                    meeting_models.wbs_id = c.getInt(4);
                    meeting_models.meeting_type = c.getInt(5);
                    meeting_models.client = c.getString(6);
                    meeting_models.meeting_name = c.getString(7);
                    meeting_models.responsible_user_id = c.getInt(8);
                    meeting_models.agenda = c.getString(9);
                    meeting_models.check_availability = c.getInt(10);
                    meeting_models.start_datetime = dateFormat.parse(c.getString(11));
                    meeting_models.end_datetime = dateFormat.parse(c.getString(12));
                    meeting_models.snooze = c.getInt(13);
                    meeting_models.snooze_time = c.getInt(14);
                    meeting_models.snooze_reason = c.getString(15);
                    meeting_models.cancel_reason = c.getString(16);
                    meeting_models.status = c.getInt(18);
                    meeting_models.created_by = c.getInt(19);
                    meeting_models.parent_id = c.getInt(20);
                    meeting_models.reoccurring_type = c.getInt(21);
                    meeting_models.reoccurring_weekday = c.getInt(22);
                    meeting_models.reoccurring_day = c.getInt(23);
                    meeting_models.meeting_reoccurring_status = c.getInt(24);
                    // Unlike get_meeting_List, this also reads positions 26 to 28:
                    // meeting_group_id, meeting_user_id and status_type.
                    meeting_models.meeting_group_id = c.getString(26);
                    meeting_models.meeting_user_id = c.getString(27);
                    meeting_models.status_type = c.getInt(28);


                    if (meeting_models.wbs_id != 0) meeting_models.wbs_name = c.getString(29);

                    SimpleDateFormat date_sdf = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat sdf_day = new SimpleDateFormat("E");
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    meeting_models.date = date_sdf.format(dateFormat.parse(c.getString(11)));
                    meeting_models.start_time = sdf.format(dateFormat.parse(c.getString(11)));
                    meeting_models.end_time = sdf.format(dateFormat.parse(c.getString(12)));

                    final Date currentTime = Calendar.getInstance().getTime();
                    if (meeting_models.status == 2) {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_CANNCELED;
                    } else if (meeting_models.status == 5) {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_NONPERFORMED;
                    } else if (currentTime.compareTo(meeting_models.start_datetime) < 0) {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_PLANNED;
                    } else if (currentTime.compareTo(meeting_models.end_datetime) < 0) {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_ONGOING;
                    } else {
                        meeting_models.meeting_progress_staus = Model_TLI_Meeting.MEETING_PROGRESS_STATUS_FINISHED;
                    }

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM");

                    Date date = df.parse(c.getString(11));
                    String[] month_date_str = outputFormat.format(date).split("-");
                    meeting_models.month_date = month_date_str[0];
                    meeting_models.month = month_date_str[1];
                    // get_user_name opens and closes the database on each call and gives an empty
                    // name when the id is not in users.
                    meeting_models.created_by_name = get_user_name(meeting_models.created_by);
                    meeting_models.responsible_user_name = get_user_name(meeting_models.responsible_user_id);

                    // Members come from select_meeting_user_details, so only rows where both
                    // meeting_user and users have status 1 appear.
                    meeting_models.meeting_users = select_meeting_user_details(meeting_id);

                    ArrayList<Model_TLI_Meeting.MeetingMembers> meetingMemberses_list = new ArrayList<>();
                    // i, declared above, is reused as the member index; a member object missing
                    // user_id or user_name leaves that field at its default.
                    for (i = 0; i < meeting_models.meeting_users.length(); i++) {
                        Model_TLI_Meeting.MeetingMembers meetingMembers = new Model_TLI_Meeting.MeetingMembers();

                        if (meeting_models.meeting_users.getJSONObject(i).has("user_id")) {
                            meetingMembers.user_id = meeting_models.meeting_users.getJSONObject(i).getInt("user_id");
                        }
                        if (meeting_models.meeting_users.getJSONObject(i).has("user_name")) {
                            meetingMembers.name = meeting_models.meeting_users.getJSONObject(i).getString("user_name");
                        }
                        meetingMemberses_list.add(meetingMembers);
                    }
                    meeting_models.meetingMemberses_list = meetingMemberses_list;
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (c != null) {
                c.close();
            }
            db.close();
        }
        return meeting_models;
    }




    /**
     * Returns a JSON array of objects holding user_id and user_name for a meeting's active
     * members. The inner join drops meeting_user rows whose user is not in users, and both status
     * columns must be 1.
     */
    public JSONArray select_meeting_user_details(int meeting_id){
        JSONArray obj_jsonArray = new JSONArray();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // meeting_id is an int, so only a number is placed into the query text.
            String selectQuery = "SELECT users.id,users.name FROM meeting_user AS mtg_usr  INNER JOIN users ON mtg_usr.user_id=users.id  WHERE mtg_usr.meeting_id= " + meeting_id
                    + " AND users.status=1 AND mtg_usr.status=1;";
            Log.d("test--","enter in select_meeting_user_details "+selectQuery);
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs) {
                Log.e("test--", ""+cursor.getCount());
            }
            if (cursor.moveToFirst()) {
                do {
                    JSONObject individual_user = new JSONObject();
                    individual_user.put("user_id",cursor.getInt(0));
                    individual_user.put("user_name",cursor.getString(1));
                    obj_jsonArray.put(individual_user);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("test--","ex in select_meeting_user_details--"+e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return obj_jsonArray;
    }


    /* ****************************************************************************************
     *                       ACTION POINT - CRUD START
     * ****************************************************************************************
     */

    /**
     * Action Point - get_all_indpendent_action_point_details_list()
     * This will return list of all independent action point details
     */
    public List<Model_TLI_Action> get_all_indpendent_action_point_details_list(String start_Date_string, String end_Date_string, boolean show_pending_action) {
        Application_Algn.getSharedPreferences().getString("id", "");
        // Selects action points tied to no meeting and no wbs (both ids '0') whose status is not
        // '0' and whose status_for_all is '0'. The inner join on action_assigned_by drops rows
        // whose assigner is missing from users.
        String selectQuery = "";
        Cursor cursor = null;
        // With both dates given, the range runs from the start day 00:00:00 to the end day
        // 23:59:59, and unparsable dates throw from the format calls below; otherwise only
        // deadlines whose text contains today's yyyy-MM-dd are taken.
        if (!"".equals(start_Date_string) && !"".equals(end_Date_string)) {
            DateFormat formatter;
            Date start_date=null, end_date=null;
            formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            DateFormat output_formatter = new SimpleDateFormat("yyyy-MM-dd");

            try {
                start_date = formatter.parse(start_Date_string);
                end_date = formatter.parse(end_Date_string);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            String start = output_formatter.format(start_date);
            String end = output_formatter.format(end_date);
            String and_action_deadline_month = " and ((deadline >= '" + start + " 00:00:00' AND deadline <= '" + end + " 23:59:59' )";
            selectQuery = "select action_point.*, users.name  from action_point inner join  users on action_point.action_assigned_by = users.id where  meeting_id ='0' and  wbs_id ='0' and action_point.status != '0' and action_point.status_for_all = '0' ";
            // The closing parenthesis of the deadline group is added in this if/else; with
            // show_pending_action an OR branch for status '0' with a deadline before the start day
            // goes inside the same group. Both arms must close the group or the SQL is unbalanced.
            if (show_pending_action) {
                and_action_deadline_month += " or (action_point.status='0' and deadline < '" + start + " 00:00:00' ) ) ";
            } else {
                and_action_deadline_month += " ) ";
            }
            selectQuery += and_action_deadline_month;
            selectQuery += "ORDER BY deadline ASC";
        } else {
            // Calendar.MONTH counts from 0, hence the +1; month and day are zero padded to match
            // the stored text, so month index 2 and day 7 give -03-07.
            Calendar now = Calendar.getInstance();
            int year = now.get( Calendar.YEAR );
            int month = now.get( Calendar.MONTH ); // 0 based
            int day = now.get( Calendar.DATE );
            month = month+1;
            String present_deadline_date = year+"-"+(month < 10 ? "0" + month : "" + month)+"-"+(day < 10 ? "0" + day : "" + day);
            selectQuery = "select action_point.*, users.name  from action_point inner join  users on action_point.action_assigned_by = users.id where  meeting_id ='0' and  wbs_id ='0' and action_point.status != '0' and action_point.status_for_all = '0' ";
            // LIKE with wildcards on both sides matches any deadline on today's date, whatever its
            // time part.
            String and_action_deadline_date = " AND ((deadline LIKE '%" + present_deadline_date + "%') ";
            if(show_pending_action){
                and_action_deadline_date += " or (action_point.status='0' and deadline < '" + present_deadline_date + " 00:00:00' ) ) ";
            }else{
                and_action_deadline_date += " ) ";
            }
            selectQuery += and_action_deadline_date;
            selectQuery += "ORDER BY deadline ASC";
        }
        Log.d("table"," start date"+start_Date_string +" end date "+end_Date_string+" preview pending "+ show_pending_action+" selectd query"+ selectQuery);
        if (AppUtills.showLogs) {
            Log.e("selectQuery", "get_all_action_point_details_list : " + selectQuery);
        }
        Log.d("devlog","devlog");
        List<Model_TLI_Action> list_independent_action_point = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs) {
                Log.e("cursor_size --> ", ""+cursor.getCount());
            }
            if (cursor.moveToFirst()) {
                do {
                    Model_TLI_Action model_tli_action = new Model_TLI_Action();
                    model_tli_action.id = cursor.getInt(0);
                    model_tli_action.origin_source = cursor.getInt(1);
                    model_tli_action.meeting_id = cursor.getInt(2);
                    model_tli_action.wbs_id = cursor.getInt(3);
                    model_tli_action.reoccurring = cursor.getInt(4);
                    model_tli_action.parent_id = cursor.getInt(5);
                    model_tli_action.action = cursor.getString(6);
                    // deadline sits at position 8 and action_assigned_to at 7, per the
                    // action_point CREATE order; 17 is status_for_all and 18 the users.name added
                    // by the join.
                    model_tli_action.deadline = dateFormat.parse(cursor.getString(8));
                    model_tli_action.action_assigned_to = cursor.getInt(7);
                    model_tli_action.action_assigned_by = cursor.getInt(9);
                    model_tli_action.status = cursor.getInt(10);
                    model_tli_action.action_assigned_to_name = cursor.getString(18);
                    model_tli_action.status_for_all = cursor.getInt(17);
                    list_independent_action_point.add(model_tli_action);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A deadline that fails to parse ends the loop; action points read before it are still
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list_independent_action_point;
    }

    /**
     * Same query as get_all_indpendent_action_point_details_list except that status_for_all must
     * be '2' instead of '0'. Date handling, the pending clause and the column mapping match that
     * method line for line.
     */
    public List<Model_TLI_Action> get_all_indpendent_completed_action_point_details_list(String start_Date_string, String end_Date_string, boolean show_pending_action) {
        Application_Algn.getSharedPreferences().getString("id", "");
        String selectQuery = "";
        Cursor cursor = null;
        if (!"".equals(start_Date_string) && !"".equals(end_Date_string)) {
            DateFormat formatter;
            Date start_date=null, end_date=null;
            formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            DateFormat output_formatter = new SimpleDateFormat("yyyy-MM-dd");

            try {
                start_date = formatter.parse(start_Date_string);
                end_date = formatter.parse(end_Date_string);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            String start = output_formatter.format(start_date);
            String end = output_formatter.format(end_date);
            String and_action_deadline_month = " and ((deadline >= '" + start + " 00:00:00' AND deadline <= '" + end + " 23:59:59' )";
            // The only change from the method above is status_for_all = '2'; the range clause is
            // appended exactly as there.
            selectQuery = "select action_point.*, users.name  from action_point inner join  users on action_point.action_assigned_by = users.id where  meeting_id ='0' and  wbs_id ='0' and action_point.status != '0' and action_point.status_for_all = '2' ";
            if (show_pending_action) {
                and_action_deadline_month += " or (action_point.status='0' and deadline < '" + start + " 00:00:00' ) ) ";
            } else {
                and_action_deadline_month += " ) ";
            }
            selectQuery += and_action_deadline_month;
            selectQuery += "ORDER BY deadline ASC";
        } else {
            Calendar now = Calendar.getInstance();
            int year = now.get( Calendar.YEAR );
            int month = now.get( Calendar.MONTH ); // 0 based
            int day = now.get( Calendar.DATE );
            month = month+1;
            String present_deadline_date = year+"-"+(month < 10 ? "0" + month : "" + month)+"-"+(day < 10 ? "0" + day : "" + day);
            // The no-date branch carries the same status_for_all = '2' condition and matches
            // today's deadlines through LIKE.
            selectQuery = "select action_point.*, users.name  from action_point inner join  users on action_point.action_assigned_by = users.id where  meeting_id ='0' and  wbs_id ='0' and action_point.status != '0' and action_point.status_for_all = '2' ";
            String and_action_deadline_date = " AND ((deadline LIKE '%" + present_deadline_date + "%') ";
            if(show_pending_action){
                and_action_deadline_date += " or (action_point.status='0' and deadline < '" + present_deadline_date + " 00:00:00' ) ) ";
            }else{
                and_action_deadline_date += " ) ";
            }
            selectQuery += and_action_deadline_date;
            selectQuery += "ORDER BY deadline ASC";
        }
        Log.d("table"," start date"+start_Date_string +" end date "+end_Date_string+" preview pending "+ show_pending_action+" selectd query"+ selectQuery);
        if (AppUtills.showLogs) {
            Log.e("selectQuery", "get_all_action_point_details_list : " + selectQuery);
        }
        Log.d("devlog","devlog");
        List<Model_TLI_Action> list_independent_action_point = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs) {
                Log.e("cursor_size --> ", ""+cursor.getCount());
            }
            if (cursor.moveToFirst()) {
                do {
                    Model_TLI_Action model_tli_action = new Model_TLI_Action();
                    model_tli_action.id = cursor.getInt(0);
                    model_tli_action.origin_source = cursor.getInt(1);
                    model_tli_action.meeting_id = cursor.getInt(2);
                    model_tli_action.wbs_id = cursor.getInt(3);
                    model_tli_action.reoccurring = cursor.getInt(4);
                    model_tli_action.parent_id = cursor.getInt(5);
                    model_tli_action.action = cursor.getString(6);
                    model_tli_action.deadline = dateFormat.parse(cursor.getString(8));
                    model_tli_action.action_assigned_to = cursor.getInt(7);
                    model_tli_action.action_assigned_by = cursor.getInt(9);
                    model_tli_action.status = cursor.getInt(10);
                    model_tli_action.action_assigned_to_name = cursor.getString(18);
                    model_tli_action.status_for_all = cursor.getInt(17);
                    list_independent_action_point.add(model_tli_action);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list_independent_action_point;
    }
    /**
     * Action Point - get_all_dependent_action_point_details_list()
     * This will return list of action point details based on meeting id and wbs id
     */
    public List<Model_TLI_Action> get_all_dependent_action_point_details_list(int meeting_id, int wbs_id, String start_Date_string, String end_Date_string, boolean show_pending_action, boolean group_by_meeting, boolean isOverAll) {
        // Builds a query for action points joined to their assigner in users and, when present, to
        // their meeting, then filters by meeting, wbs and deadline. With group_by_meeting the
        // result holds one action point per meeting instead of all of them.
        String and_action_dependency = "";
        // The current user's id from shared preferences, used only when isOverAll is false.
        String userId = Application_Algn.getSharedPreferences().getString("id", "");
        if (isOverAll) {
            // The inner join drops action points whose assigner has no users row. Of the meeting
            // join, only rows with a stored meeting or with meeting_id 0 are kept.
            and_action_dependency ="select action_point.*, users.name,meeting.meeting_name, meeting.start_datetime,meeting.end_datetime ,meeting.meeting_type from action_point inner join users on action_point.action_assigned_by = users.id left outer join meeting on action_point.meeting_id=meeting.id   " + "where (meeting.id is not null or action_point.meeting_id = '0') and (action_point.action_assigned_to != '0' ) ";
        } else {
            // Without isOverAll only action points the current user assigned or was assigned to
            // are kept, compared as text against the stored id.
            and_action_dependency = "select action_point.*, users.name,meeting.meeting_name, meeting.start_datetime,meeting.end_datetime ,meeting.meeting_type from action_point inner join users on action_point.action_assigned_by = users.id left outer join meeting on action_point.meeting_id=meeting.id   " + "where (meeting.id is not null or action_point.meeting_id = '0') and (action_point.action_assigned_to = '" + userId + "' or action_point.action_assigned_by = '" + userId + "') ";
        }
        String and_meeting_query = and_action_dependency;
        // meeting_id -1 means any meeting (non-zero meeting_id); any other value selects one
        // meeting, with 0 meaning action points outside meetings.
        if (meeting_id == -1) {
            and_meeting_query += " and action_point.meeting_id !='0' ";
        } else {
            and_meeting_query += " and  action_point.meeting_id ='" + meeting_id + "' ";
        }

        // The wbs filter is added only when meeting_id is 0 or -1. For example, meeting 0 with wbs
        // 5 gives meeting_id='0' and wbs_id='5', the action points of wbs 5 held outside meetings,
        // while meeting 8 ignores wbs_id.
        if (meeting_id == 0 || meeting_id == -1) {
            if (wbs_id == -1) {
                and_meeting_query += " and  action_point.wbs_id !='0' ";
            } else {
                and_meeting_query += " and  action_point.wbs_id ='" + wbs_id + "' ";
            }
        }
        String selectQuery = "";
        if (!"".equals(start_Date_string) && !"".equals(end_Date_string)) {
            Log.d("tesss","start_Date  "+start_Date_string);

            DateFormat formatter;
            Date start_date=null, end_date=null;
            formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            DateFormat output_formatter = new SimpleDateFormat("yyyy-MM-dd");

            try {
                 start_date = formatter.parse(start_Date_string);
                 end_date = formatter.parse(end_Date_string);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            String start = output_formatter.format(start_date);
            String end = output_formatter.format(end_date);
            // The double parenthesis opened here is closed in the branch below, either right after
            // the range or after the pending OR clause.
            String and_action_deadline_month = " and ((deadline >= '" + start + " 00:00:00' AND deadline <= '" + end + " 23:59:59' )";
            String order_by_date = "ORDER BY deadline ASC";
            and_meeting_query = and_meeting_query + and_action_deadline_month;
            if (show_pending_action) {
                and_meeting_query = and_meeting_query + " or (action_point.status='0' and deadline < '" + start + " 00:00:00' ) ) " + order_by_date;
            } else {
                and_meeting_query = and_meeting_query + " ) " + order_by_date;
            }
            selectQuery = and_meeting_query;

        } else {
            Log.d("tesss","tesssbbb");
            Calendar now = Calendar.getInstance();
            int year = now.get( Calendar.YEAR );
            int month = now.get( Calendar.MONTH ); // 0 based
            int day = now.get( Calendar.DATE );
            month = month+1;
            String present_deadline_date = year+"-"+(month < 10 ? "0" + month : "" + month)+"-"+(day < 10 ? "0" + day : "" + day);
            // No dates: deadlines whose text contains today's yyyy-MM-dd, built as in the
            // independent action point query.
            String and_action_deadline_date = " AND ((deadline LIKE '%" + present_deadline_date + "%') ";
            if(show_pending_action){
                and_meeting_query += and_action_deadline_date + " or (action_point.status='0' and deadline < '" + present_deadline_date + " 00:00:00' ) ) ";
            }else{
                and_meeting_query += and_action_deadline_date + " ) ";
            }
            and_meeting_query += "ORDER BY deadline ASC";
            selectQuery = and_meeting_query;
        }
        Log.d("table","meeting id "+meeting_id+" wbs id "+wbs_id+" start date"+start_Date_string +" end date "+end_Date_string+" preview pending "+ show_pending_action+" group meeting "+group_by_meeting+" selectd query"+ selectQuery);
        if (AppUtills.showLogs) {
            Log.e("selectQuery", "get_all_action_point_details_list : " + selectQuery);
        }
        List<Model_TLI_Action> list_dependent_action_point = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs) {
                Log.e("devlog Meeting data","Data");
            }

            // meeting ids already taken when grouping by meeting
            List<Integer> meetingList = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    Model_TLI_Action model_tli_action = new Model_TLI_Action();
                    Log.e("devlog Meeting data", "twelve: "+cursor.getString(12)+" "+"thirteen: "+cursor.getString(13)+" "+"fourteen:  "+cursor.getString(14)+" "+"fifteen:  "+cursor.getString(15)+" "+"sixteen"+cursor.getString(16)+" "+"sevnteen"+cursor.getString(17));
                    model_tli_action.id = cursor.getInt(0);
                    model_tli_action.origin_source = cursor.getInt(1);
                    model_tli_action.meeting_id = cursor.getInt(2);
                    model_tli_action.wbs_id = cursor.getInt(3);
                    model_tli_action.reoccurring = cursor.getInt(4);
                    model_tli_action.parent_id = cursor.getInt(5);
                    model_tli_action.action = cursor.getString(6);
                    // deadline is parsed with the shared pattern; a value in another shape ends
                    // the loop with the rows read so far.
                    model_tli_action.deadline = dateFormat.parse(cursor.getString(8));
                    model_tli_action.action_assigned_to = cursor.getInt(7);
                    model_tli_action.action_assigned_by = cursor.getInt(9);
                    model_tli_action.status = cursor.getInt(10);
                    model_tli_action.action_assigned_to_name = cursor.getString(18);
                    // Meeting columns 19 to 22 are read only for action points tied to a meeting;
                    // for meeting_id 0 the left join gives NULLs and the meeting fields keep their
                    // defaults.
                    if(model_tli_action.meeting_id!=0) {
                        model_tli_action.meeting_name = cursor.getString(19);
                        model_tli_action.meeting_start_datetime = dateFormat.parse(cursor.getString(20));
                        model_tli_action.meeting_end_datetime = dateFormat.parse(cursor.getString(21));
                        model_tli_action.meeting_type = cursor.getInt(22);
                    }

                    // With group_by_meeting only the first row of each meeting_id is kept. Rows
                    // are sorted by deadline ascending, so the kept one is the action point with
                    // the earliest deadline; action points with meeting_id 0 also collapse into
                    // one entry.
                    if (group_by_meeting) {
                        if (!meetingList.contains(model_tli_action.meeting_id)) {
                            meetingList.add(model_tli_action.meeting_id);
                            list_dependent_action_point.add(model_tli_action);
                        }
                    } else {
                        list_dependent_action_point.add(model_tli_action);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list_dependent_action_point;
    }



    /**
     * Action point query for the wbs view: joins the assigner in users and the wbs row, filters by
     * wbs and optionally by deadline, and can keep one row per meeting_id. meetingId only steers
     * which wbs condition is added; no meeting condition is applied.
     */
    public List<Model_TLI_Action> get_all_dependent_action_point_details_wbs(int meetingId, int wbsId, String startDate, String endDate, boolean previewPending, boolean groupMeeting, boolean filterAssignedByAll) {
        String selectQuery = "";

        Application_Algn.getSharedPreferences().getString("id", "");

        // With filterAssignedByAll the query has a WHERE that keeps action points assigned to
        // someone (action_assigned_to not '0'); the conditions added below are ANDed to it.
        if (filterAssignedByAll) {
            selectQuery = "select action_point.*, users.name,wbs.wbs_name, wbs.start_date,wbs.end_date  " +
                    "from action_point " +
                    "inner join users on action_point.action_assigned_by = users.id " +
                    "inner join wbs on action_point.wbs_id=wbs.id  " +
                    " " +
                    "where (" +
                    "action_point.action_assigned_to != '0' ) ";

        } else {
            // These two queries have no WHERE clause, so the 'and' conditions appended here and
            // below become part of the wbs join's ON condition; with an inner join that still
            // removes the rows that fail them.
            if (meetingId == -1) {
                selectQuery = "select action_point.*, users.name,wbs.wbs_name, wbs.start_date,wbs.end_date  " +
                        "from action_point " +
                        "inner join users on action_point.action_assigned_by = users.id " +
                        "inner join wbs on action_point.wbs_id=wbs.id  " +
                        " " + " and action_point.wbs_id !='0' ";
            } else {
                selectQuery = "select action_point.*, users.name,wbs.wbs_name, wbs.start_date,wbs.end_date  " +
                        "from action_point " +
                        "inner join users on action_point.action_assigned_by = users.id " +
                        "inner join wbs on action_point.wbs_id=wbs.id  " +
                        " " + " and  action_point.wbs_id ='" + wbsId + "' ";
            }
        }




        // For meetingId 0 or -1 a further wbs condition is appended: wbsId -1 keeps any non-zero
        // wbs_id, another value keeps that wbs. For meetingId -1 without filterAssignedByAll, the
        // non-zero wbs_id condition from above is already present and this one is added after it.
        if (meetingId == 0 || meetingId == -1 ){
            if (wbsId == -1)
                selectQuery = selectQuery + " and  action_point.wbs_id !='0' ";
            else
                selectQuery = selectQuery + " and  action_point.wbs_id ='" + wbsId + "' ";
        }


        // When either date is empty no deadline filter is added at all, so every matching action
        // point comes back in deadline order; the other action point queries fall back to today
        // instead.
        if ("".equals(startDate) || "".equals(endDate)) {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            mMonth = mMonth + 1;
            String mMonthStr = mMonth < 10 ? ("0" + mMonth) : (mMonth + "");
            String mDayStr = mDay < 10 ? ("0" + mDay) : (mDay + "");

            String dateString = (mYear + "-" + mMonthStr + "-" + mDayStr);

            selectQuery = selectQuery + "" + "ORDER BY deadline ASC";


        } else {


            String sourceFormat = "dd/MM/yyyy";
            String desiredFormat = "yyyy-MM-dd";
            DateFormat sourceDateFormat = new SimpleDateFormat(sourceFormat, Locale.ENGLISH);
            DateFormat desiredDateFormat = new SimpleDateFormat(desiredFormat);

            Date sourceStartDate = null;
            Date sourceEndDate = null;


            try {

                sourceStartDate = sourceDateFormat.parse(startDate);
                sourceEndDate = sourceDateFormat.parse(endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A date that failed to parse stays null, so these format calls throw and the
            // exception leaves the method.
            String targetStartDate = desiredDateFormat.format(sourceStartDate);
            String targetEndDate = desiredDateFormat.format(sourceEndDate);


            String conditionQuery = "";
            // With previewPending an OR branch also keeps status '0' action points whose deadline
            // is before the end day.
            if (previewPending == true) {
                conditionQuery = " and ((deadline >= '" + targetStartDate + " 00:00:00' AND deadline <= '" + targetEndDate + " 23:59:59' ) or (action_point.status='0' and deadline < '" + targetEndDate + " 00:00:00' ) ) ";
            } else {
                conditionQuery = " and ((deadline >= '" + targetStartDate + " 00:00:00' AND deadline <= '" + targetEndDate + " 23:59:59' ) ) ";
            }
            conditionQuery = conditionQuery + "ORDER BY deadline ASC";

            selectQuery = selectQuery + "" + conditionQuery;
        }
        Log.d("table", "meeting id " + meetingId + " wbs id " + wbsId + " start date" + startDate + " end date " + endDate + " preview pending " + previewPending
                + " group meeting " + groupMeeting + " selectd query" + selectQuery);
        if (AppUtills.showLogs) Log.e("selectQuery", "get_all_action_point_details_list : " + selectQuery);

        List<Model_TLI_Action> list_dependent_action_point = new ArrayList<Model_TLI_Action>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);


            if (AppUtills.showLogs) Log.e("Alex Meeting data", "Data");
            ArrayList<Integer> meetingIDs = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    Model_TLI_Action model_tli_action = new Model_TLI_Action();


                    model_tli_action.id = cursor.getInt(0);
                    model_tli_action.origin_source = cursor.getInt(1);
                    model_tli_action.meeting_id = cursor.getInt(2);
                    model_tli_action.wbs_id = cursor.getInt(3);
                    model_tli_action.reoccurring = cursor.getInt(4);
                    model_tli_action.parent_id = cursor.getInt(5);
                    model_tli_action.action = cursor.getString(6);
                    model_tli_action.deadline = dateFormat.parse(cursor.getString(8));

                    model_tli_action.action_assigned_to = cursor.getInt(7);
                    model_tli_action.action_assigned_by = cursor.getInt(9);
                    model_tli_action.status = cursor.getInt(10);
                    model_tli_action.action_assigned_to_name = cursor.getString(18);

                    // Same grouping as the dependent list: the first row, by earliest deadline, of
                    // each meeting_id is kept.
                    if (groupMeeting) {
                        if (!meetingIDs.contains(model_tli_action.meeting_id)) {
                            meetingIDs.add(model_tli_action.meeting_id);
                            list_dependent_action_point.add(model_tli_action);
                        }
                    } else {
                        list_dependent_action_point.add(model_tli_action);
                    }

                } while (cursor.moveToNext());
            }


        } catch (final Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return list_dependent_action_point;
    }

    /**
     * Returns the name of the users row with this id. With no match, or on a query error, the name
     * stays empty.
     */
    public String get_user_name(int user_id) {


        String str_name = "";

        String selectQuery = "";

        selectQuery = "SELECT name" + " FROM " + "users";


        // user_id is an int, so only a number goes into the quoted WHERE value.
        selectQuery = selectQuery
                + " WHERE id='" + user_id + "'";

        Log.d("datat", selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs) Log.e("cursor_size --> ", "" + cursor.getCount());

            // id is the primary key, so at most one row is read.
            if (cursor.moveToFirst()) {
                do {
                    str_name = cursor.getString(0);

                } while (cursor.moveToNext());
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return str_name;
    }

    /**
     * Builds the profile image URL for one user from WebURLBase, /services/web/upload/users/, the
     * id and the stored file name. With no users row the result stays empty.
     */
    public String get_user_image(int user_id) {


        String str_images = "";

        String selectQuery = "SELECT name,status,profile_image FROM users WHERE id=" + "'" + user_id + "'";

        Log.d("datat", selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs) Log.e("cursor_size --> ", "" + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    // Position 2 of this SELECT is profile_image; name and status are selected but
                    // the URL only needs the file name.
                    str_images = AppUtills.WebURLBase + "/services/web/upload/users/" + user_id + "/" + cursor.getString(2);

                } while (cursor.moveToNext());
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return str_images;
    }

    /**
     * Loads one action point by id with its assigner's name, the joined meeting fields, and the
     * group, user and behalf-of columns. With no matching row, or if the inner join on users
     * removes it, the model keeps its default values.
     */
    public Model_TLI_Action get_action_point_details(int action_point_Id) {

        Model_TLI_Action model_tli_action = new Model_TLI_Action();

        String selectQuery = "";


        // The inner join on users needs the assigner to exist; the left join on meeting keeps
        // action points outside meetings.
        selectQuery = "select action_point.*, users.name,meeting.meeting_name, meeting.start_datetime,meeting.end_datetime ,meeting.meeting_type " +
                "from action_point " +
                "inner join users on action_point.action_assigned_by = users.id " +
                "left outer join meeting on action_point.meeting_id=meeting.id " +
                " " +
                "where action_point.id ='" + action_point_Id + "'";


        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;

        try {
            Log.d("test--", "DBHelper--get_action_point_details--" + selectQuery);
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs) Log.e("cursor_size --> ", "" + cursor.getCount());


            if (cursor.moveToFirst()) {
                do {


                    model_tli_action.id = cursor.getInt(0);
                    model_tli_action.origin_source = cursor.getInt(1);
                    model_tli_action.meeting_id = cursor.getInt(2);
                    model_tli_action.wbs_id = cursor.getInt(3);
                    model_tli_action.reoccurring = cursor.getInt(4);
                    model_tli_action.parent_id = cursor.getInt(5);
                    model_tli_action.action = cursor.getString(6);
                    model_tli_action.deadline = dateFormat.parse(cursor.getString(8));

                    model_tli_action.action_assigned_to = cursor.getInt(7);
                    model_tli_action.action_assigned_by = cursor.getInt(9);
                    model_tli_action.status = cursor.getInt(10);
                    model_tli_action.action_assigned_to_name = cursor.getString(18);
                    // action_assigned_by_name is looked up separately through get_user_name, which
                    // opens and closes the database again inside this loop.
                    model_tli_action.action_assigned_by_name = get_user_name(cursor.getInt(9));
                    model_tli_action.action_group_id = cursor.getString(11);
                    model_tli_action.action_user_id = cursor.getString(12);

                    model_tli_action.created_by_behalf_of = cursor.getString(13);
                    model_tli_action.updated_by_behalf_of = cursor.getString(14);
                    model_tli_action.behalf_of_status = cursor.getInt(15);
                    model_tli_action.ad_completion = cursor.getInt(16);
                    model_tli_action.status_for_all = cursor.getInt(17);

                    // The meeting columns at 19 to 22 are read only when the action point belongs
                    // to a meeting; the left join leaves them NULL otherwise.
                    if (model_tli_action.meeting_id != 0) {
                        model_tli_action.meeting_name = cursor.getString(19);
                        model_tli_action.meeting_start_datetime = dateFormat.parse(cursor.getString(20));
                        model_tli_action.meeting_end_datetime = dateFormat.parse(cursor.getString(21));
                        model_tli_action.meeting_type = cursor.getInt(22);
                    }


                } while (cursor.moveToNext());
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return model_tli_action;


    }

    /**
     * Reads every action_point row, in table order, into Model_All_Action_Point_Details objects.
     */
    public List<Model_All_Action_Point_Details> get_all_action_point_details_list(String screen_name, int limit) {

        List<Model_All_Action_Point_Details> model_all_action_point_details_list = new ArrayList<Model_All_Action_Point_Details>();
        String selectQuery = "SELECT  * FROM action_point";
        if (screen_name.equalsIgnoreCase("Setup_action")) {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            mMonth = mMonth + 1;
            String mMonthStr = mMonth < 10 ? ("0" + mMonth) : (mMonth + "");
            String mDayStr = mDay < 10 ? ("0" + mDay) : (mDay + "");

            String dateString = (mYear + "-" + mMonthStr + "-" + mDayStr);

            selectQuery = "SELECT  * FROM action_point ";


        } else {
            selectQuery = "SELECT  * FROM action_point";
        }
        if (AppUtills.showLogs) Log.e("selectQuery", selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;
        Model_All_Action_Point_Details model_all_action_point_details_object = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs) Log.e("cursor_size --> ", "" + cursor.getCount());


            if (cursor.moveToFirst()) {
                do {

                    // Positions follow the action_point CREATE order: 0 id, 2 meeting_id, 3
                    // wbs_id, 5 parent_id, 6 action, 7 action_assigned_to, 8 deadline, 10 status.
                    model_all_action_point_details_object = new Model_All_Action_Point_Details();
                    model_all_action_point_details_object.setId(cursor.getString(0));
                    model_all_action_point_details_object.setAction_point_id(cursor.getString(0));//Actually Id column in db
                    model_all_action_point_details_object.setParent_id(cursor.getString(5));
                    model_all_action_point_details_object.setMeeting_id(cursor.getString(2));

                    model_all_action_point_details_object.setWbs_category_id(cursor.getString(3));
                    model_all_action_point_details_object.setUser_id(cursor.getString(5));
                    model_all_action_point_details_object.setMeeting_instance_id(cursor.getString(6));
                    model_all_action_point_details_object.setAction_point_name(cursor.getString(6));
                    model_all_action_point_details_object.setUser_assigned(cursor.getString(7));
                    model_all_action_point_details_object.setDeadline(cursor.getString(8));


                    model_all_action_point_details_object.setReoccur(cursor.getString(10));
                    model_all_action_point_details_object.setDay(cursor.getString(10));
                    model_all_action_point_details_object.setIs_completed(cursor.getString(10));

                    model_all_action_point_details_object.setAction_point_type(cursor.getString(10));
                    model_all_action_point_details_object.setName(cursor.getString(6));
                    model_all_action_point_details_object.setUsername(cursor.getString(10));
                    model_all_action_point_details_object.setMeeting_type(cursor.getString(10));
                    model_all_action_point_details_object.setClient_name(cursor.getString(10));
                    model_all_action_point_details_object.setMeeting_name(cursor.getString(10));
                    model_all_action_point_details_object.setResponsible_user_id(cursor.getString(10));
                    model_all_action_point_details_object.setAgenda(cursor.getString(10));
                    model_all_action_point_details_object.setDate(cursor.getString(10));
                    model_all_action_point_details_object.setStart_time(cursor.getString(10));
                    model_all_action_point_details_object.setEnd_time(cursor.getString(10));
                    model_all_action_point_details_object.setAvailability(cursor.getString(10));
                    model_all_action_point_details_object.setIs_cancel(cursor.getString(10));
                    model_all_action_point_details_object.setCancel_reason(cursor.getString(10));
                    model_all_action_point_details_object.setCancel_user_id(cursor.getString(10));
                    model_all_action_point_details_object.setUser_assigned_by(cursor.getString(10));
                    model_all_action_point_details_object.setUser_assigned_name(cursor.getString(10));
                    model_all_action_point_details_object.setIs_deleted(cursor.getString(10));
                    model_all_action_point_details_object.setMeeting_timestamp(cursor.getString(10));
                    model_all_action_point_details_list.add(model_all_action_point_details_object);

                } while (cursor.moveToNext());
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return model_all_action_point_details_list;

    }

    /**
     * Returns wbs rows with status 1, latest start_date first, reading positions 0 to 5;
     * start_date is TEXT, so the order is by string, which matches time order for zero-padded
     * dates.
     */
    public List<Model_Wbs_Category_Data> get_wbs_category_data_list() {

        List<Model_Wbs_Category_Data> wbs_category_data_list = new ArrayList<Model_Wbs_Category_Data>();
        Model_Wbs_Category_Data model_wbs_category_data_object = null;
        String selectQuery = "SELECT  * FROM wbs WHERE  status = 1 ORDER BY start_date DESC";


        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;

        try {
            Log.d("test--", "dbhelper--get_wbs_category_data_list");
            cursor = db.rawQuery(selectQuery, null);


            if (cursor.moveToFirst()) {
                do {

                    model_wbs_category_data_object = new Model_Wbs_Category_Data();
                    model_wbs_category_data_object.setId(cursor.getString(0));
                    model_wbs_category_data_object.setUser_id(cursor.getString(1));
                    model_wbs_category_data_object.setWbs_name(cursor.getString(2));
                    model_wbs_category_data_object.setStart_date(cursor.getString(3));
                    model_wbs_category_data_object.setEnd_date(cursor.getString(4));
                    model_wbs_category_data_object.setStatus(cursor.getString(5));

                    wbs_category_data_list.add(model_wbs_category_data_object);

                } while (cursor.moveToNext());
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return wbs_category_data_list;
    }


    // Get all meeting complaints
    /**
     * @param meeting_id
     * @return List<Model_TLI_Meeting_Complaint>.
     */
    public List<Model_TLI_Meeting_Complaint> get_meeting_complaint_list(int meeting_id) {
        // Returns the complaints of one meeting in table order; the meeting id is an int placed
        // into the SQL as a quoted number.
        List<Model_TLI_Meeting_Complaint> return_array = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM meeting_complaint WHERE meeting_id = '"+meeting_id+"'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Model_TLI_Meeting_Complaint model_tli_meeting_complaint = new Model_TLI_Meeting_Complaint();

                    // Positions 2 to 5 are reason, root_cause, complaint and corrective_action per
                    // the CREATE order.
                    model_tli_meeting_complaint.setId(cursor.getString(0));
                    model_tli_meeting_complaint.setMeeting_id(cursor.getString(1));
                    model_tli_meeting_complaint.setUser_id("6");
                    model_tli_meeting_complaint.setReason(cursor.getString(2));
                    model_tli_meeting_complaint.setRoot_cause(cursor.getString(3));
                    model_tli_meeting_complaint.setComplaint(cursor.getString(4));
                    model_tli_meeting_complaint.setCorrective_action(cursor.getString(5));

                    // Adding complaint to list
                    return_array.add(model_tli_meeting_complaint);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // return complaint list
        return return_array;
    }

    // Get all meeting orders
    /**
     * @param meeting_id
     * @return List<Model_TLI_Meeting_Order>.
     */
    public List<Model_TLI_Meeting_Order> get_meeting_order_list(int meeting_id) {
        // Returns the orders of one meeting in table order; meeting_id is a TEXT column here,
        // matched against the quoted number.
        List<Model_TLI_Meeting_Order> return_array = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM meeting_order WHERE meeting_id = '"+meeting_id+"'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Model_TLI_Meeting_Order model_tli_meeting_order = new Model_TLI_Meeting_Order();

                    // Positions 2 to 6 are order_name, price, quantity, quality_expectation and
                    // service_level_expectation.
                    model_tli_meeting_order.setId(cursor.getString(0));
                    model_tli_meeting_order.setMeeting_id(cursor.getString(1));
                    model_tli_meeting_order.setUser_id("6");
                    model_tli_meeting_order.setOrder_name(cursor.getString(2));
                    model_tli_meeting_order.setPrice(cursor.getString(3));
                    model_tli_meeting_order.setQuantity(cursor.getString(4));
                    model_tli_meeting_order.setQuality_expectation(cursor.getString(5));
                    model_tli_meeting_order.setService_level_expectation(cursor.getString(6));

                    // Adding order to list
                    return_array.add(model_tli_meeting_order);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // return order list
        return return_array;
    }

    // Get all reminderes from notification table

    /**
     *
     * @param from_date
     * @param to_date
     * @return List<Model_Reminder>.
     */
    public List<Model_Reminder> get_reminder_list(String from_date, String to_date) {

        String startDateString = "";
        String endDateString = "";

        // With both dates given, each dd/MM/yyyy input is parsed in its own try and reformatted as
        // yyyy-MM-dd.
        if (!"".equals(from_date) && !"".equals(to_date)) {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            DateFormat date_dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            Date end_date = null;
            try {
                date = df.parse(from_date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                end_date = df.parse(to_date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A date that failed to parse stays null, so format throws here and the exception
            // leaves the method.
            startDateString = date_dateFormat.format(date);

            endDateString = date_dateFormat.format(end_date);
        } else {
            // No range given: last seven days up to today
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            // Today's date is the end of the window; adding -7 to DAY_OF_YEAR rolls back across
            // month and year boundaries. With the 00:00:00 and 23:59:59 bounds added later, the
            // window covers eight calendar days, e.g. days 3 to 10 when today is day 10.
            Calendar c = Calendar.getInstance();
            endDateString = sdf1.format(c.getTime());
            c.add(Calendar.DAY_OF_YEAR, -7);
            startDateString = sdf1.format(c.getTime());
        }

        List<Model_Reminder> return_array = new ArrayList<>();

        // BETWEEN with the appended times covers whole days, both ends included. genrated_on is
        // compared as text, so the range only works for values stored as yyyy-MM-dd HH:mm:ss.
        // CAST(id AS INT) sorts ids as numbers, highest first.
        String selectQuery = "SELECT  * FROM notification WHERE  genrated_on BETWEEN '" + startDateString
                + " 00:00:00' AND  '" + endDateString + " 23:59:59' ORDER BY CAST(id AS INT) DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery(selectQuery, null);


            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Model_Reminder model_reminder = new Model_Reminder();
                    model_reminder.setId(cursor.getInt(0));
                    // The user id comes from shared preferences, not from the row; if it is not a
                    // number, parseInt throws on the first row and the outer catch returns an
                    // empty list.
                    model_reminder.setUser_id(Integer.parseInt(Application_Algn.getSharedPreferences().getString("id", "")));
                    model_reminder.setReminder_text(cursor.getString(2));
                    model_reminder.setModule_type(cursor.getInt(3));
                    model_reminder.setModule_sub_type(cursor.getInt(4));
                    model_reminder.setModule_id(cursor.getInt(5));

                    // falls back to the raw stored value when the date cannot be parsed
                    try{
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
                    DateFormat date_dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Only the day part is kept, formatted as yyyy-MM-dd.
                    Date date = df.parse(cursor.getString(6));
                    model_reminder.setDate(date_dateFormat.format(date));
                    }catch(Exception e){
                        model_reminder.setDate(cursor.getString(6));
                        Log.d("test--", " exception in update date--" + e);
                        e.printStackTrace();
                    }

                    // Rows from this table always carry remind_user and availability 0.
                    model_reminder.setRemind_user("0");
                    model_reminder.setAvailability("0");
                    // Adding reminder to list
                    return_array.add(model_reminder);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // return reminder list
        return return_array;
    }

 

    // Get all Chat Users List from user table
    /**
     * @return List<Model_Chat_list>.
     */
    public List<Model_Chat_list> get_all_chat_users_action_list() {
        // Returns every users row regardless of status, in table order, with id, name and image
        // URL.
        List<Model_Chat_list> return_array = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM  users";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Model_Chat_list model_chat_list = new Model_Chat_list();

                    String chat_id = cursor.getString(0);
                    String chat_name = cursor.getString(1);

                    model_chat_list.setId(chat_id);
                    model_chat_list.setName(chat_name);
                    // The image path here is WebURLBase + /upload/users/, which differs from the
                    // /services/web/upload/users/ path used by select_user_details and
                    // get_user_image.
                    model_chat_list.setImage(AppUtills.WebURLBase + "/upload/users/" + chat_id + "/" + cursor.getString(3));
                    model_chat_list.setUnread_count(chat_name);
                    model_chat_list.setDate_order(chat_name);
                    model_chat_list.setUrl(AppUtills.WebURLBase + "/upload/users/" + chat_id + "/" + cursor.getString(3));

                    return_array.add(model_chat_list);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // return chat user list
        return return_array;
    }
    
    // Get all WBS/category Data List

    /**
     * @param from_date
     * @param to_date
     * @return List<Model_Wbs_Category_Data>.
     */
    public List<Model_Wbs_Category_Data> get_wbs_category_data_list_filter_new(String from_date, String to_date) {

        // Returns active wbs rows whose end_date lies in the given dd/MM/yyyy range. Unlike the
        // other filtered reads, a date that fails to parse returns an empty list before the
        // database is opened.
        List<Model_Wbs_Category_Data> return_array = new ArrayList<>();

        DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        DateFormat date_dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Date end_date = null;
        try {
            date = df.parse(from_date);
            end_date = df.parse(to_date);
        } catch (Exception e) {
            e.printStackTrace();
            return return_array;
        }
        String startDateString = date_dateFormat.format(date);

        String endDateString = date_dateFormat.format(end_date);

        // end_date is TEXT, so BETWEEN compares characters with both bounds included; stored dates
        // must start with yyyy-MM-dd for the comparison to follow time order.
        String selectQuery = "SELECT  * FROM wbs WHERE end_date BETWEEN '" + startDateString + "' AND '" + endDateString + "' AND status = 1 ORDER BY start_date DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Model_Wbs_Category_Data model_wbs_category_data = new Model_Wbs_Category_Data();

                    model_wbs_category_data.setId(cursor.getString(0));
                    model_wbs_category_data.setUser_id(cursor.getString(1));
                    model_wbs_category_data.setWbs_name(cursor.getString(2));
                    model_wbs_category_data.setStart_date(cursor.getString(3));
                    model_wbs_category_data.setEnd_date(cursor.getString(4));
                    model_wbs_category_data.setStatus(cursor.getString(5));
                    // Adding WBS entry to list
                    return_array.add(model_wbs_category_data);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // return WBS list
        return return_array;
    }


    /**
     * Returns each active member of a meeting with availability, decline reason, snooze fields and
     * name, sorted by name. Both meeting_user and users rows must have status 1.
     */
    public List<Model_TLI_Meeting_Users> select_meeting_user_availability_details(int meeting_id) {

        ArrayList<Model_TLI_Meeting_Users> users_list = new ArrayList<Model_TLI_Meeting_Users>();
        String query;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            // users.name is selected twice, so it sits at positions 9 and 10 after the nine
            // meeting_user columns.
            query = "SELECT mtg_usr.*, users.name," +
                    "users.name FROM meeting_user AS mtg_usr  INNER JOIN users ON mtg_usr.user_id=users.id" +
                    "  WHERE mtg_usr.meeting_id= "+meeting_id+" AND mtg_usr.status=1 AND users.status=1 order by users.name asc;";
            Log.d("test--", "enter in select_meeting_user_details " + query);
            cursor = db.rawQuery(query, null);


            if (AppUtills.showLogs)
                Log.e("cursor_size --> ", "" + cursor.getCount());


            if (cursor.moveToFirst()) {
                do {
                    Model_TLI_Meeting_Users model_task_users = new Model_TLI_Meeting_Users();
                    model_task_users.meeting_user_id = cursor.getInt(0);
                    model_task_users.meeting_id = cursor.getInt(1);
                    model_task_users.user_id = cursor.getInt(2);
                    model_task_users.availability = cursor.getInt(3);
                    model_task_users.decline_resaon = (cursor.getString(4));
                    model_task_users.snooze = cursor.getInt(5);
                    model_task_users.snooze_time = cursor.getInt(6);
                    model_task_users.snooze_reason = cursor.getString(7);
                    model_task_users.status = cursor.getInt(8);
                    // Position 9 is the first copy of users.name.
                    model_task_users.user_name = cursor.getString(9);
                    users_list.add(model_task_users);
                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            Log.d("test--", "ex in select_meeting_user_details--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return users_list;

    }

    // Get the active users assigned to a meeting
    public List<Model_Assign_Users> get_all_meeting_users(int meeting_id) {

        // Returns id, name and profile_image for a meeting's active members; both status columns
        // must be 1 and the inner join drops members missing from users.
        List<Model_Assign_Users> return_array = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT users.id,users.name ,users.profile_image"+
                " FROM meeting_user AS mtg_usr  INNER JOIN users ON mtg_usr.user_id=users.id  WHERE mtg_usr.meeting_id= "+meeting_id+" AND mtg_usr.status=1 AND users.status=1;";

        Log.d("test--","DBHelper--get_all_meeting_users()--"+selectQuery+"--");


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);

            Log.d("test--","DBHelper--"+selectQuery+"--"+cursor.getCount());
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Model_Assign_Users model_task_users = new Model_Assign_Users();

                    // The image is the stored file name, not a full URL.
                    model_task_users.setId(cursor.getString(0));
                    model_task_users.setUser_name(cursor.getString(1));
                    model_task_users.setImage(cursor.getString(2));
                    // Adding user to list
                    return_array.add(model_task_users);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Log.d("test--","DBHelper exception in get_all_meeting_users()--"+e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // return user list
        return return_array;
    }

    /**
     * Hashes a new password for the given user id and stores it; returns true once the update
     * runs. The salt must be the user name already stored for that id, so that is read first.
     */
    public  boolean update_login_password(String userid, String new_password){
        Log.d("test--", "enter in insert_login_details "+userid);
        boolean is_succesfull = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // stringForQuery throws when no row matches the id, so an unknown user returns false
            // without updating anything.
            values.put("password", hash_password(DatabaseUtils.stringForQuery(db, "SELECT user_name FROM user_login WHERE user_id = ?", new String[]{userid}), new_password));
            // parseInt keeps only a number in the WHERE clause; a non-numeric id throws and
            // returns false.
            db.update("user_login", values, "user_id" + "="+Integer.parseInt(userid), null);
            is_succesfull = true;
        } catch (Exception e) {
            Log.d("test--", "");
        }  finally {
            db.close();
        }
        return is_succesfull;
    }



    /**
     * Stores a new device token on every user_login row, since 1=1 matches all of them, and resets
     * token_updated to 0; returns false if the update throws.
     */
    public boolean update_token( String new_token) {
        Log.d("test--", "enter in insert_login_details --new_token--" + new_token);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();

            cv.put("device_token", new_token);
            cv.put("token_updated", "0");
            db.update("user_login", cv, "1=1", null);
            return true;
        } catch (Exception e) {
            Log.d("test--", "");
            return false;
        } finally {
            db.close();
        }
    }

    /**
     * Sets token_updated to 1 on every user_login row; update_token sets it back to 0.
     */
    public boolean flag_token_changed() {
        Log.d("test--", "flag_token_changed ");
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();

            cv.put("token_updated", "1");
            db.update("user_login", cv, "1=1", null);
            return true;
        } catch (Exception e) {
            Log.d("test--", "");
            return false;
        } finally {
            db.close();
        }
    }

    /**
     * Looks up a user's id and profile_image by e-mail and returns them as a two-element array.
     * With no match both elements stay null; with several matches the last row read wins.
     */
    public String[] getUserProfileImage(String user_email) {
        String user_profile[] = new String[2];
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The e-mail is bound as an argument; a null e-mail matches the text "null" as before
            String selectQuery = "SELECT id,profile_image FROM users WHERE email= ? ;";
            Log.d("test--", "DBHelper--getUserProfileImage--" + selectQuery);
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_email)});
            if (cursor.moveToFirst()) {
                do {

                    user_profile[0] = (cursor.getString(0));
                    user_profile[1] = (cursor.getString(1));

                } while (cursor.moveToNext());

            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }

        return user_profile;

    }

    /**
     * Returns the history of one action point, newest id first, with user names looked up per row
     * through get_user_name.
     */
    public List<Model_Action_Remark> get_action_remark_List(int action_id) {

        String selectQuery = "SELECT id,user_id,status,remark,action,action_assigned_to,deadline,action_assigned_by,created_by,created_at FROM "
                + "action_history"
                + "  WHERE action_id="
                + action_id
                + " ORDER BY id DESC;";
        List<Model_Action_Remark> action_remark_list = new ArrayList<>();

        Log.d("test--", "DBHelper--Enter in get_action_remark_List methode --"+action_id+"--"+selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery(selectQuery, null);

            Log.d("test--", "DBHelper--get_action_remark_List--cursor_size -->" + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    Model_Action_Remark model = new Model_Action_Remark();
                    model.id = cursor.getInt(0);
                    // get_user_name opens and closes the database once for every history row.
                    model.user_name = get_user_name(cursor.getInt(1));
                    model.user_id = cursor.getInt(1);
                    model.status = cursor.getInt(2);


                    // An empty remark is replaced by the name of the status
                    if (cursor.getString(3).equals("")) {
                        // The fallback labels cover status 0 to 4; any other status with an empty
                        // remark gives an empty label.
                        if (model.status == 0) {
                            model.user_remark = "Created";
                        } else if (model.status == 1) {
                            model.user_remark = "Completed";
                        } else if (model.status == 2) {
                            model.user_remark = "Differ";
                        } else if (model.status == 3) {
                            model.user_remark = "Ongoing";
                        } else if (model.status == 4) {
                            model.user_remark = "Edited";
                        } else {
                            model.user_remark = "";
                        }

                    } else {
                        model.user_remark = cursor.getString(3);
                    }
                    model.action = cursor.getString(4);

                    model.action_assigned_to = cursor.getString(5);

                    model.deadline = cursor.getString(6);

                    model.action_assigned_by = cursor.getString(7);

                    model.created_by = cursor.getString(8);

                    // created_at is stored in seconds
                    long created_at_millis = Long.parseLong(cursor.getString(9)) * 1000L;
                    // A stored 90 becomes 90000 ms before formatting; the pattern dd-MMM-yyyy
                    // hh:mm a uses the device's time zone and locale. A non-numeric created_at
                    // makes parseLong throw, which ends the loop and returns the rows read so far.
                    model.create_on = new SimpleDateFormat("dd-MMM-yyyy hh:mm a")
                            .format(new Date(created_at_millis));
                    action_remark_list.add(model);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            Log.d("test--", "DBHelper--error in get_action_remark_List--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            db.close();
        }

        return action_remark_list;
    }

   /**
    * Returns the per-user rows of one action point from action_user, newest id first, built like
    * get_action_remark_List plus action_status, approved_status and reason.
    */
   public List<Model_Action_Remark> get_action_user_List(int action_id) {

        // The explicit column list fixes the cursor positions: 0 to 9 as in
        // get_action_remark_List, then 10 action_status, 11 approved_status, 12 reason.
        String selectQuery = "SELECT id,user_id,status,remark,action,action_assigned_to,deadline,action_assigned_by,created_by,created_at,action_status,approved_status,reason FROM "
                + "action_user"
                + "  WHERE action_id="
                + action_id
                + " ORDER BY id DESC;";
        List<Model_Action_Remark> action_remark_list = new ArrayList<>();

        Log.d("test--", "DBHelper--Enter in get_action_remark_List methode --"+action_id+"--"+selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery(selectQuery, null);

            Log.d("test--", "DBHelper--get_action_remark_List--cursor_size -->" + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    Model_Action_Remark model = new Model_Action_Remark();
                    model.id = cursor.getInt(0);
                    model.user_name = get_user_name(cursor.getInt(1));
                    model.user_id = cursor.getInt(1);
                    model.status = cursor.getInt(2);


                    // An empty remark is replaced by the name of the status
                    if (cursor.getString(3).equals("")) {
                        if (model.status == 0) {
                            model.user_remark = "Created";
                        } else if (model.status == 1) {
                            model.user_remark = "Completed";
                        } else if (model.status == 2) {
                            model.user_remark = "Differ";
                        } else if (model.status == 3) {
                            model.user_remark = "Ongoing";
                        } else if (model.status == 4) {
                            model.user_remark = "Edited";
                        } else {
                            model.user_remark = "";
                        }

                    } else {
                        model.user_remark = cursor.getString(3);
                    }
                    model.action = cursor.getString(4);

                    model.action_assigned_to = cursor.getString(5);

                    model.deadline = cursor.getString(6);

                    model.action_assigned_by = cursor.getString(7);

                    model.created_by = cursor.getString(8);


                    // Positions follow the SELECT list, not the table layout, so 9 is created_at
                    // here.
                    model.action_status = cursor.getInt(10);
                    model.approved_status = cursor.getInt(11);
                    model.reason = cursor.getString(12);

                    // created_at is stored in seconds
                    long created_at_millis = Long.parseLong(cursor.getString(9)) * 1000L;
                    model.create_on = new SimpleDateFormat("dd-MMM-yyyy hh:mm a")
                            .format(new Date(created_at_millis));
                    action_remark_list.add(model);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            Log.d("test--", "DBHelper--error in get_action_remark_List--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            db.close();
        }

        return action_remark_list;
    }

   /**
    * Returns the users linked to one wbs item, newest id first. The added wbs_id != '0' means a
    * wbs_id of 0 always gives an empty list.
    */
   public List<Model_Wbs_User_List> get_Wbs_user_List(int wbs_id) {

        // wbs_id is an int, so only a number is placed into the WHERE clause.
        String selectQuery = "SELECT id,wbs_id,user_id,created_at,created_by,updated_at,updated_by,status FROM "
                + "wbs_user"
                + "  WHERE wbs_id="
                + wbs_id
                + " and wbs_id !='0' ORDER BY id DESC;";
        List<Model_Wbs_User_List> wbs_user_list = new ArrayList<>();

        Log.d("test--", "DBHelper--Enter in get_wbs_user_list methode --" + wbs_id + "--" + selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery(selectQuery, null);

            Log.d("test--", "DBHelper--get_wbs_user_List--cursor_size -->" + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    Model_Wbs_User_List model = new Model_Wbs_User_List();
                    model.id = cursor.getInt(0);
                    model.wbs_id = (cursor.getInt(1));
                    model.user_id = (cursor.getInt(2));
                    model.created_at = (cursor.getInt(3));
                    model.created_by = (cursor.getInt(4));
                    model.updated_at = (cursor.getInt(5));
                    model.updated_by = (cursor.getInt(6));
                    model.status = (cursor.getInt(7));

                    wbs_user_list.add(model);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            Log.d("test--", "DBHelper--error in get_wbs_user_list--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            db.close();
        }

        return wbs_user_list;
    }

    /**
     * Loads one wbs row by id into Model_Setup_Wbs_First, reading positions 0 to 5 of wbs.*. With
     * no match the model keeps its default values.
     */
    public Model_Setup_Wbs_First get_wbs_detiail(int wbs_id) {
        Model_Setup_Wbs_First model = new Model_Setup_Wbs_First();
        String selectQuery = "select wbs.*,wbs.wbs_name, wbs.start_date,wbs.end_date"
                + "  from wbs"
                + "  where wbs.id ='" + wbs_id + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;


        try {

            Log.d("test--", "DBHelper--get_action_point_details--" + selectQuery);
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs)
                Log.e("cursor_size --> ", "" + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {


                    model.id = cursor.getString(0);
                    model.user_id = cursor.getString(1);
                    model.wbs_name = (cursor.getString(2));
                    model.start_date = (cursor.getString(3));
                    model.end_date = (cursor.getString(4));
                    model.status = cursor.getInt(5);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }


        return model;
    }


    /**
     * Writes each element through insert_group_user; the first element that is not a JSON object
     * stops the loop.
     */
    private void insertData_group_user_multiple(JSONArray jarray) {
        try {
            int lenth_group_user = jarray.length();
            for (int i = 0; i < lenth_group_user; i++) {
                insert_group_user(jarray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces one groups_user row by id. Absent id, group_id, user_id, username and email default
     * to 0, the other fields to empty strings, so members without an id all overwrite row 0.
     */
    public void insert_group_user(JSONObject data) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            Log.d("GroupUser",""+data);
            ContentValues updateContView = new ContentValues();

            if (data.has("id")) {
                updateContView.put("id", ""
                        + data.getString("id"));
            } else {
                updateContView.put("id", "0");
            }
            if (data.has("group_id")) {
                updateContView.put("group_id", ""
                        + data.getString("group_id"));
            } else {
                updateContView.put("group_id", "0");
            }

            if (data.has("user_id")) {
                updateContView.put("user_id", ""
                        + data.getString("user_id"));
            } else {
                updateContView.put("user_id", "0");
            }
            if (data.has("username")) {
                updateContView.put("username", ""
                        + data.getString("username"));
            } else {
                updateContView.put("username", "0");
            }
            if (data.has("email")) {
                updateContView.put("email", ""
                        + data.getString("email"));
            } else {
                updateContView.put("email", "0");
            }
            if (data.has("name")) {
                updateContView.put("name", ""
                        + data.getString("name"));
            } else {
                updateContView.put("name", "");
            }


            if (data.has("org_id")) {
                updateContView.put("org_id", ""
                        + data.getString("org_id"));
            } else {
                updateContView.put("org_id", "");
            }

            if (data.has("created_at")) {
                updateContView.put("created_at", ""
                        + data.getString("created_at"));
            } else {
                updateContView.put("created_at", "");
            }

            if (data.has("created_by")) {
                updateContView.put("created_by", ""
                        + data.getString("created_by"));
            } else {
                updateContView.put("created_by", "");
            }

            if (data.has("updated_at")) {
                updateContView.put("updated_at", ""
                        + data.getString("updated_at"));
            } else {
                updateContView.put("updated_at", "");
            }

            if (data.has("updated_by")) {
                updateContView.put("updated_by", ""
                        + data.getString("updated_by"));
            } else {
                updateContView.put("updated_by", "");
            }

            if (data.has("status")) {
                updateContView.put("status", ""
                        + data.getString("status"));
            } else {
                updateContView.put("status", "");
            }

            db.replace("groups_user", null,
                    updateContView);

        } catch (Exception e) {

            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Writes each element through insertData_action_notification; the first element that is not a
     * JSON object stops the loop.
     */
    public void insertData_action_user_notification(JSONArray jarray) {
        try {

            for (int i = 0; i < jarray.length(); i++) {
                insertData_action_notification(jarray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces one action_user_notification row by id; absent user_id, detail_id and mail_status
     * default to 0, status and user_name to empty strings.
     */
    public void insertData_action_notification(JSONObject data) {

        SQLiteDatabase db = getWritableDatabase();

        try {

            ContentValues updateContView = new ContentValues();
            Log.d("pra",""+data.toString());
            if (data.has("id")) {
                updateContView.put("id", ""
                        + data.getString("id"));
            } else {
                updateContView.put("id", "");
            }
            if (data.has("user_id")) {
                updateContView.put("user_id", ""
                        + data.getString("user_id"));
            } else {
                updateContView.put("user_id", "0");
            }
            if (data.has("detail_id")) {
                updateContView.put("detail_id", ""
                        + data.getString("detail_id"));
            } else {
                updateContView.put("detail_id", "0");
            }
            if (data.has("mail_status")) {
                updateContView.put("mail_status", ""
                        + data.getString("mail_status"));
            } else {
                updateContView.put("mail_status", "0");
            }
            if (data.has("status")) {
                updateContView.put("status", ""
                        + data.getString("status"));
            } else {
                updateContView.put("status", "");
            }
            if (data.has("user_name")) {
                updateContView.put("user_name", ""
                        + data.getString("user_name"));
            } else {
                updateContView.put("user_name", "");
            }


            db.replace("action_user_notification", null,
                    updateContView);

        } catch (Exception e) {

            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    /**
     * Method is to get the action user notification list
     *
     * @return List<Model_Notification_Status>
     */
    public List<Model_Notification_Status> get_action_notification_List(int detail_id) {

        // Returns the action_user_notification rows with this detail_id, newest id first, as user
        // id, detail id, mail status, status and user name.
        List<Model_Notification_Status> notification_status_list = new ArrayList<>();

        // detail_id is an int, so only a number enters the query; cursor positions follow this
        // SELECT list.
        String selectQuery = "SELECT user_id,detail_id,mail_status,status,user_name FROM action_user_notification  WHERE detail_id=" + detail_id + " ORDER BY id DESC;";

        Log.d("test--", "DBHelper--Enter in get action user notification --" + detail_id + "--" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);

            Log.d("test--", "DBHelper--get_action_notification_list--cursor_size -->" + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    Model_Notification_Status notification_status = new Model_Notification_Status();

                    notification_status.user_id = cursor.getInt(0);
                    notification_status.detail_id = cursor.getInt(1);
                    notification_status.mail_status = cursor.getInt(2);
                    notification_status.status = cursor.getInt(3);
                    notification_status.user_name = cursor.getString(4);

                    notification_status_list.add(notification_status);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            Log.d("test--", "DBHelper--error in get_wbs_user_list--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return notification_status_list;
    }

    /**
     * Method is to insert data meeting_user_notification
     */
    public void insertData_meeting_user_notification(JSONArray jsonArray) {
        // Writes each element through insertData_meeting_notification; the first element that is
        // not a JSON object stops the loop.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                insertData_meeting_notification(jsonObject);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method is to insert data
     *
     * @param jsonObjectToSave
     */
    public void insertData_meeting_notification(JSONObject jsonObjectToSave) {
        // Replaces one meeting_user_notification row by id with the same defaults as the action
        // version: 0 for absent user_id, detail_id and mail_status, empty strings for status and
        // user_name.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();

            if (jsonObjectToSave.has("id")) {
                values.put("id", "" + jsonObjectToSave.getString("id"));
            } else {
                values.put("id", "");
            }

            if (jsonObjectToSave.has("user_id")) {
                values.put("user_id", "" + jsonObjectToSave.getString("user_id"));
            } else {
                values.put("user_id", "0");
            }

            if (jsonObjectToSave.has("detail_id")) {
                values.put("detail_id", "" + jsonObjectToSave.getString("detail_id"));
            } else {
                values.put("detail_id", "0");
            }
            if (jsonObjectToSave.has("mail_status")) {
                values.put("mail_status", "" + jsonObjectToSave.getString("mail_status"));
            } else {
                values.put("mail_status", "0");
            }

            if (jsonObjectToSave.has("status")) {
                values.put("status", "" + jsonObjectToSave.getString("status"));
            } else {
                values.put("status", "");
            }

            if (jsonObjectToSave.has("user_name")) {
                values.put("user_name", "" + jsonObjectToSave.getString("user_name"));
            } else {
                values.put("user_name", "");
            }

            db.replace("meeting_user_notification", null, values);
        } catch (Exception e) {
            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Method is to get the meeting user notification list
     *
     * @return List<Model_Notification_Status>
     */
    public List<Model_Notification_Status> get_meeting_notification_List(int detail_id) {

        // Returns the meeting_user_notification rows with this detail_id, newest id first, mapped
        // exactly as in get_action_notification_List.
        List<Model_Notification_Status> notification_status_list = new ArrayList<>();

        String selectQuery = "SELECT user_id,detail_id,mail_status,status,user_name FROM meeting_user_notification  WHERE detail_id=" + detail_id + " ORDER BY id DESC;";

        Log.d("test--", "DBHelper--Enter in get action user notification --" + detail_id + "--" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Model_Notification_Status notification_status = new Model_Notification_Status();

                    notification_status.user_id = cursor.getInt(0);
                    notification_status.detail_id = cursor.getInt(1);
                    notification_status.mail_status = cursor.getInt(2);
                    notification_status.status = cursor.getInt(3);
                    notification_status.user_name = cursor.getString(4);

                    notification_status_list.add(notification_status);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            Log.d("test--", "DBHelper--error in get_wbs_user_list--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return notification_status_list;
    }

    /**
     * Method is to insert data wbs_user_notification
     */
    public void insertData_wbs_user_notification(JSONArray jsonArray) {
        // Writes each element through insertData_wbs_notification; the first element that is not a
        // JSON object stops the loop.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                insertData_wbs_notification(jsonObject);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method is to insert data
     *
     * @param jsonObjectToSave
     */
    public void insertData_wbs_notification(JSONObject jsonObjectToSave) {
        // Replaces one wbs_user_notification row by id; absent user_id, detail_id and mail_status
        // default to 0, status and user_name to empty strings.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();

            if (jsonObjectToSave.has("id")) {
                values.put("id", "" + jsonObjectToSave.getString("id"));
            } else {
                values.put("id", "");
            }

            if (jsonObjectToSave.has("user_id")) {
                values.put("user_id", "" + jsonObjectToSave.getString("user_id"));
            } else {
                values.put("user_id", "0");
            }

            if (jsonObjectToSave.has("detail_id")) {
                values.put("detail_id", "" + jsonObjectToSave.getString("detail_id"));
            } else {
                values.put("detail_id", "0");
            }
            if (jsonObjectToSave.has("mail_status")) {
                values.put("mail_status", "" + jsonObjectToSave.getString("mail_status"));
            } else {
                values.put("mail_status", "0");
            }

            if (jsonObjectToSave.has("status")) {
                values.put("status", "" + jsonObjectToSave.getString("status"));
            } else {
                values.put("status", "");
            }

            if (jsonObjectToSave.has("user_name")) {
                values.put("user_name", "" + jsonObjectToSave.getString("user_name"));
            } else {
                values.put("user_name", "");
            }

            db.replace("wbs_user_notification", null, values);
        } catch (Exception e) {
            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Method is to get the wbs  user notification list
     *
     * @return List<Model_Notification_Status>
     */
    public List<Model_Notification_Status> get_wbs_notification_List(int detail_id) {

        // Returns the wbs_user_notification rows with this detail_id, newest id first, mapped as
        // in the action and meeting versions.
        List<Model_Notification_Status> notification_status_list = new ArrayList<>();

        String selectQuery = "SELECT user_id,detail_id,mail_status,status,user_name FROM wbs_user_notification  WHERE detail_id=" + detail_id + " ORDER BY id DESC;";

        Log.d("test--", "DBHelper--Enter in get action user notification --" + detail_id + "--" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);

            Log.d("test--", "DBHelper--get_action_notification_list--cursor_size -->" + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    Model_Notification_Status notification_status = new Model_Notification_Status();

                    notification_status.user_id = cursor.getInt(0);
                    notification_status.detail_id = cursor.getInt(1);
                    notification_status.mail_status = cursor.getInt(2);
                    notification_status.status = cursor.getInt(3);
                    notification_status.user_name = cursor.getString(4);

                    notification_status_list.add(notification_status);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            Log.d("test--", "DBHelper--error in get_wbs_user_list--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return notification_status_list;
    }

    /**
     * It returns the list of users from db
     *
     * @param group_id
     * @return List<Model_Group_Users>
     */
    public List<Model_Group_Users> get_group_user_List(int group_id) {

        // Returns the members of one group from groups_user, newest id first.
        List<Model_Group_Users> model_group_users_list = new ArrayList<Model_Group_Users>();

        // Cursor positions follow this explicit SELECT list, 0 id through 11 status, which matches
        // the groups_user CREATE order.
        String selectQuery = "SELECT id,group_id,user_id,username,email,name,org_id,created_at,created_by,updated_at,updated_by,status FROM groups_user  WHERE group_id=" + group_id + " ORDER BY id DESC;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery(selectQuery, null);
            Log.d("test--", "DBHelper--get_action_notification_list--cursor_size -->" + cursor.getCount());
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    Model_Group_Users model_group_users = new Model_Group_Users();

                    model_group_users.id = cursor.getInt(0);
                    model_group_users.group_id = cursor.getInt(1);
                    model_group_users.user_id = cursor.getInt(2);
                    model_group_users.username = cursor.getString(3);
                    model_group_users.email = cursor.getString(4);
                    model_group_users.name = cursor.getString(5);
                    model_group_users.org_id = cursor.getInt(6);
                    model_group_users.created_at = cursor.getInt(7);
                    model_group_users.created_by = cursor.getInt(8);
                    model_group_users.updated_at = cursor.getInt(9);
                    model_group_users.updated_by = cursor.getInt(10);
                    model_group_users.status = cursor.getInt(11);

                    model_group_users_list.add(model_group_users);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return model_group_users_list;
    }

}
