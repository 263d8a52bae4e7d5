/*
 * Contract for a provider that builds a view for a given key and group id. It also exposes a
 * priority, a business name and code, a default-enabled flag, and an onDestroy cleanup hook.
 */
package com.nd.sdp.android.im.plugin.groupstick.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface IGroupStickViewProvider {

    int getPriority();

    @NonNull
    View getStickView(@NonNull Context context, @NonNull String key, @NonNull String gid);

    void onDestroy();

    /**
     * 业务名称
     */
    @NonNull
    String getBizName(@NonNull Context context);

    /**
     * 业务code
     */
    @NonNull
    String getBizCode();

    /**
     * 默认是否选中
     */
    boolean isDefaultEnabled();

}
