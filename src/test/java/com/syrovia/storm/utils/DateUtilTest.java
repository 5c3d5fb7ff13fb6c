/*
 * Checks that DateUtil's XML Schema timestamp, parsed together with its offset, is within five
 * seconds of the current time.
 */
package com.syrovia.storm.utils;

import static org.junit.Assert.*;

import java.time.OffsetDateTime;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void xmlSchemaTimestampIsTheCurrentInstantOutsideUtc() {
		TimeZone zone = TimeZone.getDefault();
		// Seoul is UTC+9, so a timestamp with a wrong offset would land hours outside the
		// tolerance.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		try {
			long stamp = OffsetDateTime.parse(DateUtil.getDateXMLSchemaFormat()).toInstant().toEpochMilli();
			assertTrue(Math.abs(System.currentTimeMillis() - stamp) < 5000);
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
