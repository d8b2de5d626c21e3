/*
 * Public-field record; its int fields default to 0 and user_name to null.
 */
package com.dorriDor.offlineData.model;

public class Model_Notification_Status {
    public int user_id;
    public String user_name;
    public int detail_id;
    public int mail_status;
    public int status;
}
