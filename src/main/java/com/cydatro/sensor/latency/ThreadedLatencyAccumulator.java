package com.cydatro.sensor.latency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Accumulator used to track threaded latency values.
 * Stores the quantity of elements related with one latency value.
 */
public class ThreadedLatencyAccumulator {
    /**
     * The list and removedCounters are guarded by lock. Each counter's value is written by its own
     * thread without taking the lock.
     */
    private List<BasicCounter> accumulators = new ArrayList<BasicCounter>();
    private LocalAccumulator local = new LocalAccumulator();
    private Lock lock = new ReentrantLock();
    private long removedCounters;
    private static final String REMOVED_THREADS = "threadsRemoved";

    /**
     * Getter for the value of the accumulator.
     * 
     * @return Value of the accumulation.
     */    
    public long getValue() {
        long sum = 0;
        lock.lock();
        try {
            for (int i=0;i<accumulators.size();i++) {
                sum += accumulators.get(i).getValue();
            }
            // Includes the totals of counters already removed, so the sum does not drop when a
            // thread's counter goes away.
            sum += removedCounters;
            if (sum<0) {
                // overflowed sum is shifted back by the maximum long value
                sum += Long.MAX_VALUE;
            }
        } finally {
            lock.unlock();
        }
        return sum;
    }

    /**
     * Getter for a map containing the values of the accumulator for each of its 
     * threads. It can be used to dispatch the accumulation by threads.
     * 
     * @return Map of "thread names - accumulation value" for the accumulation.
     */    
    public Map<String,Long> getValueByThread() {
        // A divisor of 1 returns the raw values.
        return getValueByThread(1);
    }

    /**
     * Getter for a map containing the values of the accumulator for each of its 
     * threads. It can be used to dispatch the accumulation by threads.
     * Divides the obtained value (in ns) by an arbitrary indicated value.
     * 
     * @param div Measurement conversion divisor (ex: 1000 means microseconds).
     * 
     * @return Map of "Thread names - accumulation value" for the accumulation.
     */    
    public Map<String,Long> getValueByThread(int div) {
        Map<String,Long> map = new HashMap<String,Long>();
        lock.lock();
        try {
            for (int i=0;i<accumulators.size();i++) {
                // Two threads with the same name share one key, and the later one overwrites the
                // earlier. Division is per thread, so 1,500,000 ns on each of two threads with a
                // divisor of 1,000,000 gives 1 + 1, while the total gives 3.
                map.put(accumulators.get(i).getName(),accumulators.get(i).getValue()/div);
            }
            // The "threadsRemoved" entry appears only once some removed counter has added a
            // positive amount.
            if (removedCounters>0) {
                map.put(REMOVED_THREADS,removedCounters/div);
            }
        } finally {
            lock.unlock();
        }
        return map;
    }

    /**
     * Increase the current accumulation hit count.
     * 
     * @return Number of hits notified for the current thread.
     */    
    public long increase() {
        // The first call on a thread creates and registers that thread's counter. Later calls take
        // no lock.
        return local.get().get().increase();
    }
    
    /**
     * Increase the current accumulation by an arbitrary value.
     * 
     * @param value Accumulation value to add.
     * @return New value of the accumulation for the current thread.
     */    
    public long increase(long value) {
        return local.get().get().increase(value);
    }
    
    public void addCounter(BasicCounter item) {
        lock.lock();
        try {
            accumulators.add(item);
        } finally {
            lock.unlock();
        }
    }
    
    public void removeCounter(BasicCounter item) {
        lock.lock();
        try {
            // The value is folded in before removal so the totals stay the same.
            removedCounters += item.getValue();
            accumulators.remove(item);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Each thread holds a Finalizer. Once that Finalizer is garbage collected after the thread
     * ends, its counts move into removedCounters, at a time chosen by the collector.
     */
    private class LocalAccumulator extends ThreadLocal<Finalizer> {
        /**
         * Constructor.
         */        
        LocalAccumulator() {}

        /**
         * Creates and registers the counter of the current thread when first used.
         * 
         * @return Finalizer holding the new counter (accumulation = 0).
         */        
        protected Finalizer initialValue() {
            // The counter records the thread name at creation; renaming the thread later is not
            // reflected.
            Finalizer i = new Finalizer(new BasicCounter());
            addCounter(i.get());
            return i;
        }
    }
    
    private class Finalizer {
        private BasicCounter accumulator;
        
        protected Finalizer(BasicCounter item) {
            accumulator = item;
        }
        
        /**
         * This runs on the finalizer thread, which is why removeCounter takes the lock.
         */
        protected void finalize() throws Throwable {
            try {
                removeCounter(accumulator);
            } finally {
                super.finalize();
            }
        }
        
        public BasicCounter get() {
            return accumulator;
        }
    }
    
    /**
     * Only the owning thread increases its counter.
     */
    private class BasicCounter {
        private long value;
        private String threadName;
        
        public BasicCounter() {
            value = 0L;
            threadName = Thread.currentThread().getName();
        }
        
        public String getName() {
            return threadName;
        }
        
        public long getValue() {
            return value;
        }
        
        public long increase() {
            return increase(1L);
        }

        public long increase(long value) {
            this.value += value;
            return this.value;
        }
    }
}
