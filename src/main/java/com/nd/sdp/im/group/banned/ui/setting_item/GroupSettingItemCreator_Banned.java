/*
 * Supplies the ban entry for a group's settings screen. createItems reads the group id from the
 * setting details and looks the group up among locally cached groups. It returns one
 * GroupSettingItem_Banned when the group qualifies and an empty list otherwise.
 */
package com.nd.sdp.im.group.banned.ui.setting_item;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingBlockThreeItemsCreator;
import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.sdp.android.serviceloader.annotation.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

@Keep
@Service(IGroupSettingBlockThreeItemsCreator.class)
public class GroupSettingItemCreator_Banned implements IGroupSettingBlockThreeItemsCreator {

    public GroupSettingItemCreator_Banned(){
    }

    @NonNull
    @Override
    public List<IGroupSettingItem> createItems(@NonNull Activity activity, @NonNull Map<String, Object> settingDetail) {

        // settingDetail must hold a non-null "gid". Its string form is converted to the numeric id
        // used for the lookup and handed to the item.
        final String sGid = settingDetail.get("gid").toString();
        final long lGid = StringUtils.getLong(sGid);

        List<IGroupSettingItem> groupSettingItems = new ArrayList<>();
/**
 * 禁止阅后即焚 & AI助手出现禁言项
 */
        Group group = MyGroups.INSTANCE.getLocalGroupByGid(lGid);
        // Nothing is added when the group is not cached locally, when its message policy is Burn,
        // or when its tag equals the AiService tag value.
        if(group != null){
            if(group.getMsgPolicy()!= GroupMsgPolicy.Burn && group.getTag()!= GroupTag.AiService.getValue()){
                groupSettingItems.add(new GroupSettingItem_Banned(activity, lGid));
            }
        }

        return groupSettingItems;
    }
}
