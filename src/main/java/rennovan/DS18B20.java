/*
 * Wraps one native sensor object, held as a long handle, and forwards every call to a static
 * native method in javaupm_ds18b20JNI along with that handle and the wrapper itself. The public
 * constructors create the native object and take ownership of it. delete frees it at most once and
 * zeroes the handle, and finalize calls delete. The three nested enum-like classes take their
 * numeric values from the native library when the class is initialized. setResolution passes a
 * RESOLUTIONS_T across as that plain int value.
 */
package rennovan;

public class DS18B20 {
  /**
   * Native object address; 0 means no object, and after delete every forwarding method passes 0.
   */
  private long swigCPtr;
  /**
   * Decides whether delete frees the native object or only forgets the handle.
   */
  protected boolean swigCMemOwn;

  /**
   * Wraps an existing handle; cMemoryOwn true makes this wrapper responsible for freeing it.
   */
  protected DS18B20(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to handle 0, so native code sees a null object rather than Java throwing.
   */
  protected static long getCPtr(DS18B20 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete on collection; if delete was already called the handle is 0 and nothing more
   * happens.
   */
  protected void finalize() {
    delete();
  }

  /**
   * The owner flag is cleared before the native free and the handle is zeroed even for non-owners,
   * so a second or concurrent call (synchronized) finds 0 and returns without freeing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        javaupm_ds18b20JNI.delete_DS18B20(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DS18B20(int uart) {
    // Native object is built for the given uart and owned by this wrapper (true).
    this(javaupm_ds18b20JNI.new_DS18B20__SWIG_0(uart), true);
  }

  public DS18B20() {
    // Same ownership as the uart constructor, but built through the no-argument native
    // constructor.
    this(javaupm_ds18b20JNI.new_DS18B20__SWIG_1(), true);
  }

  public void init() {
    javaupm_ds18b20JNI.DS18B20_init(swigCPtr, this);
  }

  public void update(int position) {
    // position goes to native code unchecked; any range rule is enforced there, not here.
    javaupm_ds18b20JNI.DS18B20_update__SWIG_0(swigCPtr, this, position);
  }

  public void update() {
    javaupm_ds18b20JNI.DS18B20_update__SWIG_1(swigCPtr, this);
  }

  public float getTemperature(int position, boolean fahrenheit) {
    return javaupm_ds18b20JNI.DS18B20_getTemperature__SWIG_0(swigCPtr, this, position, fahrenheit);
  }

  public float getTemperature(int position) {
    // Unlike the two-argument form, no unit flag is sent, so the unit is whatever the native
    // one-argument call uses.
    return javaupm_ds18b20JNI.DS18B20_getTemperature__SWIG_1(swigCPtr, this, position);
  }

  public void setResolution(int position, RESOLUTIONS_T resolution) {
    // A null resolution throws NullPointerException here, before any native call.
    javaupm_ds18b20JNI.DS18B20_setResolution(swigCPtr, this, position, resolution.swigValue());
  }

  public void copyScratchPad(int position) {
    javaupm_ds18b20JNI.DS18B20_copyScratchPad(swigCPtr, this, position);
  }

  public void recallEEPROM(int position) {
    javaupm_ds18b20JNI.DS18B20_recallEEPROM(swigCPtr, this, position);
  }

  public int devicesFound() {
    return javaupm_ds18b20JNI.DS18B20_devicesFound(swigCPtr, this);
  }

  public String getId(int position) {
    return javaupm_ds18b20JNI.DS18B20_getId(swigCPtr, this, position);
  }

  /**
   * Read once during class initialization, which also loads the native library through
   * javaupm_ds18b20JNI.
   */
  public final static short DS18B20_FAMILY_CODE = javaupm_ds18b20JNI.DS18B20_DS18B20_FAMILY_CODE_get();

  /**
   * Enum-like class whose constants carry native-supplied ints, looked up again with swigToEnum.
   */
  public final static class CMD_T {
    public final static CMD_T CMD_CONVERT = new CMD_T("CMD_CONVERT", javaupm_ds18b20JNI.DS18B20_CMD_CONVERT_get());
    public final static CMD_T CMD_WRITE_SCRATCHPAD = new CMD_T("CMD_WRITE_SCRATCHPAD", javaupm_ds18b20JNI.DS18B20_CMD_WRITE_SCRATCHPAD_get());
    public final static CMD_T CMD_READ_SCRATCHPAD = new CMD_T("CMD_READ_SCRATCHPAD", javaupm_ds18b20JNI.DS18B20_CMD_READ_SCRATCHPAD_get());
    public final static CMD_T CMD_COPY_SCRATCHPAD = new CMD_T("CMD_COPY_SCRATCHPAD", javaupm_ds18b20JNI.DS18B20_CMD_COPY_SCRATCHPAD_get());
    public final static CMD_T CMD_RECALL_EEPROM = new CMD_T("CMD_RECALL_EEPROM", javaupm_ds18b20JNI.DS18B20_CMD_RECALL_EEPROM_get());
    public final static CMD_T CMD_READ_POWER_SUPPLY = new CMD_T("CMD_READ_POWER_SUPPLY", javaupm_ds18b20JNI.DS18B20_CMD_READ_POWER_SUPPLY_get());

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    /**
     * Fast path treats the value as an array index when the entry there holds that value;
     * otherwise a linear scan. Example: with six entries, a value of 68 fails the bound test (68 ≥
     * 6) and is found only by the scan, or IllegalArgumentException if none matches.
     */
    public static CMD_T swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + CMD_T.class + " with value " + swigValue);
    }

    /**
     * Auto-numbering form; each constant shown uses the explicit int form instead.
     */
    private CMD_T(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private CMD_T(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      // Moves the auto counter past the explicit value so a later auto-numbered constant would
      // follow it.
      swigNext = swigValue+1;
    }

    private CMD_T(String swigName, CMD_T swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    /**
     * Declared after the constants, so textual static-init order guarantees every element is
     * already built and non-null.
     */
    private static CMD_T[] swigValues = { CMD_CONVERT, CMD_WRITE_SCRATCHPAD, CMD_READ_SCRATCHPAD, CMD_COPY_SCRATCHPAD, CMD_RECALL_EEPROM, CMD_READ_POWER_SUPPLY };
    /**
     * Its initializer runs after the constants above, so it is 0 once class init ends whatever
     * they stored.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

  /**
   * Same pattern as CMD_T; if two entries such as mask and shift held equal values, swigToEnum
   * would return the first match.
   */
  public final static class CFG_BITS_T {
    public final static CFG_BITS_T CFG_RESOLUTION_R0 = new CFG_BITS_T("CFG_RESOLUTION_R0", javaupm_ds18b20JNI.DS18B20_CFG_RESOLUTION_R0_get());
    public final static CFG_BITS_T CFG_RESOLUTION_R1 = new CFG_BITS_T("CFG_RESOLUTION_R1", javaupm_ds18b20JNI.DS18B20_CFG_RESOLUTION_R1_get());
    public final static CFG_BITS_T _CFG_RESOLUTION_MASK = new CFG_BITS_T("_CFG_RESOLUTION_MASK", javaupm_ds18b20JNI.DS18B20__CFG_RESOLUTION_MASK_get());
    public final static CFG_BITS_T _CFG_RESOLUTION_SHIFT = new CFG_BITS_T("_CFG_RESOLUTION_SHIFT", javaupm_ds18b20JNI.DS18B20__CFG_RESOLUTION_SHIFT_get());

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    public static CFG_BITS_T swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + CFG_BITS_T.class + " with value " + swigValue);
    }

    private CFG_BITS_T(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private CFG_BITS_T(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private CFG_BITS_T(String swigName, CFG_BITS_T swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static CFG_BITS_T[] swigValues = { CFG_RESOLUTION_R0, CFG_RESOLUTION_R1, _CFG_RESOLUTION_MASK, _CFG_RESOLUTION_SHIFT };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

  /**
   * Values here are what setResolution sends to the native side via swigValue().
   */
  public final static class RESOLUTIONS_T {
    public final static RESOLUTIONS_T RESOLUTION_9BITS = new RESOLUTIONS_T("RESOLUTION_9BITS", javaupm_ds18b20JNI.DS18B20_RESOLUTION_9BITS_get());
    public final static RESOLUTIONS_T RESOLUTION_10BITS = new RESOLUTIONS_T("RESOLUTION_10BITS", javaupm_ds18b20JNI.DS18B20_RESOLUTION_10BITS_get());
    public final static RESOLUTIONS_T RESOLUTION_11BITS = new RESOLUTIONS_T("RESOLUTION_11BITS", javaupm_ds18b20JNI.DS18B20_RESOLUTION_11BITS_get());
    public final static RESOLUTIONS_T RESOLUTION_12BITS = new RESOLUTIONS_T("RESOLUTION_12BITS", javaupm_ds18b20JNI.DS18B20_RESOLUTION_12BITS_get());

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    public static RESOLUTIONS_T swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + RESOLUTIONS_T.class + " with value " + swigValue);
    }

    private RESOLUTIONS_T(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private RESOLUTIONS_T(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private RESOLUTIONS_T(String swigName, RESOLUTIONS_T swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static RESOLUTIONS_T[] swigValues = { RESOLUTION_9BITS, RESOLUTION_10BITS, RESOLUTION_11BITS, RESOLUTION_12BITS };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
