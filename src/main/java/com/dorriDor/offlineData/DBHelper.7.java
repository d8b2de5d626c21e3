package com.dorriDor.offlineData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.offlineData.model.Model_All_Action_Point_Details;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.offlineData.model.Model_Wbs_Category_Data;
import com.dorriDor.utills.AppUtills;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Read-only queries over the local action_point, users, wbs and meeting tables. Each method opens
 * the database itself and closes it in its finally block, so no handle outlives a call.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Shared by every reader below. Stored deadline and meeting times must be text in this
     * pattern, or parsing a row throws.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Builds the action point query from the flags. When filterAssignedByAll is set, meetingId
     * only decides whether the wbs filter further down is added. Otherwise it also picks between
     * the two join variants.
     */
    public List<Model_TLI_Action> get_all_dependent_action_point_details_wbs(int meetingId, int wbsId, String startDate, String endDate, boolean previewPending, boolean groupMeeting, boolean filterAssignedByAll) {
        String selectQuery = "";

        Application_Algn.getSharedPreferences().getString("id", "");

        if (filterAssignedByAll) {
            selectQuery = "select action_point.*, users.name,wbs.wbs_name, wbs.start_date,wbs.end_date  " +
                    "from action_point " +
                    "inner join users on action_point.action_assigned_by = users.id " +
                    "inner join wbs on action_point.wbs_id=wbs.id  " +
                    " " +
                    "where (" +
                    "action_point.action_assigned_to != '0' ) ";

        } else {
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




        // Both 0 and -1 take this path. A wbsId of -1 means any action point tied to a wbs, and
        // any other value restricts to that exact wbs.
        if (meetingId == 0 || meetingId == -1 ){
            if (wbsId == -1)
                selectQuery = selectQuery + " and  action_point.wbs_id !='0' ";
            else
                selectQuery = selectQuery + " and  action_point.wbs_id ='" + wbsId + "' ";
        }


        // If either bound is empty, no date range is applied and every matching row comes back
        // ordered by deadline.
        if ("".equals(startDate) || "".equals(endDate)) {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            mMonth = mMonth + 1;
            String mMonthStr = mMonth < 10 ? ("0" + mMonth) : (mMonth + "");
            String mDayStr = mDay < 10 ? ("0" + mDay) : (mDay + "");

            String dateString = (mYear + "-" + mMonthStr + "-" + mDayStr);

            // ORDER BY must stay the last clause, so every condition has to be appended before
            // this line.
            selectQuery = selectQuery + "" + "ORDER BY deadline ASC";


        } else {


            // Incoming bounds are dd/MM/yyyy. They are rewritten as yyyy-MM-dd because deadlines
            // are compared as text, and only year-first, zero-padded strings order the same way as
            // the dates.
            String sourceFormat = "dd/MM/yyyy";
            String desiredFormat = "yyyy-MM-dd";
            // A fixed locale keeps parsing independent of the device's language settings.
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

            // A bound that did not parse leaves its Date null. Formatting it then throws outside
            // the try, so the exception reaches the caller instead of returning an empty list.
            String targetStartDate = desiredDateFormat.format(sourceStartDate);
            String targetEndDate = desiredDateFormat.format(sourceEndDate);


            String conditionQuery = "";
            if (previewPending == true) {
                // The range covers whole days: from 00:00:00 on the start day to 23:59:59 on the
                // end day. Preview mode also pulls in rows with status '0' whose deadline falls
                // before the end day begins, even if that is earlier than the start day.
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

        List<Model_TLI_Action> model_tli_notification_details_list = new ArrayList<Model_TLI_Action>();

        // Closed in the finally block below. A caller must not keep using a database object across
        // calls to this class.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
            // Any exception inside this try, including a deadline that does not parse, ends the
            // loop. Rows collected up to that point are still returned.
            cursor = db.rawQuery(selectQuery, null);


            if (AppUtills.showLogs) Log.e("Alex Meeting data", "Data");
            ArrayList<Integer> meetingIDs = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    Model_TLI_Action model_tli_notification_details_object = new Model_TLI_Action();


                    // Fields are read by position. Indices up to 10 follow action_point's column
                    // order, and the joined columns come after them. Adding or reordering a column
                    // in action_point shifts every index here.
                    model_tli_notification_details_object.id = cursor.getInt(0);
                    model_tli_notification_details_object.origin_source = cursor.getInt(1);
                    model_tli_notification_details_object.meeting_id = cursor.getInt(2);
                    model_tli_notification_details_object.wbs_id = cursor.getInt(3);
                    model_tli_notification_details_object.reoccurring = cursor.getInt(4);
                    model_tli_notification_details_object.parent_id = cursor.getInt(5);
                    model_tli_notification_details_object.action = cursor.getString(6);
                    model_tli_notification_details_object.deadline = dateFormat.parse(cursor.getString(8));

                    model_tli_notification_details_object.action_assigned_to = cursor.getInt(7);
                    model_tli_notification_details_object.action_assigned_by = cursor.getInt(9);
                    model_tli_notification_details_object.status = cursor.getInt(10);
                    model_tli_notification_details_object.action_assigned_to_name = cursor.getString(11);

                    // Rows arrive in deadline order, so grouping keeps only the first,
                    // earliest-deadline row of each meeting_id and drops the rest.
                    if (groupMeeting) {
                        if (!meetingIDs.contains(model_tli_notification_details_object.meeting_id)) {
                            meetingIDs.add(model_tli_notification_details_object.meeting_id);
                            model_tli_notification_details_list.add(model_tli_notification_details_object);
                        }
                    } else {
                        model_tli_notification_details_list.add(model_tli_notification_details_object);
                    }

                } while (cursor.moveToNext());
            }


        } catch (final Exception e) {
            e.printStackTrace();

        } finally {
            // The cursor stays null when rawQuery itself threw, hence the check before closing.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return model_tli_notification_details_list;
    }

    /**
     * Returns "" when no user has this id. If several rows match, the last one read wins.
     */
    public String get_user_name(int user_id) {


        String str_name = "";

        String selectQuery = "";

        selectQuery = "SELECT name" + " FROM " + "users";


        selectQuery = selectQuery
                + " WHERE id='" + user_id + "'";

        Log.d("datat", selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
            if (AppUtills.showLogs) Log.e("cursor_size --> ", "" + cursor.getCount());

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
     * Returns "" when no user row exists. Otherwise builds the image path from the base URL, the
     * user id and the profile_image column, which is the third selected column.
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
     * Always returns an object. When no action point has this id, it is a fresh Model_TLI_Action
     * with default field values, so callers cannot tell "missing" from a null result.
     */
    public Model_TLI_Action get_action_point_details(int action_point_Id) {

        Model_TLI_Action model_tli_notification_details_object = new Model_TLI_Action();

        String selectQuery = "";


        // The outer join keeps action points that have no meeting. For those rows the meeting
        // columns are null, which is why they are read only when meeting_id is non-zero.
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


                    model_tli_notification_details_object.id = cursor.getInt(0);
                    model_tli_notification_details_object.origin_source = cursor.getInt(1);
                    model_tli_notification_details_object.meeting_id = cursor.getInt(2);
                    model_tli_notification_details_object.wbs_id = cursor.getInt(3);
                    model_tli_notification_details_object.reoccurring = cursor.getInt(4);
                    model_tli_notification_details_object.parent_id = cursor.getInt(5);
                    model_tli_notification_details_object.action = cursor.getString(6);
                    model_tli_notification_details_object.deadline = dateFormat.parse(cursor.getString(8));

                    model_tli_notification_details_object.action_assigned_to = cursor.getInt(7);
                    model_tli_notification_details_object.action_assigned_by = cursor.getInt(9);
                    model_tli_notification_details_object.status = cursor.getInt(10);
                    model_tli_notification_details_object.action_assigned_to_name = cursor.getString(11);
                    // Looks up the assigner's name through a separate query, by the same user id
                    // that column 9 holds.
                    model_tli_notification_details_object.action_assigned_by_name = get_user_name(cursor.getInt(9));
                    model_tli_notification_details_object.action_group_id = cursor.getString(11);
                    model_tli_notification_details_object.action_user_id = cursor.getString(12);

                    model_tli_notification_details_object.created_by_behalf_of = cursor.getString(13);
                    model_tli_notification_details_object.updated_by_behalf_of = cursor.getString(14);
                    model_tli_notification_details_object.behalf_of_status = cursor.getInt(15);
                    model_tli_notification_details_object.ad_completion = cursor.getInt(16);
                    model_tli_notification_details_object.status_for_all = cursor.getInt(17);

                    // A meeting_id of 0 means the action point has no meeting, so the meeting
                    // fields keep their defaults.
                    if (model_tli_notification_details_object.meeting_id != 0) {
                        model_tli_notification_details_object.meeting_name = cursor.getString(14);
                        model_tli_notification_details_object.meeting_start_datetime = dateFormat.parse(cursor.getString(15));
                        model_tli_notification_details_object.meeting_end_datetime = dateFormat.parse(cursor.getString(15));
                        model_tli_notification_details_object.meeting_type = cursor.getInt(15);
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

        return model_tli_notification_details_object;


    }

    /**
     * Returns every action_point row, whatever the arguments. Each row is mapped into the model by
     * column position.
     */
    public List<Model_All_Action_Point_Details> get_all_action_point_details_list(String selectQuery_1, int limit) {

        List<Model_All_Action_Point_Details> model_all_action_point_details_list = new ArrayList<Model_All_Action_Point_Details>();
        String selectQuery = "SELECT  * FROM action_point";
        if (selectQuery_1.equalsIgnoreCase("Setup_action")) {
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


            // An empty table yields an empty list, never null.
            if (cursor.moveToFirst()) {
                do {

                    model_all_action_point_details_object = new Model_All_Action_Point_Details();
                    model_all_action_point_details_object.setId(cursor.getString(0));
                    model_all_action_point_details_object.setAction_point_id(cursor.getString(0));//Actually Id column in db
                    model_all_action_point_details_object.setParent_id(cursor.getString(5));
                    model_all_action_point_details_object.setMeeting_id(cursor.getString(2));

                    model_all_action_point_details_object.setWbs_category_id(cursor.getString(9));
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
     * Only wbs rows with status 1 are returned, newest start_date first. The setters rely on the
     * table's first six columns being id, user_id, wbs_name, start_date, end_date and status, in
     * that order.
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
            // On failure, the rows read before the exception are returned and the error is only
            // printed.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return wbs_category_data_list;
    }
}
