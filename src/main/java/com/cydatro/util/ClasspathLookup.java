package com.cydatro.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * This class provides static methods allowing to lookup the classpath
 * to find files ending with a given suffix. The names returned are relative
 * to the classpath directory or are the entry names within the jar file
 * where they were found.
 */
public class ClasspathLookup {

  /**
   * Lookup the classpath with a given suffix, return an array with all files matching this suffix.
   * @param suffix the suffix to lookup, for example:
   *               - '/htaccess'
   *               - '.jpg'
   *               - etc...
   * @return An array with all files matching this suffix
   */
  public static String[] lookup(String suffix) {
    String classpath = System.getProperty("java.class.path");
    return lookup(suffix, classpath);
  }

  /**
   * Lookup the classpath with a given suffix, return an array with all files matching this suffix.
   * @param suffix the suffix to lookup, for example:
   *               - '/htaccess'
   *               - '.jpg'
   *               - etc...
   * @param classpath the class path to search in
   * @return An array with all files matching this suffix
   */
  public static String[] lookup(String suffix, String classpath) {
    // Classpath entries are split on the platform path separator.
    StringTokenizer tok = new StringTokenizer(classpath, System.getProperty("path.separator"));
    JarFile jar = null;
    File currentFile = null;
    String currentPath = null;
    ZipEntry entry = null;
    String currentFileName = null;
    List<String> fileFound = new ArrayList<String>();
    Stack<File> dirs = new Stack<File>();
    SuffixFilterImpl filter = new SuffixFilterImpl(suffix);
    while (tok.hasMoreTokens()) {
      currentPath = tok.nextToken();
      currentFile = new File(currentPath);
      // File drops a trailing separator, so the entry path is taken from it to match its children.
      currentPath = currentFile.getPath();
      // Missing entries are skipped without error.
      if (!currentFile.exists()) {        
        continue;
      }
      // Directory case in classpath
      if (currentFile.isDirectory()) {
        // The walk uses an explicit stack instead of recursion.
        dirs.push(currentFile);
        while(dirs.size()>0) {
          int size = dirs.size();
          for (int i = 0; i < size; i++) {
            currentFile = dirs.pop();
            if (currentFile.isDirectory()) {
              // The filter also accepts directories, so the walk descends into them.
              File[] children = currentFile.listFiles(filter);
              if (children != null) {
                for (File element : children) {
                  dirs.push(element);
                }
              }              
            } else {
              // The path is made relative by removing the entry path and one separator. For
              // example, "classes/com/a.jpg" under "classes" gives "com/a.jpg", using the platform
              // separator.
              String resource = currentFile
                  .getPath()
                  .substring(currentPath.length() + 1,
                      currentFile.getPath().length());
              fileFound.add(resource);
            }
          }        
        }
        // Try jar file case in classpath
      } else {
        // An entry that is neither a directory nor a readable jar is skipped.
        try {
          jar = new JarFile(currentFile);
        } catch (IOException e) {
          continue;
        }
        Enumeration zipFiles = jar.entries();
        while (zipFiles.hasMoreElements()) {
          entry = (ZipEntry) zipFiles.nextElement();
          if (entry.isDirectory()) 
            continue;
          currentFileName = entry.getName();
          // Jar entry names always use '/'.
          if (filter.accept(currentFileName))
            fileFound.add(currentFileName);
        }
        try {
          jar.close();
        } catch (IOException ignored) {
        }
      }
    }
    int size = fileFound.size();
    String[] fileFoundArray = new String[size];
    for (int i = size - 1; i >= 0; i--) {
      fileFoundArray[i] = fileFound.get(i);
    }
    return fileFoundArray;
  }

  /**
   * Load all cydatro classes in the classpath. 
   */
  public static void loadCydatroClasses() {
    String classpath = System.getProperty("java.class.path");
    ClasspathLookup.loadCydatroClasses(classpath);
  }

  /**
   * Load all cydatro classes given a particular classpath.
   */
  public static void loadCydatroClasses(String classpath) {
    String[] classes = lookup(".class", classpath);
    for(String element : classes) {
      // Directory results use the platform separator while jar results use '/', so both prefixes
      // are tested.
      if(element.startsWith("com/cydatro/") || element.startsWith("com\\cydatro\\")) {
        // The six-character ".class" is removed. For example, "com/cydatro/util/Assert.class"
        // becomes "com.cydatro.util.Assert".
        final String classname = element.substring(0, element.length()-6).replace('/', '.').replace('\\', '.');
        try {
          // Load failures are ignored so one bad class does not stop the rest.
          Thread.currentThread().getContextClassLoader().loadClass(classname);
        } catch (ClassNotFoundException ignored) {
        } catch(NoClassDefFoundError ignored) {
        }
      }
    }
  }

  public static class SuffixFilterImpl implements FileFilter {

    private String suffix;

    public SuffixFilterImpl(String suffix) {
      this.suffix = suffix;
    }

    @Override
    public boolean accept(File file) {
      // Directories are always accepted so the walk can recurse. Files are matched on their path
      // with '/' separators, as jar entries are, so a suffix such as "/htaccess" matches too.
      return file.isDirectory() || accept(file.getPath().replace(File.separatorChar, '/'));
    }    

    /**
     * This string form is used to match jar entry names.
     */
    public boolean accept(String value) {
      return suffix == null || (value != null && value.endsWith(suffix));
    }

  }
}
