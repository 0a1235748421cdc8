package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Recurrences; times are in the default zone. */
public class RecurrenceTest {

  static Date date(int year, int month, int day, int hour) {
    return new GregorianCalendar(year, month - 1, day, hour, 0).getTime();
  }

  static Recurrence parse(String s) {
    Recurrence r = new Recurrence();
    r.parse(s);
    return r;
  }

  @Test
  public void workingDaysAtEight() {
    Recurrence r = parse("0m/8h/mon-fri");
    assertEquals("[1, 2, 3, 4, 5]", java.util.Arrays.toString(r.getDaysOfWeek()));
    Date d = r.nextDate(date(2024, 1, 10, 10));
    assertEquals(date(2024, 1, 11, 8), d);
    d = r.nextDate(d);
    assertEquals(date(2024, 1, 12, 8), d);
    assertEquals(date(2024, 1, 15, 8), r.nextDate(d));
  }

  @Test
  public void lastDayOfTheMonth() {
    Recurrence r = parse("0m/0h/$");
    assertEquals(date(2024, 2, 29, 0), r.nextDate(date(2024, 2, 10, 10)));
    assertEquals(date(2024, 3, 31, 0), r.nextDate(date(2024, 2, 29, 0)));
    assertEquals(date(2024, 3, 31, 0), parse(r.toString()).nextDate(date(2024, 2, 29, 0)));
  }

  @Test
  public void weekdaysStayInTheAllowedMonths() {
    assertEquals(date(2025, 1, 6, 9), parse("0m/9h/mon/jan").nextDate(date(2024, 1, 31, 10)));
    assertEquals(date(2025, 12, 1, 9), parse("0m/9h/mon/dec").nextDate(date(2024, 12, 31, 8)));
    // The next Monday of an allowed month is still taken.
    assertEquals(date(2024, 2, 5, 9), parse("0m/9h/mon/jan-feb").nextDate(date(2024, 1, 31, 10)));
  }

  @Test
  public void badStringsAreRefused() {
    for (String bad : new String[] {"8x/mon", "0m/xyz", "61m", "13h5m"}) {
      try {
        parse(bad);
        fail(bad);
      } catch (IllegalArgumentException expected) {
      }
    }
  }
}
