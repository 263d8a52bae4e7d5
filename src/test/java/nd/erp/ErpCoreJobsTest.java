package nd.erp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.erp.android.view.SelectProject;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the ERP workbench part, each from the host's page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ErpCoreJobsTest {

    static void waitFor(Phone phone, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            phone.settle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out on:\n" + phone.screen());
    }

    /** The workbench shows the user's common tools; the employee tool opens the profile, its history the sport ranks. */
    @Test
    public void workbenchToolsLeadToEmployeeProfileAndSportRanks() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        waitFor(phone, () -> phone.screen().contains("Employee"));
        assertTrue(phone.screen().contains("Work log"));
        phone.tap("Employee");
        waitFor(phone, () -> phone.screen().contains("姓名  张明"));
        phone.tap("司内履历");
        waitFor(phone, () -> phone.screen().contains("小蚂蚁运动会 2025"));
        phone.tap("2025-10  小蚂蚁运动会 2025");
        waitFor(phone, () -> phone.screen().contains("李华"));
        String screen = phone.screen();
        // ranked by score: 李华 182 first, 张明 175 second
        assertTrue(screen, screen.indexOf("李华") < screen.indexOf("张明"));
        assertTrue(screen, screen.contains("182"));
    }

    /** The project picker searches the server by the typed text. */
    @Test
    public void selectProjectSearchesTheServer() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        phone.top().startActivity(new Intent(phone.top(), SelectProject.class));
        phone.settle();
        // the "all projects" tab
        ((android.widget.TabHost) phone.find("#tabhost1")).setCurrentTab(1);
        phone.settle();
        phone.type("#selectproject_edit", "期末");
        phone.tap("#selectproject_btn");
        waitFor(phone, () -> phone.screen().contains("期末考试安排"));
        assertTrue(!phone.screen().contains("校园网改造"));
    }

    /** The phone-number event asks the ERP site for the person's mobile and hands it back. */
    @Test
    public void phoneNumberEventAnswersTheMobile() {
        Phone phone = new Phone().start();
        MapScriptable<String, Object> ps = new MapScriptable<>();
        ps.put("workId", "E0002");
        AppFactory.instance().triggerEventSync(phone.top(), "com.nd.social.ERP/getUserPhoneNubmerEvent", ps);
        waitFor(phone, () -> ps.get("mobile") != null);
        assertEquals("13800000002", ps.get("mobile"));
    }

    /** The views under a view, depth first. */
    static java.util.List<View> views(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The view of the given id inside the row (a direct child of a list) that shows the text. */
    static View inRow(Phone phone, String text, int id) {
        for (View v : views(phone.top().getWindow().getDecorView())) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                    View found = p.findViewById(id);
                    if (found != null && found != p.getParent()) {
                        return found;
                    }
                }
            }
        }
        throw new AssertionError("no row " + text + ":\n" + phone.screen());
    }

    /** The tab texts of the workbench, in order. */
    static String tabs(Phone phone) {
        RadioGroup group = (RadioGroup) phone.find("#rgChannel");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            out.append(out.length() > 0 ? "," : "").append(((RadioButton) group.getChildAt(i)).getText());
        }
        return out.toString();
    }

    /** The badge over the workbench tab of the given text, or null. */
    static String badge(Phone phone, String tab) {
        RadioGroup group = (RadioGroup) phone.find("#rgChannel");
        ViewGroup slots = (ViewGroup) phone.find("#btnChannel");
        for (int i = 0; i < group.getChildCount(); i++) {
            if (tab.contentEquals(((RadioButton) group.getChildAt(i)).getText())) {
                View slot = slots.getChildAt(i);
                return slot instanceof FrameLayout && ((FrameLayout) slot).getChildCount() > 1
                        ? String.valueOf(((TextView) ((FrameLayout) slot).getChildAt(1)).getText()) : null;
            }
        }
        return null;
    }

    static int affairs(Phone phone) {
        return ((android.support.v7.widget.RecyclerView) phone.find("#task_recycler")).getAdapter().getItemCount();
    }

    /** Job 1: the workbench shows the default tabs (no saved setting) and the open affairs' count on the affairs tab. */
    @Test
    public void workbenchShowsTabsAndAffairsBadge() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        waitFor(phone, () -> "2".equals(badge(phone, "事务")));
        assertEquals("日程,任务,审批,事务", tabs(phone));
    }

    /** Job 3: all tools; a tool added to the common ones is saved and shows on the workbench, where it opens its page. */
    @Test
    public void allToolsEditTheCommonToolsAndOpenOne() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/allTools");
        waitFor(phone, () -> phone.screen().contains("Staff"));
        phone.tap("编辑");
        inRow(phone, "Points", com.erp.android.R.id.imageBtn).performClick();
        phone.settle();
        phone.tap("保存");
        waitFor(phone, () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        phone.back();
        phone.open("cmp://com.nd.social.ERP/erpMain");
        waitFor(phone, () -> phone.screen().contains("Points"));
        phone.tap("Points");
        waitFor(phone, () -> phone.top() instanceof com.example.integral.MyActivity);
    }

    /** Job 7: a message jump opens the H5 page with the person's sid; the page's bridge answers host, sid and org. */
    @Test
    public void messageJumpOpensTheH5PageWithItsBridge() throws Exception {
        Phone phone = new Phone().start();
        String page = standin.Settings.server() + "/h5/notice.html";
        phone.open("cmp://com.nd.social.ERP/erpOtherMsgJump?weburl=" + java.net.URLEncoder.encode(page, "UTF-8") + "&msgId=77");
        assertTrue(phone.top() instanceof com.erp.android.view.activity.OtherPagerWebViewActivity);
        WebView web = null;
        for (View v : views(phone.top().getWindow().getDecorView())) {
            if (v instanceof WebView) {
                web = (WebView) v;
            }
        }
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page + "?") && url.contains("msgId=77") && url.contains("sid="));
        // Robolectric runs no JS: call the bridge object the page sees as window.JSHostUtil
        Object bridge = shadowOf(web).getJavascriptInterface("JSHostUtil");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        assertEquals(nd.erp.android.app.SysContext.erpUrl(), call.invoke(bridge, "getHostUrl", "{}", null));
        assertEquals(String.valueOf(nd.erp.sdk.ErpUserConfig.getInstance().getUcOrganizationId()), call.invoke(bridge, "getOrgId", "{}", null));
        assertTrue(((String) call.invoke(bridge, "getSid", "{}", null)).length() > 10);
    }
}
