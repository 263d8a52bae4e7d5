/*
 * Tests of the rules the appraisal screens keep, reusing await and shows from AppraiseJobsTest.
 * The first test checks that a score of 120 is refused with a toast while 60 goes through, and
 * that a second appraisal of the same object fails and keeps the page open. The second checks that
 * one's own list has no 好评 tab while the public list has the counted tabs and the 我要评价 entrance.
 * The third posts an appraisal as user 10002 straight to the gateway and checks that the
 * have-been-commented event does not count it.
 */
package com.nd.sdp.android.appraise;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.android.appraise.activity.AppraisalContainerActivity;
import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.nd.sdp.android.appraise.AppraiseJobsTest.await;
import static com.nd.sdp.android.appraise.AppraiseJobsTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the appraisal screens rest on: score limits, one appraisal each, tabs of one's own list. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseRulesTest {
    /**
     * The %s placeholder takes the object_id, so both opens in the first test reach the same
     * course.
     */
    private static final String COMMENT = "cmp://com.nd.sdp.component.elearning-appraise-pro/comment?biz_id=course-eval&object_id=%s&object_name=数学";

    @Test
    public void aScoreOutsideItsRangeIsNotSubmittedAndASecondAppraisalIsRefused() {
        Phone phone = new Phone().start().open(String.format(COMMENT, "course-2"));
        await(phone, () -> phone.top() instanceof WriteAppraisalActivity && shows(phone, "课程得分"));
        // 120 must be refused with a toast starting 课程得分填写有误, leaving the page open with
        // #tv_submit enabled; 60 is accepted below.
        phone.type("#apc_et_custom_points", "120").tap("提交");
        await(phone, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("课程得分填写有误"));
        assertTrue(phone.top() instanceof WriteAppraisalActivity && phone.find("#tv_submit").isEnabled());

        phone.type("#apc_et_custom_points", "60").type("#apc_et_tele_text", "还行").tap("提交");
        await(phone, () -> !(phone.top() instanceof WriteAppraisalActivity));
        // The same object is opened again after its first appraisal, so this submit has to fail
        // with 评价失败 and leave the write page on top.
        phone.open(String.format(COMMENT, "course-2"));
        await(phone, () -> phone.top() instanceof WriteAppraisalActivity && shows(phone, "课程得分"));
        phone.type("#apc_et_tele_text", "再评一次").tap("提交");
        await(phone, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("评价失败"));
        assertTrue(phone.top() instanceof WriteAppraisalActivity);
    }

    @Test
    public void myOwnListHasNoGoodFairOrPoorTabs() {
        Phone phone = new Phone().start()
                .open("cmp://com.nd.sdp.component.elearning-appraise-pro/appraisal_list?biz_id=course-eval&object_id=course-3&container_type=1");
        // "全部\\n0" is the tab text 全部, a line break and the count 0 in the dump's escaped form;
        // the empty own list must have no 好评 tab at all.
        await(phone, () -> phone.top() instanceof AppraisalContainerActivity && shows(phone, "我的评价") && shows(phone, "全部\\n0"));
        assertFalse(phone.screen(), phone.screen().contains("好评"));
        // container_type=0 together with show_entrance=true is the public list, which does have 好评
        // with its count and the 我要评价 entrance.
        phone.open("cmp://com.nd.sdp.component.elearning-appraise-pro/appraisal_list?biz_id=course-eval&object_id=course-3&container_type=0&show_entrance=true");
        await(phone, () -> shows(phone, "评价") && phone.screen().contains("\"好评\\n0\"") && shows(phone, "我要评价"));
    }

    @Test
    public void anotherUsersAppraisalDoesNotCountAsMine() throws Exception {
        Phone phone = new Phone().start();
        // The appraisal is posted directly with the Authorization header "MAC id=\"10002\"", so it
        // belongs to user 10002 and not to whoever the Phone is signed in as.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                com.nd.sdp.android.appraise.utils.Environment.getGatewayUrl() + "v1/appraisals").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "MAC id=\"10002\"");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"bizId\":\"res-eval\",\"objectId\":\"res-10\",\"appraiseData\":"
                + "[{\"bizModeId\":\"r4\",\"bizModeKind\":4,\"content\":\"不错\"}]}").getBytes("UTF-8"));
        // A 200 response confirms the appraisal exists before the check is made.
        assertTrue(c.getResponseCode() == 200);
        com.nd.smartcan.appfactory.nativejs.util.MapScriptable check = new com.nd.smartcan.appfactory.nativejs.util.MapScriptable();
        check.put("biz_id", "res-eval");
        check.put("object_id", "res-10");
        final com.nd.smartcan.appfactory.nativejs.util.MapScriptable r = com.nd.smartcan.appfactory.AppFactory.instance()
                .triggerEventSync(phone.top(), "APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED", check)[0];
        // As in AppraiseJobsTest, the reply is filled later, so the key is awaited first.
        await(phone, () -> r.containsKey("have_been_commented"));
        // The value is cast to Boolean for assertFalse; it must be false because the only
        // appraisal of res-10 is 10002's.
        assertFalse(phone.screen(), (Boolean) r.get("have_been_commented"));
    }
}
