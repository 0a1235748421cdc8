/*
 * Exercises a queue in which each consumer thread registers its own bounded sub-queue on its first
 * getData call. add spreads items over the registered sub-queues and returns those that fit
 * nowhere; it returns everything when no consumer exists yet. getData refills the caller's batch.
 * A call made once the running flag is false, or after stop, is the consumer's last, and it hands
 * over whatever is left to it.
 */
package com.cydatro.hci.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/** The consumer queue. */
public class ThreadAwareLowSyncQueueTest {

  @Test
  public void consumerGetsWhatIsAddedAndTheSurplusIsReturned() throws Exception {
    // With these constructor values a single consumer takes five items, as the three-item surplus
    // of an eight-item add shows.
    final ThreadAwareLowSyncQueue<Integer> queue = new ThreadAwareLowSyncQueue<Integer>(5, "q", 10, 1, null);
    final List<Integer> received = Collections.synchronizedList(new ArrayList<Integer>());
    final CountDownLatch registered = new CountDownLatch(1);
    final AtomicBoolean running = new AtomicBoolean(true);
    Thread consumer = new Thread() {
      public void run() {
        List<Integer> batch = new ArrayList<Integer>();
        // The first call registers this thread; the latch then lets the main thread add only once
        // a consumer exists.
        queue.getData(batch, running);
        registered.countDown();
        // batch holds only the items from the latest call, or received would collect duplicates
        // and fail the final comparison.
        while (received.size() < 5) {
          queue.getData(batch, running);
          received.addAll(batch);
        }
        // After stop, a last call hands back nothing and unregisters the consumer.
        queue.getData(batch, running);
        received.addAll(batch);
      }
    };
    consumer.start();
    assertTrue(registered.await(5, TimeUnit.SECONDS));

    // Eight items meet one five-item sub-queue: 1 to 5 are queued in order, and 6, 7 and 8 come
    // back to the caller.
    assertEquals(Arrays.asList(6, 7, 8), queue.add(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8)));

    while (consumer.isAlive() && received.size() < 5) {
      Thread.sleep(10);
    }
    // stop lets the consumer's final getData return so that the thread can end; the join is
    // bounded at five seconds.
    queue.stop();
    consumer.join(5000);
    assertFalse(consumer.isAlive());
    assertEquals(Arrays.asList(1, 2, 3, 4, 5), received);
    assertEquals(0, queue.getSize());
  }

  @Test
  public void addBeforeAnyConsumerReturnsEverything() {
    ThreadAwareLowSyncQueue<Integer> queue = new ThreadAwareLowSyncQueue<Integer>(5, "q", 10, 1, null);
    // No consumer exists yet, so nothing is queued and every item comes back.
    assertEquals(Arrays.asList(1, 2), queue.add(Arrays.asList(1, 2)));
    assertEquals(0, queue.getSize());
    List<Integer> batch = new ArrayList<Integer>();
    AtomicBoolean running = new AtomicBoolean(true);
    // This call registers the calling thread and returns without blocking, so the next add is
    // accepted in full and the following call receives it.
    queue.getData(batch, running);
    assertEquals(Collections.emptyList(), queue.add(Arrays.asList(1, 2)));
    queue.getData(batch, running);
    assertEquals(Arrays.asList(1, 2), batch);
  }

  @Test
  public void iteratorWalksEveryConsumerQueue() throws Exception {
    final ThreadAwareLowSyncQueue<Integer> queue = new ThreadAwareLowSyncQueue<Integer>(100, "q", 1, 1, null);
    // Each consumer registers and then ends; its sub-queue stays in use, because all 21 items are
    // accepted below.
    for (int i = 0; i < 3; i++) {
      Thread consumer = new Thread() {
        public void run() {
          queue.getData(new ArrayList<Integer>(), new AtomicBoolean(true));
        }
      };
      consumer.start();
      consumer.join();
    }
    // Each queue holds up to ten items, so these fill the first two and reach the third.
    List<Integer> items = new ArrayList<Integer>();
    for (int i = 0; i < 21; i++) {
      items.add(i);
    }
    queue.add(items.subList(0, 10));
    queue.add(items.subList(10, 20));
    queue.add(items.subList(20, 21));
    List<Integer> seen = new ArrayList<Integer>();
    // getIterator visits every sub-queue; the items are sorted before comparing, so only which
    // items appear matters.
    for (Iterator<Integer> it = queue.getIterator(); it.hasNext();) {
      seen.add(it.next());
    }
    Collections.sort(seen);
    assertEquals(items, seen);
  }

  @Test
  public void lastConsumerStoppingGetsEveryRangeLeft() {
    ThreadAwareLowSyncQueue<Integer> queue = new ThreadAwareLowSyncQueue<Integer>(100, "q", 1, 2, null);
    // Every item gets affinity 0 and a range by parity: 2 and 4 fall in range 0, 1 and 3 in range
    // 1.
    queue.setThreadAwareLowSyncQueuePolicy(new ThreadAwareLowSyncQueue.ThreadAwareLowSyncQueuePolicy<Integer>() {
      public int affinity(Integer data, int nbRange) {
        return 0;
      }

      public int range(Integer data, int nbRangePerThread) {
        return data % 2;
      }

      public int maxRange() {
        return 2;
      }

      public void onAdd(Integer data) {
      }
    });
    List<Integer> batch = new ArrayList<Integer>();
    queue.getData(batch, new AtomicBoolean(true));
    queue.add(Arrays.asList(1, 2, 3, 4));
    // A false running flag makes this the last call; as the only consumer, it collects both ranges
    // and leaves the queue empty.
    queue.getData(batch, new AtomicBoolean(false));
    Collections.sort(batch);
    assertEquals(Arrays.asList(1, 2, 3, 4), batch);
    assertEquals(0, queue.getSize());
  }
}
