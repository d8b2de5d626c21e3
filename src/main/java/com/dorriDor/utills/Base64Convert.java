/*
 * Turns bytes into one line of Base64 text, with no line breaks.
 */
package com.dorriDor.utills;

import android.util.Base64;

public class Base64Convert {

    public static String encodeBytes(byte[] source) {
        return Base64.encodeToString(source, Base64.NO_WRAP);
    }
}
