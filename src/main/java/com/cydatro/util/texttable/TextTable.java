/*
 * Lays out an ITextTableModel as fixed-width text. toString first asks the cell renderer to turn
 * every header and value into an array of lines and records them in Statistics, which keeps the
 * widest line per column and the tallest cell per row. A second pass then writes each row line by
 * line, padding cells to their column width by alignment and drawing skeleton characters from the
 * table renderer wherever it asks for lines or separators. The header is treated as the pseudo-row
 * HEADER_ROW throughout, and each helper branches on that value to choose header or data
 * behaviour.
 */
package com.cydatro.util.texttable;

import java.util.Arrays;

/**
 * Renders a text table described by an {@link ITextTableModel}.
 * <p>
 * A text table is composed of a skeleton, columns names, and values on the middle. An
 * {@link ITextTableRenderer} is used to determined used characters constituing the skeleboarding 
 * of columns names and/or values, and an {@link ITextCellRenderer} is used to render the cells.
 * <p>
 */
public class TextTable
{
    private static final char SPACE = ' ';
    /**
     * Must lie outside the range of data row indices, because header and data rows share the same
     * helper signatures.
     */
    private static final int HEADER_ROW = -1;
    private static final String EOL = System.getProperty("line.separator", "\n");
    private static final String EMPTY_STRING = "";

    private ITextTableModel model;
    private ITextCellRenderer cellRenderer;
    private final ITextTableRenderer tableRenderer;

    public TextTable(ITextTableModel model)
    {
        // Null renderers select the defaults, TextCellRenderer and TextTableRenderer.
        this(model, null, null);
    }

    public TextTable(ITextTableModel model, ITextCellRenderer cellRenderer, ITextTableRenderer tableRenderer)
    {
        super();
        if (model == null)
        {
            throw new IllegalArgumentException("model cannot be null");
        }
        this.model = model;
        this.cellRenderer = (cellRenderer != null) ? cellRenderer : new TextCellRenderer();
        this.tableRenderer = (tableRenderer != null) ? tableRenderer : new TextTableRenderer();
    }

    @Override
    public String toString()
    {
        return toString(null);
    }

    public String toString(String indentation)
    {
        // A table with no columns, or with neither a header nor rows, renders as a single line
        // separator.
        if ((model.getColumnCount() == 0) || (!model.hasNamedColumn() && (model.getRowCount() == 0)))
        {
            return EOL;
        }
        String linePrefix = indentation;
        if (linePrefix == null)
        {
            linePrefix = EMPTY_STRING;
        }
        // Statistics is sized from the model counts at call time, so every toString call rereads
        // and rerenders the whole model.
        Statistics stats = new Statistics(model.getRowCount(), model.getColumnCount());
        computeStatistics(model, stats);
        // The buffer starts with the prefix for the first line; appendLine adds the prefix after
        // each later EOL.
        final StringBuilder buf = new StringBuilder(linePrefix);
        render(buf, linePrefix, stats);
        return buf.toString();
    }

    /*
     * Private methods
     */

    private void render(final StringBuilder buf, final String indentation, Statistics stats)
    {
        int columnCount = stats.getColCount();
        if (model.hasNamedColumn())
        {
            appendLine(HEADER_ROW, buf, indentation, stats);
        }
        int rowCount = stats.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            appendLine(i, buf, indentation, stats);
        }
        // last line
        if (tableRenderer.hasBottomLine())
        {
            // The bottom line takes the last data row's characters: SO before each separated
            // column, S across the column width, then SE once at the end. With no data rows,
            // rowCount - 1 equals HEADER_ROW, so the header's characters are used.
            for (int col = 0; col < columnCount; col++)
            {
                if (tableRenderer.hasLeftVerticalSeparator(col))
                {
                    buf.append(getCellChar(rowCount - 1, col, Cardinal.SO));
                }
                for (int i = 0; i < stats.getColumnWidth(col); i++)
                {
                    buf.append(getCellChar(rowCount - 1, col, Cardinal.S));
                }
            }
            buf.append(getCellChar(rowCount - 1, columnCount - 1, Cardinal.SE)).append(EOL);
        }
    }

    /**
     * Writes one logical row: an optional top border built from NO, N and NE characters, then
     * rowHeight text lines with every column padded to its width.
     */
    private void appendLine(int row, final StringBuilder buf, final String indentation, Statistics stats)
    {
        int columnCount = stats.getColCount();
        // top row ?
        if ((row == HEADER_ROW) ? tableRenderer.hasColumnNameTopLine() : tableRenderer.hasTopLine(row))
        {
            for (int col = 0; col < columnCount; col++)
            {
                if (hasLeftVerticalSeparator(row, col))
                {
                    buf.append(getCellChar(row, col, Cardinal.NO));
                }
                for (int i = 0; i < stats.getColumnWidth(col); i++)
                {
                    buf.append(getCellChar(row, col, Cardinal.N));
                }
            }
            // Each border or text line ends with EOL plus the indentation, so the next line starts
            // indented; the last text line therefore leaves a trailing indentation in the buffer.
            buf.append(getCellChar(row, columnCount - 1, Cardinal.NE)).append(EOL).append(indentation);
        }
        int rowHeight = stats.getRowHeight(row);
        // A data row whose cells all rendered to empty arrays has height zero and writes no text
        // lines.
        for (int i = 0; i < rowHeight; i++)
        {
            for (int col = 0; col < columnCount; col++)
            {
                // The same alignment decides which of the cell's lines appears on text line i and
                // how that line is padded horizontally.
                String value = alignVertically(stats.getValue(row, col), i, rowHeight, getAlignment(row, col));
                if (hasLeftVerticalSeparator(row, col))
                {
                    buf.append(getCellChar(row, col, Cardinal.O));
                }
                align(value, buf, stats.getColumnWidth(col), getAlignment(row, col));
            }
            if (tableRenderer.hasRightVerticalSeparator())
            {
                buf.append(getCellChar(row, columnCount - 1, Cardinal.E));
            }
            buf.append(EOL).append(indentation);
        }
    }

    /**
     * Picks the line of a cell to show on text line index of a row that is rowHeight lines tall,
     * and returns the empty string for padding lines.
     */
    private String alignVertically(String[] value, final int index, final int rowHeight, Alignment alignment)
    {
        int updatedIndex = index;
        switch (alignment)
        {
        case LEFT_TOP:
        case CENTER_TOP:
        case RIGHT_TOP:
            return (value.length > updatedIndex) ? value[updatedIndex] : EMPTY_STRING;
        case LEFT_CENTER:
        case CENTER:
        case RIGHT_CENTER:
            updatedIndex = updatedIndex - ((rowHeight - value.length) / 2);
            return ((updatedIndex >= 0) && (updatedIndex < value.length)) ? value[updatedIndex] : EMPTY_STRING;
        default: // LEFT_BOTTOM, CENTER_BOTTOM, RIGHT_BOTTOM
            updatedIndex = updatedIndex - (rowHeight - value.length);
            return ((updatedIndex >= 0) && (updatedIndex < value.length)) ? value[updatedIndex] : EMPTY_STRING;
        }
    }

    /**
     * Pads s with spaces up to width; a string longer than width is written in full, because the
     * padding loops then run zero times.
     */
    private void align(String s, final StringBuilder buf, int width, Alignment alignment)
    {
        int spaceCount = 0;
        switch (alignment)
        {
        case LEFT_TOP:
        case LEFT_CENTER:
        case LEFT_BOTTOM:
            buf.append(s);
            spaceCount = width - s.length();
            for (int i = 0; i < spaceCount; i++)
            {
                buf.append(SPACE);
            }
            break;
        case CENTER_TOP:
        case CENTER:
        case CENTER_BOTTOM:
            // The odd extra space goes to the right: width 7 and length 2 give 2 spaces before and
            // 3 after.
            spaceCount = (width - s.length()) / 2;
            for (int i = 0; i < spaceCount; i++)
            {
                buf.append(SPACE);
            }
            buf.append(s);
            spaceCount = width - (s.length() + spaceCount);
            for (int i = 0; i < spaceCount; i++)
            {
                buf.append(SPACE);
            }
            break;
        default: // RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM
            spaceCount = width - s.length();
            for (int i = 0; i < spaceCount; i++)
            {
                buf.append(SPACE);
            }
            buf.append(s);
            break;
        }
    }

    /**
     * Fills Statistics with the header first, if any, and then each data row, calling the cell
     * renderer once per cell.
     */
    private void computeStatistics(ITextTableModel model, Statistics stats)
    {
        // compute the header
        if (model.hasNamedColumn())
        {
            computeStatistics(HEADER_ROW, stats);
        }
        // compute data rows
        int rowCount = stats.getRowCount();
        for (int row = 0; row < rowCount; row++)
        {
            computeStatistics(row, stats);
        }
    }

    private void computeStatistics(int row, Statistics stats)
    {
        int count = stats.getColCount();
        for (int col = 0; col < count; col++)
        {
            if (row == HEADER_ROW)
            {
                // Header lines are stored apart from the data rows and set only the header height,
                // never a data row height.
                String[] value = cellRenderer.renderColumnName(model.getColumnName(col), col);
                stats.setHeader(value, col);
            }
            else
            {
                String[] value = cellRenderer.render(model.getValue(row, col), row, col);
                stats.setValue(value, row, col);
            }
        }
    }

    private Alignment getAlignment(int row, int col)
    {
        if (row == HEADER_ROW)
        {
            return cellRenderer.getColumnNameAligment(col);
        }
        return cellRenderer.getAlignment(row, col);
    }

    private boolean hasLeftVerticalSeparator(int row, int col)
    {
        if (row == HEADER_ROW)
        {
            return tableRenderer.hasColumnNameLeftVerticalSeparator();
        }
        return tableRenderer.hasLeftVerticalSeparator(col);
    }

    private char getCellChar(int row, int col, Cardinal cardinal)
    {
        if (row == HEADER_ROW)
        {
            return tableRenderer.getColumnNameCellChar(col, cardinal);
        }
        return tableRenderer.getCellChar(row, col, cardinal);
    }

    /**
     * Caches the rendered lines of each cell along with the running maxima the layout needs: a
     * width per column covering header and data, a height per data row, and the header height.
     */
    private static final class Statistics
    {
        private String[][] header;
        private String[][][] cache;
        private int[] rowHeight;
        private int[] colWidth;
        private int headerHeight;

        public Statistics(int rowCount, int colCount)
        {
            cache = new String[rowCount][colCount][];
            rowHeight = new int[rowCount];
            Arrays.fill(rowHeight, 0);
            colWidth = new int[colCount];
            Arrays.fill(colWidth, 0);
            header = new String[colCount][];
            // The header height starts at 1 while data row heights start at 0, so a header whose
            // columns all render to empty arrays still takes one blank text line.
            headerHeight = 1;
        }

        public int getRowCount()
        {
            return rowHeight.length;
        }

        public int getColCount()
        {
            return colWidth.length;
        }

        public void setHeader(String[] headerValue, int col)
        {
            header[col] = headerValue;
            headerHeight = getMax(headerHeight, headerValue.length);
            // The column width also counts header lines, so a long column name widens the whole
            // column.
            colWidth[col] = getMax(colWidth[col], getMaxLength(headerValue));
        }

        public void setValue(String[] value, int row, int col)
        {
            cache[row][col] = value;
            rowHeight[row] = getMax(rowHeight[row], value.length);
            colWidth[col] = getMax(colWidth[col], getMaxLength(value));
        }

        public int getColumnWidth(int col)
        {
            return colWidth[col];
        }

        public int getRowHeight(int row)
        {
            if (row == HEADER_ROW)
            {
                return getHeaderHeight();
            }
            return rowHeight[row];
        }

        public int getHeaderHeight()
        {
            return headerHeight;
        }

        public String[] getHeader(int col)
        {
            return header[col];
        }

        public String[] getValue(int row, int col)
        {
            if (row == HEADER_ROW)
            {
                return getHeader(col);
            }
            return cache[row][col];
        }

        private int getMaxLength(String[] array)
        {
            // Returns 0 for a null or empty array.
            int max = 0;
            if (array != null)
            {
                for (String s : array)
                {
                    if (max < s.length())
                    {
                        max = s.length();
                    }
                }
            }
            return max;
        }

        private int getMax(int first, int second)
        {
            return (first > second) ? first : second;
        }

    }
}
