package com.erp.android.service;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.widget.SwitchView;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgPeople;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import nd.erp.android.bz.BzSysFrame;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.BizDatabaseHelper;
import retrofit.http.exception.ApiException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Rules the workbench jobs rest on: result codes, tab and tool rules, the fallbacks and refusals of the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ErpCoreRulesTest {

    static void waitFor(Phone phone, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 90000;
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

    static String tabs(Phone phone) {
        RadioGroup group = (RadioGroup) phone.find("#rgChannel");
        StringBuilder out = new StringBuilder();
        if (group == null) {
            return "";
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            out.append(out.length() > 0 ? "," : "").append(((RadioButton) group.getChildAt(i)).getText());
        }
        return out.toString();
    }

    /** Code 0 is a failure raised with the server's message; any other code hands on the data; no result is null. */
    @Test
    public void toolResultCodes() {
        ErpComBaseHttp.HttpToolResultFunc<String> func = new ErpComBaseHttp.HttpToolResultFunc<>();
        HttpToolResult<String> r = new HttpToolResult<>();
        r.setCode(1);
        r.setData("tools");
        assertEquals("tools", func.call(r));
        r.setCode(0);
        r.setErrorMessage("no module");
        try {
            func.call(r);
            fail();
        } catch (ApiException e) {
            assertEquals("no module", e.getMessage());
        }
        assertNull(func.call(null));
    }

    /** A tool's component is the host part of its cmp URL; a tab tag nothing knows is never added; a null tag has no name. */
    @Test
    public void tabAndToolRules() {
        new Phone().start();
        assertEquals("com.nd.erp.employee", WorkBenchBizUtil.getComponId("cmp://com.nd.erp.employee/main?x=1"));
        assertEquals("", WorkBenchBizUtil.getComponId("http://example.org"));
        assertFalse(WorkBenchBizUtil.isComonentAdd("weather"));
        assertEquals("", WorkBenchBizUtil.getTabByTag(null));
        assertEquals("erp_immain_affairs", WorkBenchBizUtil.getTabByTag("affairs"));
    }

    /** The settings keep at least one tab shown: switching off the last one is refused. */
    @Test
    public void theLastShownTabCannotBeHidden() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        waitFor(phone, () -> tabs(phone).contains("事务"));
        phone.tap("#seeting");
        waitFor(phone, () -> phone.screen().contains("\"事务\""));
        for (String tab : new String[]{"日程", "任务", "审批"}) {
            switchOf(phone, tab).performClick();
        }
        SwitchView last = switchOf(phone, "事务");
        last.performClick();
        assertTrue(last.isOpened());
        assertEquals("至少保留一个标签", ShadowToast.getTextOfLatestToast());
    }

    static SwitchView switchOf(Phone phone, String tab) {
        View row = phone.find(tab);
        while (row.findViewById(com.erp.android.R.id.switch_todo) == null) {
            row = (View) row.getParent();
        }
        return (SwitchView) row.findViewById(com.erp.android.R.id.switch_todo);
    }

    /** Leaving the tool editing with fewer than four common tools is refused and nothing is saved. */
    @Test
    public void commonToolsNeedFour() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/allTools");
        waitFor(phone, () -> phone.screen().contains("\"人事\""));
        phone.tap("编辑");
        phone.tap("保存");
        assertEquals("请选满4个常用工具", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.screen().contains("\"保存\""));
    }

    /** Dismissed staff open only the whitelisted tools; the others are refused with a toast. */
    @Test
    public void dismissedStaffOpenOnlyWhitelistedTools() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/allTools");
        waitFor(phone, () -> phone.screen().contains("\"公告\""));
        OrgPeople me = PeopleDao.getPeopleByUcId(10001);
        me.setLState(0);
        try {
            phone.tap("工作日志");
            assertEquals("您没有查看权限", ShadowToast.getTextOfLatestToast());
            assertEquals("ErpToolActivity", phone.top().getClass().getSimpleName());
            phone.tap("公告");
            assertEquals("AnnounceMainActivity", phone.top().getClass().getSimpleName());
        } finally {
            me.setLState(OrgPeople.STATE_ON_JOB);
        }
    }

    /** The project base data is imported once a week: not again within the week, again once a week has passed. */
    @Test
    public void baseDataImportRunsWeekly() {
        Phone phone = new Phone().start();
        waitFor(phone, () -> !BzSysFrame.getProject("教研").isEmpty());
        BizDatabaseHelper.getInstance().getDatabase().execSQL("DELETE FROM Project");
        BzSysFrame.asyncImportBaseDataIfNeed();
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(BzSysFrame.getProject("教研").isEmpty());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -8);
        BzUserKeyPairConfig.setUserKeyPairConfig("100", "syncBaseDate", c.getTime());
        BzSysFrame.asyncImportBaseDataIfNeed();
        waitFor(phone, () -> !BzSysFrame.getProject("教研").isEmpty());
    }

    /** A message jump with a questionnaire link goes to the H5 page while no questionnaire part is installed. */
    @Test
    public void questionnaireJumpFallsBackToTheH5Page() throws Exception {
        Phone phone = new Phone().start();
        String toUrl = nd.erp.sdk.util.PDescHelper.encrypt("/Question/answer.aspx?code=9");
        phone.open("cmp://com.nd.social.ERP/erpOtherMsgJump?code=9&ToUrl=" + toUrl + "&weburl="
                + java.net.URLEncoder.encode(standin.Settings.server() + "/h5/q.html", "UTF-8"));
        assertEquals(com.erp.android.view.activity.OtherPagerWebViewActivity.class, phone.top().getClass());
        assertTrue(phone.top().getIntent().getStringExtra("link").contains("code=9"));
    }
}
