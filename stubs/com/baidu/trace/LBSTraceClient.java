// Plain stand-in of the Baidu trace service client, written from the app's callers (only held in a field).
package com.baidu.trace;

/**
 * Empty here, unlike the real client, which starts and stops tracing.
 */
public class LBSTraceClient {
}
