package com.cydatro.hci.util;

import com.cydatro.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class implements methods to manage a queue with object Data. It is an optimized data structure :
 * - the producer can be any thread 
 * - the consumer must be associated to a unique thread 
 * - in the case of multiple added data for a single thread and one thread associated for get, we avoid a unique blocking use by batching the operations
 * - the method {@link #getData(List, AtomicBoolean)} is unlocked
 * - a thread can use this data without limit 
 * - as it is implemented by a list of nodes per associated thread, we have no limit of size. However,
 * 		there is a maximum bound that can be shared among all threads
 * - the user can define a policy to add data between the differents threads.
 *
 * @param <Data> the type of the queued elements
 */
public class ThreadAwareLowSyncQueue<Data> {

	public interface ThreadAwareLowSyncQueuePolicy<Data> {
		/**
		 * This method is called each time we need to know if the data can be added for a certain thread.
		 * @param data this given object 
		 * @param nbRange number of possible threads use to get data from this queue.
		 * @return a valid index on the nbRange limit or a negative value to use the first thread.
		 */
		public int affinity(Data data, int nbRange);
		/**
		 * This method permits to add data for a certain range used by a certain thread. The user should know 
		 * that if several ranges are associated to a same thread, the data will be stored close to each other. Depending on 
		 * the data size, this could have an effect to avoid a false sharing issue.
		 * @param data object to test
		 * @param nbRangePerThread maximum limit matching for this queue
		 * @return the index of the range matching this data.
		 */
		public int range(Data data, int nbRangePerThread);
		/**
		 * @return the max range per associated thread for this queue.
		 */
		public int maxRange();
		/**
		 * Callback for condition before adding data in a task. It permits to stretch the data information before adding it in the queue.
		 * @param data object which is used in the signature of the method
		 */
		public void onAdd(Data data);
	}

	/**
	 * Logger used to report the queue status.
	 */
	public interface IThreadAwareLowSyncQueueLogger {
		public boolean isEnabled();

		public void log(String message, Object... params);
	}

	/**
	 * We define a queue by the settings :
	 * @param maxFilledLimit 
	 * 			the total expected size for this queue. If we add more data than given, the remaining data is returned by the add call
	 * @param queueName the name of this queue, used by logger (the name can be null if you do not use the factorization of the logger). 
	 * @param batchSize the expected number of elements to be given in the method get
	 * @param nbRangePerThread
	 * 			the expected number of ranges per added thread
	 * @param logger customized logger for this queue      
	 */
	public ThreadAwareLowSyncQueue(final int maxFilledLimit,
										final String queueName,
										final int batchSize,  
										final int nbRangePerThread, final IThreadAwareLowSyncQueueLogger logger) {
		if (maxFilledLimit <= 0) {
			throw new IllegalArgumentException();
		}
		this.dataBatchSize = batchSize;
		this.maxSize = maxFilledLimit;
		this.nbRangePerThread = nbRangePerThread;
		allQueues = new LinkedList<DataQueue>();
		// Each consumer thread gets its own DataQueue the first time it reads queueByThread. That
		// queue is registered in allQueues under addLock so producers can see it.
		queueByThread = new ThreadLocal<DataQueue>() {

			@Override
			protected DataQueue initialValue() {
				addLock.lock();
				try {
					final DataQueue queue = new DataQueue(
							ThreadAwareLowSyncQueue.this.nbRangePerThread);
					allQueues.add(queue);
					return queue;
				} finally {
					addLock.unlock();
				}
			}
		};
		this.queueName = queueName;
		this.logger = logger;
	}

	public int getSize() {
		addLock.lock();
		try {
			int size = 0;
			for (DataQueue dq : allQueues) {
				size += dq.elementCount.get();
			}
			return size;
		} finally {
			addLock.unlock();
		}

	}

	public void stop() {
		// Cleared before the consumers are woken, so their fill calls skip the throttle and the
		// wait.
		isRunning = false;
		addLock.lock();
		try {
			for (DataQueue dq : allQueues) {
				dq.stop();
			}
		} finally {
			addLock.unlock();
		}
	}

	/**
	 * return all available data for the current thread. If there are no data
	 * available then the thread block with no CPU usage of the current Thread.
	 * 
	 * @param current
	 *            the list to populate with available data. This method will
	 *            add available datas in this list. The operation is fully
	 *            thread-safe and lock free. The list will be clear at the
	 *            beginning of the method.
	 * @param threadRunning true if the current thread is running, otherwise if we stop the thread we close its queue and
	 * the data remaining in it is moved to the other queues, or added to <code>current</code> when no other queue is left
	 */
	public void getData(final List<Data> current, AtomicBoolean threadRunning) {
		// The list is cleared first, so afterwards it holds only what this call dequeued.
		current.clear();
		DataQueue queue = queueByThread.get();
		queue.fill(current, this.dataBatchSize);
		boolean active = isRunning;
		// A stopping consumer drops its queue and re-adds whatever is left to the other queues. It
		// does this under addLock, the lock every producer takes.
		if (!active || !threadRunning.get()) {
			// Remove the current queue if we stop the thread
			queue = queueByThread.get();
			this.queueByThread.remove();
			addLock.lock();
			try {
				this.allQueues.remove(queue);
				if (queue.elementCount.get() > 0) {
					List<Data> datas = new ArrayList<Data>();
					// One fill stops after the first range holding data, so it runs until every
					// range is empty.
					while (queue.elementCount.get() > 0) {
						queue.fill(datas, datas.size() + queue.elementCount.get());
					}
					if (allQueues.isEmpty()) {
						current.addAll(datas);
					} else {
						internalAdd(datas, datas.size());
					}
				}
			} finally {
				addLock.unlock();
			}

		}
	}

	/**
	 * Add a data to this thread pool
	 * 
	 * @param data
	 *            an element to add to this pool.
	 * @return true if the data was added in this list without waiting (the list
	 *         has not reach its limit before this adding).
	 */
	public boolean add(Data data) {
		if (data == null)
			return false;
		List<Data> datas = new ArrayList<Data>();
		datas.add(data);
		// True only when the single element was accepted, meaning the queue still had room for it.
		return add(datas).size() == 0;
	}

	/**
	 * Add a list of datas to this thread pool
	 * 
	 * @param datas
	 *            a list to add to this pool. If this method can not add all
	 *            elements in this list, it will return the remaining data, i.e.
	 *            if the method returns the d data while providing a list with n
	 *            data then this call adds already n-d data in the queue and d
	 *            remaining data are returned to the caller.
	 * @return a list of data (could be empty) that can not be added without
	 *         waiting. This list will be the same as given in parameter if the
	 *         queue is already filled or no consumer has called getData yet.
	 */
	public List<Data> add(List<Data> datas) {
		List<Data> full = new ArrayList<Data>();
		if (Utilities.isEmpty(datas)) {
			return full;
		}
		int size = datas.size();
		addLock.lock();
		try {
			if (allQueues.isEmpty()) {
				full.addAll(datas);
				return full;
			}
			// Integer.MAX_VALUE means unbounded and skips the size scan. Otherwise the count is
			// cut to the remaining room: maxSize 100, 95 queued and 10 offered gives 5 queued and
			// the last 5 returned. Consumers decrement without addLock, so the room is only a
			// snapshot.
			if (maxSize != Integer.MAX_VALUE) {
				size = Math.min(maxSize - this.getSize(), datas.size());
				if (size <= 0) {
					full.addAll(datas);
					return full;
				}
			}
			// Called under addLock, which is what guards the statistics fields.
			logStatus(size);
			internalAdd(datas, size);
			if (size != datas.size()) {
				full.addAll(datas.subList(size, datas.size()));
			}
		} finally {
			addLock.unlock();
		}

		return full;
	}

	/**
	 * Return a thread safe iterator on data added on the queue. If the queue is empty, it returns directly an empty iterator.
	 * The iterator do not limit the consumer from getting elements. A call to the get method can change the iterator behavior
	 * @return an iterator
	 */
	protected Iterator<Data> getIterator() {
		return new LowSyncQueueThreadPoolIterator();
	}
	
	/**
	 * Callers must hold addLock. Producers only append while holding it, so the tails of each
	 * DataQueue have one writer at a time.
	 */
	private void internalAdd(List<Data> datas, int size) {
		ThreadAwareLowSyncQueuePolicy<Data> localPolicy = this.policy;
		if (localPolicy == null) {
			// Without a policy, the whole batch goes to the first queue below its fill limit, in
			// allQueues order. If every queue is at or over its limit, it goes to the least filled
			// one.
			DataQueue defaultQueue = null;
			for (DataQueue dq : allQueues) {
				if (dq.elementCount.get() < dq.maxFilledLimit){
					dq.enqueue(datas, size);
					return;
				}
				else {
					if (defaultQueue == null || defaultQueue.elementCount.get() > dq.elementCount.get()){
						defaultQueue = dq;
					}
				}
			}
			if (defaultQueue != null){
				defaultQueue.enqueue(datas, size);
			}
		} else{
			int to, max;
			max = allQueues.size()-1;
			int maxRange = policy.maxRange();
			DataQueue last = null, next = null;
			int lastCount = 0;
			for (int index = 0; index < size; index++){
				
				// Affinities out of range are clamped: with 3 queues, -1 maps to queue 0 and 7 to
				// queue 2.
				to = Math.max(0, policy.affinity(datas.get(index), allQueues.size()));
				to = Math.min(to, max);
				next = allQueues.get(to);
				// Counts are raised once per run of consecutive elements bound for the same queue,
				// which saves atomic updates. The consumer's empty checks and wait see these
				// elements only once their queue's count is raised.
				if (next != last){
					if (last != null){
						last.increment(lastCount);
					}
					lastCount = 0;
				}
				next.enqueue(datas.get(index), localPolicy, maxRange);
				last = next;
				lastCount++;
			}
			if (last != null){
				last.increment(lastCount);
			}
		}
	}
	
	/**
	 * @return preferred size associated to this queue when getting elements (maximum limit)
	 */
	public int getBatchSize() {
		return this.dataBatchSize;
	}

	/**
	 * Update the maximum limit associated to get call
	 * @param n new limit for this queue
	 */
	public void setBatchSize(int n) {
		this.dataBatchSize = n;
	}
	
	/**
	 * Update the maximum limits associated to add call.
	 * @param n where the size of the queue must not be over n after a succesfull add operation. The current size of the queue should not be over n as well to 
	 * push xdata in the queue.
	 */
	public void setMaxSize(int n) {
		// Integer.MAX_VALUE turns the bound check in add off.
		this.maxSize = n;
	}
	
	/**
	 * @return the maximum number of elements in this queue (which is not necessary the real bound, as some add operation will not use completetly their reservation. 
	 * However, real maximum bound should not exceed more than the number of threads pushing in this queue)
	 */
	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * Release all locks held by threads. However, all futures associated to queue should not be used. 
	 * */
	public void stopThreads() {
		addLock.lock();
		try {
			for (DataQueue dq : allQueues) {
				// One permit per queue wakes a consumer blocked in fill for one wait only.
				dq.lock.release();
			}
		} finally {
			addLock.unlock();
		}
	}
	
	/**
	 *	Stop the current thread using this queue
	 */
	public void stopCurrentThread(){
		addLock.lock();
		try{
			// Unlike getData, the remaining data is moved without a last fill for the caller.
			DataQueue queue = queueByThread.get();
			queueByThread.remove();
			allQueues.remove(queue);
			if (queue.elementCount.get() > 0){
				List<Data> datas = new ArrayList<Data>();
				while (queue.elementCount.get() > 0) {
					queue.fill(datas, datas.size() + queue.elementCount.get());
				}
				internalAdd(datas, datas.size());
			}
		} finally {
			addLock.unlock();
		}
	}
	
	/**
	 * Define a policy for this queue
	 * @param policy
	 */
	public void setThreadAwareLowSyncQueuePolicy(ThreadAwareLowSyncQueuePolicy<Data> policy){
		this.policy = policy;
	}

	// Collects size statistics and logs them at most once per second
	private void logStatus(int toAdd) {
		if (logger != null && logger.isEnabled()) {
			int s = getSize();
			sizeQ += s;
			minSizeQ = Math.min(s, minSizeQ);
			maxSizeQ = Math.max(s, maxSizeQ);
			sizeA += toAdd;
			minSizeA = Math.min(toAdd, minSizeA);
			maxSizeA = Math.max(toAdd, maxSizeA);
			nbCheck++;
			if (System.currentTimeMillis() > nextLogTime) {
				// Counters accumulate across calls and are logged and reset about once per second.
				// A window with 10 calls or fewer is reset without logging. Averages use integer
				// division.
				if (nbCheck > 10) {
					logger.log(LOG_MESSAGE, queueName, sizeQ / nbCheck, minSizeQ, maxSizeQ,
							sizeA / nbCheck, minSizeA, maxSizeA, nbCheck);
				}
				nextLogTime = System.currentTimeMillis() + 1000;
				sizeQ = 0;
				minSizeQ = Integer.MAX_VALUE;
				maxSizeQ = 0;
				sizeA = 0;
				minSizeA = Integer.MAX_VALUE;
				maxSizeA = 0;
				nbCheck = 0;
			}
		}
	}

	private int X_FACTOR = 10;
	private boolean isRunning = true;
	private final ReentrantLock addLock = new ReentrantLock(true);
	private ThreadAwareLowSyncQueuePolicy<Data> policy;
	private int maxSize, dataBatchSize = 1, nbRangePerThread;
	private final String queueName;
	private final IThreadAwareLowSyncQueueLogger logger;
	private final ThreadLocal<DataQueue> queueByThread;
	private final List<DataQueue> allQueues;

	private long nextLogTime = System.currentTimeMillis() + 1000;
	private long sizeQ = 0;
	private long minSizeQ = Integer.MAX_VALUE;
	private long maxSizeQ = 0;
	private long sizeA = 0;
	private long minSizeA = Integer.MAX_VALUE;
	private long maxSizeA = 0;
	private long nbCheck = 0;
	private static final String LOG_MESSAGE = "QUEUE STATUS ({0}) SIZE (AVG,MIN,MAX): {1},{2},{3}; PUT (AVG,MIN,MAX,TOTAL): {4},{5},{6},{7}";

	private class DataQueue {
		private DataQueue(int nbRange) {
			// create a queue with a dummy node. Head and tail can not be null
			// one consumer
			this.last = new Object[nbRange];
			this.head = new Object[nbRange];

			// multiple producer
			for (int index = 0; index < nbRange; index++) {
				// Every range starts with its own dummy node, so head and last are never null. A
				// range is empty exactly when head == last.
				last[index] = head[index] = new Node(null);
			}
		}

		// Assume that we can limit the effect of a lock with a max blocking
		// time
		private void fill(final List<Data> toFill, int limit) {
			if (toFill == null) {
				return;
			}
			int count = 0;
			int nbExec = 0;
			boolean active = isRunning;
			if (active) {
				// Throttle only when at most half a batch is queued: with limit 1000, 400 queued
				// takes this path and 600 does not.
				if (elementCount.get() <= limit / 2) {
					// Avoid creating too much load and we create the opportunity to calling producer to get more items
					while (currentCountBarrier < 1) {
						final long currentNanos = System.nanoTime();
						if (currentNanos >= nextTime){
							currentCountBarrier = countPerBarrier;
							// nextTime moves forward in whole 10 ms windows until it is ahead of
							// now, so a late thread does not get several windows at once. Being 35
							// ms late moves it 4 windows.
							do {
								nextTime += TEN_MS_IN_NANOS;	
							} while (currentNanos >= nextTime);
						} else {
							try {
								wait.tryAcquire(nextTime - currentNanos, TimeUnit.NANOSECONDS);
							} catch (InterruptedException e) {
							}
						}
					}
					currentCountBarrier--;
					
					// The bounded wait lets getData return and check the stop flags even if no
					// producer releases lock.
					if (elementCount.get() <= 0) {
						if (isRunning) {
							try {
								// wait a bounded time for a producer to signal new data
								lock.tryAcquire(100, TimeUnit.MILLISECONDS);
							} catch (InterruptedException e) {
							}
						}
					}
				}
			}
			Data data = null;
			// Ranges are drained one at a time starting at dequeueIndex, which advances after each
			// pass so ranges take turns. Further ranges are tried only while nothing was found, at
			// most once each.
			do {
				int index = this.dequeueIndex;
				while (toFill.size() < limit && ((Node) head[index]).next != null) {
					count++;
					data = dequeue(index);
					if (data != null) {
						toFill.add(data);
					}
				}
				this.dequeueIndex = (this.dequeueIndex + 1) % head.length;
				nbExec++;
			} while (count == 0 && nbExec < head.length);
			// Counts every dequeued node, including those whose item an iterator cleared, so
			// elementCount keeps matching the linked nodes.
			elementCount.addAndGet(-count);
		}

		// assume we have checked before that the list is not empty.
		// we assume in this situation that the caller promise to have only one
		// dequeue thread !
		private Data dequeue(int index) {
			// The old dummy is dropped and the dequeued node becomes the new dummy head. Its item
			// is cleared so it does not keep the element reachable.
			head[index] = ((Node) head[index]).next;
			Data x = ((Node) head[index]).item;
			((Node) head[index]).item = null; // Allow GC
			return x;
		}

		/**
		 * Need order
		 * 
		 * @param datas
		 *            elements to add
		 * @param size
		 *            upper limit of the number of data to add
		 */
		private void enqueue(List<Data> datas, int size) {
			// Here we have multiple producers.
			if (Utilities.isEmpty(datas) && datas.size() <= size) {
				return;
			}
			for (int index = 0; index < size; index++) {
				// This overload always appends to range 0.
				last[0] = ((Node) last[0]).next = new Node(datas.get(index));
			}
			// Only a transition from empty (count at or below 0) releases a permit, which wakes a
			// consumer waiting in fill.
			if (elementCount.getAndAdd(size) <= 0) {
				lock.release();
			}
		}

		private void enqueue(Data data, ThreadAwareLowSyncQueuePolicy<Data> usedPolicy, int maxRange) {
			// onAdd runs before range so the range choice sees what onAdd changed. The count is
			// not raised here; the caller must call increment.
			usedPolicy.onAdd(data);
			// The returned index must be below nbRangePerThread, the array length, whatever
			// maxRange allows.
			int index = usedPolicy.range(data, maxRange);
			last[index] = ((Node) last[index]).next = new Node(data);
		}

		private void increment(int size) {
			if (elementCount.getAndAdd(size) <= 0) {
				lock.release();
			}
		}

		private void stop() {
			// dequeue
			lock.release(1000);
		}

		private int dequeueIndex = 0;
		private AtomicInteger elementCount = new AtomicInteger(0);
		/**
		 * Fixed when the queue is created: a batch size of 100 gives a limit of 1000. Later
		 * setBatchSize calls leave existing queues unchanged.
		 */
		private int maxFilledLimit = dataBatchSize * X_FACTOR;
		private Semaphore lock = new Semaphore(0), wait = new Semaphore(0);
		// idea : lock must be avoided most of time to only block the crazy thread
		private int countPerBarrier = 10, currentCountBarrier = countPerBarrier;
		private final long TEN_MS_IN_NANOS = TimeUnit.NANOSECONDS.convert(10, TimeUnit.MILLISECONDS);
		private long nextTime = System.nanoTime() + TEN_MS_IN_NANOS;
		private final Object[] last, head;
	}

	private class Node {
		Data item;
		// Volatile so that a consumer that sees a node linked also sees its item.
		volatile Node next;

		Node(Data x) {
			item = x;
		}
	}

	/**
	 * Walks a snapshot of the registered queues without addLock while producers and consumers keep
	 * going. Elements being added or removed may be missed or seen.
	 */
	private class LowSyncQueueThreadPoolIterator implements Iterator<Data> {
		private LowSyncQueueThreadPoolIterator() {
			nextNode = null;
			lastNode = null;
			nextData = null;
			addLock.lock();
			try {
				dataQueue.addAll(allQueues);
			} finally {
				addLock.unlock();
			}
			if (dataQueue.size() > 0) {
				nodeIndex = 0;
				while (nodeIndex < nbRangePerThread) {
					nextNode = (Node) dataQueue.get(index).head[nodeIndex];
					lastNode = (Node) dataQueue.get(index).last[nodeIndex];
					nextData = nextNode.item;
					// nodeIndex is the next range to walk once this one is done.
					nodeIndex++;
					if (nextNode != lastNode) {
						break;
					}
				}
			}
		}

		private void nextData() {
			nextData = null;
			if (nextNode == lastNode || nextNode == null) {
				while (index < dataQueue.size()) {
					while (nodeIndex < nbRangePerThread) {
						nextNode = (Node) dataQueue.get(index).head[nodeIndex];
						lastNode = (Node) dataQueue.get(index).last[nodeIndex];
						nodeIndex++;
						if (nextNode != lastNode) {
							nextNode = nextNode.next;
							nextData = nextNode.item;
							return;
						}
					}
					nodeIndex = 0;
					index++;
				}
			} else {
				nextNode = nextNode.next;
				nextData = nextNode.item;
			}
		}

		public boolean hasNext() {
			// hasNext advances the cursor and next only returns what the last hasNext found. Call
			// hasNext exactly once before each next.
			nextData();
			return nextData != null;
		}

		public Data next() {
			return nextData;
		}

		public void remove() {
			// Only clears the item. The node stays linked and counted, and fill later dequeues it
			// without adding anything.
			if (nextNode != null) {
				nextNode.item = null;
			}
		}

		private int index = 0, nodeIndex = 0;
		private Node nextNode = null, lastNode = null;
		private Data nextData = null;
		private List<DataQueue> dataQueue = new ArrayList<DataQueue>();

	}

}
