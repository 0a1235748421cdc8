package com.cydatro.util;

/** Assertion static checks. Similar to Junit assert methods, but methods are only called when
 * assert are enabled (with the -ea Java option). This class insure that in production mode, all assertion checkings are bypassed and has no relevant
 * performance overhead.
 *
 */
public class Assert {
  
  /* Static members ****************************************************************************************************/
  
  /** Is assertion enabled. */
  public static boolean ENABLED = false;
  
  static {
    // The assignment runs only when assertions are enabled with -ea, so ENABLED becomes true
    // exactly in that case.
    assert ENABLED = true;
  }
  
  /** Test if assertion is true. Similar to Junit assert methods, but methods are only called when assert are enabled (with the -ea Java option).
   * @param assertion the assertion to test. 
   * @param message the message to output when assertion is not true.
   */
  public static void assertTrue(boolean assertion, String message) {
    // When assertions are off, the check is skipped, but callers still build the message argument.
    if (ENABLED && !assertion) throw new AssertionError(message);
  }
}
