package com.dorriDor.offlineData;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorriDor.model.Model_Setup_Wbs_First;
import com.dorriDor.model.Model_Wbs_User_List;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.utills.AppUtills;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method opens the database itself and closes it in finally, even for reads. Errors are
 * logged and swallowed, so callers see false, empty lists or default models instead of exceptions.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Returns true whenever no exception is thrown, even if user_login has no rows to update. It
     * returns false only on failure, and the database is always closed afterwards.
     */
    public boolean update_token( String new_token) {
        Log.d("test--", "enter in insert_login_details --new_token--" + new_token);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();

            cv.put("device_token", new_token);
            cv.put("token_updated", "0");
            // The "1=1" clause updates every row of user_login. Saving a new token also resets
            // token_updated to "0", so a later flag_token_changed call is needed to mark it again.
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
     * Sets token_updated to "1" on every user_login row. Like update_token, it reports true even
     * when no row exists.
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
     * Returns a two-element array of id and profile_image. Both stay null when nothing matches or
     * the query fails. If several users share the e-mail, the last row read wins.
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

    public List<Model_Action_Remark> get_action_remark_List(int action_id) {

        // action_id is an int, so concatenating it into the SQL can only yield a number.
        String selectQuery = "SELECT id,user_id,status,remark,action,action_assigned_to,deadline,action_assigned_by,created_by,created_at FROM "
                + "action_history"
                + "  WHERE action_id="
                + action_id
                + " ORDER BY id DESC;";
        // Rows come newest id first. On any error the list built so far is returned, never null.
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

                    // created_at is stored in seconds
                    long temp = Long.parseLong(cursor.getString(9)) * 1000L;
                    // The pattern uses the device's default locale and time zone, and "hh" with
                    // "a" gives a 12-hour clock with an AM/PM marker.
                    model.create_on = new SimpleDateFormat("dd-MMM-yyyy hh:mm a")
                            .format(new Date(temp));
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
    * Same mapping as get_action_remark_List, read from action_user, with action_status,
    * approved_status and reason added. Its log lines reuse the other method's name.
    */
   public List<Model_Action_Remark> get_action_user_List(int action_id) {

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


                    model.action_status = cursor.getInt(10);
                    model.approved_status = cursor.getInt(11);
                    model.reason = cursor.getString(12);

                    // created_at is stored in seconds
                    long temp = Long.parseLong(cursor.getString(9)) * 1000L;
                    model.create_on = new SimpleDateFormat("dd-MMM-yyyy hh:mm a")
                            .format(new Date(temp));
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

   public List<Model_Wbs_User_List> get_Wbs_user_List(int wbs_id) {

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
                    // The timestamp and user columns are read as int, so values beyond the int
                    // range do not come through intact.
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
     * With no matching row, the returned model keeps its default field values. If several rows
     * match, the last one wins.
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
                    // Indices 0 to 5 address the leading columns of wbs.* in table order, not the
                    // named columns appended after it, so reordering the wbs table's columns
                    // changes what lands in each field.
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
     * Each element opens and closes the database separately. A failure inside insert_group_user is
     * caught there and the loop continues, but a non-object element ends the loop.
     */
    private void insertData_group_user_multiple(JSONArray jarray) {
        try {
            int lenth_group_user = jarray.length();
            for (int i = 0; i < lenth_group_user; i++) {
                JSONObject gropu_user = jarray.getJSONObject(i);
                 insert_group_user( gropu_user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void insert_group_user(JSONObject data) {

        SQLiteDatabase activitytdb = getWritableDatabase();
        try {
            Log.d("GroupUser",""+data);
            ContentValues updateContView = new ContentValues();

            if (data.has("id")) {
                // A key that is present with a JSON null value passes has() and is stored as the
                // text "null", not as the default.
                updateContView.put("id", ""
                        + data.getString("id"));
            } else {
                // Missing id, group_id, user_id, username and email default to "0". The remaining
                // columns default to an empty string.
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

            // replace() is SQLite's INSERT OR REPLACE. A row that conflicts on a unique key is
            // deleted and this one is inserted in its place, so repeated syncs overwrite rather
            // than duplicate.
            activitytdb.replace("groups_user", null,
                    updateContView);

        } catch (Exception e) {

            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            activitytdb.close();
        }
    }

    /**
     * One element per call to insertData_action_notification. A non-object element stops the
     * remaining elements from being stored.
     */
    public void insertData_action_user_notification(JSONArray jarray) {
        try {

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject cadaster = jarray.getJSONObject(i);
                insertData_action_notification( cadaster);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void insertData_action_notification(JSONObject data) {

        SQLiteDatabase activitytdb = getWritableDatabase();

        try {

            ContentValues updateContView = new ContentValues();
            Log.d("pra",""+data.toString());
            if (data.has("id")) {
                updateContView.put("id", ""
                        + data.getString("id"));
            } else {
                // Unlike the other tables, a missing id here is stored as an empty string rather
                // than "0".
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


            // Conflicting rows in action_user_notification are replaced, as in insert_group_user.
            activitytdb.replace("action_user_notification", null,
                    updateContView);

        } catch (Exception e) {

            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            activitytdb.close();
        }
    }
}
