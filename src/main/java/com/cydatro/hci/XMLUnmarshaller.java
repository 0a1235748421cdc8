package com.cydatro.hci;

import com.cydatro.util.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.Locator2;

/**
 * Supports the unmarshalling of an XML document into one or more XML marshallable object.
 * The XMLUnmarshaller implements the ContentHandler&nbsp;interface. It builds the object
 * tree through callback methods from an XMLReader using the SAX2 protocol.
 * <p>
 * The mapping determines which class is to be instantiated when an XML start tag is
 * encountered. When a created object is itself an XMLMapping, it is used first for
 * resolving the tags under it, then the previous mappings are used as fallback.
 * Created objects are hierarchically aggregated through their addChild method.
 * </p>
 */
public class XMLUnmarshaller implements ContentHandler {

	/*
	 * Class to handle a stack of mapping, integrating them into a unique mapping
	 */
	private static final class XMLMappingDeque implements XMLMapping {

		/**
		 * Adds a mapping to the tail of the deque
		 *
		 * @param mapping the mapping to add
		 */
		public void addFirst(XMLMapping mapping) {
			// The list tail is the deque's first element. The constructor's mapping, which may be
			// null, sits at index 0.
			this.mappingDeque.add(mapping);
		}

		/**
		 * Removes a mapping from the tail of the deque
		 *
		 * @return the mapping removed
		 */
		public XMLMapping removeFirst() {
			if(mappingDeque.size() < 1) {
				return null;
			}
			return this.mappingDeque.remove( mappingDeque.size() -1);
		}

		/**
		 * Gets the builder class for the given tag.
		 * Overrides XMLMapping.getClass.
		 *
		 * @param nsUri namespace URI of the element
		 * @param tag XML tag name
		 * @param atts XML attributes of the element
		 * @return the class corresponding to the given tag or null if none
		 */
		public Class<?> getClass(String nsUri, String tag, XMLAttributes atts) {
			// Searches from the most recently added mapping back to the top-level one, so inner
			// mappings take precedence. Null entries are skipped.
			for(int index  = mappingDeque.size() - 1; index >= 0; index--) {
				XMLMapping mapping = mappingDeque.get(index);
				if(mapping != null) {
					Class<?> cls = mapping.getClass(nsUri, tag, atts);
					if(cls != null) {
						return cls;
					}
				}
			}
			return null;
		}

		private final List<XMLMapping> mappingDeque = new ArrayList<XMLMapping>();
	}

	/**
	 * Creates a new instance of XMLUnmarshaller for a document with UTF-8 encoding.
	 * See {@link #XMLUnmarshaller(XMLMapping, String)} for more information.
	 *
	 * @param map the mapping for the top level elements.
	 */
	public XMLUnmarshaller(XMLMapping map) {
		this(map, "UTF-8");
	}

	/**
	 * Creates a new instance of XMLUnmarshaller for the specified document encoding.
	 * The XMLUnmarshaller uses the mapping to determine which class is to be instantiated
	 * when an XML start tag is encountered.
	 * During parsing, the resulting marshallable classes are constructed and
	 * hierarchically aggregated through the addChild method.
	 *
	 * @param map XMLMapping the mapping for the top level elements (if one given it is the first mapping in
	 * mapping stack). Could be null.
	 * @param encoding the encoding to check when parsing
	 */
	public XMLUnmarshaller(XMLMapping map, String encoding) {
		this.mappingDeque.addFirst(map);

		this.stack = new Stack<Object>();

		// Initialize the buffer
		this.buffer = new char[INIT_BUFFER_SIZE];
		this.bufferLength = 0;

		// Initialize resolver
		this.resolver = new ReferenceResolver();

		//initialize encoding check
		this.encoding = encoding;
		// True when the expected encoding is UTF-8. A document that declares no encoding is
		// accepted only in that case.
		this.defaultEncoding = (this.encoding != null) ? this.encoding.equalsIgnoreCase("UTF-8") : false;
	}

	/* INTERFACE ContentHandler */

	/**
     * Store the document's locator
     */
	public void setDocumentLocator(Locator documentLocator) {
		this.locator = documentLocator;
	}

	public void startDocument() { }

	public void endDocument() { }

	/**
	 * {@inheritDoc}
	 *
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(String, String)
	 */
	public void startPrefixMapping(String prefix, String uri) { }

	/**
	 * {@inheritDoc}
	 *
	 * @see org.xml.sax.ContentHandler#endPrefixMapping(String)
	 */
	public void endPrefixMapping(String prefix) { }

	/**
	 * {@inheritDoc}
	 *
	 * Defines the XMLAttributesImpl instance if not already defined
	 */
	public void startElement(String nsUri, String localName, String qName, Attributes atts) throws SAXException {

		// The check needs a Locator2 and runs only once, since the locator is cleared after the
		// first element. With a null expected encoding or a plain Locator, no check is made.
		if (locator != null && encoding != null) {
			if (locator instanceof Locator2) {
				Locator2 locator2 = (Locator2) locator;

				if (locator2.getEncoding() == null) {
					if (!defaultEncoding) {
						throw new SAXException("Encoding 'UTF-8' is not supported, supported encoding is '" + encoding + "'.");
					}
				}
				else if (!locator2.getEncoding().equalsIgnoreCase(encoding))
					throw new SAXException("Encoding '" + locator2.getEncoding() + "' is not supported, supported encoding is '" + encoding + "'.");

				locator = null;
			}
		}

		// Text read so far belongs to the element still on top, so it is delivered before the new
		// child is pushed. Mixed content therefore reaches addCharacterData in pieces split at
		// child tags.
		this.updateCharacterData();

		// One XMLAttributesImpl is reset for every element, so its contents change at the next
		// start tag.
		if (this.attributes == null) {
			this.attributes = new XMLAttributesImpl(atts, this.resolver);
		}
		else {
			this.attributes.reset(atts, this.resolver);
		}

		String tagName = (localName != null && localName.length() != 0) ? localName : qName;

		Class<?> clazz;
		try {
			clazz = this.mappingDeque.getClass(nsUri, tagName, this.attributes);
		}
		catch (IgnorableTagException e) {
			// A null marker keeps the stack depth matched with end tags. When the element closes,
			// the marker is popped without addChild.
			this.stack.push(null);
			return;
		}

		// Void.class accepts the element without creating an object. When it closes, the parent
		// receives addChild with a null child.
		if(clazz == Void.class) {
			stack.push(Void.class);
		}
		else if (clazz == null) {
			throw new SAXException(new UnknownTagException(tagName));
		}
		else {
			try {
				XMLMarshallable object = (XMLMarshallable)clazz.newInstance();

				// Pushed before the element's children are parsed, so it resolves their tags
				// first. endElement removes it when the element closes.
				if(object instanceof XMLMapping) {
					this.mappingDeque.addFirst((XMLMapping)object);
				}

				object.setAttributes(this.attributes);

				// An XMLNode receives the tag name it was created for.
				if (XMLNode.class.isAssignableFrom(clazz)) {
					((XMLNode)object).setTag(tagName);
				}

				// Push the Marshallable in the stack
				stack.push(object);
			}
			catch (InstantiationException e) {
				throw new SAXException("InstantiationException occurred during unmarshalling of " + tagName, e);
			}
			catch (IllegalAccessException e) {
				throw new SAXException("IllegalAccessException occurred during unmarshalling of " + tagName, e);
			}
			catch (XMLIllegalArgumentException e) {
				e.setTagName(tagName);
				throw e;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void characters(char ch[], int start, int length) {
		// A text node can arrive in several calls. It is buffered until the next start or end tag.
		appendToBuffer(ch, start, length);
	}

	/**
	 * {@inheritDoc}
	 */
	public void ignorableWhitespace(char ch[], int start, int length) { }

	/**
	 * {@inheritDoc}
	 */
	public void endElement(String nsUri, String localName, String qName) {

		// Delivers pending text to the element being closed while it is still on top of the stack.
		this.updateCharacterData();
		String tagName = (localName != null && localName.length() != 0) ? localName : qName;

		// Get the child on top of stack and remove it
		if (stack.size() > 0) {

			// Remember the last closed object as the root
			if (stack.peek() != null && stack.peek() != Void.class) {
				// Overwritten at each close, so after the whole document it holds the outermost
				// element.
				root = (XMLMarshallable)stack.peek();
			}

			Object popped = stack.pop();
			if(popped == null) {
				return;
			}
			XMLMarshallable current = null;
			if(popped != Void.class) {
				current = (XMLMarshallable)popped;
				if(current instanceof XMLMapping) {
					this.mappingDeque.removeFirst();
				}
			}

			if (stack.size() > 0) {

				// Below an ignored or a Void-mapped element, children attach to the nearest
				// ancestor object.
				XMLMarshallable parent = null;
				for (int i = stack.size() - 1; i >= 0 && parent == null; i--) {
					if (stack.elementAt(i) instanceof XMLMarshallable) {
						parent = (XMLMarshallable) stack.elementAt(i);
					}
				}

				if (parent != null) {
					parent.addChild(tagName, current);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * Does nothing.
	 *
	 * @see org.xml.sax.ContentHandler#processingInstruction(java.lang.String, java.lang.String)
	 */
	public void processingInstruction(String target, String data) {}

	/**
	 * {@inheritDoc}
	 *
	 * Does nothing.
	 *
	 * @see org.xml.sax.ContentHandler#skippedEntity(java.lang.String)
	 */
	public void skippedEntity(String entity) {}


	/**
     * Returns the parsed XMLMarshallable object, i.e. the last object whose
     * element was closed (the root element once the whole document is parsed).
     *
     * @return XMLMarshallable the parsed object
     */
    public XMLMarshallable getXMLMarshallable() {
    	return root;
    }

	/**
	 * Returns the reference resolver of this unmarshaller
	 *
	 * @return the reference resolver of this unmarshaller
	 */
	public ReferenceResolver getResolver() {
		return resolver;
	}

	/**
	 * Appends all data in buffer to the child on top of stack using addCharacterData and resets the buffer.
	 */
	private void updateCharacterData() {
		if (stack.size() == 0 || bufferLength == 0) {
			return;
		}

		// The text of an ignored or a Void-mapped element is dropped.
		Object top = stack.peek();
		String data = getAndResetBuffer();
		if (top instanceof XMLMarshallable) {
			((XMLMarshallable)top).addCharacterData(data);
		}
	}

	/**
	 * Appends the specified data to the buffer
	 *
	 * @param ch the characters
	 * @param start the start position in the array
	 * @param length the number of characters to append
	 */
	private void appendToBuffer(char ch[], int start, int length) {
		ensureIncreasedCapacity(length);
		System.arraycopy(ch, start, this.buffer, bufferLength, length);
		bufferLength += length;
	}

	/**
	 * Ensures that the buffer has the specified increased capacity, increases it if necessary.
	 */
	private void ensureIncreasedCapacity(int l) {
		if(buffer.length < bufferLength + l) {
			char[] oldBuffer = buffer;
			// Grows to the needed size plus INIT_BUFFER_SIZE. With 1000 chars held in a 1024
			// buffer and 100 more arriving, the new buffer has 2124.
			buffer = new char[bufferLength + l + INIT_BUFFER_SIZE];
			System.arraycopy(oldBuffer, 0, buffer, 0, bufferLength);
		}
	}

	/**
	 * Returns a String representing the current buffer and resets it
	 *
	 * @return the current buffer as a String
	 */
	private String getAndResetBuffer() {
		String b = new String(buffer, 0, bufferLength);
		// The array is kept for reuse; only the length is reset.
		bufferLength = 0;
		return b;
	}

	/**
	 * Extracts the tag name: the local name, or the qualified name if the
	 * local name is empty.
	 *
	 * @param nsUri uri namespace defined
	 * @param localName local name of element
	 * @param qName qualified name of element
	 * @return the element name extracted
	 */
	protected String getTagName(String nsUri, String localName, String qName) {
		return(Utilities.isEmpty(localName) ? qName : localName);
	}

	private XMLAttributesImpl attributes;
	private XMLMarshallable root;
	private char[] buffer;
	private int bufferLength;
	private XMLMappingDeque mappingDeque = new XMLMappingDeque();
	private Stack<Object> stack;

	private Locator locator;
	private ReferenceResolver resolver;
	private String encoding;
	private boolean defaultEncoding;

	//buffer default size
	private static final int INIT_BUFFER_SIZE = 1024;
}
