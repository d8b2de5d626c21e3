/*
 * Holds one chat contact as plain text fields: id, name, picture URL, unread count, an ordering
 * date and a url. Nothing is parsed or checked when a field is set.
 */
package com.dorriDor.model;

/**
 * A chat user: id, name, picture URL and the unread count as text.
 */
public class Model_Chat_list {
    private String id;
    private String name;
    private String image;
    private String unread_count;
    private String date_order;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The unread count comes back as the stored text, so a caller that needs a number converts it.
     */
    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public void setDate_order(String date_order) {
        this.date_order = date_order;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
