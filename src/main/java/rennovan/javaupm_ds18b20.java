/*
 * Empty class that exposes the shared constants through the interface it implements.
 */
package rennovan;

public class javaupm_ds18b20 implements javaupm_ds18b20Constants {
}
