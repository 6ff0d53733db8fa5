/*
 * Holds the default uart, fetched from native code when the interface is initialized.
 */
package rennovan;

public interface javaupm_ds18b20Constants {
  public final static int DS18B20_DEFAULT_UART = javaupm_ds18b20JNI.DS18B20_DEFAULT_UART_get();
}
