/*
 * Prints a title line above the text that TextTable renders for the same model.
 */
package com.cydatro.util.texttable;

public class TitledTextTable extends TextTable
{
	private String title;

	public TitledTextTable(String title, ITextTableModel tableModel)
	{
		super(tableModel);
		this.title = title;
	}

	public String toString()
	{
		return title+'\n'+super.toString();
	}
}
