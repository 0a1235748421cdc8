package com.cydatro.util;

import java.io.File;

/**
 * Provides constants related to:
 * <ul>
 * <li> Operating system.</li>
 * <li> Java system.</li>
 * <li> User environment.</li>
 * </ul>
 */
public class SystemHelper {
	// /!\ All the following OS names must be in UPPERCASE
	// Windows operating system prefix.
	private static final String WINDOWS_OS_NAME_PREFIX = "WINDOWS";
	// Linux operating system prefix.
	private static final String LINUX_OS_NAME_PREFIX = "LINUX";
	// Solaris operating system prefix.
	private static final String SOLARIS_OS_NAME_PREFIX = "SUNOS";
	// HPUX operating system prefix.
	private static final String HPUX_OS_NAME_PREFIX = "HP-UX";
	// AIX operating name prefix.
	private static final String AIX_NAME_PREFIX = "AIX";
	// MAC operating name prefix.
	private static final String MAC_NAME_PREFIX = "MAC OS";

	// The OS name is upper-cased before comparing it with the upper-case prefix.
	private static boolean isOS(String osName) {
		// Static fields are initialized in textual order. OS_NAME is declared before the IS_*
		// fields that call this method, so it is already set when they do. E.g. "Mac OS X" matches
		// the prefix "MAC OS".
		return Utilities.stringToUpperCase(OS_NAME).startsWith(osName);
	}
	/**
	 * The system file separator character.
	 */
	public static final String FILE_SEP = System.getProperty("file.separator");
	/**
	 * The system path separator character.
	 */
	public static final String PATH_SEP = System.getProperty("path.separator");
	/**
	 * The system line separator string.
	 */
	public static final String LINE_SEP = System.getProperty("line.separator");
	/**
	 * The system line separator string.
	 */
	public static final String EOL = LINE_SEP;
	/**
	 * The name of the operating system.
	 */
	public static final String OS_NAME = System.getProperty("os.name");
	/**
	 * The architecture of the operating system.
	 */
	public static final String OS_ARCH = System.getProperty("os.arch");
	/**
	 * The version of the operating system.
	 */
	public static final String OS_VERSION = System.getProperty("os.version");
	/**
	 * The Java version number.
	 */
	public static final String JAVA_VERSION = System.getProperty("java.version");
	/**
	 * The Java vendor specific string.
	 */
	public static final String JAVA_VENDOR = System.getProperty("java.vendor");
	/**
	 * The Java vendor URL.
	 */
	public static final String JAVA_VENDOR_URL = System.getProperty("java.vendor.url");
	/**
	 * The Java installation directory.
	 */
	public static final String JAVA_HOME = System.getProperty("java.home");
	/**
	 * The Java installation directory File Object.
	 */
	public static final File JAVA_HOME_FILE = new File(JAVA_HOME);
	/**
	 * Version number of the Java Virtual Machine specification.
	 */
	public static final String JAVA_VM_SPECIFICATION_VERSION = System.getProperty("java.vm.specification.version");
	/**
	 * Name of the Java Virtual Machine specification vendor.
	 */
	public static final String JAVA_VM_SPECIFICATION_VENDOR = System.getProperty("java.vm.specification.vendor");
	/**
	 * Name of the Java Virtual Machine specification.
	 */
	public static final String JAVA_VM_SPECIFICATION_NAME = System.getProperty("java.vm.specification.name");
	/**
	 * Version number of the Java Virtual Machine.
	 */
	public static final String JAVA_VM_VERSION = System.getProperty("java.vm.version");
	/**
	 * Name of the Java Virtual Machine vendor.
	 */
	public static final String JAVA_VM_VENDOR = System.getProperty("java.vm.vendor");
	/**
	 * Name of the Java Virtual Machine.
	 */
	public static final String JAVA_VM_NAME = System.getProperty("java.vm.name");
	/**
	 * Version number of the Java specification.
	 */
	public static final String JAVA_SPECIFICATION_VERSION = System.getProperty("java.specification.version");
	/**
	 * Name of the Java specification vendor.
	 */
	public static final String JAVA_SPECIFICATION_VENDOR = System.getProperty("java.specification.vendor");
	/**
	 * Name of the Java specification.
	 */
	public static final String JAVA_SPECIFICATION_NAME = System.getProperty("java.specification.name");
	/**
	 * Version number of the Java class file format.
	 */
	public static final String JAVA_CLASS_VERSION = System.getProperty("java.class.version");
	/**
	 * Java class path.
	 */
	public static final String JAVA_CLASS_PATH = System.getProperty("java.class.path");
	/**
	 * List of paths to search when loading libraries.
	 */
	public static final String JAVA_LIBRARY_PATH = System.getProperty("java.library.path");
	/**
	 * Name of JIT compiler to use.
	 */
	public static final String JAVA_COMPILER = System.getProperty("java.compiler");
	/**
	 * List of paths of directories containing extensions.
	 */
	public static final String JAVA_EXT_DIRS = System.getProperty("java.ext.dirs");
	/**
	 * A User name.
	 */
	public static final String USER_NAME = System.getProperty("user.name");
	/**
	 * A User home directory.
	 */
	public static final String USER_HOME = System.getProperty("user.home");
	/**
	 * A User home directory as a File.
	 */
	public static final File USER_HOME_FILE = new File(USER_HOME);
	/**
	 * A User's current working directory.
	 */
	public static final String USER_DIR = System.getProperty("user.dir");	
	/**
	 * A User's current working directory as a File.
	 */
	public static final File USER_DIR_FILE = new File(USER_DIR);
	/**
	 * Default temp file path.
	 */
	public static final String JAVA_IO_TMPDIR = System.getProperty("java.io.tmpdir");
	/**
	 * Default temp file path as a File.
	 */
	public static final File JAVA_IO_TMPDIR_FILE = new File(JAVA_IO_TMPDIR);
	/**
	 * Indicates if the system is running Windows.
	 */
	public static final boolean IS_WINDOWS_OS = isOS(WINDOWS_OS_NAME_PREFIX);
	/**
	 * Indicates if the system is running Linux.
	 */
	public static final boolean IS_LINUX_OS = isOS(LINUX_OS_NAME_PREFIX);
	/**
	 * Indicates if the system is running Solaris.
	 */
	public static final boolean IS_SOLARIS_OS = isOS(SOLARIS_OS_NAME_PREFIX);
	/**
	 * Indicates if the system is running HP-UX.
	 */
	public static final boolean IS_HPUX_OS = isOS(HPUX_OS_NAME_PREFIX);
	/**
	 * Indicates if the system is running AIX
	 */
	public static final boolean IS_AIX_OS = isOS(AIX_NAME_PREFIX);
	/**
	 * Indicates if the system is running MAC.
	 */
	public static final boolean IS_MAX_OS = isOS(MAC_NAME_PREFIX);
	
	/**
	 * These two fields are assigned in the static block below, after PATH_SEP and the two path
	 * properties have been read.
	 */
	public static final File[] JAVA_LIBRARY_PATH_FILES;
	public static final File[] JAVA_EXT_DIRS_FILES;
	
	static {
		// String.split takes a regular expression. A path separator of ":" or ";" has no special
		// meaning in one. Empty segments in the middle are kept, so "a::b" gives a File for "" as
		// well. Trailing empty segments are dropped.
		String[] files = JAVA_LIBRARY_PATH.split(PATH_SEP);
		JAVA_LIBRARY_PATH_FILES = new File[files.length];
		for(int i=0; i<JAVA_LIBRARY_PATH_FILES.length; i++)
			JAVA_LIBRARY_PATH_FILES[i] = new File(files[i]); 
		
		files = JAVA_EXT_DIRS == null ? new String[0] : JAVA_EXT_DIRS.split(PATH_SEP);
		JAVA_EXT_DIRS_FILES = new File[files.length];
		for(int i=0; i<JAVA_EXT_DIRS_FILES.length; i++)
			JAVA_EXT_DIRS_FILES[i] = new File(files[i]); 
		
	}
}
