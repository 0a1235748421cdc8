package com.cydatro.util.texttable;

/**
 * TextTable reads column names only when hasNamedColumn() is true. It reads cells for rows 0 to
 * getRowCount()-1 and columns 0 to getColumnCount()-1.
 */
public interface ITextTableModel
{
    /**
     * Returns the number of columns.
     * 
     * @return the number of columns.
     */
    int getColumnCount();

    /**
     * Returns the number of rows.
     * 
     * @return the number of rows.
     */
    int getRowCount();

    /**
     * Return the column name for the given column number.
     * 
     * @param colNo
     *            column number
     * 
     * @return name of the column for the given column number.
     */
    Object getColumnName(int colNo);

    /**
     * @param rowNo
     *            row number
     * @param colNo
     *            column number
     * @return value for the cell denoted by the given coordinates.
     */
    Object getValue(int rowNo, int colNo);

    /**
     * @return true if the table defines column names, false otherwise.
     */
    boolean hasNamedColumn();

}
