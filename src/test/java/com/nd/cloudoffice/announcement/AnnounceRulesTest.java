/*
 * Checks the announcement rules (pinning, drafts, withdrawal and deletion, publishing checks,
 * votes, comments, edits, the date filter and search history) both by calling AnnounceBz directly
 * and by driving the screens on a Phone. Screen tests use the await, idOf, shows, home and detail
 * helpers from AnnounceJobsTest. Some tests switch the user flags in Settings to act as a
 * non-admin or a department publisher, and the @After method puts them back before the next test.
 * The notice, publishTop and option helpers build the entities that the calls send.
 */
package com.nd.cloudoffice.announcement;

import android.os.Looper;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.cloudoffice.announcement.activity.AnnounceAddActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceDetailActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceOtherActivity;
import com.nd.cloudoffice.announcement.entity.AnnounceResult;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Attachment;
import com.nd.cloudoffice.announcement.entity.VoteContent;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.sqlite.BizDatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Settings;

import static com.nd.cloudoffice.announcement.AnnounceJobsTest.await;
import static com.nd.cloudoffice.announcement.AnnounceJobsTest.idOf;
import static com.nd.cloudoffice.announcement.AnnounceJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice rules the list, the detail and the edit screen rest on, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceRulesTest {

    /**
     * Runs after every test, pass or fail, so a test that became a non-admin or set department
     * rules does not pass those flags on to the next test.
     */
    @After
    public void adminAgain() {
        Settings.set("user.isAdmin", "true");
        Settings.set("user.deptRules", "");
    }

    /**
     * Builds a notice whose content repeats its title and whose audience is "all". Status 1 is
     * published and 0 is a draft, matching the lState values used when listing.
     */
    private static Announcement notice(String title, int status) {
        Announcement ac = new Announcement();
        ac.setTitle(title);
        ac.setContent(title);
        ac.setVisibleRange("all");
        ac.setStatus(status);
        return ac;
    }

    /**
     * Publishes a pinned notice. The sure flag is sent as isure, and the tests read it as the
     * answer to the confirmation the server asks for. The result array carries the code in slot 0
     * and, on success, null in slot 1.
     */
    private static Object[] publishTop(String title, boolean sure) {
        Announcement ac = notice(title, 1);
        ac.setIsTop(1);
        ac.setIsure(sure);
        return AnnounceBz.addAnnouncement(ac);
    }

    @Test
    public void aFourthTopNoticeNeedsConfirmationThenTakesTheOldestOffTop() {
        new Phone().start();
        // Three pins are accepted with code 1 and no extra payload, so the pin limit is not
        // reached yet.
        for (int i = 1; i <= 3; i++) {
            Object[] r = publishTop("置顶" + i, false);
            assertEquals(1, r[0]);
            assertNull(r[1]);
        }
        // The fourth pin without confirmation gets -600 and is not published. The same title is
        // then sent again with sure=true.
        assertEquals(-600, publishTop("置顶4", false)[0]);
        assertEquals(1, publishTop("置顶4", true)[0]);
        Map<String, Object> params = new HashMap<>();
        params.put("currPage", 1);
        params.put("lState", 1);
        // Lists page 1 of published notices (lState 1) to count the pins left after the fourth
        // one.
        List<Announcement> list = AnnounceBz.getAnnouncementList(params);
        int tops = 0;
        for (Announcement a : list) {
            tops += a.getIsTop();
            if ("置顶1".equals(a.getTitle())) {
                assertEquals(0, a.getIsTop());
            }
        }
        // Pins 1, 2 and 3, then 4 confirmed, leave {2, 3, 4} pinned: a sum of 3, with the first
        // pin back at 0. The sum works because isTop is 0 or 1 on each row.
        assertEquals(3, tops);
    }

    @Test
    public void drafts_areListedApartFromPublishedNotices() {
        new Phone().start();
        assertEquals(1, AnnounceBz.addAnnouncement(notice("草稿一", 0))[0]);
        Map<String, Object> params = new HashMap<>();
        params.put("currPage", 1);
        params.put("lState", 0);
        // The new draft is expected at the head of the draft list (lState 0).
        assertEquals("草稿一", AnnounceBz.getAnnouncementList(params).get(0).getTitle());
        params.put("lState", 1);
        // The same notice must not appear among published notices. Any match fails the test
        // outright.
        for (Announcement a : AnnounceBz.getAnnouncementList(params)) {
            if ("草稿一".equals(a.getTitle())) {
                throw new AssertionError("a draft is listed as published");
            }
        }
    }

    @Test
    public void aNonAdminGetsNoAdminControlsAndAWithdrawnOrDeletedNoticeCloses() {
        Phone phone = new Phone().start();
        AnnounceBz.addAnnouncement(notice("已撤回的通知", 1));
        AnnounceBz.addAnnouncement(notice("已删除的通知", 1));
        // Status 2 withdraws the notice. The delete call returns 1 when it succeeds.
        AnnounceBz.updateAnnouncementStatus(idOf("已撤回的通知"), 2, false);
        // The id is read before the delete so the later deep link can still name the deleted
        // notice.
        int deleted = idOf("已删除的通知");
        assertEquals(1, AnnounceBz.deleteAnnouncement(deleted, true));
        Settings.set("user.isAdmin", "false");
        AnnounceJobsTest.detail(phone, "期末考试安排");
        // As a non-admin, the detail screen must have neither the #oper control nor the
        // read-record entry.
        assertTrue(phone.screen(), !phone.screen().contains("#oper\n") && !phone.screen().contains("#look_record"));
        phone.open("cmp://com.nd.cloudoffice.announcement/NoticeDetailPage?noticeId=" + idOf("已撤回的通知"));
        await(phone, () -> shows(phone, "该公告已被撤回"));
        // Moves the main looper's clock on two seconds so delayed work posted by the detail screen
        // runs. The check then accepts either the screen having left or the withdrawn message
        // being gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        phone.settle();
        assertTrue(phone.screen(), !(phone.top() instanceof AnnounceDetailActivity) || !shows(phone, "该公告已被撤回"));
        phone.open("cmp://com.nd.cloudoffice.announcement/NoticeDetailPage?noticeId=" + deleted);
        await(phone, () -> shows(phone, "该公告已被删除"));
    }

    @Test
    public void publishingNeedsTheAuthorInTheAudienceAndADraftATitleOrContent() {
        Phone phone = AnnounceJobsTest.home();
        phone.tap("#add_announce");
        await(phone, () -> phone.top() instanceof AnnounceAddActivity && shows(phone, "通知"));
        phone.tap("#saveDraft");
        // Saving a draft with neither title nor content is refused with a toast.
        assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
        phone.type("#announce_title", "只给李华").type("#announce_content", "内容");
        // Picks one person as the audience, leaving the author out.
        phone.tap("#select_visible_range").tap("李华（教务处）").tap("确定");
        phone.tap("#publish");
        assertEquals("可见范围须包含自己", ShadowToast.getTextOfLatestToast());
        // The refused publish keeps the edit screen open, with no dialog left behind.
        assertTrue(phone.screen(), phone.top() instanceof AnnounceAddActivity && phone.dialog() == null);
        // Saving the same content as a draft is allowed even though the audience leaves the author
        // out.
        phone.tap("#saveDraft");
        await(phone, () -> !(phone.top() instanceof AnnounceAddActivity));
        Map<String, Object> params = new HashMap<>();
        params.put("currPage", 1);
        params.put("lState", 0);
        boolean saved = false;
        for (Announcement a : AnnounceBz.getAnnouncementList(params)) {
            // The draft must be kept with its title and the visible-range value "2" that the save
            // sends for this audience.
            saved |= "只给李华".equals(a.getTitle()) && "2".equals(a.getVisibleRange());
        }
        assertTrue(saved);
    }

    @Test
    public void aDepartmentPublisherWritesNoticesButSetsNoTop() {
        // A non-admin with department rules "1" still gets the add button and the type icon on the
        // list.
        Settings.set("user.isAdmin", "false");
        Settings.set("user.deptRules", "1");
        Phone phone = AnnounceJobsTest.home();
        assertTrue(phone.screen(), phone.screen().contains("#add_announce") && phone.screen().contains("#iv_type"));
        phone.tap("#add_announce").tap("#other_setting");
        // The other-settings page then offers comment settings but no pin setting.
        assertTrue(phone.screen(), phone.top() instanceof AnnounceOtherActivity && !phone.screen().contains("#top_setting")
                && phone.screen().contains("#comment_setting"));
    }

    @Test
    public void leavingAnUnsavedNewNoticeAsksFirst() {
        Phone phone = AnnounceJobsTest.home();
        phone.tap("#add_announce");
        await(phone, () -> phone.top() instanceof AnnounceAddActivity && shows(phone, "通知"));
        phone.type("#announce_title", "未保存");
        phone.tap("#back");
        // Typing a title and pressing back asks before leaving instead of closing.
        assertTrue(phone.screen(), shows(phone, "内容尚未保存，确定退出？"));
        phone.tap("#negativeButton");
        assertTrue(phone.screen(), phone.top() instanceof AnnounceAddActivity && phone.dialog() == null);
        // Cancelling keeps the screen; back again followed by the confirm button leaves it.
        phone.tap("#back").tap("#positiveButton");
        assertTrue(phone.screen(), !(phone.top() instanceof AnnounceAddActivity));
    }

    @Test
    public void votesAndCommentsFollowTheNoticeRules() {
        new Phone().start();
        int id = idOf("期末考试安排");
        List<VoteContent> options = AnnounceBz.findAnnouncementById(id).getVoteList();
        // The first vote returns 1. A second vote on another option returns -1, and the recorded
        // choice and total stay those of the first vote.
        assertEquals(1, AnnounceBz.vote(id, options.get(0).getId()));
        assertEquals(-1, AnnounceBz.vote(id, options.get(1).getId()));
        AnnounceResult r = AnnounceBz.findAnnouncementById(id);
        assertEquals(options.get(0).getId(), r.getVoteId());
        assertEquals(1, r.getNotice().getVoteTotalCount());

        Announcement closed = notice("不许评论", 1);
        closed.setIsAllowComment(0);
        AnnounceBz.addAnnouncement(closed);
        // A notice created with comments turned off refuses a comment, and a comment of only a
        // space is refused too. Both return -1.
        assertEquals(-1, AnnounceBz.comment(idOf("不许评论"), "评论"));
        assertEquals(-1, AnnounceBz.comment(id, " "));
        AnnounceBz.updateAnnouncementEffective(id, false);
        // After the notice is marked not effective, a vote is again answered -1.
        assertEquals(-1, AnnounceBz.vote(id, options.get(1).getId()));

        // Another person's comment: a non-admin gets no delete mark.
        Settings.set("user.isAdmin", "false");
        Phone phone = AnnounceJobsTest.detail("校历发布");
        await(phone, () -> shows(phone, "已收到"));
        assertTrue(phone.screen(), !phone.screen().contains("#delete_comment"));
    }

    @Test
    public void anEditKeepsTheFilesDropsDeletedPicturesAndRecountsReplacedVotes() {
        new Phone().start();
        Announcement ac = notice("编辑规则", 1);
        Attachment file = new Attachment();
        file.setName("说明.docx");
        file.setEdit("add");
        Attachment picture = new Attachment();
        picture.setName("a.png");
        picture.setEdit("add");
        // Creates the notice with a document and a picture, both marked "add", plus a two-option
        // vote. The user's vote then gives the edit an existing count to clear.
        ac.setAttachmentList(Arrays.asList(file, picture));
        ac.setVoteTitle("选一个");
        ac.setVoteList(Arrays.asList(option("甲", "add", 0), option("乙", "add", 0)));
        AnnounceBz.addAnnouncement(ac);
        int id = idOf("编辑规则");
        AnnounceResult r = AnnounceBz.findAnnouncementById(id);
        assertEquals(1, AnnounceBz.vote(id, r.getVoteList().get(0).getId()));

        // As the edit screen sends it: the picture marked del, options replaced (new add, old del).
        Announcement edit = r.getNotice();
        // Takes the second attachment, the picture, assuming the server lists attachments in the
        // order they were added.
        Attachment gone = r.getAttachList().get(1);
        gone.setEdit("del");
        // Only the picture goes in the edit, marked "del". The document, left out of the list, is
        // expected to stay.
        edit.setAttachmentList(new ArrayList<>(Arrays.asList(gone)));
        // The new option has id 0 and "add"; the two old options keep their ids and are marked
        // "del".
        edit.setVoteList(Arrays.asList(option("丙", "add", 0), option("甲", "del", r.getVoteList().get(0).getId()),
                option("乙", "del", r.getVoteList().get(1).getId())));
        assertEquals(1, AnnounceBz.editAnnouncement(edit)[0]);

        AnnounceResult after = AnnounceBz.findAnnouncementById(id);
        assertEquals(1, after.getAttachList().size());
        assertEquals("说明.docx", after.getAttachList().get(0).getName());
        assertEquals(1, after.getVoteList().size());
        assertEquals("丙", after.getVoteList().get(0).getContent());
        // Replacing every option drops the user's vote, so voteId is back to 0 and the total count
        // to 0.
        assertEquals(0, after.getVoteId());
        assertEquals(0, after.getNotice().getVoteTotalCount());
    }

    /**
     * Builds a vote option with an edit mark ("add" or "del") and an id, which is 0 for an option
     * not yet on the server.
     */
    private static VoteContent option(String text, String edit, int id) {
        VoteContent v = new VoteContent();
        v.setContent(text);
        v.setEdit(edit);
        v.setId(id);
        return v;
    }

    @Test
    public void aFilterBeginningAfterItsEndIsRefused() {
        Phone phone = AnnounceJobsTest.home();
        phone.tap("#ll_filter");
        // Keeps the begin date the filter popup opens with, to check that the date picker starts
        // from it.
        String lastMonth = ((TextView) AnnounceJobsTest.in(AnnounceJobsTest.popup(), "#begin_time")).getText().toString();
        phone.tap("#begin_time");
        assertTrue(phone.screen(), phone.screen().contains("DatePicker \"" + lastMonth + "\""));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Locale.US keeps the formatted digits and separators the same as the picker's, whatever
        // the device locale.
        String begin = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
        phone.type("DatePicker", begin).tap("#submit");
        assertEquals(begin, ((TextView) AnnounceJobsTest.in(AnnounceJobsTest.popup(), "#begin_time")).getText().toString());
        phone.tap("#tv_confirm");
        // A begin date of tomorrow is refused on confirm with a toast.
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        // The popup stays open, and the list keeps its unfiltered "全部" label.
        assertTrue(AnnounceJobsTest.popup() != null);
        assertTrue(phone.screen(), shows(phone, "全部"));
    }

    @Test
    public void searchHistoryKeepsEightWordsAndNoRepeats() {
        new Phone().start();
        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        // Nine distinct words, then a repeat of the last one: ten inserts but nine distinct words.
        for (int i = 1; i <= 9; i++) {
            db.insertSearchWord("词" + i);
        }
        db.insertSearchWord("词9");
        List<String> words = db.querySearchWords();
        // History is capped at eight, and the repeated word is kept once, not twice.
        assertEquals(8, words.size());
        assertTrue(words.toString(), words.contains("词9") && words.indexOf("词9") == words.lastIndexOf("词9"));
    }
}
