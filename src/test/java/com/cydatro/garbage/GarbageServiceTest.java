package com.cydatro.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The garbage service (job G1) and the time-limited map (job G2). */
public class GarbageServiceTest {

  static long inMillis(long millis) {
    return System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
  }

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
    assertTrue(garbaged.await(5, TimeUnit.SECONDS));
    assertTrue(System.nanoTime() >= expiration);
    service.stop();
    assertFalse(service.start());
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
      for (int i = 0; i < 250 && map.containsKey("short"); i++) {
        Thread.sleep(20);
      }
      assertFalse(map.containsKey("short"));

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
      assertEquals(first, map.put("k", second));
      Thread.sleep(400);
      assertEquals(second, map.get("k"));
      for (int i = 0; i < 250 && map.containsKey("k"); i++) {
        Thread.sleep(20);
      }
      assertFalse(map.containsKey("k"));
    } finally {
      service.stop();
    }
  }

  static class TimeLimitedMapTestElement extends Value implements IExpirable {
    TimeLimitedMapTestElement(long expiration) {
      super(expiration);
    }

    public void garbage() {
    }
  }

  static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  static boolean threadAlive(String name) {
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (name.equals(t.getName())) return true;
    }
    return false;
  }
}
