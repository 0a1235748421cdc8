package com.cydatro.util;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ListIterator;
import java.util.StringTokenizer;

/**
 * Recurrence patterns parser.
 */
public class Recurrence {

    /**
     * Week days identifiers.
     */
    public static final String[] WEEK_DAYS =
           { "sun", "mon", "tue", "wed", "thu", "fri", "sat" };

    /**
     * Months identifiers.
     */
    public static final String[] MONTHS =
    { "jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov",
            "dec" };

    /**
     * Each field holds its allowed values in ascending order, with END kept last. A null field
     * matches any value.
     */
    private int[] months;

    private int[] daysOfWeek;

    private int[] daysOfMonth;

    private int[] hours;

    private int[] minutes;

    private int[] seconds;

    private static final int FIELD_MONTHS = 0;

    private static final int FIELD_DAY_OF_WEEK = 1;

    private static final int FIELD_DAY_OF_MONTH = 2;

    private static final int FIELD_HOURS = 3;

    private static final int FIELD_MINUTES = 4;

    private static final int FIELD_SECONDS = 5;

    /**
     * Indicate a range to the end.
     */
    private static final int END = -1;

    /**
     * Parse a string pattern.
     *
     * @param recurrence
     *            The string representation of the recurrence.
     * @throws IllegalArgumentException
     *             if the string recurrence has bad syntax.
     */
    public void parse(final String recurrence) {

        // Each '/'-separated token sets one field. A later token for the same field replaces the
        // earlier one, and fields no token names keep whatever they held before this call.
        StringTokenizer tokenizer = new StringTokenizer(recurrence, "/");

        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
            ArrayList<Integer> list = new ArrayList<Integer>();
            int number = 0;

            // Default field is "day in month".
            int field = FIELD_DAY_OF_MONTH;
            int i = 0;

            while (i < token.length()) {

                char c = token.charAt(i);

                switch (c) {

                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':

                        number = number * 10 + (c - '0');
                        i++;
                        break;

                    case ',':

                        list.add(new Integer(number));
                        number = 0;
                        i++;
                        break;

                    case '-':

                        // A range a-b is stored as a, null, b. The null is expanded only after the
                        // whole token is read, because the bounds depend on the field, and a
                        // suffix letter can set the field at the very end.
                        list.add(new Integer(number));
                        // Indicate the hole.
                        list.add(null);
                        number = 0;
                        i++;
                        break;

                    case '$':

                        // Standing alone, '$' means the last day of the month. As the upper end of
                        // a range it means the field's maximum.
                        number = END;
                        i++;
                        break;

                    default:

                        // A suffix letter picks the field for the whole token, digits before it
                        // included, so it is accepted only as the last character.
                        if (i == token.length() - 1) {
                            // Last char HhMmSs
                            if (c == 'h' || c == 'H') {
                             // the field to modify is "hour"
                                field = FIELD_HOURS;
                                i++;
                            }
                            else {
                                if (c == 'm' || c == 'M') {
                                 // the field to modify is "minute"
                                    field = FIELD_MINUTES;
                                    i++;
                                }
                                else {
                                    if (c == 's' || c == 'S') {
                                     // the field to modify is "second"
                                        field = FIELD_SECONDS;
                                        i++;
                                    }
                                    else {
                                        throw new IllegalArgumentException();
                                    }
                                }
                            }
                        }
                        else {
                            // Names are three letters long. No weekday name is also a month name,
                            // so at most one branch below advances i. A name replaces any digits
                            // typed before it.
                            if (i <= token.length() - 3) {
                                // Week day or month
                                String substr = token.substring(i, i + 3);

                                int weekDay = translateWeekDay(substr);
                                if (weekDay != -1) {
                                    field = FIELD_DAY_OF_WEEK;
                                    number = weekDay;
                                    i += 3;
                                }
                                int month = translateMonth(substr);
                                if (month != -1) {
                                    field = FIELD_MONTHS;
                                    number = month;
                                    i += 3;
                                }
                                if ((weekDay == -1) && (month == -1)) {
                                    throw new IllegalArgumentException();
                                }
                            }
                            else {
                                throw new IllegalArgumentException();
                            }
                        }
                }
            }
            // Last number.
            list.add(new Integer(number));
            // Complete the holes.
            ListIterator<Integer> iter = list.listIterator();
            Integer last = null;

            // iter.add inserts before the cursor, so values added here are never visited again by
            // next().
            while (iter.hasNext()) {

                Integer current = iter.next();

                if (current == null) {
                    iter.remove();

                    int vmin, vmax;

                    vmin = (last == null ? getMinimum(field) : last.intValue());

                    vmax = getMaximum(field);
                    if (iter.hasNext()) {
                        current = iter.next();
                        iter.remove();
                        vmax = current;
                        // END as an upper bound stands for the field maximum: 25-$ gives 25 to 31.
                        if (vmax == END) {
                            vmax = getMaximum(field);
                        }
                    }
                    // After the range is expanded, last becomes the upper bound, so a range
                    // chained after it starts from there.
                    if (vmin < vmax) {
                        for (int r = vmin + 1; r <= vmax; ++r) {
                            iter.add(new Integer(r));
                        }
                    }
                    else {
                        // Reversed bounds wrap around the field. For example, fri-mon (5-1) adds
                        // 0, 1 and 6, giving 0,1,5,6 after sorting. Equal bounds also land here,
                        // so 3-3 yields every value of the field.
                        for (int r = getMinimum(field); r <= vmax; ++r) {
                            iter.add(new Integer(r));
                        }
                        for (int r = vmin + 1; r <= getMaximum(field); ++r) {
                            iter.add(new Integer(r));
                        }
                    }
                }
                last = current;
            }
            // Sorting puts END (-1) first.
            Collections.sort(list);
            int vals[] = new int[list.size()];

            for (int l = 0; l < list.size(); ++l) {
                vals[l] = list.get(l).intValue();
            }
            // END is moved to the end so that nextMatch returns it only after every explicit value
            // has failed. For example, [-1,10,20] becomes [10,20,-1].
            if (vals[0] == END) {
              for (int l = 0; l < vals.length - 1; ++l) {
                vals[l] = vals[l + 1];
            }
              vals[vals.length - 1] = END;
            }
            // A field array is assigned only after all its values pass the range check. Fields set
            // by earlier tokens stay assigned when a later token throws.
            switch (field) {
                case FIELD_MONTHS:
                    for (int v : vals) {
                        if ((v < getMinimum(FIELD_MONTHS))
                                || (v > getMaximum(FIELD_MONTHS))) {
                            throw new IllegalArgumentException("Invalid entry. Value does not correspond to a valid month (1-12)");
                        }
                    }
                    months = vals;

                    break;
                case FIELD_DAY_OF_WEEK:
                    for (int v : vals) {
                        if ((v < getMinimum(FIELD_DAY_OF_WEEK))
                                || (v > getMaximum(FIELD_DAY_OF_WEEK))) {
                            throw new IllegalArgumentException("Invalid entry. Value does not correspond to a valid day of week (0-6)");
                        }
                    }
                    daysOfWeek = vals;

                    break;
                case FIELD_DAY_OF_MONTH:
                    for (int v : vals) {
                        // Only day of month accepts END. In every other field '$' fails the range
                        // check.
                        if ((v != END)
                            && ((v < getMinimum(FIELD_DAY_OF_MONTH))
                                || (v > getMaximum(FIELD_DAY_OF_MONTH)))) {
                            throw new IllegalArgumentException("Invalid entry. Value does not correspond to a valid day of month (1-31)");
                        }
                    }
                    daysOfMonth = vals;

                    break;
                case FIELD_HOURS:
                    for (int v : vals) {
                        if ((v < getMinimum(FIELD_HOURS))
                                || (v > getMaximum(FIELD_HOURS))) {
                            throw new IllegalArgumentException("Invalid entry. Value does not correspond to a valid hour (0-23)");
                        }
                    }
                    hours = vals;
                    break;
                case FIELD_MINUTES:
                    for (int v : vals) {
                        if ((v < getMinimum(FIELD_MINUTES))
                                || (v > getMaximum(FIELD_MINUTES))) {
                            throw new IllegalArgumentException("Invalid entry. Value does not correspond to a valid number of minutes (0-59)");
                        }
                    }
                    minutes = vals;

                    break;
                case FIELD_SECONDS:
                    for (int v : vals) {
                        if ((v < getMinimum(FIELD_SECONDS))
                                || (v > getMaximum(FIELD_SECONDS))) {
                            throw new IllegalArgumentException("Invalid entry. Value does not correspond to a valid number of secondes (0-59)");
                        }
                    }
                    seconds = vals;

                    break;
                default:
                    break;
            }
        }
        // A pattern no date can satisfy, such as 31/feb, makes nextDay and adjustMonth recurse
        // without end. That StackOverflowError is reported as bad input, and the fields stay
        // assigned even then.
        try {
            this.nextDate(new Date());
        }
        catch (StackOverflowError ex) {
            throw new IllegalArgumentException("Invalid entry. Value does not correspond to a valid date in the future.");
        }
    }

    /**
     * get the next date (a date after a generic date)
     *
     * @param date
     *            The date from which we are looking for the next date
     * @return The next date
     */
    public Date nextDate(final Date date) {

        // Fields are read and written in the default time zone.
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        //  generate a natural representation of the date and adjust it
        NaturalDate naturalDate = new NaturalDate();
        naturalDate.year = cal.get(Calendar.YEAR);
        naturalDate.month = cal.get(Calendar.MONTH) + 1; // Jan = 0
        naturalDate.day = cal.get(Calendar.DAY_OF_MONTH);

        // Shifting by one makes Sunday 0, the index used by WEEK_DAYS and daysOfWeek.
        naturalDate.weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1; // sunday = 1

        naturalDate.hour = cal.get(Calendar.HOUR_OF_DAY);
        naturalDate.minute = cal.get(Calendar.MINUTE);
        naturalDate.second = cal.get(Calendar.SECOND);
        // This moves forward to the earliest matching time at or after the given date.
        naturalDate.adjust();
        // When the date already matches, step one unit of the finest field in use so the result is
        // strictly later. Without a seconds field the step is a minute, and the input's seconds
        // carry over.
        if (!naturalDate.changed) {
            // ensure the validity of the given date i.e. even if all fields do
            // not change
            if (seconds == null) {
                naturalDate.incMn();
            }
            else {
                naturalDate.incSd();
            }
            naturalDate.adjust();
        }
        // convert back to a date and return this date
        cal.set(Calendar.YEAR, naturalDate.year);
        cal.set(Calendar.MONTH, naturalDate.month - 1);
        cal.set(Calendar.DAY_OF_MONTH, naturalDate.day);

        cal.set(Calendar.HOUR_OF_DAY, naturalDate.hour);
        cal.set(Calendar.MINUTE, naturalDate.minute);
        cal.set(Calendar.SECOND, naturalDate.second);
        // Milliseconds are cleared so the result falls on a whole second.
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    /**
     * Return the second subfield as an array of integers.
     *
     * @return the second field as an array of integers.
     */
    public int[] getSeconds() {
        // Returns the internal array itself, or null when no token has set this field.
        return seconds;
    }

    /**
     * Return the minutes subfield as an array of integers.
     *
     * @return the minutes subfield as an array of integers.
     */
    public int[] getMinutes() {
        return minutes;
    }

    /**
     * Return the hours subfield as an array of integers.
     *
     * @return the hours subfield as an array of integers.
     */
    public int[] getHours() {
        return hours;
    }

    /**
     * Return the days of month subfield as an array of integers.
     *
     * @return the days of month subfield as an array of integers.
     */
    public int[] getDaysOfMonth() {
        return daysOfMonth;
    }

    /**
     * Return the days of week subfield as an array of integers.
     *
     * @return the days of week subfield as an array of integers.
     */
    public int[] getDaysOfWeek() {
        return daysOfWeek;
    }

    /**
     * Return the months subfield as an array of integers.
     *
     * @return the months subfield as an array of integers.
     */
    public int[] getMonths() {
        return months;
    }

    /**
     * Get the seconds subfield as a pattern string.
     *
     * @return The minimal pattern.
     */
    public String getSecondsPattern() {
        return getPattern(seconds);
    }

    /**
     * Get the minutes subfield as a pattern string.
     *
     * @return The minimal pattern.
     */
    public String getMinutesPattern() {
        return getPattern(minutes);
    }

    /**
     * Get the hours subfield as a pattern string.
     *
     * @return The minimal pattern.
     */
    public String getHoursPattern() {
        return getPattern(hours);
    }

    /**
     * Get the days of month subfield as a pattern string.
     *
     * @return The minimal pattern.
     */
    public String getDaysOfMonthPattern() {
        return getPattern(daysOfMonth);
    }

    /**
     * Print the pattern to the standard output.
     *
     */
    public void print() {

        System.out.println();

        System.out.print(toString());
        System.out.println();
    }

    @Override
    public String toString() {

        // Each part carries the suffix or names that parse needs to pick its field. Weekdays are
        // written as names because bare numbers would be read as days of month.
        StringWriter out = new StringWriter();

        if ((hours != null) && (hours.length > 0)) {
            out.write(getHoursPattern());
            out.write("h/");
        }
        if ((minutes != null) && (minutes.length > 0)) {
            out.write(getMinutesPattern());
            out.write("m/");
        }
        if ((seconds != null) && (seconds.length > 0)) {
            out.write(getSecondsPattern());
            out.write("s/");
        }

        if ((daysOfMonth != null) && (daysOfMonth.length > 0)) {
            out.write(getDaysOfMonthPattern());
            out.write("/");
        }

        if ((daysOfWeek != null) && (daysOfWeek.length > 0)) {
            for (int i = 0; i < daysOfWeek.length; ++i) {
                out.write(WEEK_DAYS[daysOfWeek[i]]
                    + ((i + 1 != daysOfWeek.length) ? "," : ""));
            }
            out.write("/");
        }

        if (months != null) {
            for (int i = 0; i < months.length; ++i) {
                // Month values are 1-based, while the name table starts at 0.
                out.write(MONTHS[months[i] - 1]
                    + ((i + 1 != months.length) ? "," : ""));
            }
        }
        return out.toString();
    }

    /**
     * Collapses runs of consecutive values into ranges. For example, [1,2,3,5] gives "1-3,5", and
     * [1,2,3,-1] gives "1-3,$". Null or empty gives "".
     */
    private String getPattern(final int vals[]) {

        if ((vals == null) || (vals.length == 0)) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        boolean pending = false;

        for (int i = 0, lastval = 0; i < vals.length; lastval = vals[i], ++i) {

            if (i == 0) {
                buf.append((vals[i] == END) ? "$" : String.valueOf(vals[i]));
            }
            else {
                // Inside a run nothing is written. The run's end value goes out when the run
                // breaks or the array ends.
                if (vals[i] - lastval == 1) {
                    pending = true;
                    continue;
                }
                if (pending) {
                    buf.append('-');
                    buf.append(lastval);
                    buf.append(',');
                    if (vals[i] == END) {
                        buf.append('$');
                    }
                    else {
                        buf.append(vals[i]);
                    }
                    pending = false;
                }
                else {
                    buf.append(',');
                    if (vals[i] == END) {
                        buf.append('$');
                    }
                    else {
                        buf.append(vals[i]);
                    }
                }
            }

        }
        if (pending) {
            buf.append('-');
            if (vals[vals.length - 1] == END) {
                buf.append('$');
            }
            else {
                buf.append(vals[vals.length - 1]);
            }
        }
        return buf.toString();
    }

    /**
     * Mutable date fields: month 1-12, day 1-31, weekDay 0-6 with Sunday as 0, and a 24-hour
     * clock. The changed flag records whether any adjust step moved a field.
     */
    private class NaturalDate {
        int year;

        int month;

        int day;

        int weekDay;

        int hour;

        int minute;

        int second;

        /**
         * Coarser fields go first. Moving one resets the finer fields to their start, and a finer
         * field that wraps steps the coarser one and readjusts it.
         */
        public void adjust() {
            adjustMonth();
            adjustDay();
            adjustHour();
            adjustMinute();
            adjustSecond();
        }

        public void adjustMonth() {

            int nextMo = nextMatch(months, month);
            int i;

            if (nextMo != month) {

                changed = true;
                // This rolls weekDay back to the 1st. For Jan 10 2024, a Wednesday (3): 3-9 = -6,
                // and -6+31 = 25, which is 4 mod 7, so Feb 1 is a Thursday. The intermediate value
                // may be negative, but the loop always adds at least 28 first.
                weekDay -= day - 1;
                weekDay %= 7;
                day = 1;
                i = month;

                // When the loop passes December, year is bumped before the new year's months are
                // counted, so February uses the right leap year.
                while (i != nextMo) {
                    weekDay += numberOfDaysInMonth(i);
                    weekDay %= 7;
                    if (++i > 12) {
                        i = 1;
                        ++year;
                    }
                }
                month = nextMo;
                hour = 0;
                minute = 0;
                second = 0;
            }
        }

        public void adjustDay() {
            // When both lists are set, a day must match both of them.
            if ((daysOfMonth != null) && (daysOfMonth.length != 0)
                && (daysOfWeek != null) && (daysOfWeek.length != 0)) {
                adjustDayMonthAndWeek();

            }

            else {
                if ((daysOfWeek != null) && (daysOfWeek.length != 0)) {

                    int nextWd = nextMatch(daysOfWeek, weekDay);
                    // This moves to the next listed weekday, wrapping into next week. For day 10
                    // on a Friday (5) with Monday (1) wanted: 10+(1-5)+7 = 13. A day past the end
                    // of the month wraps into the next one, whose month is then checked.
                    int nextDayAccordingToWd = day + (nextWd - weekDay)
                            + (nextWd < weekDay ? 7 : 0);
                    int nextDayOfMonth = nextDayAccordingToWd > numberOfDaysInMonth(month)
                            ? nextDayAccordingToWd - numberOfDaysInMonth(month) : nextDayAccordingToWd;

                    if (nextDayOfMonth != day) {
                        changed = true;
                        hour = 0;
                        minute = 0;
                        second = 0;
                    }
                    if (nextDayOfMonth < day) {
                        incMo(); // will adjust hour and minute
                        weekDay -= day - 1;
                        weekDay = weekDay % 7;
                        if (weekDay < 0) {
                            weekDay += 7;
                        }
                        day = 1; // necessary to adjust Month
                        adjustMonth();
                        adjustDay(); // recursive call from the 1st of the allowed month
                        return;
                    }
                    if (nextDayOfMonth > day) {
                        weekDay += (nextDayOfMonth - day);
                        weekDay %= 7;
                    }
                    day = nextDayOfMonth;
                }
                else {
                    if ((daysOfMonth != null) && (daysOfMonth.length != 0)) {
                        nextDay();
                    }
                }
            }
        }

        /**
         * Used when daysOfWeek AND daysOfMonth are non null.
         */
        public void adjustDayMonthAndWeek() {
            // Do not loop indefinitely: give up after a bounded number of days.
            final int MAX_ITERATIONS = 3600;
            // 3600 days is a little under ten years.
            int iterationsLeft = MAX_ITERATIONS;

            while (iterationsLeft > 0) {
                // search the next day
                nextDay();

                // is it the correct day of week ?
                for (int i : daysOfWeek) {
                    if (i == weekDay) {
                        // we've found a suitable day
                        return;
                    }
                }
                iterationsLeft -= 1;
                // adjust date to start at 00:00:00 + keep months (step is
                // daily)
                int oldMonth = month;
                // Step one day, restart the day at 00:00:00, and recheck the month pattern when the
                // step crosses into a new month.
                incDy();
                hour = 0;
                minute = 0;
                second = 0;
                changed = true;
                if (month != oldMonth) {
                    adjustMonth();
                }
            }
        }

        private void nextDay() {
            // When no listed day fits, this returns the first listed day, which can exceed this
            // month's length.
            int nextDOM = nextMatchOfDayInMonth(daysOfMonth, day, month, year);
            // check if the match lies beyond this month
            if (nextDOM > numberOfDaysInMonth(month)) {
                // then nextDay searchs (the 1st of) the next month
                incMo(); // will adjust hour and minute
                weekDay -= day - 1;
                weekDay = weekDay % 7;

                day = 1;
                adjustMonth();

                nextDay(); // recursive call to recompute new value for nextDOM
                return;
            }

            // END is reached only when no explicit day at or after today fits in this month.
            if (nextDOM == END) {
                // nextDOM = END = last day of month
                nextDOM = numberOfDaysInMonth(month);
            }

            if (nextDOM != day) { // not today
                changed = true;
                hour = 0;
                minute = 0;
                second = 0;
            }
            if (nextDOM < day) { // next month needed
                incMo(); // will adjust hour and minute
                // incMo followed by subtracting day-1 gives the weekday of the 1st of the new
                // month. For Apr 20 2024, a Saturday (6): 6+30 = 36 gives 1, and 1-19 = -18 gives
                // -4, then 3, so May 1 is a Wednesday.
                weekDay -= day - 1;
                weekDay = weekDay % 7;
                if (weekDay < 0) {
                    weekDay += 7;
                }
                day = 1; // necessary to adjust Month
                adjustMonth(); // will incDay
                nextDay(); // recursive call to recompute new value for nextDOM
                return;
            }

            if (nextDOM > day) {
                weekDay += (nextDOM - day);
                weekDay %= 7;
            }
            day = nextDOM;
        }

        public void adjustHour() {

            int nextHr = nextMatch(hours, hour);
            if (nextHr != hour) {
                changed = true;
                minute = 0;
                second = 0;
            }
            // A smaller match means the hour list wrapped. For example, with hours [8] at 10, the
            // result is the next day at 8.
            if (nextHr < hour) {
                incDy(); // will adjust hour, min and sec
                hour = 0;
                adjustDay();
            }
            hour = nextHr;

        }

        public void adjustMinute() {

            int nextMn = nextMatch(minutes, minute);
            if (nextMn != minute) {
                changed = true;
                second = 0;
            }
            // A smaller match means the minute list wrapped. For example, with minutes [0,30] at
            // 45, the result is the next hour at minute 0.
            if (nextMn < minute) {
                incHr(); // will adjust min and sec
                minute = 0;
                adjustHour(); // will adjust minute
            }
            minute = nextMn;
        }

        public void adjustSecond() {

            int nextSd = nextMatch(seconds, second);
            if (nextSd != second) {
                changed = true;
            }

            if (nextSd < second) {
                incMn(); // will adjust sec
                second = 0;
                adjustMinute(); // will adjust second
            }
            second = nextSd;

        }

        public void incMo() {
            // Adding the current month's length keeps weekDay on the same day number next month.
            // For Jan 10 2024 (3): 3+31 = 34 gives 6, Saturday Feb 10. Day is not clamped, so
            // callers set it themselves.
            weekDay += numberOfDaysInMonth(month); // will adjust year
            weekDay %= 7;
            if (++month > 12) {
                month = 1;
                ++year;
            }
        }

        public void incDy() {
            ++weekDay;
            weekDay %= 7;
            if (++day > numberOfDaysInMonth(month)) {
                // Day is now one past the month's length, so this leaves weekDay on the 1st of the
                // current month. For Jan 31 2024 (3): 4-31 gives -6, and then incMo adds 31 to
                // give 4, Thursday Feb 1.
                weekDay -= day - 1; // will adjust month
                weekDay %= 7;
                day = 1;
                incMo(); // will adjust day
                adjustMonth(); // revising month value
            }
        }

        public void incHr() {

            if (++hour > 23) {
                hour = 0;
                incDy(); // will adjust hour, min and sec
                adjustDay(); // will write the change
                // on this entire NaturalDate attributes
            }
        }

        public void incMn() {

            if (++minute > 59) {
                minute = 0;
                incHr(); // will adjust min and sec
                adjustHour(); // will adjust minute
            }

        }

        public void incSd() {
            if (++second > 59) {
                second = 0;
                incMn();
                adjustMinute(); // will adjust second
            }
        }

        /**
         * February uses the year field rather than a parameter, so year must already be updated.
         */
        public int numberOfDaysInMonth(final int mnth) {
            switch (mnth) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    return 31;
                case 2:
                    return isLeap(year) ? 29 : 28;
                default:
                    return 30;
            }
        }

        public boolean isLeap(int yr) {
            // Gregorian leap rule: 1900 is not a leap year, 2000 is.
            return ((yr % 4 == 0) && (yr % 100 != 0)) || (yr % 400 == 0);
        }

        boolean changed = false;
    }

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one. Returns -1 when no name matches.
     */
    private static int translateWeekDay(final String weekDay) {

        for (int i = 0; i < WEEK_DAYS.length; i++) {

            if (WEEK_DAYS[i].equalsIgnoreCase(weekDay)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Months are 1-based. Returns -1 when no name matches.
     */
    private static int translateMonth(final String month) {

        for (int i = 0; i < MONTHS.length; i++) {

            if (MONTHS[i].equalsIgnoreCase(month)) {

                return i + 1;
            }
        }
        return -1;
    }

    private static int getMinimum(final int field) {

        switch (field) {

            case FIELD_MONTHS:
                return 1;
            case FIELD_DAY_OF_WEEK:
                return 0;
            case FIELD_DAY_OF_MONTH:
                return 1;
            case FIELD_HOURS:
                return 0;
            case FIELD_MINUTES:
                return 0;
            case FIELD_SECONDS:
                return 0;
            default:
                return 0;
        }
    }

    private static int getMaximum(final int field) {

        switch (field) {

            case FIELD_MONTHS:
                return 12;
            case FIELD_DAY_OF_WEEK:
                return 6;
            case FIELD_DAY_OF_MONTH:
                return 31;
            case FIELD_HOURS:
                return 23;
            case FIELD_MINUTES:
                return 59;
            case FIELD_SECONDS:
                return 59;
            default:
                return 0;
        }
    }

    /**
     * Returns the first value at or above n, then END if present, and otherwise vals[0], a smaller
     * value that tells the caller to carry. A null or empty array returns n unchanged, so any
     * value matches.
     */
    private static int nextMatch(final int vals[], final int n) {
        if ((vals == null) || (vals.length == 0)) {
            return n;
        }
        for (int v : vals) {
            if ((v >= n) || (v == END)) {
                return v;
            }
        }
        return vals[0];
    }

    private static int nextMatchOfDayInMonth(final int vals[],
        final int n, final int month, final int year) {
        if ((vals == null) || (vals.length == 0)) {
            return n;
        }
        GregorianCalendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, n);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // skip days beyond the last day of the given month
        for (int v : vals) {
            // Values past the month's actual length are skipped. For example, with [15,31] on Apr
            // 20, 31 is skipped and 15 is returned, which moves the search to the next month.
            if (((v >= n) && (v <= cal.getActualMaximum(Calendar.DATE))) || (v == END)) {
                return v;
            }
        }
        return vals[0];

    }
}
