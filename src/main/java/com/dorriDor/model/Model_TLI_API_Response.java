package com.dorriDor.model;

/**
 * One server reply: the HTTP code (0 when no connection was made), its reason phrase, and the body
 * (null for a code other than 200, the error text when no connection was made).
 */
public class Model_TLI_API_Response {

    public int response_code;

    public String response_msg;

    public String data;
}
