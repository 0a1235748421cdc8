/*
 * Checks the typed getters of XMLAttributes and reference handlers, using a mapping that turns
 * every element into Typed. When an element is read, Typed's setAttributes appends converted
 * values to the shared VALUES list in a fixed order, and the assertions index into that order.
 * Tests therefore clear VALUES before loading. Typed also registers a handler on "ref" that runs
 * only when the resolver is later given that reference's id.
 */
package com.cydatro.hci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydatro.hci.util.XMLTool;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Typed attributes and references. */
public class XMLAttributesImplTest {

  /**
   * Static and shared across tests and nodes, so a test must clear it first and must expect
   * appends in document order.
   */
  static final List<Object> VALUES = new ArrayList<Object>();

  /** Reads its attributes as typed values, and registers a reference handler on "ref". */
  public static class Typed extends XMLNode {
    @Override
    public void setAttributes(XMLAttributes atts) {
      // The padded value " 7 " converts to 7, which shows that the integer getter trims
      // surrounding spaces.
      if (atts.getValue("count") != null) VALUES.add(atts.getIntegerValue("count"));
      // The presence of "big" gates the other five reads, so a document with only big and flag
      // still reaches the strict boolean check.
      if (atts.getValue("big") != null) {
        VALUES.add(atts.getLongValue("long"));
        VALUES.add(atts.getBigIntegerValue("big"));
        VALUES.add(atts.getDecimalValue("dec"));
        VALUES.add(atts.getDateValue("date"));
        VALUES.add(atts.getStrictBooleanValue("flag"));
      }
      // Registered on every element, even one without a ref attribute; it appends "resolved " plus
      // the value that the resolver supplies.
      atts.registerHandler("ref", new ReferenceHandler() {
        public void setValue(String value) {
          VALUES.add("resolved " + value);
        }
      });
      super.setAttributes(atts);
    }
  }

  static final XMLMapping MAPPING = new XMLMapping() {
    public Class<?> getClass(String nsUri, String tag, XMLAttributes atts) {
      return Typed.class;
    }
  };

  @Test
  public void typedValuesAreConverted() throws Exception {
    VALUES.clear();
    XMLTool.load(new StringReader("<item count=\" 7 \" long=\"12345678901\" big=\"123456789012345678901\""
        + " dec=\"1.50\" date=\"2024-02-29\" flag=\"true\"/>"), MAPPING);
    assertEquals(7, VALUES.get(0));
    // 12345678901 is beyond int range, which is why this attribute is read through the long
    // getter.
    assertEquals(12345678901L, VALUES.get(1));
    assertEquals(new BigInteger("123456789012345678901"), VALUES.get(2));
    // BigDecimal equality includes scale, so the value must keep its two decimals to match.
    assertEquals(new BigDecimal("1.50"), VALUES.get(3));
    assertEquals("2024-02-29", XMLUtils.formatDate((java.util.Date) VALUES.get(4)));
    assertEquals(Boolean.TRUE, VALUES.get(5));
  }

  @Test
  public void badValueNamesAttributeValueTypeAndTag() throws Exception {
    try {
      XMLTool.load(new StringReader("<item count=\"abc\"/>"), MAPPING);
      fail();
    } catch (XMLIllegalArgumentException e) {
      // The conversion error names the attribute, the raw value, the target type and the element's
      // tag.
      assertTrue(e.getMessage(), e.getMessage().contains("'count'"));
      assertTrue(e.getMessage(), e.getMessage().contains("'abc'"));
      assertTrue(e.getMessage(), e.getMessage().contains("Integer"));
      assertTrue(e.getMessage(), e.getMessage().contains("'item'"));
    }
    // The strict boolean accepts only "true" and "false".
    try {
      XMLTool.load(new StringReader("<item big=\"1\" flag=\"True\"/>"), MAPPING);
      fail();
    } catch (XMLIllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("Boolean"));
    }
  }

  @Test
  public void registeredHandlerIsCalledByTheResolver() throws Exception {
    VALUES.clear();
    XMLUnmarshaller u = XMLTool.materialize(new StringReader("<item ref=\"id1\"/>"), MAPPING, null);
    // An id with no registered handler is accepted without effect; only id1 reaches the handler,
    // so exactly one entry is recorded.
    u.getResolver().setReference("other", "x");
    u.getResolver().setReference("id1", "v");
    assertEquals("[resolved v]", VALUES.toString());
  }
}
