/*
 * The connectivity states that a connectivity-change event can carry.
 */
package com.torsavio.smartbaseutils.net.network.constants;

public enum ConnectivityStatus {
    UNKNOWN, WIFI_CONNECTED, MOBILE_CONNECTED, OFFLINE
}
