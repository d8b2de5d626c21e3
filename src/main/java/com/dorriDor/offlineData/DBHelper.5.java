package com.dorriDor.offlineData;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.utills.AppUtills;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local SQLite store for meeting and notification data. Every method opens the database itself and
 * closes it in its finally block, so no connection is kept between calls.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Stored meeting datetimes must be in this 24-hour pattern. The list and detail readers parse
     * columns 11 and 12 with it, and the range filter compares strings in this same shape.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // MEETING USER DETAILS TABLE
    public void insertData_meeting_user(JSONObject jsonObject) {

        // Stores one meeting_user row. Every column is always written, and a key missing from the
        // JSON is stored as an empty string, not NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = null;
            values = new ContentValues();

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

            // replace is INSERT OR REPLACE. A row clashing on a key or unique column is removed
            // and written again. Without such a constraint, every call adds a new row.
            db.replace("meeting_user", null, values);

        } catch (Exception e) {
            // Failures are only logged. The caller is not told that the row was not stored.
            Log.d("test--", "error in insert meeting user table --" + e);
            e.printStackTrace();
        } finally {
            // Closed on both success and failure. The next call opens the database again.
            db.close();
        }
    }

    // NOTIFICATION TABLE
    public void insertData_notification(Map<String, String> jsonObject) {

        // Map keys differ from column names: message goes to notification_text, module_type to
        // type, and module_sub_type to sub_type. An absent key gives null from get, so that column
        // is stored as NULL, unlike the JSON inserters, which store an empty string.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = null;
            values = new ContentValues();

            values.put("id", jsonObject.get("id"));
            values.put("title", jsonObject.get("title"));
            values.put("notification_text", jsonObject.get("message"));
            values.put("type", jsonObject.get("module_type"));
            values.put("sub_type", jsonObject.get("module_sub_type"));
            values.put("detail_id", jsonObject.get("detail_id"));
            values.put("genrated_on", jsonObject.get("genrated_on"));
            // Every insert or replace sets status back to "0", including when an existing id is
            // delivered again.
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

        // Stores one meeting_order row. As with meeting_user, missing JSON keys become empty
        // strings.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = null;
            values = new ContentValues();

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

        // Stores one meeting_complaint row. Missing JSON keys become empty strings.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = null;
            values = new ContentValues();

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

        // wbs_id -1 selects all work-breakdown ids. ">= 0" still leaves out rows whose wbs_id is
        // negative or NULL, because a comparison with NULL is never true.
        String wbs_select = "";
        if (wbs_id == -1) {
            wbs_select = " where wbs_id >= 0  ";
        } else {
            wbs_select = " where wbs_id ='" + wbs_id + "' ";
        }

        // The date range is applied only when both dates are non-empty. Input is day/month/year
        // and is rewritten year-month-day to match the stored text.
        if (!"".equals(start_date) && !"".equals(end_date)) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date date_start = null;
            Date date_end = null;
            try {
                date_start = inputFormat.parse(start_date);
                date_end = inputFormat.parse(end_date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String outputDateStr = outputFormat.format(date_start);
            String outputDateStr1 = outputFormat.format(date_end);

            // String comparison works as a time range only because this pattern is fixed-width and
            // goes from year down to second, so text order matches time order. Using 23:59:59 as
            // the upper bound makes the end day inclusive.
            wbs_select += " and start_datetime  >= '" + outputDateStr + " 00:00:00' AND start_datetime <= '" + outputDateStr1 + " 23:59:59' ";
            // The status filters are added only together with a date range. Without both dates,
            // meetings with status 0 or status_type 1 are listed too.
            wbs_select += " and meeting.status!=0";
            wbs_select += " and meeting.status_type!=1";
        }

        // The left outer join keeps meetings that have no matching wbs row. For those, wbs_name
        // comes back NULL. Results are ordered newest first.
        String TLI_TODAY_MET = "select meeting.*, wbs.wbs_name from " +
                "meeting left outer join wbs on meeting.wbs_id=wbs.id " +
                wbs_select +
                "   ORDER BY start_datetime DESC";

        SQLiteDatabase db = null;
        Cursor c = null;
        List<Model_TLI_Meeting> action_list_models = new ArrayList<Model_TLI_Meeting>();

        db = this.getWritableDatabase();
        try {

            c = db.rawQuery(TLI_TODAY_MET, null);

            if (AppUtills.showLogs) {
                Log.e("cursor_size --> ", "" + c.getCount());
            }
            // An empty result gives an empty list, never null.
            if (c.moveToFirst()) {

                do {
                    Model_TLI_Meeting meeting_models = new Model_TLI_Meeting();

                    // Column numbers follow the position of each column in meeting.*. Adding or
                    // reordering columns in the meeting table shifts every index read here and in
                    // get_meeting_details.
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

                    // For wbs_id 0, wbs_name is not read and keeps the model's default.
                    if (meeting_models.wbs_id != 0) meeting_models.wbs_name = c.getString(25);

                    SimpleDateFormat date_sdf = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat sdf_day = new SimpleDateFormat("E");
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    // Display strings use the default locale. A stored time of 14:05:00 becomes
                    // "02:05" followed by the locale's PM marker.
                    meeting_models.date = date_sdf.format(dateFormat.parse(c.getString(11)));
                    meeting_models.start_time = sdf.format(dateFormat.parse(c.getString(11)));
                    meeting_models.end_time = sdf.format(dateFormat.parse(c.getString(12)));

                    // Status 2 and 5 are copied through unchanged. Otherwise the result is 1
                    // before the start, 3 from the start up to but not including the end, and 4
                    // from the end on. When now equals the start exactly, compareTo returns 0, so
                    // the result is 3, not 1.
                    final Date currentTime = Calendar.getInstance().getTime();
                    if (meeting_models.status == 2) {
                        meeting_models.meeting_progress_staus = 2;
                    } else if (meeting_models.status == 5) {
                        meeting_models.meeting_progress_staus = 5;
                    } else if (currentTime.compareTo(meeting_models.start_datetime) < 0) {
                        meeting_models.meeting_progress_staus = 1;
                    } else if (currentTime.compareTo(meeting_models.end_datetime) < 0) {
                        meeting_models.meeting_progress_staus = 3;
                    } else {
                        meeting_models.meeting_progress_staus = 4;
                    }

                    // "dd-MMM" is split on the hyphen into day and month name. For example,
                    // "07-Mar" gives month_date "07" and month "Mar". The month name follows the
                    // default locale.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM");

                    Date date = null;
                    date = df.parse(c.getString(11));
                    String[] month_date_str = outputFormat.format(date).toString().split("-");
                    meeting_models.month_date = month_date_str[0];
                    meeting_models.month = month_date_str[1];
                    action_list_models.add(meeting_models);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            // Any exception, such as an unparsable datetime, ends the loop. Rows already added are
            // still returned, so the list can be shorter than the cursor.
            e.printStackTrace();
        } finally {

            // The cursor is null when the query itself threw.
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return action_list_models;
    }

    // MEETING DETIAILS
    public Model_TLI_Meeting get_meeting_details(int meeting_id) {

        // Reads one meeting by id, with the same positional columns as get_meeting_list plus
        // indexes 26 to 28.
        String TLI_TODAY_MET = "select meeting.*, wbs.wbs_name from " +
                "meeting left outer join wbs on meeting.wbs_id=wbs.id" +
                " where meeting.id='" + meeting_id + "'";

        SQLiteDatabase db = null;
        Cursor c = null;
        Model_TLI_Meeting meeting_models = new Model_TLI_Meeting();

        // If no row matches, a new empty model is returned, not null.
        db = this.getWritableDatabase();
        try {
            c = db.rawQuery(TLI_TODAY_MET, null);

            if (AppUtills.showLogs) {
                Log.e("cursor_size --> ", "" + c.getCount());
            }
            if (c.moveToFirst()) {

                int i = 0;
                // If several rows matched, each one overwrites the same model, so the last row
                // wins.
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
                    meeting_models.meeting_group_id = c.getString(26);
                    meeting_models.meeting_user_id = c.getString(27);
                    meeting_models.status_type = c.getInt(28);


                    if (meeting_models.wbs_id != 0) meeting_models.wbs_name = c.getString(25);

                    SimpleDateFormat date_sdf = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat sdf_day = new SimpleDateFormat("E");
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    meeting_models.date = date_sdf.format(dateFormat.parse(c.getString(11)));
                    meeting_models.start_time = sdf.format(dateFormat.parse(c.getString(11)));
                    meeting_models.end_time = sdf.format(dateFormat.parse(c.getString(12)));

                    final Date currentTime = Calendar.getInstance().getTime();
                    if (meeting_models.status == 2) {
                        meeting_models.meeting_progress_staus = 2;
                    } else if (meeting_models.status == 5) {
                        meeting_models.meeting_progress_staus = 5;
                    } else if (currentTime.compareTo(meeting_models.start_datetime) < 0) {
                        meeting_models.meeting_progress_staus = 1;
                    } else if (currentTime.compareTo(meeting_models.end_datetime) < 0) {
                        meeting_models.meeting_progress_staus = 3;
                    } else {
                        meeting_models.meeting_progress_staus = 4;
                    }

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM");

                    Date date = null;
                    date = df.parse(c.getString(11));
                    String[] month_date_str = outputFormat.format(date).toString().split("-");
                    meeting_models.month_date = month_date_str[0];
                    meeting_models.month = month_date_str[1];
                    meeting_models.created_by_name = get_user_name(meeting_models.created_by);
                    meeting_models.responsible_user_name = get_user_name(meeting_models.responsible_user_id);

                    // Members are looked up by the argument meeting_id, which equals
                    // meeting_models.id for the matched row.
                    meeting_models.meeting_users = select_meeting_user_details(meeting_id);

                    ArrayList<Model_TLI_Meeting.MeetingMembers> meetingMemberses_list = new ArrayList<>();
                    // user_id and name are set only when their keys are present. Otherwise the
                    // member keeps its defaults but is still added to the list.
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
            // After an exception, the model is returned with whatever fields were filled before
            // the failure.
            e.printStackTrace();
        } finally {

            if (c != null) {
                c.close();
            }
            db.close();
        }
        return meeting_models;
    }

}
