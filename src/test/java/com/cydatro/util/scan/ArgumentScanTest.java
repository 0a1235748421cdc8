/*
 * Scans argument arrays into annotated option objects and checks the filled fields, the scan
 * errors, the declaration checks of ArgumentMap, the synopsis text and the synopsis listener
 * events. CopyOptions is a valid target with attributes, properties, a system property and
 * positional constants, while BadOptions breaks the declaration rules. A -D argument sets a real
 * system property, so the @After method clears it after every test.
 */
package com.cydatro.util.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydatro.util.scan.annotation.Att;
import com.cydatro.util.scan.annotation.Command;
import com.cydatro.util.scan.annotation.Const;
import com.cydatro.util.scan.annotation.Prop;
import com.cydatro.util.scan.annotation.SysProp;
import com.cydatro.util.scan.annotation.SysProps;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Argument scanning and synopses. */
public class ArgumentScanTest {

  @Command(name = "copy")
  @SysProps(values = {@SysProp(name = "app.home")})
  public static class CopyOptions {
    @Att
    boolean verbose;
    // The attribute is written -r, and a lookup by the field name recursive finds nothing.
    @Att(name = "r")
    boolean recursive;
    @Prop(regexp = "[0-9]+")
    int level;
    @Prop(isMandatory = true)
    String mode;
    @Const(position = 0, isMandatory = true)
    String source;
    @Const(position = 1)
    File target;
    final List<String> extras = new ArrayList<String>();

    // A private method can receive constants: each argument left after the positional ones is
    // passed to it in order.
    @Const(position = Const.LAST_ONE, isUnique = false)
    private void addExtra(String extra) {
      extras.add(extra);
    }
  }

  /**
   * ArgumentMap counts three errors in these declarations, one of them that 'flag' must be unique.
   */
  public static class BadOptions {
    @Att(isMandatory = true, isUnique = false)
    boolean flag;
    @Const(position = 1)
    String second;
    @Prop(name = "flag")
    String again;
    @Prop(name = "flag")
    String twice;
  }

  @After
  public void clearSystemProperty() {
    System.clearProperty("app.home");
  }

  static CopyOptions scan(String... args) throws ScanException {
    return new DefaultArgumentScanner().scan(args, new CopyOptions());
  }

  /**
   * Only the message prefix is compared, and the real message is shown if it differs.
   */
  static void assertScanFails(String message, String... args) {
    try {
      scan(args);
      fail(message);
    } catch (ScanException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith(message));
    }
  }

  @Test
  public void scanFillsTheAnnotatedMembers() throws Exception {
    // Trace: -Dapp.home sets the system property, -verbose and -r set the flags, 3 passes the
    // regexp and becomes an int, src.txt and dst fill positions 0 and 1 with dst made into a File,
    // and x and y go to addExtra.
    CopyOptions o = scan("-Dapp.home=/opt/app", "-verbose", "-r", "-level=3", "-mode=fast", "src.txt", "dst", "x", "y");
    assertEquals("/opt/app", System.getProperty("app.home"));
    assertTrue(o.verbose);
    assertTrue(o.recursive);
    assertEquals(3, o.level);
    assertEquals("fast", o.mode);
    assertEquals("src.txt", o.source);
    assertEquals(new File("dst"), o.target);
    assertEquals("[x, y]", o.extras.toString());
  }

  @Test
  public void badArgumentsFailTheScan() throws Exception {
    assertScanFails("Unknown attribute 'bogus'", "-mode=fast", "-bogus", "src.txt");
    assertScanFails("Mandatory constant 'source' is missing", "-mode=fast");
    assertScanFails("Mandatory property '-mode=<value>' is missing", "src.txt");
    assertScanFails("Bad value format for the property 'level' ", "-mode=fast", "-level=x", "s");
    assertScanFails("Duplicated attribute '-verbose'", "-verbose", "-verbose");
    assertScanFails("Unknown property 'other'", "-Dother=1");
    assertScanFails("Unrecognized argument ''", "");
    // The scanner built with true skips the unknown -bogus and -x=1 and still fills the other
    // members, so verbose stays false.
    CopyOptions o = new DefaultArgumentScanner(true).scan(new String[] {"-mode=m", "-bogus", "-x=1", "s"}, new CopyOptions());
    assertEquals("s", o.source);
    assertFalse(o.verbose);
  }

  @Test
  public void argumentMapChecksTheDeclarationRules() {
    ArgumentMap valid = new ArgumentMap(CopyOptions.class);
    assertTrue(valid.getErrors().toString(), valid.isValid());
    // Two positional constants are counted; addExtra is kept apart as the non-unique constant.
    assertEquals(2, valid.getConstantCount());
    assertEquals("addExtra", valid.getNonUniqueConstant().getName());
    // Index 1 gives the same option as the name r, the second attribute declared.
    assertEquals(valid.getAttributeOption(1), valid.getAttributeOption("r"));
    assertNull(valid.getAttributeOption("recursive"));

    ArgumentMap bad = new ArgumentMap(BadOptions.class);
    assertFalse(bad.isValid());
    assertEquals(bad.getErrors().toString(), 3, bad.getErrors().size());
  }

  @Test
  public void synopsisListsTheArgumentsInOrder() throws Exception {
    String synopsis = DefaultSynopsisBuilder.buildSynopsis(CopyOptions.class);
    assertTrue(synopsis, synopsis.startsWith("copy" + System.getProperty("line.separator")));
    int previous = 0;
    // Each fragment must appear after the one before, so the synopsis lists attributes,
    // properties, the system property and then constants, each in declaration order.
    for (String name : new String[] {" -verbose|", " -r|", " -level=<value>|", " -mode=<value>|", "|-Dapp.home=<value>|", " <source>|", " <target>|", " <addExtra>|"}) {
      int index = synopsis.indexOf(name);
      assertTrue(name, index > previous);
      previous = index;
    }
    try {
      // Building a synopsis from invalid declarations throws rather than printing one.
      DefaultSynopsisBuilder.buildSynopsis(BadOptions.class);
      fail();
    } catch (IllegalArgumentsDeclarationException e) {
      assertTrue(e.getMessage().contains("'flag' must be unique"));
    }
  }

  /** Records every event it gets. */
  static class Recorder implements ISynopsisBuilderListener {
    final List<String> events = new ArrayList<String>();

    public void begin() {
      events.add("begin");
    }

    public void end() {
      events.add("end");
    }

    public void onAttribute(String name, boolean a, boolean b) {
      events.add("att " + name + a + b);
    }

    public void onProperty(String name, boolean a, boolean b) {
      events.add("prop " + name + a + b);
    }

    public void onSystemProperty(String name, boolean a, boolean b) {
      events.add("sys " + name + a + b);
    }

    public void onConstant(String name, int number, boolean a, boolean b) {
      events.add("const " + name + number + a + b);
    }

    public void onCommand(String command, String[] shortcuts) {
      // Only the number of shortcuts is recorded, not their names.
      events.add("command " + command + shortcuts.length);
    }
  }

  @Test
  public void listenerListFansTheEventsOut() throws Exception {
    Recorder alone = new Recorder();
    new SynopsisBuilder().generateSynopsis(CopyOptions.class, alone);
    // Eleven events in this order: begin, command, verbose, r, level, mode, app.home, source,
    // target, addExtra, end. The asserted entries are at indexes 2, 5 and 9, and the LAST_ONE
    // constant is reported as -1.
    assertEquals(11, alone.events.size());
    assertEquals("att verbosetruefalse", alone.events.get(2));
    assertEquals("prop modetruetrue", alone.events.get(5));
    assertEquals("const addExtra-1falsefalse", alone.events.get(9));
    Recorder first = new Recorder();
    Recorder second = new Recorder();
    // Each listener in the list gets exactly the sequence that a single listener gets.
    new SynopsisBuilder(true).generateSynopsis(CopyOptions.class, new SynopsisBuilderListenerList(new ISynopsisBuilderListener[] {first, second}));
    assertEquals(alone.events, first.events);
    assertEquals(alone.events, second.events);
  }
}
