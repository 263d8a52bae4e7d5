package com.nd.cloudoffice.enterprise.file;

import android.view.View;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFileListActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFrontListActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterpriseFileEditActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFrontMainActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** The enterprise-file jobs, from the component's pages, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseFileJobsTest {

    /**
     * Polls the condition up to 4500 times, settling the phone and sleeping 20 ms each round, so
     * the wait is about 90 seconds plus settle time. It settles once more, then asserts; on
     * failure the message holds the screen dump and the latest toast. An interrupted sleep fails
     * the test.
     */
    static void await(Phone phone, BooleanSupplier done) {
        for (int i = 0; i < 4500 && !done.getAsBoolean(); i++) {
            phone.settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        phone.settle();
        assertTrue(phone.screen() + "toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** The phone once the start page is done with its own opening (it opens the role choice from a worker thread). */
    static Phone started() {
        Phone phone = new Phone().start();
        await(phone, () -> !(phone.top() instanceof com.nd.sdp.android.ele.role.strategy.view.RoleTabSwitchActivity));
        return phone;
    }

    /**
     * Matches only a whole quoted text in the screen dump. So shows(phone, "考勤") is false when the
     * screen only has "考勤制度", which the search test relies on.
     */
    static boolean shows(Phone phone, String text) {
        return phone.screen().contains("\"" + text + "\"");
    }

    /** Whether the screen's file list holds a row named name (rows below the fold included). */
    static boolean listed(Phone phone, String name) {
        // Reads the adapter rather than the visible views, so rows scrolled out of view count. A
        // missing adapter gives false, and items that are not EnterPriseListModel are skipped.
        android.widget.ListAdapter a = ((android.widget.ListView) phone.find("#file_list_data")).getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object o = a.getItem(i);
            if (o instanceof com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel
                    && name.equals(((com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel) o).getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void entryShowsTheBackstageToAnAdmin() {
        Phone phone = started().open("cmp://com.nd.cloudoffice.enterprisefile/mainPage");
        // An admin's main page shows the backstage entry.
        await(phone, () -> phone.top() instanceof EnterPriseMainActivity
                && phone.find("#enetrprise_backstage_layout").getVisibility() == View.VISIBLE);
    }

    @Test
    public void frontCategoriesThenBrowseTheTopFolder() {
        Phone phone = started().open("cmp://com.nd.cloudoffice.enterprisefile/mainPage");
        await(phone, () -> phone.top() instanceof EnterPriseMainActivity);
        phone.tap("#enetrprise_eception_layout");
        // The front page must show its title and all five category entries before the top folder
        // is opened.
        await(phone, () -> phone.top() instanceof EnterPriseFrontMainActivity && phone.screen().contains("#title_bar_title \"前台\"")
                && shows(phone, "全部文件")
                && shows(phone, "常用文件夹") && shows(phone, "最近使用") && shows(phone, "下载列表") && shows(phone, "我的关注"));
        phone.tap("全部文件");
        // The top folder's list shows its item count as "共12项".
        await(phone, () -> phone.top() instanceof EnterPriseFrontListActivity && shows(phone, "制度文件") && shows(phone, "共12项"));
    }

    @Test
    public void createAFolderInTheBackstageList() {
        Phone phone = started().open("cmp://com.nd.cloudoffice.enterprisefile/mainPage");
        await(phone, () -> phone.top() instanceof EnterPriseMainActivity
                && phone.find("#enetrprise_backstage_layout").getVisibility() == View.VISIBLE);
        phone.tap("#enetrprise_backstage_layout");
        await(phone, () -> phone.top() instanceof EnterPriseFileListActivity && shows(phone, "制度文件"));
        phone.tap("#image_add");
        await(phone, () -> phone.top() instanceof EnterpriseFileEditActivity);
        // Names the new folder and confirms. The check then looks for it in the backstage list's
        // adapter.
        phone.type("#file_name", "课表").tap("#title_bar_sure");
        await(phone, () -> phone.top() instanceof EnterPriseFileListActivity && listed(phone, "课表"));
    }
}
