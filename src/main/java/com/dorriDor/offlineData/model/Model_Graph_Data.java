/*
 * Holds a set of meeting and action-point counts as Strings, one per private field, each read and
 * written through a plain get and set pair with no parsing or checks. Nothing here totals or
 * cross-checks the counts, so TotalActionPoint need not agree with ActionPointCompelete, nor
 * Meeting with the per-type meeting totals. A caller that plots or adds them must convert each
 * value, for example with Integer.parseInt, and handle null for any field never set, since
 * Integer.parseInt(null) throws NumberFormatException.
 */
package com.dorriDor.offlineData.model;

public class Model_Graph_Data {
    private String Meeting;
    private String MeetingCancel;
    private String MeetingAttend;
    private String TotalGeneralMeeting;
    private String TotalCustomerMeeting;
    private String TotalTeamReviewMeeting;
    private String TotalMeetingType;
    private String MeetingSnooze;
    private String TotalActionPoint;
    private String ActionPointCompelete;

    public String getMeeting() {
        return Meeting;
    }

    public void setMeeting(String meeting) {
        Meeting = meeting;
    }

    public String getMeetingCancel() {
        return MeetingCancel;
    }

    public void setMeetingCancel(String meetingCancel) {
        MeetingCancel = meetingCancel;
    }

    public String getMeetingAttend() {
        return MeetingAttend;
    }

    public void setMeetingAttend(String meetingAttend) {
        MeetingAttend = meetingAttend;
    }

    public String getTotalMeetingType() {
        return TotalMeetingType;
    }

    public void setTotalMeetingType(String totalMeetingType) {
        TotalMeetingType = totalMeetingType;
    }

    public String getTotalGeneralMeeting() {
        return TotalGeneralMeeting;
    }

    public void setTotalGeneralMeeting(String totalGeneralMeeting) {
        TotalGeneralMeeting = totalGeneralMeeting;
    }

    public String getTotalCustomerMeeting() {
        return TotalCustomerMeeting;
    }

    public void setTotalCustomerMeeting(String totalCustomerMeeting) {
        TotalCustomerMeeting = totalCustomerMeeting;
    }

    public String getTotalTeamReviewMeeting() {
        return TotalTeamReviewMeeting;
    }

    public void setTotalTeamReviewMeeting(String totalTeamReviewMeeting) {
        TotalTeamReviewMeeting = totalTeamReviewMeeting;
    }

    public String getMeetingSnooze() {
        return MeetingSnooze;
    }

    public void setMeetingSnooze(String meetingSnooze) {
        MeetingSnooze = meetingSnooze;
    }

    public String getTotalActionPoint() {
        return TotalActionPoint;
    }

    public void setTotalActionPoint(String totalActionPoint) {
        TotalActionPoint = totalActionPoint;
    }

    /**
     * The accessor names follow the field's spelling exactly, so renaming the field's accessors
     * changes the public method names that callers use.
     */
    public String getActionPointCompelete() {
        return ActionPointCompelete;
    }

    public void setActionPointCompelete(String actionPointCompelete) {
        ActionPointCompelete = actionPointCompelete;
    }

}
