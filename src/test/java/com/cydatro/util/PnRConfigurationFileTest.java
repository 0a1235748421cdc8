package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The configuration file. */
public class PnRConfigurationFileTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void propertiesAreReadAndWrittenToTheFile() throws Exception {
    try {
      PnRConfigurationFile.getProperty("a");
      fail();
    } catch (IllegalStateException expected) {
    }
    File file = folder.newFile("config.properties");
    FileWriter w = new FileWriter(file);
    w.write("a=1\n");
    w.close();
    PnRConfigurationFile.init(file);
    assertEquals("1", PnRConfigurationFile.getProperty("a"));
    assertNull(PnRConfigurationFile.getProperty("b"));
    PnRConfigurationFile.setProperty("b", "2");
    Properties props = PnRConfigurationFile.getProperties();
    assertEquals("1", props.getProperty("a"));
    assertEquals("2", props.getProperty("b"));
    int open = new File("/proc/self/fd").list().length;
    for (int i = 0; i < 20; i++) {
      PnRConfigurationFile.getProperties();
    }
    assertTrue(new File("/proc/self/fd").list().length < open + 10);

    File other = folder.newFile("other.properties");
    System.setProperty("hd.config", other.getPath());
    try {
      PnRConfigurationFile.init();
      PnRConfigurationFile.setProperty("c", "3");
      assertNull(PnRConfigurationFile.getProperty("a"));
      assertEquals("3", PnRConfigurationFile.getProperties().getProperty("c"));
      System.setProperty("hd.config", new File(folder.getRoot(), "missing").getPath());
      try {
        PnRConfigurationFile.init();
        fail();
      } catch (FileNotFoundException expected) {
      }
    } finally {
      System.clearProperty("hd.config");
    }
  }
}
