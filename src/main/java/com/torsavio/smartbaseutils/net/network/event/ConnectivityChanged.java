package com.torsavio.smartbaseutils.net.network.event;

import com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus;

/**
 * The event the push kit's network listener gets when connectivity changes.
 */
public class ConnectivityChanged {
    private final ConnectivityStatus connectivityStatus;

    public ConnectivityChanged(ConnectivityStatus connectivityStatus) {
        this.connectivityStatus = connectivityStatus;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return connectivityStatus;
    }
}
