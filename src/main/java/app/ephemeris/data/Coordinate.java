/*
 * Converts decimal degrees to a whole-degree and whole-minute label with a hemisphere word, and
 * stores a latitude/longitude pair.
 */
package app.ephemeris.data;

public class Coordinate {
	double latitude;
  double longitude;

  public Coordinate(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public static String formatLongitude(double lo) {
    return formatDegrees(lo, "East", "West");
  }

  public static String formatCoordinate(double la, double lo) {
    return formatLatitude(la) + ' ' + formatLongitude(lo);
  }

  /**
   * A negative value is mirrored and takes the negative hemisphere word, and minutes are floored,
   * not rounded. For example, -33.51 gives 33 degrees and floor(0.51*60)=30 minutes, so "33*30'
   * South".
   */
  private static String formatDegrees(double deg, String pos, String neg) {
    if (deg < 0d) {
      deg = -deg;
      pos = neg;
    }
    int degLo = (int) Math.floor(deg);
    int min = (int) Math.floor((deg - degLo) * 60d);
    return String.format("%d*%02d' %s", degLo, min, pos);
  }

  public static String formatLatitude(double la) {
    return formatDegrees(la, "North", "South");
  }
}
