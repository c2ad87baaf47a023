/*
 * An empty class: it declares no fields, methods or constructors of its own.
 */
package com.valtevio.jobmanage.sign;

public class EventGetKeyString {
}
