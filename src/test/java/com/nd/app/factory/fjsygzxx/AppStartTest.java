/*
 * Checks the start's sign-in landing page and the host's tab page. The second test also leaves
 * from the tab page for a component the build does not hold and expects a plain message in its
 * place.
 */
package com.nd.app.factory.fjsygzxx;

import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startSignsInAndLandsOnTheLoginSuccessPage() {
        Phone phone = new Phone().start();
        // the zhCN configuration's login_success_page: cmp://com.nd.sdp.component.e101-role/multitab2
        assertTrue(phone.screen(), phone.screen().contains("#tv_role"));
    }

    @Test
    public void hostPagesShowTabsAndAbsentComponentsAPlainMessage() {
        Phone phone = new Phone().start().open("cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("\"服务\"") && screen.contains("\"消息\""));
        // Navigates through the app factory from the top activity, the path the host's own pages
        // use, rather than through phone.open.
        AppFactory.instance().goPage(phone.top(), "cmp://com.nd.social.appbox/appboxList");
        phone.settle();
        assertTrue(phone.screen(), phone.screen().contains("not in this build"));
    }
}
