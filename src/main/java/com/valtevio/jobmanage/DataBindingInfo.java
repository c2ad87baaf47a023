/*
 * Declares an empty public class with no fields or methods.
 */
package com.valtevio.jobmanage;

public class DataBindingInfo {

}
