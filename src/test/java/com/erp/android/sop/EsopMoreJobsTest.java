package com.erp.android.sop;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.nd.app.factory.fjsygzxx.Phone;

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
        // cmp://com.nd.social.ERP/fillAttendanceOrder?OrderType=3, which the workbench forwards to
        // the attendance part's form
        assertEquals(phone.screen(), "FillOrderActivity", phone.top().getClass().getSimpleName());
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

    @Test
    public void bootStartsTheFormSyncService() throws Exception {
        new Phone().start();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_BOOT_COMPLETED)
                .setPackage(app.getPackageName()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.content.Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.nd.erp.esop.service.UpdateFormService", started.getComponent().getClassName());
        // the service syncs the lists each minute
        org.robolectric.Robolectric.buildService(com.nd.erp.esop.service.UpdateFormService.class, started).create();
        app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_TIME_TICK));
        String oid = com.erp.service.common.CloudPersonInfoBz.getUcOid(), uid = com.erp.service.common.CloudPersonInfoBz.getUcUid();
        for (int i = 0; i < 100 && com.nd.erp.esop.da.CloudFormDBManager.getFormCount(app, oid, uid) == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(2, com.nd.erp.esop.da.CloudFormDBManager.getFormCount(app, oid, uid).getFormApplyAllCount());
    }

    @Test
    public void cloudSearchOfMyApplications() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApply");
        idle(phone);
        phone.tap("#iv_search");
        phone.type("#et_content", "leave");
        phone.tap("#iv_search");
        idle(phone);
        android.widget.ListView forms = (android.widget.ListView) phone.find("#lv_forms");
        // of the signed-in person's two applications, only the leave application holds the word
        assertEquals(1, forms.getAdapter().getCount());
    }
}
