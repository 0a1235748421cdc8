package com.cydatro.sensor.latency;

import java.util.Map;

/**
 * Latency measurement implementation for the latency sensor.
 */
public class LatencyMeasurementProcessor implements ILatencyMeasurementProcessor {
    private ThreadedLatencyAccumulator durationAcc = new ThreadedLatencyAccumulator();
    /**
     * One bucket per LATENCY_DISPATCHING bound, plus latencyMaxAcc for values at or above the last
     * bound.
     */
    private ThreadedLatencyAccumulator[] latencyAcc = new ThreadedLatencyAccumulator[LatencySensor.LATENCY_DISPATCHING.length];
    private ThreadedLatencyAccumulator latencyMaxAcc;
    /** Current measurement divisor */
    private int durationDiv;

    /**
     * Constructor.
     */    
    public LatencyMeasurementProcessor() {
        // durationDivisor must be called before any recording or reading, because the divisor
        // stays 0 until then.
        for (int index=0;index<latencyAcc.length;index++) {
            latencyAcc[index] = new ThreadedLatencyAccumulator();
        }
        latencyMaxAcc = new ThreadedLatencyAccumulator();
    }
    
    /**
     * Capturing method used to increase the hit rate and the cumulative 
     * durations for latency values.
     * 
     * @param duration Latency measurement.
     * @return Cumulative duration for the current thread.
     */    
    public long increaseDurationAcc(long duration) {
        // Negative durations count as zero, so they land in the first bucket and do not lower the
        // total.
        if (duration<0) duration = 0L;
        // Measurement based on current units (micro or milli, etc.).
        long latency = duration/durationDiv;
        // Look for the current latency interval and increase hit rate.
        int index = 0;
        while (index<latencyAcc.length) {
            // The first bound above the latency wins. With a divisor of 1,000,000, 5,000,000 ns
            // gives 5, which falls in the "<6" bucket at index 3.
            if (LatencySensor.LATENCY_DISPATCHING[index]>latency) {
                latencyAcc[index].increase();
                break;
            }
            index++;
        }
        // The latency measurement is so long that the hit rate of the last 
        // latency interval must be increased.
        if (index>=latencyAcc.length) {
            // End of latency intervals.
            latencyMaxAcc.increase();
        }
        // The total keeps raw nanoseconds and is divided only when read.
        return durationAcc.increase(duration);
    }

    public long[] getLatencyAcc() {
        // Layout: the bucket counts, then the overflow count, then the total duration divided by
        // durationDiv.
        long[] l = new long[latencyAcc.length+2];
        for (int index=0;index<latencyAcc.length;index++) {
            l[index] = latencyAcc[index].getValue();
        }
        l[latencyAcc.length] = latencyMaxAcc.getValue();
        l[latencyAcc.length+1] = durationAcc.getValue()/durationDiv;
        return l;
    }

    public Map<String,Long>[] getLatencyAccThread() {
        @SuppressWarnings("unchecked")
        Map<String,Long>[] map = new Map[latencyAcc.length+2];
        for (int index=0;index<latencyAcc.length;index++) {
            map[index] = latencyAcc[index].getValueByThread();
        }
        map[latencyAcc.length] = latencyMaxAcc.getValueByThread();
        map[latencyAcc.length+1] = durationAcc.getValueByThread(durationDiv);
        return map;
    }

    public void durationDivisor(int value) {
        durationDiv = value;
    }
}
