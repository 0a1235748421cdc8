/*
 * Records operation durations for one named sensor through a LatencyMeasurementProcessor and
 * writes groups of sensors as a fixed-width text table or as CSV. Each duration falls into a
 * millisecond interval bounded by LATENCY_DISPATCHING. Each sensor produces one TOTAL row and then
 * one row per thread name. Both outputs follow the column order of the headers built in the static
 * block.
 */
package com.cydatro.sensor.latency;

import com.cydatro.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class for capturing the latency length of operations useful to fine tune 
 * the server performance.
 */
public class LatencySensor implements Comparable<LatencySensor> {
    private final String shortName;//used as ID here
    private ILatencyMeasurementProcessor measuring;
    
    public static final String EOL = "\n";

    /**
     * Constructor that creates the measurement processor used to measure
     * the latencies of the executed actions (in milliseconds).
     * 
     * @param shortName Identification name of the latency sensor.
     */    
    public LatencySensor(String shortName) {
        this.shortName = shortName;
        measuring = new LatencyMeasurementProcessor();
        // The interface documents durations in nanoseconds, so a divisor of 1,000,000 gives
        // milliseconds, the same unit as the LATENCY_DISPATCHING bounds.
        measuring.durationDivisor(1000000);
    }

    public String toString() {
        return shortName;
    }

    /**
     * A null argument sorts before this sensor, and a sensor with a null shortName sorts before
     * any named one, so sorting a list with null entries or null names does not throw here.
     */
    public int compareTo(LatencySensor o) {
        if (o==null) {
            return 1;
        } else if (shortName==null) {
            return o.shortName==null?0:-1;
        } else {
            return o.shortName==null ? 1 : shortName.compareTo(o.shortName);
        }
    }

    /**
     * The header is written only when the list is not empty, so an empty or null list (as judged
     * by Utilities.isEmpty) adds nothing to sb.
     */
    public static void getSensorsData(StringBuilder sb, List<LatencySensor> sensors) {
        if (!Utilities.isEmpty(sensors)) {
            sb.append(LATENCY_DISPATCHING_HEADER);
            sb.append(EOL);
            for (int i=0;i<sensors.size();i++) {
                sensors.get(i).toLatencyString(sb);
            }
        }
    }

    public static void getSensorsCSVData(StringBuilder sb, List<LatencySensor> sensors) {
        if (!Utilities.isEmpty(sensors)) {
            sb.append(LATENCY_DISPATCHING_CSV_HEADER);
            sb.append(EOL);
            for (int i=0;i<sensors.size();i++) {
                sensors.get(i).toLatencyCSVString(sb);
            }
        }
    }
    
    /**
     * Method used to increase the number of cumulative hits and the number 
     * of total cumulative latency value (i.e. sum of all the latencies of the 
     * actions done with a same LatencySensor).
     * 
     * @param duration Value used to increase the cumulativeAcc.
     * 
     * @return New total latency for the current thread.
     */    
    public long increaseDurationAcc(long duration) {
        // Example: 3,500,000 ns becomes 3 ms, and 4 is the first bound above 3, so the "<4" column
        // gains a hit. Anything of 4000 ms or more counts under ">=4K".
        return measuring.increaseDurationAcc(duration);
    }
    
    private void toLatencyString(StringBuilder sb) {
        long l[] = getLatencyAcc();
        int position = sb.length();
        sb.append(shortName);
        sb.append("                                                       ");
        // Appending 55 spaces and then cutting to position+55 pads the name to a 55-character
        // column, and truncates it if it is longer.
        sb.setLength(position+55);
        position = sb.length();
        sb.append("TOTAL");
        sb.append("                                                       ");
        sb.setLength(position+55);
        long t = 0;
        // l holds the bucket hits, then the ">=4K" hits, and finally the total duration as its
        // last element. Summing every element except the last gives the hit count.
        for (int index=0;index<l.length-1;index++) {
            t += l[index];
        }
        Utilities.padLong(sb, t, 19);
        // Hit and Duration are written first, ahead of the buckets, which matches the order of
        // LATENCY_DISPATCHING_NAME.
        Utilities.padLong(sb, l[l.length-1], 19);
        for (int index=0;index<l.length-1;index++) {
            Utilities.padLong(sb, l[index], 19);
        }
        Map<String, Long>[] map = getLatencyAccThread();
        Set<String> allNames = new HashSet<String>();
        for (int index=0;index<map.length;index++) {
            // A thread can appear in only some maps, for example after a hit in a single bucket.
            // The union of the keys makes sure every thread gets a row, including the
            // "threadsRemoved" entry.
            allNames.addAll(map[index].keySet());
        }
        List<String> threads = new ArrayList<String>(allNames);
        Collections.sort(threads);
        Iterator<String> it = threads.iterator();
        while (it.hasNext()) {
            String threadName = it.next();
            sb.append(EOL);
            position = sb.length();
            sb.append(shortName);
            sb.append("                                                       ");
            sb.setLength(position+55);
            position = sb.length();
            sb.append(threadName);
            sb.append("                                                       ");
            sb.setLength(position+55);
            l = new long[map.length];
            for (int index=0;index<l.length;index++) {
                Long v = map[index].get(threadName);
                // A thread that is absent from a bucket's map keeps the default 0 for that column.
                if (v!=null) l[index] = v;
            }
            t = 0;
            for (int index=0;index<l.length-1;index++) {
                t += l[index];
            }
            Utilities.padLong(sb, t, 19);
            Utilities.padLong(sb, l[l.length-1], 19);
            for (int index=0;index<l.length-1;index++) {
                Utilities.padLong(sb, l[index], 19);
            }
        }
        sb.append(EOL);
    }
    
    private void toLatencyCSVString(StringBuilder sb) {
        long l[] = getLatencyAcc();
        sb.append(shortName);
        // The CSV row uses the same column order as the text row: name, TOTAL, hit count,
        // duration, then the buckets.
        sb.append(",TOTAL,");
        long t = 0;
        for (int index=0;index<l.length-1;index++) {
            t += l[index];
        }
        sb.append(t);
        sb.append(",");
        sb.append(l[l.length-1]);
        for (int index=0;index<l.length-1;index++) {
            sb.append(",");
            sb.append(l[index]);
        }
        Map<String, Long>[] map = getLatencyAccThread();
        Set<String> allNames = new HashSet<String>();
        for (int index=0;index<map.length;index++) {
            allNames.addAll(map[index].keySet());
        }
        List<String> threads = new ArrayList<String>(allNames);
        Collections.sort(threads);
        Iterator<String> it = threads.iterator();
        while (it.hasNext()) {
            String threadName = it.next();
            sb.append(EOL);
            sb.append(shortName);
            sb.append(",");
            sb.append(threadName);
            sb.append(",");
            l = new long[map.length];
            for (int index=0;index<l.length;index++) {
                Long v = map[index].get(threadName);
                if (v!=null) l[index] = v;
            }
            t = 0;
            for (int index=0;index<l.length-1;index++) {
                t += l[index];
            }
            sb.append(t);
            sb.append(",");
            sb.append(l[l.length-1]);
            for (int index=0;index<l.length-1;index++) {
                sb.append(",");
                sb.append(l[index]);
            }
        }
        sb.append(EOL);
    }
    
    /**
     * Changing the divisor also affects later bucketing and how the stored total duration is
     * divided on output. For example, 1000 would make the values microseconds, while the interval
     * bounds stay the same.
     */
    protected void durationDivisor(int value) {
        measuring.durationDivisor(value);
    }
    
    private long[] getLatencyAcc() {
        return measuring.getLatencyAcc();
    }

    private Map<String, Long>[] getLatencyAccThread() {
        return measuring.getLatencyAccThread();
    }

    // Latency interval values (1ms...4s).
    public static final long[] LATENCY_DISPATCHING = new long[] {1L,2L,4L,6L
        ,10L,15L,20L,30L,50L,80L,125L,250L,500L,1000L,2000L,4000L
    }; 
    // Column names (hit, duration, then latency intervals up to >=4K).
    private static final String[] LATENCY_DISPATCHING_NAME = new String[] {
        "Hit","Duration","<1","<2","<4","<6","<10","<15","<20","<30"
        ,"<50","<80","<125","<250","<500","<1K","<2K","<4K",">=4K"
    };
    /**
     * These headers are built once. Each of the 19 names is right-aligned in a 19-character column
     * after the two 55-character name columns.
     */
    private static final String LATENCY_DISPATCHING_HEADER;
    private static final String LATENCY_DISPATCHING_CSV_HEADER;
    static {
        StringBuilder sb = new StringBuilder(500);
        StringBuilder csv = new StringBuilder(500);
        sb.append("SensorName                                             ");
        sb.append("ThreadName                                             ");
        csv.append("SensorName");
        csv.append(",");
        csv.append("ThreadName");
        for (int index=0;index<LATENCY_DISPATCHING_NAME.length;index++) {
            sb.append("                   ");
            // Example: "<10" has three characters, so the 19 appended spaces are cut to 16 before
            // the name, which ends the column exactly at 19 characters.
            sb.setLength(sb.length()-LATENCY_DISPATCHING_NAME[index].length());
            sb.append(LATENCY_DISPATCHING_NAME[index]);
            csv.append(",");
            csv.append(LATENCY_DISPATCHING_NAME[index]);
        }
        LATENCY_DISPATCHING_HEADER = sb.toString();
        LATENCY_DISPATCHING_CSV_HEADER = csv.toString();
    }
}
