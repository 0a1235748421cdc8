package com.cydatro.hci.util;

import java.util.concurrent.Future;

/**
 * Interface of a thread pool (handle the run and join operations)
 */
public interface IThreadPool {
	
	/**
	 * Execute a task in the thread pool 
	 * @param r a given task
	 * @return a Future from the task execution
	 */
	public Future<?> run(Runnable r);
	
	/**
	 * Wait the execution of all submitted tasks. 
	 */
	public void join();
	
	/**
	 * @return the maximum number of threads in the pool
	 */
	public int getMaxThreads();

}
