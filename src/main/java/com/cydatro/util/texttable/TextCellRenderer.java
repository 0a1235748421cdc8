package com.cydatro.util.texttable;

import com.cydatro.util.TextUtil;

/**
 * Provides a default implementation of ITextCellRenderer which provides some
 * simple features like: no alignment, no text transform.
 * <p>
 */
public class TextCellRenderer implements ITextCellRenderer
{
    /**
     * Used in {@link #TextCellRenderer(int...)} to indicate that the column must be
     * packed. The column width will take its minimum possible value.
     */
    public static final int PACK = -1;

    /**
     * Passed to TextUtil.split as the characters a long value may be broken at.
     */
    protected final char[] splitChars;
    protected final int[] maxColWidths;

    /**
     * Constructs a cell renderer supporting packing of columns.
     * Columns will not be wrapped.
     */
    public TextCellRenderer()
    {
        // No widths are given, so no column is wrapped and each value renders on one line.
        this(new char[] { ' ' }, new int[0]);
    }

    /**
     * Constructs a cell renderer supporting packing of columns and
     * wrapping of columns if the maximum width in defined.
     * @param maxColWidths
     * An array of maximal columns width. By default, no wrapping is performed.
     * To indicate that a column must be packed, the integer {@link #PACK} should
     * be specified.
     * <p>Example: <code>new TextCellRenderer(50, PACK, PACK, PACK, 10)</code> indicates that
     * the first column will be no larger than <code>50</code> characters, and the fifth column 
     * be no larger than <code>10</code> characters.
     * The other columns will be packed. Another example, <code>new TextCellRenderer(50)</code> indicates that
     * the first column will be no larger than <code>50</code> characters and will be packed as possible.
     */
    public TextCellRenderer(int... maxColWidths)
    {
        this(new char[] { ' ' }, maxColWidths);
    }

    /**
     * Constructs a cell renderer supporting packing of columns and
     * wrapping of columns if the maximum width in defined.
     * @param maxColWidths
     * An array of maximal columns width. By default, no wrapping is performed.
     * To indicate that a column must be packed, the integer {@link #PACK} should
     * be specified.
     * <p>Example: <code>new TextCellRenderer(50, PACK, PACK, PACK, 10)</code> indicates that
     * the first column will be no larger than <code>50</code> characters, and the fifth column 
     * be no larger than <code>10</code> characters.
     * The other columns will be packed. Another example, <code>new TextCellRenderer(50)</code> indicates that
     * the first column will be no larger than <code>50</code> characters and will be packed as possible.
     */
    public TextCellRenderer(char[] splitChars, int... maxColWidths)
    {
        // Both arrays are kept as passed, not copied.
        this.splitChars = splitChars;
        this.maxColWidths = maxColWidths;
    }

    @Override
    public Alignment getAlignment(int rowNo, int colNo)
    {
        // Every cell and column name is placed left and vertically centered.
        return Alignment.LEFT_CENTER;
    }

    @Override
    public Alignment getColumnNameAligment(int colNo)
    {
        return Alignment.LEFT_CENTER;
    }

    @Override
    public String[] render(Object value, int row, int col)
    {
        // Wrapping applies only to a column with a positive width in the array. Columns past its
        // end, PACK and 0 render on one line. With new TextCellRenderer(50), only column 0 wraps
        // at 50.
        if ((maxColWidths.length > col) && (maxColWidths[col] > 0))
        {
            return TextUtil.split(String.valueOf(value), maxColWidths[col], splitChars);
        }
        // String.valueOf renders a null value as "null".
        return new String[] { String.valueOf(value) };
    }

    @Override
    public String[] renderColumnName(Object value, int col)
    {
        // Column names are never wrapped, whatever maxColWidths holds.
        return new String[] { String.valueOf(value) };
    }
}
