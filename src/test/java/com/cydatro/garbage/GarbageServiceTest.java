/*
 * Exercises a background service that calls garbage() on registered IExpirable elements once their
 * expiry passes. It also exercises TimeLimitedMap, which registers ITimeLimited values with such a
 * service so that expired entries leave the map and removed entries leave the service. Expiries
 * are absolute System.nanoTime() values made by inMillis. The service runs one worker thread named
 * after its constructor argument, from start to stop. Tests poll in bounded loops of short sleeps
 * instead of waiting a fixed time, and they stop the service in finally so no worker outlives a
 * test.
 */
package com.cydatro.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The garbage service and the time-limited map. */
public class GarbageServiceTest {

  /**
   * Gives a deadline on the same clock as the expiry checks: inMillis(50) is the current nanoTime
   * plus 50,000,000 ns. Only differences between such values are meaningful, because nanoTime has
   * no fixed origin.
   */
  static long inMillis(long millis) {
    return System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
  }

  /**
   * Holds a fixed expiry and does nothing else; when a value is put into a map, the map registers
   * it with the service.
   */
  static class Value implements ITimeLimited {
    final long expiration;

    Value(long expiration) {
      this.expiration = expiration;
    }

    public long getExpirationDateInNanos() {
      return expiration;
    }
  }

  @Test
  public void expiredElementIsGarbagedAndStopEndsTheWorker() throws Exception {
    GarbageService service = new GarbageService("garbage-test");
    final CountDownLatch garbaged = new CountDownLatch(1);
    // The first start returns true, while a start after stop returns false, as asserted further
    // down.
    assertTrue(service.start());
    final long expiration = inMillis(50);
    assertTrue(service.add(new IExpirable() {
      public long getExpirationDateInNanos() {
        return expiration;
      }

      public void garbage() {
        garbaged.countDown();
        // The stop below then comes while the worker is still busy here.
        sleep(100);
      }
    }));
    // Waits up to five seconds; the next check requires that garbage() was not called before the
    // deadline.
    assertTrue(garbaged.await(5, TimeUnit.SECONDS));
    assertTrue(System.nanoTime() >= expiration);
    service.stop();
    assertFalse(service.start());
    // The worker may still be inside the 100 ms sleep in garbage(), so its named thread is polled
    // for up to 100 × 20 ms before it must be gone.
    for (int i = 0; i < 100 && threadAlive("garbage-test"); i++) {
      Thread.sleep(20);
    }
    assertFalse(threadAlive("garbage-test"));
  }

  @Test
  public void mapEntryExpiresOrIsRemovedWithItsServiceElement() throws Exception {
    GarbageService service = new GarbageService("map-test");
    TimeLimitedMap<String, Value> map = new TimeLimitedMap<String, Value>(service);
    try {
      service.start();
      Value kept = new Value(inMillis(60000));
      map.put("short", new Value(inMillis(50)));
      map.put("long", kept);
      // Polls for up to 250 × 20 ms, which is 5 s and far more than the 50 ms this entry lives.
      for (int i = 0; i < 250 && map.containsKey("short"); i++) {
        Thread.sleep(20);
      }
      assertFalse(map.containsKey("short"));

      // Removing a key returns its value and also withdraws the value from the service; removing
      // an unknown key returns null.
      assertEquals(kept, map.remove("long"));
      assertFalse(map.containsKey("long"));
      // The service no longer holds the element: another one with the same expiry is accepted.
      assertTrue(service.add(new TimeLimitedMapTestElement(kept.expiration)));
      assertNull(map.remove("absent"));
    } finally {
      service.stop();
    }
  }

  @Test
  public void replacedValueKeepsItsOwnExpiry() throws Exception {
    GarbageService service = new GarbageService("replace-test");
    TimeLimitedMap<String, Value> map = new TimeLimitedMap<String, Value>(service);
    try {
      service.start();
      Value first = new Value(inMillis(100));
      Value second = new Value(inMillis(700));
      map.put("k", first);
      // put returns the value it replaced; only the new value's 700 ms expiry applies afterwards.
      assertEquals(first, map.put("k", second));
      Thread.sleep(400);
      // At 400 ms the first value's 100 ms deadline has passed, yet the key must still hold the
      // second value.
      assertEquals(second, map.get("k"));
      for (int i = 0; i < 250 && map.containsKey("k"); i++) {
        Thread.sleep(20);
      }
      assertFalse(map.containsKey("k"));
    } finally {
      service.stop();
    }
  }

  @Test
  public void elementsWithTheSameExpiryStayApart() throws Exception {
    GarbageService service = new GarbageService("same-expiry-test");
    AtomicInteger garbaged = new AtomicInteger();
    AtomicInteger removed = new AtomicInteger();
    // Three elements share one deadline; the service must keep them as separate entries instead of
    // collapsing equal expiry times.
    long expiration = inMillis(50);
    try {
      assertTrue(service.add(counting(expiration, garbaged)));
      assertTrue(service.add(counting(expiration, garbaged)));
      IExpirable third = counting(expiration, removed);
      assertTrue(service.add(third));
      // remove returns true for a registered element, and garbage() must never be called on the
      // removed one.
      assertTrue(service.remove(third));
      // Started only after the adds, which shows that elements can be queued before the worker
      // runs.
      service.start();
      for (int i = 0; i < 250 && garbaged.get() < 2; i++) {
        Thread.sleep(20);
      }
      assertEquals(2, garbaged.get());
      assertEquals(0, removed.get());
    } finally {
      service.stop();
    }
  }

  @Test
  public void putAllClearAndIterationKeepTheMapAndServiceInStep() throws Exception {
    GarbageService service = new GarbageService("map-contract-test");
    TimeLimitedMap<String, Value> map = new TimeLimitedMap<String, Value>(service);
    // Two maps share one service, so clearing one must withdraw only that map's own elements.
    TimeLimitedMap<String, Value> other = new TimeLimitedMap<String, Value>(service);
    try {
      service.start();
      map.put("a", new Value(inMillis(60000)));
      map.putAll(Collections.singletonMap("b", new Value(inMillis(100))));
      other.put("c", new Value(inMillis(1000)));
      // The iterator is advanced once before "b" expires, so draining it afterwards spans a
      // removal made by the service; the drain must finish without an exception.
      Iterator<Map.Entry<String, Value>> entries = map.entrySet().iterator();
      entries.next();
      for (int i = 0; i < 250 && map.containsKey("b"); i++) {
        Thread.sleep(20);
      }
      assertFalse(map.containsKey("b"));
      // The service removed "b" while the iterator was open.
      while (entries.hasNext()) {
        entries.next();
      }
      // Clearing one map leaves the other map's entry to expire.
      map.clear();
      assertTrue(other.containsKey("c"));
      for (int i = 0; i < 250 && other.containsKey("c"); i++) {
        Thread.sleep(20);
      }
      assertFalse(other.containsKey("c"));
    } finally {
      service.stop();
    }
  }

  /**
   * Builds an element that counts its garbage() calls; giving separate counters to different
   * elements shows which ones were garbaged.
   */
  static IExpirable counting(final long expiration, final AtomicInteger count) {
    return new IExpirable() {
      public long getExpirationDateInNanos() {
        return expiration;
      }

      public void garbage() {
        count.incrementAndGet();
      }
    };
  }

  /**
   * A Value that is also IExpirable, so it can be added to the service directly with the same
   * expiry as a map value.
   */
  static class TimeLimitedMapTestElement extends Value implements IExpirable {
    TimeLimitedMapTestElement(long expiration) {
      super(expiration);
    }

    public void garbage() {
    }
  }

  /**
   * Sleeps inside garbage() without a checked exception; if interrupted, it restores the interrupt
   * flag instead of losing it.
   */
  static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Finds a thread by name among all live threads; the service names its worker after the
   * constructor argument.
   */
  static boolean threadAlive(String name) {
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (name.equals(t.getName())) return true;
    }
    return false;
  }
}
