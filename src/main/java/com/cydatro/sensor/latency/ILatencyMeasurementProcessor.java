package com.cydatro.sensor.latency;

import java.util.Map;

/**
 * Interface allowing to capture latency length measures.
 */
public interface ILatencyMeasurementProcessor {
    /**
     * Method called when a latency measurement is done.
     * 
     * @param duration Latency measurement.
     * 
     * @return Cumulative latency measurement for the current thread.
     */    
    public long increaseDurationAcc(long duration);
    
    /**
     * Sets an arbitrary measurement unit for latencies by dividing the value 
     * (in ns).
     * 
     * @param value Measurement conversion divisor (ex: 1000 means microseconds).
     */    
    public void durationDivisor(int value);
    
    /**
     * Getter for the latency values in a numeric form.
     * 
     * @return The measured latencies.
     */    
    public long[] getLatencyAcc();
    
    /**
     * Getter for the latency values in a map form.
     * 
     * @return The measured latencies.
     */    
    public Map<String, Long>[] getLatencyAccThread();
}
