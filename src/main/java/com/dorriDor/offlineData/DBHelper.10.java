package com.dorriDor.offlineData;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorriDor.model.Model_Group_Users;
import com.dorriDor.offlineData.model.Model_Notification_Status;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the offline copies of per-user notification status for action, meeting and WBS
 * details, and of group users. Every method opens the database itself and closes it before
 * returning, so callers never hold a connection.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Method is to get the action user notification list
     *
     * @return List<Model_Notification_Status>
     */
    public List<Model_Notification_Status> get_action_notification_List(int detail_id) {

        List<Model_Notification_Status> Model_Notification_Status_list = new ArrayList<>();

        // detail_id is an int, so only digits reach the SQL text. Rows come back highest id first.
        String selectQuery = "SELECT user_id,detail_id,mail_status,status,user_name FROM action_user_notification  WHERE detail_id=" + detail_id + " ORDER BY id DESC;";

        Log.d("test--", "DBHelper--Enter in get action user notification --" + detail_id + "--" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            // The column indexes read below follow the order of the SELECT list, so the two must
            // change together.
            cursor = db.rawQuery(selectQuery, null);

            Log.d("test--", "DBHelper--get_action_notification_list--cursor_size -->" + cursor.getCount());

            // moveToFirst is false when nothing matches, so the caller gets an empty list, never
            // null.
            if (cursor.moveToFirst()) {
                do {
                    Model_Notification_Status Model_Notification_Status = new Model_Notification_Status();

                    Model_Notification_Status.user_id = cursor.getInt(0);
                    Model_Notification_Status.detail_id = cursor.getInt(1);
                    Model_Notification_Status.mail_status = cursor.getInt(2);
                    Model_Notification_Status.status = cursor.getInt(3);
                    Model_Notification_Status.user_name = cursor.getString(4);

                    Model_Notification_Status_list.add(Model_Notification_Status);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            // Any failure is only logged. The rows read before it are still returned, and the
            // caller cannot tell a partial read from a complete one.
            Log.d("test--", "DBHelper--error in get_wbs_user_list--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return Model_Notification_Status_list;
    }

    /**
     * Method is to insert data meeting_user_notification
     */
    public void insertData_meeting_user_notification(JSONArray jsonArray) {
        // Each element is saved through its own open, write and close. If an element is not an
        // object, getJSONObject throws and the rest of the array is skipped, while earlier
        // elements stay saved.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Errors inside the single-row insert are caught there, so one bad object does not
                // stop the loop.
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
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // Missing keys get defaults so every column is always set. id, status and user_name
            // fall back to an empty string, and user_id, detail_id and mail_status fall back to
            // "0". All values are stored as strings.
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

            // replace first removes any existing row that clashes on a unique or primary key, then
            // inserts. Saving the same record again therefore overwrites it instead of failing.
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

        List<Model_Notification_Status> Model_Notification_Status_list = new ArrayList<>();

        // This is the same read as the action list, but against meeting_user_notification. Column
        // indexes follow the SELECT list.
        String selectQuery = "SELECT user_id,detail_id,mail_status,status,user_name FROM meeting_user_notification  WHERE detail_id=" + detail_id + " ORDER BY id DESC;";

        Log.d("test--", "DBHelper--Enter in get action user notification --" + detail_id + "--" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Model_Notification_Status Model_Notification_Status = new Model_Notification_Status();

                    Model_Notification_Status.user_id = cursor.getInt(0);
                    Model_Notification_Status.detail_id = cursor.getInt(1);
                    Model_Notification_Status.mail_status = cursor.getInt(2);
                    Model_Notification_Status.status = cursor.getInt(3);
                    Model_Notification_Status.user_name = cursor.getString(4);

                    Model_Notification_Status_list.add(Model_Notification_Status);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            // Any failure is only logged, and the rows read so far are returned.
            Log.d("test--", "DBHelper--error in get_wbs_user_list--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return Model_Notification_Status_list;
    }

    /**
     * Method is to insert data wbs_user_notification
     */
    public void insertData_wbs_user_notification(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Errors inside the single-row insert are caught there. A non-object element stops
                // the loop and leaves earlier rows saved.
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
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // The defaults match the meeting insert. id, status and user_name fall back to an
            // empty string, and the other columns fall back to "0".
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

            // Rows that clash on a unique or primary key are replaced rather than duplicated.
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

        List<Model_Notification_Status> Model_Notification_Status_list = new ArrayList<>();

        // This is the same read against wbs_user_notification. Rows come back highest id first.
        String selectQuery = "SELECT user_id,detail_id,mail_status,status,user_name FROM wbs_user_notification  WHERE detail_id=" + detail_id + " ORDER BY id DESC;";

        Log.d("test--", "DBHelper--Enter in get action user notification --" + detail_id + "--" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);

            Log.d("test--", "DBHelper--get_action_notification_list--cursor_size -->" + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    Model_Notification_Status Model_Notification_Status = new Model_Notification_Status();

                    Model_Notification_Status.user_id = cursor.getInt(0);
                    Model_Notification_Status.detail_id = cursor.getInt(1);
                    Model_Notification_Status.mail_status = cursor.getInt(2);
                    Model_Notification_Status.status = cursor.getInt(3);
                    Model_Notification_Status.user_name = cursor.getString(4);

                    Model_Notification_Status_list.add(Model_Notification_Status);

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            // Failures are only logged, and a partial or empty list is returned.
            Log.d("test--", "DBHelper--error in get_wbs_user_list--" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return Model_Notification_Status_list;
    }

    /**
     * It returns the list of users from db
     *
     * @param group_id
     * @return List<Model_Group_Users>
     */
    public List<Model_Group_Users> get_group_user_List(int group_id) {

        List<Model_Group_Users> model_group_users_list = new ArrayList<Model_Group_Users>();

        // group_id is an int, so only digits reach the SQL text. The twelve selected columns map
        // to cursor indexes 0 to 11 below, in this order.
        String selectQuery = "SELECT id,group_id,user_id,username,email,name,org_id,created_at,created_by,updated_at,updated_by,status FROM groups_user  WHERE group_id=" + group_id + " ORDER BY id DESC;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery(selectQuery, null);
            Log.d("test--", "DBHelper--get_action_notification_list--cursor_size -->" + cursor.getCount());
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                // There is one Model_Group_Users per row. With no matching row, the loop never
                // runs and the list stays empty.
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
            // Errors are only logged. The users read before the failure are still returned.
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
