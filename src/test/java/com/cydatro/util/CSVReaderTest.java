package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** CSV reading. */
public class CSVReaderTest {

  static CSVReader reader(String s) throws IOException {
    return new CSVReader(new ByteArrayInputStream(s.getBytes("UTF-8")));
  }

  static String repeat(String s, int n) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < n; i++) sb.append(s);
    return sb.toString();
  }

  @Test
  public void quotedFieldsCommentsAndLineBreaks() throws Exception {
    CSVReader r = reader("#head\na,\"b,\"\"c\"\"\",\n\"x\r\ny\",z\r\n");
    r.setLineCommentDelimiter('#');
    assertEquals(Arrays.asList("a", "b,\"c\"", ""), r.next());
    assertEquals(Arrays.asList("#head"), r.getComments());
    assertEquals(Arrays.asList("x\r\ny", "z"), r.next());
    assertTrue(r.isEmpty());
    assertNull(r.next());
  }

  @Test
  public void crlfLinesAcrossTheBufferAreAllRead() throws Exception {
    CSVReader r = reader(repeat("ab,cd\r\n", 3000));
    int rows = 0;
    List<String> row;
    while ((row = r.next()) != null) {
      assertEquals(Arrays.asList("ab", "cd"), row);
      rows++;
    }
    assertEquals(3000, rows);
  }

  @Test
  public void longFieldsAreRead() throws Exception {
    String x = repeat("x", 1100);
    CSVReader r = reader(x + ",y\nz\n");
    assertEquals(Arrays.asList(x, "y"), r.next());
    assertEquals(Arrays.asList("z"), r.next());
    assertNull(r.next());
  }

  @Test
  public void dataDeliveredInPiecesKeepsQuotedFields() throws Exception {
    final byte[] data = "\"a,b\",c\n\"d\"\"e\",f\r\ng\n".getBytes("UTF-8");
    InputStream pieces = new InputStream() {
      int position;

      public int read() {
        return position < data.length ? data[position++] : -1;
      }

      public int read(byte[] b, int off, int len) {
        if (position >= data.length) return -1;
        int n = Math.min(Math.min(len, 3), data.length - position);
        System.arraycopy(data, position, b, off, n);
        position += n;
        return n;
      }
    };
    CSVReader r = new CSVReader(pieces);
    assertEquals(Arrays.asList("a,b", "c"), r.next());
    assertEquals(Arrays.asList("d\"e", "f"), r.next());
    assertEquals(Arrays.asList("g"), r.next());
    assertNull(r.next());
  }
}
