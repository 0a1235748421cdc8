package com.cydatro.util;

import java.io.FileNotFoundException;

/** Exception to raise when a mandatory configuration file is not found.
 */
public class ConfigFileNotFoundException extends FileNotFoundException {
  
  /** Filename not found.*/
  private String filename;
  
  /**
   * Construct the exception with the filename.
   * @param filename the filename not found
   * @param message the detail message
   */
  public ConfigFileNotFoundException(String filename, String message) {
    // Extending FileNotFoundException lets existing IOException handlers catch this exception. The
    // filename is kept apart from the message.
    super(message);
    this.filename = filename;
  }

  /**
   * Returns the filename.
   * 
   * @return filename
   */
  public String getFilename() {
    return filename;
  }

}
