package com.cydatro.util.texttable;

/**
 * Renders values and columns names in text format, and provides corresponding
 * alignments within the text table.
 * <p>
 */
public interface ITextCellRenderer
{

    /**
     * Returns the alignment used to render a given text table column name.
     * 
     * @param colNo
     *            Column number
     * @return corresponding alignment.
     */
    Alignment getColumnNameAligment(int colNo);

    /**
     * Returns the alignment used to render a given text table cell.
     * 
     * @param rowNo
     *            Row number
     * @param colNo
     *            Column number
     * @return corresponding alignment.
     */
    Alignment getAlignment(int rowNo, int colNo);

    /**
     * Returns the text used to render a given column name of a {@link ITextTableModel}.
     * 
     * @param object
     *            the object to be rendered
     * @param colNo
     *            the column number of the passed in object
     * @return corresponding text.
     */
    String[] renderColumnName(Object object, int colNo);

    /**
     * Returns the text used to render a given a {@link ITextTableModel} value.
     * 
     * @param object
     *            the object to be rendered
     * @param rowNo
     *            the row number of the passed in object
     * @param colNo
     *            the column number of the passed in object
     * @return corresponding text.
     */
    String[] render(Object object, int rowNo, int colNo);

}
