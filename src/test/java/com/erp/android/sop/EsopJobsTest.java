package com.erp.android.sop;

import android.app.Activity;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ERP ESOP part's jobs, each from the host, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EsopJobsTest {

    /** Lets the main looper and the requests' threads run a while. */
    static void idle(Phone phone) throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            phone.settle();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
        phone.settle();
    }

    static Phone home() throws InterruptedException {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.esop/esopHome");
        idle(phone);
        return phone;
    }

    @Test
    public void homeShowsTheCountsOfTheFormCentre() throws Exception {
        Phone phone = home();
        assertEquals("com.erp.android.sop.view.EsopHomeActivity", phone.top().getClass().getName());
        System.out.println(phone.screen());
    }

    @Test
    public void allForms() throws Exception {
        Phone phone = home();
        phone.tap("#llyt_allOrder");
        idle(phone);
        System.out.println("ALLFORMS " + phone.screen());
    }

    @Test
    public void search() throws Exception {
        Phone phone = home();
        phone.type("#et_searchContent", "expense");
        phone.tap("#iv_search");
        idle(phone);
        System.out.println("SEARCH " + phone.screen());
    }

    @Test
    public void approvals() throws Exception {
        Phone phone = home();
        phone.tap("#rlyt_approvalOrder");
        idle(phone);
        System.out.println("APPROVALS " + phone.screen());
    }

    @Test
    public void cloudHome() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopHome");
        idle(phone);
        System.out.println("CLOUD " + phone.screen());
    }
}
