package com.cydatro.hci.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A thread pool based on the java.util.concurrent implementation. See the
 * interface IThreadPool for more informations.
 */
public class ThreadPool extends ThreadPoolExecutor implements IThreadPool {

	/**
	 * The default batch size if none is specify in the constructor.
	 */
	public static final int DEFAULT_BATCH_SIZE = 1000;

	/**
	 * Specify no size for a producer/consumer batch.
	 */
	public static final int NO_BATCH_SIZE = 0;

	/**
	 * Basic implementation of the interface to discard items after a thread
	 * task completion.
	 */
	public static final TaskHandler EMPTY_TASK_HANDLER = new TaskHandler() {

		@Override
		public void handleAfterExecute(Runnable task, Throwable throwable) {
		}

		@Override
		public void handleAfterExecute(Callable<?> task, Throwable throwable) {
		}
	};

	/**
	 * Create a ThreadPoolExecutor which must have a name and a batch size that
	 * must be used in order to use the {@link #join()} or the
	 * {@link #addThreads(int)} or {@link #removeThreads(int)} methods.
	 * @param maxThreadCount  : the maximum number of threads.
	 * @param batchSize
	 *            : the batch size defines the max size of the producer and the
	 *            consumer size. It corresponds to the maximum number of
	 *            elements we can add before blocking. More elements max, more
	 *            memory consumer. If this value equals 0 then the size is
	 *            undefined.
	 * @param threadPrefixName
	 * 			the prefix name of each thread (the name will be
	 *            ThreadPrefixName+threadNumber).
	 * @param taskHandler
	 * 			handler that will be called after each tasks completion
	 */
	public ThreadPool(int maxThreadCount, int batchSize,
			final String threadPrefixName, TaskHandler taskHandler) {
		// Core and maximum sizes start at 1 and are set right after by setMaxThreads. The queue is
		// unbounded, so the executor never grows past the core size and never rejects a task.
		super(1, 1, 0, TimeUnit.NANOSECONDS,
				// let's use an unbounded queue that will never block or reject
				// any task.
				new LinkedBlockingQueue<Runnable>(),
				// Create thread with the given name (name specify in the
				// constructor plus index)
				new ThreadFactory() {
					// The counter is per pool, so threads are named prefix0, prefix1, and so on.
					final AtomicInteger i = new AtomicInteger(0);

					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r, threadPrefixName
								+ i.getAndIncrement());
					}
				});
		setMaxThreads(maxThreadCount);
		if (taskHandler == null)
			this.handler = EMPTY_TASK_HANDLER;
		else
			this.handler = taskHandler;
		// Assigned after setMaxThreads, so the raise to at least the thread count made there does
		// not apply to the constructor value. Later resizes do apply it.
		this.batchSize = batchSize;
		this.threadsPrefixName = threadPrefixName;
	}

	/**
	 * Get the thread prefix name define in the batch constructor. All thread
	 * within the pool are name with this prefix.
	 */
	public String getThreadsPrefixName() {
		return this.threadsPrefixName;
	}

	/* (non-Javadoc)
	 * @see com.cydatro.hci.util.IThreadPool#run(java.lang.Runnable)
	 */
	public Future<?> run(Runnable r) {
		return submit(r);
	}

	/**
	 * The number of threads for a thread pool.
	 * @return the number of threads
	 */
	public int getMaxThreads() {
		// Core and maximum sizes are always set together, so the core size is the thread count.
		return getCorePoolSize();
	}

	/**
	 * Set the number of threads; a value below 1 is raised to 1. If newMaxThreads is greater
	 * than the current number of threads, then the pool will run the extra
	 * threads immediately.
	 * @param newMaxThreads a new maximum number of threads
	 */
	public synchronized void setMaxThreads(int newMaxThreads) {
		if (newMaxThreads < 1)
			newMaxThreads = 1;
		// Allows at least one pending submit per thread before submit waits. A batch size of 0
		// (NO_BATCH_SIZE) is raised here as well, so after a resize submit also waits once pending
		// tasks exceed the thread count.
		if (batchSize < newMaxThreads)
			batchSize = newMaxThreads;

		// The core size may not exceed the maximum, so a growing pool raises the maximum first.
		if (newMaxThreads > getMaximumPoolSize())
			setMaximumPoolSize(newMaxThreads);
		setCorePoolSize(newMaxThreads);
		// We assume here that this variable refers
		// to the maximum number of allowed threads
		setMaximumPoolSize(newMaxThreads);
		// Starts the new threads now instead of on later submissions.
		prestartAllCoreThreads();
	}

	/**
	 * Add some threads
	 * @param threadNumber an additional number of threads
	 * @return the new number of threads
	 */
	public synchronized int addThreads(int threadNumber) {
		setMaxThreads(threadNumber + getCorePoolSize());
		return getMaxThreads();
	}
	/**
	 * Remove a some threads
	 * @param threadNumber a number of threads to remove
	 * @return the new number of threads
	 */
	public synchronized int removeThreads(int threadNumber) {
		// Removing more threads than exist leaves one thread, since setMaxThreads raises values
		// below 1.
		setMaxThreads(getCorePoolSize() - threadNumber);
		return getMaxThreads();
	}

	/**
	 * This will wait that the thread queue become empty.
	 */
	public void join() {
		this.lock.lock();
		try {
			// count covers tasks passed through submit and not yet finished, whether queued or
			// running.
			while (count.get() > 0) {
				try {
					condition.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		} finally {
			this.lock.unlock();
		}
	}

	/**
	 * This utility method can be invoked in order to call the standard
	 * implementation of the {@link Future#get()} Java method.
	 * 
	 * The difference with this static method and {@link Future#get()} is that
	 * this method will not throw a {@link ExecutionException} but the
	 * cause of this {@link ExecutionException} when this cause is an {@link Exception}.
	 * 
	 * For example, if the submitted thread throw a {@link NullPointerException}
	 * in its {@link Thread#run()} method. Then this static method will throw an
	 * {@link NullPointerException}. While {@link Future#get()} method will
	 * throw an {@link ExecutionException}.
	 * 
	 * @param future
	 *            a future that whose {@link Future#get()} method will be
	 *            called.
	 * @return the {@link Future#get()} result.
	 * @throws InterruptedException
	 *             See {@link Future#get()}
	 * @throws ExecutionException
	 *             if the cause of the failure is not an {@link Exception}
	 * @throws Exception
	 *             This method can throw an exception if the internal thread
	 *             throw an standard exception. See the description of this
	 *             class.
	 */
	public static Object joinThread(Future<?> future)
			throws InterruptedException, ExecutionException, Exception {
		try {
			return future.get();
		} catch (ExecutionException e) {
			Throwable t = e.getCause();
			// Only Exception causes are unwrapped; an Error cause stays inside the
			// ExecutionException.
			if (t instanceof Exception)
				throw (Exception) t;
			throw e;
		}
	}

	/*
	 * Override to signal the waiting threads when no task is left.
	 */
	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		// Only the transition to zero wakes joiners. Signalling under the lock that join holds
		// while testing count means a joiner that saw a non-zero count is already waiting when the
		// signal comes.
		if (this.count.decrementAndGet() == 0){
			this.lock.lock();
			try{
				// signal waiting thread that thread pool is now empty.
				this.condition.signalAll();
			} finally {
				this.lock.unlock();
			}
		}
		super.afterExecute(r, t);
	}

	/*
	 * This internal class will surround each Runnable with specific try/catch
	 * to call the handler.
	 */
	private final class ThreadPoolRunnable implements Runnable {
		private final Runnable task;

		public ThreadPoolRunnable(final Runnable task) {
			this.task = task;
		}

		public void run() {
			Throwable t = null;
			try {
				task.run();
			} catch (RuntimeException ex) {
				// Reported to the handler, then rethrown so the Future captures it.
				t = ex;
				throw ex;
			} catch (Error err) {
				// An Error goes to the thread's uncaught-exception handler, which passes it to the
				// default one when that is set, and is not rethrown. The Future therefore completes
				// normally and the task handler receives null.
				final Thread.UncaughtExceptionHandler exceptionHandler = Thread.currentThread()
						.getUncaughtExceptionHandler();
				exceptionHandler.uncaughtException(Thread.currentThread(), err);
			} finally {
				handler.handleAfterExecute(task, t);
			}
		}
	}

	/*
	 * This internal class will surround each Callable with specific try/catch
	 * to call the handler.
	 */
	private final class ThreadPoolCallable<V> implements Callable<V> {
		private final Callable<V> task;

		public ThreadPoolCallable(final Callable<V> task) {
			this.task = task;
		}

		@Override
		public V call() throws Exception {
			Throwable t = null;
			try {
				return task.call();
			} catch (RuntimeException ex) {
				t = ex;
				throw ex;
			} catch (Error err) {
				// Unlike the Runnable wrapper, the Error is rethrown after being reported; the
				// handler still receives null.
				final Thread.UncaughtExceptionHandler exceptionHandler = Thread.currentThread()
						.getUncaughtExceptionHandler();
				exceptionHandler.uncaughtException(Thread.currentThread(), err);
				throw err;
			} finally {
				handler.handleAfterExecute(task, t);
			}
		}

	}

	/*
	 * Override to wrap the task so the handler is called, and to wait for the
	 * pending tasks when the batch size is exceeded.
	 */
	@Override
	public Future<?> submit(Runnable task) {
		// count is raised before submitting, so the join below also waits for this task. With a
		// batch size of 1000, the 1001st pending submit blocks the caller until every pending task
		// is done. A batch size of 0 never waits.
		if (count.incrementAndGet() > this.batchSize && this.batchSize > 0) {
			final Future<?> f = super.submit(new ThreadPoolRunnable(task));
			join();
			return f;
		}
		return super.submit(new ThreadPoolRunnable(task));
	}

	/*
	 * Override to wrap the task so the handler is called, and to wait for the
	 * pending tasks when the batch size is exceeded.
	 */
	@Override
	public <T> Future<T> submit(final Callable<T> task) {
		if (count.incrementAndGet() > this.batchSize && this.batchSize > 0) {
			final Future<T> f = super.submit(new ThreadPoolCallable<T>(task));
			join();
			return f;
		}
		return super.submit(new ThreadPoolCallable<T>(task));
	}

	// atomic counter to know the number of element in the thread pool
	private final AtomicInteger count = new AtomicInteger(0);
	// lock and condition to wait the end of all tasks
	private final ReentrantLock lock = new ReentrantLock();
	private final Condition condition = lock.newCondition();
	// use by join to wait if the batchSize is reached
	private int batchSize;
	// the prefix of all threads that create by this pool
	private final String threadsPrefixName;
	// the handler to handle policy to be called
	private final TaskHandler handler;

	/**
	 * Define an handler interface for a thread pool.
	 */
	public static interface TaskHandler {

		/**
		 * This method will be called after a thread execution.
		 * @param task a task
		 * @param throwable the {@link RuntimeException} thrown by the task, or null
		 */
		public void handleAfterExecute(Runnable task, Throwable throwable);

		/**
		 * This method will be called after a thread execution.
		 * @param task a task
		 * @param throwable the {@link RuntimeException} thrown by the task, or null
		 */
		public void handleAfterExecute(Callable<?> task, Throwable throwable);

	}

}
