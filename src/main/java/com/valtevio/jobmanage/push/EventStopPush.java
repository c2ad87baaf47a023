/*
 * Declares an empty public class with no fields or methods.
 */
package com.valtevio.jobmanage.push;

public class EventStopPush {

}
