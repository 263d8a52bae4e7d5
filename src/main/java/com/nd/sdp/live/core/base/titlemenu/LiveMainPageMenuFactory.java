/*
 * Builds the list page's extra menu entries and two switches from the org's live config.
 * registerMenu loads the config, runs apply on it and delivers the result on the main thread.
 * apply resets the switches and the menus list, which onPrepareOptionsMenu and
 * onOptionsItemSelected then read, so apply must run before the menu is built or clicked. It makes
 * at most one entry, from the config's Android URL and object name.
 */
package com.nd.sdp.live.core.base.titlemenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.SubMenu;

import com.nd.sdp.live.core.base.titlemenu.bean.IMenu;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * The list page's menu, from the org's live config: live applications when the org audits them,
 * my live zone when the org's live is on, and the org's own live page when it names one.
 */
public class LiveMainPageMenuFactory {
    /**
     * Each item id is this base plus the entry's index, so a click can be mapped back to its
     * entry; 0x7f7f0000 + 1 is the second entry.
     */
    private static final int MENU_ID_BASE = 0x7f7f0000;
    private boolean liveApplyOpen;
    private boolean livePushOpen;
    private final List<IMenu> menus = new ArrayList<>();

    public Observable<List<IMenu>> registerMenu() {
        return new GetOrgConfigDao().getObservable(null)
                .map(new Func1<OrgConfigResp, List<IMenu>>() {
                    @Override
                    public List<IMenu> call(OrgConfigResp config) {
                        return apply(config);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Takes the switches and menu entries of an org config. */
    public List<IMenu> apply(OrgConfigResp config) {
        // A null config turns both switches off and leaves no entries.
        liveApplyOpen = config != null && config.getForm_audit() == 1;
        livePushOpen = config != null && config.getStatus() == 1;
        menus.clear();
        if (config != null && !TextUtils.isEmpty(config.getAndroid_url())) {
            final String title = config.getObject_name();
            final String url = config.getAndroid_url();
            menus.add(new IMenu() {
                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public String getPageUrl() {
                    return url;
                }
            });
        }
        // Returns a copy, so callers cannot change the list that the menu handlers read.
        return new ArrayList<>(menus);
    }

    public boolean isLiveApplyOpen() {
        return liveApplyOpen;
    }

    public boolean isLivePushOpen() {
        return livePushOpen;
    }

    public void onPrepareOptionsMenu(Context context, int start, SubMenu subMenu) {
        for (int i = 0; i < menus.size(); i++) {
            subMenu.add(0, MENU_ID_BASE + i, start + i, menus.get(i).getTitle());
        }
    }

    public void onOptionsItemSelected(Context context, MenuItem item) {
        // Ids outside this block, such as other items in the same menu, give an index out of range
        // and are ignored.
        int i = item.getItemId() - MENU_ID_BASE;
        if (i >= 0 && i < menus.size()) {
            AppFactory.instance().goPage(context, menus.get(i).getPageUrl());
        }
    }
}
