package com.cydatro.util.texttable;

/**
 * Specify how, and which, characters are to be used to skeletonize a text
 * table.
 * <p>
 */
public interface ITextTableRenderer
{
    /**
     * @return true if the top of the column name is spanned, false otherwise.
     */
    boolean hasColumnNameTopLine();

    /**
     * @return true if the top of each row is spanned, false otherwise.
     */
    boolean hasTopLine(int rowNo);

    /**
     * @return true if the bottom of the last row is spanned, false otherwise.
     */
    boolean hasBottomLine();

    /**
     * @return true if the left of the column name is separated, false
     *         otherwise.
     */
    boolean hasColumnNameLeftVerticalSeparator();

    /**
     * @return true if the left of each column is separated, false otherwise.
     */
    boolean hasLeftVerticalSeparator(int colNo);

    /**
     * @return true if the right of the last column is separated, false
     *         otherwise.
     */
    boolean hasRightVerticalSeparator();

    /**
     * Returns the skeleton char to be used for a given cardinal point within
     * the given column name cell.
     * 
     * @param colNo
     *            column number.
     * @param cardinal
     *            cardinal point indicating which char to return.
     * @return needed char.
     */
    char getColumnNameCellChar(int colNo, Cardinal cardinal);

    /**
     * Returns the skeleton char to be used for a given cardinal point within
     * the given cell.
     * 
     * @param rowNo
     *            row number
     * @param colNo
     *            column number
     * @param cardinal
     *            cardinal point indicating which char to return.
     * @return needed char.
     */
    char getCellChar(int rowNo, int colNo, Cardinal cardinal);

}
