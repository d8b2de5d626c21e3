/*
 * Carries one meeting row, including action-point, recurrence, snooze and availability data, as
 * text: all 49 private fields are Strings, each with a get and set pair that stores or returns the
 * reference unchanged. Counts, flags, ids and times are never parsed here, so callers convert them
 * and must handle null for any field never set. Several fields describe the same moment in
 * different forms, such as Date, Day, Start_time, Start_datetime, StartTimestamp and
 * Meeting_timestamp, and the class does not keep them consistent. Instances start empty and are
 * filled by setters in any order.
 */
package com.dorriDor.offlineData.model;

public class Model_Meetings_Data {

    /**
     * Id, Meeting_id, Meeting_instance_id and Previous_meeting_id are independent strings; setting
     * one never updates or checks another.
     */
    private String Id;
    private String Meeting_id;
    private String Previous_meeting_id;
    private String Action_point_name;
    private String Reoccur;
    private String Is_deleted;
    private String Deadline;
    private String Action_point_type;
    private String Parent_id;
    private String Meeting_name;
    private String Agenda;
    /**
     * Kept as a String; Integer.parseInt turns "0" into 0 but throws NumberFormatException for an
     * empty string or null, so a caller summing counts must guard both cases.
     */
    private String Action_count;
    /**
     * Because this field is named Date, a bare Date in an expression inside this class resolves to
     * this String field rather than a type under Java's obscuring rule, so any date class used
     * here must be fully qualified.
     */
    private String Date;
    private String Meeting_type;
    private String Name;
    private String Update_deadline;
    private String User_id;
    private String Wbs_category_id;
    private String Start_time;
    private String End_time;
    private String Meeting_instance_id;
    private String User_assigned;
    private String Day;
    private String Client_name;
    private String Cancel_user_id;
    private String Meeting_timestamp;
    private String Availability;
    private String Is_cancel;
    /**
     * A single String rather than a list, so any member entries inside it must be parsed by the
     * caller; setting it does not touch Availability or Check_availability.
     */
    private String Meeting_members_array;
    /**
     * Agenda_html and Agenda are stored separately; neither is produced from the other, so a
     * change to one leaves the other stale.
     */
    private String Agenda_html;
    private String Responsible_user_id;
    private String Responsible_user_name;
    private String Update_date;
    private String Update_month;
    private String Actual_start_time;
    private String Actual_end_time;
    /**
     * Sorting on this text with compareTo orders by characters, which matches numeric or time
     * order only when every value has the same fixed width: "9" sorts after "10" because '9' is
     * greater than '1'.
     */
    private String Date_for_sorting;
    /**
     * Held apart from Snooze and Snooze_time; nothing here sums snooze times into this total.
     */
    private String TotalsnoozeTimeMeeting;
    private String Is_old;
    private String Meeting_reoccurring_sno;
    private String Meeting_reoccurring_id;
    private String Wbs_id;
    private String Origin_source;
    private String Check_availability;
    private String Start_datetime;
    private String End_datetime;
    /**
     * StartTimestamp, Start_datetime and Meeting_timestamp are three separate fields, each with
     * its own accessor pair.
     */
    private String StartTimestamp;
    private String Snooze;
    private String Snooze_time;

    /**
     * Returns StartTimestamp, not Meeting_timestamp; the two getters differ in naming style, so
     * callers must pick by exact method name.
     */
    public String getStartTimestamp() {
        return StartTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        StartTimestamp = startTimestamp;
    }

    public String getMeeting_timestamp() {
        return Meeting_timestamp;
    }

    public void setMeeting_timestamp(String meeting_timestamp) {
        Meeting_timestamp = meeting_timestamp;
    }

    public String getPrevious_meeting_id() {
        return Previous_meeting_id;
    }

    public void setPrevious_meeting_id(String previous_meeting_id) {
        Previous_meeting_id = previous_meeting_id;
    }

    public String getAction_count() {
        return Action_count;
    }

    public void setAction_count(String action_count) {
        Action_count = action_count;
    }

    public String getIs_deleted() {
        return Is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        Is_deleted = is_deleted;
    }

    public String getCancel_user_id() {
        return Cancel_user_id;
    }

    public void setCancel_user_id(String cancel_user_id) {
        Cancel_user_id = cancel_user_id;
    }

    public String getMeeting_id() {
        return Meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        Meeting_id = meeting_id;
    }

    public String getMeeting_instance_id() {
        return Meeting_instance_id;
    }

    public void setMeeting_instance_id(String meeting_instance_id) {
        Meeting_instance_id = meeting_instance_id;
    }

    public String getAction_point_name() {
        return Action_point_name;
    }

    public void setAction_point_name(String action_point_name) {
        Action_point_name = action_point_name;
    }

    public String getUser_assigned() {
        return User_assigned;
    }

    public void setUser_assigned(String user_assigned) {
        User_assigned = user_assigned;
    }

    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public String getAction_point_type() {
        return Action_point_type;
    }

    public void setAction_point_type(String action_point_type) {
        Action_point_type = action_point_type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Update_deadline is independent of Deadline; setting it leaves getDeadline returning the
     * earlier value.
     */
    public String getUpdate_deadline() {
        return Update_deadline;
    }

    public void setUpdate_deadline(String update_deadline) {
        Update_deadline = update_deadline;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getParent_id() {
        return Parent_id;
    }

    public void setParent_id(String parent_id) {
        Parent_id = parent_id;
    }

    public String getWbs_category_id() {
        return Wbs_category_id;
    }

    public void setWbs_category_id(String wbs_category_id) {
        Wbs_category_id = wbs_category_id;
    }

    public String getMeeting_type() {
        return Meeting_type;
    }

    public void setMeeting_type(String meeting_type) {
        Meeting_type = meeting_type;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getClient_name() {
        return Client_name;
    }

    public void setClient_name(String client_name) {
        Client_name = client_name;
    }

    public String getMeeting_name() {
        return Meeting_name;
    }

    public void setMeeting_name(String meeting_name) {
        Meeting_name = meeting_name;
    }

    public String getResponsible_user_id() {
        return Responsible_user_id;
    }

    public void setResponsible_user_id(String responsible_user_id) {
        Responsible_user_id = responsible_user_id;
    }

    public String getAgenda() {
        return Agenda;
    }

    public void setAgenda(String agenda) {
        Agenda = agenda;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getStart_time() {
        return Start_time;
    }

    public void setStart_time(String start_time) {
        Start_time = start_time;
    }

    public String getEnd_time() {
        return End_time;
    }

    public void setEnd_time(String end_time) {
        End_time = end_time;
    }

    public String getReoccur() {
        return Reoccur;
    }

    public void setReoccur(String reoccur) {
        Reoccur = reoccur;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getAvailability() {
        return Availability;
    }

    public void setAvailability(String availability) {
        Availability = availability;
    }

    public String getIs_cancel() {
        return Is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        Is_cancel = is_cancel;
    }

    public String getUpdate_date() {
        return Update_date;
    }

    public void setUpdate_date(String update_date) {
        Update_date = update_date;
    }

    public String getUpdate_month() {
        return Update_month;
    }

    public void setUpdate_month(String update_month) {
        Update_month = update_month;
    }

    /**
     * Returns the raw text exactly as stored; no splitting into members happens here.
     */
    public String getMeeting_members_array() {
        return Meeting_members_array;
    }

    public void setMeeting_members_array(String meeting_members_array) {
        Meeting_members_array = meeting_members_array;
    }

    public String getAgenda_html() {
        return Agenda_html;
    }

    public void setAgenda_html(String agenda_html) {
        Agenda_html = agenda_html;
    }

    public String getResponsible_user_name() {
        return Responsible_user_name;
    }

    public void setResponsible_user_name(String responsible_user_name) {
        Responsible_user_name = responsible_user_name;
    }

    public String getActual_start_time() {
        return Actual_start_time;
    }

    public void setActual_start_time(String actual_start_time) {
        Actual_start_time = actual_start_time;
    }

    public String getActual_end_time() {
        return Actual_end_time;
    }

    public void setActual_end_time(String actual_end_time) {
        Actual_end_time = actual_end_time;
    }

    public String getTotalsnoozeTimeMeeting() {
        return TotalsnoozeTimeMeeting;
    }

    public void setTotalsnoozeTimeMeeting(String totalsnoozeTimeMeeting) {
        TotalsnoozeTimeMeeting = totalsnoozeTimeMeeting;
    }

    /**
     * Returns the stored text as is; any ordering built on it is character order, as described at
     * the field.
     */
    public String getDate_for_sorting() {
        return Date_for_sorting;
    }

    public void setDate_for_sorting(String date_for_sorting) {
        Date_for_sorting = date_for_sorting;
    }

    public String getIs_old() {
        return Is_old;
    }

    public void setIs_old(String is_old) {
        Is_old = is_old;
    }

    public String getMeeting_reoccurring_sno() {
        return Meeting_reoccurring_sno;
    }

    public void setMeeting_reoccurring_sno(String meeting_reoccurring_sno) {
        Meeting_reoccurring_sno = meeting_reoccurring_sno;
    }


    /**
     * The this prefix used by the setters from here on is not needed while field and parameter
     * differ in case, but it keeps the assignment correct if the names are ever made identical.
     */
    public void setMeeting_reoccurring_id(String meeting_reoccurring_id) {
        this.Meeting_reoccurring_id = meeting_reoccurring_id;
    }

    /**
     * Meeting_reoccurring_id and Meeting_reoccurring_sno are held apart; neither is derived from
     * the other or from Reoccur.
     */
    public String getMeeting_reoccurring_id() {
        return Meeting_reoccurring_id;
    }

    public void setOrigin_source(String origin_source) {
        this.Origin_source = origin_source;
    }

    public String getOrigin_source() {
        return Origin_source;
    }

    public void setWbs_id(String wbs_id) {
        this.Wbs_id = wbs_id;
    }

    public String getWbs_id() {
        return Wbs_id;
    }

    /**
     * Check_availability and Availability are separate strings; setting one leaves the other
     * untouched.
     */
    public void setCheck_availability(String check_availability) {
        this.Check_availability = check_availability;
    }

    public String getCheck_availability() {
        return Check_availability;
    }

    /**
     * No check ties Start_datetime to End_datetime, so a start later than the end is stored as
     * given.
     */
    public void setStart_datetime(String start_datetime) {
        this.Start_datetime = start_datetime;
    }

    public String getStart_datetime() {
        return Start_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.End_datetime = end_datetime;
    }

    public String getEnd_datetime() {
        return End_datetime;
    }

    /**
     * Snooze, Snooze_time and TotalsnoozeTimeMeeting are written independently; setting this one
     * does not change the other two.
     */
    public void setSnooze(String snooze) {
        this.Snooze = snooze;
    }

    public String getSnooze() {
        return Snooze;
    }

    /**
     * Stores the argument as given, including null or empty text, with no conversion to a number.
     */
    public void setSnooze_time(String snooze_time) {
        this.Snooze_time = snooze_time;
    }

    public String getSnooze_time() {
        return Snooze_time;
    }

}
