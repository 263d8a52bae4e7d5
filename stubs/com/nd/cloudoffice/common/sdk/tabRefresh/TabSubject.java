// Stand-in for the maker's cloud-office common SDK: the tab pages of a tab bar by key; notifying
// a key tells the pages registered under it that their tab was selected.
package com.nd.cloudoffice.common.sdk.tabRefresh;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabSubject {
    private final Map<String, List<TabObserver>> observers = new LinkedHashMap<>();

    public void registerObserver(String key, TabObserver observer) {
        List<TabObserver> list = observers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(key, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void notifyObservers(String key) {
        List<TabObserver> list = observers.get(key);
        if (list != null) {
            for (TabObserver o : new ArrayList<>(list)) {
                o.onSelectedChange();
            }
        }
    }

    public void clear() {
        observers.clear();
    }
}
