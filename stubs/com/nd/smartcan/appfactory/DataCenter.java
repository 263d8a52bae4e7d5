// Stand-in for the App Factory host's data center: the registered key-value providers by name.
package com.nd.smartcan.appfactory;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataCenter {
    private final Map<String, IKvDataProvider> providers = new ConcurrentHashMap<>();

    public void addKvDataProvider(IKvDataProvider provider) {
        providers.put(provider.getProviderName(), provider);
    }

    public IKvDataProvider getKvProvider(String name) {
        return providers.get(name);
    }
}
