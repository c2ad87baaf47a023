package com.valtevio.jobmanage.wage;

/**
 * The wage and attendance screens' name for the app's date helpers, com.valtevio.jobmanage.DateUtil.
 */
public class DateUtil extends com.valtevio.jobmanage.DateUtil {
}
