/*
 * Converts an epoch-millisecond birth timestamp into whole years of age against the device's
 * current date. calculateAge calls parseBirthDate first, which reduces the timestamp to a calendar
 * day through formatDate and stores year, month and day in static fields that calculateAge then
 * reads.
 */
package com.mitanor.authentication.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeCalculator {
    /**
     * Shared by every call and written only by parseBirthDate; if parsing fails they keep the
     * previous call's values, or 0 before any call.
     */
    private static int birthYear;
    private static int birthMonth;
    private static int birthDay;

    public static int calculateAge(long timestamp) {
        parseBirthDate(timestamp, "yyyy-MM-dd");

        Calendar today = Calendar.getInstance();

        int currentYear = today.get(Calendar.YEAR);
        int currentMonth = today.get(Calendar.MONTH) + 1;
        int currentDay = today.get(Calendar.DAY_OF_MONTH);

        int age = currentYear - birthYear;
        int monthDiff = currentMonth - birthMonth;
        int dayDiff = currentDay - birthDay;

        // A birth year equal to or after the current year gives 0 before the month check runs.
        if (age <= 0) {
            return 0;
        } else if (monthDiff < 0 || (monthDiff == 0 && dayDiff < 0)) {
            age--;
        }

        return age;
    }

    public static Date formatDate(long timestamp, String format) {
        Date outputDate = new Date(timestamp);
        SimpleDateFormat outputFormat = new SimpleDateFormat(format);
        String formattedDate = outputFormat.format(outputDate);

        Date regularDate = null;
        try {
            // Formatting and parsing back with the pattern drops every field it lacks, so
            // "yyyy-MM-dd" yields midnight of that day in the default time zone.
            regularDate = outputFormat.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();

            regularDate = outputDate;
        }

        return regularDate;
    }

    private static void parseBirthDate(long timestamp, String format) {
        try {
            Calendar calendar = Calendar.getInstance();

            Date date = formatDate(timestamp, format);
            calendar.setTime(date);

            if (null != date) {
                birthYear = calendar.get(Calendar.YEAR);
                birthMonth = calendar.get(Calendar.MONTH) + 1;
                birthDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        } catch (Exception e) {
        }
    }
}
