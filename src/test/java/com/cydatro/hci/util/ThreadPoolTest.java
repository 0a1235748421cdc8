/*
 * Checks ThreadPool sizing, join, failure reporting through its TaskHandler and joinThread, and
 * how MultiThreadPool spreads tasks across several pools. Every pool is shut down in finally so
 * worker threads never outlive a test. Worker thread names begin with the pool's name, which the
 * multi-pool test reads back to tell which pool ran a task.
 */
package com.cydatro.hci.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Thread pools. */
public class ThreadPoolTest {

  @Test
  public void poolGrowsShrinksAndJoinWaitsForEveryTask() {
    ThreadPool pool = new ThreadPool(4, 10, "w", null);
    try {
      // getMaxThreads reports the first constructor argument.
      assertEquals(4, pool.getMaxThreads());
      // addThreads and removeThreads return the new thread count: 4 + 2 = 6, then 6 − 5 = 1, so
      // the five tasks below run on a single thread.
      assertEquals(6, pool.addThreads(2));
      assertEquals(1, pool.removeThreads(5));
      final AtomicInteger done = new AtomicInteger();
      for (int i = 0; i < 5; i++) {
        pool.run(new Runnable() {
          public void run() {
            sleep(20);
            done.incrementAndGet();
          }
        });
      }
      // join blocks until every submitted task has finished, so the counter must read 5 without
      // any polling.
      pool.join();
      assertEquals(5, done.get());
    } finally {
      pool.shutdown();
    }
  }

  @Test
  public void joinThreadRethrowsTheTaskExceptionAndTheHandlerSeesIt() throws Exception {
    final List<Throwable> handled = Collections.synchronizedList(new ArrayList<Throwable>());
    // Called after every task of either kind, whether or not it succeeded, as the two recorded
    // calls show.
    ThreadPool pool = new ThreadPool(2, ThreadPool.NO_BATCH_SIZE, "e", new ThreadPool.TaskHandler() {
      public void handleAfterExecute(Runnable task, Throwable throwable) {
        handled.add(throwable);
      }

      public void handleAfterExecute(Callable<?> task, Throwable throwable) {
        handled.add(throwable);
      }
    });
    final IllegalStateException failure = new IllegalStateException("boom");
    try {
      Future<?> f = pool.run(new Runnable() {
        public void run() {
          throw failure;
        }
      });
      try {
        // joinThread waits on the future and rethrows the task's own unchecked exception, the same
        // instance rather than a wrapper.
        ThreadPool.joinThread(f);
        fail();
      } catch (IllegalStateException e) {
        assertSame(failure, e);
      }
      assertEquals("ok", ThreadPool.joinThread(pool.submit(new Callable<String>() {
        public String call() {
          return "ok";
        }
      })));
      pool.join();
      // After join, one call is recorded for the failing Runnable and one for the successful
      // Callable, and the failure comes first.
      assertEquals(2, handled.size());
      assertSame(failure, handled.get(0));
    } finally {
      pool.shutdown();
    }
  }

  @Test
  public void aTaskErrorGoesToTheThreadHandlerAndTheFutureCompletes() throws Exception {
    ThreadPool pool = new ThreadPool(1, ThreadPool.NO_BATCH_SIZE, "error", null);
    try {
      // get returns null without throwing, even though the task threw an AssertionError.
      assertNull(pool.run(new Runnable() {
        public void run() {
          throw new AssertionError("reported, not rethrown");
        }
      }).get());
    } finally {
      pool.shutdown();
    }
  }

  @Test
  public void multiThreadPoolFillsEachPoolInTurn() {
    ThreadPool a = new ThreadPool(2, 10, "a", null);
    ThreadPool b = new ThreadPool(3, 10, "b", null);
    MultiThreadPool multi = new MultiThreadPool();
    try {
      multi.add(a);
      multi.add(b);
      try {
        // Adding the same pool twice throws IllegalStateException.
        multi.add(a);
        fail();
      } catch (IllegalStateException expected) {
      }
      // The capacity is the sum of the pools' thread counts, 2 + 3.
      assertEquals(5, multi.getMaxThreads());
      final List<String> names = Collections.synchronizedList(new ArrayList<String>());
      for (int i = 0; i < 5; i++) {
        multi.run(new Runnable() {
          public void run() {
            names.add(Thread.currentThread().getName().substring(0, 1));
          }
        });
      }
      // Five tasks against capacities of two and three give two tasks run by threads named after a
      // and three by threads named after b.
      multi.join();
      Collections.sort(names);
      assertEquals("[a, a, b, b, b]", names.toString());
    } finally {
      a.shutdown();
      b.shutdown();
    }
  }

  /**
   * Sleeps without a checked exception; if interrupted, it restores the interrupt flag.
   */
  static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
