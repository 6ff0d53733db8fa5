/* Native side of the rennovan DS18B20 binding: the constants, the charArray buffers and the
 * DS18B20 driver behind javaupm_ds18b20JNI. */
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "onewire.h"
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

/* The DS18B20 driver: the sensors found on one 1-wire bus and their last temperatures. */
enum { ROM_SEARCH = 0xF0, ROM_MATCH = 0x55, ROM_SKIP = 0xCC };

typedef struct {
  unsigned char rom[8];
  float celsius;
} device;

typedef struct {
  ow_bus *bus;
  int count;
  device *devices;
} ds18b20;

static void send(ow_bus *bus, int byte) {
  for (int i = 0; i < 8; i++) ow_bit(bus, byte >> i & 1);
}

static int receive(ow_bus *bus) {
  int byte = 0;
  for (int i = 0; i < 8; i++) byte |= ow_bit(bus, 1) << i;
  return byte;
}

/* Read slots until the device reports the command done. */
static void wait_done(ow_bus *bus) {
  while (!ow_bit(bus, 1)) {}
}

/* Match ROM for the device at position i, then the function command. */
static void command(ds18b20 *d, int i, int cmd) {
  ow_reset(d->bus);
  send(d->bus, ROM_MATCH);
  for (int k = 0; k < 8; k++) send(d->bus, d->devices[i].rom[k]);
  send(d->bus, cmd);
}

static void read_temperature(ds18b20 *d, int i) {
  command(d, i, CMD_READ_SCRATCHPAD);
  int lsb = receive(d->bus), msb = receive(d->bus);
  d->devices[i].celsius = (int16_t)(msb << 8 | lsb) / 16.0f;
}

static void throw(JNIEnv *env, const char *cls, const char *format, int n) {
  char message[64];
  snprintf(message, sizeof message, format, n);
  (*env)->ThrowNew(env, (*env)->FindClass(env, cls), message);
}

/* The driver, or NULL with an IllegalArgumentException pending when i is no device's position. */
static ds18b20 *at(JNIEnv *env, jlong p, jint i) {
  ds18b20 *d = (ds18b20 *)(intptr_t)p;
  if (i >= 0 && i < d->count) return d;
  throw(env, "java/lang/IllegalArgumentException", "no DS18B20 at position %d", i);
  return NULL;
}

static jlong open_bus(JNIEnv *env, int uart) {
  ow_bus *bus = ow_open(uart);
  if (!bus) {
    throw(env, "java/lang/RuntimeException", "UART %d cannot be opened", uart);
    return 0;
  }
  ds18b20 *d = calloc(1, sizeof *d);
  d->bus = bus;
  return (jlong)(intptr_t)d;
}

JNI(jlong, new_1DS18B20_1_1SWIG_10)(JNIEnv *env, jclass cls, jint uart) {
  return open_bus(env, uart);
}

JNI(jlong, new_1DS18B20_1_1SWIG_11)(JNIEnv *env, jclass cls) {
  return open_bus(env, DS18B20_DEFAULT_UART);
}

JNI(void, delete_1DS18B20)(JNIEnv *env, jclass cls, jlong p) {
  ds18b20 *d = (ds18b20 *)(intptr_t)p;
  ow_close(d->bus);
  free(d->devices);
  free(d);
}

/* Search ROM: each pass takes 1 at the last discrepancy where the pass before took 0. */
JNI(void, DS18B20_1init)(JNIEnv *env, jclass cls, jlong p, jobject self) {
  ds18b20 *d = (ds18b20 *)(intptr_t)p;
  unsigned char rom[8] = { 0 };
  int last = -1;
  d->count = 0;
  do {
    if (!ow_reset(d->bus)) return;
    int zero = -1;
    send(d->bus, ROM_SEARCH);
    for (int k = 0; k < 64; k++) {
      int bit = ow_bit(d->bus, 1), complement = ow_bit(d->bus, 1), mask = 1 << k % 8;
      if (bit && complement) return;
      if (bit == complement) {
        bit = k < last ? (rom[k / 8] & mask) != 0 : k == last;
        if (!bit) zero = k;
      }
      rom[k / 8] = bit ? rom[k / 8] | mask : rom[k / 8] & ~mask;
      ow_bit(d->bus, bit);
    }
    if (rom[0] == DS18B20_FAMILY_CODE) {
      d->devices = realloc(d->devices, (d->count + 1) * sizeof *d->devices);
      memcpy(d->devices[d->count].rom, rom, 8);
      d->devices[d->count++].celsius = 0;
    }
    last = zero;
  } while (last >= 0);
}

/* Match ROM i, the command, then the wait; gives the driver, or NULL as at() does. */
static ds18b20 *run(JNIEnv *env, jlong p, jint i, int cmd) {
  ds18b20 *d = at(env, p, i);
  if (!d) return NULL;
  command(d, i, cmd);
  wait_done(d->bus);
  return d;
}

JNI(void, DS18B20_1update_1_1SWIG_10)(JNIEnv *env, jclass cls, jlong p, jobject self, jint i) {
  ds18b20 *d = run(env, p, i, CMD_CONVERT);
  if (d) read_temperature(d, i);
}

JNI(void, DS18B20_1update_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong p, jobject self) {
  ds18b20 *d = (ds18b20 *)(intptr_t)p;
  ow_reset(d->bus);
  send(d->bus, ROM_SKIP);
  send(d->bus, CMD_CONVERT);
  wait_done(d->bus);
  for (int i = 0; i < d->count; i++) read_temperature(d, i);
}

static jfloat temperature(JNIEnv *env, jlong p, jint i, jboolean fahrenheit) {
  ds18b20 *d = at(env, p, i);
  if (!d) return 0;
  float celsius = d->devices[i].celsius;
  return fahrenheit ? celsius * 9 / 5 + 32 : celsius;
}

JNI(jfloat, DS18B20_1getTemperature_1_1SWIG_10)(JNIEnv *env, jclass cls, jlong p, jobject self, jint i, jboolean f) {
  return temperature(env, p, i, f);
}

JNI(jfloat, DS18B20_1getTemperature_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong p, jobject self, jint i) {
  return temperature(env, p, i, JNI_FALSE);
}

JNI(void, DS18B20_1setResolution)(JNIEnv *env, jclass cls, jlong p, jobject self, jint i, jint resolution) {
  ds18b20 *d = at(env, p, i);
  if (!d) return;
  command(d, i, CMD_READ_SCRATCHPAD);
  receive(d->bus);
  receive(d->bus);
  int th = receive(d->bus), tl = receive(d->bus), config = receive(d->bus);
  command(d, i, CMD_WRITE_SCRATCHPAD);
  send(d->bus, th);
  send(d->bus, tl);
  send(d->bus, (config & ~_CFG_RESOLUTION_MASK) | (resolution << _CFG_RESOLUTION_SHIFT & _CFG_RESOLUTION_MASK));
}

JNI(void, DS18B20_1copyScratchPad)(JNIEnv *env, jclass cls, jlong p, jobject self, jint i) {
  run(env, p, i, CMD_COPY_SCRATCHPAD);
}

JNI(void, DS18B20_1recallEEPROM)(JNIEnv *env, jclass cls, jlong p, jobject self, jint i) {
  run(env, p, i, CMD_RECALL_EEPROM);
}

JNI(jint, DS18B20_1devicesFound)(JNIEnv *env, jclass cls, jlong p, jobject self) {
  return ((ds18b20 *)(intptr_t)p)->count;
}

JNI(jstring, DS18B20_1getId)(JNIEnv *env, jclass cls, jlong p, jobject self, jint i) {
  ds18b20 *d = at(env, p, i);
  if (!d) return NULL;
  char id[17];
  for (int k = 0; k < 8; k++) sprintf(id + 2 * k, "%02X", d->devices[i].rom[k]);
  return (*env)->NewStringUTF(env, id);
}
