package com.erp.android.sop;

import com.erp.android.sop.bz.EsopGetBz;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.entity.FormInstance;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.erp.esop.bz.EsopBz;
import com.nd.erp.esop.entity.ApprovalResponse;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The form centre's rules the jobs rest on, through the part's own requests against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class EsopRulesTest {

    private static boolean holds(List<FormInstance> forms, int code) {
        for (FormInstance f : forms) {
            if (f.getLVoucherCode() == code) return true;
        }
        return false;
    }

    @Test
    public void aFavouriteIsListedUntilRemovedAndAnUnknownFormIsRefused() throws Exception {
        new Phone().start();
        assertEquals(1, EsopPostBz.SetMyFavorite(new int[]{201}).getCode());
        assertTrue(holds(EsopGetBz.GetMyFavoriteFormList(), 201));
        assertEquals(1, EsopPostBz.UnSetMyFavorite(new int[]{201}).getCode());
        assertTrue(!holds(EsopGetBz.GetMyFavoriteFormList(), 201));
        assertEquals(0, EsopPostBz.SetMyFavorite(new int[]{999}).getCode());
    }

    @Test
    public void urgeNeedsAKnownForm() throws Exception {
        new Phone().start();
        assertEquals(1, EsopPostBz.Urge(5002).getCode());
        assertEquals(0, EsopPostBz.Urge(4242).getCode());
    }

    @Test
    public void aFormIsApprovedOnceAndThenLeavesTheUnapprovedList() throws Exception {
        new Phone().start();
        int before = EsopBz.GetFormApprovalList(1, 1, 20, "", "", "", "", false).getData().size();
        ApprovalResponse first = EsopBz.QuickApproval("5004", 0);
        assertEquals(1, first.getCode());
        assertEquals(0, EsopBz.QuickApproval("5004", 1).getCode());
        assertEquals(before - 1, EsopBz.GetFormApprovalList(1, 1, 20, "", "", "", "", false).getData().size());
    }
    /** The ERP list of forms sent to him (a job: here, as the cloud tests mark all read). */
    @Test
    public void sentToMeIsMarkedReadWhenOpened() throws Exception {
        Phone phone = EsopJobsTest.home();
        phone.tap("#rlyt_sendOrder");
        EsopJobsTest.idle(phone);
        // the first unread form copied to him: 李华's expense claim
        phone.tap("查看详情");
        EsopJobsTest.idle(phone);
        assertEquals(1, EsopMoreJobsTest.server().instance(5002).getIntValue("LReadState"));
        assertEquals("com.erp.android.sop.view.SopWebDetailActivity", phone.top().getClass().getName());
        phone.back();
        EsopJobsTest.idle(phone);
        // he read it: it leaves the list of unread ones
        assertEquals(1, ((android.support.v7.widget.RecyclerView) phone.find("#rv_form_data")).getAdapter().getItemCount());
    }

    /** Signed in as 王芳 (the settings' user, as the start signs in), 我申请的 lists her forms, not 张明's. */
    @Test
    public void myApplicationsAreTheSignedInPersons() throws Exception {
        Phone phone = new Phone().start();
        String[] keys = {"user.uid", "user.name", "user.personCode"}, wang = {"10003", "王芳", "E0003"}, was = new String[3];
        for (int k = 0; k < 3; k++) {
            was[k] = standin.Settings.get(keys[k]);
            standin.Settings.set(keys[k], wang[k]);
        }
        UCManager.getInstance().logout();
        UCManager.getInstance().login();
        try {
            phone.open("cmp://com.nd.erp.esop/esopHome");
            EsopJobsTest.idle(phone);
            phone.tap("#rlyt_myApply");
            EsopJobsTest.idle(phone);
            assertTrue(phone.screen(), !phone.screen().contains("\"张明\""));
            // the archived ones: her refused overtime application
            phone.tap("#rlyt_action");
            EsopJobsTest.idle(phone);
            assertTrue(phone.screen(), phone.screen().contains("#tv_personName \"王芳\"") && !phone.screen().contains("\"张明\""));
        } finally {
            for (int k = 0; k < 3; k++) standin.Settings.set(keys[k], was[k]);
            UCManager.getInstance().logout();
            UCManager.getInstance().login();
        }
    }

    @Test
    public void backgroundSyncFollowsTheServer() throws Exception {
        new Phone().start();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // the start's boot set the sync service going: it syncs at each minute's tick
        app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_TIME_TICK));
        for (int i = 0; i < 1800 && EsopJobsTest.localCodes(2, false).isEmpty(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // a form waiting for him is approved elsewhere: the next minute's sync moves it to the approved ones
        String code = EsopJobsTest.localCodes(2, false).get(0);
        assertEquals(1, EsopBz.QuickApproval(code, 0).getCode());
        // the sync takes it off the waiting list before it adds it to the approved one, and keeps the lists'
        // watermarks for the next sync: wait for all, a tick a second (a sync under way may have read the
        // lists before the approval, and the next tick's sync mends what it wrote)
        boolean synced = false;
        for (int i = 0; i < 1800 && !synced; i++) {
            if (i % 20 == 0) app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_TIME_TICK));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            synced = !EsopJobsTest.localCodes(2, false).contains(code) && EsopJobsTest.localCodes(2, true).contains(code)
                    && com.nd.erp.esop.da.CloudFormDBManager.getFormDateData(app, com.erp.service.common.CloudPersonInfoBz.getUcOid(),
                    com.erp.service.common.CloudPersonInfoBz.getUcUid()) != null;
        }
        assertTrue(synced);
        // the approvals list syncs too and tells the screens the new counts (within the app)
        final com.nd.erp.esop.entity.FormCount[] count = {null};
        android.support.v4.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent sent) {
                count[0] = (com.nd.erp.esop.entity.FormCount) sent.getSerializableExtra("formCount");
            }
        }, new android.content.IntentFilter("com.nd.erp.cloudesop.countChangeAction"));
        Phone phone = new Phone().start().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApproval");
        EsopJobsTest.idle(phone);
        assertEquals(EsopBz.GetFormApprovalList(1, 1, 20, "", "", "", "", false).getData().size(), count[0].getFormApprovalUnDoneCount());
    }

    @Test
    public void theServerNamesTheFormsGone() throws Exception {
        new Phone().start();
        assertEquals(java.util.Arrays.asList("4242"), EsopBz.GetFromRemoveList(new String[]{"5001", "4242"}));
    }
}
