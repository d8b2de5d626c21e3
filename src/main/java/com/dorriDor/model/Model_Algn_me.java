package com.dorriDor.model;

/**
 * One entry of the Algn me menu: an icon resource and two lines of text.
 */
public class Model_Algn_me {
    private int image;
    private String name_main;
    private String name_sub;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName_main() {
        return name_main;
    }

    public void setName_main(String name_main) {
        this.name_main = name_main;
    }

    public String getName_sub() {
        return name_sub;
    }

    public void setName_sub(String name_sub) {
        this.name_sub = name_sub;
    }
}
