package com.nd.cloudoffice.announcement;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.cloudoffice.announcement.activity.AnnounceMainActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugScratchTest {
    @Test
    public void debug() {
        Phone phone = new Phone().start();
        System.out.println("HAS " + AppFactory.instance().getComponent("com.nd.cloudoffice.announcement"));
        System.out.println("HAS2 " + AppFactory.instance().getComponent("com.nd.cloudoffice.enterprisefile"));
        for (Class c : new Class[]{AnnounceMainActivity.class,
                com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseMainActivity.class,
                com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFrontMainActivity.class,
                com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFrontListActivity.class}) {
            try {
                Robolectric.buildActivity(c).setup();
                System.out.println("OK " + c);
            } catch (Throwable t) {
                System.out.println("FAIL " + c);
                t.printStackTrace(System.out);
            }
        }
        phone.open("cmp://com.nd.cloudoffice.announcement/announcementHome");
        for (int i = 0; i < 100; i++) { phone.settle(); try { Thread.sleep(20); } catch (Exception e) { } }
        System.out.println("SCREEN " + phone.screen());
        phone.open("cmp://com.nd.cloudoffice.enterprisefile/mainPage");
        for (int i = 0; i < 100; i++) { phone.settle(); try { Thread.sleep(20); } catch (Exception e) { } }
        System.out.println("SCREEN " + phone.screen());
    }
}
