// Stand-in for the App Factory host's configuration interface: the G_* classes implement it.
package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

public interface IJsonMapCreator {
    Map<String, Object> createMap();
}
