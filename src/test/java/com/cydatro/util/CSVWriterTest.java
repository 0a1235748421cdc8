package com.cydatro.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** CSV writing. */
public class CSVWriterTest {

  @Test
  public void quotingEscapingAndComments() {
    CSVWriter w = new CSVWriter();
    w.setLineCommentDelimiter('#');
    w.addComments("one\r\ntwo");
    w.addFields("a", "b,c", "d\"e", "x\ny");
    w.endOfRecord();
    w.addFields("#not a comment", null);
    w.endOfRecord();
    assertEquals(Arrays.asList("#one", "#two", "a,\"b,c\",\"d\"\"e\",\"x\ny\"", "\"#not a comment\","), w.getRecords());
  }

  @Test
  public void emptyFieldsKeepTheirPlace() {
    CSVWriter w = new CSVWriter(';', '\'');
    w.addFields("");
    w.addFields("x");
    w.endOfRecord();
    w.addFields("a", "");
    w.addFields("", "b");
    w.endOfRecord();
    w.addFields("", "");
    w.endOfRecord();
    assertEquals(Arrays.asList(";x", "a;;;b", ";"), w.getRecords());
  }
}
