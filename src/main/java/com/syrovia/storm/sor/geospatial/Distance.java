package com.syrovia.storm.sor.geospatial;

/**
 * Great-circle calculations on a spherical earth (mean radius 6371 km). Coordinates and bearings
 * are in decimal degrees, distances in kilometres. Backs the SPARQL functions
 * geo/functions#distance, #latitude and #longitude (SORGraph.registryFunction).
 */
public class Distance {

	/** Mean earth radius in kilometres. */
	public static final double EARTH_RADIUS_KM = 6371.0;

	public Distance() {
	}

	/**
	 * Haversine distance in kilometres between (lat, lon) and (lat1, lon1).
	 */
	public float distFromTo(double lat, double lon, double lat1, double lon1) {
		double dLat = Math.toRadians(lat1 - lat);
		double dLon = Math.toRadians(lon1 - lon);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat1))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return (float) (EARTH_RADIUS_KM * c);
	}

	/**
	 * The point reached from (lat, lon) going the given distance in kilometres along the initial
	 * bearing (degrees clockwise from north, 0-360). The longitude is normalised to -180..180.
	 */
	public LatLon distFrom(double lat, double lon, double bearingDeg, double distance) {
		double phi1 = Math.toRadians(lat);
		double lambda1 = Math.toRadians(lon);
		double theta = Math.toRadians(bearingDeg);
		double delta = distance / EARTH_RADIUS_KM;

		double phi2 = Math.asin(Math.sin(phi1) * Math.cos(delta)
				+ Math.cos(phi1) * Math.sin(delta) * Math.cos(theta));
		double lambda2 = lambda1 + Math.atan2(Math.sin(theta) * Math.sin(delta) * Math.cos(phi1),
				Math.cos(delta) - Math.sin(phi1) * Math.sin(phi2));

		double lon2 = Math.toDegrees(lambda2);
		lon2 = ((lon2 + 540.0) % 360.0) - 180.0;
		return new LatLon(Math.toDegrees(phi2), lon2);
	}
}
