package com.cydatro.util;

/**
 * <p>Description of enum made by naming it with a number and a string.</p>
 * <p/>
 * <p>All enum instances can then be referenced by their number or their name.</p>
 */
public class Identifiable implements IIdentifiable {

	/**
	 * Neither value is checked. A null name is allowed here but fails Identifiables.isValid.
	 */
	public Identifiable(final String id, final int numericId) {
		this.id = id;
		this.numericId = numericId;
	}

	/**
	 * Returns the name of this identifiable: the name of the enum.
	 */
	public String getName() {
		return id;
	}

	/**
	 * @see IIdentifiable#getNumericalId()
	 */
	public int getNumericalId() {
		return numericId;
	}

	@Override
	public String toString() {
		// String.valueOf prints a null name as "null".
		return Utilities.toString("Identifiable<", getClass().getName(), ">[", String.valueOf(id), ", ", String.valueOf(numericId), "]");
	}

	// Start of instance variables
	private String id;
	private int numericId;
	// End of instance variables

}
