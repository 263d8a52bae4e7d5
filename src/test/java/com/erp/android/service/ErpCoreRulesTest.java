package com.erp.android.service;

import com.erp.android.utils.WorkBenchBizUtil;
import com.nd.app.factory.fjsygzxx.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.http.exception.ApiException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** Rules the workbench jobs rest on: the tool services' result codes and the tab and tool URL rules. */
@RunWith(RobolectricTestRunner.class)
public class ErpCoreRulesTest {

    /** Code 0 is a failure raised with the server's message; any other code hands on the data; no result is null. */
    @Test
    public void toolResultCodes() {
        ErpComBaseHttp.HttpToolResultFunc<String> func = new ErpComBaseHttp.HttpToolResultFunc<>();
        HttpToolResult<String> r = new HttpToolResult<>();
        r.setCode(1);
        r.setData("tools");
        assertEquals("tools", func.call(r));
        r.setCode(0);
        r.setErrorMessage("no module");
        try {
            func.call(r);
            fail();
        } catch (ApiException e) {
            assertEquals("no module", e.getMessage());
        }
        assertNull(func.call(null));
    }

    /** A tool's component is the host part of its cmp URL; a tab tag nothing knows is never added; a null tag has no name. */
    @Test
    public void tabAndToolRules() {
        new Phone().start();
        assertEquals("com.nd.erp.employee", WorkBenchBizUtil.getComponId("cmp://com.nd.erp.employee/main?x=1"));
        assertEquals("", WorkBenchBizUtil.getComponId("http://example.org"));
        assertFalse(WorkBenchBizUtil.isComonentAdd("weather"));
        assertEquals("", WorkBenchBizUtil.getTabByTag(null));
        assertEquals("erp_immain_affairs", WorkBenchBizUtil.getTabByTag("affairs"));
    }
}
