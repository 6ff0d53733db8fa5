/*
 * Checks that constants and enum values seen from Java match the native library, and how looking
 * up an enum by its raw value behaves.
 */
package rennovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ConstantsTest {
  @Test
  public void valuesComeFromTheNativeLibrary() {
    assertEquals(0, javaupm_ds18b20.DS18B20_DEFAULT_UART);
    assertEquals(0x28, DS18B20.DS18B20_FAMILY_CODE);
    assertEquals(0xBE, DS18B20.CMD_T.CMD_READ_SCRATCHPAD.swigValue());
    assertEquals(0x60, DS18B20.CFG_BITS_T._CFG_RESOLUTION_MASK.swigValue());
    assertEquals(3, DS18B20.RESOLUTIONS_T.RESOLUTION_12BITS.swigValue());
  }

  @Test
  public void swigToEnumFindsByIndexOrByScan() {
    // The first lookup covers a value equal to its position in the list, and the second one is
    // found by searching the values.
    assertSame(DS18B20.RESOLUTIONS_T.RESOLUTION_11BITS, DS18B20.RESOLUTIONS_T.swigToEnum(2));
    assertSame(DS18B20.CMD_T.CMD_COPY_SCRATCHPAD, DS18B20.CMD_T.swigToEnum(0x48));
  }

  @Test(expected = IllegalArgumentException.class)
  public void swigToEnumRejectsAnUnknownValue() {
    // No configuration bit has the value 3, so the lookup throws.
    DS18B20.CFG_BITS_T.swigToEnum(3);
  }
}
