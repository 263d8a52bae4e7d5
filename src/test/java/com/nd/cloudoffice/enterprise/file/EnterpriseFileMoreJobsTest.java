/*
 * Covers more enterprise-file jobs through the component's pages, then checks each result on
 * screen and in the server's enterprise-file handler. handler() finds that handler in
 * StandInServer's static handler list by reflection, kept() reads one of its private fields, and
 * docs, doc and dir copy matching entries while holding the handler's lock. entry, allFiles and
 * backstage each go from a started phone to a loaded list, and row, open and menu act on rows
 * built from that list's adapter. The @Before step resets the download wrapper's session so each
 * test's downloads are recorded in that test's database.
 */
package com.nd.cloudoffice.enterprise.file;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.org.activity.CoOrgPeopleChoiceActivity;
import com.nd.cloudoffice.enterprise.file.common.DownloadWrapper;
import com.nd.cloudoffice.enterprise.file.db.BizDatabaseHelper;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseDownloadActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFileHistoryActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFileListActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFileMoveActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFileSearchActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFileShareActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFileTrendActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFrontListActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFrontMainActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseMainActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPrisePreviewActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseTagAddActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterpriseFileEditActivity;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.EnterpriseFileHandler;
import standin.server.StandInServer;

import static com.nd.cloudoffice.enterprise.file.EnterpriseFileJobsTest.await;
import static com.nd.cloudoffice.enterprise.file.EnterpriseFileJobsTest.listed;
import static com.nd.cloudoffice.enterprise.file.EnterpriseFileJobsTest.shows;
import static com.nd.cloudoffice.enterprise.file.EnterpriseFileJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More of the enterprise files' jobs (a non-admin, the filter pop and the others) from the component's pages against the
 * server stand-in, then the rules they rest on (names, paging, same-name copies, batch refusals, empty comments). */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseFileMoreJobsTest {
    /**
     * Deep link to the component's main page, the entry point every navigation helper opens.
     */
    static final String MAIN = "cmp://com.nd.cloudoffice.enterprisefile/mainPage";

    /** Each test runs a fresh app, but the download wrapper and the host keep the first test's (one per
     * process, as on a phone): the wrapper opens this test's fileLibrary.db anew. */
    @Before
    public void freshDownloadDatabase() throws ReflectiveOperationException {
        // Clears the wrapper's private session by reflection, then makes one call through it. The
        // wrapper therefore builds its session against this test's application before any screen
        // downloads.
        Field session = DownloadWrapper.class.getDeclaredField("mDaoSession");
        session.setAccessible(true);
        session.set(DownloadWrapper.INSTANCE, null);
        DownloadWrapper.INSTANCE.getEnterPriseListModels(RuntimeEnvironment.getApplication());
    }

    /** The server stand-in's enterprise-file handler (its requests hold its lock). */
    @SuppressWarnings("unchecked")
    static EnterpriseFileHandler handler() {
        // Scans the server's static handler list for the enterprise-file handler. A reflection
        // failure or no such handler fails the test.
        try {
            Field hs = StandInServer.class.getDeclaredField("handlers");
            hs.setAccessible(true);
            for (Object h : (List<Object>) hs.get(null)) {
                if (h instanceof EnterpriseFileHandler) {
                    return (EnterpriseFileHandler) h;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no enterprise-file handler");
    }

    /** A kept field of the handler; read it under the handler's lock where requests change it. */
    @SuppressWarnings("unchecked")
    static <T> T kept(String field) {
        // Returns the field's object itself, with no copy, cast to whatever type the caller asks
        // for. Tests fetch a collection once and keep polling it, so they see the changes that
        // later requests make to that object.
        try {
            Field f = EnterpriseFileHandler.class.getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(handler());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The kept documents of that name, oldest first. */
    static List<ObjectNode> docs(String name) {
        // Copies each match deeply while holding the lock, so a request running meanwhile neither
        // changes nor half-changes what the test holds. Names must match exactly, and an unknown
        // name gives an empty list.
        List<ObjectNode> out = new ArrayList<>();
        synchronized (handler()) {
            for (ObjectNode d : EnterpriseFileMoreJobsTest.<Map<Long, ObjectNode>>kept("docs").values()) {
                if (d.path("name").asText().equals(name)) {
                    out.add(d.deepCopy());
                }
            }
        }
        return out;
    }

    /** The first kept document of that name. */
    static ObjectNode doc(String name) {
        // Returns null when no document has the name; the delete test uses that to see a document
        // removed.
        List<ObjectNode> all = docs(name);
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Same as doc for folders, but it matches dirName and returns a copy of the first match, or
     * null if there is none.
     */
    static ObjectNode dir(String name) {
        synchronized (handler()) {
            for (ObjectNode d : EnterpriseFileMoreJobsTest.<Map<Long, ObjectNode>>kept("dirs").values()) {
                if (d.path("dirName").asText().equals(name)) {
                    return d.deepCopy();
                }
            }
        }
        return null;
    }

    /** A row of the screen's file list as the list makes it (rows below the fold too). */
    static View row(Phone phone, String name) {
        // Builds the row through adapter.getView with no view to reuse, so rows below the fold can
        // be clicked as well. Every item is cast to EnterPriseListModel, and a missing name fails
        // with the screen dump.
        ListView list = (ListView) phone.top().findViewById(R.id.file_list_data);
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (name.equals(((EnterPriseListModel) a.getItem(i)).getName())) {
                return a.getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + name + "\n" + phone.screen());
    }

    /** Taps the row. */
    static Phone open(Phone phone, String name) {
        // The click reaches listeners the adapter set on the row view; an item-click listener on
        // the ListView is not reached this way.
        row(phone, name).performClick();
        phone.settle();
        return phone;
    }

    /** Long-presses the row, which opens its action sheet. */
    static Phone menu(Phone phone, String name) {
        row(phone, name).performLongClick();
        phone.settle();
        return phone;
    }

    static Phone entry() {
        Phone phone = started().open(MAIN);
        // Waits only for the backstage entry to exist, not to be visible, so it works for a
        // non-admin whose entry is hidden.
        await(phone, () -> phone.top() instanceof EnterPriseMainActivity
                && phone.find("#enetrprise_backstage_layout") != null);
        return phone;
    }

    /** The front's "all files" list of the top folder. */
    static Phone allFiles() {
        Phone phone = entry().tap("#enetrprise_eception_layout");
        await(phone, () -> phone.top() instanceof EnterPriseFrontMainActivity);
        phone.tap("全部文件");
        // A list counts as loaded once a known document of the top folder appears in its adapter.
        await(phone, () -> phone.top() instanceof EnterPriseFrontListActivity && listed(phone, "考勤制度"));
        return phone;
    }

    static Phone backstage() {
        Phone phone = entry().tap("#enetrprise_backstage_layout");
        await(phone, () -> phone.top() instanceof EnterPriseFileListActivity && listed(phone, "考勤制度"));
        return phone;
    }

    static String toast() {
        // String.valueOf turns "no toast yet" into the text "null", so the equals checks in the
        // tests do not throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entryHidesTheBackstageFromANonAdmin() {
        Phone phone = started();
        // Switches to user 10002. The finally block logs back in as the default user even if the
        // checks fail, so later tests run as before.
        UCManager.getInstance().logout();
        UCManager.getInstance().login(10002);
        try {
            phone.open(MAIN);
            await(phone, () -> phone.top() instanceof EnterPriseMainActivity
                    && phone.top().findViewById(R.id.enetrprise_backstage_layout).getVisibility() == View.GONE);
            assertTrue(phone.find("#enetrprise_eception_layout") != null);
        } finally {
            UCManager.getInstance().logout();
            UCManager.getInstance().login();
        }
    }

    @Test
    public void searchFindsByKeywordAndKeepsTheWord() {
        Phone phone = entry().tap("#enetrprise_eception_layout");
        await(phone, () -> phone.top() instanceof EnterPriseFrontMainActivity);
        phone.tap("#image_checkbox");
        await(phone, () -> phone.top() instanceof EnterPriseFileSearchActivity);
        phone.type("#et_search", "考勤");
        // Typing alone runs the search: the matching file shows and an unrelated one does not.
        await(phone, () -> shows(phone, "考勤制度") && !shows(phone, "校历"));
        phone.tap("#iv_delete");
        // After the search box is cleared, history shows the word itself while the result row is
        // gone; the exact-text match in shows keeps the two apart.
        await(phone, () -> phone.find("#lly_history") != null && shows(phone, "考勤") && !shows(phone, "考勤制度"));
        // The local search-history table holds exactly the one word searched.
        assertEquals(Collections.singletonList("考勤"), BizDatabaseHelper.getInstance(phone.top()).querySearchWords());
        phone.tap("考勤");
        await(phone, () -> shows(phone, "考勤制度"));
    }

    @Test
    public void followThenUnfollowAFile() {
        Phone phone = allFiles();
        menu(phone, "校历").tap("关注");
        Set<String> follows = kept("follows");
        // the back key closes the waiting dialog first while the answer is on its way
        await(phone, () -> follows.contains("2:" + doc("校历").path("id").asLong()) && phone.dialog() == null);
        // Back to the front page, then into the followed list, where the file must now be.
        phone.back().tap("我的关注");
        await(phone, () -> phone.top() instanceof EnterPriseFrontListActivity && listed(phone, "校历"));
        menu(phone, "校历").tap("取消关注");
        // Unfollowing removes the row and leaves the handler's follow set empty.
        await(phone, () -> !listed(phone, "校历") && follows.isEmpty());
    }

    @Test
    public void markAFolderCommonThenDropIt() {
        Phone phone = allFiles();
        menu(phone, "教学资料").tap("设为常用");
        Set<Long> common = kept("commonDirs");
        // The handler keeps common folders by dirNo, and the toast confirms the change.
        await(phone, () -> common.contains(dir("教学资料").path("dirNo").asLong()) && "已设为常用".equals(toast()));
        phone.back().tap("常用文件夹");
        await(phone, () -> phone.top() instanceof EnterPriseFrontListActivity && listed(phone, "教学资料"));
        menu(phone, "教学资料").tap("取消常用");
        // Dropping the mark removes the folder from the common list and empties the set.
        await(phone, () -> !listed(phone, "教学资料") && common.isEmpty());
    }

    @Test
    public void renameAFolderAndAFile() {
        Phone phone = backstage();
        menu(phone, "旧资料").tap("重命名");
        await(phone, () -> phone.top() instanceof EnterpriseFileEditActivity);
        phone.type("#file_name", "历史资料").tap("#title_bar_sure");
        // A folder rename must show the new name and drop the old one from the list.
        await(phone, () -> phone.top() instanceof EnterPriseFileListActivity && listed(phone, "历史资料") && !listed(phone, "旧资料"));
        menu(phone, "作息时间").tap("重命名");
        await(phone, () -> phone.top() instanceof EnterpriseFileEditActivity);
        phone.type("#file_name", "作息表").tap("#title_bar_sure");
        await(phone, () -> phone.top() instanceof EnterPriseFileListActivity && listed(phone, "作息表"));
        // Renaming a file changes only its name; the kept extension stays ".xlsx".
        assertEquals(".xlsx", doc("作息表").path("ext").asText());
        // On the server the old folder name is gone and the new one exists.
        assertTrue(dir("旧资料") == null && dir("历史资料") != null);
    }

    @Test
    public void deleteAFileAndAFolder() {
        Phone phone = backstage();
        // The first tap picks delete in the action sheet; the second confirms it in the dialog
        // that follows.
        menu(phone, "旧通知").tap("删除").tap("删除");
        await(phone, () -> !listed(phone, "旧通知") && doc("旧通知") == null);
        menu(phone, "待删除").tap("删除").tap("删除");
        await(phone, () -> !listed(phone, "待删除") && dir("待删除") == null);
    }

    @Test
    public void moveOneFileAndCopyAnother() {
        Phone phone = backstage();
        menu(phone, "家长会").tap("移动");
        await(phone, () -> phone.top() instanceof EnterPriseFileMoveActivity && shows(phone, "教学资料"));
        phone.tap("教学资料");
        await(phone, () -> phone.top() instanceof EnterPriseFileMoveActivity && shows(phone, "移动到教学资料"));
        phone.tap("#title_bar_sure");
        // The target folder's number is read before waiting, so the move can be checked by the
        // document's parentNo.
        long target = dir("教学资料").path("dirNo").asLong();
        await(phone, () -> phone.top() instanceof EnterPriseFileListActivity && !listed(phone, "家长会")
                && doc("家长会").path("parentNo").asLong() == target);
        menu(phone, "课程表").tap("复制");
        await(phone, () -> phone.top() instanceof EnterPriseFileMoveActivity && shows(phone, "教学资料"));
        phone.tap("教学资料");
        await(phone, () -> phone.top() instanceof EnterPriseFileMoveActivity && shows(phone, "复制到教学资料"));
        phone.tap("#title_bar_sure");
        await(phone, () -> phone.top() instanceof EnterPriseFileListActivity && "复制成功".equals(toast()));
        int copies = 0;
        // Exactly one same-named document must sit in the target after the copy, and the original
        // stays in the list.
        for (ObjectNode d : docs("课程表")) {
            copies += d.path("parentNo").asLong() == target ? 1 : 0;
        }
        assertEquals(1, copies);
        assertTrue(listed(phone, "课程表"));
    }

    @Test
    public void tagAFileWithANewLabel() {
        Phone phone = backstage();
        menu(phone, "安全守则").tap("标签");
        await(phone, () -> phone.top() instanceof EnterPriseTagAddActivity && shows(phone, "重要"));
        phone.type("#tag_name", "期末").tap("#tag_add_button");
        // Adding a label shows it and clears the input box.
        await(phone, () -> shows(phone, "期末") && ((TextView) phone.find("#tag_name")).getText().length() == 0);
        Map<Long, String> all = kept("labels");
        assertTrue(all.containsValue("期末"));
        int count = all.size();
        phone.type("#tag_name", "重要").tap("#tag_add_button");
        await(phone, () -> ((TextView) phone.find("#tag_name")).getText().length() == 0);
        // Adding a label name that already exists also clears the box but adds no second label to
        // the handler's map.
        assertEquals(count, all.size());
        phone.tap("#title_bar_sure");
        await(phone, () -> phone.top() instanceof EnterPriseFileListActivity);
        JsonNode labels = doc("安全守则").path("labels");
        // On saving, the document carries both labels, the new one first and the existing one
        // second.
        assertEquals(2, labels.size());
        assertEquals("期末", labels.path(0).path("labName").asText());
        assertEquals("重要", labels.path(1).path("labName").asText());
    }

    @Test
    public void shareAFileWithAPersonFromTheOrg() {
        Phone phone = allFiles();
        menu(phone, "考勤制度").tap("分享");
        await(phone, () -> phone.top() instanceof CoOrgPeopleChoiceActivity && shows(phone, "李华（教务处）"));
        phone.tap("李华（教务处）").tap("确定");
        await(phone, () -> phone.top() instanceof EnterPriseFileShareActivity && shows(phone, "李华"));
        phone.tap("#share");
        List<ObjectNode> shares = kept("shares");
        await(phone, () -> phone.top() instanceof EnterPriseFrontListActivity && shares.size() == 1);
        // The stored share names person id 2 as the first authorised person and this document as
        // the first shared document.
        assertEquals(2, shares.get(0).path("authPersonIds").path(0).asLong());
        assertEquals(doc("考勤制度").path("id").asLong(), shares.get(0).path("docIds").path(0).asLong());
    }

    @Test
    public void shareValidDateConfirmedAsThePickerShowsIt() throws InterruptedException {
        while (java.time.LocalTime.now().getSecond() > 45) { // the picker's minute must still be now at the confirm
            Thread.sleep(1000);
        }
        Phone phone = allFiles();
        menu(phone, "考勤制度").tap("分享");
        await(phone, () -> phone.top() instanceof CoOrgPeopleChoiceActivity && shows(phone, "李华（教务处）"));
        phone.tap("李华（教务处）").tap("确定");
        await(phone, () -> phone.top() instanceof EnterPriseFileShareActivity && shows(phone, "李华"));
        // Opens the picker and confirms its default value without changing it.
        phone.tap("#btnSelectTime").tap("#tvComfirm");
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        // The valid-date text must hold today's month and day, in MM-dd form between a comma and a
        // space, which shows that the picker's default was confirmed as shown.
        assertTrue(phone.screen(), ((TextView) phone.find("#tv_valid_date")).getText().toString().contains("," + today + " "));
    }

    @Test
    public void previewRecordsTheRecentDocAndShowsDetails() {
        Phone phone = open(allFiles(), "考勤制度");
        // The preview is expected to add the document's id to the handler's recent list.
        List<Long> recent = kept("recent");
        long id = doc("考勤制度").path("id").asLong();
        await(phone, () -> phone.top() instanceof EnterPrisePreviewActivity && shows(phone, "考勤制度")
                && recent.contains(id));
        // 20K converts to two pages, shown as two image pages fetched from the content service.
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) phone.find("#vp_preview");
        await(phone, () -> pages.getAdapter() != null && pages.getChildCount() == 2);
        assertEquals(2, pages.getAdapter().getCount());
        // An empty disable message means the file is previewable.
        assertEquals("", ((TextView) phone.find("#tv_disable")).getText().toString());
        for (int i = 0; i < 2; i++) {
            byte[] png = fetch(String.valueOf(pages.getChildAt(i).getContentDescription()));
            // Bytes 1 to 3 of a PNG file are the ASCII letters "PNG", so each page really is an
            // image.
            assertEquals("PNG", new String(png, 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
        }
        phone.tap("#tv_more").tap("详细信息");
        // The details dialog shows the full name with its extension and the size.
        await(phone, () -> phone.dialog() != null && shows(phone, "考勤制度.docx") && shows(phone, "20K"));
        // Back twice returns to the front page, whose recent list must now hold the file.
        phone.tap("确定").back().back().tap("最近使用");
        await(phone, () -> phone.top() instanceof EnterPriseFrontListActivity && listed(phone, "考勤制度"));
    }

    /** The bytes at a page's address (the content stand-in's download). */
    static byte[] fetch(String url) {
        // Each page's address must be a content-service download; an I/O failure fails the test
        // and names the URL.
        assertTrue(url, url.contains("/cs/download?path="));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** A new folder of the library with one document of the given type and size in it, made on the server. */
    static void addDocInNewFolder(String folder, String name, String type, double size) throws Exception {
        // Creates the folder under folder 1 through the API, and the regex keeps only the digits
        // of the reply's "data" value. If there is no match, replaceAll leaves the whole reply and
        // parseLong throws.
        String no = post("libDir/creatOneDir", "{\"dirName\":\"" + folder + "\",\"parDirNo\":1,\"ord\":0}")
                .replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
        // Calls the handler's private addDoc by reflection, under its lock like a request, with
        // the name, type, folder number and size in bytes.
        java.lang.reflect.Method add = EnterpriseFileHandler.class.getDeclaredMethod("addDoc", String.class, String.class, long.class, double.class);
        add.setAccessible(true);
        synchronized (handler()) {
            add.invoke(handler(), name, type, Long.parseLong(no), size);
        }
    }

    @Test
    public void aFileWithNoConvertedPagesIsNotPreviewable() throws Exception {
        addDocInNewFolder("铃声", "上课铃", "mp3", 2048d);
        Phone phone = open(open(allFiles(), "铃声"), "上课铃");
        await(phone, () -> phone.top() instanceof EnterPrisePreviewActivity && shows(phone, "上课铃"));
        // A file with no converted pages shows its name, a line break and the not-previewable
        // message, and the pager has no pages.
        assertEquals("上课铃\n该文件暂不可预览", ((TextView) phone.find("#tv_disable")).getText().toString());
        assertEquals(0, ((android.support.v4.view.ViewPager) phone.find("#vp_preview")).getAdapter().getCount());
    }

    @Test
    public void aFileOfOneAndAHalfMegabytesShowsItsFraction() throws Exception {
        addDocInNewFolder("年鉴", "校史", "pdf", 1572864d);
        Phone phone = open(allFiles(), "年鉴");
        await(phone, () -> listed(phone, "校史"));
        // 1572864 bytes / 1048576 = 1.5, shown with two decimals as "1.50M".
        assertEquals("1.50M", ((TextView) row(phone, "校史").findViewById(R.id.file_tag_size)).getText().toString());
    }

    @Test
    public void versionHistoryRestoresAnOlderVersion() {
        Phone phone = backstage();
        menu(phone, "安全守则").tap("历史版本");
        await(phone, () -> phone.top() instanceof EnterPriseFileHistoryActivity && shows(phone, "2"));
        // no version of the file is deleted
        assertTrue(phone.screen(), shows(phone, "版本：2") && shows(phone, "版本：1") && !shows(phone, "已删除"));
        ListView list = (ListView) phone.top().findViewById(R.id.listview);
        // The history list holds exactly two version rows.
        assertEquals(2, list.getAdapter().getCount());
        // the second row, version 1, opened and restored
        phone.tap("#expanded@2").tap("恢复");
        phone.tap("确定");
        // Restoring does not roll back: it adds version 3.
        await(phone, () -> doc("安全守则").path("versionNo").asInt() == 3);
        Map<Long, List<ObjectNode>> versions = kept("versions");
        List<ObjectNode> all = versions.get(doc("安全守则").path("id").asLong());
        assertEquals(3, all.size());
        // The third kept version entry records the restore of version 1.
        assertEquals("恢复到版本1", all.get(2).path("operTypeName").asText());
    }

    @Test
    public void historyRowOpensAgainAfterAnotherRowWasOpened() {
        Phone phone = backstage();
        menu(phone, "安全守则").tap("历史版本");
        await(phone, () -> phone.top() instanceof EnterPriseFileHistoryActivity && shows(phone, "版本：1"));
        phone.tap("#expanded@2");
        assertTrue(shows(phone, "恢复"));
        phone.tap("#expanded@1");
        // Opening the first row closes the second row's restore action.
        assertTrue(!shows(phone, "恢复"));
        // one tap opens version 1's row again
        phone.tap("#expanded@2");
        assertTrue(phone.screen(), shows(phone, "恢复"));
    }

    @Test
    public void commentOnAFileThenDeleteTheComment() {
        Phone phone = open(allFiles(), "校历");
        await(phone, () -> phone.top() instanceof EnterPrisePreviewActivity);
        phone.tap("#tv_comment");
        await(phone, () -> phone.top() instanceof EnterPriseFileTrendActivity && shows(phone, "上传了文件"));
        phone.type("#common_name", "请各班按时查看").tap("#submit");
        Map<Long, List<ObjectNode>> trends = kept("trends");
        long id = doc("校历").path("id").asLong();
        await(phone, () -> ((TextView) phone.find("#common_name")).getText().length() == 0
                && shows(phone, "请各班按时查看") && trends.get(id).size() == 2);
        // The handler now has two trend entries for the document, the upload and the comment, and
        // the comment's type is 2.
        assertEquals(2, trends.get(id).get(1).path("type").asInt());
        // Tapping the comment text opens its delete action, which then needs a confirm.
        phone.tap("请各班按时查看").tap("删除").tap("确定");
        await(phone, () -> !shows(phone, "请各班按时查看") && trends.get(id).size() == 1);
    }

    @Test
    public void downloadOneFileThenABatch() throws Exception {
        Phone phone = allFiles();
        menu(phone, "课程表").tap("下载");
        Set<Long> downloads = kept("downloads");
        await(phone, () -> downloaded(phone, "课程表") != null && downloads.contains(doc("课程表").path("id").asLong()));
        File file = DownloadWrapper.INSTANCE.getDownloadFile(phone.top(), downloaded(phone, "课程表"));
        // The downloaded file must start with the file's name and "版本1" and be 6144 bytes long.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("课程表 版本1"));
        assertEquals(6144, file.length());
        // Turns on selection mode. Row clicks then select the two files, and one download fetches
        // both.
        phone.tap("#image_checkbox");
        row(phone, "校历").performClick();
        row(phone, "考勤制度").performClick();
        phone.tap("#view_download");
        await(phone, () -> downloaded(phone, "校历") != null && downloaded(phone, "考勤制度") != null
                && downloads.contains(doc("校历").path("id").asLong()));
    }

    /** The downloaded file's record of that name in fileLibrary.db, if any. */
    static EnterPriseListModel downloaded(Phone phone, String name) {
        // Scans the download records in fileLibrary.db and returns null if none has the name.
        for (EnterPriseListModel m : DownloadWrapper.INSTANCE.getEnterPriseListModels(phone.top())) {
            if (name.equals(m.getName())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void offlineListOpensThenDeletesADownload() throws IOException {
        Phone phone = open(allFiles(), "值班表");
        await(phone, () -> phone.top() instanceof EnterPrisePreviewActivity);
        phone.tap("#tv_more").tap("下载");
        await(phone, () -> downloaded(phone, "值班表") != null);
        // Two backs lead to the front page, then into the download list.
        phone.back().back().tap("下载列表");
        await(phone, () -> phone.top() instanceof EnterPriseDownloadActivity && listed(phone, "值班表"));
        row(phone, "值班表").performClick();
        // Tapping a downloaded file starts no screen of the app, only a view intent, which is read
        // from the shadow.
        Intent open = shadowOf(phone.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // a file:// uri handed to another app throws FileUriExposedException from Android 7 on (target 28)
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the resolver proves the content uri resolves to the file; read() is -1
        // only when no byte can be read.
        assertTrue(phone.top().getContentResolver().openInputStream(open.getData()).read() >= 0);
        menu(phone, "值班表").tap("删除").tap("确定");
        await(phone, () -> !listed(phone, "值班表") && downloaded(phone, "值班表") == null);
    }

    @Test
    public void shareLinkOpensTheSharedDocs() throws Exception {
        long a = doc("考勤制度").path("id").asLong();
        long b = doc("校历").path("id").asLong();
        // The share link carries a comma-separated id list and a URL-encoded title for the list
        // screen.
        Phone phone = started().open("cmp://com.nd.cloudoffice.enterprisefile/shareDetailPage?docIds=" + a + "," + b
                + "&name=" + URLEncoder.encode("张明的分享", "UTF-8"));
        await(phone, () -> phone.top() instanceof EnterPriseFrontListActivity && shows(phone, "张明的分享")
                && listed(phone, "考勤制度") && listed(phone, "校历"));
        // A link with a single id opens that document's preview directly.
        phone.open("cmp://com.nd.cloudoffice.enterprisefile/shareDetailPage?docIds=" + b);
        await(phone, () -> phone.top() instanceof EnterPrisePreviewActivity && shows(phone, "校历"));
    }

    /** Posts JSON to the server stand-in's enterprise-file API, as the app does; answers the reply. */
    static String post(String path, String json) throws Exception {
        // Posts to the configured server under the API path and returns the reply body as UTF-8. A
        // reply with an error status makes getInputStream throw.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                standin.Settings.server() + "/cloudofficeweb/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void folderNamesMustBeGivenAndFreeInTheirFolder() {
        Phone phone = backstage().tap("#image_add");
        await(phone, () -> phone.top() instanceof EnterpriseFileEditActivity);
        // A name of only spaces is refused inline on the edit screen, so no request is needed.
        phone.type("#file_name", "  ").tap("#title_bar_sure");
        assertEquals("文件夹名称不能为空", ((TextView) phone.find("#error_message")).getText().toString());
        phone.type("#file_name", "制度文件").tap("#title_bar_sure");
        // A name already used in the same folder is refused with a toast, and the edit screen
        // stays open.
        await(phone, () -> "该位置已有同名文件夹".equals(toast()));
        assertTrue(phone.top() instanceof EnterpriseFileEditActivity);
        int named = 0;
        synchronized (handler()) {
            for (ObjectNode d : EnterpriseFileMoreJobsTest.<Map<Long, ObjectNode>>kept("dirs").values()) {
                named += d.path("dirName").asText().equals("制度文件") ? 1 : 0;
            }
        }
        // The server still has exactly one folder with that name.
        assertEquals(1, named);
    }

    @Test
    public void frontListPagesByTwentyToTheTotal() throws Exception {
        String no = post("libDir/creatOneDir", "{\"dirName\":\"分页\",\"parDirNo\":1,\"ord\":0}")
                .replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
        // Twenty-one child folders, one more than a page.
        for (int i = 1; i <= 21; i++) {
            post("libDir/creatOneDir", "{\"dirName\":\"第" + i + "组\",\"parDirNo\":" + no + ",\"ord\":0}");
        }
        Phone phone = open(allFiles(), "分页");
        // The first page loads 20 rows while the label shows the total of 21.
        await(phone, () -> shows(phone, "共21项") && ((ListView) phone.find("#file_list_data")).getAdapter().getCount() == 20);
        ListView list = (ListView) phone.find("#file_list_data");
        // Selecting the last loaded row loads the next page, which adds the 21st row.
        list.setSelection(19);
        await(phone, () -> list.getAdapter().getCount() == 21 && listed(phone, "第21组"));
        // Selecting the new last row finds no more pages, so the count stays 21 and no rows are
        // repeated.
        list.setSelection(20);
        phone.settle();
        assertEquals(21, list.getAdapter().getCount());
    }

    @Test
    public void copyOntoASameNamedFileAsksThenReplacesIt() {
        Phone phone = backstage();
        long[] copies = new long[2];
        for (int round = 0; round < 2; round++) {
            menu(phone, "校历").tap("复制");
            await(phone, () -> phone.top() instanceof EnterPriseFileMoveActivity && shows(phone, "制度文件"));
            phone.tap("制度文件");
            await(phone, () -> phone.top() instanceof EnterPriseFileMoveActivity && shows(phone, "复制到制度文件"));
            phone.tap("#title_bar_sure");
            // Only the second round meets a same-named file in the target and must confirm the
            // replace.
            if (round == 1) {
                await(phone, () -> phone.dialog() != null && shows(phone, "目标位置已有同名文件"));
                phone.tap("替换");
            }
            await(phone, () -> phone.top() instanceof EnterPriseFileListActivity);
            long target = dir("制度文件").path("dirNo").asLong();
            List<Long> inTarget = new ArrayList<>();
            for (ObjectNode d : docs("校历")) {
                if (d.path("parentNo").asLong() == target) {
                    inTarget.add(d.path("id").asLong());
                }
            }
            // In each round exactly one copy sits in the target folder.
            assertEquals(1, inTarget.size());
            copies[round] = inTarget.get(0);
        }
        // The copy ids differ, so the replace put in a new document instead of keeping the first
        // copy.
        assertTrue(copies[0] != copies[1]);
    }

    @Test
    public void batchActionsRefuseWhatTheyCannotTake() {
        Phone phone = allFiles().tap("#image_checkbox").tap("#view_download");
        // Batch download with nothing selected is refused.
        assertEquals("请先选择文件", toast());
        row(phone, "制度文件").performClick();
        row(phone, "校历").performClick();
        phone.tap("#view_download");
        // A selection holding a folder is refused for download.
        assertEquals("文件夹不能下载", toast());
        phone.tap("#view_share");
        // A folder and a file together are refused for sharing, and the list screen stays.
        assertEquals("只能分享多个文件或一个文件夹", toast());
        assertTrue(phone.top() instanceof EnterPriseFrontListActivity);
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        Phone phone = open(allFiles(), "课程表");
        await(phone, () -> phone.top() instanceof EnterPrisePreviewActivity);
        phone.tap("#tv_comment");
        await(phone, () -> phone.top() instanceof EnterPriseFileTrendActivity && shows(phone, "上传了文件"));
        Map<Long, List<ObjectNode>> trends = kept("trends");
        int before = trends.get(doc("课程表").path("id").asLong()).size();
        phone.tap("#submit");
        // Sending with no text gives a toast, and the handler's trend count for the document is
        // unchanged.
        assertEquals("评论内容不能为空", toast());
        assertEquals(before, trends.get(doc("课程表").path("id").asLong()).size());
    }

    @Test
    public void filterPopNarrowsTheListToWordFilesOfToday() {
        Phone phone = allFiles().tap("#filter");
        phone.tap("Word");
        phone.tap("今天");
        phone.tap("#tv_ensure");
        phone.settle();
        ListView list = (ListView) phone.find("#file_list_data");
        // The filtered list drops the other type and keeps the Word file, and its total label
        // matches the adapter's count.
        await(phone, () -> !listed(phone, "校历") && listed(phone, "考勤制度")
                && shows(phone, "共" + list.getAdapter().getCount() + "项"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row left must have the ".docx" extension.
            assertEquals(".docx", ((EnterPriseListModel) list.getAdapter().getItem(i)).getExt());
        }
    }

    @Test
    public void filterOnlyMyselfListsTheUsersOwnFiles() {
        Phone phone = allFiles().tap("#filter");
        phone.tap("仅自己");
        phone.tap("#tv_ensure");
        phone.settle();
        ListView list = (ListView) phone.find("#file_list_data");
        // Filtering to the user's own files drops the folder, and the total label again matches
        // the adapter's count.
        await(phone, () -> !listed(phone, "制度文件") && listed(phone, "考勤制度")
                && shows(phone, "共" + list.getAdapter().getCount() + "项"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            EnterPriseListModel m = (EnterPriseListModel) list.getAdapter().getItem(i);
            // Each row's adder must be the logged-in user's name, and the failure message names
            // the row.
            assertEquals(m.getName(), "张明", m.getAddPersonName());
        }
        // A file of the top folder added by another person must not be listed.
        assertTrue(!listed(phone, "值班表"));
    }
}
