/*
 * Mutable record of public int fields linking a user_id to a wbs_id, with status and
 * created/updated values.
 */
package com.dorriDor.model;

public class Model_Wbs_User_List {

    public int id;
    public int user_id;
    public int wbs_id;
    public int status;

    public int created_at;
    public int created_by;
    public int updated_at;
    public int updated_by;
}
