/*
 * Returns the current moment as a day-month-year and 24-hour time stamp.
 */
package com.mileren.test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormater {
	public static String getTime(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy:HH:mm:ss");
		return dateFormat.format(new Date());
	}
}
