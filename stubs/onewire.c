/* Stand-in for the UART 1-wire adaptor and the sensors wired to it (a device, which these
 * machines lack). DS18B20_UART<n> names the sensors on UART n as entries ROM=CELSIUS; each
 * sensor answers bit by bit as a DS18B20 does, from its ROM, its temperature and its registers. */
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "onewire.h"

enum { IDLE, ROM_COMMAND, SEARCH, MATCH, FUNCTION, WRITE, READ };

typedef struct {
  unsigned char rom[8], pad[5], eeprom[3]; /* pad: temperature LSB, MSB, TH, TL, config */
  double celsius;
  int state, n, value; /* n: the slots of this state so far; value: the bits taken in them */
} sensor;

struct ow_bus {
  int count;
  sensor *sensors;
};

ow_bus *ow_open(int uart) {
  char name[32];
  snprintf(name, sizeof name, "DS18B20_UART%d", uart);
  const char *entries = getenv(name);
  if (!entries) return NULL;
  ow_bus *bus = calloc(1, sizeof *bus);
  char *list = strdup(entries), *rest;
  for (char *entry = strtok_r(list, " \t\n", &rest); entry; entry = strtok_r(NULL, " \t\n", &rest)) {
    sensor s = { .pad = { 0x50, 0x05, 0x4B, 0x46, 0x7F }, .eeprom = { 0x4B, 0x46, 0x7F } };
    unsigned char *r = s.rom;
    if (sscanf(entry, "%2hhx%2hhx%2hhx%2hhx%2hhx%2hhx%2hhx%2hhx=%lf",
               r, r + 1, r + 2, r + 3, r + 4, r + 5, r + 6, r + 7, &s.celsius) != 9) continue;
    bus->sensors = realloc(bus->sensors, (bus->count + 1) * sizeof s);
    bus->sensors[bus->count++] = s;
  }
  free(list);
  return bus;
}

void ow_close(ow_bus *bus) {
  free(bus->sensors);
  free(bus);
}

static void start(sensor *s, int state) {
  s->state = state;
  s->n = s->value = 0;
}

int ow_reset(ow_bus *bus) {
  for (int i = 0; i < bus->count; i++) start(&bus->sensors[i], ROM_COMMAND);
  return bus->count > 0;
}

static int rom_bit(sensor *s, int k) { return s->rom[k / 8] >> k % 8 & 1; }

/* What the sensor puts on the line in this slot: 0 pulls it low, 1 leaves it. */
static int drive(sensor *s) {
  if (s->state == SEARCH) return s->n % 3 == 2 || (rom_bit(s, s->n / 3) ^ s->n % 3);
  if (s->state == READ) return s->n >= 40 || (s->pad[s->n / 8] >> s->n % 8 & 1);
  return 1;
}

static void run(sensor *s, int command) {
  int resolution = s->pad[4] >> 5 & 3, raw;
  switch (command) {
  case 0x44:
    raw = (int)floor(s->celsius * 16) & ~((1 << (3 - resolution)) - 1);
    s->pad[0] = raw & 0xFF;
    s->pad[1] = raw >> 8 & 0xFF;
    break;
  case 0x48: memcpy(s->eeprom, s->pad + 2, 3); break;
  case 0xB8: memcpy(s->pad + 2, s->eeprom, 3); break;
  case 0xBE: start(s, READ); return;
  case 0x4E: start(s, WRITE); return;
  }
  start(s, IDLE);
}

/* The sensor samples the line at the end of the slot. */
static void take(sensor *s, int line) {
  switch (s->state) {
  case ROM_COMMAND:
    s->value |= line << s->n;
    if (++s->n == 8)
      start(s, s->value == 0xF0 ? SEARCH : s->value == 0x55 ? MATCH : s->value == 0xCC ? FUNCTION : IDLE);
    break;
  case SEARCH:
    if (s->n % 3 == 2 && line != rom_bit(s, s->n / 3)) start(s, IDLE);
    else if (++s->n == 192) start(s, FUNCTION);
    break;
  case MATCH:
    if (line != rom_bit(s, s->n)) start(s, IDLE);
    else if (++s->n == 64) start(s, FUNCTION);
    break;
  case FUNCTION:
    s->value |= line << s->n;
    if (++s->n == 8) run(s, s->value);
    break;
  case WRITE:
    s->value |= line << s->n;
    if (++s->n < 24) break;
    s->pad[2] = s->value & 0xFF;
    s->pad[3] = s->value >> 8 & 0xFF;
    s->pad[4] = (s->value >> 16 & 0x60) | 0x1F; /* only the resolution bits can be written */
    start(s, IDLE);
    break;
  case READ:
    s->n++;
    break;
  }
}

int ow_bit(ow_bus *bus, int bit) {
  int line = bit;
  for (int i = 0; i < bus->count; i++) line &= drive(&bus->sensors[i]);
  for (int i = 0; i < bus->count; i++) take(&bus->sensors[i], line);
  return line;
}
