/*
 * Checks the TextUtil string helpers on small inputs whose expected results can be traced by hand:
 * cutting to a maximum length, cutting at a separator, splitting at a fixed length or at
 * separators, indenting, and rewriting tabs and line ends.
 */
package com.cydatro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Text helpers. */
public class TextUtilTest {

  static final char[] SPACE = {' '};

  @Test
  public void cutKeepsTheLengthWithTheSuffix() {
    // The suffix counts toward the limit: two kept characters plus three dots give five.
    assertEquals("ab...", TextUtil.cut("abcdefgh", 5, "..."));
    assertEquals("abc", TextUtil.cut("abc", 5, "..."));
    assertEquals("abcde", TextUtil.cut("abcdefgh", 5));
    try {
      // A limit of 2 cannot hold the three-character suffix, so cut throws.
      TextUtil.cut("a", 2, "...");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void substringEndsBeforeTheSeparatorWithinMaxLength() {
    // Within eight characters the last space is at index 5, giving hello. At limit 5 that space
    // falls just past the cut, so the result is still hello. At limit 4 there is no space, so the
    // text is cut hard.
    assertEquals("hello", TextUtil.substring("hello world", 8, SPACE));
    assertEquals("hello", TextUtil.substring("hello world", 5, SPACE));
    assertEquals("hell", TextUtil.substring("hello world", 4, SPACE));
    assertEquals("hello world", TextUtil.substring("hello world", 20, SPACE));
  }

  @Test
  public void splitAtFixedLengthOrAtSeparators() {
    assertArrayEquals(new String[] {"abc", "def", "g"}, TextUtil.split("abcdefg", 3));
    assertArrayEquals(new String[] {"abcde", "fg hi"}, TextUtil.split("abcde fg hi", 5, ' '));
    assertArrayEquals(new String[] {"aa bb", "cc"}, TextUtil.split("aa bb cc", 5, ' '));
    // Adding " cc" to "a bb" would make seven characters, so the line breaks there, and the
    // separator at each break is dropped.
    assertArrayEquals(new String[] {"a bb", "cc dd", "e"}, TextUtil.split("a bb cc dd e", 5, ' '));
    // A word longer than maxLength runs on to the next separator.
    assertArrayEquals(new String[] {"abcdefg", "h"}, TextUtil.split("abcdefg h", 3, ' '));
  }

  @Test
  public void indentAndConsolidate() {
    assertEquals("\ta\n\tb\n", TextUtil.indent("a\nb\n", "\t"));
    // Each tab becomes the four-space string and each \n becomes \r\n.
    assertEquals("a    b\r\n", TextUtil.consolidate("a\tb\n", "    ", "\r\n"));
  }
}
