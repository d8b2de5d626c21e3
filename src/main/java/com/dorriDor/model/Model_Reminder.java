package com.dorriDor.model;

/**
 * One reminder of the user: its text, the module it points to (type, sub type, id) and its day
 * ("yyyy-MM-dd"). temp_date is "true" on the first reminder of a day, where the list shows the
 * date header.
 */
public class Model_Reminder {
    private int id;
    private int user_id;
    private String reminder_text;
    private int module_type;
    private int module_sub_type;
    private int module_id;
    private String date;
    private String remind_user;
    private String availability;
    private String temp_date = "false";

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getReminder_text() {
        return reminder_text;
    }

    public void setReminder_text(String reminder_text) {
        this.reminder_text = reminder_text;
    }

    public int getModule_type() {
        return module_type;
    }

    public void setModule_type(int module_type) {
        this.module_type = module_type;
    }

    public int getModule_sub_type() {
        return module_sub_type;
    }

    public void setModule_sub_type(int module_sub_type) {
        this.module_sub_type = module_sub_type;
    }

    public int getModule_id() {
        return module_id;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRemind_user(String remind_user) {
        this.remind_user = remind_user;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getTemp_date() {
        return temp_date;
    }

    public void setTemp_date(String temp_date) {
        this.temp_date = temp_date;
    }
}
