/*
 * Checks that SetLocker hands out one Lock per set of elements, and that two such locks conflict
 * only when their sets share an element. The lock helper turns its varargs into a HashSet before
 * asking for the lock.
 */
package com.cydatro.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.locks.Lock;

import org.junit.Test;

/** Set locks. */
public class SetLockerTest {

  static <E> Lock lock(SetLocker<E> locker, E... elements) {
    return locker.getLock(new HashSet<E>(Arrays.asList(elements)));
  }

  @Test
  public void overlappingSetsExcludeEachOther() throws Exception {
    final SetLocker<String> locker = new SetLocker<String>();
    Lock ab = lock(locker, "a", "b");
    ab.lock();
    final Lock bc = lock(locker, "b", "c");
    // {b,c} shares b with the held {a,b}, so tryLock fails at once, while {c,d} shares nothing and
    // is granted.
    assertFalse(bc.tryLock());
    Lock cd = lock(locker, "c", "d");
    assertTrue(cd.tryLock());
    cd.unlock();

    Thread waiter = new Thread() {
      public void run() {
        bc.lock();
        bc.unlock();
      }
    };
    waiter.start();
    waiter.join(200);
    assertTrue(waiter.isAlive());
    // An interrupt does not hand the waiter {b,c} while {a,b} holds b.
    waiter.interrupt();
    waiter.join(200);
    assertTrue(waiter.isAlive());
    // Releasing {a,b} frees b, so the waiter takes {b,c}, releases it and ends, which leaves {b,c}
    // free for the test thread.
    ab.unlock();
    waiter.join(5000);
    assertFalse(waiter.isAlive());
    assertTrue(bc.tryLock());
  }
}
