package com.dorriDor.offlineData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.utills.AppUtills;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every query here reads columns by position over "action_point.*" followed by the joined columns,
 * so adding, removing or reordering action_point columns shifts every index used below.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Shared by all methods to parse stored deadline and meeting times, so those columns must hold
     * "yyyy-MM-dd HH:mm:ss" text; any other shape throws inside the row loop.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns one {user_id, user_name} object per user who is active (status 1) and has an active
     * (status 1) membership in the given meeting. No rows or any error give an empty or partly
     * filled array, never null.
     */
    public JSONArray select_meeting_user_details(int meeting_id){
        JSONArray obj_jsonArray = new JSONArray();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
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
            // Each call opens and closes its own database handle, so no method here leaves one
            // open for a caller.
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
        String selectQuery = "";
        Cursor cursor = null;
        if (!"".equals(start_Date_string) && !"".equals(end_Date_string)) {
            DateFormat formatter;
            Date date=null, date1=null;
            formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            DateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // If either string fails to parse, its date stays null and the format call below
                // throws out of this method, because it sits outside this try.
                date = formatter.parse(start_Date_string);
                date1 = formatter.parse(end_Date_string);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            String start = formatter1.format(date);
            String end = formatter1.format(date1);
            // Deadlines are compared as text, which orders correctly only because "yyyy-MM-dd
            // HH:mm:ss" sorts the same way as time. Bounds of 00:00:00 and 23:59:59 include the
            // whole end day. This clause opens "((", and both branches below must close it or the
            // SQL will not parse.
            String and_action_deadline_month = " and ((deadline >= '" + start + " 00:00:00' AND deadline <= '" + end + " 23:59:59' )";
            selectQuery = "select action_point.*, users.name  from action_point inner join  users on action_point.action_assigned_by = users.id where  meeting_id ='0' and  wbs_id ='0' and action_point.status != '0' and action_point.status_for_all = '0' ";
            if (show_pending_action) {
                // The pending branch ORs in rows with status 0 and a deadline before the range
                // start.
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
            // The month is shifted to 1-based and zero-padded. For example, month 3 and day 7 give
            // "-03-07" to match the stored text.
            month = month+1;
            String present_deadline_date = year+"-"+(month < 10 ? "0" + month : "" + month)+"-"+(day < 10 ? "0" + day : "" + day);
            selectQuery = "select action_point.*, users.name  from action_point inner join  users on action_point.action_assigned_by = users.id where  meeting_id ='0' and  wbs_id ='0' and action_point.status != '0' and action_point.status_for_all = '0' ";
            // LIKE with the bare date matches any time on that day, because the stored deadline
            // also holds a time part.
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
                    // A parse failure here or a bad column jumps to the catch, which ends the
                    // loop. The list then returns only the rows read before the failing one.
                    model_tli_action.deadline = dateFormat.parse(cursor.getString(8));
                    model_tli_action.action_assigned_to = cursor.getInt(7);
                    model_tli_action.action_assigned_by = cursor.getInt(9);
                    model_tli_action.status = cursor.getInt(10);
                    model_tli_action.action_assigned_to_name = cursor.getString(11);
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
     * Same as the method above except that it selects rows with status_for_all '2' instead of '0'.
     */
    public List<Model_TLI_Action> get_all_indpendent_action_point_details_list1(String start_Date_string, String end_Date_string, boolean show_pending_action) {
        Application_Algn.getSharedPreferences().getString("id", "");
        String selectQuery = "";
        Cursor cursor = null;
        if (!"".equals(start_Date_string) && !"".equals(end_Date_string)) {
            DateFormat formatter;
            Date date=null, date1=null;
            formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            DateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");

            try {
                date = formatter.parse(start_Date_string);
                date1 = formatter.parse(end_Date_string);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            String start = formatter1.format(date);
            String end = formatter1.format(date1);
            String and_action_deadline_month = " and ((deadline >= '" + start + " 00:00:00' AND deadline <= '" + end + " 23:59:59' )";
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
                    model_tli_action.action_assigned_to_name = cursor.getString(11);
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
        String and_action_dependency = "";
        // The user id comes from the shared preference "id" and is compared as text against both
        // assignee columns.
        String userId = Application_Algn.getSharedPreferences().getString("id", "");
        if (isOverAll) {
            // The inner joins drop action points whose assigner has no users row or whose
            // meeting_id has no meeting row.
            and_action_dependency ="select action_point.*, users.name,meeting.meeting_name, meeting.start_datetime,meeting.end_datetime ,meeting.meeting_type from action_point inner join users on action_point.action_assigned_by = users.id inner join meeting on action_point.meeting_id=meeting.id   " + "where (action_point.action_assigned_to != '0' ) ";
        } else {
            and_action_dependency = "select action_point.*, users.name,meeting.meeting_name, meeting.start_datetime,meeting.end_datetime ,meeting.meeting_type from action_point inner join users on action_point.action_assigned_by = users.id inner join meeting on action_point.meeting_id=meeting.id   " + "where (action_point.action_assigned_to = '" + userId + "' or action_point.action_assigned_by = '" + userId + "') ";
        }
        String and_meeting_query = and_action_dependency;
        if (meeting_id == -1) {
            and_meeting_query += " and action_point.meeting_id !='0' ";
        } else {
            and_meeting_query += " and  action_point.meeting_id ='" + meeting_id + "' ";
        }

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
            Date date=null, date1=null;
            formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            DateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");

            try {
                 date = formatter.parse(start_Date_string);
                 date1 = formatter.parse(end_Date_string);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            String start = formatter1.format(date);
            String end = formatter1.format(date1);
            // The same text-ordered bounds apply as in the independent queries. ORDER BY is
            // appended after the parentheses are closed in either branch.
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
            int month_0 = now.get( Calendar.MONTH ); // 0 based
            int day = now.get( Calendar.DATE );
            month_0 = month_0+1;
            String present_deadline_date = year+"-"+(month_0 < 10 ? "0" + month_0 : "" + month_0)+"-"+(day < 10 ? "0" + day : "" + day);
            // The opening "((" here is closed in both branches below, before ORDER BY is added.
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
                    model_tli_action.deadline = dateFormat.parse(cursor.getString(8));
                    model_tli_action.action_assigned_to = cursor.getInt(7);
                    model_tli_action.action_assigned_by = cursor.getInt(9);
                    model_tli_action.status = cursor.getInt(10);
                    model_tli_action.action_assigned_to_name = cursor.getString(11);
                    // Meeting columns are read only for rows tied to a meeting. Rows with
                    // meeting_id 0 keep the model defaults for these fields.
                    if(model_tli_action.meeting_id!=0) {
                        model_tli_action.meeting_name = cursor.getString(14);
                        model_tli_action.meeting_start_datetime = dateFormat.parse(cursor.getString(15));
                        model_tli_action.meeting_end_datetime = dateFormat.parse(cursor.getString(16));
                        model_tli_action.meeting_type = cursor.getInt(17);
                    }

                    // Rows arrive in ascending deadline order, so grouping keeps the
                    // earliest-deadline action of each meeting and drops the rest.
                    if (group_by_meeting) {
                        // This is a linear list search, so grouping costs time proportional to
                        // rows × distinct meetings.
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
            // Errors are swallowed, so callers cannot tell a failed query from one with no
            // matches.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list_dependent_action_point;
    }

}
