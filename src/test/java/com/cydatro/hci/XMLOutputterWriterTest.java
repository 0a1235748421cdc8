/*
 * Checks that the character writer and the UTF-8 byte writer produce identical text from the same
 * sequence of calls in write. It also checks that XMLTool.toString renders a loaded model with or
 * without a declaration. DOCUMENT fixes the expected layout: two-space indentation, a newline
 * after each element, escaped attribute values and split CDATA.
 */
package com.cydatro.hci;

import static org.junit.Assert.assertEquals;

import com.cydatro.hci.util.XMLTool;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;

import org.junit.Test;

/** XML writing. */
public class XMLOutputterWriterTest {

  static void write(XMLOutputter out) {
    out.startTag("a");
    out.addAttribute("s", "x<y");
    out.addIntegerAttribute("i", 3);
    // Decimals lose trailing zeros, so 1.500 becomes 1.5 and 2.00 becomes 2, while values already
    // in exponent form keep it.
    out.addDecimalAttribute("d1", new BigDecimal("1.500"));
    out.addDecimalAttribute("d2", new BigDecimal("2.00"));
    out.addDecimalAttribute("d3", new BigDecimal("1.5E+10"));
    out.addDecimalAttribute("d4", new BigDecimal("1.0E-10"));
    out.addBooleanAttribute("b", true);
    out.startTag("b");
    // The text contains the CDATA end marker, so the writer splits it across two sections, as
    // DOCUMENT shows.
    out.addCharacterData("t]]>u");
    out.endTag("b");
    // An element with no content is written self-closed, as <c/>.
    out.startTag("c");
    out.endTag("c");
    out.endTag("a");
  }

  static final String DOCUMENT = "<a s=\"x&lt;y\" i=\"3\" d1=\"1.5\" d2=\"2\" d3=\"1.5E+10\" d4=\"1.0E-10\" b=\"true\">\n"
      + "  <b><![CDATA[t]]]]><![CDATA[>u]]></b>\n  <c/>\n</a>\n";

  @Test
  public void writerWritesTagsAttributesCDataAndComments() {
    StringWriter sw = new StringWriter();
    XMLOutputterWriter out = new XMLOutputterWriter(sw, false);
    write(out);
    // Comment text is escaped like other text and placed on its own indented line between the
    // markers.
    out.addComment("a<b");
    assertEquals(DOCUMENT + "<!--\n  a&lt;b\n-->\n", sw.toString());
  }

  @Test
  public void utf8WriterWritesTheSameDocument() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    XMLUTF8OutputterWriter out = new XMLUTF8OutputterWriter(bytes, false);
    write(out);
    // Flushed before the bytes are decoded as UTF-8 and compared.
    out.flush();
    assertEquals(DOCUMENT, bytes.toString("UTF-8"));
  }

  @Test
  public void toStringWritesTheModelWithOrWithoutDeclaration() throws Exception {
    XMLMarshallable model = XMLTool.load(new StringReader("<item k=\"v\">t<item/></item>"), XMLUnmarshallerTest.MAPPING);
    // Text content comes back as a CDATA section and the empty child is written self-closed.
    String body = "<item k=\"v\"><![CDATA[t]]><item/>\n</item>\n";
    assertEquals(body, XMLTool.toString(model, false));
    assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body, XMLTool.toString(model, true));
  }
}
