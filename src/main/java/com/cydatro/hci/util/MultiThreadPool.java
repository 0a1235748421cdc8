package com.cydatro.hci.util;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Thread pool that can execute tasks by burst on several sub {@link ThreadPool}.
 */
public class MultiThreadPool implements IThreadPool {

	/* (non-Javadoc)
	 * @see com.cydatro.hci.util.IThreadPool#run(java.lang.Runnable)
	 */
	public Future<?> run(Runnable r) {
		lock.lock();
		try {
			// Without any sub pool there is nowhere to send the task.
			if (this.pools.size() < 1) {
				throw new IllegalStateException();
			}
			IThreadPool nextPool = this.pools.get(currentPool);
			// Tasks go out in bursts. The current pool takes as many consecutive tasks as it has
			// threads, then the next pool takes over: with pools of 2 and 3 threads the order is
			// A, A, B, B, B, A. Submissions are counted, not running tasks.
			if (nextPool.getMaxThreads() > currentPoolSize) {
				currentPoolSize++;
				return nextPool.run(r);
			}
			currentPool++;
			if (currentPool >= pools.size()) {
				currentPool = 0;
			}
			currentPoolSize = 1;
			return this.pools.get(currentPool).run(r);
		} finally {
			lock.unlock();
		}

	}

	/* (non-Javadoc)
	 * @see com.cydatro.hci.util.IThreadPool#join()
	 */
	public void join() {
		lock.lock();
		try {
			// The lock stays held while each sub pool drains, so run and add from other threads
			// wait for the whole join.
			for (IThreadPool p : this.pools) {
				p.join();
			}
		} finally {
			lock.unlock();
		}

	}
	
	/**
	 * Add a sub pool in this pool.
	 * @param pool a given {@link ThreadPool}
	 * @throws IllegalStateException if this pool is already added
	 */
	public void add(IThreadPool pool) {
		lock.lock();
		try {
			for (IThreadPool p : this.pools) {
				if (p == pool) {
					throw new IllegalStateException();
				}
			}
			this.pools.add(pool);
		} finally {
			lock.unlock();
		}

	}

	/* (non-Javadoc)
	 * @see com.cydatro.hci.util.IThreadPool#getMaxThreads()
	 */
	public int getMaxThreads() {
		lock.lock();
		try {
			int size = 0;
			for (IThreadPool p : this.pools) {
				size += p.getMaxThreads();
			}
			return size;
		} finally {
			lock.unlock();
		}
	}

	private int currentPoolSize = 0;
	private int currentPool = 0;
	private	ReentrantLock lock = new ReentrantLock();
	private ArrayList<IThreadPool> pools = new ArrayList<IThreadPool>();

}
