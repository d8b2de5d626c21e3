package com.dorriDor.offlineData;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.model.Model_Reminder;
import com.dorriDor.model.Model_TLI_Meeting_Users;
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

public class DBHelper extends SQLiteOpenHelper {

    // Get all meeting complaints
    /**
     * @param meeting_id
     * @return List<Model_TLI_Meeting_Complaint>.
     */
    public List<Model_TLI_Meeting_Complaint> get_meeting_complaint_list(int meeting_id) {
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
            startDateString = date_dateFormat.format(date);

            endDateString = date_dateFormat.format(end_date);
        } else {
            // No range given: last seven days up to today
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            endDateString = sdf1.format(c.getTime());
            c.add(Calendar.DAY_OF_YEAR, -7);
            startDateString = sdf1.format(c.getTime());
        }

        List<Model_Reminder> return_array = new ArrayList<>();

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
                    model_reminder.setUser_id(Integer.parseInt(Application_Algn.getSharedPreferences().getString("id", "")));
                    model_reminder.setReminder_text(cursor.getString(2));
                    model_reminder.setModule_type(cursor.getInt(3));
                    model_reminder.setModule_sub_type(cursor.getInt(4));
                    model_reminder.setModule_id(cursor.getInt(5));

                    // falls back to the raw stored value when the date cannot be parsed
                    try{
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
                    DateFormat date_dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = df.parse(cursor.getString(6));
                    String today = date_dateFormat.format(date);
                    model_reminder.setDate(today);
                    }catch(Exception e){
                        model_reminder.setDate(cursor.getString(6));
                        Log.d("test--", " exception in update date--" + e);
                        e.printStackTrace();
                    }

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
        }
        String startDateString = date_dateFormat.format(date);

        String endDateString = date_dateFormat.format(end_date);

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


    public List<Model_TLI_Meeting_Users> select_meeting_user_availability_details(int meeting_id) {

        ArrayList<Model_TLI_Meeting_Users> users_list = new ArrayList<Model_TLI_Meeting_Users>();
        String query;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        try {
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

    public  boolean update_login_password(String userid, String new_password){
        Log.d("test--", "enter in insert_login_details "+userid);
        boolean is_succesfull = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("password", new_password);
            db.update("user_login", values, "user_id" + "="+Integer.parseInt(userid), null);
            is_succesfull = true;
        } catch (Exception e) {
            Log.d("test--", "");
        }  finally {
            db.close();
        }
        return is_succesfull;
    }

}
