package com.dorriDor.model;

/**
 * One row of the customer info list, three texts.
 */
public class Model_Customer_Info {
    private String first;
    private String second;
    private String third;

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
