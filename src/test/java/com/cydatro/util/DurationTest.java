package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Durations with their units of time. */
public class DurationTest {

  static Date date(int year, int month, int day, int hour, int minute) {
    return new GregorianCalendar(year, month - 1, day, hour, minute).getTime();
  }

  @Test
  public void shiftAddsTheQuantityInItsUnit() {
    assertEquals(date(2024, 2, 29, 0, 0), new Duration(1, UnitOfTime.MONTH).shift(date(2024, 1, 31, 0, 0)));
    assertEquals(date(2023, 2, 28, 0, 0), new Duration(-1, UnitOfTime.YEAR).shift(date(2024, 2, 29, 0, 0)));
    assertEquals(date(2024, 3, 1, 1, 0), new Duration(2, UnitOfTime.HOUR).shift(date(2024, 2, 29, 23, 0)));
    assertEquals(date(2024, 1, 1, 0, 1), new Duration(60, UnitOfTime.SECOND).shift(date(2024, 1, 1, 0, 0)));
    assertEquals(date(2024, 1, 8, 0, 0), new Duration(7, UnitOfTime.DAY).shift(date(2024, 1, 1, 0, 0)));
    assertEquals(date(2024, 1, 1, 1, 0), new Duration(60, UnitOfTime.MINUTE).shift(date(2024, 1, 1, 0, 0)));
    assertEquals(1500, new Duration(1500, UnitOfTime.MILLISECOND).shift(new Date(0)).getTime());
    assertNull(new Duration(1, UnitOfTime.DAY).shift(null));
  }

  @Test
  public void equalityNeedsTheSameQuantityAndUnit() {
    assertEquals(new Duration(2, UnitOfTime.DAY), new Duration(2, UnitOfTime.DAY));
    assertEquals(new Duration(2, UnitOfTime.DAY).hashCode(), new Duration(2, UnitOfTime.DAY).hashCode());
    assertFalse(new Duration(2, UnitOfTime.DAY).equals(new Duration(2, UnitOfTime.HOUR)));
  }
}
