package com.nd.sdp.live.core.base.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;

/**
 * What the live component asks of the host: the signed-in user and org, user choice, image crop,
 * reward, and image display.
 */
public enum SmartLiveSDPManager {
    instance;

    public long getCurrentUserID() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public long getOrgID() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? 0 : user.getUser().getOrgId();
    }

    /** Opens the host's user picker; the chosen uid comes back to the caller's onActivityResult. */
    public void queryUser(String title, int min, int max, ICallBackListener listener) {
        AppFactory.instance().goPageForResult("cmp://com.nd.social.im/select_user?title=" + encode(title)
                + "&min=" + min + "&max=" + max, listener);
    }

    /** Picks and crops an image; the crop result comes back to onActivityResult. */
    public void startCropImage(Activity activity, int requestCode) {
        PhotoPickerManger.startCrop(activity, requestCode);
    }

    /** Opens the reward page of the host's reward component for the anchor. */
    public static void startReward(String rewardType, String goodsId, String receiverId, String receiverName,
                                   String amount, String message, String objectId, String sourceName,
                                   String extra, ICallBackListener listener) {
        AppFactory.instance().goPageForResult("cmp://com.nd.social.reward/reward?type=" + encode(rewardType)
                + "&receiver_uid=" + encode(receiverId) + "&receiver_name=" + encode(receiverName)
                + "&object_id=" + encode(objectId) + "&source=" + encode(sourceName), listener);
    }

    public static void displayImage(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
