package com.dorriDor.model;

/**
 * One invitee of a meeting with the answer given: availability 0 to 3, the decline reason and the
 * snooze asked for.
 */
public class Model_TLI_Meeting_Users {

    public int meeting_user_id;
    public int meeting_id;
    public int user_id;
    public int availability;
    public String decline_resaon;
    public int snooze;
    public int snooze_time;
    public String snooze_reason;
    public int status;
    public String user_name;
}
