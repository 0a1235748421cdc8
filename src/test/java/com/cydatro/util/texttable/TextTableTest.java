/*
 * Renders a fixed two-column model as text and compares it with exact expected strings. Column
 * widths come from the widest cell, and the table and cell renderers decide borders, header lines
 * and wrapping. The tests cover the default skeleton, a title line, a header row without its top
 * and left borders, a wrapped and indented column, and a table without any skeleton.
 */
package com.cydatro.util.texttable;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Text tables. */
public class TextTableTest {

  /**
   * The four values fill rows of two, one per column name: (a, bb) and (ccc, long value here).
   */
  static final TextTableModel MODEL = new TextTableModel(Arrays.asList("a", "bb", "ccc", "long value here"), new String[] {"K", "VALUE"});

  /**
   * Columns are packed to 3 and 15 characters, cells are left aligned and padded with spaces, and
   * a +---+ line frames every row.
   */
  static final String TABLE = "+---+---------------+\n|K  |VALUE          |\n+---+---------------+\n"
      + "|a  |bb             |\n+---+---------------+\n|ccc|long value here|\n+---+---------------+\n";

  @Test
  public void packedTableWithSkeletonAndTitle() {
    assertEquals(TABLE, new TextTable(MODEL).toString());
    assertEquals("Title\n" + TABLE, new TitledTextTable("Title", MODEL).toString());
  }

  @Test
  public void headerRowFollowsTheColumnNameLines() {
    // Turning off the header's top line and left separator removes only the first border line and
    // the leading bar of the header row.
    ITextTableRenderer renderer = new TextTableRenderer() {
      public boolean hasColumnNameTopLine() {
        return false;
      }

      public boolean hasColumnNameLeftVerticalSeparator() {
        return false;
      }
    };
    assertEquals(TABLE.replace("+---+---------------+\n|K  |VALUE          |\n", "K  VALUE          |\n"),
        new TextTable(MODEL, new TextCellRenderer(), renderer).toString());
  }

  @Test
  public void wrappedColumnIsSplitAtSpacesAndIndented() {
    // With this cell renderer the second column is five wide, so "long value here" wraps at its
    // spaces onto three lines with ccc on the middle one, and every line starts with the "  "
    // prefix passed to toString.
    assertEquals("  +---+-----+\n  |K  |VALUE|\n  +---+-----+\n  |a  |bb   |\n  +---+-----+\n"
        + "  |   |long |\n  |ccc|value|\n  |   |here |\n  +---+-----+\n",
        new TextTable(MODEL, new TextCellRenderer(TextCellRenderer.PACK, 6), new TextTableRenderer()).toString("  "));
  }

  @Test
  public void noSkeletonKeepsOnlyTheCells() {
    // Without a skeleton only the padded cells are left, with no separators between them.
    assertEquals("K  VALUE          \na  bb             \nccclong value here\n",
        new TextTable(MODEL, new TextCellRenderer(), new NoSkeletonTextTableRenderer()).toString());
  }
}
