import rennovan.DS18B20;

/** Finds the DS18B20 sensors on a UART (the first argument, else the default one) and prints
 * each one's id and temperature. */
public class DS18B20Example {
  public static void main(String[] args) {
    DS18B20 sensors = args.length > 0 ? new DS18B20(Integer.parseInt(args[0])) : new DS18B20();
    sensors.init();
    // init() finds the sensors; update() takes the readings that getTemperature returns.
    sensors.update();
    int count = sensors.devicesFound();
    System.out.println("Found " + count + " DS18B20 sensor(s)");
    for (int i = 0; i < count; i++) {
      System.out.printf("%s: %.4f C, %.4f F%n", sensors.getId(i), sensors.getTemperature(i),
          sensors.getTemperature(i, true));
    }
    // Frees the native object, so sensors must not be used after this.
    sensors.delete();
  }
}
