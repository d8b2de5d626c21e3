/*
 * Holds one row of action-point details joined with its meeting's fields, all kept as text, so
 * every value, including ids, flags and times, is a String that callers must parse themselves.
 * Each private field has a matching get and set pair that reads or overwrites it directly with no
 * checks, copying or conversion, so an unset field reads as null rather than an empty string or
 * zero. The class declares no constructor, so instances start empty and are filled by setter calls
 * in any order.
 */
package com.dorriDor.offlineData.model;

public class Model_All_Action_Point_Details {
    /**
     * Id and Action_point_id are separate fields; nothing here links them or keeps them equal, so
     * setting one leaves the other as it was.
     */
    private String Id;
    private String Meeting_id;
    private String Action_point_name;
    private String Reoccur;
    /**
     * Kept as text like every flag here, so a true or false test needs an explicit parse or string
     * comparison, and Integer.parseInt(null) throws NumberFormatException.
     */
    private String Is_completed;
    private String Deadline;
    private String Action_point_type;
    private String Parent_id;
    private String Meeting_name;
    private String Agenda;
    /**
     * Because this field is named Date, a bare Date in an expression inside this class, such as
     * Date.valueOf(...), resolves to this String field and not to a type under Java's
     * name-obscuring rule, so any date class used here must be fully qualified.
     */
    private String Date;
    private String Meeting_type;
    private String Name;
    /**
     * User_id, User_assigned, User_assigned_by, Responsible_user_id and Cancel_user_id are
     * independent strings; none is derived from another.
     */
    private String User_id;
    private String Wbs_category_id;
    /**
     * Start_time, End_time, Date, Day and Meeting_timestamp are stored separately, so changing one
     * does not update the others and no start-before-end order is enforced.
     */
    private String Start_time;
    private String End_time;
    private String Meeting_instance_id;
    private String User_assigned;
    private String Day;
    private String Action_point_id;
    private String Is_deleted;
    private String Client_name;
    private String User_assigned_by;
    private String User_assigned_name;
    private String Meeting_timestamp;
    private String Availability;
    private String Is_cancel;
    private String Username;
    private String Cancel_reason;
    private String Cancel_user_id;
    private String Responsible_user_id;

    /**
     * Returns the stored reference unchanged; null until setMeeting_timestamp is called.
     */
    public String getMeeting_timestamp() {
        return Meeting_timestamp;
    }

    /**
     * The parameter differs from the field only by letter case, so the bare assignment reaches the
     * field; a field renamed to match the parameter would turn this into a self-assignment that
     * leaves the field null.
     */
    public void setMeeting_timestamp(String meeting_timestamp) {
        Meeting_timestamp = meeting_timestamp;
    }

    public String getAction_point_id() {
        return Action_point_id;
    }

    public void setAction_point_id(String action_point_id) {
        Action_point_id = action_point_id;
    }

    public String getIs_deleted() {
        return Is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        Is_deleted = is_deleted;
    }

    public String getUser_assigned_by() {
        return User_assigned_by;
    }

    public void setUser_assigned_by(String user_assigned_by) {
        User_assigned_by = user_assigned_by;
    }

    public String getUser_assigned_name() {
        return User_assigned_name;
    }

    public void setUser_assigned_name(String user_assigned_name) {
        User_assigned_name = user_assigned_name;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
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

    public String getMeeting_id() {
        return Meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        Meeting_id = meeting_id;
    }

    public String getWbs_category_id() {
        return Wbs_category_id;
    }

    public void setWbs_category_id(String wbs_category_id) {
        Wbs_category_id = wbs_category_id;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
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

    public String getReoccur() {
        return Reoccur;
    }

    public void setReoccur(String reoccur) {
        Reoccur = reoccur;
    }

    public String getIs_completed() {
        return Is_completed;
    }

    public void setIs_completed(String is_completed) {
        Is_completed = is_completed;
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
     * Username, Name and User_assigned_name each have their own accessor, and none falls back to
     * another when it is null.
     */
    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getMeeting_type() {
        return Meeting_type;
    }

    public void setMeeting_type(String meeting_type) {
        Meeting_type = meeting_type;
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

    public String getAvailability() {
        return Availability;
    }

    public void setAvailability(String availability) {
        Availability = availability;
    }

    /**
     * Is_cancel, Cancel_reason and Cancel_user_id are set independently; setting one neither
     * clears nor requires the others.
     */
    public String getIs_cancel() {
        return Is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        Is_cancel = is_cancel;
    }

    public String getCancel_reason() {
        return Cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        Cancel_reason = cancel_reason;
    }

    public String getCancel_user_id() {
        return Cancel_user_id;
    }

    /**
     * Accepts null or any text without validation, like every other setter in this class.
     */
    public void setCancel_user_id(String cancel_user_id) {
        Cancel_user_id = cancel_user_id;
    }


}
