// Stand-in for the App Factory host's key-value data provider interface.
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;
import java.util.Map;

public interface IKvDataProvider {
    String getProviderName();

    List<String> getProviderFilter();

    String getString(String key);

    Long getLong(String key) throws NumberFormatException;

    Float getFloat(String key) throws NumberFormatException;

    Integer getInt(String key) throws NumberFormatException;

    void upDate(Map<String, String> map);

    void upDate(String key, String value);

    void addObserver(IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);

    /** Observes the value of one key. */
    default void addObserver(String key, IKvDataObserver observer) {
        addObserver(observer);
    }
}
