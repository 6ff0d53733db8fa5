/* Native side of the rennovan DS18B20 binding: the constants, the charArray buffers and the
 * DS18B20 driver behind javaupm_ds18b20JNI. */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include "rennovan_javaupm_ds18b20JNI.h"

#define JNI(type, name) JNIEXPORT type JNICALL Java_rennovan_javaupm_1ds18b20JNI_##name

/* Data sheet values, used by the getters below and by the driver. */
enum { DS18B20_DEFAULT_UART = 0, DS18B20_FAMILY_CODE = 0x28 };
typedef enum {
  CMD_CONVERT = 0x44, CMD_WRITE_SCRATCHPAD = 0x4E, CMD_READ_SCRATCHPAD = 0xBE,
  CMD_COPY_SCRATCHPAD = 0x48, CMD_RECALL_EEPROM = 0xB8, CMD_READ_POWER_SUPPLY = 0xB4
} CMD_T;
typedef enum {
  CFG_RESOLUTION_R0 = 0x20, CFG_RESOLUTION_R1 = 0x40,
  _CFG_RESOLUTION_MASK = 0x60, _CFG_RESOLUTION_SHIFT = 5
} CFG_BITS_T;
typedef enum {
  RESOLUTION_9BITS = 0, RESOLUTION_10BITS = 1, RESOLUTION_11BITS = 2, RESOLUTION_12BITS = 3
} RESOLUTIONS_T;

#define GET(type, name, value) JNI(type, name)(JNIEnv *env, jclass cls) { return value; }
GET(jint, DS18B20_1DEFAULT_1UART_1get, DS18B20_DEFAULT_UART)
GET(jshort, DS18B20_1DS18B20_1FAMILY_1CODE_1get, DS18B20_FAMILY_CODE)
GET(jint, DS18B20_1CMD_1CONVERT_1get, CMD_CONVERT)
GET(jint, DS18B20_1CMD_1WRITE_1SCRATCHPAD_1get, CMD_WRITE_SCRATCHPAD)
GET(jint, DS18B20_1CMD_1READ_1SCRATCHPAD_1get, CMD_READ_SCRATCHPAD)
GET(jint, DS18B20_1CMD_1COPY_1SCRATCHPAD_1get, CMD_COPY_SCRATCHPAD)
GET(jint, DS18B20_1CMD_1RECALL_1EEPROM_1get, CMD_RECALL_EEPROM)
GET(jint, DS18B20_1CMD_1READ_1POWER_1SUPPLY_1get, CMD_READ_POWER_SUPPLY)
GET(jint, DS18B20_1CFG_1RESOLUTION_1R0_1get, CFG_RESOLUTION_R0)
GET(jint, DS18B20_1CFG_1RESOLUTION_1R1_1get, CFG_RESOLUTION_R1)
GET(jint, DS18B20_1_1CFG_1RESOLUTION_1MASK_1get, _CFG_RESOLUTION_MASK)
GET(jint, DS18B20_1_1CFG_1RESOLUTION_1SHIFT_1get, _CFG_RESOLUTION_SHIFT)
GET(jint, DS18B20_1RESOLUTION_19BITS_1get, RESOLUTION_9BITS)
GET(jint, DS18B20_1RESOLUTION_110BITS_1get, RESOLUTION_10BITS)
GET(jint, DS18B20_1RESOLUTION_111BITS_1get, RESOLUTION_11BITS)
GET(jint, DS18B20_1RESOLUTION_112BITS_1get, RESOLUTION_12BITS)

/* charArray: a plain char buffer; the Java wrapper holds its address. */
JNI(jlong, new_1charArray)(JNIEnv *env, jclass cls, jint n) {
  return (jlong)(intptr_t)calloc(n, 1);
}

JNI(void, delete_1charArray)(JNIEnv *env, jclass cls, jlong p) {
  free((char *)(intptr_t)p);
}

JNI(jchar, charArray_1getitem)(JNIEnv *env, jclass cls, jlong p, jobject self, jint i) {
  return (unsigned char)((char *)(intptr_t)p)[i];
}

JNI(void, charArray_1setitem)(JNIEnv *env, jclass cls, jlong p, jobject self, jint i, jchar c) {
  ((char *)(intptr_t)p)[i] = (char)c;
}

JNI(jstring, charArray_1cast)(JNIEnv *env, jclass cls, jlong p, jobject self) {
  return (*env)->NewStringUTF(env, (char *)(intptr_t)p);
}

JNI(jlong, charArray_1frompointer)(JNIEnv *env, jclass cls, jstring s) {
  if (!s) return 0;
  const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
  char *copy = strdup(chars);
  (*env)->ReleaseStringUTFChars(env, s, chars);
  return (jlong)(intptr_t)copy;
}
