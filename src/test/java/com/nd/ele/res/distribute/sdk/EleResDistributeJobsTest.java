/*
 * Drives the resource distribution screens end to end under Robolectric on a 360×640 dp screen.
 * Each test opens a commodity's detail page through the component URI, polls the rendered screen
 * until the expected state shows, then taps, types or inspects views and fragments through
 * reflection. The helpers at the top hold the timing rules: every wait polls with a 90 second
 * limit, and taps on guarded buttons wait out the double-tap guard first. Server data and role
 * caches live in static state, so the after-test hook resets them and tests that add data remove
 * it again.
 */
package com.nd.ele.res.distribute.sdk;

import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The resource distribution jobs, from the host's page resDetail against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EleResDistributeJobsTest {
    /** The e-learning state kept across tests in the process (caches, the server's users) is put back. */
    @org.junit.After
    public void putBackTheElearningState() {
        // Without these resets a like, favourite or role cached by one test would show up in the
        // next one run in the same process.
        standin.server.ElearningHandler.reset();
        com.nd.sdp.android.ele.role.strategy.cache.RoleCache.clear();
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.clean();
        // Clearing the caches alone does not reset these two static strings, so they are blanked
        // directly.
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentTole = "";
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentName = "";
        com.nd.sdp.android.ele.role.utils.SyncEomsCache.clean();
        com.nd.hy.android.elearning.eleassist.component.utils.CurrentRoleCache.clean();
    }

    /**
     * The commodity id is appended directly, so detail("r1", …) opens
     * ...resDetail?commodity_id=r1.
     */
    static final String DETAIL = "cmp://com.nd.sdp.component.ele-res-distribute/resDetail?commodity_id=";

    /**
     * Polls the condition, letting the phone settle and sleeping 30 ms between checks, until it
     * holds or 90 seconds pass.
     */
    static void waitFor(Phone phone, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 90000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The screen dump in the message shows what was on screen when the wait gave up.
                throw new AssertionError("timed out; screen:\n" + phone.screen());
            }
            phone.settle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A tap after the screen's guard against double taps (600 ms) has passed. */
    static void tapLater(Phone phone, String what) {
        try {
            // 650 ms is just past the 600 ms guard, so a second tap on the same button is not
            // dropped as a double tap.
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        phone.tap(what);
    }

    /** The text of the view with the id; Phone finds the box a text in a tappable box stands in. */
    static String text(Phone phone, String id) {
        android.view.View v = phone.find(id);
        // When the match is a container, the text view is looked up inside it by the id minus its
        // leading '#', so "#tv_praise" becomes the resource id named tv_praise in the app's
        // package.
        if (v != null && !(v instanceof TextView)) {
            v = v.findViewById(v.getResources().getIdentifier(id.substring(1), "id", v.getContext().getPackageName()));
        }
        // Null means neither the view nor a child with that id was found, which lets callers poll
        // until the view exists.
        return v == null ? null : String.valueOf(((TextView) v).getText());
    }

    static Phone detail(String id, String name) {
        Phone phone = new Phone().start().open(DETAIL + id);
        // The quotes match the name only as a whole shown text, not as part of a longer one.
        waitFor(phone, () -> phone.screen().contains("\"" + name + "\""));
        return phone;
    }

    @Test
    public void detailShowsTheCommodityOfTheServer() {
        Phone phone = detail("r1", "认识数字.mp4");
        assertTrue(phone.screen(), phone.top().getClass().getSimpleName().equals("EleResDistributeResDetailActivity"));
    }

    @Test
    public void aCommodityWithoutInfoOpensWithoutAnError() {
        // The server keeps its commodities in a map on the static "current" object, reached by
        // reflection so the test can add one with no fields but its id.
        java.util.Map<String, com.fasterxml.jackson.databind.node.ObjectNode> commodities = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(standin.server.ElearningHandler.class, "current"), "commodities");
        commodities.put("r9", new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("_id", "r9"));
        try {
            Phone phone = new Phone().start().open(DETAIL + "r9");
            // The fragment's mCommodity being set shows the detail has loaded, even though no
            // title appears to wait for.
            waitFor(phone, () -> ReflectionHelpers.getField(((android.support.v4.app.FragmentActivity) phone.top())
                    .getSupportFragmentManager().findFragmentById(android.R.id.primary), "mCommodity") != null);
            phone.settle();
            String screen = phone.screen();
            // An error on load would surface as a toast in the screen dump.
            assertTrue(screen, !screen.contains("[toast]"));
        } finally {
            // Removed in finally so r9 stays out of other tests even when this one fails.
            commodities.remove("r9");
        }
    }

    @Test
    public void playingAVideoShowsItInThePlayer() {
        Phone phone = detail("r1", "认识数字.mp4");
        tapLater(phone, "#iv_player_start");
        // on a mobile network the player asks first
        waitFor(phone, () -> phone.dialog() != null);
        // btn_right confirms the mobile network prompt. Without it the player never opens.
        phone.tap("#btn_right");
        waitFor(phone, () -> phone.screen().contains("Video player"));
        assertTrue(phone.screen(), phone.screen().contains("认识数字.mp4 (Mp4): http://cs.example/v0.1/static/r1.mp4"));
        // the player loads the plugins that its plugin list asset names: the preview limit and the mobile network one
        java.util.List<String> plugins = new java.util.ArrayList<>();
        // Collects the plugin class names of every detail fragment's player in their load order,
        // which the list comparison below also checks.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.nd.ele.res.distribute.sdk.view.detail.EleResDistributeResDetailFragment) {
                com.nd.sdp.ele.android.video.VideoPlayer player = ReflectionHelpers.getField(f, "mVideoPlayer");
                for (com.nd.hy.android.plugin.frame.core.AbsPlugin plugin : player.getPlugins()) {
                    plugins.add(plugin.getClass().getSimpleName());
                }
            }
        }
        assertEquals(java.util.Arrays.asList("VideoAuditionPlugin", "EleResDistributeVideoNetworkMobilePlugin"), plugins);
    }

    @Test
    public void openingADocumentShowsItsPagesInTheReader() {
        Phone phone = detail("r2", "数字教案.pdf");
        tapLater(phone, "#iv_player_start");
        waitFor(phone, () -> phone.dialog() != null);
        phone.tap("#btn_right");
        waitFor(phone, () -> phone.screen().contains("Document reader"));
        assertTrue(phone.screen(), phone.screen().contains("page 1: http://cs.example/v0.1/static/r2_p2.png"));
    }

    @Test
    public void likeAndUnlikeChangeTheLikersList() {
        Phone phone = detail("r1", "认识数字.mp4");
        // The label starts out as either liked or not liked, depending on the server, so a liked
        // state is first undone to start from not liked.
        waitFor(phone, () -> "点赞".equals(text(phone, "#tv_praise")) || "已点赞".equals(text(phone, "#tv_praise")));
        if ("已点赞".equals(text(phone, "#tv_praise"))) {
            tapLater(phone, "#tv_praise");
            waitFor(phone, () -> "点赞".equals(text(phone, "#tv_praise")));
        }
        tapLater(phone, "#tv_praise");
        waitFor(phone, () -> "已点赞".equals(text(phone, "#tv_praise")));
        // the likers tab lists the signed-in user
        waitFor(phone, () -> phone.screen().contains("#tv_name \"10001\"") || phone.screen().contains("#tv_name \"张"));
        assertTrue(phone.screen(), !phone.screen().contains("\"暂无点赞\""));
        tapLater(phone, "#tv_praise");
        waitFor(phone, () -> "点赞".equals(text(phone, "#tv_praise")));
        waitFor(phone, () -> phone.screen().contains("\"暂无点赞\""));
    }

    /** A canvas that keeps where the last picture drawn on it starts, across the view's moves. */
    static class IconPlace extends android.graphics.Canvas {
        final java.util.ArrayDeque<Float> saved = new java.util.ArrayDeque<>();
        float x;
        float iconLeft = Float.NaN;

        IconPlace(android.graphics.Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public int save() {
            saved.push(x);
            return super.save();
        }

        @Override
        public void restore() {
            x = saved.pop();
            super.restore();
        }

        @Override
        public void translate(float dx, float dy) {
            x += dx;
            super.translate(dx, dy);
        }

        @Override
        public void drawBitmap(android.graphics.Bitmap bitmap, android.graphics.Rect src, android.graphics.Rect dst, android.graphics.Paint paint) {
            iconLeft = x + dst.left;
            super.drawBitmap(bitmap, src, dst, paint);
        }

        @Override
        public void drawBitmap(android.graphics.Bitmap bitmap, float left, float top, android.graphics.Paint paint) {
            iconLeft = x + left;
            super.drawBitmap(bitmap, left, top, paint);
        }
    }

    @Test
    public void theLikeButtonsIconAndTextAreCentredTogether() {
        Phone phone = detail("r1", "认识数字.mp4");
        waitFor(phone, () -> "点赞".equals(text(phone, "#tv_praise")) || "已点赞".equals(text(phone, "#tv_praise")));
        TextView praise = (TextView) phone.find("#tv_praise");
        IconPlace canvas = new IconPlace(android.graphics.Bitmap.createBitmap(praise.getWidth(), praise.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888));
        praise.draw(canvas);
        // The text's right edge is the icon's left edge plus the icon width, the drawable padding
        // and the measured text width. For a 200 px view with icon at 60, icon 24, padding 8 and
        // text 48, textEnd is 140, leaving 60 after it.
        float textEnd = canvas.iconLeft + praise.getCompoundDrawables()[0].getIntrinsicWidth()
                + praise.getCompoundDrawablePadding() + praise.getPaint().measureText(praise.getText().toString());
        // as much room before the icon as after the text
        assertEquals(praise.getWidth() - textEnd, canvas.iconLeft, 1f);
    }

    @Test
    public void favouriteAddAndRemove() {
        Phone phone = detail("r2", "数字教案.pdf");
        waitFor(phone, () -> text(phone, "#tv_collection") != null && !text(phone, "#tv_collection").isEmpty());
        // The starting favourite state comes from the server, so the test records it and checks
        // that two taps toggle away from it and back.
        boolean was = "已收藏".equals(text(phone, "#tv_collection"));
        tapLater(phone, "#tv_collection");
        // The two booleans are compared as primitives, so the wait ends once the shown state
        // differs from the recorded one.
        waitFor(phone, () -> was != "已收藏".equals(text(phone, "#tv_collection")));
        tapLater(phone, "#tv_collection");
        waitFor(phone, () -> was == "已收藏".equals(text(phone, "#tv_collection")));
    }

    @Test
    public void postingACommentWithStarsListsIt() {
        Phone phone = detail("r1", "认识数字.mp4");
        waitFor(phone, () -> "点赞".equals(text(phone, "#tv_praise")) || "已点赞".equals(text(phone, "#tv_praise")));
        tapLater(phone, "#tv_comment");
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("EleResDistributePublishActivity"));
        tapLater(phone, "#iv_ele_res_distribute_star4");
        phone.type("#et_comment", "讲得清楚");
        // The score label confirms the fourth star registered before posting.
        waitFor(phone, () -> "你的评分：4".equals(text(phone, "#tv_your_sore")));
        // The send button is found by its text, which has no id given here.
        tapLater(phone, "发表");
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("EleResDistributeResDetailActivity")
                && phone.screen().contains("\"讲得清楚\""));
        assertTrue(phone.screen(), !phone.screen().contains("\"暂无评论\""));
    }

    @Test
    public void theCommentScreenShowsTheAppraisalsOfTheResource() {
        Phone phone = new Phone().start();
        // Started directly with an activity context and the resource id, not through the detail
        // page.
        com.nd.ele.res.distribute.sdk.view.detail.EleResDistributeCommentActivity.start(phone.top(), "r1");
        waitFor(phone, () -> phone.top().getClass().getSimpleName().equals("EleResDistributeCommentActivity")
                && ((android.support.v4.app.FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentById(
                com.nd.app.factory.fjsygzxx.R.id.fragment_comment) instanceof com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment);
        // The comment screen must not contain the detail's header view.
        assertEquals(phone.screen(), null, phone.find("#sh_res_detail"));
    }

    @Test
    public void downloadFetchesTheFileAndCountsIt() throws InterruptedException {
        Phone phone = detail("r2", "数字教案.pdf");
        waitFor(phone, () -> phone.find("#ll_download_start") != null);
        tapLater(phone, "#ll_download_start");
        // on a mobile network the download asks first
        waitFor(phone, () -> phone.dialog() != null);
        phone.tap("#btn_right");
        waitFor(phone, () -> "已下载".equals(text(phone, "#tv_down")));
        assertEquals(phone.screen(), null, phone.find("下载"));
        java.io.File file = new java.io.File(com.nd.sdp.ele.android.download.core.DownloadManager.getInstance()
                .getRootDownloadDirectory(), "10001r2数字教案.pdf");
        assertTrue(java.util.Arrays.toString(file.getParentFile().list()), file.length() == 4096);
        // 已下载 opens the file in another app, through a uri it may read (a file:// one throws from Android 7 on)
        Thread.sleep(650);
        phone.find("#ll_download").performClick();
        // Robolectric records the started intent instead of launching another app, so its uri and
        // flags can be checked.
        android.content.Intent open = org.robolectric.Shadows.shadowOf(phone.top()).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the detail counts the download once
        Phone again = new Phone().start().open(DETAIL + "r2");
        waitFor(again, () -> again.screen().contains("\"数字教案.pdf\""));
        java.util.List<com.nd.ele.res.distribute.sdk.module.Commodity> saved = com.raizlabs.android.dbflow.sql.language.SQLite.select()
                .from(com.nd.ele.res.distribute.sdk.module.Commodity.class).queryList();
        boolean counted = false;
        for (com.nd.ele.res.distribute.sdk.module.Commodity c : saved) {
            counted |= "r2".equals(c.getId()) && c.getRank() != null && c.getRank().getTotalDownloadCount() == 1;
        }
        assertTrue("download counted", counted);
    }

    @Test
    public void tippingTheAuthorAsksTheRewardHost() {
        Phone phone = detail("r1", "认识数字.mp4");
        tapLater(phone, "#iv_reward");
        // The tap hands off to the reward host with the commodity id, which shows in the screen as
        // reward_id=r1.
        waitFor(phone, () -> phone.screen().contains("reward_id=r1"));
    }

    @Test
    public void signingOutPausesTheDownloads() {
        Phone phone = detail("r3", "数字课件.ppt");
        waitFor(phone, () -> phone.find("#ll_download_start") != null);
        tapLater(phone, "#ll_download_start");
        waitFor(phone, () -> phone.dialog() != null);
        phone.tap("#btn_right");
        waitFor(phone, () -> "下载中".equals(text(phone, "#tv_down")));
        phone.logout();
        waitFor(phone, () -> {
            java.util.List<com.nd.sdp.ele.android.download.core.data.model.DownloadTask> tasks =
                    com.nd.ele.res.distribute.sdk.utils.DownloadTaskDao.getTasks("10001r3");
            // Only the first task is checked, and the wait ends once it reaches the paused status
            // after sign-out.
            return !tasks.isEmpty() && tasks.get(0).getStatus()
                    == com.nd.sdp.ele.android.download.core.data.model.DownloadStatus.STATUS_PAUSED;
        });
    }
}
