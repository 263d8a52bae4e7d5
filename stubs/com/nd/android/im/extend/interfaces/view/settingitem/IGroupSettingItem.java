// Stand-in for the maker's IM UI extension API: one row of the group settings screen.
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.view.View;

import java.util.Map;

public interface IGroupSettingItem {
    View getView();

    void initItem(Map<String, Object> detail);

    void setOperable(boolean operable);

    void destroy();
}
