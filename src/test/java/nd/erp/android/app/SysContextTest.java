package nd.erp.android.app;

import org.junit.After;
import org.junit.Test;

import standin.Settings;

import static org.junit.Assert.assertEquals;

public class SysContextTest {
	private final String server = Settings.server();

	@After
	public void restore() {
		Settings.setServer(server);
	}

	@Test
	public void serviceUrlsStandOnTheConfiguredServer() {
		Settings.setServer("http://localhost:4321/");
		// The configured trailing slash is dropped; service addresses append ServiceHost, the
		// service name, json and an optional method.
		assertEquals("http://localhost:4321", SysContext.erpUrl());
		assertEquals("http://localhost:4321/ServiceHost/AsyncTask/json/", SysContext.getServerURL("AsyncTask"));
		assertEquals("http://localhost:4321/ServiceHost/AsyncTask/json/PostSyncInfo", SysContext.getServerURL("AsyncTask", "PostSyncInfo"));
	}
}
