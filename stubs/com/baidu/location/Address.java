// Plain stand-in of the Baidu location device's address, written from the app's callers.
package com.baidu.location;

public class Address {
    /**
     * Only the full address string is kept; the SDK's Address also splits it into parts such as
     * province, city and street.
     */
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
