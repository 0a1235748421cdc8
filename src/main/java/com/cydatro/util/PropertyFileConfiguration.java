/*
 * Keeps no values in memory: every get parses the whole file afresh, and every set loads it,
 * changes one key and rewrites all of it. Changes made to the file elsewhere are therefore seen on
 * the next call. Both accessors lock the instance, so one instance never interleaves a load with a
 * rewrite.
 */
package com.cydatro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A configuration kept in a properties file. The file is read on each get, and written on each set.
 */
public class PropertyFileConfiguration {

	private final File file;

	/**
	 * @param file The properties file.
	 */
	public PropertyFileConfiguration(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	/**
	 * @param key The property key.
	 * @return The property value read from the file, null if absent.
	 * @throws IOException If the file can't be read.
	 */
	public synchronized String getProperty(String key) throws IOException {
		return load().getProperty(key);
	}

	/**
	 * Sets the property and writes the whole configuration back to the file.
	 *
	 * @param key The property key.
	 * @param value The property value.
	 * @throws IOException If the file can't be read or written.
	 */
	public synchronized void setProperty(String key, String value) throws IOException {
		final Properties props = load();
		props.setProperty(key, value);
		// The file is opened for writing only after load succeeded, so a missing file fails here
		// rather than being created. Store writes every key again, and comments the file held are
		// not kept.
		final OutputStream out = new FileOutputStream(file);
		try {
			props.store(out, null);
		}
		finally {
			out.close();
		}
	}

	private Properties load() throws IOException {
		final Properties props = new Properties();
		final InputStream in = new FileInputStream(file);
		try {
			props.load(in);
		}
		finally {
			in.close();
		}
		return props;
	}
}
