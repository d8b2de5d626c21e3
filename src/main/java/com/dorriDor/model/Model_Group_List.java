/*
 * Mirrors one groups table row in public fields. Each field has a setter, but only id and group
 * name have getters, so other fields are read directly.
 */
package com.dorriDor.model;

/**
 * One row of the groups table. Fields are public, as callers read them directly.
 */
public class Model_Group_List {
    public int id;
    /**
     * users holds the whole member set as one string; this class does not split it.
     */
    public String users;
    public String group_name;
    public int org_id;
    /**
     * The created and updated times and the user references are plain ints, and no conversion is
     * done here.
     */
    public int created_at;
    public int created_by;
    public int updated_at;
    public int updated_by;
    public int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setUpdated_by(int updated_by) {
        this.updated_by = updated_by;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
