/*
 * Wraps a flat array of values read row by row, deriving the row count from the array length and
 * either the column count or the header length. The List constructors first copy the list elements
 * into a new array, while the array constructors keep the given array, so later changes to that
 * array show through the model. Constructors without a header or column count use one column.
 */
package com.cydatro.util.texttable;

import com.cydatro.util.NullArgumentException;

import java.util.List;

/**
 * Implements a text table model backed by an array of values, read row by row.
 * <p>
 */
public class TextTableModel implements ITextTableModel
{
    /**
     * Null marks a table without column names, as hasNamedColumn reports.
     */
    private Object[] header;
    private Object[] values;
    private int columnCount;
    private int rowCount;

    public TextTableModel(List<? extends Object> l)
    {
        this(l, 1);
    }

    public TextTableModel(Object[] array)
    {
        this(array, 1);
    }

    public TextTableModel(List<? extends Object> l, int columnCount)
    {
        init(toArray(l), columnCount);
    }

    public TextTableModel(Object[] array, int columnCount)
    {
        init(array, columnCount);
    }

    public TextTableModel(Object[] array, String[] header)
    {
        init(array, header);
    }

    public TextTableModel(List<? extends Object> l, String[] header)
    {
        init(toArray(l), header);
    }

    /*
     * Public method
     */

    /**
     * @return true if the table defines column names, false otherwise.
     */
    @Override
    public boolean hasNamedColumn()
    {
        return header != null;
    }

    @Override
    public int getColumnCount()
    {
        return this.columnCount;
    }

    @Override
    public int getRowCount()
    {
        return this.rowCount;
    }

    @Override
    public Object getColumnName(int columnIndex)
    {
        return header[columnIndex];
    }

    @Override
    public Object getValue(int rowIndex, int columnIndex)
    {
        // Row-major index: with 3 columns, getValue(1, 2) reads values[5].
        return values[(rowIndex * columnCount) + columnIndex];
    }

    /*
     * Private methods
     */

    private void init(Object[] array, String[] header)
    {
        if (header == null)
        {
            throw new NullArgumentException("header");
        }
        // The count-based init runs first because it resets header to null; assigning header
        // afterwards keeps it, and the column count equals the header length.
        this.init(array, header.length);
        this.header = header;
    }

    private static final Object[] toArray(List<? extends Object> l)
    {
        if (l == null)
        {
            throw new NullArgumentException("l");
        }
        // Array of the same size as values
        Object[] valueArray = new Object[l.size()];
        // The array has the list's exact size, so toArray fills it and returns it.
        return l.toArray(valueArray);
    }

    private void init(Object[] values, int columnCount)
    {
        if (values == null)
        {
            throw new NullArgumentException("values");
        }
        if (columnCount < 0)
        {
            throw new IllegalArgumentException("out of range argument 'columnCount' =  " + columnCount);
        }
        // Values must fill whole rows: 6 values with 3 columns give 2 rows, while 7 values are
        // rejected.
        if ((values.length % columnCount) != 0)
        {
            throw new IllegalArgumentException("incompatible arguments 'values'.size = " + values.length + " and 'columnCount' = "
                    + columnCount);
        }
        this.header = null;
        this.values = values;
        this.columnCount = columnCount;
        this.rowCount = values.length / columnCount;
    }

}
