/*
 * Checks schema validation during XMLTool.load with two error handlers: a collector that continues
 * and records every violation, and StopOnFirstError, which throws at the first. It also checks
 * XMLMarshallableComparator, which judges loaded models equal by their written form.
 */
package com.cydatro.hci.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydatro.hci.XMLMarshallable;
import com.cydatro.hci.XMLMarshallableComparator;
import com.cydatro.hci.XMLUnmarshallerTest;

import java.io.StringReader;

import javax.xml.validation.Schema;

import org.junit.Test;
import org.xml.sax.SAXException;

/** Schema validation while loading and model comparison. */
public class XMLToolTest {

  /**
   * Both n values are non-numeric, and the schema rejects them, while n="1" passes.
   */
  static final String INVALID = "<item n=\"x\"><item n=\"y\"/></item>";

  static XMLMarshallable load(String xml) throws Exception {
    return XMLTool.load(new StringReader(xml), XMLUnmarshallerTest.MAPPING);
  }

  @Test
  public void collectorGathersEveryViolationAndStopOnFirstErrorThrows() throws Exception {
    // item.xsd includes number.xsd from its own folder, not from the working directory.
    Schema schema = XMLTool.getSchema(getClass().getResource("/com/cydatro/hci/item.xsd"));

    // The same collector serves two loads: it holds nothing after the valid document, then holds
    // the reports for the invalid one.
    XMLTool.SAXExceptionCollector collector = new XMLTool.SAXExceptionCollector(false);
    assertNotNull(XMLTool.load(new StringReader("<item n=\"1\"><item/></item>"), XMLUnmarshallerTest.MAPPING, schema, collector));
    assertFalse(collector.hasExceptions());

    XMLTool.load(new StringReader(INVALID), XMLUnmarshallerTest.MAPPING, schema, collector);
    // Each bad attribute is reported twice, so the parse went on past the first one.
    assertTrue(collector.getExceptions().size() > 2);

    try {
      XMLTool.load(new StringReader(INVALID), XMLUnmarshallerTest.MAPPING, schema, new XMLTool.StopOnFirstError());
      fail();
    } catch (SAXException expected) {
      // The thrown message quotes the first offending value.
      assertTrue(expected.getMessage().contains("'x'"));
    }
  }

  @Test
  public void comparatorComparesTheWrittenModels() throws Exception {
    XMLMarshallableComparator<XMLMarshallable> comparator = new XMLMarshallableComparator<XMLMarshallable>();
    String xml = "<item n=\"1\">t<item/></item>";
    // Two loads of one document are distinct objects yet compare equal; a changed attribute value,
    // or null, makes the result false.
    assertTrue(comparator.areEqual(load(xml), load(xml)));
    assertFalse(comparator.areEqual(load(xml), load(xml.replace('1', '2'))));
    assertFalse(comparator.areEqual(load(xml), null));
  }
}
