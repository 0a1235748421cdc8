/*
 * Answers every line and separator query with false, so TextTable draws no borders and emits only
 * padded cell text. Its character methods return a space, though TextTable asks for a character
 * only when the matching line or separator flag is true.
 */
package com.cydatro.util.texttable;

/**
 * Renders a text table with no skeleton.
 * <p>
 */
public class NoSkeletonTextTableRenderer implements ITextTableRenderer
{
    @Override
    public char getColumnNameCellChar(int colNo, Cardinal cardinal)
    {
        return ' ';
    }

    @Override
    public char getCellChar(int rowNo, int colNo, Cardinal cardinal)
    {
        return ' ';
    }

    @Override
    public boolean hasBottomLine()
    {
        return false;
    }

    @Override
    public boolean hasLeftVerticalSeparator(int colNo)
    {
        return false;
    }

    @Override
    public boolean hasRightVerticalSeparator()
    {
        return false;
    }

    @Override
    public boolean hasTopLine(int rowNo)
    {
        return false;
    }

    @Override
    public boolean hasColumnNameLeftVerticalSeparator()
    {
        return false;
    }

    @Override
    public boolean hasColumnNameTopLine()
    {
        return false;
    }
}
