/*
 * Wraps a native char buffer by handle. The public constructor allocates nelements and owns the
 * buffer, while getitem, setitem and cast forward to native code. frompointer wraps a native
 * pointer built from a String without ownership and returns null for a 0 handle. delete frees only
 * buffers this wrapper owns.
 */
package rennovan;

public class charArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected charArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(charArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        javaupm_ds18b20JNI.delete_charArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public charArray(int nelements) {
    this(javaupm_ds18b20JNI.new_charArray(nelements), true);
  }

  public char getitem(int index) {
    return javaupm_ds18b20JNI.charArray_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, char value) {
    javaupm_ds18b20JNI.charArray_setitem(swigCPtr, this, index, value);
  }

  public String cast() {
    return javaupm_ds18b20JNI.charArray_cast(swigCPtr, this);
  }

  public static charArray frompointer(String t) {
    long cPtr = javaupm_ds18b20JNI.charArray_frompointer(t);
    // Non-owning, so delete on this wrapper only clears the handle and never frees the memory.
    return (cPtr == 0) ? null : new charArray(cPtr, false);
  }

}
