/*
 * Checks that Sha1.hash returns each digest as five 32-bit ints, in order, for three inputs.
 */
package com.cydatro.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** SHA-1. */
public class Sha1Test {

  @Test
  public void hashGivesTheFips180Digests() {
    assertArrayEquals(new int[] {0xa9993e36, 0x4706816a, 0xba3e2571, 0x7850c26c, 0x9cd0d89d}, Sha1.hash("abc"));
    // The empty input still yields a full digest, made from padding alone.
    assertArrayEquals(new int[] {0xda39a3ee, 0x5e6b4b0d, 0x3255bfef, 0x95601890, 0xafd80709}, Sha1.hash(""));
    // Two blocks of padding.
    assertArrayEquals(new int[] {0x84983e44, 0x1c3bd26e, 0xbaae4aa1, 0xf95129e5, 0xe54670f1},
        Sha1.hash("abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq"));
  }
}
