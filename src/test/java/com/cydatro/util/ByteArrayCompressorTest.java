package com.cydatro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.zip.DataFormatException;

import org.junit.Test;

/** Compression. */
public class ByteArrayCompressorTest {

  @Test
  public void inflateGivesBackWhatWasDeflated() throws Exception {
    ByteArrayCompressor compressor = new ByteArrayCompressor();
    byte[] data = new byte[20000];
    for (int i = 0; i < data.length; i++) data[i] = (byte) (i % 251);
    byte[] deflated = compressor.deflate(data);
    // A small initial buffer makes it grow.
    assertArrayEquals(data, compressor.inflate(deflated, 16));
    try {
      compressor.inflate(Arrays.copyOf(deflated, deflated.length / 2), 16);
      fail();
    } catch (DataFormatException expected) {
    }
  }
}
