package com.dorriDor.offlineData;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorriDor.activity.Application_Algn;

import java.text.SimpleDateFormat;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Align_DatabaseLive.db";

    private static final String TAG = "DBHelper";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops every table, so all
     * locally stored rows are lost.
     */
    private static final int DATABASE_VERSION = 20;
    private Context context;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private SQLiteDatabase db1;
    /**
     * Constructor
     *
     * @param context to use to open or create the database
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    /**
     * Every version change, whatever i and i1 hold, takes the same path: drop all tables and
     * rebuild, with no data carried over.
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

            // Recreate the schema only after every drop, so all tables come back empty.
            onCreate(db);
            // user_login was just dropped, so the stored login state is cleared as well and
            // is_loggedIn reads false.
            Application_Algn.getSharedPreferences().edit().putString("id", "").putBoolean("is_loggedIn", false).putString("name", "").putString("app_id", "").putString("app_version", "").putString("imei_no", "").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
