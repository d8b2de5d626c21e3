package com.dorriDor.model;

/**
 * One member of a group, as stored in the group user table. Public fields, like Model_Wbs_User_List.
 */
public class Model_Group_Users {

    public int id;
    public int group_id;
    public int user_id;
    public String username;
    public String email;
    public String name;

    public int org_id;
    public int created_at;
    public int created_by;
    public int updated_at;
    public int updated_by;
    public int status;

    public int getUser_id() {
        return user_id;
    }
}
