/* Stand-in for the UART 1-wire adaptor and the sensors wired to it (a device, which these
 * machines lack): the four calls that the DS18B20 driver makes of the adaptor. */
#ifndef ONEWIRE_H
#define ONEWIRE_H

typedef struct ow_bus ow_bus;

/* The bus on UART uart, with the sensors named in DS18B20_UART<uart>; NULL when that is unset. */
ow_bus *ow_open(int uart);
void ow_close(ow_bus *bus);
/* A reset pulse; 1 when some device answered with a presence pulse. */
int ow_reset(ow_bus *bus);
/* One time slot: the master sends bit (a 1 also reads); gives what the line carried. */
int ow_bit(ow_bus *bus, int bit);

#endif
