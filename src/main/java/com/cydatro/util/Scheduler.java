package com.cydatro.util;

import java.util.Date;

/**
 * Triggers a {@link Triggerable task} according to a {@link Recurrence}, in its own thread.
 */
public class Scheduler implements Runnable {
	
	/**
	 * The listener interface for receiving {@link Scheduler scheduler} events.  <br/>
	 * This listener has to be passed to the {@link Scheduler#Scheduler(String, String, Triggerable, ISchedulerListener) constructor} 
	 * of the scheduler.
	 */
	public interface ISchedulerListener {
		/**
		 * Invoked when a request to start {@code scheduler} is made.
		 * 
		 * @param scheduler a {@link Scheduler} used to start the thread.
		 */
		public void onStarting(Scheduler scheduler);

		/**
		 * Invoked by {@code scheduler} when its thread is started.
		 * 
		 * @param scheduler a {@link Scheduler} used to start the thread.
		 */
		public void onStarted(Scheduler scheduler);

		/**
		 * Invoked when a request to stop {@code scheduler} is made.
		 * 
		 * @param scheduler a {@link Scheduler} used to shutdown the thread.
		 */
		public void onStopping(Scheduler scheduler);

		/**
		 * Invoked by {@code scheduler} when its thread is stopped.
		 * 
		 * @param scheduler a {@link Scheduler} used to shutdown the thread.
		 */
		public void onStopped(Scheduler scheduler);

		/**
		 * Invoked when a request to pause {@code scheduler} is made.
		 * 
		 * @param scheduler a {@link Scheduler} used to pause the thread.
		 */
		public void onPausing(Scheduler scheduler);

		/**
		 * Invoked by {@code scheduler} when its thread is paused.
		 * 
		 * @param scheduler a {@link Scheduler} used to pause the thread.
		 */
		public void onPause(Scheduler scheduler);

		/**
		 * Invoked when a request to resume {@code scheduler} is made.
		 * 
		 * @param scheduler a {@link Scheduler} used to resume the thread.
		 */
		public void onResuming(Scheduler scheduler);

		/**
		 * Invoked by {@code scheduler} when its thread is resumed.
		 * 
		 * @param scheduler a {@link Scheduler} used to resume the thread.
		 */
		public void onResume(Scheduler scheduler);

		/**
		 * Invoked by {@code scheduler} before sleeping.
		 * 
		 * @param duration the value, in milliseconds, of the sleep.
		 * @param scheduler a {@link Scheduler} that goes to sleep.
		 */
		public void onSleep(long duration, Scheduler scheduler);

		/**
		 * Invoked by {@code scheduler} when it triggers {@code task}.
		 * 
		 * @param scheduler a {@link Scheduler} that is triggering {@code task}.
		 */
		public void onTriggering(Scheduler scheduler);

		/**
		 * Invoked by {@code scheduler} once {@code task} was triggered.
		 * 
		 * @param scheduler a {@link Scheduler} that has triggered {@code task}.
		 */
		public void onTriggered(Scheduler scheduler);
	}
	
	/**
	 * Describes the different statuses a scheduler would have  during its life cycle.
	 */
	public enum SchedulerStatus {
		
		/** Default scheduler status, corresponding to any instance not started yet, or reset. */
		IDLE,
		/** Describes the status of a started scheduler. */
		ACTIVE, 
		/** Describes the status of a scheduler that is paused. */
		PAUSED,
		/** Describes the status of a scheduler that has been stopped. */
		STOPPED
	}
	
	
	/** The identifier of the scheduler. */
	private String id;
	
	/** The thread associated with the instance of this class. */
	private Thread nestedThread;
	
	/** The task to schedule, triggered according to a recurrence. */
	private Triggerable task;
	
	/** The listener for scheduler's events. */
	private ISchedulerListener listener;

	
	/**
	 * Indicates that the task must stop.
	 */
	private boolean requestedStop = false;
	
	/**
	 * Indicates that the task must pause.
	 */
	private boolean requestedPause = false;
	
	/**
	 * Default and initial value of scheduler's status is set to 'IDLE'.
	 */
	private SchedulerStatus status = SchedulerStatus.IDLE;
	
	/**
	 * Describes when the scheduled task is repeated. Generally referred to as the <b>period</b>, it is the 
	 * time interval between repetitions of the task.
	 */
	private Recurrence recurrence;
	
	/**
	 * The next trigger date. Is valid only if there is a <code>recurrence</code> set on the scheduler
	 * and the scheduler is running.
	 */
	private Date nextTriggerDate;
	
	/**
	 * The synchronization lock used to wait for and notify the nested thread.
	 */
    private Object lock = new Object();
    
    /**
     * Indicates when a {@link Recurrence} is updated to give the information so
     * they will be treated as soon as possible in a synchronized method.
     */
    private boolean recurrenceUpdated = false;
	
    
	/**
	 * @param id A non-null string that depends on the {@link Triggerable task}.
	 * @param task A non-null triggerable object that handles the action to execute when the
	 *        scheduled event occurs.
	 * @param listener A listener to receive {@link Scheduler scheduler} events.
	 * 
	 * @throws IllegalArgumentException in one of the following cases:
	 * <ul>
	 * <li> {@code id} is null or empty 
	 * <li> {@code task} is null   
	 * </ul>
	 */
	public Scheduler(String id, Triggerable task, ISchedulerListener listener) {
		// Both arguments are checked before any field is set, so a rejected call never creates the
		// nested thread.
		if ( Utilities.isEmpty(id) ) {
			throw new IllegalArgumentException("null argument 'id'");
		}
		if ( task == null ) {
			throw new IllegalArgumentException("null argument 'task'");
		}
		
		this.id = id;
		this.task = task;
		this.listener = listener;
		// The thread is created here but not started; it runs this object's run() and is named
		// after the id, e.g. "job1" gives "job1-Thread".
		this.nestedThread = new Thread(this, id+"-Thread");
	}
	
	
	/**
	 * @param id A non-null string that depends on the {@link Triggerable task}.
	 * @param recurrence A valid {@link Scheduler#setRecurrence(String) recurrence}.
	 * @param task A non-null triggerable object that handles the action to execute when the
	 *        scheduled event occurs.
	 * @param listener A listener to receive {@link Scheduler scheduler} events.
	 * 
	 * @throws IllegalArgumentException in one of the following cases:
	 * <ul>
	 * <li> {@code id} is null or empty 
	 * <li> {@code task} is null
	 * <li> The given recurrence is not valid.  
	 * </ul>
	 */
	public Scheduler(String id, String recurrence, Triggerable task, ISchedulerListener listener) {
		if ( Utilities.isEmpty(id) ) {
			throw new IllegalArgumentException("null argument 'id'");
		}
		if ( task == null ) {
			throw new IllegalArgumentException("null argument 'task'");
		}

		this.id = id;
		this.task = task;
		this.listener = listener;
		this.nestedThread = new Thread(this, id+"-Thread");
		// The recurrence is parsed last, so an unparsable string makes the constructor throw
		// before the thread can ever be started.
		setRecurrence(recurrence);
	}
	
	
	/**
	 * Resets the scheduler to the {@link SchedulerStatus#IDLE idle} status and assigns a new {@link Thread} to it.  
	 * 
	 * The method is intended to be called only if the scheduler is in a {@link SchedulerStatus#STOPPED stopped}
	 * status.
	 */
	public void restart(){
		// A Thread can be started only once, so a new one is created. The flags are cleared so
		// that the new run loop neither stops nor pauses at once. The recurrence and the next
		// trigger date are kept.
		this.recurrenceUpdated = false;
		this.requestedStop = false;
		this.requestedPause = false;
		this.status = SchedulerStatus.IDLE;
		this.nestedThread = new Thread(this, id+"-Thread");
	}
	
	/**
	 * @return The identifier that depends on the scheduled event instance triggered by this scheduler.
	 */
	public String getId() {
		return id;
	}

	
	/**
	 * @return The scheduled event instance, triggered by this scheduler. Never {@code null}.
	 * 
	 * @see Scheduler#Scheduler(String, Triggerable, ISchedulerListener)
	 * @see Scheduler#Scheduler(String, String, Triggerable, ISchedulerListener)
	 */
	public Triggerable getTask() {
		return task;
	}
	
	
	/**
	 * @return Describes when the underlying scheduled event instance is repeated. May be {@code null} if
	 *         no recurrence has been set yet.
	 *         
     * @see Scheduler#Scheduler(String, Triggerable, ISchedulerListener)
     * @see Scheduler#Scheduler(String, String, Triggerable, ISchedulerListener)
	 * @see Scheduler#setRecurrence(String) 
	 */
	public Recurrence getRecurrence() {
		return recurrence;
	}
	
	
	/**
	 * @return Current scheduler's {@link SchedulerStatus status}.
	 */
	public SchedulerStatus getStatus() {
		return status;
	}
	
	
	/**
	 * @return {@code true} if the scheduler is {@link SchedulerStatus#IDLE}, and {@code false} otherwise.
	 */
	public boolean isIdled() {
		return status == SchedulerStatus.IDLE;
	}
	
	/**
	 * @return {@code true} if the scheduler is {@link SchedulerStatus#ACTIVE} (can be asleep), and {@code false} otherwise.
	 */
	public boolean isActive() {
		return status == SchedulerStatus.ACTIVE;
	}
	
	/**
	 * @return {@code true} if the scheduler is {@link SchedulerStatus#PAUSED}, and {@code false} otherwise.
	 */
	public boolean isPaused() {
		return status == SchedulerStatus.PAUSED;
	}
	
	/**
	 * @return {@code true} if the scheduler is {@link SchedulerStatus#STOPPED}, and {@code false} otherwise.
	 */
	public boolean isStopped() {
		return status == SchedulerStatus.STOPPED;
	}
	
	
	/**
	 * Starts the scheduler only if it is {@link SchedulerStatus#IDLE idled}. 
	 * 
	 * Also, before calling this method, it is required to assign a valid {@link Recurrence} through the {@link Scheduler#setRecurrence(String)
	 * setRecurrence} method.
	 *  
	 * @throws IllegalStateException If its {@link Scheduler#status status} is different from {@link SchedulerStatus#IDLE}.
	 */
	public void start(){
		
		synchronized (lock) {			
			// The status becomes ACTIVE only when the nested thread runs, so isIdled() may still
			// be true right after this call returns.
			if(!isIdled())
				throw new IllegalStateException("illegal scheduler state is '"+status.name()+"'");
			nestedThread.start();
		}
		// Listener calls are made outside the lock, so onStarting may arrive after onStarted from
		// the nested thread.
		if (listener != null) {
			listener.onStarting(this);
		}
	}
	
	
	/**
	 * Starts the scheduler thread in paused mode only if it has been {@link SchedulerStatus#IDLE idled}.<br/>
	 * Typically, one use a {@code Scheduler} started in pause mode to delay its execution.
	 * 
	 *  
	 * @throws IllegalStateException If its {@link Scheduler#status status} is different from {@link SchedulerStatus#IDLE}.
	 */
	public void startAndPause() {
		
		synchronized (lock) {			
			if(!isIdled())
				throw new IllegalStateException("illegal scheduler state is '"+status.name()+"'");
			
			// The flag is set before the thread starts, so the first loop pass pauses before it
			// computes a sleep or triggers the task.
			requestedPause = true;
			nestedThread.start();
		}
		
		if (listener != null) {
			listener.onStarting(this);
			listener.onPausing(this);
		}
	}
	
	
	/**
	 * Pauses the scheduler only if its {@link Scheduler#status status} is {@link SchedulerStatus#ACTIVE}.<br/>
	 * Setting the underlying scheduler in status {@link SchedulerStatus#PAUSED PAUSED} enables to wake it up with the
	 * {@link Scheduler#resume() resume} method so that to continue with the remain lifetime of the underlying scheduler.
	 *  
	 * @throws IllegalStateException If its {@link Scheduler#status status} is different from {@link SchedulerStatus#ACTIVE}.
	 */
	public void pause(){
		
		synchronized (lock) {			
			// A scheduler whose thread has been started but has not yet set ACTIVE is rejected
			// here as well.
			if(!isActive())
				throw new IllegalStateException("illegal scheduler state is '"+status.name()+"'");
			
			requestedPause = true;
			// This cuts short a wait(sleepPeriod) in run(). The loop then sees requestedPause and
			// goes to its pause branch without triggering.
			lock.notifyAll();
		}

		if (listener != null) {
			listener.onPausing(this);
		}
	}
	
	
	/**
	 * Attempts to put the scheduler back to {@link SchedulerStatus#ACTIVE ACTIVE} status.<br/>
	 * The scheduler must have been {@link SchedulerStatus#PAUSED PAUSED} before.
	 * 
	 * @throws IllegalStateException If its {@link Scheduler#status status} is different from {@link SchedulerStatus#PAUSED}.
	 */
	public void resume(){
		
		synchronized (lock) {				
			if(status!=SchedulerStatus.PAUSED)
				throw new IllegalStateException("illegal scheduler state is '"+status.name()+"'");
			
			// This wakes the pause wait in run(). The loop then sets ACTIVE and computes a fresh
			// trigger date from the time of the resume.
			requestedPause = false;
			lock.notifyAll();
		}
		
		if (listener != null) {
			listener.onResuming(this);
		}
	}
	
	
	/**
	 * Stops the scheduler.
	 */
	public void shutdown() {
		
		synchronized (lock) {
			
	        // Repeated calls are harmless, and a stopped scheduler sends no further events.
	        if ( isStopped() ) {
	        	return;
	        }
	        
			requestedStop = true;
	        
			// An idle scheduler has no running thread, so it is marked STOPPED here and no
			// onStopping event is sent. restart() is needed before it can start again.
			if (isIdled()) {
				status = SchedulerStatus.STOPPED;
				return;
			}
			// Only the nested thread waits on the lock, so a single notify is enough to wake it
			// from either its sleep or its pause. It then leaves its loop.
			lock.notify();	
		}	        

		if (listener != null) {
			listener.onStopping(this);
		}
	}
	
	
	/**
	 *  @return The date of the last execution of the task, as given by the task.
	 */
	public Date getLastTriggerDate() {
		// This may be null before the first trigger, as Triggerable allows.
		return task.getLastTriggerDate();
	}
	
	@Override
	public void run() { 
		// run() is public through Runnable. This guard makes a direct call from any other thread
		// throw instead of running a second loop.
		if ( Thread.currentThread() != nestedThread ) {
			throw new IllegalStateException("Only the nested thread can execute the method 'run'");
		}
		
		try {			
			// Mark scheduler status as 'active'. 			
			synchronized (lock) {		
	            // onStarted is called while the lock is held, so a call from another thread to
	            // pause, resume, shutdown or setRecurrence blocks until the callback returns.
	            this.status = SchedulerStatus.ACTIVE;

	            if (listener != null) {
	    			listener.onStarted(this);
	    		}
			}
					
			// Each pass either pauses, or sleeps until the next trigger date and then triggers the
			// task once outside the lock.
			while (!requestedStop) {		
				synchronized (lock) {
					// The flag is checked again under the lock, since shutdown() sets it while
					// holding the lock.
					if (requestedStop) {
						continue;
					}
						
					if (requestedPause) {
						status = SchedulerStatus.PAUSED;
						if(listener != null)
							listener.onPause(this);
						try {
							// wait releases the lock so that resume() and shutdown() can take it.
							// If the thread wakes while requestedPause is still set, it reports a
							// resume and the next pass pauses again.
							lock.wait();
						}
						catch (InterruptedException iEx) {
							// The interrupt status is restored, and the loop carries on as if it
							// had been resumed.
							Thread.currentThread().interrupt();
						}
							
						if (requestedStop) {
							continue;
						}

						status = SchedulerStatus.ACTIVE;

						if(listener != null)
							listener.onResume(this);	
						// Restarting the loop makes the next pass compute the trigger date from
						// the resume time, rather than triggering at once.
						continue;
					}

					try {
						// As a side effect, computeDuration() sets nextTriggerDate, and it needs a
						// recurrence to be set. A negative duration skips the sleep and triggers
						// at once. The date uses the current recurrence, so an earlier change is
						// already taken into account.
						recurrenceUpdated = false;
						long sleepPeriod = computeDuration();
						if (sleepPeriod >= 0) {
							// If the schedule's thread is not in 'pause' or 'stop' mode, one goes to sleep with the
							// calculated duration.
							if (listener != null) {
								listener.onSleep(sleepPeriod, this);
							}

							// wait is used rather than sleep so that the lock is released and
							// pause(), shutdown() or setRecurrence() can wake the thread.
							lock.wait(sleepPeriod);

							if (requestedStop) {
								continue;
							}	
							if (requestedPause) {
								continue;
							}
							
							Date wakeUpDate = new Date();
							// After a recurrence change the pass starts over, so the new
							// recurrence is used to compute the date and nothing is triggered.
							if (recurrenceUpdated){
								recurrenceUpdated = false;
								continue;
							}
							// Sleep again if woken up before the trigger date.
							while (wakeUpDate.before(nextTriggerDate)) {
								// This sleep keeps the lock. A wake-up 200 ms before
								// nextTriggerDate sleeps the remaining 200 ms, and other callers
								// on the lock block meanwhile.
								Thread.sleep(nextTriggerDate.getTime() - wakeUpDate.getTime());
								wakeUpDate = new Date();
							}
						}
					} catch (InterruptedException iEx) {
						// The interrupt status is restored, and the task is still triggered on
						// this pass.
						Thread.currentThread().interrupt();
					}
				}			

				// The listener and the task run outside the lock, so a long trigger does not block
				// the control methods. A stop requested meanwhile takes effect at the next loop
				// test.
				if (listener != null) {
					listener.onTriggering(this);
				}	
				// The task always receives a null date from this scheduler.
				trigger(null);
				if (listener != null) {
					listener.onTriggered(this);
				}
			}
		} finally {
			// The finally block sets STOPPED and sends onStopped even when the task or a listener
			// throws and ends the thread.
			this.status = SchedulerStatus.STOPPED;
			if (listener != null) {
				listener.onStopped(this);
			}
		}
	}
	
	
	/**
	 * Parses and sets the recurrence of the task. If the scheduler is active, its sleep is
	 * interrupted so that the new recurrence is taken into account.
	 * 
	 * @param recurrenceFormat A string that describes the {@link Recurrence recurrence format} of the
	 *        task.
	 * 
	 * @throws IllegalArgumentException If {@code recurrenceFormat} is null, empty or cannot be parsed.
	 *  
	 * @see Recurrence
	 */
	
	public void setRecurrence(String recurrenceFormat){
		// A null or empty format is rejected before the lock is taken.
		if ( Utilities.isEmpty(recurrenceFormat) ) {
			throw new IllegalArgumentException("null argument 'recurrenceFormat'");
		}
		
		synchronized (lock) {
			try {
	            // The recurrence is parsed into a new object and assigned only on success, so a
	            // bad format leaves the previous recurrence in place.
	            Recurrence newRecurrence = new Recurrence();
				newRecurrence.parse(recurrenceFormat);
				this.recurrence = newRecurrence;

				// Wake up the sleeping nested thread so that it computes its next trigger date again. 
	            if (this.isActive()) {
	            	// The flag tells the woken thread to recompute its date rather than trigger.
	            	// An idle or paused scheduler computes a new date anyway the next time it
	            	// sleeps.
	            	recurrenceUpdated = true;
	            	lock.notify();
	            }
			} catch (Exception e) {
				// Any parsing exception becomes an IllegalArgumentException, and the original
				// exception is not attached as its cause.
				throw new IllegalArgumentException("illegal recurrence format: " + recurrenceFormat);			
			}
		}
	}
	/**
	 * Description: return the next trigger date
	 * @return The next trigger date if set or 'null' otherwise.
	 */
	public Date getNextTriggerDate() {
		// The date is read without the lock. It is null until the nested thread first computes a
		// sleep.
		return nextTriggerDate;
	}
	
	
	/**
	 * Fire the task associated with this scheduler.
	 */
	private void trigger(Date d) {
		task.trigger(d);
	}
	
	/**
	 * Description: Compute the time duration to sleep.
	 * @return the time duration to sleep
	 */
	private long computeDuration(){
		// One "now" is used both for nextDate and for the difference. E.g. now 10:00:00.000 and
		// next 10:05:00.000 give 300000 ms.
		Date refDate = new Date();
		
		// Computing the next "alarm" date
		nextTriggerDate = recurrence.nextDate(refDate);
		
		return nextTriggerDate.getTime() - refDate.getTime();		
	}	
}
