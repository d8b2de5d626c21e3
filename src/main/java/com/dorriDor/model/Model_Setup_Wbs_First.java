package com.dorriDor.model;

/**
 * One WBS plan: id, owner, name, dates and status. Fields are public, as callers read them
 * directly; wbs_name stays null until a row is found.
 */
public class Model_Setup_Wbs_First {
    public String id;
    public String user_id;
    public String wbs_name;
    public String start_date;
    public String end_date;
    public int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWbs_name() {
        return wbs_name;
    }

    public void setWbs_name(String wbs_name) {
        this.wbs_name = wbs_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
