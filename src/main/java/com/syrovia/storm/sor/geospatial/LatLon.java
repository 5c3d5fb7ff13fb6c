/*
 * A mutable latitude and longitude pair; toString prints it as "(lat, lon)", e.g. "(51.5, -0.1)".
 */
package com.syrovia.storm.sor.geospatial;

/**
 * A point in decimal degrees.
 */
public class LatLon {
	public double lat;
	public double lon;

	public LatLon(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	@Override
	public String toString() {
		return "(" + lat + ", " + lon + ")";
	}
}
