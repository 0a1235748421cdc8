package com.cydatro.util;

import java.util.GregorianCalendar;

/** This class factory give a GregorianCalendar from thread local storage.
 * 
 *
 */
public class CalendarFactory {

  /** Get a calendar for the current thread.
   */
  public static GregorianCalendar getCalendar() {
    // GregorianCalendar is mutable, so each thread gets its own instance. Every caller on that
    // thread shares it, so state set by one caller persists.
    return threadCalendar.get();
  }
  
  /**
   * Static class storing GregorianCalendar in thread local storage.
   * 
   *
   */
  private static class ThreadCalendar extends ThreadLocal<GregorianCalendar> {

    @Override
    public GregorianCalendar initialValue() {
      return new GregorianCalendar();
    }
    
  }
  
  /** GregorianCalendar stored in thread local storage.
   */
  private static ThreadCalendar threadCalendar = new ThreadCalendar();

}
