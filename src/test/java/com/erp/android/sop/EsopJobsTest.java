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
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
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
        // the forms waiting for 张明 in the form centre, by their deadlines: 王芳's budget request is
        // overdue, 李华's expense claim ends tomorrow; the workbench counts the same two
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(phone.find("超期") != null && phone.find("明天") != null);
        assertEquals(2, ((com.erp.android.entity.EnTaskNum) com.erp.android.service.ErpMethod.getInstance()
                .getTaskNum("E0001").toBlocking().first()).getSopCount());
        // a tap on the group's row beside its date (the date takes its own taps and does nothing) opens it
        phone.tap("#im_listview/2");
        phone.tap("李华的报销单");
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
        // the cloud home's views of the same layout are not shown
        assertEquals(null, phone.find("#gv_formTypes"));
    }

    @Test
    public void aBadgeHiddenAtZeroShowsTheNextCount() throws Exception {
        Phone phone = home();
        // his open application is finished, then sent again: each tab switch fetches the counts
        EsopMoreJobsTest.server().instance(5001).put("LFlowState", 2);
        phone.tap("#rlyt_approvalOrder");
        idle(phone);
        assertTrue(phone.screen(), !phone.screen().contains("#tv_myApply"));
        EsopMoreJobsTest.server().instance(5001).put("LFlowState", 1);
        phone.tap("#rlyt_orderCenter");
        idle(phone);
        assertTrue(phone.screen(), phone.screen().contains("#tv_myApply \"1\""));
    }

    @Test
    public void allFormsOfAType() throws Exception {
        Phone phone = home();
        phone.tap("#llyt_allOrder");
        idle(phone);
        // 全部表单 lists every form; a tap on the expense claim's name says it can't be filled in on the phone
        phone.tap("报销单");
        assertEquals("移动端暂不支持填写该表单", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        phone.tap("人事");
        idle(phone);
        android.widget.ListView orders = (android.widget.ListView) phone.find("#lv_orders");
        // 人事 holds three forms on the server, all on the screen
        assertEquals(3, orders.getAdapter().getCount());
        assertEquals(3, orders.getChildCount());
    }

    @Test
    public void keywordSearch() throws Exception {
        Phone phone = home();
        phone.type("#et_searchContent", "报销");
        phone.tap("#iv_search");
        idle(phone);
        assertTrue(phone.screen().contains("报销单"));
        // the search found the expense claim alone
        assertEquals(1, ((android.widget.ListView) phone.find("#lv_search_results")).getAdapter().getCount());
        // back closes the results: the form centre again
        phone.back();
        assertTrue(phone.screen(), phone.top() instanceof com.erp.android.sop.view.EsopHomeActivity && phone.screen().contains("#llyt_general"));
    }

    /** Picks a day (at a time) in the date pop the search's time field shows, and confirms it. */
    static void pickDate(Phone phone, String field, java.util.Calendar day) {
        phone.tap(field);
        phone.type("DatePicker", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(day.getTime()));
        phone.type("TimePicker", new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(day.getTime()));
        phone.tap("确定");
    }

    @Test
    public void approvalsSearchByNameAndByDateRange() throws Exception {
        Phone phone = home();
        phone.tap("#rlyt_approvalOrder");
        idle(phone);
        RecyclerView list = (RecyclerView) phone.find("#rv_form_data");
        // the expense claim of 李华 and the budget request of 王芳 wait for the signed-in person
        assertEquals(2, list.getAdapter().getItemCount());
        phone.tap("#iv_shortTopSearch");
        phone.type("#et_orderName", "报销");
        phone.tap("#btn_search");
        idle(phone);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(phone.screen(), phone.screen().contains("报销单"));
        // the forms that reached him today: the expense claim, not the budget request (five days ago)
        phone.tap("#iv_shortTopSearch");
        phone.type("#et_orderName", "");
        java.util.Calendar from = java.util.Calendar.getInstance(), to = java.util.Calendar.getInstance();
        from.set(java.util.Calendar.HOUR_OF_DAY, 0);
        from.set(java.util.Calendar.MINUTE, 0);
        to.set(java.util.Calendar.HOUR_OF_DAY, 23);
        to.set(java.util.Calendar.MINUTE, 59);
        pickDate(phone, "#llyt_startTime", from);
        pickDate(phone, "#llyt_finishTime", to);
        phone.tap("#btn_search");
        idle(phone);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(phone.screen(), phone.screen().contains("报销单") && !phone.screen().contains("预算申请单"));
    }

    @Test
    public void waitingApprovalsShowTheirDeadlines() throws Exception {
        Phone phone = home();
        phone.tap("#rlyt_approvalOrder");
        idle(phone);
        // 李华's expense claim ends tomorrow, 王芳's budget request is a day overdue
        assertTrue(phone.screen(), phone.screen().matches("(?s).*#tv_date \"明天  \\d\\d:\\d\\d\".*#tv_orderName \"报销单\".*#tv_personName \"李华\".*"));
        phone.scroll("#rv_form_data", false);
        idle(phone);
        assertTrue(phone.screen(), phone.screen().matches("(?s).*#tv_date \"已超期1天\".*#tv_orderName \"预算申请单\".*#tv_personName \"王芳\".*"));
    }

    @Test
    public void searchAfterScrollingToTheEndFindsTheForm() throws Exception {
        Phone phone = home();
        phone.tap("#rlyt_approvalOrder");
        idle(phone);
        // to the list's end: the list asks the page after the last
        phone.scroll("#rv_form_data", false);
        idle(phone);
        phone.scroll("#rv_form_data", false);
        idle(phone);
        phone.tap("#iv_shortTopSearch");
        phone.type("#et_orderName", "报销");
        phone.tap("#btn_search");
        idle(phone);
        assertEquals(1, ((RecyclerView) phone.find("#rv_form_data")).getAdapter().getItemCount());
        assertTrue(phone.screen(), phone.screen().contains("\"报销单\""));
    }

    @Test
    public void legacyWebForm() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode=202&pkey=1&isMobile=0&title=Budget&weburl=&ToUrl=Ajax/frmBudget.aspx?id=202");
        idle(phone);
        assertEquals("com.erp.android.sop.view.EsopFormActivity", phone.top().getClass().getName());
        // a message that names no isMobile opens the web form too
        phone.open("cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode=203&pkey=2&title=Plan&ToUrl=Ajax/frmBudget.aspx?id=203");
        idle(phone);
        assertEquals("Plan", phone.top().getIntent().getStringExtra("name"));
    }

    /** The cloud home: opening it syncs the lists into the local tables. */
    static Phone cloudHome() throws InterruptedException {
        Phone phone = new Phone().start().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopHome");
        idle(phone);
        // the sync runs on a worker thread: wait for its counts to land
        for (int i = 0; i < 1800 && com.nd.erp.esop.da.CloudFormDBManager.getFormCount(phone.top(),
                com.erp.service.common.CloudPersonInfoBz.getUcOid(), com.erp.service.common.CloudPersonInfoBz.getUcUid()) == null; i++) {
            Thread.sleep(50);
        }
        idle(phone);
        return phone;
    }

    @Test
    public void cloudHomeShowsTheFormTypesAndACellOpensTheNewForm() throws Exception {
        Phone phone = cloudHome();
        android.widget.GridView grid = (android.widget.GridView) phone.find("#gv_formTypes");
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(5, grid.getChildCount());
        // the cloud home shows its own lists, not the ERP form centre's menu
        assertTrue(phone.find("#llyt_myApproval") != null && phone.find("#llyt_menu") == null && phone.find("表单中心") == null);
        phone.tap("加班申请单");
        idle(phone);
        assertEquals("com.nd.erp.esop.view.SopWebDetailActivity", phone.top().getClass().getName());
        assertEquals("102", phone.top().getIntent().getStringExtra("pageCode"));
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
    public void cloudMyApprovalsOpenFirst() throws Exception {
        // the background sync the phone's start set going holds the counts
        Phone phone = new Phone().start();
        phone.open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApproval");
        idle(phone);
        assertEquals("com.nd.erp.esop.view.MyApprovalActivity", phone.top().getClass().getName());
        assertTrue(phone.screen(), phone.screen().contains("#tv_unApprovalCount \"2\""));
    }

    @Test
    public void cloudSearchShowsWaitingAndDisagreedApprovals() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApproval");
        idle(phone);
        // the expense claim and the budget request wait for him; he disagreed with 王芳's overtime application
        phone.tap("#iv_search");
        phone.type("#et_content", "单");
        idle(phone);
        // the keyboard down, all three show
        phone.back();
        android.widget.ListView forms = (android.widget.ListView) phone.find("#lv_forms");
        assertEquals(3, forms.getChildCount());
        android.content.res.Resources res = phone.top().getResources();
        assertEquals(res.getString(com.nd.app.factory.fjsygzxx.R.string.CloudEsop_Approvaling), state(forms, "报销单"));
        assertEquals(res.getString(com.nd.app.factory.fjsygzxx.R.string.CloudEsop_HasDisagree), state(forms, "加班申请单"));
    }

    @Test
    public void cloudApprovalsOfTheLastThreeDays() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApproval");
        idle(phone);
        phone.tap("#rlyt_choose");
        phone.tap("近三天");
        idle(phone);
        // 李华's expense claim reached him today; 王芳's budget request, last updated five days ago, is left out
        assertTrue(phone.screen(), phone.screen().contains("#tv_type \"近三天\"\n                AppCompatTextView #tv_typeCount \"1\"")
                && phone.screen().contains("\"报销单\"") && !phone.screen().contains("\"预算申请单\""));
    }

    @Test
    public void cloudApprovalsAskedAgainWithAKeyword() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApproval");
        idle(phone);
        // the waiting list asked again for 报销: 李华's expense claim, not 王芳's budget request
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.nd.erp.esop.fragment.UnApprovalFragment) ((com.nd.erp.esop.fragment.UnApprovalFragment) f).regetFormList("报销", 0, 0);
        }
        idle(phone);
        assertEquals(1, ((RecyclerView) phone.find("#rv_form_data@1")).getAdapter().getItemCount());
    }

    @Test
    public void cloudStateFiltersNarrowMyApplicationsAndTheFormsCopiedToMe() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApply");
        idle(phone);
        phone.tap("全部");
        phone.tap("已通过");
        idle(phone);
        // of his two applications, the overtime application passed
        assertEquals(1, ((RecyclerView) phone.find("#rv_form_data")).getAdapter().getItemCount());
        assertTrue(phone.screen(), phone.screen().contains("#tv_type \"已通过\"") && phone.screen().contains("\"加班申请单\""));
        phone.open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMySend");
        idle(phone);
        phone.tap("全部");
        phone.tap("未通过");
        idle(phone);
        // of the three copied to him, 王芳's overtime application did not pass
        assertEquals(1, ((RecyclerView) phone.find("#rv_form_data")).getAdapter().getItemCount());
        assertTrue(phone.screen(), phone.screen().contains("#tv_type \"未通过\"") && phone.screen().contains("\"加班申请单\""));
    }

    /** The state the search list's row of the form shows. */
    static String state(android.widget.ListView forms, String form) {
        for (int i = 0; i < forms.getChildCount(); i++) {
            android.view.View row = forms.getChildAt(i);
            if (find(row, form) != null) {
                return String.valueOf(((android.widget.TextView) row.findViewById(com.nd.app.factory.fjsygzxx.R.id.tv_formState)).getText());
            }
        }
        return null;
    }

    /** Long-presses the list row showing the text and taps the operation in the pop it shows. */
    static void operate(Phone phone, String row, String operation) throws Exception {
        android.view.View v = phone.find(row);
        for (int i = 0; i < 20 && v == null; i++) {
            idle(phone);
            v = phone.find(row);
        }
        if (v == null) throw new IllegalArgumentException("no " + row + " on\n" + phone.screen());
        // the row's form area takes the long press
        phone.hold(row);
        idle(phone);
        if (operation != null) phone.tap(operation);
        idle(phone);
    }


    /** The view showing the text in the windows over the screen (a pop), the latest first. */
    @SuppressWarnings("unchecked")
    static android.view.View inPop(Phone phone, String text) throws Exception {
        for (android.view.View w : windows()) {
            android.view.View v = find(w, text);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** The windows showing, the latest first. */
    @SuppressWarnings("unchecked")
    static java.util.List<android.view.View> windows() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        java.util.List<android.view.View> windows = new java.util.ArrayList<>((java.util.List<android.view.View>) f.get(global));
        java.util.Collections.reverse(windows);
        return windows;
    }

    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static java.util.List<String> localCodes(int list, boolean approved) {
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (com.nd.erp.esop.entity.FormInstance f : com.nd.erp.esop.da.CloudFormDBManager.getFormInstances(
                org.robolectric.RuntimeEnvironment.getApplication(), com.erp.service.common.CloudPersonInfoBz.getUcOid(),
                com.erp.service.common.CloudPersonInfoBz.getUcUid(), list, 0, approved)) {
            codes.add(f.getLFormInstanceCode());
        }
        return codes;
    }

    @Test
    public void cloudSentToMeMarkedReadOneThenAll() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMySend");
        idle(phone);
        operate(phone, "报销单", "已读");
        assertEquals(1, EsopMoreJobsTest.server().instance(5002).getIntValue("LReadState"));
        assertEquals(0, EsopMoreJobsTest.server().instance(5004).getIntValue("LReadState"));
        operate(phone, "预算申请单", "全部已读");
        assertEquals(1, EsopMoreJobsTest.server().instance(5004).getIntValue("LReadState"));
        // the local list keeps no unread form
        for (com.nd.erp.esop.entity.FormInstance f : com.nd.erp.esop.da.CloudFormDBManager.getFormInstances(phone.top(),
                com.erp.service.common.CloudPersonInfoBz.getUcOid(), com.erp.service.common.CloudPersonInfoBz.getUcUid(), 3, 0, false)) {
            assertEquals(f.getLFormInstanceCode(), 1, f.getLReadState());
        }
    }

    /** Sets component properties of the cloud form centre, as standin.properties would (null removes one). */
    static void cloudProperty(String key, String value) {
        standin.Settings.set("component.com.nd.cloudoffice.cloudoffice-esop." + key, value);
    }

    @Test
    public void cloudHomeFollowsTheComponentProperties() throws Exception {
        String[] keys = {"disMyApply", "isDisplaySmallRedDot", "hideUrge", "allowLookPersonInfo", "disSign"};
        for (String k : keys) cloudProperty(k, k.equals("disSign") || k.equals("hideUrge") ? "true" : "false");
        try {
            Phone phone = cloudHome();
            // my applications hidden, no count badge, no sign-in cell while the sign component is absent
            assertEquals(null, phone.find("#llyt_myApply"));
            assertTrue(phone.screen(), !phone.screen().contains("#tv_myApproval \"2\""));
            assertEquals(5, ((android.widget.GridView) phone.find("#gv_formTypes")).getAdapter().getCount());
            phone.open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApply");
            idle(phone);
                // no person page from the avatar
            android.app.Activity list = phone.top();
            phone.tap("#rIv_Head");
            assertEquals(list, phone.top());
            // the pop of an application offers no urge
            operate(phone, "请假单", null);
            assertTrue(inPop(phone, "抄送") != null);
            assertEquals(null, inPop(phone, "催办"));
        } finally {
            for (String k : keys) cloudProperty(k, null);
        }
    }

    @Test
    public void favouriteFormsAreKeptAndRemovedAndSearchesRemembered() throws Exception {
        Phone phone = home();
        // the forms he used most: those of his two applications, two to a row
        assertEquals(1, ((android.widget.ListView) phone.find("#lv_oftenOrder")).getAdapter().getCount());
        assertTrue(phone.screen().contains("请假单") && phone.screen().contains("加班申请单"));
        phone.tap("#llyt_allOrder");
        idle(phone);
        phone.tap("财务");
        idle(phone);
        phone.swipe("报销单", "left");
        phone.tap("#rlytCollect");
        idle(phone);
        String oid = com.erp.service.common.CloudPersonInfoBz.getNdOid(), me = com.erp.service.common.CloudPersonInfoBz.getUserId();
        assertEquals("报销单", com.erp.android.sop.da.FormDBManager.getCollectFormList(phone.top(), oid, me).get(0).getSVoucherName());
        phone.tap("#iv_back");
        idle(phone);
        // the form centre lists it among his favourites; he removes it there
        phone.tap("#tv_edit");
        phone.tap("#cb_orderOne");
        phone.tap("#tv_delete");
        idle(phone);
        assertTrue(com.erp.android.sop.bz.EsopGetBz.GetMyFavoriteFormList().isEmpty());
        assertTrue(com.erp.android.sop.da.FormDBManager.getCollectFormList(phone.top(), oid, me).isEmpty());
        // a search is remembered
        phone.type("#et_searchContent", "请假");
        phone.tap("#iv_search");
        idle(phone);
        assertEquals("请假", com.erp.android.sop.common.KeyWordManager.getKeyWords(phone.top())[0]);
        // back to the form centre; a tap on its search field raises the keyboard, and the remembered words show
        phone.back();
        phone.tap("#et_searchContent");
        assertTrue(phone.screen(), phone.screen().contains("#tv_name \"请假\"") && phone.screen().contains("清除搜索记录"));
        // he empties the field; a tap on a remembered word puts it back
        phone.type("#et_searchContent", "");
        phone.tap("请假");
        assertEquals("请假", ((android.widget.EditText) phone.find("#et_searchContent")).getText().toString());
    }
}
