package com.dorriDor.interfaces;

/**
 * Row callback handed to Adapter_Customer_Info_Order_Complaint.
 */
public interface Interface_Customer_Info_Order_Complaint {
    void getData(int pos);
}
