package com.cydatro.util;

import java.util.Date;

/**
 * Object that can be scheduled. They can be periodically or occasionally triggered.
 * 
 *
 * @see Scheduler
 */
public interface Triggerable {

	/**
	 * Triggers the scheduled task.
	 * 
	 * @param date A trigger date; may be {@code null}.
	 */
	public void trigger(Date date);
	
	
	/**
	 *  @return The date of the last execution of the task, or null if the task has not yet been executed.
	 */
	public Date getLastTriggerDate();
}
