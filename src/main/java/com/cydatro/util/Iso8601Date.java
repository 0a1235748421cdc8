package com.cydatro.util;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility to format and parse between java.util.Date and String format YYYY-MM-DDTHH:MM:SS.mmm.
 * Dates in the form of a long will be parsed as milliseconds.
 *
 * @see Date
 */
public class Iso8601Date {
    /**
     * Formats a date in ISO8601 date format YYYY-MM-DD.
     *
     * @param date The date to format. Must not be <code>null</code>.
     * @return The formatted date.
     */
    public static String format(Date date) {
        // Checks if the date is not null.
        if (date == null)
            throw new IllegalArgumentException("null argument 'date'");
        // Gets the actual local time of the date.
        Calendar cal = LOCAL_CALENDAR.get();
        // Each thread reuses its own calendar, since a Calendar cannot be shared across threads.
        // Fields are read in the default time zone.
        cal.setTime(date);
        // Formats the date.
        char[] result = new char[DATE_FORMAT.length];
        // Only the separators '-', 'T' and ':' are kept from the template; every letter position
        // is overwritten below.
        System.arraycopy(DATE_FORMAT, 0, result, 0, DATE_FORMAT.length);
        // Four digit positions cover years 0 to 9999 with zero padding: year 987 gives
        // '0','9','8','7'.
        int yr = cal.get(Calendar.YEAR);
        int mo = cal.get(Calendar.MONTH) + 1;  // 0-based
        int dy = cal.get(Calendar.DAY_OF_MONTH);
        // Inserts the year YYYY.
        result[0] = (char)(yr / 1000 + '0');
        result[1] = (char)(yr / 100 % 10 + '0');
        result[2] = (char)(yr / 10 % 10 + '0');
        result[3] = (char)(yr % 10 + '0');
        // Inserts the month MM.
        result[5] = (char)(mo / 10 + '0');
        result[6] = (char)(mo % 10 + '0');
        // Inserts the day DD
        result[8] = (char)(dy / 10 + '0');
        result[9] = (char)(dy % 10 + '0');
        return new String(result);
    }

    /**
     * Formats a date in ISO8601 date / time format YYYY-MM-DDTHH:MM:SS.
     *
     * @param date The date to format. Must not be <code>null</code>.
     * @return The formatted date.
     */
    public static String formatDateTime(Date date) {
        // Checks if the date is not null.
        if (date == null)
            throw new IllegalArgumentException("null argument 'date'");
        // Gets the actual local time of the date.
        Calendar cal = LOCAL_CALENDAR.get();
        cal.setTime(date);
        // Formats the date.
        char[] result = new char[DATE_TIME_FORMAT.length];
        System.arraycopy(DATE_TIME_FORMAT, 0, result, 0, DATE_TIME_FORMAT.length);
        int yr = cal.get(Calendar.YEAR);
        int mo = cal.get(Calendar.MONTH) + 1;  // 0-based
        int dy = cal.get(Calendar.DAY_OF_MONTH);
        int hr = cal.get(Calendar.HOUR_OF_DAY);
        int mi = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        // Inserts the year YYYY.
        result[0] = (char)(yr / 1000 + '0');
        result[1] = (char)(yr / 100 % 10 + '0');
        result[2] = (char)(yr / 10 % 10 + '0');
        result[3] = (char)(yr % 10 + '0');
        // Inserts the month MM.
        result[5] = (char)(mo / 10 + '0');
        result[6] = (char)(mo % 10 + '0');
        // Inserts the day DD
        result[8] = (char)(dy / 10 + '0');
        result[9] = (char)(dy % 10 + '0');
        // Inserts the hour HH.
        result[11] = (char)(hr / 10 + '0');
        result[12] = (char)(hr % 10 + '0');
        // Inserts the minutes MM.
        result[14] = (char)(mi / 10 + '0');
        result[15] = (char)(mi % 10 + '0');
        // Inserts the seconds SS.
        result[17] = (char)(sec / 10 + '0');
        result[18] = (char)(sec % 10 + '0');
        // The result has no milliseconds and no zone designator; it is local time.
        return new String(result);
    }

    /**
     * Parses an ISO8601 date in the form YYYY-MM-DDTHH:MM:SS.CCC into a java.util.Date, or
     * in other words, to julian representation.
     *
     * @param date The date to parse. Must not be <code>null</code>.
     * @return The julian representation of the date. Returns <code>null</code> if the
     *         date is not formatted in a valid ISO8601 format, or if it is a date that
     *         does not exist on the calendar.
     */
    public static Date parse(final String date) {
        // Checks if the date is not null.
        if (Utilities.isEmpty(date))
            throw new IllegalArgumentException("null argument 'date'");
        Date d = null;
        // Each thread reuses one matcher over the shared pattern, reset to the new input.
        Matcher m = ISO_DATE_OR_MILLISECOND_MATCHER.get();
        m.reset(date);
        if (m.matches()) {
            // A digits-only input is read as milliseconds since the epoch. A number too large for
            // a long yields null.
            if (m.group(GROUP_OF_MILLISECONDS) != null) {
                try {
                    d = new Date(Long.parseLong(m.group(GROUP_OF_MILLISECONDS)));
                } catch (NumberFormatException ignored) {
                }
            } else {
                try {
                    // Parses and strictly validates the date.
                    Calendar cal = LOCAL_CALENDAR.get();
                    // Non-lenient mode makes getTime throw on values such as month 13 or day 30 of
                    // February, which ends as null. This setting stays on the thread's calendar
                    // for later calls.
                    cal.setLenient(false);
                    // set(y, m, d, h, mi, s) leaves milliseconds alone, so any value left from
                    // earlier use is cleared first. Fractional seconds and zone letters in the
                    // input are matched but ignored.
                    cal.set(Calendar.MILLISECOND, 0);
                    // Without a time part, groups 5 to 7 are null and become 0, giving local
                    // midnight.
                    cal.set(groupToInt(m.group(2)), groupToInt(m.group(3)) - 1, groupToInt(m.group(4)),
                            groupToInt(m.group(5)), groupToInt(m.group(6)), groupToInt(m.group(7)));
                    d = cal.getTime();
                } catch (RuntimeException ignored) {
                }
            }
        }
        return d;
    }

    /**
     * Parses a regular expression group into an integer. An empty group is considered as a zero.
     *
     * @param field The group to parse.
     * @return The corresponding integer.
     */
    private static int groupToInt(String field) {
        // Optional groups that took no part in the match are null.
        return field == null || "".equals(field) ? 0 : Integer.parseInt(field);
    }

    // Start of class variables
    private static final ThreadLocal<Calendar> LOCAL_CALENDAR = new ThreadLocal<Calendar>() {
        protected Calendar initialValue() {
            // Uses the default time zone and locale, fixed per thread on first use.
            return Calendar.getInstance();
    }};
    /**
     * initialValue runs lazily on first use, after class initialization, so the pattern declared
     * below is already set.
     */
    private static final ThreadLocal<Matcher> ISO_DATE_OR_MILLISECOND_MATCHER = new ThreadLocal<Matcher>() {
        protected Matcher initialValue() {
            return ISO_DATE_OR_MILLISECOND.matcher("");
    }};
    /**
     * Group 1 is a digits-only millisecond value; groups 2 to 7 are year, month, day, hour, minute
     * and second. The fractional part is exactly three digits, and a trailing zone is one to three
     * capital letters.
     */
    private static final Pattern ISO_DATE_OR_MILLISECOND =
        Pattern.compile("\\A(?:(\\d+)|(\\d{4})-(\\d{2})-(\\d{2})(?:T(\\d{2}):(\\d{2}):(\\d{2})(?:\\.\\d{3})?(?:[A-Z]{1,3})?)?)\\z");
    private static final int GROUP_OF_MILLISECONDS = 1;
    private static final char[] DATE_FORMAT = { 'Y', 'Y', 'Y', 'Y', '-', 'D', 'D', '-', 'M', 'M' };
    private static final char[] DATE_TIME_FORMAT = { 'Y', 'Y', 'Y', 'Y', '-', 'D', 'D', '-', 'M', 'M', 'T', 'H', 'H', ':', 'M', 'M', ':', 'S', 'S' };
    // End of class variables

}
