package com.cydatro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Classpath lookup. */
public class ClasspathLookupTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void lookupOverDirectoriesAndJars() throws Exception {
    File dir = folder.newFolder("dir");
    new File(dir, "com/x").mkdirs();
    new File(dir, "com/x/htaccess").createNewFile();
    new File(dir, "com/x/other.txt").createNewFile();
    File jar = new File(folder.getRoot(), "a.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new ZipEntry("org/y/htaccess"));
    out.closeEntry();
    out.putNextEntry(new ZipEntry("org/y/pic.jpg"));
    out.closeEntry();
    out.close();

    String classpath = dir.getPath() + File.separator + File.pathSeparator + jar.getPath() + File.pathSeparator + "missing";
    assertArrayEquals(new String[] {"com/x/htaccess", "org/y/htaccess"}, ClasspathLookup.lookup("/htaccess", classpath));
    assertArrayEquals(new String[] {"org/y/pic.jpg"}, ClasspathLookup.lookup(".jpg", classpath));
  }

  @Test
  public void namesAreRelativeToAnEntryWithTrailingSeparator() throws Exception {
    File classes = new File(Duration.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    List<String> found = Arrays.asList(ClasspathLookup.lookup(".class", classes.getPath() + File.separator));
    assertTrue(found.contains("com/cydatro/util/Duration.class".replace('/', File.separatorChar)));
    ClasspathLookup.loadCydatroClasses(classes.getPath() + File.separator);
  }
}
