// Stand-in for the App Factory host's key-value data provider base: keeps observers and tells them
// of changes.
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KvDataProviderBase implements IKvDataProvider {
    private final List<IKvDataObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public void addObserver(IKvDataObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(IKvDataObserver observer) {
        observers.remove(observer);
    }

    protected void notifyChange(String key, String value) {
        for (IKvDataObserver o : observers) {
            o.onChange(this, key, value);
        }
    }
}
