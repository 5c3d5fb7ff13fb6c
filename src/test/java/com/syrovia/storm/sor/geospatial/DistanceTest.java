package com.syrovia.storm.sor.geospatial;

import static org.junit.Assert.*;

import org.junit.Test;

public class DistanceTest {

	@Test
	public void londonToParisIsAbout344Km() {
		assertEquals(343.56, new Distance().distFromTo(51.5074, -0.1278, 48.8566, 2.3522), 0.5);
	}

	@Test
	public void destinationLiesAtTheBearingAndDistanceGiven() {
		Distance d = new Distance();
		// due east along the equator: one degree of longitude is 6371 * pi / 180 km
		LatLon east = d.distFrom(0, 0, 90, 6371 * Math.PI / 180);
		assertEquals(0, east.lat, 1e-9);
		assertEquals(1, east.lon, 1e-9);
		// across the date line the longitude comes back within -180..180
		LatLon p = d.distFrom(10, 179.5, 80, 300);
		assertTrue(p.toString(), p.lon > -180 && p.lon < -175 && p.lat > 10);
		assertEquals(300, d.distFromTo(10, 179.5, p.lat, p.lon), 0.01);
	}
}
