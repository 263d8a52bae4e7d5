package com.nd.app.factory.fjsygzxx;

import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startShowsTheStartPageTabs() {
        Phone phone = new Phone().start();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("\"服务\"") && screen.contains("\"消息\""));
    }

    @Test
    public void goPageOfAnAbsentComponentShowsAPlainMessage() {
        Phone phone = new Phone().start();
        AppFactory.instance().goPage(phone.top(), "cmp://com.nd.social.appbox/appboxList");
        phone.settle();
        assertTrue(phone.screen(), phone.screen().contains("not in this build"));
    }
}
