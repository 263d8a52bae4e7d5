package nd.erp;

import android.content.Intent;

import com.erp.android.view.SelectProject;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One test per job of the ERP workbench part, each from the host's page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ErpCoreJobsTest {

    static void waitFor(Phone phone, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            phone.settle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out on:\n" + phone.screen());
    }

    /** The workbench shows the user's common tools; the employee tool opens the profile, its history the sport ranks. */
    @Test
    public void workbenchToolsLeadToEmployeeProfileAndSportRanks() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        waitFor(phone, () -> phone.screen().contains("Employee"));
        assertTrue(phone.screen().contains("Work log"));
        phone.tap("Employee");
        waitFor(phone, () -> phone.screen().contains("姓名  张明"));
        phone.tap("司内履历");
        waitFor(phone, () -> phone.screen().contains("小蚂蚁运动会 2025"));
        phone.tap("2025-10  小蚂蚁运动会 2025");
        waitFor(phone, () -> phone.screen().contains("李华"));
        String screen = phone.screen();
        // ranked by score: 李华 182 first, 张明 175 second
        assertTrue(screen, screen.indexOf("李华") < screen.indexOf("张明"));
        assertTrue(screen, screen.contains("182"));
    }

    /** The project picker searches the server by the typed text. */
    @Test
    public void selectProjectSearchesTheServer() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        phone.top().startActivity(new Intent(phone.top(), SelectProject.class));
        phone.settle();
        // the "all projects" tab
        ((android.widget.TabHost) phone.find("#tabhost1")).setCurrentTab(1);
        phone.settle();
        phone.type("#selectproject_edit", "期末");
        phone.tap("#selectproject_btn");
        waitFor(phone, () -> phone.screen().contains("期末考试安排"));
        assertTrue(!phone.screen().contains("校园网改造"));
    }

    /** The phone-number event asks the ERP site for the person's mobile and hands it back. */
    @Test
    public void phoneNumberEventAnswersTheMobile() {
        Phone phone = new Phone().start();
        MapScriptable<String, Object> ps = new MapScriptable<>();
        ps.put("workId", "E0002");
        AppFactory.instance().triggerEventSync(phone.top(), "com.nd.social.ERP/getUserPhoneNubmerEvent", ps);
        waitFor(phone, () -> ps.get("mobile") != null);
        assertEquals("13800000002", ps.get("mobile"));
    }
}
