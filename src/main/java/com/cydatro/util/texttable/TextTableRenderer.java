/*
 * Supplies the border characters for a text table. Every separator and line query returns true, so
 * all borders are drawn. Header and body cells both take their characters from the decorator
 * string.
 */
package com.cydatro.util.texttable;

public class TextTableRenderer implements ITextTableRenderer
{
	public static final String DEFAULT_DECORATOR = "+-+||+-+";

	private final String decorator;

	public TextTableRenderer() { this(DEFAULT_DECORATOR); }

	public TextTableRenderer(String decorator)
	{
		this.decorator = decorator;
	}

	public boolean hasBottomLine() { return true; }

	public boolean hasLeftVerticalSeparator(int colNo)
	{
		return true;
	}

	public boolean hasRightVerticalSeparator()
	{
		return true;
	}

	public boolean hasTopLine(int row) { return true; }

	public boolean hasColumnNameLeftVerticalSeparator()
	{
		return true;
	}

	public boolean hasColumnNameTopLine()	{ return true; }
	
	public char getColumnNameCellChar(int colNo, Cardinal cardinal)
	{
		// The Cardinal ordinal is the index into the decorator, so the decorator needs a character
		// at each ordinal that is asked for. Row and column numbers are ignored.
		return decorator.charAt(cardinal.ordinal());
	}

	public char getCellChar(int rowNo, int colNo,
			Cardinal cardinal)
	{
		return decorator.charAt(cardinal.ordinal());
	}
}
