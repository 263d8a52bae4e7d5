/*
 * Declares the one host lookup that each platform environment supplies.
 */
package com.nd.ele.res.distribute.sdk.config;

public interface IPlatform {
    String getDefaultHost();
}
