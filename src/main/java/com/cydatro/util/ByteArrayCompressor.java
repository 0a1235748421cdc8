package com.cydatro.util;

import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/** Decompressor and compressor to use with byte array. Inflater and Deflater are using native methods and operate on byte array.
 * 
 *
 */
public class ByteArrayCompressor {

  /** Inflate a byte array from the given input byte array.
   * @param input The byte array to inflate
   * @param bufferInitialSize The initial buffer size for inflated bytes
   * @return The inflated byte array
   * @throws DataFormatException If the compressed data format is invalid
   */
  public byte[] inflate(byte input[], int bufferInitialSize) throws DataFormatException {
    return inflate(input, 0, input.length, bufferInitialSize);
  }
  
  /** Inflate a byte array from the given input byte array between from position to length.
   * @param input The byte array to inflate
   * @param from The position to start inflating
   * @param length The length to read for inflating
   * @param bufferInitialSize The initial buffer size for inflated bytes
   * @return The inflated byte array
   * @throws DataFormatException If the compressed data format is invalid
   */
  public byte[] inflate(byte input[], int from, int length, int bufferInitialSize) throws DataFormatException {
    int dataSize = 0;
    Inflater inflater = new Inflater();
    inflater.setInput(input, from, length);
    byte[] buffer = new byte[bufferInitialSize];
    // The first inflate runs before the loop so that an input needing only the initial buffer
    // never enters it.
    dataSize += inflater.inflate(buffer, dataSize, buffer.length-dataSize);
    // The loop ends when the stream is complete or all input is consumed. Consumed but incomplete
    // input is caught below.
    while (!inflater.finished() && inflater.getRemaining() != 0) {
      // The buffer grows by 4096 whenever less than that is free. For example, a 100-byte buffer
      // that is full becomes 4196 bytes.
      if (buffer.length-dataSize < INFLATE_BUFFER_INCREMENT) {
        byte[] newBuf = new byte[buffer.length+INFLATE_BUFFER_INCREMENT];
        System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
        buffer = newBuf;
      }
      dataSize += inflater.inflate(buffer, dataSize, buffer.length-dataSize);
    }
    // Truncated compressed input leaves the inflater unfinished and is reported here.
    if (!inflater.finished()) throw new DataFormatException("Missing data in the input byte[]");
    inflater.end();
    // The result is trimmed to the bytes actually produced.
    byte[] output = new byte[dataSize];
    System.arraycopy(buffer, 0, output, 0, dataSize);
    return output;
  }
  
  
  /** Deflate a byte array from the given input byte array.
   * @param input The byte array to deflate
   * @return The deflated byte array
   */
  public byte[] deflate(byte[] input) {
    int dataSize = 0;
    // Each thread reuses its own Deflater. The reset below is required so the next call starts a
    // new stream.
    Deflater deflater = DEFLATER_THREAD_LOCAL.get();
    deflater.setInput(input);
    deflater.finish();
    // The initial buffer is the input length. Empty input gives a zero-length buffer that the loop
    // then grows.
    byte[] buffer = new byte[input.length];
    dataSize += deflater.deflate(buffer, dataSize, buffer.length-dataSize);
    while (!deflater.finished()) {
      if (buffer.length-dataSize < DEFLATE_BUFFER_INCREMENT) {
        byte[] newBuf = new byte[buffer.length+DEFLATE_BUFFER_INCREMENT];
        System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
        buffer = newBuf;
      }
      dataSize += deflater.deflate(buffer, dataSize, buffer.length-dataSize);
    }
    deflater.reset();
    byte[] output = new byte[dataSize];
    System.arraycopy(buffer, 0, output, 0, dataSize);
    return output;
  }
  
  private int INFLATE_BUFFER_INCREMENT = 4096;
  private int DEFLATE_BUFFER_INCREMENT = 4096;
  private static final ThreadLocal<Deflater> DEFLATER_THREAD_LOCAL = new ThreadLocal<Deflater>() {
    
    @Override
    protected Deflater initialValue() {
      return new Deflater();
    }
  };
}
