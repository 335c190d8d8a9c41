package geo.distance;

public class GeoDistance {
	/**
	 * Great-circle distance in kilometres by the spherical law of cosines on a 6371 km sphere.
	 * Radians are rounded to float first, so the cosine can come out a little above 1 for two
	 * equal points; it is held at 1 there.
	 */
	public static double distance(float lon1, float lat1, float lon2, float lat2) {
		double rlon1 = (float)(lon1*(Math.PI/180));
		double rlon2 = (float)(lon2*(Math.PI/180));
		double rlat1 = (float)(lat1*(Math.PI/180));
		double rlat2 = (float)(lat2*(Math.PI/180));

		double x = Math.sin(rlat1)*Math.sin(rlat2);
		double y = Math.cos(rlat1)*Math.cos(rlat2)*Math.cos(rlon1-rlon2);
		
		return 6371*Math.acos(Math.min(1, x+y));
	}
}
