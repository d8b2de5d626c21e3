/*
 * Packs a stored meeting, its picture and its member list into a Parcel, so a meeting can be
 * passed in a Bundle and rebuilt on the other side. writeToParcel writes the 49 inherited strings,
 * then the image, then the members as a typed list, and the Parcel constructor reads them back in
 * exactly that order. MeetingMembers is its own Parcelable, and its CREATOR rebuilds each member
 * inside that list.
 */
package com.dorriDor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorriDor.offlineData.model.Model_Meetings_Data;

import java.util.List;

/**
 * A meeting handed to the calendar or WBS editor in a Bundle: the stored meeting data, its
 * picture and its members. Every field goes into the parcel.
 */
public class Model_Setup_calendar extends Model_Meetings_Data implements Parcelable {
    /**
     * image and the member list are added by this subclass and are the last two values in the
     * parcel.
     */
    private String image;
    private List<MeetingMembers> meetingMemberses_list;

    public Model_Setup_calendar() {
    }

    /**
     * Each setter here matches the getter at the same position in writeToParcel. A Parcel keeps no
     * names, so reordering, inserting or removing on one side only makes every later field read
     * the wrong value, and the list read at the end fails or misreads.
     */
    protected Model_Setup_calendar(Parcel in) {
        setId(in.readString());
        setMeeting_id(in.readString());
        setPrevious_meeting_id(in.readString());
        setAction_point_name(in.readString());
        setReoccur(in.readString());
        setIs_deleted(in.readString());
        setDeadline(in.readString());
        setAction_point_type(in.readString());
        setParent_id(in.readString());
        setMeeting_name(in.readString());
        setAgenda(in.readString());
        setAction_count(in.readString());
        setDate(in.readString());
        setMeeting_type(in.readString());
        setName(in.readString());
        setUpdate_deadline(in.readString());
        setUser_id(in.readString());
        setWbs_category_id(in.readString());
        setStart_time(in.readString());
        setEnd_time(in.readString());
        setMeeting_instance_id(in.readString());
        setUser_assigned(in.readString());
        setDay(in.readString());
        setClient_name(in.readString());
        setCancel_user_id(in.readString());
        setMeeting_timestamp(in.readString());
        setAvailability(in.readString());
        setIs_cancel(in.readString());
        setMeeting_members_array(in.readString());
        setAgenda_html(in.readString());
        setResponsible_user_id(in.readString());
        setResponsible_user_name(in.readString());
        setUpdate_date(in.readString());
        setUpdate_month(in.readString());
        setActual_start_time(in.readString());
        setActual_end_time(in.readString());
        setDate_for_sorting(in.readString());
        setTotalsnoozeTimeMeeting(in.readString());
        setIs_old(in.readString());
        setMeeting_reoccurring_sno(in.readString());
        setMeeting_reoccurring_id(in.readString());
        setWbs_id(in.readString());
        setOrigin_source(in.readString());
        setCheck_availability(in.readString());
        setStart_datetime(in.readString());
        setEnd_datetime(in.readString());
        setStartTimestamp(in.readString());
        setSnooze(in.readString());
        setSnooze_time(in.readString());
        image = in.readString();
        // createTypedArrayList rebuilds each element with MeetingMembers.CREATOR; a null list
        // written by writeTypedList comes back as null, not as an empty list.
        meetingMemberses_list = in.createTypedArrayList(MeetingMembers.CREATOR);
    }

    /**
     * Android looks up this static field by name when it unparcels the type, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Model_Setup_calendar> CREATOR = new Creator<Model_Setup_calendar>() {
        @Override
        public Model_Setup_calendar createFromParcel(Parcel in) {
            return new Model_Setup_calendar(in);
        }

        @Override
        public Model_Setup_calendar[] newArray(int size) {
            return new Model_Setup_calendar[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor above; compare the two lists line
        // by line when adding a field.
        dest.writeString(getId());
        dest.writeString(getMeeting_id());
        dest.writeString(getPrevious_meeting_id());
        dest.writeString(getAction_point_name());
        dest.writeString(getReoccur());
        dest.writeString(getIs_deleted());
        dest.writeString(getDeadline());
        dest.writeString(getAction_point_type());
        dest.writeString(getParent_id());
        dest.writeString(getMeeting_name());
        dest.writeString(getAgenda());
        dest.writeString(getAction_count());
        dest.writeString(getDate());
        dest.writeString(getMeeting_type());
        dest.writeString(getName());
        dest.writeString(getUpdate_deadline());
        dest.writeString(getUser_id());
        dest.writeString(getWbs_category_id());
        dest.writeString(getStart_time());
        dest.writeString(getEnd_time());
        dest.writeString(getMeeting_instance_id());
        dest.writeString(getUser_assigned());
        dest.writeString(getDay());
        dest.writeString(getClient_name());
        dest.writeString(getCancel_user_id());
        dest.writeString(getMeeting_timestamp());
        dest.writeString(getAvailability());
        dest.writeString(getIs_cancel());
        dest.writeString(getMeeting_members_array());
        dest.writeString(getAgenda_html());
        dest.writeString(getResponsible_user_id());
        dest.writeString(getResponsible_user_name());
        dest.writeString(getUpdate_date());
        dest.writeString(getUpdate_month());
        dest.writeString(getActual_start_time());
        dest.writeString(getActual_end_time());
        dest.writeString(getDate_for_sorting());
        dest.writeString(getTotalsnoozeTimeMeeting());
        dest.writeString(getIs_old());
        dest.writeString(getMeeting_reoccurring_sno());
        dest.writeString(getMeeting_reoccurring_id());
        dest.writeString(getWbs_id());
        dest.writeString(getOrigin_source());
        dest.writeString(getCheck_availability());
        dest.writeString(getStart_datetime());
        dest.writeString(getEnd_datetime());
        dest.writeString(getStartTimestamp());
        dest.writeString(getSnooze());
        dest.writeString(getSnooze_time());
        // image is written before the member list because the constructor reads it before calling
        // createTypedArrayList.
        dest.writeString(image);
        // writeTypedList writes the size, or -1 for a null list, and then each member through its
        // own writeToParcel, with a marker for null entries.
        dest.writeTypedList(meetingMemberses_list);
    }

    @Override
    public int describeContents() {
        // 0 means there are no file descriptors in the contents, members included.
        return 0;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored list itself, which may be null after unparceling if null was written.
     */
    public List<MeetingMembers> getMeetingMemberses_list() {
        return meetingMemberses_list;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show up here and in
     * the next parcel.
     */
    public void setMeetingMemberses_list(List<MeetingMembers> meetingMemberses_list) {
        this.meetingMemberses_list = meetingMemberses_list;
    }

    /**
     * One member of the meeting: user id and name.
     */
    public static class MeetingMembers implements Parcelable {
        private String user_id;
        private String name;

        public MeetingMembers() {
        }

        /**
         * Reads user_id and then name, the order writeToParcel below writes them; either comes
         * back null if it was null when written.
         */
        protected MeetingMembers(Parcel in) {
            user_id = in.readString();
            name = in.readString();
        }

        /**
         * The outer constructor's createTypedArrayList uses this to rebuild each member.
         */
        public static final Creator<MeetingMembers> CREATOR = new Creator<MeetingMembers>() {
            @Override
            public MeetingMembers createFromParcel(Parcel in) {
                return new MeetingMembers(in);
            }

            @Override
            public MeetingMembers[] newArray(int size) {
                return new MeetingMembers[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
