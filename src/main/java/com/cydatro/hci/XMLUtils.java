package com.cydatro.hci;

import com.cydatro.util.Iso8601Date;

import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XML related utilities.
 *
 */
public class XMLUtils {

    /**
     * Parse a date from a String in ISO 8601 Format or as a number of milliseconds.
     *
     * @param date
     *            The String representation of the Date
     * @return The Date object or null if the argument is not parsable
     */
    public static Date parseDate(String date) {
        // Only IllegalArgumentException maps to null. That covers NumberFormatException from an
        // over-long millisecond value and range errors from the non-lenient calendar.
        try {
            return parseAndValidateDate(date);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    /**
     * Parse and validate a date from a String in ISO 8601 Format or as a number of milliseconds.
     *
     * @param date
     *            The String representation of the Date
     * @return The Date object.
     * @throws IllegalArgumentException
     *             if the argument is not parsable
     */
    public static Date parseAndValidateDate(final String date) throws IllegalArgumentException, NullPointerException, RuntimeException {
		return parseAndValidateDate(date, false);
    }

    /**
     * Parse and validate a date from a String in ISO 8601 Format or as a number of milliseconds.
     *
     * @param date
     *            The String representation of the Date
     * @param onlyISO8601
     *            If true, only ISO 8601 is parsed.
     * @return The Date object.
     * @throws IllegalArgumentException
     *             if the argument is not parsable
     */
    public static Date parseAndValidateDate(final String date, final boolean onlyISO8601) throws IllegalArgumentException, NullPointerException, RuntimeException {
		// Matcher is not thread-safe, so each thread reuses its own, reset to the new input.
		final Matcher matcher = ISO_DATE_OR_MILLISECOND_MATCHER.get();
		matcher.reset(date);
		if (!matcher.matches()) {
			throw new IllegalArgumentException();
		}
		else if (matcher.group(GROUP_OF_MILLISECONDS) != null) {
			if (onlyISO8601) {
				throw new IllegalArgumentException();
			}
			else {
				return new Date(Long.parseLong(matcher.group(GROUP_OF_MILLISECONDS)));
			}
		}
		else {
			// Each thread reuses one Calendar. Non-lenient mode makes out-of-range fields, such as
			// month 13, throw IllegalArgumentException in getTime.
			Calendar cal = LOCAL_CALENDAR.get();
			cal.setLenient(false);
			// The set call below leaves milliseconds untouched, and a fraction matched in the
			// input is not captured, so the result always has zero milliseconds.
			cal.set(Calendar.MILLISECOND, 0);
			// Calendar months are zero-based, hence the minus one. Absent time groups become 0, so
			// a date alone gives midnight.
			cal.set(groupToInt(matcher.group(2)), groupToInt(matcher.group(3)) - 1, groupToInt(matcher.group(4)), groupToInt(matcher.group(5)),
					groupToInt(matcher.group(6)), groupToInt(matcher.group(7)));

			// An offset of "+05" and "30" gives the zone "GMT+05:30". Without group 8 or 9, the
			// calendar's default time zone is used.
			if ((matcher.group(8) != null) || (matcher.group(9) != null)) {
				cal.setTimeZone(TimeZone.getTimeZone("GMT" + matcher.group(9) + ":" + matcher.group(10)));
				// The calendar's zone was changed, so it is dropped. The thread's next call starts
				// from a fresh instance in the default zone.
				LOCAL_CALENDAR.remove();
			}

			return cal.getTime();
		}
	}

	/**
     * Format a date.
     *
     * @param date
     *            The Date to format
     * @return The String representation of the Date
     */
    public static String formatDate(Date date) {
        return(Iso8601Date.format(date));
    }

	/**
     * Format a datetime.
     *
     * @param date
     *            The Date to format
     * @return The String representation of the Date
     */
    public static String formatDateTime(Date date) {

		if (date == null)
			return null;

		return (Iso8601Date.formatDateTime(date));
	}

    /**
     * Most common entities escaping.
     * <ul>
	 * <li><code>&lt;</code> with <code>&amp;lt;</code></li>
	 * <li><code>&gt;</code> with <code>&amp;gt;</code></li>
	 * <li><code>"</code> with <code>&amp;quot;</code></li>
	 * <li><code>'</code> with <code>&amp;apos;</code></li>
	 * <li><code>&amp;</code> with <code>&amp;amp;</code></li>
	 * <li>#xA with <code>&amp;#xA;</code></li>
	 * <li>#x9 with <code>&amp;#x9;</code></li>
	 * </ul>
     *
     * @param entityString String to be escaped.
     * @return String with escaped characters.
     */
    public static String escapeEntities(String entityString) {

        if (entityString == null) {
            return null;
        }

        // Fast path: with nothing to escape, the argument itself is returned.
        if ((entityString.indexOf('<') == -1) && (entityString.indexOf('>') == -1) && (entityString.indexOf('"') == -1)
                && (entityString.indexOf('\'') == -1) && (entityString.indexOf('&') == -1) && (entityString.indexOf('\n') == -1)
        		&& (entityString.indexOf('\t') == -1)) {
            return entityString;
        }

        int len = entityString.length();
        // Room for about twice the input plus ten before the buffer must grow.
        StringBuffer entityStringBuffer = new StringBuffer((len * 2) + 10);

        for (int i = 0; i < len; i++) {
            char c = entityString.charAt(i);

            switch (c) {
                case '<':
                    entityStringBuffer.append("&lt;");
                    break;
                case '>':
                    entityStringBuffer.append("&gt;");
                    break;
                case '"':
                    entityStringBuffer.append("&quot;");
                    break;
                case '\'':
                    entityStringBuffer.append("&apos;");
                    break;
                case '&':
                    entityStringBuffer.append("&amp;");
                    break;
                // Newline and tab are written as character references because attribute-value
                // normalization in a parser would turn them into spaces.
                case '\n':
                    entityStringBuffer.append("&#xA;");
                    break;
                case '\t':
                    entityStringBuffer.append("&#x9;");
                    break;
                default:
                	entityStringBuffer.append(c);
                    break;
            }
        }

        return entityStringBuffer.toString();
    }

    /**
     * Return the string representation of the passed model of the form
     * <pre>&lt;tagName&gt;...&lt;/tagName&gt;</pre>
     * @param tagName  the tag enclosing the model
     * @param model  the model
     * @return  <code>null</code> if the model is <code>null</code>, the string representation otherwise
     */
    public static final String toString(String tagName, IXMLMarshallable model) {
        if (model == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        XMLOutputter output = new XMLOutputterWriter(writer, false);
    	output.startTag(tagName);
    	model.marshalAttributes(output);
    	model.marshalChildren(output);
    	output.endTag(tagName);
        return writer.toString();
    }

    /**
     * Return the string representation of the passed model, as written by its own marshal method.
     * @param model  the model
     * @return  <code>null</code> if the model is <code>null</code>, the string representation otherwise
     */
    public static final String toString(XMLMarshallable model) {
        if (model == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        XMLOutputterWriter output = new XMLOutputterWriter(writer, false);
        model.marshal(output);
        return writer.toString();
    }

	/**
	 * Converts a matched group to an int, 0 if the group is absent or empty.
	 */
	private static int groupToInt(String field) {
		return field != null && !"".equals(field) ? Integer.parseInt(field) : 0;
	}

	private static final ThreadLocal<Calendar> LOCAL_CALENDAR = new ThreadLocal<Calendar>() {
		@Override
	    protected Calendar initialValue() {
            return Calendar.getInstance();
        }
	};

	private static final ThreadLocal<Matcher> ISO_DATE_OR_MILLISECOND_MATCHER = new ThreadLocal<Matcher>() {
		@Override
	    protected Matcher initialValue() {
            return ISO_DATE_OR_MILLISECOND.matcher("");
        }
	};

	/**
	 * Group 1 holds milliseconds; 2 to 4 hold year, month and day; 5 to 7 hold hour, minute and
	 * second. An optional three-digit fraction is not captured. Group 8 holds 'Z', and 9 and 10
	 * hold the signed offset hours and minutes.
	 */
	private static final Pattern ISO_DATE_OR_MILLISECOND = Pattern
			.compile("\\A(?:(\\d+)|(\\d{4})-(\\d{2})-(\\d{2})(?:T(\\d{2}):(\\d{2}):(\\d{2})(?:\\.\\d{3})?(?:([Z]))?(?:(\\S{3}):(\\d{2}))?)?)\\z");

	private static final int GROUP_OF_MILLISECONDS = 1;
}
