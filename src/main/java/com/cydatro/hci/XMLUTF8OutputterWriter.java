/*
 * Streams XML as UTF-8 bytes straight to an OutputStream as callers open tags, add attributes,
 * text and comments, and close tags. Each start tag is left open after its name, with flushed
 * false, so attributes can be appended to it. The next startTag, character data, comment or endTag
 * closes it through flushAttributes, which also raises indentLevel for the children. An endTag on
 * a tag that is still open emits "/>" instead of a separate closing tag. Tag names are encoded
 * once into a static cache shared by all instances, and IOExceptions are rethrown unchecked.
 */
package com.cydatro.hci;

import com.cydatro.util.Utilities;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Class for marshalling an XMLMarshallable object to a UTF-8 encoded outputStream
 */
public class XMLUTF8OutputterWriter implements XMLOutputter {

	/**
	 * Creates a XMLUTF8OutputterWriter for the specified OutputStream
	 * A XMLUTF8OutputterWriter instance must NOT be shared by multiple thread.
	 * @param outputStream the OutputStream where the data will be marshalled
	 */
	public XMLUTF8OutputterWriter (OutputStream outputStream) {
		this(outputStream, true);
	}

	/**
	 * Creates a XMLUTF8OutputterWriter for the specified OutputStream
	 * A XMLUTF8OutputterWriter instance must NOT be shared by multiple thread.
	 * @param out the OutputStream where the data will be marshalled
	 * @param xmlDefinition flag to stipulate if the XML Version information must be written
	 * or not - true to write it, false to not write it.
	 */
	public XMLUTF8OutputterWriter (OutputStream out, boolean xmlDefinition) {
		this.outputStream = out;
		// Starting with flushed true means no tag is open, so the first startTag writes no stray
		// ">" before its "<".
		this.flushed = true;
		if(xmlDefinition) {
			try {
				out.write(HEADER);
			}
			catch (IOException e) {
				throw new RuntimeException("Unexpected Exception", e);
			}
		}
	}

	/**
	 * Specifies if the output must be indented or not
	 * @param indent the intended behavior
	 */
	public void setIndent(boolean indent) {
		this.indent = indent;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#marshal(java.lang.String, com.cydatro.hci.IXMLMarshallable)
	 */
	public void marshal(String tagName, IXMLMarshallable child) {
		// An empty tag name or a null child emits nothing at all, not even an empty element.
		if (Utilities.isEmpty(tagName)) {
			return;
		}
		if (child == null) {
			return;
		}
		this.startTag(tagName);
		child.marshalAttributes(this);
		child.marshalChildren(this);
		this.endTag(tagName);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#startTag(java.lang.String)
	 */
	public void startTag(String tag) {
		// Closes the parent's pending start tag with ">" and a newline and raises indentLevel, so
		// this child is written one level deeper. Setting flushed to false then keeps this tag
		// open for attributes.
		flushAttributes(false, true);
		flushed = false;
		try {
			indent();
			outputStream.write(TAG_START);
			outputStream.write(this.getTagBytes(tag));
		}
		catch (IOException e) {
			throw new RuntimeException("Unexpected Exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#addAttribute(java.lang.String, java.lang.String)
	 */
	public void addAttribute(String name, String value) {
		if(value != null) {
			writeAttribute(name, XMLUtils.escapeEntities(value));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#addDecimalAttribute(java.lang.String, java.math.BigDecimal)
	 */
	public void addDecimalAttribute(String name, BigDecimal value) {
		if(value != null) {
			String s = value.toString();
			int pointIndex = s.indexOf('.');

			// Exponent forms such as "1.5E+10" stay as they are.
			if (pointIndex != -1 && s.indexOf('E') == -1) {
				int i;

				// Walks back from the end over trailing zeros and the point. For "12.500" the loop
				// stops on '5', giving "12.5". For "3.00" it runs past the point and exits with i
				// at 0, giving "3".
				for (i = s.length() - 1; i >= pointIndex; i--) {
					if(s.charAt(i) != '0' && s.charAt(i) != '.')
						break;
				}

				// i reaches -1 only when the point is the first character, that is when every
				// character was a zero or the point.
				if (i == -1) {
					s = "0";
				}
				else {
					s = s.substring(0, i + 1);
				}
			}

			writeAttribute(name, s);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#addDateTimeAttribute(java.lang.String, java.util.Date)
	 */
	public void addDateTimeAttribute(String name, Date value) {
		if(value != null) {
			writeAttribute(name, XMLUtils.formatDateTime(value));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#addDateAttribute(java.lang.String, java.util.Date)
	 */
	public void addDateAttribute(String name, Date value) {
		if(value != null) {
			writeAttribute(name, XMLUtils.formatDate(value));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#addBooleanAttribute(java.lang.String, boolean)
	 */
	public void addBooleanAttribute(String name, boolean value) {
		writeAttribute(name, (value ? "true" : "false"));
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#addCharacterData(java.lang.String)
	 */
	public void addCharacterData(String data) {
		if(data == null) return;
		// No newline is written after ">" so the text follows the start tag directly. cdataAdded
		// then suppresses indentation of the next tag, so the end tag follows the CDATA directly.
		flushAttributes(false, false);
		cdataAdded = true;
		int nextSplit = 0;
		int lastSplit = 0;
		try {
			outputStream.write(CDATA_START);
			// A literal "]]>" would end the CDATA section early, so the text is split at each one.
			// For "a]]>b" the output is "<![CDATA[a]]]]><![CDATA[>b]]>": "]]" stays in the first
			// section and ">" opens the next.
			if (data.indexOf("]]>") >= 0) {
				while ((nextSplit = data.indexOf("]]>", lastSplit)) >= 0) {
					outputStream.write(data.substring(lastSplit, nextSplit).getBytes(ENCODING));
					outputStream.write(CDATA_CONTINUE);
					// Skips the three characters of "]]>", which CDATA_CONTINUE has already
					// written.
					lastSplit = nextSplit + 3;
				}
				outputStream.write(data.substring(lastSplit, data.length()).getBytes(ENCODING));
			}
			else {
				outputStream.write(data.getBytes(ENCODING));
			}
			outputStream.write(CDATA_END);
		}
		catch (IOException e) {
			throw new RuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Each line is entity-escaped and indented one level deeper than the comment markers. With no
	 * arguments, an empty comment is written.
	 */
	public void addComment (String ... lines) {
		flushAttributes(false, true);
		try{
			indent();
			outputStream.write(COMMENT_START);
			this.indentLevel++;
			for(String line : lines) {
				indent();
				outputStream.write(XMLUtils.escapeEntities(line).getBytes(ENCODING));
				outputStream.write(NEW_LINE);
			}
			this.indentLevel--;
			indent();
			outputStream.write(COMMENT_END);
		}
		catch (IOException e) {
			throw new RuntimeException("Unexpected Exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#endTag(java.lang.String)
	 */
	public void endTag(String tag) {
		// A tag that is still open has no children or text. flushAttributes(true, ...) closes it
		// with "/>" but also raises indentLevel, so the decrement cancels that.
		if(!flushed) {
			flushAttributes(true, true);
			this.indentLevel--;
		}
		else {
			try{
				// The decrement comes before indent() so the closing tag lines up with its start
				// tag.
				this.indentLevel--;
				indent();
				outputStream.write(TAG_END);
				outputStream.write(this.getTagBytes(tag));
				// Without indentation no newline is written, so the document stays on one line.
				if (indent) {
					outputStream.write(TAG_FINAL_NEW_LINE);
				}
				else {
					outputStream.write(TAG_FINAL);
				}
			}
			catch (IOException e) {
				throw new RuntimeException("Unexpected Exception", e);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydatro.hci.XMLOutputter#addIntegerAttribute(java.lang.String, java.lang.Integer)
	 */
	public void addIntegerAttribute(String name, Integer value) {
		if(value != null) {
			writeAttribute(name, value.toString());
		}
	}

	public void addLongAttribute(String name, Long value) {
		if (value != null) {
			writeAttribute(name, value.toString());
		}
	}

	public void addBigIntegerAttribute(String name, BigInteger value) {
		if(value != null) {
			writeAttribute(name, value.toString());
		}
	}

	public void flush() throws java.io.IOException {
		this.outputStream.flush();
	}

	/**
	 * cdataAdded is cleared on every call, so only the first indent after character data is
	 * skipped.
	 */
	private void indent() {
		if(!cdataAdded && indent) {
			try {
				for(int i=0; i< this.indentLevel; i++){
					outputStream.write(INDENT);
				}
			}
			catch (IOException e) {
				throw new RuntimeException("Unexpected Exception", e);
			}
		}
		cdataAdded = false;
	}

	/**
	 * The value is written as given, so escaping is the caller's job: addAttribute escapes, while
	 * the numeric, date and boolean variants do not. A null or empty value yields name="".
	 */
	private void writeAttribute(String name, String value) {
		try {
			outputStream.write(SPACE);
			outputStream.write(this.getTagBytes(name));
			outputStream.write(ATTRIBUTE_START);
			if(value != null && value.length() > 0) {
				outputStream.write(value.getBytes(ENCODING));
			}
			outputStream.write(ATTRIBUTE_END);
		}
		catch (IOException e) {
			throw new RuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * end selects "/>" over ">". The call does nothing when no tag is open, so repeated calls
	 * write nothing extra.
	 */
	private void flushAttributes(boolean end, boolean newLine) {
		if(!flushed) {
			try {
				if(end) {
					outputStream.write(TAG_FINAL_EMPTY);
				}
				else {
					outputStream.write(TAG_FINAL);
				}
				if (newLine && indent) {
					outputStream.write(NEW_LINE);
				}
				this.indentLevel++;
			}
			catch (IOException e) {
				throw new RuntimeException("Unexpected Exception", e);
			}
			flushed = true;
		}
	}

	private byte[] getTagBytes (String tag) {
		if(tag == null || tag.length() == 0) {
			return EMPTY;
		}
		// The cache is static and shared by all instances. Lookups take no lock. A new entry is
		// added to a copy under tagLock, and the copy then replaces the volatile tagMap, so a map
		// reachable through tagMap is never changed in place.
		byte[] bytes = tagMap.get(tag);
		// If the lookup missed, another thread may have added the tag before the lock was taken,
		// so the map is checked again under the lock.
		if(bytes == null) {
			tagLock.lock();
			try {
				bytes = tagMap.get(tag);
				if(bytes == null) {
					Map<String, byte[]> newTagMap = new HashMap<String, byte[]>(tagMap);
					try {
						bytes = tag.getBytes(ENCODING);
					}
					catch (UnsupportedEncodingException e) {
						throw new RuntimeException("Unexpected Exception", e);
					}
					newTagMap.put(tag, bytes);
					tagMap = newTagMap;
				}
			}
			finally {
				tagLock.unlock();
			}
		}
		return bytes;
	}

	/**
	 * Set after character data so that the next indent() writes no leading spaces.
	 */
	private boolean cdataAdded = false;
	private final OutputStream outputStream;
	/**
	 * Raised by flushAttributes when a tag is closed for content and lowered by endTag. addComment
	 * raises it only while writing the comment lines.
	 */
	private int indentLevel;
	/**
	 * False from startTag until that tag's ">" or "/>" has been written.
	 */
	private boolean flushed;
	private boolean indent = true;
	private static final String ENCODING = "UTF-8";
	private static final ReentrantLock tagLock = new ReentrantLock();
	/**
	 * Volatile so that a map published by one thread's copy-and-replace is seen by lookups in
	 * other threads.
	 */
	private static volatile Map<String, byte[]> tagMap = new HashMap<String, byte[]>();

	private static byte[] INDENT = new byte[0];
	private static byte[] HEADER = new byte[0];
	private static byte[] EMPTY = new byte[0];
	private static byte[] TAG_START = new byte[0];
	private static byte[] TAG_END = new byte[0];
	private static byte[] TAG_FINAL = new byte[0];
	private static byte[] TAG_FINAL_EMPTY = new byte[0];
	private static byte[] TAG_FINAL_NEW_LINE = new byte[0];
	private static byte[] CDATA_START = new byte[0];
	private static byte[] CDATA_END = new byte[0];
	private static byte[] CDATA_CONTINUE = new byte[0];
	private static byte[] COMMENT_START = new byte[0];
	private static byte[] COMMENT_END = new byte[0];
	private static byte[] NEW_LINE = new byte[0];
	private static byte[] SPACE = new byte[0];
	private static byte[] ATTRIBUTE_START = new byte[0];
	private static byte[] ATTRIBUTE_END = new byte[0];

	static {
		// All markup constants are encoded once here. An encoding failure throws from class
		// initialization, so the class cannot be used.
		try {
			INDENT = "  ".getBytes(ENCODING);
			HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n".getBytes(ENCODING);
			TAG_START = "<".getBytes(ENCODING);
			TAG_END = "</".getBytes(ENCODING);
			TAG_FINAL = ">".getBytes(ENCODING);
			TAG_FINAL_EMPTY = "/>".getBytes(ENCODING);
			TAG_FINAL_NEW_LINE = ">\n".getBytes(ENCODING);
			CDATA_START = "<![CDATA[".getBytes(ENCODING);
			CDATA_END = "]]>".getBytes(ENCODING);
			CDATA_CONTINUE = "]]]]><![CDATA[>".getBytes(ENCODING);
			COMMENT_START = "<!--\n".getBytes(ENCODING);
			COMMENT_END = "-->\n".getBytes(ENCODING);
			NEW_LINE = "\n".getBytes(ENCODING);
			SPACE = " ".getBytes(ENCODING);
			ATTRIBUTE_START = "=\"".getBytes(ENCODING);
			ATTRIBUTE_END = "\"".getBytes(ENCODING);
		}
		catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Unexpected Exception", e);
		}
	}
}
