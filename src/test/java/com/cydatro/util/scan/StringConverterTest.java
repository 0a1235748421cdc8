/*
 * Runs each StringConverter on a valid string and compares the result with a value built directly,
 * then checks that empty and malformed strings raise StringConvertException. The raw-typed convert
 * helper lets one call site take any converter and any target class.
 */
package com.cydatro.util.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** String converters. */
public class StringConverterTest {

  /**
   * Raw types bypass the generic bound between a converter and the class passed in, and that is
   * why the unchecked warnings are suppressed.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  static Object convert(IStringConverter converter, String s, Class clazz) throws StringConvertException {
    return converter.convert(s, clazz);
  }

  @Test
  public void eachConverter() throws Exception {
    assertEquals("", convert(StringConverter.IDENTITY, "", String.class));
    assertEquals(42, convert(StringConverter.TO_INT, "42", Integer.class));
    // 1L << 40 lies beyond int range, so the string needs the long converter.
    assertEquals(1L << 40, convert(StringConverter.TO_LONG, "1099511627776", Long.class));
    // GregorianCalendar months start at 0, so 1 is the second month, and the parsed date must
    // equal local midnight of that day.
    assertEquals(new GregorianCalendar(2024, 1, 29).getTime(), convert(StringConverter.TO_DATE, "2024-02-29", java.util.Date.class));
    assertEquals(new File("a/b"), convert(StringConverter.TO_FILE, "a/b", File.class));
    // The enum name matches regardless of case, and an unknown name gives null rather than an
    // exception.
    assertEquals(TimeUnit.SECONDS, convert(StringConverter.TO_ENUM, "seconds", TimeUnit.class));
    assertNull(convert(StringConverter.TO_ENUM, "weeks", TimeUnit.class));
    // BigDecimal equality includes scale, so the result must keep both decimal places.
    assertEquals(new BigDecimal("1.50"), convert(StringConverter.TO_BIG_DECIMAL, "1.50", BigDecimal.class));
  }

  @Test
  public void emptyOrBadStringsAreRefused() throws Exception {
    IStringConverter<?>[] converters = {StringConverter.TO_INT, StringConverter.TO_LONG, StringConverter.TO_DATE,
        StringConverter.TO_FILE, StringConverter.TO_ENUM, StringConverter.TO_BIG_DECIMAL};
    // Every converter, the file and enum ones included, must reject the empty string, and each
    // uses its own expected class.
    for (IStringConverter<?> converter : converters) {
      try {
        convert(converter, "", converter.getExpectedClass());
        fail(converter.getClass().getName());
      } catch (StringConvertException expected) {
      }
    }
    try {
      convert(StringConverter.TO_INT, "4x", Integer.class);
      fail();
    } catch (StringConvertException expected) {
    }
    try {
      // A comma as the decimal separator is refused.
      convert(StringConverter.TO_BIG_DECIMAL, "12,5", BigDecimal.class);
      fail();
    } catch (StringConvertException expected) {
    }
  }
}
