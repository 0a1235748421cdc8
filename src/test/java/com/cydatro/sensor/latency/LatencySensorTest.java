package com.cydatro.sensor.latency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Latency sensors. */
public class LatencySensorTest {

  static String csv(LatencySensor... sensors) {
    StringBuilder sb = new StringBuilder();
    LatencySensor.getSensorsCSVData(sb, Arrays.asList(sensors));
    return sb.toString();
  }

  @Test
  public void histogramFillsTheTotalAndThreadRows() {
    LatencySensor sensor = new LatencySensor("s");
    sensor.increaseDurationAcc(2000000L);
    sensor.increaseDurationAcc(5000000000L);
    String thread = Thread.currentThread().getName();
    String rows = "2,5002,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,1\n";
    assertEquals("SensorName,ThreadName,Hit,Duration,<1,<2,<4,<6,<10,<15,<20,<30,<50,<80,<125,<250,<500,<1K,<2K,<4K,>=4K\n"
        + "s,TOTAL," + rows + "s," + thread + "," + rows, csv(sensor));

    StringBuilder sb = new StringBuilder();
    LatencySensor.getSensorsData(sb, Arrays.asList(sensor));
    String[] lines = sb.toString().split("\n");
    assertEquals(3, lines.length);
    assertTrue(lines[0].startsWith("SensorName "));
    assertTrue(lines[0].endsWith("               <4K               >=4K"));
    assertTrue(lines[1].startsWith("s "));
    assertEquals(55 + 55 + 19 * 19, lines[1].length());
    assertTrue(lines[1].substring(55).startsWith("TOTAL "));
    assertTrue(lines[2].substring(55).startsWith(thread));
    assertEquals("", csv());
  }

  @Test
  public void durationDivisorSetsTheUnit() {
    LatencySensor nanos = new LatencySensor("n");
    nanos.durationDivisor(1);
    nanos.increaseDurationAcc(5);
    assertTrue(csv(nanos), csv(nanos).contains("n,TOTAL,1,5,0,0,0,1,"));
    LatencySensor micros = new LatencySensor("u");
    micros.durationDivisor(1000);
    micros.increaseDurationAcc(1500000);
    assertTrue(csv(micros), csv(micros).contains("u,TOTAL,1,1500,"));
  }

  @Test
  public void sensorsSortByNameWithNullFirst() {
    LatencySensor a = new LatencySensor("a");
    LatencySensor b = new LatencySensor("b");
    LatencySensor none = new LatencySensor(null);
    List<LatencySensor> sensors = new ArrayList<LatencySensor>(Arrays.asList(b, none, a));
    Collections.sort(sensors);
    assertEquals(Arrays.asList(none, a, b), sensors);
  }
}
