package com.erp.android.sop;

import android.support.v7.widget.RecyclerView;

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
    public void workbenchTabListsTheFormsToApproveAndOpensOne() throws Exception {
        Phone phone = new Phone().start().page("cmp://com.nd.erp.esop/MainSopFragment");
        // the workbench's refresh, as its pull-down sends it
        com.nd.cloudoffice.library.rxbus.RxBus.getInstance().send(2000, null);
        idle(phone);
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) phone.find("#im_listview");
        list.expandGroup(0);
        phone.settle();
        phone.tap("Expense claim of Li Si");
        idle(phone);
        assertEquals("com.erp.android.sop.view.SopWebDetailActivity", phone.top().getClass().getName());
        android.webkit.WebView web = webView(phone.top().getWindow().getDecorView());
        assertEquals("file:///android_asset/jsesop/Report/MobileSOP.htm",
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    static android.webkit.WebView webView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheCountsOfTheFormCentre() throws Exception {
        Phone phone = home();
        assertEquals("com.erp.android.sop.view.EsopHomeActivity", phone.top().getClass().getName());
        // one of the signed-in person's applications is still open
        assertTrue(phone.screen(), phone.screen().contains("#tv_myApply \"1\""));
    }

    @Test
    public void allFormsOfAType() throws Exception {
        Phone phone = home();
        phone.tap("#llyt_allOrder");
        idle(phone);
        phone.tap("Personnel");
        idle(phone);
        android.widget.ListView orders = (android.widget.ListView) phone.find("#lv_orders");
        // Personnel holds three forms on the server
        assertEquals(3, orders.getAdapter().getCount());
    }

    @Test
    public void keywordSearch() throws Exception {
        Phone phone = home();
        phone.type("#et_searchContent", "expense");
        phone.tap("#iv_search");
        idle(phone);
        assertTrue(phone.screen().contains("Expense claim"));
        assertTrue(!phone.screen().contains("Leave application"));
    }

    @Test
    public void approvalsList() throws Exception {
        Phone phone = home();
        phone.tap("#rlyt_approvalOrder");
        idle(phone);
        RecyclerView list = (RecyclerView) phone.find("#rv_form_data");
        // the expense claim of Li Si waits for the signed-in person
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void legacyWebForm() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode=202&pkey=1&isMobile=0&title=Budget&weburl=&ToUrl=Ajax/frmBudget.aspx?id=202");
        idle(phone);
        assertEquals("com.erp.android.sop.view.EsopFormActivity", phone.top().getClass().getName());
    }

    /** The cloud home: opening it syncs the lists into the local tables. */
    static Phone cloudHome() throws InterruptedException {
        Phone phone = new Phone().start().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopHome");
        idle(phone);
        // the sync runs on a worker thread: wait for its counts to land
        for (int i = 0; i < 100 && com.nd.erp.esop.da.CloudFormDBManager.getFormCount(phone.top(),
                com.erp.service.common.CloudPersonInfoBz.getUcOid(), com.erp.service.common.CloudPersonInfoBz.getUcUid()) == null; i++) {
            Thread.sleep(50);
        }
        idle(phone);
        return phone;
    }

    @Test
    public void cloudHomeShowsTheFormTypes() throws Exception {
        Phone phone = cloudHome();
        android.widget.GridView grid = (android.widget.GridView) phone.find("#gv_formTypes");
        assertEquals(5, grid.getAdapter().getCount());
    }

    @Test
    public void cloudMyApplications() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApply");
        idle(phone);
        RecyclerView list = (RecyclerView) phone.find("#rv_form_data");
        // the signed-in person submitted two of the three forms
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void cloudMyApprovals() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApproval");
        idle(phone);
        assertEquals("com.nd.erp.esop.view.MyApprovalActivity", phone.top().getClass().getName());
    }
}
