/*
 * Fixed set of seven time units, each pairing a short id and a numeric id, passed to Identifiable,
 * with the Calendar field used to add amounts of that unit. The private constructor keeps these
 * constants the only instances.
 */
package com.cydatro.util;

import java.util.Calendar;

/**<p>The units of time of a {@link Duration duration}.</p>
 * <p/>
 * <p>The instances are shared, so they can be compared with ==.</p>
 */
public final class UnitOfTime extends Identifiable {

	public static final UnitOfTime MILLISECOND = new UnitOfTime("ms", 0, Calendar.MILLISECOND);
	public static final UnitOfTime SECOND = new UnitOfTime("ss", 1, Calendar.SECOND);
	public static final UnitOfTime MINUTE = new UnitOfTime("mn", 2, Calendar.MINUTE);
	/**
	 * HOUR maps to HOUR_OF_DAY and DAY to DAY_OF_MONTH; with Calendar.add, both still move the
	 * time by whole hours or days.
	 */
	public static final UnitOfTime HOUR = new UnitOfTime("hr", 3, Calendar.HOUR_OF_DAY);
	public static final UnitOfTime DAY = new UnitOfTime("da", 4, Calendar.DAY_OF_MONTH);
	public static final UnitOfTime MONTH = new UnitOfTime("mo", 5, Calendar.MONTH);
	public static final UnitOfTime YEAR = new UnitOfTime("yr", 6, Calendar.YEAR);

	private UnitOfTime(final String id, final int numericId, final int calendarConstant) {
		super(id, numericId);
		this.calendarConstant = calendarConstant;
	}

	/**
	 * Returns the {@link Calendar} field of this unit, as passed to {@link Calendar#add(int, int)}.
	 */
	public int asCalendarConstant() {
		return calendarConstant;
	}

	// Start of instance variables
	private final int calendarConstant;
	// End of instance variables

}
