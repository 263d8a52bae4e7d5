package com.erp.android.log;

import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The work log part from the host's page: the work log opens with its fill and my-log pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LogJobsTest {

    @Test
    public void workLogOpensFromTheHost() {
        Phone phone = new Phone().start().open("cmp://com.nd.erp.worklog/main");
        assertTrue(phone.screen(), phone.top() instanceof LogActivity);
    }
}
