package com.erp.android.sop;

import com.erp.android.sop.bz.EsopGetBz;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.entity.FormInstance;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.erp.esop.bz.EsopBz;
import com.nd.erp.esop.entity.ApprovalResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The form centre's rules the jobs rest on, through the part's own requests against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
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
        int before = EsopBz.GetFormApprovalList(0, 1, 20, "", "", "", "", false).getData().size();
        ApprovalResponse first = EsopBz.QuickApproval("5004", 0);
        assertEquals(1, first.getCode());
        assertEquals(0, EsopBz.QuickApproval("5004", 1).getCode());
        assertEquals(before - 1, EsopBz.GetFormApprovalList(0, 1, 20, "", "", "", "", false).getData().size());
    }
}
