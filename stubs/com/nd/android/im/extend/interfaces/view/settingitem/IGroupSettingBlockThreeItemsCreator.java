// Stand-in for the maker's IM UI extension API: adds rows to the third block of the group settings
// screen (found through @Service).
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.app.Activity;

import java.util.List;
import java.util.Map;

public interface IGroupSettingBlockThreeItemsCreator {
    List<IGroupSettingItem> createItems(Activity activity, Map<String, Object> settingDetail);
}
