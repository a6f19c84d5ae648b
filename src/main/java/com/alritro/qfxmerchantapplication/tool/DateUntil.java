package com.alritro.qfxmerchantapplication.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUntil {

    /** Formats a Unix time in seconds; a null format gives "yyyy-MM-dd HH:mm:ss". */
    public static String TimeStamp2DateTime(String seconds, String format) {
        String pattern = format == null ? "yyyy-MM-dd HH:mm:ss" : format;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
