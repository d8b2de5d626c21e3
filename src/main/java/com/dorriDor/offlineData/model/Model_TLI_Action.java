/*
 * Public-field record of one action tied to a meeting, with no methods. Assignee and assigner ids
 * are ints but action_user_id is a String, so comparing them needs a conversion; unset ints read
 * 0, and the java.util.Date fields are mutable objects shared by reference.
 */
package com.dorriDor.offlineData.model;

import java.util.Date;

public class Model_TLI_Action {

    public int id;
    public int meeting_type;
    public int origin_source;
    public int meeting_id;
    public int wbs_id;

    public String action_user_id;

    public int action_assigned_to;

    public String action_group_id;

    public String action_assigned_to_name;

    public int action_assigned_by;

    public String updated_by_behalf_of;

    public String created_by_behalf_of;

    public String action_assigned_by_name;

    public String meeting_name;

    public Date meeting_start_datetime;

    public Date meeting_end_datetime;

    public String action;

    public Date deadline;

    public int parent_id;

    public int reoccurring;

    public int status;

    public int ad_completion;

    public int behalf_of_status;

    public int status_for_all;

}
