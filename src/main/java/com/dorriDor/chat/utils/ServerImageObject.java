package com.dorriDor.chat.utils;

/**
 * Reply of the image upload: success is "0" when the upload failed.
 */
public class ServerImageObject {
    private String success;

    public String getSuccess() {
        return success;
    }
}
