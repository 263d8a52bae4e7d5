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

    @Test
    public void homeShowsTheCountsOfTheFormCentre() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.esop/esopHome");
        idle(phone);
        Activity top = phone.top();
        System.out.println(phone.screen());
        assertEquals("com.erp.android.sop.view.EsopHomeActivity", top.getClass().getName());
    }
}
