package com.dorriDor.utills;

/**
 * One chip shown by TagView: its text, corner radius, fill colour and whether it carries a delete
 * mark.
 */
public class Tag {
    String text;
    float radius;
    int layoutColor = 0xFF607D8B;
    boolean deletable;

    public Tag(String text) {
        this.text = text;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setLayoutColor(int layoutColor) {
        this.layoutColor = layoutColor;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
}
