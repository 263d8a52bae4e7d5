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
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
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
        // unread forms copied to him: 李华's expense claim, 王芳's budget request, not his own leave application
        assertEquals(2, ((RecyclerView) phone.find("#rv_form_data")).getAdapter().getItemCount());
        assertTrue(phone.screen(), phone.screen().contains("\"报销单\"") && !phone.screen().contains("\"请假单\""));
    }

    @Test
    public void anAttendanceFormOpensTheAttendancePage() throws Exception {
        Phone phone = home();
        phone.type("#et_searchContent", "考勤");
        phone.tap("#iv_search");
        idle(phone);
        phone.tap("考勤加班单");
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

    /** A link on the form page to another site opens in the browser, and the form page stays in the view. */
    @Test
    public void cloudFormPageOpensAnotherSitesLinkInTheBrowser() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopForm?pageCode=101&pkey=5001");
        idle(phone);
        WebView web = (WebView) phone.find("#sopView");
        String form = shadowOf(web).getLastLoadedUrl();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/help.html"));
        assertEquals(form, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://www.example.org/help.html", shadowOf(phone.top()).getNextStartedActivity().getDataString());
    }

    /** The same on the mobile form page: another site's link opens in the browser, the form page stays in the view. */
    @Test
    public void mobileFormPageOpensAnotherSitesLinkInTheBrowser() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode=201&pkey=5002&isMobile=1&title=Expense");
        idle(phone);
        WebView web = EsopJobsTest.webView(phone.top().getWindow().getDecorView());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/help.html"));
        assertEquals("file:///android_asset/jsesop/Report/MobileSOP.htm", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://www.example.org/help.html", shadowOf(phone.top()).getNextStartedActivity().getDataString());
    }

    @Test
    public void cloudSentToMe() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMySend");
        idle(phone);
        // the forms copied to 张明: 李华's expense claim, 王芳's budget request and overtime application
        assertEquals(3, ((RecyclerView) phone.find("#rv_form_data")).getAdapter().getItemCount());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("5002", "5004", "5005")), new java.util.HashSet<>(EsopJobsTest.localCodes(3, false)));
    }

    @Test
    public void cloudSearchOfMyApplications() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApply");
        idle(phone);
        phone.tap("#iv_search");
        phone.type("#et_content", "请假");
        phone.tap("#iv_search");
        idle(phone);
        android.widget.ListView forms = (android.widget.ListView) phone.find("#lv_forms");
        // of the signed-in person's two applications, only the leave application holds the word
        assertEquals(1, forms.getAdapter().getCount());
    }

    /** Calls a bridge method the way the page does: window.<module>.call(method, jsonArgs, callback). */
    static String callBridge(WebView web, String module, String method, String args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(module);
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args, "");
    }

    /** What the activity last handed the page: the script it evaluated. */
    static String lastScript(Phone phone, WebView web) throws InterruptedException {
        idle(phone);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void mobileFormDetailAnswersThePageThroughItsBridges() throws Exception {
        new Phone().start();
        // the signed-in person as the ERP login writes him into the nderp tables
        com.erp.android.sop.entity.EnCurrentUser me = new com.erp.android.sop.entity.EnCurrentUser();
        me.setsPersonCode("E0001");
        me.setsPersonName("张明");
        me.setsDepCode("D01");
        me.setsDepName("教务处");
        new com.erp.android.sop.da.DaLoginUser().setCurrentUser(me);
        com.erp.android.sop.common.BizDatabaseHelper.getInstance().execSQL(
                "insert into Person(sPersonCode, sPersonName, sDepCode, sClassCode) values (?,?,?,?)",
                new Object[]{"E0001", "张明", "D01", "C1"});
        Phone phone = new Phone().start().open("cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode=201&pkey=5002&isMobile=1&title=Expense");
        idle(phone);
        WebView web = EsopJobsTest.webView(phone.top().getWindow().getDecorView());
        // Robolectric runs no JS: the test calls the bridge objects the activity adds, as MobileSOP.htm does
        callBridge(web, "SOPMethod", "getWebParam", "{\"callback\":\"onParam\"}");
        assertEquals("onParam('201', '5002')", lastScript(phone, web));
        callBridge(web, "SOPMethod", "getUserInfo", "{\"callback\":\"onUser\"}");
        assertEquals("onUser('E0001&张明&C1&D01&教务处')", lastScript(phone, web));
        callBridge(web, "SOPMethod", "getInitData", "{\"callback\":\"onInit\"}");
        String init = lastScript(phone, web);
        assertTrue(init, init.startsWith("onInit('" + com.erp.common.util.PDescHelper.encrypt(
                com.erp.service.common.CloudPersonInfoBz.getUserId() + "&&") + "','201','5002',"));
        callBridge(web, "SOPMethod", "encrypt", "{\"callback\":\"onEnc\",\"para\":\"E0002\"}");
        String enc = lastScript(phone, web).replaceAll("^onEnc\\('(.*)'\\)$", "$1");
        callBridge(web, "SOPMethod", "decrypt", "{\"callback\":\"onDec\",\"para\":\"" + enc + "\"}");
        assertEquals("onDec('E0002')", lastScript(phone, web));
        callBridge(web, "SOPMethod", "setGUID", "{\"callback\":\"onGuid\",\"para\":\"g-1\"}");
        assertTrue(lastScript(phone, web).startsWith("onGuid('" + com.erp.common.util.PDescHelper.encrypt(
                com.erp.service.common.CloudPersonInfoBz.getUserId() + "&&g-1") + "','"));
        callBridge(web, "SOPMethod", "getERPUrl", "{\"callback\":\"onUrl\"}");
        assertEquals("onUrl('" + com.erp.service.app.SysContext.erpUrl + "')", lastScript(phone, web));
        assertEquals(com.erp.android.sop.common.EsopConfig.getEsopBaseUrl(), callBridge(web, "JSHostUtil", "getHostUrl", "{}"));
        callBridge(web, "SOPMethod", "closeActivity", "{}");
        idle(phone);
        assertTrue(!(phone.top() instanceof com.erp.android.sop.view.SopWebDetailActivity));
    }

    /** The server stand-in's form centre, to read the state it keeps. */
    static standin.server.EsopHandler server() throws Exception {
        java.lang.reflect.Field f = standin.server.StandInServer.class.getDeclaredField("handlers");
        f.setAccessible(true);
        for (Object h : (java.util.List<?>) f.get(null)) {
            if (h instanceof standin.server.EsopHandler) return (standin.server.EsopHandler) h;
        }
        return null;
    }

    /** The cloud form page's last answer: the javascript: URL the activity loaded. */
    static String lastLoaded(Phone phone, WebView web) throws InterruptedException {
        idle(phone);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void cloudFormPageBridge() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopForm?pageCode=101&pkey=5001");
        idle(phone);
        android.app.Activity form = phone.top();
        WebView web = (WebView) phone.find("#sopView");
        // Robolectric runs no JS: the test calls the object the activity adds as window.SOPMethod, as the page does
        com.nd.erp.esop.view.SopWebDetailActivity.SopJSInterface js =
                (com.nd.erp.esop.view.SopWebDetailActivity.SopJSInterface) shadowOf(web).getJavascriptInterface("SOPMethod");
        js.encrypt("E0002", "onEnc");
        String enc = lastLoaded(phone, web).replaceAll("^javascript:onEnc\\('(.*)'\\)$", "$1");
        js.decrypt(enc, "onDec");
        assertEquals("javascript:onDec('E0002')", lastLoaded(phone, web));
        js.getHostUrl("", "");
        assertEquals("javascript:getHostUrlCallBack('" + com.nd.erp.esop.common.EsopConfig.getCheckUrl() + "')", lastLoaded(phone, web));
        js.getFormHtml("{\"pageCode\":101,\"type\":3}", "onHead");
        assertEquals("javascript:onHead('<h3>请假单</h3>')", lastLoaded(phone, web));
        // pick a person: the org picker opens, the tap answers the page with him
        js.selectPerson("{\"include_org_people_id\":\"\",\"exclude_org_people_id\":\"\"}", "onPerson");
        idle(phone);
        phone.tap("李华（教务处）");
        idle(phone);
        assertTrue(shadowOf(web).getLastLoadedUrl(), lastLoaded(phone, web).matches("javascript:onPerson\\('\\[\\{.*\"PersonId\":\"2\".*李华.*'\\)"));
        js.selectDepartment("{\"include_org_dept_id\":\"\",\"exclude_org_dept_id\":\"\"}", "onDep");
        idle(phone);
        phone.tap("信息中心");
        assertTrue(lastLoaded(phone, web), lastLoaded(phone, web).contains("信息中心"));
        // upload a file: the page gets the address the content server gave it
        java.io.File file = new java.io.File(form.getCacheDir(), "plan.txt");
        java.nio.file.Files.write(file.toPath(), "the plan".getBytes());
        js.uploadFile("{\"componentName\":\"attach\"}", "onFile");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.content.Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:onFile"); i++) idle(phone);
        String uploaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(uploaded, uploaded.contains("\"componentName\":\"attach\"") && uploaded.contains("\"src\""));
        // view a person: the org component's page
        js.lookPerson("3", "");
        idle(phone);
        assertEquals("cmp://com.nd.cloudoffice.org/displayPeopleById?org_people_id=3", phone.top().getIntent().getStringExtra("url"));
        phone.back();
        // urge: the urge screen for the person the page names
        js.urge("{\"LPerson\":\"2\",\"LFormInstanceId\":\"5001\",\"LPersonName\":\"李华\"}", "");
        idle(phone);
        assertEquals("UrgeActivity", phone.top().getClass().getSimpleName());
        phone.back();
        // no permission: the form closes
        js.formNoPermission("{\"formInstanceId\":\"5001\",\"LflowState\":\"4\"}", "");
        idle(phone);
        assertTrue(form.isFinishing() || form.isDestroyed());
    }

    @Test
    public void cloudQuickApprovalAgreesAndRejects() throws Exception {
        Phone phone = cloudHome().open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApproval");
        idle(phone);
        EsopJobsTest.operate(phone, "预算申请单", "同意");
        assertEquals(2, server().instance(5004).getIntValue("LFlowState"));
        // its row has left the 待审批 list on the screen
        android.view.View waiting = phone.find("#rv_form_data@1");
        assertTrue(phone.screen(), phone.screen().contains("#tv_unApprovalCount \"1\"")
                && EsopJobsTest.find(waiting, "预算申请单") == null);
        EsopJobsTest.operate(phone, "报销单", "不同意");
        assertEquals(3, server().instance(5002).getIntValue("LFlowState"));
        // both left the forms waiting for him and stand among those he approved
        assertTrue(EsopJobsTest.localCodes(2, false).isEmpty());
        assertTrue(EsopJobsTest.localCodes(2, true).containsAll(java.util.Arrays.asList("5004", "5002")));
    }

    @Test
    public void afterAQuickApprovalTheNextPageKeepsEveryForm() throws Exception {
        Phone phone = new Phone().start();
        // nine more 报销单 waiting for him: eleven in all, a page of ten and the oldest, 预算申请单
        java.lang.reflect.Field f = standin.server.EsopHandler.class.getDeclaredField("instances");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<Integer, com.alibaba.fastjson.JSONObject> kept = (java.util.Map<Integer, com.alibaba.fastjson.JSONObject>) f.get(server());
        for (int code = 5101; code <= 5109; code++) {
            com.alibaba.fastjson.JSONObject i = server().instance(5002).clone();
            i.put("LFormInstanceCode", code);
            i.put("LPkey", code);
            // updated a few seconds ago: the newest first, 5101 at the top
            i.put("DUpdateDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - (code - 5100) * 1000L)));
            kept.put(code, i);
        }
        try {
            phone.open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApproval");
            EsopJobsTest.operate(phone, "报销单 5101", "同意");
            RecyclerView waiting = (RecyclerView) phone.find("#rv_form_data@1");
            for (int i = 0; i < 3; i++) {
                phone.scroll("#rv_form_data@1", false);
                idle(phone);
            }
            assertEquals(10, waiting.getAdapter().getItemCount());
            assertTrue(phone.screen(), EsopJobsTest.find(waiting, "预算申请单") != null);
        } finally {
            // the server outlives the test: the other tests see the seed's forms only
            kept.keySet().removeIf(code -> code > 5100);
        }
    }

    @Test
    public void myApplicationIsUrged() throws Exception {
        Phone phone = home();
        phone.tap("#rlyt_myApply");
        idle(phone);
        // the open leave application of the signed-in person
        phone.tap("#btn_orderOne");
        idle(phone);
        assertEquals(1, server().instance(5001).getIntValue("LUrgeCount"));
    }

    /** His urge screen for his leave form, the app let use the microphone. */
    static Phone urgeScreen() throws Exception {
        Phone phone = cloudHome();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        phone.open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopMyApply");
        idle(phone);
        EsopJobsTest.operate(phone, "请假单", "催办");
        return phone;
    }

    static void touch(android.view.View v, int action) {
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void cloudUrgeWithTextAndVoice() throws Exception {
        Phone phone = urgeScreen();
        assertEquals("UrgeActivity", phone.top().getClass().getSimpleName());
        phone.type("#et_content", "请尽快审批我的请假单");
        // a voice message into its second second, held down on the record button (the microphone is Robolectric's)
        touch(phone.find("#iv_record"), android.view.MotionEvent.ACTION_DOWN);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(phone.find("#iv_record"), android.view.MotionEvent.ACTION_UP);
        com.nd.erp.esop.widget.RecordWidget record = (com.nd.erp.esop.widget.RecordWidget) phone.find("#record_widget");
        for (int i = 0; i < 100 && record.isUploading(); i++) idle(phone);
        phone.tap("#tv_submit");
        idle(phone);
        com.alibaba.fastjson.JSONObject urge = server().instance(5001).getJSONArray("Urges").getJSONObject(0);
        assertEquals("请尽快审批我的请假单", urge.getString("SContent"));
        assertEquals(2, urge.getIntValue("ltime"));
        // the voice went to the content server first; the urge carries its address
        assertTrue(urge.toJSONString(), urge.getJSONArray("SAddress").getString(0).contains("/cs/"));
        assertEquals("2", urge.getJSONArray("LPerson").getString(0));
    }

    @Test
    public void aVoiceWithNoFolderToGoToIsToldAndNotKept() throws Exception {
        Phone phone = urgeScreen();
        // the voices' folder is gone from the phone's storage when the button is held
        java.io.File folder = new java.io.File(com.nd.erp.esop.common.EsopConfig.path);
        java.io.File[] voices = folder.listFiles();
        for (int i = 0; voices != null && i < voices.length; i++) voices[i].delete();
        folder.delete();
        touch(phone.find("#iv_record"), android.view.MotionEvent.ACTION_DOWN);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(phone.find("#iv_record"), android.view.MotionEvent.ACTION_UP);
        com.nd.erp.esop.widget.RecordWidget record = (com.nd.erp.esop.widget.RecordWidget) phone.find("#record_widget");
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("录音失败"));
        assertEquals(0, record.getPlayTime());
    }

    @Test
    public void aVoiceHeldPastItsLimitIsUploaded() throws Exception {
        Phone phone = urgeScreen();
        // held down past the five minutes a voice may last, then let go
        touch(phone.find("#iv_record"), android.view.MotionEvent.ACTION_DOWN);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(301, java.util.concurrent.TimeUnit.SECONDS);
        touch(phone.find("#iv_record"), android.view.MotionEvent.ACTION_UP);
        com.nd.erp.esop.widget.RecordWidget record = (com.nd.erp.esop.widget.RecordWidget) phone.find("#record_widget");
        for (int i = 0; i < 100 && record.isUploading(); i++) idle(phone);
        assertTrue(record.getUploadFilePath(), record.getUploadFilePath().contains("/cs/"));
    }

    @Test
    public void cloudFormPageRecordsAndPlaysVoiceAndSendsAPhoto() throws Exception {
        Phone phone = cloudHome();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        phone.open("cmp://com.nd.cloudoffice.cloudoffice-esop/esopForm?pageCode=101&pkey=5001");
        idle(phone);
        android.app.Activity form = phone.top();
        WebView web = (WebView) phone.find("#sopView");
        com.nd.erp.esop.view.SopWebDetailActivity.SopJSInterface js =
                (com.nd.erp.esop.view.SopWebDetailActivity.SopJSInterface) shadowOf(web).getJavascriptInterface("SOPMethod");
        // record: the record pop; held down, released, uploaded, finished: the page gets the voice
        js.record("", "");
        idle(phone);
        android.view.View record = EsopJobsTest.windows().get(0);
        touch(record.findViewById(com.nd.app.factory.fjsygzxx.R.id.iv_record), android.view.MotionEvent.ACTION_DOWN);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(record.findViewById(com.nd.app.factory.fjsygzxx.R.id.iv_record), android.view.MotionEvent.ACTION_UP);
        com.nd.erp.esop.widget.RecordWidget widget = record.findViewById(com.nd.app.factory.fjsygzxx.R.id.record_widget);
        for (int i = 0; i < 100 && widget.isUploading(); i++) idle(phone);
        // the device's player knows the recording: a second and a half
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                com.nd.erp.esop.common.EsopConfig.path + widget.getFileName()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1500, 0));
        record.findViewById(com.nd.app.factory.fjsygzxx.R.id.tv_finish).performClick();
        String voice = lastLoaded(phone, web);
        assertTrue(voice, voice.startsWith("javascript:recordCallBack('{"));
        org.json.JSONObject sent = new org.json.JSONObject(voice.substring(voice.indexOf('{'), voice.lastIndexOf('}') + 1));
        String src = sent.getString("src");
        assertTrue(src, src.contains("/cs/download") && sent.getInt("time") == 2);
        // play it: the device plays two seconds, the page hears it start and finish
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(src),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        js.recordPlay(src, "");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"status\":\"play\""));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"status\":\"finish\""));
        // a photo from the album: the picker answers with a picture of the device, the app uploads it and answers the page
        java.io.File photo = new java.io.File(form.getCacheDir(), "IMG_1.jpg");
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
        js.choosePhoto("", "onPhoto");
        idle(phone);
        android.app.Activity album = phone.top();
        assertEquals("CoChoiceAlbumListActivity", album.getClass().getSimpleName());
        album.setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("result",
                new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        album.finish();
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:onPhoto"); i++) idle(phone);
        String answer = shadowOf(web).getLastLoadedUrl();
        org.json.JSONObject file = new org.json.JSONObject(answer.substring(answer.indexOf('{'), answer.lastIndexOf('}') + 1));
        assertTrue(answer, file.getString("fileType").equals("jpg") && file.getString("src").contains("/cs/download"));
    }
}
