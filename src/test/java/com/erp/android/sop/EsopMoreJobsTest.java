package com.erp.android.sop;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.smartcan.appfactory.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.erp.android.sop.EsopJobsTest.cloudHome;
import static com.erp.android.sop.EsopJobsTest.home;
import static com.erp.android.sop.EsopJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More of the ESOP parts' jobs, from the host, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EsopMoreJobsTest {

    @Test
    public void myApplicationsAndTheFormsSentToMe() throws Exception {
        Phone phone = home();
        phone.tap("#rlyt_myApply");
        idle(phone);
        // open applications of the signed-in person: the leave application
        assertEquals(1, ((RecyclerView) phone.find("#rv_form_data")).getAdapter().getItemCount());
        phone.tap("#rlyt_sendOrder");
        idle(phone);
        // unread forms sent to him
        assertEquals(2, ((RecyclerView) phone.find("#rv_form_data")).getAdapter().getItemCount());
    }

    @Test
    public void anAttendanceFormOpensTheAttendancePage() throws Exception {
        Phone phone = home();
        phone.type("#et_searchContent", "attendance");
        phone.tap("#iv_search");
        idle(phone);
        phone.tap("Attendance overtime order");
        idle(phone);
        assertEquals("cmp://com.nd.social.ERP/fillAttendanceOrder?OrderType=3",
                phone.top().getIntent().getStringExtra(HostActivity.EXTRA_URL));
    }

    @Test
    public void cloudFormDetailLoadsTheServedPage() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopForm?pageCode=101&pkey=5001");
        idle(phone);
        WebView web = (WebView) phone.find("#sopView");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/mobileh5/esop/mobile/MobileSOP.htm?pagecode=101#userid=10001#pkey=5001"));
    }

    @Test
    public void cloudSentToMe() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMySend");
        idle(phone);
        assertEquals(4, ((RecyclerView) phone.find("#rv_form_data")).getAdapter().getItemCount());
    }
}
