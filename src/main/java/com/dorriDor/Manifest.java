package com.dorriDor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Holds the custom permission names declared for the app.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pboplusalgn.permission.C2D_MESSAGE";
    }
}
