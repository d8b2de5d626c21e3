package com.dorriDor.offlineData;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

// Saves server data (meetings, action points, their history and users, WBS users) into local SQLite tables.
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Each element goes through insertData_meeting, which catches its own errors, so one bad
     * meeting does not stop the rest. Only an element that is not a JSON object ends the loop
     * early. Items saved before it stay saved.
     */
    public void insertData_meeting_multiple(JSONArray object) {
        try {
            for (int i = 0; i < object.length(); i++) {
                insertData_meeting(object.getJSONObject(i));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Saves one meeting, then its users, action points, orders, notifications and complaints. When
     * the meeting is linked, it also saves its WBS and recurrence details. Errors are printed and
     * swallowed, and the caller gets no result either way.
     */
    public void insertData_meeting(JSONObject object) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Log.d("test--in_meeting", "enter in insertData_meeting_Table --" + object);
            ContentValues values = new ContentValues();
            // Every listed column is filled with either the JSON value as text or a default, so
            // the row always carries the full column set. Absent keys become "" here, except the
            // two recurrence columns below.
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
            if (object.has("meeting_reoccurring_id")) {
                values.put("meeting_reoccurring_id", object.getString("meeting_reoccurring_id") + "");
            } else {
                // A missing recurrence id or serial number defaults to "0", the same value the
                // check near the end treats as not recurring.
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

            // The meeting row is written before any nested array is read, and nothing here runs in
            // a transaction. If a later key such as "users" or "orders" is missing, the meeting
            // itself stays saved but the child rows after that point are not.
            db.replace("meeting", null, values);
            // The nested keys are read in a fixed order: users, action_points, orders,
            // notification, complaints. Each getJSONArray throws when its key is absent. That
            // jumps to the catch and skips every step after it.
            JSONArray users_array = object.getJSONArray("users");
            for (int j = 0; j < users_array.length(); j++) {
                insertData_meeting_user(users_array.getJSONObject(j));
            }
            JSONArray actionPoint_array = object.getJSONArray("action_points");
            for (int j = 0; j < actionPoint_array.length(); j++) {
                insertData_action_point(actionPoint_array.getJSONObject(j));
            }
            JSONArray order_array = object.getJSONArray("orders");
            for (int j = 0; j < order_array.length(); j++) {
                insertData_meeting_order(order_array.getJSONObject(j));
            }
            // Unlike the other arrays, the notification array is passed over whole, and the
            // per-item handling happens in the called method.
            JSONArray noti_array = object.getJSONArray("notification");
            insertData_meeting_user_notification(noti_array);
            JSONArray complaint_array = object.getJSONArray("complaints");
            for (int j = 0; j < complaint_array.length(); j++) {
                insertData_meeting_complaint(complaint_array.getJSONObject(j));
            }
            // wbs_id is read again with getString, outside the has() check above, so an object
            // without wbs_id throws here even though its column was stored as "". The comparison
            // is on text, so only the string "0" skips wbs_detail. An empty string still makes it
            // required.
            if(!object.getString("wbs_id").equalsIgnoreCase("0"))
            {
                insertdata_wbs_data(object.getJSONObject("wbs_detail"));
            }
            // The "0" default given above to a missing meeting_reoccurring_id does not apply here,
            // because getString throws on the absent key before the comparison. When the id is
            // anything but "0", reoccurring_detail must be present.
            if(!object.getString("meeting_reoccurring_id").equalsIgnoreCase("0"))
            {
                insertdata_reoccurr_data(object.getJSONObject("reoccurring_detail"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so the handle is closed however this method
            // leaves.
            db.close();
        }
    }
    /**
     * Writes one recurrence series into meeting_reoccurring. Only the listed keys are copied, and
     * anything else in the object is ignored. Every missing key becomes "".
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
            // replace overwrites a row that collides with an existing key instead of failing.
            // Receiving the same series again therefore updates it rather than raising an error.
            db.replace("meeting_reoccurring", null, values);
        } catch (Exception e) {
            Log.d("test--", "exception in insert meeting_reoccurring--" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
    /**
     * Saves one action point, then in order its history, its WBS detail when wbs_id is not "0",
     * its users and its notifications.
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
            // The action point row is written first, so it exists even when a later nested key is
            // missing. "history", "user" and "notification" are each required, and the first
            // absent one ends the method.
            db.replace("action_point", null, values);
            insertData_action_history_multiple(object.getJSONArray("history"));
            // As in insertData_meeting, wbs_id is read here without a has() check. An absent key
            // throws, so the user and notification steps are skipped.
            if(!object.getString("wbs_id").equalsIgnoreCase("0"))
            {
                insertdata_wbs_data(object.getJSONObject("wbs_detail"));
            }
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
     * Per-item errors are caught inside insertData_action_history, so only an element that is not
     * a JSON object stops this loop. Rows written before it remain.
     */
    public void insertData_action_history_multiple(JSONArray object) {
        try {
            for (int i = 0; i < object.length(); i++) {
                insertData_action_history(object.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * History rows default their id, user_id and action_id to "0" rather than "". The text columns
     * still default to "".
     */
    public void insertData_action_history(JSONObject object) {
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
            // Each history entry is its own write with its own open and close, so a failure in one
            // entry leaves the others untouched.
            db.replace("action_history", null, values);
        } catch (Exception e) {
            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
    /**
     * Each WBS user is written separately. A bad entry is caught inside insertData_wbs_user, and
     * only a non-object element ends the loop.
     */
    public void insertData_wbs_user_multiple(JSONArray object) {
        try {
            for (int i = 0; i < object.length(); i++) {
                insertData_wbs_user(object.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Missing id, wbs_id and user_id become "0", and the remaining columns become "". The row goes
     * to wbs_user through replace, so a clashing key overwrites the stored row.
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
     * Same loop rule as the other list helpers: per-item errors are caught in
     * insertData_action_user, and a non-object element stops the remaining items.
     */
    public void insertData_action_user_multiple(JSONArray object) {
        try {
            for (int i = 0; i < object.length(); i++) {
                insertData_action_user(object.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same columns and defaults as an action history row, plus action_status,
     * approved_status and reason, all defaulting to "". The row is written to action_user.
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
            db.replace("action_user", null, values);
        } catch (Exception e) {
            Log.d("test--", "error insertData_action_history table --" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


}
