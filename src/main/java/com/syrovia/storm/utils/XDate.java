package com.syrovia.storm.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date computed by DateUtil, printed as "yyyy-MM-dd HH:mm:ss".
 */
public class XDate {

	private Calendar cal;

	public XDate(Calendar cal) {
		this.cal = cal;
	}

	public String toString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
	}
}
