package com.cydatro.garbage;

import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * A garbage service is a service handled by a local thread enabling pieces of garbage to be executed according to their expiration 
 * date then to be discarded.
 * </p>
 * <p>
 * A garbage service owns a set of {@link IExpirable}.
 * When a new element is added to the garbage service (see {@link #add(IExpirable)}) and the expiration date is reached,
 * the garbage service calls the {@link IExpirable#garbage()} method.
 * </p>
 * <p>
 * 
 * The service can remove an element (see {@link #remove(ITimeLimited)}) to prevent its execution. 
 * At the end of all active elements execution, the service can be stopped (see {@link #stop()}).
 * </p>
 */
public class GarbageService {
	
	/**
	 * <p>
	 * Constructs a garbage service.
	 * </p>
	 * @param threadName The thread name
	 */
	public GarbageService(String threadName) {
		// The single worker thread. It runs only after start(), and a Thread can be started once
		// only.
		t = new Thread(new Runnable() {
			public void run() {
				internalRun();
			}
		}, threadName);
		// The comparator also decides equality. Elements with the same expiration time are told
		// apart by their identity, so each one is kept.
		cache = new ConcurrentSkipListSet<IExpirable> (
			new Comparator<IExpirable>() {
				public int compare(IExpirable o1, IExpirable o2) {
					// Returns -1 if first expiration date is earlier than the second one
					int c = Long.signum(o1.getExpirationDateInNanos() - o2.getExpirationDateInNanos());
					return c != 0 ? c : Integer.compare(System.identityHashCode(o1), System.identityHashCode(o2));
				}
			});
	}

	/**
	 * <p>
	 * Starts the thread that calls the garbage service and returns <tt>true</tt>.
	 * </p> 
	 * @return <tt>false</tt> if the service is stopped or if IllegalStateException or IllegalThreadStateException exception occurs. 
	 * <tt>true</tt> otherwize.
	 */
	public synchronized boolean start() {
	
		// Once stopped, the service never starts again.
		if( isStopped()) {
			return false;
		}
		
		try {
			// A second start throws IllegalThreadStateException, which is reported as false.
			t.start();
			return true;
		} catch(IllegalStateException ise) {
			// ignored
		} catch(IllegalThreadStateException itse) {
			// ignored
		}

		return false;
		
	}


	/**
	 * Notifies the service to stop (the local thread will terminate). It updates the service records to be aware of this event.
	 */
	public synchronized void stop() {

		// The flag is set before signalling, so the woken worker sees it and leaves its loop.
		setStopFlag(true);
		updateNextWakeUpDate();
	}

	
	/**
	 * <p>
	 * Adds a garbage element to the garbage service. It updates the service records to be aware of this event.
	 * </p>
	 * @param g The element to register.
	 * @return true if the given element is added, false otherwize
	 */
	public boolean add(IExpirable g) {
		
		if(g == null)
			return false;
		
		try {
			return cache.add(g);
		} finally {
			// Runs even when add fails. It wakes the worker so its wait is recomputed against a
			// possibly earlier expiration.
			updateNextWakeUpDate();
		}
	}
	
	
	/**
	 * <p>
	 * Removes a garbage element from the garbage service. It updates the service records to be aware of this event.
	 * </p>
	 * @param g The element to remove.
	 * @return true if the given element is removed, false if it had not been found (and then, is not removed)
	 */
	public boolean remove(ITimeLimited g) {

		if(g == null)
			return false;
		
		try {
			// The element equal to g is removed. The set is sorted by expiration, so the search
			// ends at the first later element.
			for (IExpirable e : cache) {
				if (e.getExpirationDateInNanos() - g.getExpirationDateInNanos() > 0) {
					return false;
				}
				if (e.equals(g)) {
					return cache.remove(e);
				}
			}
			return false;
		} finally {
			updateNextWakeUpDate();
		}
	}

	
	/**
	 * Removes all GarbageSet's elements
	 */
	public void clear() {
		// Does not signal the worker, which notices at its current timeout.
		cache.clear();
	}

	
	/*
	 * Slows down the local thread to make it act punctually at GarbageSet's elements expiration dates and to avoid using CPU resources.
	 * 
	 */
	private void internalRun() {
		
		// Each pass runs act, then waits until the next expiration, or 60 s when nothing is
		// queued.
		long timeout = 0;
		
		while(!isStopped()) {
			
			try {
				
				// My work
				act();
				
			} catch(Throwable error) {
				
				// I cannot recover from an unknown error
				
				// Rest a little bit between two jobs.
				lock.lock();
				try {
						long nextExpirationDate = getNextExpirationDate();
						if(CACHE_IS_EMPTY == nextExpirationDate) {
							// Wakes up periodically to check for lately added elements in the cache
							timeout = GARBAGE_POLLING_PERIOD ;
						} else {
							timeout = nextExpirationDate - System.nanoTime();
							if(timeout <= 0) {
								// Already due. The finally still unlocks, and act runs again
								// without waiting.
								continue;
							}
						}
						// Returns early when add, remove or stop signals.
						lockCondition.awaitNanos(timeout);
						
					} catch (InterruptedException ie) {
						// ignored
						Thread.currentThread().interrupt();
						
					} finally {
						lock.unlock();
					}
				
				// After one wait the error is rethrown, which ends the worker thread.
				throw error;
				
			}
				
			// Prepare the next job

			lock.lock();
			try {
					long nextExpirationDate = getNextExpirationDate();
					if(CACHE_IS_EMPTY == nextExpirationDate) {
						// Wakes up periodically to check for lately added elements in the cache
						timeout = GARBAGE_POLLING_PERIOD ;
					} else {
						timeout = nextExpirationDate - System.nanoTime();
						if(timeout <= 0) {
							// Already due. The finally still unlocks, and act runs again without
							// waiting.
							continue;
						}
					}
					// Checked under the lock that stop signals with, so a stop made while act ran is
					// not missed by the wait.
					if(isStopped()) {
						break;
					}
					lockCondition.awaitNanos(timeout);
					
				} catch (InterruptedException ie) {
					// ignored
					Thread.currentThread().interrupt();
					
				} finally {
					lock.unlock();
				}
		}
	}
	
	
	/*
	 * Empties the cache of all the garbage elements whose expiration date is not in the future.
	 */
	private void act() {

		IExpirable g = null;
		// The set is sorted by expiration, so processing stops at the first element not yet due.
		while ( ! cache.isEmpty() ) {
			try {
				g = cache.first();
			} catch(NoSuchElementException nse) {
				// It is impossible but who knows :)
				return;
			}
			if( g == null || System.nanoTime() < g.getExpirationDateInNanos() ) {
				break;
			}
			try {
				// Removed before garbage() runs, so a failing element is never run twice. Its
				// failure is ignored, so the rest still run.
				remove(g);
				g.garbage();
			} catch(Throwable e) {
				// ignored
			}
		}
	}



	/*
	 * Notifies the thread(s) currently waiting in this GarbageSet to wake up,
	 * on the lock provided by this <code>GarbageSet</code>.
	 */
	private void updateNextWakeUpDate() {
		lock.lock();
		try {
			// Signalling requires holding the lock. signalAll wakes a worker waiting in
			// awaitNanos.
			lockCondition.signalAll();
		} finally {
			lock.unlock();
		}
	}
	
	
	/*
	 * Gets the expiration date of the first garbaged element.
	 * @return  expiration date of the first garbaged element, NO_EXPIRATION_DATE if the first element cannot be read, 
	 * CACHE_IS_EMPTY otherwize
	 */
	private long getNextExpirationDate() {
		
		ITimeLimited g = null;
		if(!cache.isEmpty() ) {
			try {
				g = cache.first();
			} catch(NoSuchElementException nse) {
				// It is impossible but who knows :)
				return NO_EXPIRATION_DATE;
			}
			if(g == null)
				return NO_EXPIRATION_DATE;
			return g.getExpirationDateInNanos();
		}
		return CACHE_IS_EMPTY;
	}
	
	
	/*
	 * Indicates if the service is stopped.
	 * @return true if the service is stopped
	 */
	private boolean isStopped() {
		// The flag is volatile, so the worker sees a stop set from another thread without taking
		// the monitor that stop() holds while it signals.
		return stopFlag;
	}
	

	/*
	 * Notifies the service to stop.
	 * @param stopFlag true to stop the service
	 */
	private synchronized void setStopFlag(boolean stopFlag) {
		this.stopFlag = stopFlag;
	}

	
	private final SortedSet<IExpirable> cache;

	private final Thread t;

	private volatile boolean stopFlag = false;
	
	private final ReentrantLock lock = new ReentrantLock();
	private final Condition lockCondition = lock.newCondition();
	
	/**
	 * Sentinel returned by getNextExpirationDate for an empty set.
	 */
	private static final int CACHE_IS_EMPTY = -1;
	private static final int NO_EXPIRATION_DATE = 0;
	
	/**
	 * 60 s converted to 60,000,000,000 ns.
	 */
	private final static long GARBAGE_POLLING_PERIOD = TimeUnit.NANOSECONDS.convert(60, TimeUnit.SECONDS);
}
