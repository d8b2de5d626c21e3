/*
 * Plain mutable record of one remark on an action, with public fields and no methods; int fields
 * start at 0 and String fields at null.
 */
package com.dorriDor.offlineData.model;

public class Model_Action_Remark {
    public int id;
    public int user_id;
    public String user_name;
    public String user_remark;
    public String action;
    public String action_assigned_by;
    public String action_assigned_to;
    public String deadline;
    public int approved_status;
    public String reason;
    public int status;
    public String created_by;
    public String create_on;
    public int action_id;
    public int action_status;
}
