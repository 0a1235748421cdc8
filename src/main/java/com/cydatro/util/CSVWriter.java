package com.cydatro.util;

import java.util.ArrayList;
import java.util.List;

/** This class writer write CSV files, one of the oldest ascii file-based exchange
 * format. CSV format is well known in the industry, but not well-defined in
 * computing. the standard is RFC 4180 The MIME Type for CSV Files .
 * 
 * It is widely used in telecom billing applications, and generally when an
 * exchange for spreadsheet is needed.
 * 
 * Fields containing \r or \n are written quoted.
 */
public class CSVWriter {

  /** Default delimiter between fields in the same row*/
  public static final char DEFAULT_DELIMITER = ',';

  /** Default quote between text fields*/
  public static final char DEFAULT_TEXT_QUOTE = '"';
  
  /** Default delimiter between comments line*/
  public static final char DEFAULT_COMMENT_DELIMITER = '#';
  
	private StringBuilder sb;
  
	private List<String> records;

	/** Number of fields in the current record, empty ones included*/
	private int fieldCount;
  
	/** Delimiter between fields in the same row*/
	private char delimiter;
  
	/** Quote between text fields*/
	private char textQuote;
    
	/** Character to escape line comment*/
	private char lineCommentDelimiter;
  
  /**
   * Create a CSV writer with default delimiter and text quote, see {@link #DEFAULT_DELIMITER} and {@link #DEFAULT_TEXT_QUOTE}.
   * 
   */
  public CSVWriter() {
    this(DEFAULT_DELIMITER, DEFAULT_TEXT_QUOTE);
  }
  
  /**
   * Create a CSV writer.
   * @param delimiter The delimiter between fields in the same row 
   * @param textQuote The quote between text fields 
   */
  public CSVWriter(char delimiter, char textQuote) {
    if (delimiter == textQuote) throw new IllegalArgumentException("delimiter and textQuote cannot be the same");
    this.delimiter = delimiter;
    this.textQuote = textQuote;
    sb = new StringBuilder();
    reset();
  }
  
  /** Add fields to the current record.
   * @param fields the fields to add to record
   */
  public void addFields(String...fields) {
    int last = fields.length - 1;
    // A delimiter joins these fields to fields already in the current record.
    if (fieldCount != 0)
      sb.append(this.delimiter);
    fieldCount += fields.length;
    for (int i = 0; i < fields.length; i++) {
      // The leading comment character is checked only for the first field of each call, and only
      // once a comment delimiter is set.
      addField(fields[i], withEscapeLineComment && i==0);
      if (i != last)
        sb.append(this.delimiter);
    }            
  }

  /** Add comments to the current record.
   * @param comments comments to add to record
   */
  public void addComments(String comments) {
    // Comments are dropped unless a comment delimiter was set.
    if (!withEscapeLineComment) return;
    sb.append(lineCommentDelimiter);
    if (!Utilities.isEmpty(comments, false)) {
      char f[] = comments.toCharArray();
      for (int i = 0; i < f.length; ++i) {
        if (f[i] == '\r') {
          // CRLF counts as one break. Each break starts a new record, so "a\r\nb" gives "#a" and
          // "#b".
          if (i + 1 < f.length && f[i + 1] == '\n') {
            ++i;
          }
          endOfRecord ();
          sb.append(lineCommentDelimiter);
        } else if (f[i] == '\n') {
          endOfRecord ();
          sb.append(lineCommentDelimiter);
        } else {
          sb.append(f[i]);
        }
      }        
    }
    endOfRecord();
  }

  /** Terminate the current line and add it to output.
   */
  public void endOfRecord() {
    // Records are stored without line terminators.
    records.add(sb.toString());
    sb.setLength(0);
    fieldCount = 0;
  }
  
  /** Reset the csv writer.
   */
  public void reset() {
    sb.setLength(0);
    fieldCount = 0;
    // The list is replaced, not cleared, so a list returned earlier keeps its records.
    records = new ArrayList<String>();
  }
  
  /** Get all records after ending.
   * @return lines in CSV format
   */
  public List<String> getRecords() {
    return records;
  }
  
  /**
   * Set line comment delimiter.
   * @param delimiter The line comment delimiter
   */
  public void setLineCommentDelimiter(char delimiter) {
    lineCommentDelimiter = delimiter;
    withEscapeLineComment = true;
  }

  /** Add one field to the current record.
   * @param field field to add to record
   * @param withEscapeLineComment used to know it it's the first column and test comment character
   */
  private void addField(String field, boolean withEscapeLineComment) {
    // Null and empty write nothing between delimiters, so both read back as an empty field.
    if (field == null || field.length() == 0) return;
    // Quoting is needed for a delimiter, quote, CR, LF, or a leading comment character in the
    // first field.
    if (field.indexOf(this.delimiter) < 0 && field.indexOf(this.textQuote) < 0 && field.indexOf('\n') < 0 && field.indexOf('\r') < 0 && !(withEscapeLineComment && field.charAt(0) == lineCommentDelimiter)) {
      sb.append(field);
    } else {
      char[] f = field.toCharArray();
      sb.append(this.textQuote);
      for (char c : f) {
        if (c == this.textQuote) {
          // Quotes are doubled inside quoted text, so a"b is written as "a""b".
          sb.append(this.textQuote);
        }
        sb.append(c);
      }
      sb.append(this.textQuote);
    }
  }

  /** Escape line comment.*/
  private boolean withEscapeLineComment = false;

}
