package nd.erp;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message jump's form route and the handleSOP event, in a class of their own: the workbench forwards them
 * from the host's context, which is the Application of the JVM's first test. */
@RunWith(RobolectricTestRunner.class)
public class ErpCoreFormJumpTest {
    @Test
    public void mobileFormMessagesAndHandleSopOpenTheEsopForm() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpOtherMsgJump?pageCode=201&pkey=5002&isMobile=1&title=Expense");
        assertTrue(phone.top() instanceof com.erp.android.sop.view.SopWebDetailActivity);
        assertEquals("5002", phone.top().getIntent().getStringExtra("voucherCode"));
        MapScriptable<String, Object> ps = new MapScriptable<>();
        ps.put("pageCode", "202");
        ps.put("pkey", "5003");
        ps.put("title", "Budget");
        AppFactory.instance().triggerEventSync(phone.top(), "com.nd.social.ERP/handleSOP", ps);
        phone.settle();
        assertTrue(phone.top() instanceof com.erp.android.sop.view.SopWebDetailActivity);
        assertEquals("5003", phone.top().getIntent().getStringExtra("voucherCode"));
    }
}
