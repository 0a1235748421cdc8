package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The resource pool. */
public class ResourcePoolTest {

  @Test
  public void resourcesAreLentResizedAndShutDown() {
    final List<String> removed = new ArrayList<String>();
    ResourcePool<String> pool = new ResourcePool<String>(new IShutdownListener() {
      public void isShutdown() {
        throw new IllegalStateException("shut down");
      }
    }, new ResourcePool.IResourcePoolManager<String>() {
      int created;

      public String create() {
        return "r" + created++;
      }

      public void remove(String resource) {
        removed.add(resource);
      }
    });
    pool.addResource("a");
    pool.setResourceCount(3);
    assertEquals("[a, r0, r1]", pool.getAllResources().toString());
    String first = pool.getAvailableResource();
    assertEquals("a", first);
    assertEquals(2, pool.getAvailableResourceCount());

    // Shrinking removes idle resources now and the lent one when it comes back.
    pool.setResourceCount(0);
    assertEquals("[r0, r1]", removed.toString());
    pool.releaseResource(first);
    assertEquals("[r0, r1, a]", removed.toString());
    assertEquals(0, pool.getTotalResourceCount());

    pool.shutdown();
    assertTrue(pool.isShutdown());
    try {
      pool.addResource("b");
      fail();
    } catch (IllegalStateException expected) {
    }
  }
}
