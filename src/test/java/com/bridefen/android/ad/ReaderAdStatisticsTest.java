/*
 * Drives the ad service end to end under Robolectric. The first test builds book 3002 with a vcad
 * tag on page 1 and binds a real AdEngineService so the reader's bindService reaches it. It turns
 * from page 1 to page 2, then checks the stored record and that AdSendWorker empties the store
 * once the local server accepts it. The second test records the query of each /ad/screen request
 * and checks that getAd passes its config flag through. Both tests set the static
 * Config.HTTP_SERVER and put it back to null in finally.
 */
package com.bridefen.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.bridefen.android.reader.ReaderOpenBookTest;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.mainfile.CommonApplication;
import com.bridefen.android.reader.mainfile.Reader;
import standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The time a page with an ad tag is shown is stored by the ad service and sent to the ad server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = CommonApplication.class)
public class ReaderAdStatisticsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aPageAdIsStoredThenSentToTheAdServer() throws Exception {
		// makeBook writes under CD.ROOTSHELF, so CD.refresh is given this test's temporary folder
		// first.
		CD.refresh(tmp.getRoot().getPath() + "/courseware/");
		ReaderOpenBookTest.makeBook(3002, null, "");
		// the ad tag goes on page 1's background
		java.io.File p1 = new java.io.File(CD.ROOTSHELF + "3002/p1.xml");
		String page = new String(java.nio.file.Files.readAllBytes(p1.toPath()), StandardCharsets.UTF_8);
		// Inserting before "<bg_img" relies on page() writing that element in every page.
		java.nio.file.Files.write(p1.toPath(),
				page.replace("<bg_img", "<vcad key=\"ad-moon\" name=\"moon\"/><bg_img").getBytes(StandardCharsets.UTF_8));

		Application app = (Application) CommonApplication.readerContext.getApplicationContext();
		AdEngineService service = Robolectric.setupService(AdEngineService.class);
		Intent bind = new Intent(app, AdEngineService.class);
		// Registers the service's binder for this intent so a bindService from the reader gets
		// this same instance.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, AdEngineService.class), service.onBind(bind));

		org.robolectric.android.controller.ActivityController<Reader> c = Robolectric
				.buildActivity(Reader.class, ReaderOpenBookTest.readeBookIntent(3002, "", false)).setup();
		Reader reader = c.get();
		ReaderOpenBookTest.idle();
		Thread.sleep(20);
		// Leaving page 1 is what the test expects to produce the record for p1.
		reader.viewPager.setCurrentItem(1);
		ReaderOpenBookTest.idle();

		ADDBAccess db = new ADDBAccess(service);
		// The reader is closed before counting, and exactly one record is expected.
		c.pause().stop().destroy();
		assertEquals(1, db.getAdDataCount());
		String record = db.getAdDataList(0, 10).get(0).getData();
		assertTrue(record, record.startsWith("1,ad-moon,"));
		// Only the ends are checked: the record starts with 1 and the ad key and ends with the
		// book id and page id; the middle is not pinned.
		assertTrue(record, record.endsWith(",3002,p1"));

		StandInServer server = StandInServer.startOnFreePort();
		try {
			// the ad address setting, pointed at the stand-in server
			com.bridefen.android.Config.HTTP_SERVER = server.baseUrl();
			// run() is called on the test thread, so sending has finished before the count below.
			new AdSendWorker(service).run();
		} finally {
			server.stop();
			com.bridefen.android.Config.HTTP_SERVER = null;
		}
		// the records are deleted only once the server has taken them
		assertEquals(0, db.getAdDataCount());
	}

	@Test
	public void theAdServiceAsksTheAdServerWithTheConfigFlagItIsGiven() throws Exception {
		// The handler runs on the server's own threads, so the list must allow adds from there.
		final java.util.List<String> queries = new java.util.concurrent.CopyOnWriteArrayList<>();
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer
				.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ad/screen", ex -> {
			queries.add(ex.getRequestURI().getQuery());
			byte[] body = "<response><config play=\"1\" interval=\"5\" cycle=\"1\"/><ads></ads></response>"
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		AdEngineService service = Robolectric.setupService(AdEngineService.class);
		try {
			com.bridefen.android.Config.HTTP_SERVER = "http://127.0.0.1:" + server.getAddress().getPort();
			// Going through asInterface makes the calls pass through the IAdService interface the
			// way a client sees it.
			IAdService ads = IAdServiceStub.asInterface(service.onBind(new Intent()));
			ads.getAd("s1", false);
			ads.getAd("s1", true);
		} finally {
			server.stop(0);
			com.bridefen.android.Config.HTTP_SERVER = null;
		}
		assertEquals(java.util.Arrays.asList("screenid=s1&config=false", "screenid=s1&config=true"), queries);
	}
}
