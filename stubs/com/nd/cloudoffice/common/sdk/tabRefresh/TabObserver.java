// Stand-in for the maker's cloud-office common SDK: a tab page told when its tab is selected.
package com.nd.cloudoffice.common.sdk.tabRefresh;

public interface TabObserver {
    void onSelectedChange();
}
