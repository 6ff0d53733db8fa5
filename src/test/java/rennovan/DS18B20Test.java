/*
 * Before each test the default UART is opened and the bus searched, and afterwards the native
 * handle is freed; the tests check which devices are found, the readings, and the resolution and
 * EEPROM commands.
 */
package rennovan;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs on the bus that the build puts in DS18B20_UART0: 28A1B2C3D4E5F601 at 21.5625 °C,
 * 10AABBCCDDEEFF00 (another family) and 2800000000000A7E at -10.125 °C. */
public class DS18B20Test {
  private DS18B20 sensors;

  @Before
  public void findSensors() {
    sensors = new DS18B20();
    sensors.init();
  }

  @After
  public void deleteSensors() {
    sensors.delete();
  }

  @Test
  public void initFindsTheDS18B20sOnly() {
    // The family 0x10 device is skipped, leaving two, and 2800000000000A7E comes before
    // 28A1B2C3D4E5F601 in the order found.
    assertEquals(2, sensors.devicesFound());
    assertEquals("2800000000000A7E", sensors.getId(0));
    assertEquals("28A1B2C3D4E5F601", sensors.getId(1));
  }

  @Test
  public void updateReadsEverySensorInCelsiusAndFahrenheit() {
    sensors.update();
    assertEquals(-10.125f, sensors.getTemperature(0), 0);
    // -10.125 × 9/5 + 32 = 13.775.
    assertEquals(13.775f, sensors.getTemperature(0, true), 1e-4);
    assertEquals(21.5625f, sensors.getTemperature(1, false), 0);
  }

  @Test
  public void updateOfOnePosition() {
    sensors.update(1);
    assertEquals(21.5625f, sensors.getTemperature(1), 0);
  }

  @Test
  public void nineBitsRoundTheReadingOfThatSensorOnly() {
    sensors.setResolution(0, DS18B20.RESOLUTIONS_T.RESOLUTION_9BITS);
    sensors.update();
    // At 9 bits readings step by 0.5 °C, so -10.125 reads as -10.5, while sensor 1 keeps 12 bits.
    assertEquals(-10.5f, sensors.getTemperature(0), 0);
    assertEquals(21.5625f, sensors.getTemperature(1), 0);
  }

  @Test
  public void recallEEPROMBringsBackTheCopiedResolution() {
    sensors.setResolution(1, DS18B20.RESOLUTIONS_T.RESOLUTION_9BITS);
    sensors.copyScratchPad(1);
    sensors.setResolution(1, DS18B20.RESOLUTIONS_T.RESOLUTION_12BITS);
    sensors.recallEEPROM(1);
    sensors.update(1);
    // The recall restores the copied 9-bit setting over the 12-bit one, so 21.5625 reads as 21.5.
    assertEquals(21.5f, sensors.getTemperature(1), 0);
  }

  @Test(expected = IllegalArgumentException.class)
  public void aPositionOutOfRangeThrows() {
    // Only positions 0 and 1 exist.
    sensors.getTemperature(2);
  }

  @Test(expected = RuntimeException.class)
  public void aUartWithNoBusThrows() {
    new DS18B20(7);
  }

  @Test
  public void deleteTwiceFreesOnce() {
    // The second delete must pass without an error, so the handle is freed only once.
    sensors.delete();
    sensors.delete();
  }
}
