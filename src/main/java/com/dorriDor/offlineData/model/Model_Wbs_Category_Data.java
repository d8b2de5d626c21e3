/*
 * Holds one wbs row as plain strings, filled field by field through setters, with no parsing or
 * checks on any value.
 */
package com.dorriDor.offlineData.model;

/**
 * One row of the wbs table with every value kept as a String. Nothing sets category_name, so it
 * reads null.
 */
public class Model_Wbs_Category_Data {
    /**
     * Every field starts null and stays null until its setter runs, so a reader must allow for
     * null in any of them. The dates are kept as the text they were given in, and turning them
     * into dates is left to whoever reads them.
     */
    private String Id;
    private String User_id;
    private String Wbs_name;
    private String Start_date;
    private String End_date;
    private String Status;
    private String Category_name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getWbs_name() {
        return Wbs_name;
    }

    public void setWbs_name(String wbs_name) {
        Wbs_name = wbs_name;
    }

    public String getStart_date() {
        return Start_date;
    }

    public void setStart_date(String start_date) {
        Start_date = start_date;
    }

    public String getEnd_date() {
        return End_date;
    }

    public void setEnd_date(String end_date) {
        End_date = end_date;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCategory_name() {
        return Category_name;
    }
}
