package com.cydatro.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**<p>A time duration.</p>
 *
 * <pre>
 *  _________   quantity
 * |    |    |-----------
 * |    |    |ms  |ss|mn |hr|da|mo|yr
 * |____|____|-----------
 * </pre>
 */
public final class Duration {

    /**<p>Creates a new <code>Duration</code>.</p>
     * @param quantity the quantity of the {@code timeUnit}. Positive or negative.
     * @param timeUnit the {@code quantity}'s time unit.
     * @throws NullArgumentException if the time unit is null
     */
    public Duration(final int quantity, final UnitOfTime timeUnit) {
        if (timeUnit == null) {
            // Rejecting a null unit lets shift, hashCode and equals use it without checks.
            throw new NullArgumentException("timeUnit");
        }
        this.quantity = quantity;
        this.timeUnit = timeUnit;
    }

    /**<p>Gets the quantity of this {@code Duration}. The method does not return
     * the duration in a specific {@link UnitOfTime time unit}.</p>
     * @see #getUnitOfTime()
     */
    public int getQuantity() {
        return quantity;
    }

    /**<p>Gets the {@link UnitOfTime unit of time} of this {@code Duration}.</p>
     * @see #getQuantity()
     */
    public UnitOfTime getUnitOfTime() {
        return timeUnit;
    }

    /**<p>Shifts a date by the duration represented by this object.</p>
     * @param date the date to shift
     * @return the shifted date, <code>null</code> if {@code date} is <code>null</code>.
     */
    public Date shift(final Date date) {
        if (date == null) {
            return null;
        }
        final Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Calendar.add with a negative quantity moves backwards. Adding months or years keeps the
        // day within the target month, so the 31st plus one month lands on the last day of a
        // shorter month. The default time zone applies.
        cal.add(timeUnit.asCalendarConstant(), quantity);
        return cal.getTime();
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash with factor 72 (0x48): quantity 2 with unit id 3 gives
        // (9*72+2)*72+3 = 46803.
        int result = 0x9;
        result = 0x48 * result + quantity;
        result = 0x48 * result + timeUnit.getNumericalId();
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Duration) {
            final Duration aDuration = (Duration) obj;
            // Units are compared by reference, not by equals.
            return quantity == aDuration.getQuantity() && timeUnit == aDuration.getUnitOfTime();
        }
        return false;
    }

    // Start of instance variables
    private int quantity;
    private UnitOfTime timeUnit;
    // End of instance variables

}
