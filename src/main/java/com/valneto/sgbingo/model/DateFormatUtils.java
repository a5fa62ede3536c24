/*
 * Formats a date as fixed English text in GMT, whatever the device's zone and language.
 */
package com.valneto.sgbingo.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** e.g. "05 Mar 2021, 07:30 PM GMT". */
    public static String formatGmt(Date date) {
        // Locale.US keeps month names and AM/PM in English, and a new formatter per call avoids
        // sharing SimpleDateFormat.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy, hh:mm a z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
