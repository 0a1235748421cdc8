/*
 * Streams XML text straight to a Writer as a series of startTag, attribute, character-data,
 * comment and endTag calls. A start tag stays open (flushed false) while attributes queue up. The
 * next structural call writes the queue and closes the tag with '>', or endTag closes it as
 * '<tag/>' when nothing came in between. indentLevel rises each time a start tag is closed and
 * falls in endTag. cdataAdded suppresses the next indentation. IOExceptions from the Writer are
 * rethrown unchecked.
 */
package com.cydatro.hci;

import com.cydatro.util.Utilities;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.Vector;

/**
 * This class implements XMLOutputter for a java.io.Writer.
 */

public class XMLOutputterWriter implements XMLOutputter{


    private static final String DEFAULT_ENCODING = "utf-8";

    private boolean cdataAdded = false;

    private final Writer writer;
    /**
     * Attributes waiting for the open start tag, written in the order added and cleared on flush.
     */
    private final Vector<Attribute> attributes = new Vector<XMLOutputterWriter.Attribute>();
    private int indentLevel;
    private boolean indent = true;
    private static final String INDENT = "  "; // two spaces
    /**
     * True when no start tag is pending; false from startTag until flushAttributes closes it.
     */
    private boolean flushed;

    private static final class Attribute{
        private String name;
        private String value;
        @SuppressWarnings("synthetic-access")
        private Attribute(String n, String v){
            name = n;
            value = v;
        }
    }
    public XMLOutputterWriter(Writer w) {

        this(w,true);
    }

    public XMLOutputterWriter(Writer w,boolean withXMLDeclaration){
        this(w, withXMLDeclaration, DEFAULT_ENCODING);
    }

    public XMLOutputterWriter(Writer w, boolean withXMLDeclaration, String encoding){
        writer = w;
        // No start tag is open yet, so the first startTag writes no stray '>'.
        flushed = true;
        if( withXMLDeclaration ){
            try
            {
                writer.write("<?xml version=\"1.0\" encoding=\"");
                // A null or empty encoding falls back to utf-8; this only names it in the
                // declaration, and the Writer itself is left as given.
                writer.write(Utilities.isEmpty(encoding)?DEFAULT_ENCODING:encoding);
                writer.write("\"?>\n");
            }
            catch(IOException e)
            {
                throw new RuntimeException("Unexpected Exception", e);
            }
        }
    }


    /**
     * @param indent
     */
    public void setIndent(boolean indent){
        this.indent = indent;
    }


    public void marshal(String tag, IXMLMarshallable value)
    {
        // Nothing at all is written for an empty tag name or a null value, not even an empty
        // element.
        if (Utilities.isEmpty(tag))
        {
            return;// empty tags are ignored
        }
        if (value == null)
        {
            return;// empty tags are ignored
        }
        this.startTag(tag);
        // Attributes go first, because the first child or character data closes the start tag.
        value.marshalAttributes(this);
        value.marshalChildren(this);
        this.endTag(tag);
    }


    public void startTag(String tag){
        // Closes a still-open parent start tag with a newline, so this element starts on its own
        // line.
        flushAttributes(false,true);
        flushed = false;
        try
        {
            indent();
            writer.write("<");
            writer.write(tag);
        }
        catch(IOException e)
        {
            throw new RuntimeException("Unexpected Exception", e);
        }
    }

    public void addAttribute(String name, String value){
        if (value != null) {
            // Only this string variant escapes its value; the typed variants write formatted
            // values directly. A null value adds nothing.
            attributes.addElement(new Attribute(name,XMLUtils.escapeEntities(value)));
        }
    }

    public void addDecimalAttribute(String name, BigDecimal value){
        if (value != null) {
            String s = value.toString();
            int p = s.indexOf('.');
            // In plain notation, trailing zeros and a bare dot are stripped: '12.500' gives
            // '12.5', '3.00' gives '3', '100.0' gives '100'. The loop stops at the dot index, so
            // zeros before the dot stay. Forms with an exponent are left untouched.
            if (p != -1 && s.indexOf('E') == -1) {
                int i = s.length() - 1;
                while (i >= p && (s.charAt(i) == '0' || s.charAt(i) == '.')) {
                    i--;
                }
                if (i == -1) {
                    s = "0";
                } else {
                    s = s.substring(0,i+1);
                }
            }
            attributes.addElement(new Attribute(name, s));
        }
    }

    public void addDateTimeAttribute(String name, Date date){
        if (date != null) {
            attributes.addElement(new Attribute(name, XMLUtils.formatDateTime(date)));
        }
    }

    public void addDateAttribute(String name, Date date){
        if (date != null) {
            attributes.addElement(new Attribute(name, XMLUtils.formatDate(date)));
        }
    }

    public void addBooleanAttribute(String name, boolean b){
        // Always written, as a primitive has no absent value.
        attributes.addElement(new Attribute(name,b ? "true" : "false"));
    }

    public void addCharacterData(String data){
        if (data == null){
            return;
        }
        // Closes the start tag without a newline, so the text follows it directly.
        flushAttributes(false,false);
        // Makes the next indent() skip its spaces, so the end tag follows ']]>' on the same line.
        cdataAdded = true;
        try
        {
            writer.write("<![CDATA[");
            if(data.indexOf("]]>") >= 0){
                int nextSplit = 0;
                int lastSplit = 0;
                while((nextSplit = data.indexOf("]]>", lastSplit)) >= 0){
                    writer.write(data.substring(lastSplit,nextSplit));
                    // 'a]]>b' becomes '<![CDATA[a]]]]><![CDATA[>b]]>'. The first section ends
                    // after 'a]]' and the next starts with '>', so the text reads back unchanged.
                    writer.write("]]]]><![CDATA[>");
                    lastSplit = nextSplit + 3; // size of ]]>
                }
                writer.write(data.substring(lastSplit, data.length()));
            }else{
                writer.write(data);
            }
            writer.write("]]>");
        }
        catch(IOException e)
        {
            throw new RuntimeException ("Unexpected Exception", e);
        }

    }

    public void addComment(String... lines){
        // A pending start tag is closed first, so a comment can sit inside an element.
        flushAttributes(false, true);
        try
        {
            indent();
            writer.write("<!--\n");
            // The comment lines are indented one level deeper than the markers.
            indentLevel ++ ;
            for(String line : lines)
            {
                indent();
                writer.write(XMLUtils.escapeEntities(line) + "\n");
            }
            indentLevel --;
            indent();
            writer.write("-->\n");
        }
        catch(IOException e)
        {
            throw new RuntimeException ("Unexpected Exception", e);
        }
    }

    public void endTag(String tag){
        // Nothing came since startTag, so '/>' is written instead of a separate end tag.
        // flushAttributes raises indentLevel, so this decrement only restores it.
        if(!flushed){
            flushAttributes(true, true);
            indentLevel --;
            // no content: the element was closed as an empty tag
            return;
        }
        try
        {
            // Removes the level added when the start tag was closed, before the end tag is
            // indented.
            indentLevel --;
            indent();
            writer.write("</");
            writer.write(tag);
            if(indent){
                writer.write(">\n");
            }else{
                writer.write(">");
            }
        }
        catch(IOException e)
        {
            throw new RuntimeException("Unexpected Exception", e);
        }
    }
    
    /*
     * @see com.cydatro.hci.XMLOutputter#addIntegerAttribute(java.lang.String, java.lang.Integer)
     */
    public void addIntegerAttribute(String name, Integer value)
    {
        if (value != null) {
            attributes.addElement(new Attribute(name, value.toString()));
        }
    }

    /*
     * @see com.cydatro.hci.XMLOutputter#addLongAttribute(java.lang.String, java.lang.Long)
     */
    public void addLongAttribute(String name, Long value)
    {
        if (value != null) {
            attributes.addElement(new Attribute(name, value.toString()));
        }
    }

    /*
     * @see com.cydatro.hci.XMLOutputter#addBigIntegerAttribute(java.lang.String, java.math.BigInteger)
     */
    public void addBigIntegerAttribute(String key, BigInteger value)
    {
        if( value != null )
        {
            attributes.addElement(new Attribute(key, value.toString()));
        }

    }

    private void indent()
    {
        // Indentation is skipped right after CDATA and when indenting is off; in both cases the
        // flag is cleared.
        if (!cdataAdded && indent)
        {
            try
            {
                for (int i = 0; i < indentLevel; i++)
                {
                    writer.write(INDENT);
                }
            }
            catch (IOException e)
            {
                throw new RuntimeException("Unexpected Exception", e);
            }
        }
        cdataAdded = false;
    }

    private void flushAttributes(boolean end, boolean newLine){
        // Acts only while a start tag is pending, so repeated calls write nothing.
        if(!flushed){
            try
            {
                for(Attribute att : attributes){
                    writer.write(" ");
                    writer.write(att.name);
                    writer.write("=");
                    writer.write("\"");
                    writer.write(att.value);
                    writer.write("\"");
                }
                if(end){
                    writer.write("/>");
                }else{
                    writer.write(">");
                }
                // With indenting off no newlines are written, giving one-line output.
                if (newLine && indent)
                {
                    writer.write("\n");
                }
                // Empties the queue so these attributes are not repeated on the next element.
                attributes.setSize(0);
                // Children are indented one level deeper. For <a><b/></a>, closing '<a' sets level
                // 1 and '<b' gets two spaces. Its '/>' briefly makes the level 2 and endTag brings
                // it back to 1, then endTag(a) returns it to 0.
                indentLevel ++ ;
            }
            catch(IOException e)
            {
                throw new RuntimeException("Unexpected Exception", e);
            }
            flushed = true;
        }
    }
}
