/*
 * Formats millisecond times as date strings in the China locale; a file is dated by its
 * last-modified time.
 */
package com.valtevio.jobmanage.selectpic;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	public static String timeFormat(long milliseconds, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
		return formatter.format(new Date(milliseconds));
	}

	public static String formatPhotoDate(long time) {
		return timeFormat(time, "yyyy-MM-dd");
	}

	public static String formatPhotoDate(String path) {
		File file = new File(path);
		if (file.exists()) {
			return formatPhotoDate(file.lastModified());
		}
		// A missing file yields this fixed string instead of a formatted date.
		return "1970-01-01";
	}
}
