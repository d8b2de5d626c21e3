/*
 * Public-field record of one meeting, its recurrence settings, snooze data and member list, with
 * int constants naming progress and recurrence codes. The constants are plain ints, so no field is
 * limited to them, and an unset int field reads 0, which matches none of the defined codes.
 * Members appear twice, as the org.json meeting_users array and as meetingMemberses_list, and
 * nothing keeps the two in step.
 */
package com.dorriDor.offlineData.model;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class Model_TLI_Meeting {
    /**
     * Progress codes run from 1 to 5 with no 0, so a default-constructed record can be told apart
     * from any set status.
     */
    public static final int MEETING_PROGRESS_STATUS_PLANNED = 1;
    public static final int MEETING_PROGRESS_STATUS_CANNCELED = 2;
    public static final int MEETING_PROGRESS_STATUS_ONGOING = 3;
    public static final int MEETING_PROGRESS_STATUS_FINISHED = 4;
    public static final int MEETING_PROGRESS_STATUS_NONPERFORMED = 5;

    public static final int MEETING_REOCCUR_ONETIME = 1;
    public static final int MEETING_REOCCUR_DAILY = 2;
    public static final int MEETING_REOCCUR_WEEKLY = 3;
    public static final int MEETING_REOCCUR_MONTHLY = 4;

    public int id;

    public String meeting_user_id;

    public String meeting_group_id;

    public int created_by;

    public String created_by_name;

    public int wbs_id;

    public String wbs_name;

    public String meeting_name;

    public int meeting_type;

    public String client;

    public int parent_id;

    public int responsible_user_id;

    public String responsible_user_name;

    public String agenda;

    public String date;

    public String month;

    public String month_date;

    public String start_time;

    public String end_time;

    public int reoccurring_type;

    public int reoccurring_day;

    public int reoccurring_weekday;

    public int check_availability;

    public Date start_datetime;

    public Date end_datetime;

    public JSONArray meeting_users;

    public int origin_source;

    public int snooze;

    public String snooze_reason;

    public int meeting_reoccurring_status;

    public int meeting_reoccurring_id;

    public int meeting_reoccurring_sno;

    public int status;

    public String cancel_reason;

    public int status_type;

    public int meeting_progress_staus;

    public int snooze_time;


    /**
     * Static, so entries are created with new Model_TLI_Meeting.MeetingMembers() without any outer
     * meeting instance.
     */
    static public class MeetingMembers {
        public int user_id;
        public String name;
        public int availability;
        public String decline_reason;
    }

    public List<MeetingMembers> meetingMemberses_list;
}
