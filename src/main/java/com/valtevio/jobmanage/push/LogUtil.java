/*
 * Builds a log tag by putting a fixed prefix before a class's simple name.
 */
package com.valtevio.jobmanage.push;

public class LogUtil {

	public static String makeLogTag(Class cls) {
		return "Androidpn_" + cls.getSimpleName();
	}

}
