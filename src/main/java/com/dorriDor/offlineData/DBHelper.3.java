package com.dorriDor.offlineData;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.utills.AppUtills;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper
{

    public void insert_login_details(JSONArray jsonArray)
    {
        // the array holds passwords, so only its size is logged
        Log.d("test--", "enter in insert_login_details " + jsonArray.length());

        SQLiteDatabase db = getWritableDatabase();

        ContentValues content_values = new ContentValues();

        if (jsonArray.length()>0)
        {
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
                        content_values.put("password", "" + object.getString("password"));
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

                    content_values.put("token_updated", "0");

                    if (object.has("sendbird_app_id")) {
                        content_values.put("sendbird_app_id", "" + object.getString("sendbird_app_id"));
                    } else {
                        content_values.put("sendbird_app_id", "");
                    }

                    // only the column names are logged, the values hold the password
                    Log.d("test--", "content--" + content_values.keySet());

                    // Inserting Row
                    db.insert("user_login", null, content_values);

                } catch (Exception e)
                {
                    Log.d("test--", "exception in insert_login_details--" + e);
                    e.printStackTrace();
                }
                finally
                {
                    db.close();
                }
            }
        }
    }

    public JSONObject select_login_details(String user_name, String password)
    {
        String row_count;
        JSONObject login_obj = new JSONObject();
        try
        {
            row_count = "" + getProfilesCount("user_login");
            Log.d("test--", "row count--" + row_count);

            if (Integer.parseInt(row_count)>0)
            {
                Log.d("test--", "row_count==" + row_count);

                SQLiteDatabase db = getWritableDatabase();

                // Select All Query
                String selectQuery = "SELECT  * FROM user_login WHERE user_name = ? AND " +
                                                     "password = ?";
                String[] selectionArgs = new String[]{String.valueOf(user_name), String.valueOf(password)};

                Log.d("test--", "enter in select_login_details " + selectQuery );

                Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

                try
                {
                    db = getWritableDatabase();
                    cursor = db.rawQuery(selectQuery, selectionArgs);

                    if (AppUtills.showLogs)
                        Log.e("cursor_size --> ", "" + cursor.getCount());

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

    public JSONObject get_login_details()
    {
        String row_count;
        JSONObject login_obj = new JSONObject();
        try
        {
            row_count = "" + getProfilesCount("user_login");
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
    public int getProfilesCount(String tablename)
    {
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

    public void insert_user_details(JSONArray jsonArray)
    {
        Log.d("test--", "enter in insert_user_details " + jsonArray);

        SQLiteDatabase db = getWritableDatabase();

        ContentValues content_values = new ContentValues();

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

    public void select_user_details()
    {
        Log.d("test--", "DBHelper enter in select_user_details--");
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String row_count;

        try
        {
            row_count = "" + getProfilesCount("users");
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

                Application_Algn.list_model_chat_list.clear();
                if (cursor.moveToFirst())
                {
                    do {
                        Model_Chat_list model_chat_list = new Model_Chat_list();

                        model_chat_list.setId(cursor.getString(0));
                        model_chat_list.setName(cursor.getString(1));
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

    public void select_group_detail()
    {
        Log.d("test--", "DBHelper enter in select_group_details--");
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String row_count;

        try {

            row_count = "" + getProfilesCount("groups");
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

                Application_Algn.list_model_group_list.clear();
                if (cursor.moveToFirst()) {
                    do {

                        Model_Group_List group_list=new Model_Group_List();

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

    public void insertdata_wbs_data(JSONObject object)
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

            JSONArray jsonObjectUser_wbs_list=object.getJSONArray("users");

            insertData_wbs_user_multiple(jsonObjectUser_wbs_list);


            JSONArray jsonObjectNotification=object.getJSONArray("notification");

            insertData_wbs_user_notification(jsonObjectNotification);


        } catch (Exception e) {
            Log.d("test--", "exception in insert wbs--" + e);
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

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
}
