/*
 * Checks the native char array's storage, reads, string conversion and wrapping of a string.
 */
package rennovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CharArrayTest {
  @Test
  public void storesLowBytesAndCastsUpToTheFirstNul() {
    charArray chars = new charArray(4);
    chars.setitem(0, 'o');
    chars.setitem(1, '\u016b');
    chars.setitem(3, 'x');
    // Only the low byte of 0x016B is kept, 0x6B, which reads back as 'k'.
    assertEquals('k', chars.getitem(1));
    // Index 2 is never set, so the string stops before the 'x'.
    assertEquals("ok", chars.cast());
    chars.delete();
  }

  @Test
  public void frompointerCopiesAStringAndGivesNullForNull() {
    assertEquals("28A1", charArray.frompointer("28A1").cast());
    assertNull(charArray.frompointer(null));
  }
}
