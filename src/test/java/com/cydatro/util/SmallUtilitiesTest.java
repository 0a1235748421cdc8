/*
 * Exercises the small helpers of util, each test on its own: per-thread instances, a switchable
 * assertion, placeholder text, version and JVM checks, and helpers for Nameable lists, comparators
 * and class-name factories. Named is a minimal Nameable with no equals of its own. Tests that
 * change global state, the JavaVersion check and the system id property, restore it in finally
 * blocks so that later tests see the defaults.
 */
package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/** The small helpers of util. */
public class SmallUtilitiesTest {

  static class Named implements Nameable {
    final String name;

    Named(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  @Test
  public void calendarIsOnePerThread() throws Exception {
    assertSame(CalendarFactory.getCalendar(), CalendarFactory.getCalendar());
    final Object[] other = new Object[1];
    Thread t = new Thread() {
      public void run() {
        // The array carries the other thread's calendar out; join makes that write visible before
        // the comparison.
        other[0] = CalendarFactory.getCalendar();
      }
    };
    t.start();
    t.join();
    assertNotSame(CalendarFactory.getCalendar(), other[0]);
  }

  @Test
  public void assertThrowsOnlyWithAssertionsEnabled() {
    try {
      // The test passes either way: with Assert.ENABLED false nothing is thrown, and with it true
      // the AssertionError carries the given message.
      Assert.assertTrue(false, "broken");
      assertFalse(Assert.ENABLED);
    } catch (AssertionError e) {
      assertTrue(Assert.ENABLED);
      assertEquals("broken", e.getMessage());
    }
    // A true condition throws in neither mode.
    Assert.assertTrue(true, "never");
  }

  @Test
  public void contextualStringReplacesPlaceholders() {
    Properties p = new Properties();
    p.setProperty("name", "World");
    p.setProperty("cost", "$5");
    assertEquals("Hello World!", ContextualString.toString("Hello @name@!", p));
    ContextualString s = new ContextualString("@name@ pays @cost@@unknown@, @name@");
    // Trace: both @name@ become World, @cost@ inserts $5 literally, and the unknown @unknown@ is
    // dropped.
    assertEquals("World pays $5, World", s.toString(p));
    assertEquals("no placeholder", new ContextualString("no placeholder").toString(p));
  }

  @Test
  public void javaVersionCheck() {
    // With the check on, the test expects version 1.6 and no compatibility on whatever JVM runs
    // it.
    JavaVersion.setNoCheck(false);
    assertEquals("1.6", JavaVersion.getRequiredJavaVersion());
    assertFalse(JavaVersion.isCompatible());
    // Turning the check off widens the required version to 1.6 / 1.7, and compatibility then
    // follows the running JVM's version string.
    JavaVersion.setNoCheck(true);
    try {
      assertEquals("1.6 / 1.7", JavaVersion.getRequiredJavaVersion());
      assertEquals("1.6".equals(JavaVersion.getJavaVersion()) || "1.7".equals(JavaVersion.getJavaVersion()),
          JavaVersion.isCompatible());
    } finally {
      JavaVersion.setNoCheck(false);
    }
  }

  @Test
  public void systemHelperAndSystemIdReadTheJvm() {
    assertEquals(System.lineSeparator(), SystemHelper.EOL);
    // The test expects the running JVM to report no extension directory files.
    assertEquals(0, SystemHelper.JAVA_EXT_DIRS_FILES.length);
    assertEquals(new File(System.getProperty("java.io.tmpdir")), SystemHelper.JAVA_IO_TMPDIR_FILE);
    assertEquals(System.getProperty("os.name").toLowerCase().startsWith("linux"), SystemHelper.IS_LINUX_OS);
    // The system id is read from this system property; clearing it in finally makes getSystemID
    // return null again.
    System.setProperty(SystemID.SYSTEM_ID_PROPERTY_NAME, "SYS");
    try {
      assertEquals("SYS", SystemID.getSystemID());
    } finally {
      System.clearProperty(SystemID.SYSTEM_ID_PROPERTY_NAME);
    }
    assertNull(SystemID.getSystemID());
  }

  @Test
  public void nameablesComparatorsAndFactories() throws Exception {
    Named b = new Named("b");
    Named a = new Named("a");
    List<Named> list = new ArrayList<Named>(Arrays.asList(b, null, a));
    assertSame(a, Nameables.getByName(list, "a"));
    // Named does not override equals, so a fresh Named("b") is found only because contains
    // compares names.
    assertTrue(Nameables.contains(list, new Named("b")));
    assertFalse(Nameables.containsName(list, "c"));
    Nameables.sort(list);
    // The null element sorts first, and listNames reports it as a null name.
    assertEquals(Arrays.asList(null, "a", "b"), Nameables.listNames(list));

    Comparator<String> natural = new Comparator<String>() {
      public int compare(String s1, String s2) {
        return s1.compareTo(s2);
      }
    };
    // natural would throw NullPointerException on a null s1, so SafeComparator places nulls
    // itself: before non-null values with true, after them with false.
    assertTrue(new SafeComparator<String>(natural, true).compare(null, "a") < 0);
    assertTrue(new SafeComparator<String>(natural, false).compare(null, "a") > 0);

    ObjectName names = new ObjectName("w");
    // The prefix gets a counter that starts at 0 and rises by one on each call.
    assertEquals("w0", names.getNextName());
    assertEquals("w1", names.getNextName());

    assertEquals(new ArrayList<Object>(), new ObjectFactoryFromClassname<Object>("java.util.ArrayList").getObjectInstance());
    try {
      // An abstract class cannot be instantiated, so the factory reports MaterializationException.
      new ObjectFactoryFromClassname<Object>(java.util.AbstractList.class.getName()).getObjectInstance();
      fail();
    } catch (MaterializationException expected) {
    }
    try {
      // An empty class name is refused at construction, and the message names the argument; a null
      // name gives the bare null argument message.
      new ObjectFactoryFromClassname<Object>("");
      fail();
    } catch (NullArgumentException e) {
      assertEquals("null argument 'classname'", e.getMessage());
    }
    assertEquals("null argument", new NullArgumentException(null).getMessage());
  }
}
