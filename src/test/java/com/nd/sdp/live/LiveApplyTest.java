/*
 * Robolectric tests of applying to broadcast live, run on a 360x640 dp screen. apply() fills in a
 * new application from the live list's menu and submits it, and the tests then approve or refuse
 * it through component pages and check the result on screen and through LiveServer. setUp installs
 * LiveRx and tearDown resets it, so its scheduler changes don't outlast each test. findText clicks
 * labelled views inside dialog windows directly.
 */
package com.nd.sdp.live;

import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.live.impl.mapply.fragment.BaseApplyFromBodyFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveApplyTest {
    @Before
    public void setUp() {
        LiveRx.install();
    }

    @After
    public void tearDown() {
        LiveRx.reset();
    }

    /**
     * Depth-first search from v for the first TextView whose text equals text exactly; returns
     * null when nothing matches.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Fills and submits a new application from the list page's menu. */
    static Phone apply(String title) throws IOException {
        return apply(title, null);
    }

    /** Fills and submits a new application from the list page's menu, with a cover picked from the phone. */
    static Phone apply(String title, String cover) throws IOException {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.videolive/live_list");
        // The form is reached through 更多 (more), 我的申请 (my applications) and 新增申请 (new
        // application).
        phone.tap("更多").tap("我的申请");
        phone.tap("新增申请").type("#et_title", title).type("#et_reason", "全校直播");
        phone.tap("#tv_begin_date");
        // The date picker is a child fragment of the form fragment, so it is found through the
        // form's child fragment manager and confirmed with its 确定 button, keeping its preset date.
        Fragment form = ((FragmentActivity) phone.top()).getSupportFragmentManager()
                .findFragmentByTag(BaseApplyFromBodyFragment.TAG_FRAGMENT);
        Dialog picker = ((DialogFragment) form.getChildFragmentManager().findFragmentByTag("TimePickerDialogFragment")).getDialog();
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        phone.settle();
        // The duration choice opens a dialog, and the 1.5 entry is clicked inside its window.
        phone.tap("#tv_during");
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1.5").performClick();
        phone.settle();
        if (cover != null) {
            // The cover is a four-byte file written to the shared pictures directory so the picker
            // lists it by name; mkdirs makes sure the directory exists first.
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            Files.write(new File(pictures, cover).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            phone.tap("添加封面").tap(cover).tap("确定");
        }
        phone.tap("提交");
        // back on my applications, which read the list again when shown
        phone.back();
        phone.tap("更多").tap("我的申请");
        return phone;
    }

    @Test
    public void applyingToBroadcastListsTheApplicationAsPending() throws Exception {
        Phone phone = apply("开学典礼");
        String screen = phone.screen();
        // The new application is listed as its title followed by "· 待审核" (pending review).
        assertTrue(screen, screen.contains("MyApplyActivity") && screen.contains("\"开学典礼 · 待审核\""));
    }

    @Test
    public void approvingAnApplicationMakesItsBroadcast() throws Exception {
        Phone phone = apply("开学典礼");
        // aidOf finds the application id by title on the server, so the audit page can be opened
        // directly.
        String aid = LiveServer.aidOf("开学典礼");
        phone.open("cmp://com.nd.sdp.component.videolive/live_apply_detail_auditable?aid=" + aid);
        assertTrue(phone.screen(), phone.screen().contains("AuditApplyFormActivity") && phone.screen().contains("\"开学典礼\""));
        // Approving shows the audit-succeeded toast; the read-only page then shows the agreed
        // result and the live list gains the broadcast.
        phone.tap("同意");
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        phone.open("cmp://com.nd.sdp.component.videolive/live_apply_detail_readable?aid=" + aid);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("ApplyFormDetailActivity") && screen.contains("#tv_audit \"同意\""));
        phone.open("cmp://com.nd.sdp.component.videolive/live_list");
        assertTrue(phone.screen(), phone.screen().contains("\"开学典礼\""));
    }

    @Test
    public void refusingAnApplicationThroughItsPage() throws Exception {
        Phone phone = apply("运动会");
        // Opening the refuse page by itself submits the refusal, as the success toast right after
        // shows; the application is then listed as refused.
        phone.open("cmp://com.nd.sdp.component.videolive/live_apply_refuse?aid=" + LiveServer.aidOf("运动会"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        phone.back();
        phone.tap("更多").tap("我的申请");
        assertTrue(phone.screen(), phone.screen().contains("\"运动会 · 已拒绝\""));
    }

    @Test
    public void theCoverPickedForAnApplicationIsUploaded() throws Exception {
        apply("毕业典礼", "cover.png");
        JsonNode a = LiveServer.get("/api/applies/" + LiveServer.aidOf("毕业典礼"));
        // The first entry of the application's image array is the uploaded file's dentry id, and
        // downloading it gives back the 4 bytes written for the cover.
        String dentryId = a.path("image").path(0).asText();
        assertFalse(a.toString(), dentryId.isEmpty());
        assertEquals(4, LiveServer.bytes("/cs/download?dentryId=" + dentryId).length);
    }
}
