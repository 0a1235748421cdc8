/*
 * Builds a license measurement document from fixed inputs and checks its structure with XPath. The
 * document must hold one system, one part, a header with one sender and one receiver, and four
 * yearly results whose counters appear in a set order. The generator returns the XML as a string,
 * which is parsed here with the JDK DOM builder.
 */
package com.cydatro.licenseAuditing;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** The license auditing measurement. */
public class GenerateLicenseAuditingTest {

  /**
   * Calendar months count from zero, so 5 is the sixth month; the result periods below span the
   * whole calendar year of this value.
   */
  static final Date NOW = new GregorianCalendar(2023, 5, 15).getTime();

  static Document measure(boolean isComplete) throws Exception {
    // The last four numbers are counters; the results list them as 60, 40, 100, 7, which is the
    // third, second, first and fourth of them.
    String xml = GenerateLicenseAuditing.generateMeasurementAsString("SYS", "HWKEY", "0020123456", NOW, "4.0.1", isComplete, 100, 40, 60, 7);
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
  }

  @Test
  public void measurementHoldsSystemPartAndFourYearlyResults() throws Exception {
    Document doc = measure(true);
    XPath x = XPathFactory.newInstance().newXPath();
    // The release is the version string with its dots removed, so "4.0.1" becomes "401".
    assertEquals("401", x.evaluate("/Measurement/Systems/System/Release", doc));
    assertEquals("Productive", x.evaluate("/Measurement/Systems/System/Type", doc));
    // isComplete chooses between CompleteMeasured and PartlyMeasured, as the final status check
    // shows.
    assertEquals("CompleteMeasured", x.evaluate("/Measurement/Systems/System/Status", doc));
    assertEquals("HWKEY", x.evaluate("/Measurement/Systems/System/HardwareKey", doc));
    assertEquals("1", x.evaluate("/Measurement/Parts/Part/PartId", doc));
    assertEquals("1", x.evaluate("count(/Measurement/Header/Sender)", doc));
    assertEquals("1", x.evaluate("count(/Measurement/Header/Receiver)", doc));
    String results = "/Measurement/Results/PartResults/Result";
    assertEquals("4", x.evaluate("count(" + results + ")", doc));
    String[] counters = {"60", "40", "100", "7"};
    for (int i = 0; i < 4; i++) {
      String result = results + "[" + (i + 1) + "]/";
      // Each result's generic id is a shared prefix followed by its position, counted from 0.
      assertEquals("ENGCA00059" + i, x.evaluate(result + "GenericId", doc));
      assertEquals(counters[i], x.evaluate(result + "Counter", doc));
      assertEquals("20230101", x.evaluate(result + "PerStart", doc));
      assertEquals("20231231", x.evaluate(result + "PerEnd", doc));
    }

    assertEquals("PartlyMeasured", x.evaluate("/Measurement/Systems/System/Status", measure(false)));
    // formatDate writes year, month and day as eight digits with no separators; the zero-based
    // month 8 is written as 09.
    assertEquals("20240907", GenerateLicenseAuditing.formatDate(new GregorianCalendar(2024, 8, 7).getTime()));
  }
}
