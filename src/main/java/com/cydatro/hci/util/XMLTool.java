package com.cydatro.hci.util;

import com.cydatro.hci.EntityUnresolver;
import com.cydatro.hci.XMLMapping;
import com.cydatro.hci.XMLMarshallable;
import com.cydatro.hci.XMLOutputterWriter;
import com.cydatro.hci.XMLUnmarshaller;
import com.cydatro.util.NullArgumentException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Utility class for reading XML from streams and readers, and writing XML to writers
 */
public class XMLTool {

    /* ================== Public methods ================= */

    static public XMLUnmarshaller materialize(InputStream in, XMLMapping mapping, SAXParserFactory factory) throws IOException, ParserConfigurationException, SAXException {

        return materialize(new InputSource(in), mapping, factory, null, DEFAULT_ERROR_HANDLER);
    }

    /**
     * Returns reader object aggregating both unmarshaller (content handler) and
     * constructed xml marshallable (can be retrieved using {@link com.cydatro.hci.XMLUnmarshaller#getXMLMarshallable()}
     * <p>When <code>schema</code> is specified, the provided error handler is mandatory so
     * that the caller may listen to possible validation errors.</p>
     * @param factory If null, will create a namespace aware factory
     */
    static public XMLUnmarshaller materialize(InputStream in, XMLMapping mapping, SAXParserFactory factory,
                                              Schema schema, ErrorHandler errorHandler) throws IOException, ParserConfigurationException, SAXException {

        return materialize(new InputSource(in), mapping, factory, schema, errorHandler);
    }

    /**
     * Returns reader object aggregating both unmarshaller (content handler) and
     * constructed xml marshallable (can be retrieved using {@link com.cydatro.hci.XMLUnmarshaller#getXMLMarshallable()}.
     *
     * @param factory If null, will create a namespace aware factory
     */
    static public XMLUnmarshaller materialize(Reader inReader, XMLMapping mapping, SAXParserFactory factory) throws IOException, ParserConfigurationException, SAXException {
        return materialize(new InputSource(inReader), mapping, factory, null, DEFAULT_ERROR_HANDLER);
    }

    /** The caller is responsible of closing the reader */
    static public XMLMarshallable load(Reader inReader, XMLMapping mapping) throws IOException, ParserConfigurationException, SAXException {

        return load(inReader, mapping, null, null);
    }

    /**
     * Convenience method to load XMLMarshallable from the specified reader and map it to the specified mapping object.
     *
     * @throws IOException              if an I/O error occurs
     * @throws SAXException             if a XML parsing error occurs
     **/
    static public XMLMarshallable load(Reader inReader, XMLMapping mapping, Schema schema, ErrorHandler errorHandler)
            throws IOException, ParserConfigurationException, SAXException {

        return load(new InputSource(inReader), mapping, schema, errorHandler);
    }

    static public XMLMarshallable load(InputStream in, XMLMapping mapping) throws IOException, ParserConfigurationException, SAXException {

        return load(new InputSource(in), mapping, null, null);
    }

    static public XMLMarshallable load(InputStream in, XMLMapping mapping, Schema schema, ErrorHandler errorHandler)
            throws IOException, ParserConfigurationException, SAXException {

        return load(new InputSource(in), mapping, schema, errorHandler);
    }
    
    /**
     * Convenience method to load XMLMarshallable from the specified xml file and map it to the specified mapping object.
     *
     * @throws IOException              if an I/O error occurs
     * @throws SAXException             if a XML parsing error occurs
     **/
    public static XMLMarshallable loadFromFile(String xmlFilePath, XMLMapping mapping)
            throws IOException, ParserConfigurationException, SAXException {

        FileInputStream in = null;
        try {
            in = new FileInputStream(xmlFilePath);
            // load does not close the stream; the finally block does. An IOException thrown by
            // close propagates and can replace an exception raised while parsing.
            return load(in, mapping);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Convenience method for convert a marshallable to xml.
     */
    static public final String toString(XMLMarshallable model, boolean withXMLDeclaration) {

        StringWriter sw = new StringWriter();
        // The marshallable writes itself through the outputter; the flag decides whether the
        // output starts with an XML declaration.
        model.marshal(new XMLOutputterWriter(sw, withXMLDeclaration));
        return sw.toString();
    }

    /**
     * Convenience method to create a schema using the specified resource.
     *
     * @throws NullArgumentException if the specified URL is null
     * @throws SAXException if the schema parsing fails
     */
    static public Schema getSchema(URL xsdURL) throws SAXException {

        if (xsdURL == null) {

            throw new NullArgumentException("Schema not found (no URL specified)");
        }

        String schemaLanguage = "http://www.w3.org/2001/XMLSchema";
        SchemaFactory factory = SchemaFactory.newInstance(schemaLanguage);

        InputStream inputStream = null;
        try {

            // An IOException here or while reading the schema is rethrown as a SAXException with
            // the original as cause, so callers handle a single exception type.
            inputStream = xsdURL.openStream();
            if (inputStream == null) {

                throw new SAXException("Resource '" + xsdURL + "' cannot be loaded.");
            }

            // newSchema compiles the whole document before returning, so the stream can be closed
            // in finally.
            return factory.newSchema(new StreamSource(inputStream, xsdURL.toExternalForm()));

        } catch (IOException ioe) {

            throw new SAXException("I/O exception occurred while reading schema from resource: "+ioe.getMessage(), ioe);

        } finally {

            // A failure to close is swallowed so it cannot hide the schema or the exception
            // already being thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                    inputStream = null;
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    /* ================== Private methods ================= */

    private XMLTool() {
        //empty
    }

    private static final XMLMarshallable load(InputSource input, XMLMapping mapping, Schema schema, ErrorHandler errorHandler)
            throws IOException, ParserConfigurationException, SAXException {

        // A fresh factory per call keeps the namespace and schema settings that materialize
        // applies from carrying over to other parses.
        return materialize(input, mapping, SAXParserFactory.newInstance(), schema, errorHandler).getXMLMarshallable();
    }

    private static final XMLUnmarshaller materialize(InputSource in, XMLMapping mapping, SAXParserFactory factory,
                                                     Schema schema, ErrorHandler errorHandler)
            throws IOException, ParserConfigurationException, SAXException {

        // Asserts run only with -ea; without it a null mapping goes on to the XMLUnmarshaller
        // constructor unchecked.
        assert mapping != null : "mapping must not be 'null'";

        // A validating parse reports schema violations only through the error handler, and SAX
        // ignores non-fatal errors when no handler is set, so violations would pass unseen.
        assert schema == null || schema != null && errorHandler != null :
                "Error Handler is required when a Schema is specified";

        SAXParserFactory saxParserFactory = factory;
        if (saxParserFactory == null) {

            saxParserFactory = SAXParserFactory.newInstance();
        }
        // A caller's factory is changed in place: namespace awareness, and the schema set below,
        // stay on it for every later parser it creates.
        saxParserFactory.setNamespaceAware(true);
        
        if (schema != null) {

            saxParserFactory.setSchema(schema);
        }

        SAXParser parser = saxParserFactory.newSAXParser();

        XMLReader xmlReader = parser.getXMLReader();

        // Hardening has to be applied before parse is called.
        xmlReader = asSafeReader(xmlReader);

        xmlReader.setErrorHandler(errorHandler);

        XMLUnmarshaller handler = new XMLUnmarshaller(mapping);
        xmlReader.setContentHandler(handler);
        // Parsing fills the handler, which afterwards holds the built marshallable.
        xmlReader.parse(in);

        return handler;
    }

    /** Returns a reader safe for parsing untrusted XML documents. */
    private static XMLReader asSafeReader(XMLReader inXMLReader) throws SAXException {
        inXMLReader.setEntityResolver(EntityUnresolver.INSTANCE);
        // Any DOCTYPE becomes a fatal parse error, so no entity declarations are processed; the
        // entity resolver above is a second barrier. The feature name is a Xerces one, and a
        // parser that does not recognize it throws SAXNotRecognizedException here.
        inXMLReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return inXMLReader;
    }

    /* ================== Inner classes ================= */

    /**
     * Helper class for collecting errors during xml validation. (see
     * {@link XMLTool#load(java.io.Reader, com.cydatro.hci.XMLMapping, javax.xml.validation.Schema,
     * org.xml.sax.ErrorHandler)}
     **/
    static public final class SAXExceptionCollector implements ErrorHandler {

        /** collect all exceptions if constructed with 'true' */
        public SAXExceptionCollector(boolean collectWarningAsErrorFlag) {

            this.collectWarningAsErrorFlag = collectWarningAsErrorFlag;
        }

        public boolean hasExceptions() {

            return !exceptions.isEmpty();
        }

        public List<SAXException> getExceptions() {

            // Returns the live list, not a copy; it keeps growing if the collector is reused for
            // another parse.
            return exceptions;
        }

        @Override
        public void warning(SAXParseException exception) throws SAXException {

            // Warnings are kept only when constructed with true, while errors and fatal errors are
            // always kept. Nothing is thrown, so parsing goes on past validation errors and the
            // caller checks hasExceptions after load returns.
            if (collectWarningAsErrorFlag) {

                exceptions.add(exception);
            }
        }

        @Override
        public void error(SAXParseException exception) throws SAXException {

            exceptions.add(exception);
        }

        @Override
        public void fatalError(SAXParseException exception) throws SAXException {

            exceptions.add(exception);
        }

        private final List<SAXException> exceptions = new ArrayList<>();

        private final boolean collectWarningAsErrorFlag;
    }

    /** Helper class for stop immediately when xsd schema violation occurs */
    static public final class StopOnFirstError implements ErrorHandler {

        @Override
        public void warning(SAXParseException exception) throws SAXException {
            //empty
        }

        @Override
        public void error(SAXParseException exception) throws SAXException {

            // Throwing ends the parse at the first violation, which then surfaces from load or
            // materialize as a SAXException. Warnings are ignored.
            throw new SAXException(exception);
        }

        @Override
        public void fatalError(SAXParseException exception) throws SAXException {

            throw new SAXException(exception);
        }
    }

    /**
     * Used by the materialize overloads that take no schema; it discards every report it receives.
     */
    private static final class DoNothingErrorHandler implements ErrorHandler {

        @Override
        public void warning(SAXParseException exception) throws SAXException {
            //empty
        }

        @Override
        public void error(SAXParseException exception) throws SAXException {
            //empty
        }

        @Override
        public void fatalError(SAXParseException exception) throws SAXException {
            //empty
        }
    }

    /* ================== Private constants ================= */

    private static final DoNothingErrorHandler DEFAULT_ERROR_HANDLER = new DoNothingErrorHandler();
}
