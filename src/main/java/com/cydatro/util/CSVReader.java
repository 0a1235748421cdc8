package com.cydatro.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.List;

/** This class reader read CSV files, one of the oldest ascii file-based exchange
 * format. CSV format is well known in the industry, but not well-defined in
 * computing. the standard is RFC 4180 The MIME Type for CSV Files .
 * 
 * It is widely used in telecom billing applications, and generally when an
 * exchange for spreadsheet is needed.
 * 
 * Both \r, and \n are not ignored when within a text field.
 */
public class CSVReader {

  /** Default delimiter between fields in the same row*/
  public static final char DEFAULT_DELIMITER = ',';

  /** Default quote between text fields*/
  public static final char DEFAULT_TEXT_QUOTE = '"';
  
  /** Default delimiter between comments line*/
  public static final char DEFAULT_COMMENT_DELIMITER = '#';

  /** Size of the buffer to read from input*/
  private static final int BUFFER_SIZE = 10 * 1024;


  /** Next line to return to caller*/
  private List<String> next;
  
  /** Previous comments line*/
  private List<String> previousComment;

  /** Current position in buffer*/
  private int position;

  /** Previous position in buffer*/
  private int previous;
  
  /** Indicates if reader is closed*/
  private boolean closed;

  /** Indicates if input is needed*/
  private boolean needInput;

  /** Indicates if the source has no more data*/
  private boolean sourceClosed;

  /** Indicates if the current field is quoted*/
  private boolean inTextQuote;

  /** Indicates if the current line is a comment line*/
  private boolean inCommentLine;

  /** Indicates if the current line is a comment line checking possible*/
  private boolean checkCommentLine;

  /** Indicates if we need to search a CRLF caracter sequence at the buffer end*/
  private boolean needToCheckCRLF;

  /** Text when quoted*/
  private StringBuilder quotedText;

  /** Indicates if end of row*/
  private boolean endLine;

  /** Internal buffer*/
  private CharBuffer buf;

  /** Character to escape line comment*/
  private char lineCommentDelimiter;

  /** Delimiter between fields in the same row*/
  private final char delimiter;

  /** Quote between text fields*/
  private final char textQuote;

  /** Input stream wrapper to empty*/
  private final InputStreamReader ips;

  /**
   * Create a CSV reader for the underlying values in the underlying InputStream. Use default
	 * delimiter and text quote, see {@link #DEFAULT_DELIMITER} and {@link #DEFAULT_TEXT_QUOTE}.
   * @param inputStream The input stream of data
   */
  public CSVReader(InputStream inputStream) {
    this(DEFAULT_DELIMITER, DEFAULT_TEXT_QUOTE, inputStream);
  }

  /**
   * Create a CSV reader for the underlying values in the underlying InputStream.
   * @param delimiter The delimiter between fields in the same row 
   * @param textQuote The quote between text fields 
   * @param inputStream The input stream of data
   */
  public CSVReader(char delimiter, char textQuote, InputStream inputStream) {
    // Equal characters would make every quote also a field boundary.
    if (delimiter == textQuote) throw new IllegalArgumentException("delimiter and textQuote cannot be the same");
    if (inputStream == null) throw new NullArgumentException("inputStream");
    this.delimiter = delimiter;
    this.textQuote = textQuote;
    ips = Utilities.getUtf8InputStreamReader(inputStream);
    buf = CharBuffer.allocate(BUFFER_SIZE);
    closed = false;
    position = 0;
    needInput = false;
    sourceClosed = false;
    inTextQuote = false;
    quotedText = new StringBuilder();
    endLine = false;
    // A zero limit marks the buffer as empty, so the first search asks for input.
    buf.limit(0);
  }

  /**
   * Close the underlying input stream.
   */
  public void close() throws IOException {
    if (!closed) {
      closed = true;
      ips.close();
    }
  }
  
  /** Check if there is more lines to return in the wrapped input stream.
   * @return boolean true if there is no more data in the wrapped input stream
   */
  public boolean isEmpty() {
    // This reads ahead one line and keeps it, so the following next() returns it without reading
    // again.
    if (next == null) findNext();
    return next == null;
  }

  /**
   * Get next line from input stream.
   * @return a list representing the current line null if there is no more to read again in input stream.
   */
  public List<String> next() {
    if (next == null) findNext();
    List<String> tmp = next;
    // Clearing next makes the following call read a new line.
    next = null;
    return tmp;
  }

  /**
   * Set line comment delimiter.
   * @param delimiter The line comment delimiter
   */
  public void setLineCommentDelimiter(char delimiter) {
    lineCommentDelimiter = delimiter;
    checkCommentLine = true;
  }

  /**
   * Get all comments lines before current data line.
   * @return All comments lines before current data line
   */
  public List<String> getComments() {
    return previousComment;
  }

  /**
   * Reset comments lines. This method reset comments lines before current data line.
   */
  public void resetComments() {
    previousComment = null;
  }
  
  /**
   * Find the next data line from the reader.
   */
  private void findNext() {
    // Once the source is exhausted and the last line was handed out, no more lines are produced.
    if (sourceClosed) return;
    do {
      next = findLine();
      // At end of source, a lone empty field is what remains after a final line break, so it is
      // not returned as a row.
      if (sourceClosed && next != null && next.size() == 1 && ("".equals(next.get(0)))) next = null;
    } while (isACommentLine());
  }

  /**
   * Check if the line is a comment line, and set it as a comment line.
   * @return a boolean to indicate if current line is a comment line
   */
  private boolean isACommentLine() {
    if (next != null && inCommentLine) {
      if (previousComment == null) previousComment = new ArrayList<String>();
      // A comment line is kept as one field, including its leading comment character.
      previousComment.add(next.get(0));
      return true;
    }
    return false;
  }

  /**
   * Try to find a pattern with the current buffer, from position to the
   * buffer limit.
   * @param isFirstColumn the position of first column, used for comments line detection
   * @return String the field take from the buffer null in other case
   */
  private String findPatternInBuffer(boolean isFirstColumn) {
    // The scan covers the buffer up to its limit, and then asks for more input.
    int searchLimit = buf.limit();
    char[] array = buf.array();
    int oldPosition = position;
    previous = position;
    quotedText.setLength(0);
    // Each scan starts a field from its first character, so outside any quotes.
    inTextQuote = false;

    // search for a field
    for (int i = position; i < searchLimit; i++) {
      // A '\r' ended the previous field at the scan end, so a '\n' found here belongs to the same
      // line break and is skipped.
      if (needToCheckCRLF) {
        needToCheckCRLF = false;
        if (array[i] == '\n') {
          /* handle case of old CRLF case that must be put to a single '\n' */
          oldPosition = previous = ++position;
          continue;
        }
      }

      // detect comments line if first column
      if (isFirstColumn && checkCommentLine && array[i] == lineCommentDelimiter) {
        inCommentLine = true;
        // detect text quote
      } else if (array[i] == textQuote && !inCommentLine) {
        if (inTextQuote) {
          // check to see if the next one is a quote-quote pair
          if (i + 1 < searchLimit && array[i + 1] == textQuote) {
            /* skip double quote, substitute for single */
            ++i;
          } else {
            inTextQuote = false;
          }
          // two cases are possible: text quote without delimiter before or text quote within a delimited place
          quotedText.append(buf.subSequence(previous, i).toString());
        } else {
          inTextQuote = true;
        }
        // Moving previous past the quote lets getColumn tell a quoted field apart from a plain
        // one.
        previous = i + 1;
        // detect delimiter
      } else if (array[i] == delimiter && !inTextQuote && !inCommentLine) {
        return getColumn(i, oldPosition);
      } else {
        if (array[i] == '\r' && !inTextQuote) {
          endLine = true;
          String ret = getColumn(i, oldPosition);
          /* handle case of old CRLF case that must be put to a single '\n' */
          if (i + 1 < searchLimit && array[i + 1] == '\n') {
            ++position;
          } else {                    
            needToCheckCRLF = true;    
          }
          return ret;
        }
        if (array[i] == '\n' && !inTextQuote) {
          endLine = true;
          return getColumn(i, oldPosition);
        }
      }
      isFirstColumn = false;
    }

    // field not found
    if (sourceClosed) {
      // At end of source, whatever text remains becomes the last field.
      if (searchLimit >= oldPosition) {
        return getColumn(searchLimit, oldPosition);
      } else {
        return null;
      }
    }

    // EOF not found, restart at position
    needInput = true;
    return null;
  }

  /**
   * Get the column from the buffer and set next position. This method take care if column since previous buffer.
   * @param index The end index of the column in buffer
   * @param oldPosition The old position where column start
   * @return String the field take from the buffer null in other case
   */
  private String getColumn(int index, int oldPosition) {
    try {
      // The field is quoted exactly when a quote moved previous past the field start.
      if (previous > position) {
        // quoted column, the text was collected while scanning
        return quotedText.toString();
      } else {
        return buf.subSequence(oldPosition, index).toString();
      }
    } finally {
      // This runs after the value is built and moves past the terminating character.
      position = index + 1;
    }
  }

  /**
   * Find the next line, reading its fields from position.
   */
  private List<String> findLine() {
    boolean isFirstColumn = true; // indicates if it's the first column within the line, used for comments line detection
    List<String> line = null;
    // Comment state is per line, so it is cleared before each line is read.
    inCommentLine = false;
    while (true) {
      String token = findPatternInBuffer(isFirstColumn);
      if (token != null) {
        if (line == null) {
          // Only the first token of a line is checked for a comment start.
          isFirstColumn = false;
          line = new ArrayList<String>();
        }
        line.add(token);
        if (endLine) {
          endLine = false;
          return line;
        }
      } else{
        if (needInput) {
          readInput();
        } else {
          return line;
        }
      }
    }
  }

  /**
   * Read and fill input stream.
   */
  private void readInput() {
    // We have to read and fill some new characters
    if (buf.limit() == buf.capacity()) {
      // When the buffer is full, space is made before appending.
      makeSpace();
    }

    // Prepare to read into the unused end of the buffer
    int p = buf.position();
    buf.position(buf.limit());
    buf.limit(buf.capacity());

    // Read new stuff
    int n = 0;
    try {
      n = ips.read(buf);
    } catch (IOException ioe) {
      // A read failure is treated as end of source.
      n = -1;
    }

    if (n == -1) {
      sourceClosed = true;
      needInput = false;
    }
    // A read of zero characters leaves needInput set, so the caller reads again.
    if (n > 0) {
      needInput = false;
    }

    // Return the current text buffer to pre-append state
    buf.limit(buf.position());
    // The limit now ends at the last character read, and the scan position is restored.
    buf.position(p);
  }

  /**
   * Make some space in the underlying buffer.
   */
  private boolean makeSpace() {
    if (inTextQuote) {
      inTextQuote = false;
    }
    int offset = position;
    buf.position(offset);
    // Characters before position are already consumed and are dropped by compacting.
    if (offset > 0) {
      // Compact the current buffer
      buf.compact();
      this.position -= offset;
      buf.flip();
      return true;
    } else {
      // Create a new buffer double size
      int newSize = buf.capacity() * 2;
      CharBuffer newBuf = CharBuffer.allocate(newSize);
      newBuf.put(buf);
      newBuf.flip();
      this.position -= offset;
      buf = newBuf;
      return true;
    }
  }

}
