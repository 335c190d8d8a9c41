/*
 * Scans every place with a matching country code and keeps the best-scoring ones, up to maxCount.
 * A place's score grows with its rank and shrinks as its great-circle distance from the coordinate
 * grows.
 */
package app.ephemeris.data;

import geo.distance.GeoDistance;

public class PlaceFinder {
	public static PlaceDistanceList findNearest(Database db,
			Coordinate coordinate, String code, int maxCount) {
		return collectNearest(db, coordinate, code, maxCount);
	}

	public static void offerCandidate(PlaceDistanceList nearest,
			Coordinate coordinate, Place place, int maxCount) {
		// Places failing the coordinate check are skipped before any distance is computed.
		if (!place.hasValidCoordinates())
			return;
		double distance = GeoDistance.distance((float) coordinate.longitude,
				(float) coordinate.latitude, place.getLongitude(), place
						.getLatitude());
		// The distance term runs from 1000 at zero km down toward 0. For example, rank 10 at 500
		// km scores 10+500=510, and at 1500 km scores 10+250=260.
		double score = place.getRank() + 500000 / (500.0 + distance);
		PlaceDistance p = new PlaceDistance(place, distance, 0, score);
		int count = nearest.size();
		if (count == 0)
			nearest.add(p);
		else {
			// A list short of maxCount takes any candidate; a full one only those that score better
			// than its last entry.
			if (count < maxCount || nearest.getEntry(count - 1).getScore() < score) {
				nearest.insertSorted(p, maxCount);
			}
		}
	}

	public static PlaceDistanceList collectNearest(Database db,
			Coordinate coordinate, String code, int maxCount) {
		PlaceDistanceList nearest = new PlaceDistanceList();
		int count = db.getPlaceCount();
		// Starts at 1 because getPlace takes 1-based indices. The code match ignores case.
		for (int i = 1; i < count; ++i) {
			Place p = db.getPlace(i);
			if (p.getCountryCode().equalsIgnoreCase(code))
				offerCandidate(nearest, coordinate, p, maxCount);
		}
		return nearest;
	}
}
