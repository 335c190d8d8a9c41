/*
 * Pairs a place with its distance and score. The score orders entries in PlaceDistanceList, and
 * the distance is shown by toString.
 */
package app.ephemeris.data;

public class PlaceDistance {
  private Place place;
  private double distance;
  private double score;
  
  public PlaceDistance(Place place, double distance, double rank, double score) {
    this.place = place;
    this.distance = distance;
    this.score = score;
  }
  
  public Place getPlace() {
    return place;
  }
  
  public double getScore() {
    return score;
  }
  
  public String toString() {
    final String coordinate = Coordinate.formatCoordinate(place.getLatitude(), place.getLongitude());
    // The name is left-aligned in 20 columns, the coordinate right-aligned in 24, and the distance
    // shown to one decimal.
    return String.format("%-20s %24s dist=%.1f", place.getLocalizedName(), coordinate, this.distance);
  }
}
