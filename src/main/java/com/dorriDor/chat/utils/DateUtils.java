package com.dorriDor.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * The time ("hh:mm a") for a moment of today, else the date ("dd/MM/yyyy").
     */
    public static String formatDateTime(long timeInMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeInMillis);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "hh:mm a" : "dd/MM/yyyy").format(new Date(timeInMillis));
    }
}
