package com.dorriDor.offlineData;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorriDor.utills.AppUtills;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Holds the database handed to onCreate. It is assigned only in onCreate, so it stays null
     * when the helper opens a database that already existed.
     */
    private SQLiteDatabase db1;


    /**
     * Runs only when the database file does not exist yet, inside a transaction that
     * SQLiteOpenHelper opens around it. Each CREATE TABLE has its own try block, so a failing
     * statement does not stop the tables after it. No table declares a foreign key, so the order
     * of the blocks carries no dependency.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            {
                db1 = db;
                // Logged on every run, unlike the messages gated by AppUtills.showLogs.
                Log.d("test--", "DBHelper--onCreate call in dbhelper--");

                // An INTEGER PRIMARY KEY becomes the rowid. Inserting null or leaving id out
                // assigns the next number, and inserting an id that already exists fails on the
                // constraint. The same holds for every table created here.
                String CREATE_WBS_TABLE = "CREATE TABLE wbs (id INTEGER unique primary key,user_id INTEGER,wbs_name TEXT,start_date TEXT,end_date TEXT,status INTEGER,wbs_group_id TEXT,wbs_user_id TEXT)";
                Log.d("test--", "CREATE_WBS_TABLE--" + CREATE_WBS_TABLE);
                db.execSQL(CREATE_WBS_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_WBS_TABLE" + "==" + CREATE_WBS_TABLE);
            }
        } catch (Exception ex) {
        }
        try {
            {
                Log.d("test--", "DBHelper--onCreate call in dbhelper--");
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
                // client_name is NOT NULL, so an insert into meeting that omits it fails. When an
                // insert leaves out start_datetime or end_datetime, SQLite fills them with the
                // current UTC time as text in the form YYYY-MM-DD HH:MM:SS.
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
                // meeting_id is TEXT here while meeting.id is INTEGER, so ids are stored as text.
                // A comparison with a bare number still matches, because SQLite applies this
                // column's text affinity to the number, turning 5 into '5'.
                String CREATE_USECREATE_WBS_TABLER_LIST_TABLE = " CREATE TABLE meeting_order (id INTEGER unique primary key,meeting_id TEXT,order_name TEXT,price TEXT,quantity TEXT,quality_expectation TEXT,service_level_expectation TEXT)";
                Log.d("test--", "CREATE_MEETING_ORDER_TABLE--" + CREATE_USECREATE_WBS_TABLER_LIST_TABLE);
                db.execSQL(CREATE_USECREATE_WBS_TABLER_LIST_TABLE);
                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_USECREATE_WBS_TABLER_LIST_TABLE" + "==" + CREATE_USECREATE_WBS_TABLER_LIST_TABLE);
            }
        } catch (Exception ex) {
        }
        try {
            {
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
                // The trailing semicolon ends this single statement and is accepted by execSQL.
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
                // Edits to any column list in this method reach only newly created databases,
                // because onCreate never runs again on an existing file.
                String CREATE_USERS_TABLE = "CREATE TABLE users (id INTEGER unique primary key, name TEXT ,status INTEGER, profile_image TEXT,email TEXT)";

                db.execSQL(CREATE_USERS_TABLE);

                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_USERS_TABLE" + "==" + CREATE_USERS_TABLE);
            }
        } catch (Exception ex) {

        }

        try {
            {
                String CREATE_GROUPS_TABLE = "CREATE TABLE groups (id INTEGER unique primary key , users TEXT, group_name TEXT, org_id INTEGER, created_at INTEGER, created_by INTEGER, updated_at INTEGER, updated_by INTEGER, status INTEGER)";

                db.execSQL(CREATE_GROUPS_TABLE);

                if (AppUtills.showLogs)
                    Log.e("DBHelper", "onCreateSQL CREATE_USERS_TABLE" + "==" + CREATE_GROUPS_TABLE);
            }
        } catch (Exception ex) {
            // This block prints the stack trace, and the blocks from action_history onward log the
            // exception instead. In every case onCreate carries on with the next table.
            ex.printStackTrace();
        }

        try {
            {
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
                // This table is keyed by user_id rather than id, so a second insert for the same
                // user_id fails unless the insert names a conflict strategy. There is one INTEGER
                // sync-time column per synced data kind.
                String CREATE_USER_LOGIN_TABLE = "CREATE TABLE user_login (user_id INTEGER unique primary key , user_name TEXT, password TEXT, name TEXT, app_id TEXT, device_token TEXT, org_name TEXT, last_user_sync_time INTEGER, last_calender_sync_time INTEGER, last_meeting_sync_time INTEGER, last_action_point_sync_time INTEGER, last_reminder_sync_time INTEGER, token_updated INTEGER,sendbird_app_id TEXT)";
                db.execSQL(CREATE_USER_LOGIN_TABLE);
                Log.d("test--", "onCreateSQL CREATE_USER_LOGIN_TABLE==" + CREATE_USER_LOGIN_TABLE);
            }
        } catch (Exception ex) {

        }

        try {
            {
                String CREATE_ACTION_HISTORY_TABLE = "CREATE TABLE action_history (id INTEGER unique primary key,user_id INTEGER,action_id INTEGER,status INTEGER,remark TEXT,action TEXT,action_assigned_to TEXT,deadline TEXT,action_assigned_by TEXT,created_by TEXT,created_at TEXT)";
                db.execSQL(CREATE_ACTION_HISTORY_TABLE);
                Log.d("test--", "DBHelperonCreateSQL CREATE_ACTION_HISTORY_TABLE==" + CREATE_ACTION_HISTORY_TABLE);
            }
        } catch (Exception ex) {
            Log.e("test--", " exception onCreateSQL==" + "CREATE_ACTION_HISTORY_TABLE" + "--" + ex);
        }
        try {
            {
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
                // action_user_notification, meeting_user_notification and wbs_user_notification
                // share this column layout. No constraint ties detail_id to a parent row.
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

}
