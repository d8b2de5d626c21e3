/*
 * Holds one order raised in a meeting, all as Strings, with a plain get and set pair per private
 * field and no parsing or checks.
 */
package com.dorriDor.offlineData.model;

public class Model_TLI_Meeting_Order {
   private String Id;
   private String Meeting_id;
   private String User_id;
   private String Order_name;
   /**
    * Price and Quantity are text, so a total must parse both: Double.parseDouble("2.5") *
    * Integer.parseInt("4") gives 10.0, while Integer.parseInt of null or an empty string throws
    * NumberFormatException.
    */
   private String Price;
   private String Quantity;
   private String Quality_expectation;
   private String Service_level_expectation;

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

    public String getOrder_name() {
        return Order_name;
    }

    public void setOrder_name(String order_name) {
        Order_name = order_name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getQuality_expectation() {
        return Quality_expectation;
    }

    public void setQuality_expectation(String quality_expectation) {
        Quality_expectation = quality_expectation;
    }

    public String getService_level_expectation() {
        return Service_level_expectation;
    }

    /**
     * Stores the argument as given, including null or empty text.
     */
    public void setService_level_expectation(String service_level_expectation) {
        Service_level_expectation = service_level_expectation;
    }
}
