package com.nd.sdp.android.appraise;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RatingBar;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.android.appraise.activity.AppraisalContainerActivity;
import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The appraisal jobs, from the appraise component's pages and events, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseJobsTest {

    /**
     * Each round calls settle and then sleeps 20 ms, for at most 4500 rounds (about 90 s of
     * sleeping), and stops as soon as done holds; the final assert repeats the check and fails
     * with the screen dump as its message.
     */
    static void await(Phone phone, BooleanSupplier done) {
        for (int i = 0; i < 4500 && !done.getAsBoolean(); i++) {
            phone.settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test at once rather than letting it go on with a
                // half-settled screen.
                throw new AssertionError(e);
            }
        }
        // no settle here: a reload due later (a list refreshing on an earlier submit) may already hide what was seen
        assertTrue(phone.screen(), done.getAsBoolean());
    }

    static boolean shows(Phone phone, String text) {
        // The text is matched together with its surrounding quotes, so shows(phone, "4.0") needs a
        // whole quoted text equal to 4.0 and is not satisfied by a longer text that merely
        // contains it.
        return phone.screen().contains("\"" + text + "\"");
    }

    private static void picture(String name) throws Exception {
        // mkdirs runs first because the Pictures directory may not exist yet; the file name
        // written here is the label the test later taps in the picker.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void writeAnAppraisalWithStarsPointsLabelTextAndPictureThenEditIt() throws Exception {
        // The picture is written before the picker is opened, so the picker can list it.
        picture("课堂.png");
        Phone phone = new Phone().start()
                .open("cmp://com.nd.sdp.component.elearning-appraise-pro/comment?biz_id=course-eval&object_id=course-1&object_name=语文");
        // The wait covers the rating item and the label 生动有趣 as well as the activity, because
        // typing or tapping before they load would miss their views.
        await(phone, () -> phone.top() instanceof WriteAppraisalActivity && shows(phone, "教学质量") && shows(phone, "生动有趣"));
        ((RatingBar) phone.find("#apc_rb_star")).setRating(4);
        phone.type("#apc_et_custom_points", "90").tap("生动有趣").type("#apc_et_tele_text", "讲得很好");
        phone.tap("添加图片");
        await(phone, () -> shows(phone, "课堂.png"));
        // The picture is selected and confirmed; the wait below checks that its name is back on
        // the write page before submitting.
        phone.tap("课堂.png").tap("确定");
        await(phone, () -> phone.top() instanceof WriteAppraisalActivity && shows(phone, "课堂.png"));
        phone.tap("提交");
        // Waiting for the write page to leave the top means the submit has finished before the
        // list is opened.
        await(phone, () -> !(phone.top() instanceof WriteAppraisalActivity));

        // container_type=1 opens one's own list, the tab AppraiseRulesTest names 我的评价.
        phone.open("cmp://com.nd.sdp.component.elearning-appraise-pro/appraisal_list?biz_id=course-eval&object_id=course-1&container_type=1");
        await(phone, () -> phone.top() instanceof AppraisalContainerActivity && shows(phone, "讲得很好")
                && shows(phone, "教学质量: 4星") && shows(phone, "课程得分: 90分") && shows(phone, "印象: 生动有趣")
                && shows(phone, "图片1") && shows(phone, "4.0"));
        // 编辑 reopens the write page titled 修改评价 with the saved text filled in; after the second
        // submit, the list must show the edited text.
        phone.tap("编辑");
        await(phone, () -> phone.top() instanceof WriteAppraisalActivity && shows(phone, "修改评价") && shows(phone, "讲得很好"));
        phone.type("#apc_et_tele_text", "讲得很好，作业有点多");
        phone.tap("提交");
        await(phone, () -> phone.top() instanceof AppraisalContainerActivity && shows(phone, "讲得很好，作业有点多"));
    }

    @Test
    public void aPictureGoneBeforeSubmittingLeavesTheAppraisalToSubmitAgain() throws Exception {
        picture("板书.png");
        Phone phone = new Phone().start()
                .open("cmp://com.nd.sdp.component.elearning-appraise-pro/comment?biz_id=course-eval&object_id=course-5&object_name=英语");
        await(phone, () -> phone.top() instanceof WriteAppraisalActivity && shows(phone, "课程得分"));
        phone.type("#apc_et_tele_text", "板书清楚").tap("添加图片");
        await(phone, () -> shows(phone, "板书.png"));
        phone.tap("板书.png").tap("确定");
        await(phone, () -> phone.top() instanceof WriteAppraisalActivity && shows(phone, "板书.png"));
        // The file is deleted after it was picked but before submit, so the submit meets a missing
        // picture.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "板书.png").delete();
        phone.tap("提交");
        // String.valueOf turns a null toast text into "null", so the check can run before any
        // toast has appeared.
        await(phone, () -> "评价失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the failure the page must stay on top with #tv_submit enabled, so the appraisal
        // can be submitted again.
        assertTrue(phone.top() instanceof WriteAppraisalActivity && phone.find("#tv_submit").isEnabled());
    }

    @Test
    public void embeddedListAndTheAlreadyCommentedCheck() throws Exception {
        Phone phone = new Phone().start();
        MapScriptable check = new MapScriptable();
        check.put("biz_id", "res-eval");
        check.put("object_id", "res-9");
        // The first reply map of triggerEventSync is filled later, so the test waits for the
        // have_been_commented key before reading it; res-9 has no appraisal yet, so the value is
        // false.
        final MapScriptable before = AppFactory.instance().triggerEventSync(phone.top(), "APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED", check)[0];
        await(phone, () -> before.containsKey("have_been_commented"));
        assertEquals(false, before.get("have_been_commented"));

        phone.open("cmp://com.nd.sdp.component.elearning-appraise-pro/comment?biz_id=res-eval&object_id=res-9&object_name=课件");
        await(phone, () -> phone.top() instanceof WriteAppraisalActivity && shows(phone, "实用") && shows(phone, "开心"));
        // Two preset labels are picked and 很清楚 is added as a custom label; the nested list later
        // shows them as "标签: 实用、很清楚" and the mood as "心情: 开心".
        phone.tap("实用").tap("开心").type("#apc_et_custom_label", "很清楚").tap("添加");
        phone.tap("提交");
        await(phone, () -> !(phone.top() instanceof WriteAppraisalActivity));

        // The same check after the submit must now report true for res-9.
        final MapScriptable after = AppFactory.instance().triggerEventSync(phone.top(), "APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED", check)[0];
        await(phone, () -> after.containsKey("have_been_commented"));
        assertEquals(true, after.get("have_been_commented"));

        // A bare AppCompatActivity hosts the nested list; the event is given its FragmentManager
        // and android.R.id.content as the frame to fill.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MapScriptable nested = new MapScriptable();
        nested.put("biz_id", "res-eval");
        nested.put("object_id", "res-9");
        nested.put("FRAGMENT_MANAGER", host.getSupportFragmentManager());
        nested.put("FRAME_LAYOUT_ID", android.R.id.content);
        // triggerEvent returns nothing to wait on, so the loop below idles the main looper and
        // rereads the view tree's texts until 很清楚 appears, for up to 4500 rounds of 20 ms.
        AppFactory.instance().triggerEvent(host, "APPRAISE_EVENT_NESTED_WJT", nested);
        String text = "";
        for (int i = 0; i < 4500 && !text.contains("很清楚"); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = texts(host.getWindow().getDecorView());
        }
        // "实用\n1" holds a real line break inside one TextView's text, while texts puts '|' only
        // between separate views.
        assertTrue(text, text.contains("实用\n1") && text.contains("标签: 实用、很清楚") && text.contains("心情: 开心"));
    }

    /**
     * The walk is depth-first in child order: each TextView adds its text followed by '|', and
     * each ViewGroup adds its children's texts in turn.
     */
    private static String texts(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
