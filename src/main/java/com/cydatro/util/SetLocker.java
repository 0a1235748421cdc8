package com.cydatro.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * A {@link SetLocker} enables to {@link #getLock(Set) get a lock} on several objects at the same time.
 * A {@link Lock lock} obtained from a {@link SetLocker} can only be acquired when none of its objects
 * is held by another lock of the same {@link SetLocker}.
 * 
 * <p>Threads using locks acquired on a {@link SetLocker} are allowed to lock and unlock objects
 * in a non LIFO order.
 * 
 * <p>One can use a {@link SetLocker} to lock several objects at the same time preventing
 * dead locks.
 * 
 *
 * @param <E> The type of locked elements.
 */

public class SetLocker<E> {

	/**
	 * The set of locked elements.
	 */
	private final Set<E> lockedSet = new HashSet<E>();
	
	/**
	 * Retrieve a {@link Lock lock} that must be acquired in order to
	 * lock elements of the given {@link Set}.
	 * 
	 * <p>Insure obtain all locks on all elements of {@code setToLock} but
	 * does not need to hold them all in a given order.
	 * 
	 * @param setToLock The set of elements on which one wants a lock.
	 * @return A lock.
	 */
	public Lock getLock(Set<? extends E> setToLock) {
		// Each call returns a new lock. Two locks whose sets overlap exclude each other, even when
		// both come from the same set.
		return new SetLock(setToLock);
	}
	
	
	/**
	 * An implementation of {@link Lock}.
	 *
	 */
	private class SetLock implements Lock {
		
		/**
		 * Create a new {@link SetLock lock set} which only releases elements in the given {@link Set}.
		 * 
		 * @param setToLock The set to lock.
		 */
		public SetLock(Set<? extends E> setToLock) {
			// The set is copied, so later changes to the caller's set do not change what this lock
			// holds.
			this.setToLock = new HashSet<E>(setToLock);
		}
		
		/**
		 * The set described by this {@link SetLock}.
		 */
		private final Set<E> setToLock;

		@Override
		public void unlock() {	
			synchronized (lockedSet) {
				lockedSet.removeAll(setToLock);
				// Notify threads waiting on locked set.
				lockedSet.notifyAll();
			}			
		}

		@Override
		public boolean tryLock(long time, TimeUnit unit)
				throws InterruptedException {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean tryLock() {
			synchronized (lockedSet) {
				// The lock takes all the elements or none of them. Never holding part of a set
				// while waiting is what prevents deadlocks between locks.
				if (!Collections.disjoint(lockedSet, setToLock)) {
					return false;
				}
				lockedSet.addAll(setToLock);
			}
			return true;			
		}

		@Override
		public Condition newCondition() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void lockInterruptibly() throws InterruptedException {
			
			// The interrupt check comes before waiting. An interrupt during the wait throws
			// InterruptedException before any element is added.
			if (Thread.interrupted()) {
				throw new InterruptedException();
			}
			
			synchronized (lockedSet) {
				// The wait is in a loop because waking up gives no guarantee that this set has
				// become free.
				while(!Collections.disjoint(lockedSet, setToLock)) {
					lockedSet.wait();
				}
				lockedSet.addAll(setToLock);
			}
		}

		@Override
		public void lock() {
			
			synchronized (lockedSet) {
				boolean interrupted = false;
				while(!Collections.disjoint(lockedSet, setToLock)) {
					try {
						lockedSet.wait();
					} catch (InterruptedException e) {
						// Keep waiting, and restore the interrupt once the lock is held.
						interrupted = true;
					}
				}
				lockedSet.addAll(setToLock);
				if (interrupted) {
					Thread.currentThread().interrupt();
				}
			}
		}	
	}
}
