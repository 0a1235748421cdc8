/*
 * Drives Scheduler with a counting Triggerable through start, pause, resume and shutdown, and
 * checks the trigger count and status from the test thread. Both wait helpers poll every 20 ms for
 * at most 250 rounds, about five seconds, and then assert, so a slow machine fails only after that
 * bound. The other tests check that setting a recurrence inside a trigger keeps the next trigger
 * on time, and that an unparsable recurrence is refused.
 */
package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The scheduler. */
public class SchedulerTest {

  /**
   * Counts triggers and keeps the last date. count is atomic and last is volatile because the
   * scheduler calls trigger on its own thread while the test thread reads them.
   */
  static class Task implements Triggerable {
    final AtomicInteger count = new AtomicInteger();
    volatile Date last;

    public void trigger(Date date) {
      last = date;
      count.incrementAndGet();
    }

    public Date getLastTriggerDate() {
      return last;
    }
  }

  static void waitFor(Scheduler scheduler, Scheduler.SchedulerStatus status) throws InterruptedException {
    for (int i = 0; i < 250 && scheduler.getStatus() != status; i++) {
      Thread.sleep(20);
    }
    assertEquals(status, scheduler.getStatus());
  }

  static void waitForCount(Task task, int count) throws InterruptedException {
    // The check is >= because the scheduler may fire again between the last poll and the
    // assertion.
    for (int i = 0; i < 250 && task.count.get() < count; i++) {
      Thread.sleep(20);
    }
    assertTrue(task.count.get() >= count);
  }

  @Test
  public void triggersEverySecondUntilPausedOrShutDown() throws Exception {
    Task task = new Task();
    Scheduler scheduler = new Scheduler("every-second", "0-59s", task, null);
    scheduler.start();
    waitFor(scheduler, Scheduler.SchedulerStatus.ACTIVE);
    waitForCount(task, 2);
    assertEquals(task.last, scheduler.getLastTriggerDate());

    scheduler.pause();
    waitFor(scheduler, Scheduler.SchedulerStatus.PAUSED);
    int paused = task.count.get();
    // 1200 ms is longer than one period, so a trigger would land here if pause had no effect.
    Thread.sleep(1200);
    assertEquals(paused, task.count.get());

    scheduler.resume();
    waitForCount(task, paused + 1);
    scheduler.shutdown();
    waitFor(scheduler, Scheduler.SchedulerStatus.STOPPED);
    int stopped = task.count.get();
    Thread.sleep(1200);
    assertEquals(stopped, task.count.get());
    // Once the scheduler is stopped, pause must throw IllegalStateException.
    try {
      scheduler.pause();
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  @Test
  public void recurrenceSetWhileTriggeringKeepsTheNextTrigger() throws Exception {
    // Captured locals must be final, so the anonymous Task writes its times and reaches the
    // scheduler through arrays.
    final long[] times = new long[2];
    final Scheduler[] scheduler = new Scheduler[1];
    Task task = new Task() {
      public void trigger(Date date) {
        if (count.get() < 2) {
          times[count.get()] = System.currentTimeMillis();
        }
        if (count.get() == 0) {
          scheduler[0].setRecurrence("0-59s");
        }
        super.trigger(date);
      }
    };
    scheduler[0] = new Scheduler("reset", "0-59s", task, null);
    scheduler[0].start();
    waitForCount(task, 2);
    scheduler[0].shutdown();
    // With triggers a second apart the gap is about 1000 ms, so 1500 ms or more would mean setting
    // the recurrence delayed the second trigger.
    assertTrue(times[1] - times[0] < 1500);
  }

  @Test
  public void badRecurrenceIsRefused() {
    try {
      new Scheduler("bad", "61x", new Task(), null);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
