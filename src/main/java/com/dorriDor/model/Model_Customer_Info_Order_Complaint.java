/*
 * Carries an order or complaint row between screens by extending the stored meeting order with
 * root cause, complaint and corrective action text and writing all of it into a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order, eight inherited strings and
 * then the three complaint strings, because a Parcel reads values back by position.
 */
package com.dorriDor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorriDor.offlineData.model.Model_TLI_Meeting_Order;

/**
 * A meeting's order or complaint as listed on the customer info screen: the stored order with the
 * complaint's fields beside it (a complaint's reason goes into the order name). Parcelable, so the
 * tapped row can be handed to Place_order_yes or Place_order_no.
 */
public class Model_Customer_Info_Order_Complaint extends Model_TLI_Meeting_Order implements Parcelable {
    /**
     * These three live only in this subclass, so they survive a parcel round trip only through the
     * last three writes.
     */
    private String Root_cause;
    private String Complaint;
    private String Corrective_action;

    public Model_Customer_Info_Order_Complaint() {
    }

    /**
     * Reads the eleven strings in the order writeToParcel wrote them. A new field has to go in at
     * the same spot in both methods, or every later value shifts by one.
     */
    protected Model_Customer_Info_Order_Complaint(Parcel in) {
        setId(in.readString());
        setMeeting_id(in.readString());
        setUser_id(in.readString());
        setOrder_name(in.readString());
        setPrice(in.readString());
        setQuantity(in.readString());
        setQuality_expectation(in.readString());
        setService_level_expectation(in.readString());
        Root_cause = in.readString();
        Complaint = in.readString();
        Corrective_action = in.readString();
    }

    public static final Creator<Model_Customer_Info_Order_Complaint> CREATOR = new Creator<Model_Customer_Info_Order_Complaint>() {
        @Override
        public Model_Customer_Info_Order_Complaint createFromParcel(Parcel in) {
            return new Model_Customer_Info_Order_Complaint(in);
        }

        @Override
        public Model_Customer_Info_Order_Complaint[] newArray(int size) {
            return new Model_Customer_Info_Order_Complaint[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getMeeting_id());
        dest.writeString(getUser_id());
        dest.writeString(getOrder_name());
        dest.writeString(getPrice());
        dest.writeString(getQuantity());
        dest.writeString(getQuality_expectation());
        dest.writeString(getService_level_expectation());
        dest.writeString(Root_cause);
        dest.writeString(Complaint);
        dest.writeString(Corrective_action);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * These accessors are a second capitalization of the inherited quality expectation accessors;
     * both spellings read and write the same inherited value.
     */
    public String getQuality_Expectation() {
        return getQuality_expectation();
    }

    public void setQuality_Expectation(String quality_expectation) {
        setQuality_expectation(quality_expectation);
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
