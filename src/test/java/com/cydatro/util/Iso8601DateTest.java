package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/** ISO 8601 dates in the default zone. */
public class Iso8601DateTest {

  @Test
  public void formatAndParse() {
    Date d = new GregorianCalendar(987, 1, 3, 4, 5, 6).getTime();
    assertEquals("0987-02-03", Iso8601Date.format(d));
    assertEquals("0987-02-03T04:05:06", Iso8601Date.formatDateTime(d));
    assertEquals(new GregorianCalendar(2024, 1, 29).getTime(), Iso8601Date.parse("2024-02-29"));
    assertEquals(new GregorianCalendar(2024, 1, 29, 13, 45, 30).getTime(), Iso8601Date.parse("2024-02-29T13:45:30"));
    assertEquals(new Date(1234), Iso8601Date.parse("1234"));
  }

  @Test
  public void invalidDatesGiveNull() {
    assertNull(Iso8601Date.parse("2024-02-30"));
    assertNull(Iso8601Date.parse("2024-13-01"));
    assertNull(Iso8601Date.parse("24-1-1"));
    try {
      Iso8601Date.parse("");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
