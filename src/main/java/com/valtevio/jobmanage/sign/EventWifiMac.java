/*
 * An immutable carrier for one MAC address string, fixed at construction.
 */
package com.valtevio.jobmanage.sign;

/**
 * 当前连接 WiFi 的物理地址（MAC）
 */
public class EventWifiMac {
    private String mac;

    public EventWifiMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
