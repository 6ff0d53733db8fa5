/*
 * Declares every static native entry point the wrappers call, and loads the native library in a
 * static block before any of them can be bound. Constant getters feed the wrapper static fields,
 * new_ methods return handles, and delete_ methods free them. Instance operations take the handle
 * plus the wrapper object.
 */
package rennovan;

public class javaupm_ds18b20JNI {
  static {
    try {
      // The name is mapped to the platform file name, for example libjavaupm_ds18b20.so on Linux,
      // and looked up on java.library.path.
      System.loadLibrary("javaupm_ds18b20");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load. \n" + e);
      // Ends the whole JVM with status 1 instead of rethrowing, so no caller ever sees the link
      // error.
      System.exit(1);
    }
  }

  /**
   * Each _get method returns one native constant, read into a static final field of a wrapper.
   */
  public final static native int DS18B20_DEFAULT_UART_get();
  public final static native short DS18B20_DS18B20_FAMILY_CODE_get();
  public final static native int DS18B20_CMD_CONVERT_get();
  public final static native int DS18B20_CMD_WRITE_SCRATCHPAD_get();
  public final static native int DS18B20_CMD_READ_SCRATCHPAD_get();
  public final static native int DS18B20_CMD_COPY_SCRATCHPAD_get();
  public final static native int DS18B20_CMD_RECALL_EEPROM_get();
  public final static native int DS18B20_CMD_READ_POWER_SUPPLY_get();
  public final static native int DS18B20_CFG_RESOLUTION_R0_get();
  public final static native int DS18B20_CFG_RESOLUTION_R1_get();
  public final static native int DS18B20__CFG_RESOLUTION_MASK_get();
  public final static native int DS18B20__CFG_RESOLUTION_SHIFT_get();
  public final static native int DS18B20_RESOLUTION_9BITS_get();
  public final static native int DS18B20_RESOLUTION_10BITS_get();
  public final static native int DS18B20_RESOLUTION_11BITS_get();
  public final static native int DS18B20_RESOLUTION_12BITS_get();
  /**
   * The returned long is the handle that DS18B20 stores, and 0 means no object.
   */
  public final static native long new_DS18B20__SWIG_0(int jarg1);
  public final static native long new_DS18B20__SWIG_1();
  public final static native void delete_DS18B20(long jarg1);
  /**
   * Each instance call takes the raw handle first and the owning wrapper second.
   */
  public final static native void DS18B20_init(long jarg1, DS18B20 jarg1_);
  public final static native void DS18B20_update__SWIG_0(long jarg1, DS18B20 jarg1_, int jarg2);
  public final static native void DS18B20_update__SWIG_1(long jarg1, DS18B20 jarg1_);
  public final static native float DS18B20_getTemperature__SWIG_0(long jarg1, DS18B20 jarg1_, int jarg2, boolean jarg3);
  public final static native float DS18B20_getTemperature__SWIG_1(long jarg1, DS18B20 jarg1_, int jarg2);
  public final static native void DS18B20_setResolution(long jarg1, DS18B20 jarg1_, int jarg2, int jarg3);
  public final static native void DS18B20_copyScratchPad(long jarg1, DS18B20 jarg1_, int jarg2);
  public final static native void DS18B20_recallEEPROM(long jarg1, DS18B20 jarg1_, int jarg2);
  public final static native int DS18B20_devicesFound(long jarg1, DS18B20 jarg1_);
  public final static native String DS18B20_getId(long jarg1, DS18B20 jarg1_, int jarg2);
  public final static native long new_charArray(int jarg1);
  public final static native void delete_charArray(long jarg1);
  public final static native char charArray_getitem(long jarg1, charArray jarg1_, int jarg2);
  public final static native void charArray_setitem(long jarg1, charArray jarg1_, int jarg2, char jarg3);
  public final static native String charArray_cast(long jarg1, charArray jarg1_);
  /**
   * The wrapper turns a 0 result into null rather than a charArray.
   */
  public final static native long charArray_frompointer(String jarg1);
}
