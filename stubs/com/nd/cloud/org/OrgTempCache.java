// Stand-in for the maker's org SDK: hands a picked people list from the org pickers to the caller
// when it is too big for the result intent.
package com.nd.cloud.org;

import com.nd.cloud.org.entity.OrgPeople;

import java.util.List;

public class OrgTempCache {
    private static final OrgTempCache INSTANCE = new OrgTempCache();
    private List<OrgPeople> peoples;

    public static OrgTempCache getInstance() {
        return INSTANCE;
    }

    /** Returns the cached people and puts the given list in their place. */
    public synchronized List<OrgPeople> getPeoplesAndSet(List<OrgPeople> next) {
        List<OrgPeople> old = peoples;
        peoples = next;
        return old;
    }
}
