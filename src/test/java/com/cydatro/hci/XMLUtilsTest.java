/*
 * Pins XMLUtils date parsing and formatting, including invalid input and the bare millisecond
 * form. It also pins the escaping of markup and control characters as entities.
 */
package com.cydatro.hci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Date;

import org.junit.Test;

/** Dates and escaping. */
public class XMLUtilsTest {

  @Test
  public void datesParseAndFormat() {
    Date d = XMLUtils.parseDate("2024-02-29T13:45:30Z");
    assertEquals(1709214330000L, d.getTime());
    // A bare integer is read as milliseconds since the epoch, so "42" becomes new Date(42).
    assertEquals(new Date(42), XMLUtils.parseDate("42"));
    assertEquals("2024-02-29", XMLUtils.formatDate(XMLUtils.parseDate("2024-02-29")));
    // A local date-time with no zone must survive formatting and reparsing unchanged.
    assertEquals(XMLUtils.parseDate("2024-02-29T13:45:30"),
        XMLUtils.parseDate(XMLUtils.formatDateTime(XMLUtils.parseDate("2024-02-29T13:45:30"))));
    assertNull(XMLUtils.formatDateTime(null));
  }

  @Test
  public void badDatesAreRefused() {
    // An impossible calendar day, or a different layout, makes parseDate return null instead of
    // throwing.
    assertNull(XMLUtils.parseDate("2023-02-29"));
    assertNull(XMLUtils.parseDate("29/02/2024"));
    try {
      // With true as its second argument, the validating form throws IllegalArgumentException for
      // the bare number that parseDate accepts.
      XMLUtils.parseAndValidateDate("42", true);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void escapeEntitiesReplacesMarkupAndControlCharacters() {
    // Newline and tab become hexadecimal character references, alongside the five named entities.
    assertEquals("&lt;a b=&quot;c&apos;&amp;&gt;&#xA;&#x9;", XMLUtils.escapeEntities("<a b=\"c'&>\n\t"));
    assertEquals("plain", XMLUtils.escapeEntities("plain"));
  }
}
