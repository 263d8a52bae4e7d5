package nd.erp;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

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

    @Test
    public void workbench() {
        Phone phone = new Phone().start().open("cmp://com.nd.social.ERP/erpMain");
        System.out.println(phone.top());
        System.out.println(phone.screen());
    }
}
