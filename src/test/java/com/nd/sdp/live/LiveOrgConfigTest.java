/*
 * Checks which entries the list page's more submenu gets from the organization's live config. The
 * test builds a support MenuBuilder on the top activity and calls onCreateOptionsMenu and then
 * onPrepareOptionsMenu by hand, in the order Android uses, because prepare may change entries that
 * create added.
 */
package com.nd.sdp.live;

import android.view.Menu;
import android.view.SubMenu;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.support.v7.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveOrgConfigTest {
    @Before
    public void setUp() {
        LiveRx.install();
    }

    @After
    public void tearDown() {
        LiveRx.reset();
    }

    @Test
    public void theOrgsLiveConfigOpensApplicationsAndMyZoneInTheListMenu() {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.videolive/live_list");
        Menu menu = new MenuBuilder(phone.top());
        phone.top().onCreateOptionsMenu(menu);
        phone.top().onPrepareOptionsMenu(menu);
        // findItem returns null if the page added no action_settings item, and the test then fails
        // with a NullPointerException.
        SubMenu more = menu.findItem(com.nd.sdp.live.R.id.action_settings).getSubMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < more.size(); i++) {
            titles.add(String.valueOf(more.getItem(i).getTitle()));
        }
        // the org's config (/guest/configs/1001) audits applications, has its live on and a web page
        assertEquals("[我的申请, 我的直播]", titles.toString());
    }
}
