package com.dorriDor.model;

import java.io.Serializable;

/**
 * A user that can be picked for a meeting, action point, WBS or group. Serializable, so a list of
 * them can travel in an Intent extra. selected starts false.
 */
public class Model_Assign_Users implements Serializable {
    private String id;
    private String user_name;
    private String image;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
