/*
 * Holds one complaint record linked to a meeting and a user as Strings, each private field read
 * and written by a plain get and set pair with no checks; unset fields read null.
 */
package com.dorriDor.offlineData.model;

public class Model_TLI_Meeting_Complaint {
    private String Id;
    private String Meeting_id;
    private String User_id;
    private String reason;
    private String Root_cause;
    private String Complaint;
    private String Corrective_action;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMeeting_id() {
        return Meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        Meeting_id = meeting_id;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getReason() {
        return reason;
    }

    /**
     * The field reason is lowercase like its parameter, so the this prefix is required; a bare
     * reason = reason would assign the parameter to itself and leave the field null.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRoot_cause() {
        return Root_cause;
    }

    public void setRoot_cause(String root_cause) {
        Root_cause = root_cause;
    }

    public String getComplaint() {
        return Complaint;
    }

    public void setComplaint(String complaint) {
        Complaint = complaint;
    }

    public String getCorrective_action() {
        return Corrective_action;
    }

    public void setCorrective_action(String corrective_action) {
        Corrective_action = corrective_action;
    }
}
