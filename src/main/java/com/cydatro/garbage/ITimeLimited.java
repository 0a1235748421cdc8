package com.cydatro.garbage;

/** <p>
 * An expirable element handled by the garbage service, which has to be implemented by all other clients.
 * </p>
 */
public interface ITimeLimited {

	/**
	 * <p>
	 * Gets the expiration date in nanoseconds. The returned value is the system time in nanoseconds compatible with
	 * {@link System#nanoTime()}.
	 * </p>
	 * @return the expiration date in nanoseconds (see {@link System#nanoTime()}).
	 */
	long getExpirationDateInNanos();
}
