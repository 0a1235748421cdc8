package com.cydatro.garbage;

/**
 * <p>
 * An expirable element handled by the garbage service, which has to be implemented by all other clients.
 * </p>
 */
public interface IExpirable extends ITimeLimited {

	/**
	 * Runs the garbage.
	 */
	void garbage();
}
