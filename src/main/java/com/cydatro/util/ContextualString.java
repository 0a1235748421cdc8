package com.cydatro.util;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents a contextual string providing that contextual placeholders may be used in
 * a string, written as <code>@key@</code>.<br/>
 * <p/>
 * Attention since a string may use contextual placeholders as well like
 * @CRLF@ etc. any possible placeholder is checked by identifying its
 * key within the provided property objects. If there is none, the
 * placeholder is replaced by an empty string.
 *
 */
public class ContextualString {

    /**
     * Contructor.
     *
     * @param s A string which may contain contexual placeholders.
     */
    public ContextualString(String s) {
        // The matcher is built once here and reused, after a reset, by every toString(Properties)
        // call on this instance, so those calls share its state.
        this.s = s;
        this.m = createMatcher(s);
        if (this.m.groupCount() == 0)
            this.m = null;
    }

    /**
     * Returns the given string with contextual placeholders replaced by
     * the appropriate properties value. Properties are given within the passed Properties.
     *
     * @param s The string to apply on parsing for contextual placeholders.
     * @param p The properties.
     * @return The string with resolved placeholder(s).
     */
    public static String toString(String s, Properties p) {
        // A fresh matcher is compiled on every call; the instance form avoids that.
        return toString(s, p, createMatcher(s));
    }

    /**
     * Returns the wrapped string.
     *
     * @return The internal wrapped string.
     */
    @Override
    public String toString() {
        return s;
    }

    /**
     * Returns the wrapped string with contextual placeholders replaced by
     * the appropriate properties value. Properties are given within the passed Properties.
     * This is the quickest way to get a contextual string instance result if its string
     * and/or underlining place holders are internally analyzed only once.
     * Thus it is better to use a ContextualString instance if many call are planned
     * over the same ContextualString instance.
     *
     * @param p The properties.
     * @return The string with resolved placeholder(s).
     * @see ContextualString
     */
    public String toString(Properties p) {
        return toString(s, p, m);
    }

    private static Matcher createMatcher(String s) {
        // A placeholder is '@', one or more characters other than '@', then '@'. In "@a@b@c@" the
        // matches are "@a@" and "@c@", because scanning resumes after a closing '@'. "@@" is never
        // a placeholder.
        String patternString = "(@[^@]+@)";
        Pattern pattern = Pattern.compile(patternString);
        return pattern.matcher(s);
    }

    private static String toString(String s, Properties p, Matcher m) {
        // The properties must exist.
        if (p == null) {
            // Null properties are rejected even when the string holds no placeholder.
            throw new IllegalArgumentException("The properties is null but must not.");
        }
        if (m == null)
            return s;
        String result = s;
        String group = null;
        String key = null;
        String value = null;
        // The matcher may be shared between calls, so it restarts from the beginning.
        m.reset();
        while ((m.find())) {
            group = m.group();
            key = getKey(group);
            value = p.getProperty(key);
            if (value == null) {
                // Unknown keys resolve to an empty string.
                value = "";
            }
            // Matches come from the original s while replacements build up in result. Each match
            // replaces the first remaining copy of that exact text. Quoting keeps regex characters
            // in the placeholder, and '$' or '\' in the value, literal.
            result = result.replaceFirst(Pattern.quote(group), Matcher.quoteReplacement(value));
        }
        return result;
    }

    /**
     * Parses the given string in order to get the key without the contextual
     * placehoder identifier.
     *
     * @param s The original contextual string.
     * @return The key.
     */
    private static String getKey(String s) {
        // Strips the enclosing '@' characters: "@CRLF@" gives "CRLF".
        return s.substring(1, s.length() - 1);
    }

    // Start of instance variables
    private String s;
    private Matcher m;
    // End of instance variables

}
