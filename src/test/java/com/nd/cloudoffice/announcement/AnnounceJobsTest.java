/*
 * Drives the announcement component end to end through a Phone. Each test opens pages by cmp url
 * or by taps, then waits with await until the screen dump or the server's records reach the
 * expected state, and checks those records through AnnounceBz. The helpers search the live view
 * tree (in, beside), read the latest popup, and map id names to resource ids. The screen dump
 * writes ids as #name and texts in double quotes, which shows and the regexes match. Tests that
 * make the user a non-admin depend on adminAgain to set admin back for the next test.
 */
package com.nd.cloudoffice.announcement;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.cloudoffice.announcement.activity.AnnounceAddActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceDetailActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceDownloadCenterActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceMainActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceOtherActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceSearchActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceVisitRecordActivity;
import com.nd.cloudoffice.announcement.activity.AttachmentDownloadRecordActivity;
import com.nd.cloudoffice.announcement.entity.AnnounceResult;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Attachment;
import com.nd.cloudoffice.announcement.entity.VoteContent;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.utils.SysContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import standin.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The announcement jobs, from the component's pages, against the server stand-in. The seed user
 * (10001) administers announcements; each test works on notices of its own. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceJobsTest {
    static final String HOME = "cmp://com.nd.cloudoffice.announcement/announcementHome";

    /**
     * Runs after every test, a failing one included, so a test that set user.isAdmin to false
     * never leaves the next test as a non-admin.
     */
    @After
    public void adminAgain() {
        Settings.set("user.isAdmin", "true");
    }

    /**
     * Polls up to 4500 rounds, and each round settles the phone and then sleeps 20 ms, so it gives
     * up after roughly 90 seconds of sleeping. Real time passes between settles, so work on other
     * threads, such as the slow server below, can finish.
     */
    static void await(Phone phone, BooleanSupplier done) {
        for (int i = 0; i < 4500 && !done.getAsBoolean(); i++) {
            phone.settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // await declares no checked exception, so an interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
        // One last settle after the loop, whether it stopped on success or on running out. The
        // failure message is the whole screen dump, so a timeout shows what was on screen.
        phone.settle();
        assertTrue(phone.screen(), done.getAsBoolean());
    }

    /**
     * The text must sit between quotes, so it matches whole texts only. For example, shows(phone,
     * "值班") is false for a row showing 值班安排, because the closing quote must follow 班.
     */
    static boolean shows(Phone phone, String text) {
        return phone.screen().contains("\"" + text + "\"");
    }

    /** Starts the app and opens the notice list, as far as its first rows. */
    static Phone home() {
        Phone phone = new Phone().start().open(HOME);
        // Waits for the data container as well as the page, so callers can tap rows at once.
        await(phone, () -> phone.top() instanceof AnnounceMainActivity && phone.screen().contains("#lly_data"));
        return phone;
    }

    /** The id of the notice with this title, as the list answers an admin (every state). */
    static int idOf(String title) {
        // Only page 1 is asked for, so a notice beyond the first page fails here with "no notice".
        Map<String, Object> params = new HashMap<>();
        params.put("currPage", 1);
        for (Announcement a : AnnounceBz.getAnnouncementList(params)) {
            if (title.equals(a.getTitle())) {
                return a.getId();
            }
        }
        throw new AssertionError("no notice " + title);
    }

    static Phone detail(String title) {
        return detail(new Phone().start(), title);
    }

    /** Opens the notice's detail page by its cmp url. */
    static Phone detail(Phone phone, String title) {
        // The id is looked up before opening, so an unknown title fails with a clear message
        // rather than with an empty page.
        phone.open("cmp://com.nd.cloudoffice.announcement/NoticeDetailPage?noticeId=" + idOf(title));
        await(phone, () -> phone.top() instanceof AnnounceDetailActivity && shows(phone, title));
        return phone;
    }

    /** The content of the popup window showing, or null. */
    static View popup() {
        // Only the latest popup the application shadow recorded is considered. A dismissed one
        // gives null, which in() treats as nothing found.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w != null && w.isShowing() ? w.getContentView() : null;
    }

    /** The visible view under root with this #id or text. */
    static View in(View root, String what) {
        // A hidden view hides its whole subtree, so a match under an invisible or gone parent is
        // never returned.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A leading # means an id. NO_ID views never match, and an unknown name gives 0 from
        // getIdentifier. Otherwise the whole text must be equal, so "通知" does not match "运动会通知".
        if (what.startsWith("#") ? root.getId() != View.NO_ID && root.getId() == id(what.substring(1))
                : root instanceof TextView && what.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        // The search is depth-first in child order, and the first match wins, so with duplicate
        // texts the earliest one in the tree is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = in(((ViewGroup) root).getChildAt(i), what);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Resolves the name among the app package's id resources; getIdentifier answers 0 when there
     * is none.
     */
    static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** The row around the view showing text that holds a view #id, e.g. an option's select mark. */
    static View beside(View root, String text, String id) {
        // Climbs from the view showing the text through its parents, searching each wider subtree.
        // The id found is therefore in the smallest subtree holding both. If the text is absent,
        // the loop never runs and the assertion fails.
        for (View v = in(root, text); v != null; v = (View) v.getParent()) {
            View found = in(v, id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no " + id + " beside " + text);
    }

    static void click(Phone phone, View v) {
        // A missing view fails with the screen dump rather than a NullPointerException. The settle
        // lets work posted by the click run before the caller checks.
        assertTrue("nothing to tap:\n" + phone.screen(), v != null);
        v.performClick();
        phone.settle();
    }

    @Test
    public void listShowsThePublishedNoticesButNoAddForANonAdmin() {
        // adminAgain restores admin after this test.
        Settings.set("user.isAdmin", "false");
        Phone phone = new Phone().start().open(HOME);
        await(phone, () -> phone.top() instanceof AnnounceMainActivity && shows(phone, "期末考试安排"));
        // The add button's id is absent from the dump, so the non-admin gets no add entry.
        assertTrue(phone.screen(), !phone.screen().contains("#add_announce"));
    }

    @Test
    public void filterByDateRangeReadStateAndCategory() {
        // Opening the detail first is what makes 值班安排 read for this user, so the read filter below
        // keeps it.
        Phone phone = detail("值班安排");
        phone.back().open(HOME);
        await(phone, () -> phone.top() instanceof AnnounceMainActivity && shows(phone, "期末考试安排"));
        phone.tap("#ll_filter");
        // Waits for the filter popup to show its category options before tapping inside it.
        await(phone, () -> in(popup(), "通知") != null);
        phone.tap("#one_week").tap("#s_readed").tap("通知").tap("#tv_confirm");
        // A week back, read, category 通知: not 防汛演练 (unread), 校历发布 (公示) nor 运动会通知 (40 days old).
        await(phone, () -> shows(phone, "值班安排") && !shows(phone, "防汛演练") && !shows(phone, "校历发布"));
        // The conditions label must show digits and dashes on each side of 至, then a space and the
        // category 通知.
        assertTrue(phone.screen(), !shows(phone, "运动会通知") && phone.screen().matches("(?s).*#tv_conditions \"[-0-9]+至[-0-9]+ 通知\".*"));
    }

    @Test
    public void keywordSearchKeepsTheWordInTheHistory() {
        Phone phone = new Phone().start().open(HOME);
        await(phone, () -> shows(phone, "期末考试安排"));
        phone.tap("#search");
        assertTrue(phone.screen(), phone.top() instanceof AnnounceSearchActivity);
        phone.type("#xe_search", "值班");
        // The results must hold the match and drop the other notice, so the keyword really
        // filtered the list.
        await(phone, () -> shows(phone, "值班安排") && !shows(phone, "期末考试安排"));
        phone.tap("#back");
        phone.tap("#search");
        // Thanks to the quotes, this matches the history entry 值班 itself, not the result row 值班安排.
        await(phone, () -> phone.top() instanceof AnnounceSearchActivity && shows(phone, "值班"));
        phone.tap("值班");
        await(phone, () -> shows(phone, "值班安排"));
        phone.tap("值班安排");
        await(phone, () -> phone.top() instanceof AnnounceDetailActivity && shows(phone, "本周值班表已排定。"));
    }

    @Test
    public void detailShowsTheNoticeAndTakesAComment() {
        Phone phone = new Phone().start().open(HOME);
        await(phone, () -> shows(phone, "期末考试安排"));
        phone.tap("期末考试安排");
        await(phone, () -> phone.top() instanceof AnnounceDetailActivity && shows(phone, "期末考试于下周一开始。"));
        phone.type("#et_comment_content", "收到").tap("#iv_publish_comment");
        await(phone, () -> shows(phone, "收到") && shows(phone, "评论(1)"));
    }

    @Test
    public void voteInThePopupCountsTheChosenOption() {
        Phone phone = detail("期末考试安排");
        phone.tap("#vote_oper");
        // the second option, 下午
        phone.tap("#select@2").tap("#confirm");
        // "1/1" and "100%" mean one voter in all, with the whole share on one option.
        await(phone, () -> shows(phone, "1/1") && shows(phone, "100%"));
        AnnounceResult r = AnnounceBz.findAnnouncementById(idOf("期末考试安排"));
        // Every option except 下午 must have no votes, and the result's vote id must be the id of
        // the 下午 option.
        for (VoteContent v : r.getVoteList()) {
            assertEquals(v.getContent(), "下午".equals(v.getContent()) ? 1 : 0, v.getVotePersonCount());
            if ("下午".equals(v.getContent())) {
                assertEquals(v.getId(), r.getVoteId());
            }
        }
    }

    @Test
    public void anAdminDeletesAnotherPersonsComment() {
        Phone phone = detail("校历发布");
        // The notice starts with exactly one comment, which this admin then deletes.
        await(phone, () -> shows(phone, "已收到") && shows(phone, "评论(1)"));
        phone.tap("#delete_comment").tap("#positiveButton");
        await(phone, () -> !shows(phone, "已收到") && shows(phone, "评论(0)"));
        // Checks the server's comment list too, not only the page.
        assertEquals(0, AnnounceBz.getCommentList(idOf("校历发布")).size());
    }

    @Test
    public void writeANoticeWithCategoryAudiencePictureAndSettings() throws IOException {
        // Puts a file named hall.png in the public Pictures folder so that the album can offer it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "hall.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        Phone phone = new Phone().start().open(HOME);
        await(phone, () -> shows(phone, "期末考试安排"));
        phone.tap("#add_announce");
        await(phone, () -> phone.top() instanceof AnnounceAddActivity && shows(phone, "通知"));
        phone.type("#announce_title", "家长会通知").type("#announce_content", "周六上午召开家长会。");
        phone.tap("#select_category");
        await(phone, () -> shows(phone, "公示"));
        phone.tap("公示");
        phone.tap("#select_visible_range").tap("张明（教务处）").tap("李华（教务处）").tap("确定");
        // "2人" counts the two people just picked.
        assertTrue(phone.screen(), shows(phone, "2人"));
        phone.tap("#photo");
        phone.tap("#album");
        phone.tap("hall.png").tap("确定");
        // Waits on AnnounceAddActivity's static fields, not the screen: one entry in imageUrls and
        // pathCount at 0.
        await(phone, () -> AnnounceAddActivity.imageUrls.size() == 1 && AnnounceAddActivity.pathCount == 0);
        // Turns on comments and voting on the other-settings page, then fills the vote title and
        // two options by their index suffix.
        phone.tap("#other_setting").tap("#comment_setting").tap("#vote_setting").type("#vote_title", "是否出席");
        phone.type("#vote_content@1", "出席").type("#vote_content@2", "请假");
        assertTrue(phone.top() instanceof AnnounceOtherActivity);
        phone.tap("#back");
        assertTrue(phone.screen(), shows(phone, "允许评论、投票"));
        // Publishing asks for confirmation; positiveButton confirms it.
        phone.tap("#publish").tap("#positiveButton");
        await(phone, () -> phone.top() instanceof AnnounceMainActivity && shows(phone, "家长会通知"));
        AnnounceResult r = AnnounceBz.findAnnouncementById(idOf("家长会通知"));
        Announcement n = r.getNotice();
        assertEquals("公示", n.getCategoryName());
        // The two picked people are saved as a comma-joined list.
        assertEquals("1,2", n.getVisibleRange());
        assertEquals(1, n.getIsAllowComment());
        assertEquals("是否出席", n.getVoteTitle());
        assertEquals(2, r.getVoteList().size());
        assertEquals(1, r.getAttachList().size());
        // The picture is saved as an attachment whose url goes through the /cs/download path.
        assertTrue(r.getAttachList().get(0).getUrl(), r.getAttachList().get(0).getUrl().contains("/cs/download?dentryId="));
    }

    @Test
    public void theAddPictureButtonsAlbumListAddsThePickedPicture() {
        Phone phone = home();
        File picture = phone.put("Pictures/操场.png");
        phone.tap("#add_announce");
        await(phone, () -> phone.top() instanceof AnnounceAddActivity && shows(phone, "通知"));
        phone.tap("#add_img");
        Activity album = phone.top();
        assertEquals("CoChoiceAlbumListActivity", album.getClass().getSimpleName());
        // The album page is not driven. The test hands back what the add page expects from it:
        // RESULT_OK and a "result" list holding the picture's path. Finishing the album delivers
        // that result.
        album.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        album.finish();
        await(phone, () -> AnnounceAddActivity.imageUrls.size() == 1 && AnnounceAddActivity.pathCount == 0);
    }

    @Test
    public void adminPublishesTopsInvalidatesWithdrawsAndDeletes() {
        Phone phone = detail("教研活动安排");
        int id = idOf("教研活动安排");
        phone.tap("#oper2").tap("#positiveButton");
        // The server state is polled, since the page alone does not show the status code: 1 after
        // publishing.
        await(phone, () -> AnnounceBz.findAnnouncementById(id).getNotice().getStatus() == 1);
        detail(phone, "教研活动安排");
        phone.tap("#oper");
        phone.tap("#top_oper");
        // Topping shows the #iv_top mark and sets isTop to 1. Invalidating shows #invalid and sets
        // isEffective to 0.
        await(phone, () -> phone.screen().contains("#iv_top") && AnnounceBz.findAnnouncementById(id).getNotice().getIsTop() == 1);
        phone.tap("#oper");
        phone.tap("#valid_oper");
        await(phone, () -> phone.screen().contains("#invalid") && AnnounceBz.findAnnouncementById(id).getNotice().getIsEffective() == 0);
        phone.tap("#oper");
        phone.tap("#withdraw");
        phone.tap("#positiveButton");
        // Withdrawing sets status 2. The detail is opened again before deleting, and deleting sets
        // isDel to 1.
        await(phone, () -> AnnounceBz.findAnnouncementById(id).getNotice().getStatus() == 2);
        detail(phone, "教研活动安排");
        phone.tap("#oper1").tap("#positiveButton");
        await(phone, () -> AnnounceBz.findAnnouncementById(id).getNotice().getIsDel() == 1);
    }

    /** The list of a state, picked from the title's state menu. */
    static Phone list(String state) {
        // Switches the list's state from the title menu. It waits for the title label to read that
        // state and for rows to load.
        Phone phone = home().tap("#ll_type").tap(state);
        await(phone, () -> phone.screen().contains("#tv_type \"" + state + "\"") && phone.screen().contains("#lly_data"));
        return phone;
    }

    @Test
    public void draftsArePublishedAndDeletedFromTheLongPressMenu() {
        Phone phone = list("草稿");
        // Both ids are taken before acting, since the notices may no longer be listed once
        // changed.
        int published = idOf("图书馆开放时间"), deleted = idOf("食堂调整通知");
        // hold long-presses the row, which opens its menu.
        phone.hold("图书馆开放时间").tap("发布").tap("#positiveButton");
        await(phone, () -> AnnounceBz.findAnnouncementById(published).getNotice().getStatus() == 1);
        phone.hold("食堂调整通知").tap("删除");
        // Deleting asks first, with this exact message, before anything changes.
        assertTrue(phone.screen(), phone.screen().contains("#message \"确定删除该公告？\""));
        phone.tap("#positiveButton");
        await(phone, () -> AnnounceBz.findAnnouncementById(deleted).getNotice().getIsDel() == 1 && !shows(phone, "食堂调整通知"));
    }

    @Test
    public void withdrawnMenuNamesItsActionsAndItsDeleteAsks() {
        Phone phone = list("已撤回");
        int id = idOf("旧版作息表");
        phone.hold("旧版作息表");
        // The withdrawn row's menu must carry these two entries, each checked by id together with
        // its label.
        assertTrue(phone.screen(), phone.screen().contains("#delete \"删除\"") && phone.screen().contains("#reEdit \"重新编辑\""));
        phone.tap("删除");
        assertTrue(phone.screen(), phone.screen().contains("#message \"确定删除该公告？\""));
        phone.tap("#positiveButton");
        await(phone, () -> AnnounceBz.findAnnouncementById(id).getNotice().getIsDel() == 1 && !shows(phone, "旧版作息表"));
    }

    @Test
    public void readAndAttachmentDownloadRecords() {
        Phone phone = detail("校历发布");
        phone.tap("#look_record");
        await(phone, () -> phone.top() instanceof AnnounceVisitRecordActivity && shows(phone, "已查看 (1)") && shows(phone, "张明"));
        phone.back();
        // The download-history button is looked up only inside the attachment container.
        click(phone, in(phone.find("#attachment_container"), "#download_history"));
        // Only the prefix of the download count is checked, not its number.
        await(phone, () -> phone.top() instanceof AttachmentDownloadRecordActivity && shows(phone, "李华")
                && phone.screen().contains("\"已下载 ("));
    }

    @Test
    public void downloadAnAttachmentAndOpenIt() throws IOException {
        Phone phone = detail("校历发布");
        click(phone, in(phone.find("#attachment_container"), "#tv_oper"));
        await(phone, () -> phone.top() instanceof AnnounceDownloadCenterActivity && shows(phone, "查看"));
        // The download lands in SysContext.filePath under the attachment's name, and its bytes
        // must equal the text exactly.
        File file = new File(SysContext.filePath, "校历.docx");
        assertEquals("第1周 开学；第18周 期末考试。", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        phone.find("查看").performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/msword", open.getType());
        assertTrue(open.getData().getPath(), open.getData().getPath().endsWith("/AnnouncementFile/校历.docx"));
        // a file:// uri handed to another app throws FileUriExposedException from Android 7 on (target 28)
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aRowScrolledOffDuringADownloadKeepsItsOwnFile() throws Exception {
        Phone phone = new Phone().start();
        File folder = new File(SysContext.filePath);
        folder.mkdirs();
        // Twelve existing files, 记录10 to 记录21, fill the download list, so scrolling can move rows
        // off screen and ListView can reuse their views.
        for (int i = 10; i < 22; i++) {
            Files.write(new File(folder, "记录" + i + ".docx").toPath(), new byte[]{1});
        }
        // the attachment's server sends half the file, then the rest when told
        CompletableFuture<Void> rest = new CompletableFuture<>();
        // Port 0 takes a free loopback port. The handler declares 2 bytes and sends and flushes
        // one. It then blocks its own thread on rest until the test completes it.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write('a');
            ex.getResponseBody().flush();
            rest.join();
            ex.getResponseBody().write('b');
            ex.close();
        });
        slow.start();
        Attachment file = new Attachment();
        file.setId(9001);
        file.setName("慢.docx");
        file.setUrl("http://127.0.0.1:" + slow.getAddress().getPort() + "/");
        // Opens the download center for the slow attachment, which starts its download.
        phone.top().startActivity(new Intent(phone.top(), AnnounceDownloadCenterActivity.class).putExtra("attachment", file));
        phone.settle();
        // Scrolls twice while the download is stalled, so the downloading row goes off screen
        // before it finishes.
        phone.scroll("#download_list", false).scroll("#download_list", false);
        // Releases the second byte, letting the download finish and show its "下载完成" toast.
        rest.complete(null);
        await(phone, () -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        slow.stop(0);
        ListView list = (ListView) phone.find("#download_list");
        // Each visible row's look button must open the file named by that row's own title. A
        // reused row must not keep the slow download's path.
        for (int i = 0; i < list.getChildCount(); i++) {
            String title = String.valueOf(((TextView) in(list.getChildAt(i), "#title")).getText());
            in(list.getChildAt(i), "#look").performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(title + " opens " + open.getData(), open.getData().getPath().endsWith("/" + title));
        }
        // Empties the download folder, so later tests in the same process start without these
        // files.
        for (File f : folder.listFiles()) {
            f.delete();
        }
    }
}
