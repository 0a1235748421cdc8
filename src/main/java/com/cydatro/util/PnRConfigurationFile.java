package com.cydatro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * This class allows to access to the PnR Configuration File.
 * 
 */
public class PnRConfigurationFile {

	/**
	 * This is null until an init method succeeds, and each successful init replaces it.
	 */
	private static PropertyFileConfiguration configuration;


	/**
	 * Initializes the configuration from the system property <code>hd.config</code>.
	 * 
	 * @throws FileNotFoundException If the configuration file does not exists.
	 */
	public static void init() throws FileNotFoundException {

		final String configFilePath = System.getProperty("hd.config");

		// A value that is empty or only whitespace counts as missing.
		if(configFilePath == null || "".equals(configFilePath.trim())) {

			throw new FileNotFoundException("Cannot find the system property \"hd.config\".");
		}

		final File configFile = new File(configFilePath);

		// exists() only checks presence, so a directory path passes this test.
		if(!configFile.exists()) {

			throw new FileNotFoundException("The value \""+configFilePath+"\" of the system property "
					+"\"hd.config\" is not a valid path");

		}

		configuration = new PropertyFileConfiguration(configFile);
	}

	/**
	 * Initializes the configuration.
	 * 
	 * @param configFile The configuration file.
	 * @throws FileNotFoundException If the configuration file does not exists.
	 */
	public static void init(File configFile) throws FileNotFoundException {

		if(!configFile.exists()) {

			throw new FileNotFoundException("\""+configFile.getPath()+"\" is not a valid path");

		}

		configuration = new PropertyFileConfiguration(configFile);
	}

	/**
	 * Sets a property, initializing the configuration from the system property if needed.
	 *
	 * @param key The property key.
	 * @param value The property value.
	 * @throws IOException If file access fails.
	 */
	public static synchronized void setProperty(String key, String value) throws IOException {

		// Only setProperty initializes on demand from hd.config. getProperty and getProperties
		// need an earlier init.
		if (configuration == null) {
			try {
				init();
			} catch (FileNotFoundException e) {
				// A missing or invalid file becomes an IllegalStateException, and the
				// FileNotFoundException is not kept as its cause.
				notInitialized();
			}
		}

		configuration.setProperty(key, value);
	}

	/**
	 * 
	 * @param key The property key.
	 * @return The property value.
	 * @throws IOException If file access fails.
	 */
	public static synchronized String getProperty(String key) throws IOException {

		if (configuration == null) {
			notInitialized();
		}

		return configuration.getProperty(key);
	}

	/**
	 * 
	 * @return The properties read from the configuration file.
	 * @throws IOException If file access fails.
	 */
	public static synchronized Properties getProperties() throws IOException {
		if (configuration == null) {
			notInitialized();
		}

		final Properties props = new Properties();
		// The file is read again on every call. The caller gets a new Properties object that it
		// can change without affecting the configuration.
		final FileInputStream in = new FileInputStream(configuration.getFile());
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}

	/**
	 * Throws an {@link IllegalStateException} telling that the configuration is not initialized.
	 */
	private static void notInitialized() {
		// IllegalStateException is unchecked, so callers see it even though their throws clauses
		// do not list it.
		throw new IllegalStateException("The Price'n Rate configuration file is not initialized.");
	}
}
