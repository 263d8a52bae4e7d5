package nd.erp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.erp.android.entity.EnGetMobile;
import com.erp.android.entity.EnTaskIntfResponse;
import com.erp.android.view.activity.ErpMainWorkBenchActivity;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.activity.OtherPagerWebViewActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;
import nd.erp.sdk.util.PDescHelper;
import nd.erp.sdk.util.ToastHelper;

/**
 * 组件对象
 *
 */
public class ERPComponent extends ComponentBase {
    public ERPComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Each registration links an event id to this component's id and to a handler name, and
        // receiveEvent compares against that same name. A new event therefore needs a matching
        // line here and a matching branch in receiveEvent.
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/fastHandleOrder", this.getId(), "fastHandleOrder", true);
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/goPointReceive", this.getId(), "goPointReceive", true);
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/goFastPlaceOrder", this.getId(), "goFastPlaceOrder", true);
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/handleSOP", this.getId(), "handleSOP", true);
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/getUserPhoneNubmerEvent", this.getId(), "getUserPhoneNubmerEvent", true);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only three branches set intent: erpMain or workMain, allTools, and erpOtherMsgJump.
        // Every other branch navigates by itself through AppFactory and leaves intent null, so the
        // start block at the end is skipped.
        String pageName = pageUri.getPageName();
        Log.d("ERPComponent", "goPage pageName:" + pageName);
        Intent intent = null;
        if ("erpMain".equals(pageName)) {
            intent = new Intent(context, ErpMainWorkBenchActivity.class);
        } else if ("workMain".equals(pageName)) {
            intent = new Intent(context, ErpMainWorkBenchActivity.class);
        } else if ("allTools".equals(pageName)) { // 全部工具
            intent = new Intent(context, ErpToolActivity.class);
        } else if ("attendance".equals(pageName)) {
            AppFactory.instance().goPage(context, "cmp://com.nd.erp.atnd/atndMain");
        } else if ("todo".equals(pageName)) {
            AppFactory.instance().goPage(context, "cmp://com.nd.erp.todo/todoMain");
        } else if ("timeMgr".equals(pageName)) {
            AppFactory.instance().goPage(context, "cmp://com.nd.erp.timetable/mainPage");
        } else if ("timeViewPage".equals(pageName)) {
            // These defaults cover a missing key. If Integer.valueOf throws, the catch also keeps
            // them. For example, affairCode=abc leaves eid at -1, and the page is not opened.
            int eid = -1;
            int isIM = 1;
            try {
                eid = getParam(pageUri.getParam(), "affairCode", -1);
                isIM = getParam(pageUri.getParam(), "isIM", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (-1 == eid) {
                // 切记：eid为必须字段
                return;
            }
            // When viewDate or userCode is absent, getParam returns null and String.format writes
            // the text "null" into the query.
            String viewDate = getParam(pageUri.getParam(), "viewDate");
            String userCode = getParam(pageUri.getParam(), "userCode");
            String cmpUrl = String.format("cmp://com.nd.erp.timetable/timeViewPage?affairCode=%d&isIM=%d&viewDate=%s&userCode=%s",
                    eid, isIM, viewDate, userCode);
            AppFactory.instance().goPage(getContext(), cmpUrl);
        } else if ("pointReceive".equals(pageName)) {
            AppFactory.instance().goPage(context, "cmp://com.nd.erp.myhabit/pointReceive");
        } else if ("todoDetail".equals(pageName)) {
            AppFactory.instance().goPage(context, String.format("cmp://com.nd.erp.todo/todoDetail?code=%s", pageUri.getParam().get("code")));
        } else if("fastPlaceOrder".equals(pageName)) {
            String title = pageUri.getParam().get("title");
            String uid = pageUri.getParam().get("uid");
            String uname = pageUri.getParam().get("uname");
            String cmpUrl = String.format("cmp://com.nd.erp.todo/fastPlaceOrder?title=%s&uid=%s&uname=%s",title,uid,uname);
            AppFactory.instance().goPage(context, cmpUrl);

        }else if("fillAttendanceOrder".equals(pageName)){
            String orderType = null;
            String dateStr = null;
            try {
                orderType = pageUri.getParam().get("OrderType");
                dateStr = pageUri.getParam().get("dateStr");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // OrderType is always written, so a missing value becomes "OrderType=null". The
            // dateStr pair is added only when it is present. For example, OrderType=2 with no
            // dateStr gives "...?OrderType=2".
            String cmpUrl = "cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType="+orderType + (dateStr == null ? "" : "&dateStr=" + dateStr);
            AppFactory.instance().goPage(context, cmpUrl);
        } else if("erpOtherMsgJump".equals(pageName)){
            intent = erpOtherMsgJump(pageUri);
        }
        if (intent != null) {
            // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context
            // that is not an Activity. An application or service context would otherwise make the
            // call fail.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Returns an Intent only for the web-page path. The esop and questionnaire paths navigate by
     * themselves and return null, so goPage then starts nothing.
     */
    public Intent erpOtherMsgJump(PageUri pageUri){
        Map<String, String> param = pageUri.getParam();
        Intent intent = null;
        // isMobile values 1 and 2 send every parameter, unchanged, to the esop component. The
        // values are not re-encoded.
        if("1".equals(param.get("isMobile")) || "2".equals(param.get("isMobile"))) { //跳转到esop组件
            String cmpUrl =  "cmp://com.nd.erp.esop/erpOtherMsgJump?";
            StringBuilder builder = new StringBuilder();
            for (String str : param.keySet()) {
                // The first key is written straight after the base address, which already ends in
                // '?'. Every later key is joined with '&'.
                if (builder.length() == 0) {
                    builder.append(cmpUrl).append(str).append("=").append(param.get(str));
                } else {
                    builder.append("&").append(str).append("=").append(param.get(str));
                }
            }
            AppFactory.instance().goPage(getContext(), builder.toString());
        } else { //h5页面流程
            String toUrl = "";
            try {
                // When decryption throws, toUrl stays empty. That fails the questionnaire check
                // and falls through to the web-page path.
                toUrl = PDescHelper.decrypt(param.get("ToUrl"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != AppFactory.instance().getComponent("com.nd.erp.questionnaire") && !TextUtils.isEmpty(toUrl) && toUrl.contains("Question")) {//跳转到答题页
                // remove takes code out of the map returned by getParam. The answer page opens
                // only when code is non-empty; otherwise nothing happens and null is returned.
                String code = param.remove("code");
                if (!TextUtils.isEmpty(code)) {
                    AppFactory.instance().goPage(getContext(), String.format("cmp://com.nd.erp.questionnaire/answer_question?code=%s", code));
                }
            } else {
                // weburl is removed from the map, so it is not added again as a query argument of
                // itself. Without it there is no page to open.
                String weburl = param.remove("weburl");
                if (weburl == null) {
                    return intent;
                }
                try {
                    // When decoding fails, the raw value is kept.
                    weburl = URLDecoder.decode(weburl, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (SysContext.isOwnUrl(weburl)) { // sid 只给本应用主机上的页面
                    // The sid is worked out for the decoded weburl. It is added as one more query
                    // argument before the arguments are joined.
                    param.put("sid", NDApp.getAuthHeader("GET", weburl));
                }
                // The remaining entries are joined as key=value pairs. That includes code and the
                // other fields, but not weburl.
                StringBuilder args = new StringBuilder();
                Set<String> keys = param.keySet();
                for (String key : keys) {
                    if (args.length() > 0)
                        args.append("&");
                    args.append(key).append("=").append(param.get(key));
                }
                if (weburl.contains("?")) {
                    weburl = weburl + "&" + args;
                } else {
                    weburl = weburl + "?" + args;
                }
                intent = new Intent(getContext(), OtherPagerWebViewActivity.class);
                intent.putExtra("hideTitle", false);
                intent.putExtra("link", weburl);
                intent.putExtra("title", "示例协同工作平台");
            }
        }
        return intent;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Log.d("ERPComponent", "goPage pageName:" + pageName);
        // Only erpMain and workMain resolve to a page wrapper. Any other name returns null.
        PageWrapper page = null;
        if ("erpMain".equals(pageName)) {
            page = new PageWrapper(ErpMainWorkBenchActivity.class.getName());
        } else if ("workMain".equals(pageName)) {
            page = new PageWrapper(ErpMainWorkBenchActivity.class.getName());
        }
        return page;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        String pageName = pageUri.getPageName();
        // Only timeEditPage is forwarded. For other names this method does nothing, so
        // callBackListener is not invoked here.
        if ("timeEditPage".equals(pageName)) {
            String EnAffair = getParam(pageUri.getParam(), "EnAffair");
            String viewDate = getParam(pageUri.getParam(), "viewDate");
            String cmpUrl = String.format("cmp://com.nd.erp.timetable/timeEditPage?EnAffair=%s&viewDate=%s", EnAffair, viewDate);
            AppFactory.instance().goPageForResult(new PageUri(cmpUrl), callBackListener);
        }
    }


    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        super.loginInEvent(mapScriptable);
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
    }

    /**
     * 跳转到努力赚金币页面
     */
    public MapScriptable goPointReceive(Context context, MapScriptable mapScriptable) {
        AppFactory.instance().goPage(context, "cmp://com.nd.erp.myhabit/pointReceive");
        return mapScriptable;
    }


    @Override
    protected MapScriptable receiveEvent(Context pContext, String pEvent, MapScriptable mapScriptable) {
        // Matches the handler names registered in afterInit. Unknown events go to the base class.
        if ("goPointReceive".equals(pEvent)) {
            return goPointReceive(pContext, mapScriptable);
        } else if ("fastHandleOrder".equals(pEvent)) {
            return fastHandleOrder(pContext, mapScriptable);
        } else if ("goFastPlaceOrder".equals(pEvent)) {
            return goFastPlaceOrder(pContext, mapScriptable);
        } else if ("handleSOP".equals(pEvent)) {
            return handleSOP(pContext, mapScriptable);
        } else if ("getUserPhoneNubmerEvent".equals(pEvent)) {
            return getUserPhoneNubmerEvent(pContext, mapScriptable);
        }
        return super.receiveEvent(pContext, pEvent, mapScriptable);
    }

    /**
     * 快速处理工单
     */
    public MapScriptable fastHandleOrder(final Context context, final MapScriptable ps) {
        // The request runs on the pool, so the method returns ps at once. The result is shown only
        // as a toast when the request fails.
        NDApp.threadPool.submit(new AsyncRunner<Object>(null) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // A sid supplied by the caller is dropped and replaced by one made for reqUrl
                // inside the try.
                if (ps.containsKey("sid")) ps.remove("sid");
                String reqUrl = SysContext.erpUrl() + "/order/K1_frmTaskInterface.aspx";
                HttpParams params = new HttpParams();
                // Every remaining entry is sent as a string form field.
                for (Object p : ps.keySet()) {
                    params.add(p.toString(), ps.get(p).toString());
                }
                try {
                    params.add("sid", NDApp.getAuthHeader("GET", reqUrl));
                    EnTaskIntfResponse r = BizJSONRequest.sendForEntity(reqUrl, params, EnTaskIntfResponse.class);

                    boolean isSucc = false;
                    // Success means a non-null response with status "200". A null response shows
                    // no toast; a non-200 response shows its message.
                    if (null != r) {
                        isSucc = r.getstatus().equals("200");
                    }
                    if (!isSucc && null != r) {
                        ToastHelper.displayToastWithQuickClose(ERPComponent.this.getContext(), r.getmsg());
                    }
                } catch (Exception e) {
                    NDLog.e("goFastHandleOrder", "[goFastHandleOrder]" + Log.getStackTraceString(e));
                    e.printStackTrace();
                }
            }
        });
        return ps;
    }

    public MapScriptable getUserPhoneNubmerEvent(final Context context, final MapScriptable ps) {
        // The returned ps does not yet hold the mobile number. The number arrives later, put into
        // the same map and sent through the event_receive_erp_mobile_number event.
        NDApp.threadPool.submit(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                String reqUrl = SysContext.erpUrl() + "/ajax/a0_frmajaxFor91U.aspx?action=GetPersonMobile";
                try {
                    HttpParams params = new HttpParams();
                    params.add("sid", NDApp.getAuthHeader("GET", reqUrl));
                    // workId is cast to String. A non-String value throws inside the try and is
                    // logged, and no event is triggered.
                    params.add("sperson", (String) ps.get("workId"));
                    EnGetMobile r = BizJSONRequest.sendForEntity(reqUrl, params, EnGetMobile.class);
                    // Only a result of 1 counts as success. Any other result, or a null response,
                    // ends without an event.
                    if (null != r && r.getResult() == 1) {
                        ps.put("mobile", r.getMobile());
                        AppFactory.instance().triggerEvent(context, "event_receive_erp_mobile_number", ps);
                    }
                } catch (Exception e) {
                    NDLog.e("getUserPhoneNubmerEvent", "[getUserPhoneNubmerEvent]" + e.getStackTrace().toString());
                    e.printStackTrace();
                }
            }
        });
        return ps;
    }

    /**
     * 快速派单
     */
    public MapScriptable goFastPlaceOrder(final Context context, final MapScriptable ps) {
        // Empty or missing values become "" so the query never holds the text "null". The values
        // are put into the URL without encoding.
        String title = getParamStr(ps, "title");
        if (TextUtils.isEmpty(title)) title = "";
        String uid = getParamStr(ps, "uid");
        if (TextUtils.isEmpty(uid)) uid = "";
        String uname = getParamStr(ps, "uname");
        if (TextUtils.isEmpty(uname)) uname = "";
        String cmpUrl = String.format("cmp://com.nd.erp.todo/fastPlaceOrder?title=%s&uid=%s&uname=%s", title, uid, uname);
        AppFactory.instance().goPage(context, cmpUrl);
        return ps;
    }

    /**
     * 处理指定工单
     */
    public MapScriptable handleSOP(final Context context, final MapScriptable ps) {
        // A null map returns null and does not navigate.
        if (ps == null) return null;
        // Uri.encode escapes each value, so a title that contains '&' or '=' does not split the
        // query. Missing keys become the encoded text "null". weburl and ToUrl are sent empty.
        String cmpUrl = "cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode=" + Uri.encode(String.valueOf(ps.get("pageCode"))) + "&pkey=" + Uri.encode(String.valueOf(ps.get("pkey"))) + "&isMobile=1&title=" + Uri.encode(String.valueOf(ps.get("title"))) + "&weburl=&ToUrl=";
        AppFactory.instance().goPage(getContext(), cmpUrl);
        return ps;
    }

    /**
     * Returns null when the key is missing, the value is null or pms itself is null. Each case
     * throws NullPointerException, which is swallowed here.
     */
    String getParamStr(MapScriptable pms, String key) {
        String c = null;
        try {
            c = pms.get(key).toString();
        } catch (Exception e) {
        }
        return c;
    }


    private String getParam(Map<String, String> params,String paramName) {
        return getParam(params, paramName, null);
    }

    /**
     * defaultValue is used only when params is null, the name is empty or the key is absent. A key
     * that is present with an empty value returns that value, without decoding. A non-empty value
     * is URL-decoded, so "a%20b" becomes "a b".
     */
    private String getParam(Map<String, String> params,String paramName, String defaultValue) {
        String rs = defaultValue;
        if (null != params && !TextUtils.isEmpty(paramName) && params.containsKey(paramName)) {
                rs = params.get(paramName);
            if (!TextUtils.isEmpty(rs)) {
                rs = Uri.decode(rs);
            }
        }
        return rs;
    }
    private int getParam(Map<String, String> params,String paramName, int defaultValue) {
        int rs = defaultValue;
        if (null != params && !TextUtils.isEmpty(paramName) && params.containsKey(paramName)) {
            // Integer.valueOf throws NumberFormatException on non-numeric text and does not fall
            // back to defaultValue. The callers in goPage catch this exception.
            rs = Integer.valueOf(params.get(paramName));
        }
        return rs;
    }
}
