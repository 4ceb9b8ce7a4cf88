/*
 * Opens books in the Reader activity under Robolectric the way the app does, then checks what each
 * page shows and does. Static helpers write a two-page book under CD.ROOTSHELF: content.opf,
 * p1.xml, p2.xml, bg.png and, when keyed, encoded pages plus encryption.xml. Other helpers build
 * the intent extras the reader is started with and search the current page's view tree for texts
 * or views; ReaderAdStatisticsTest reuses makeBook, readeBookIntent and idle. Each test calls
 * CD.refresh with a fresh temporary root in paths(), and every reader opened through open() is
 * destroyed in closeReaders() afterwards. Online tests point NetWorking at a local server and poll
 * with idle and short sleeps.
 */
package com.bridefen.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridefen.android.online.net.NetWorking;
import com.bridefen.android.online.service.OnlineService;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.mainfile.CommonApplication;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.view.MyVideoView;
import com.bridefen.android.util.BrideFenUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import standin.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The reader opens a book the way the app starts it and pages through it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = CommonApplication.class)
public class ReaderOpenBookTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Written as bg.png into every book, where the pages use it as background, command image and
	 * thumbnail.
	 */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGMwSJgARAwQCgAeDgSBHTXVHgAAAABJRU5ErkJggg==");

	/**
	 * Two manifest items, p1 titled 一 and p2 titled 二, both in the spine in that order, so the
	 * pager gets two pages and the catalogue lists two titles.
	 */
	static String opf() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package><metadata><dc:title>静夜思</dc:title></metadata>"
				+ "<dmm><version>1.0</version><layout width=\"1024\" height=\"768\" orientation=\"horizontal\" dpi=\"96\"/></dmm>"
				+ "<manifest><item id=\"p1\" href=\"p1.xml\" media-type=\"text/xml\" title=\"一\" firstpage=\"true\" thumbnail=\"bg.png\"/>"
				+ "<item id=\"p2\" href=\"p2.xml\" media-type=\"text/xml\" title=\"二\" firstpage=\"true\" thumbnail=\"bg.png\"/></manifest>"
				+ "<spine><itemref idref=\"p1\"/><itemref idref=\"p2\"/></spine></package>";
	}

	/**
	 * extra goes after the text element and before </page>; tests inject commands, media, groups
	 * and hotspots there.
	 */
	static String page(String text, String extra) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><page>"
				+ "<bg_img src=\"bg.png\" x=\"0\" y=\"0\" width=\"1024\" height=\"768\"/>"
				+ "<text type=\"char\" content=\"" + text + "\" x=\"40\" y=\"40\" width=\"900\" height=\"120\" font_size=\"32\" font_color=\"#222222\"/>"
				+ extra + "</page>";
	}

	String root;
	/**
	 * Readers started through open(), destroyed in order after each test.
	 */
	final List<ActivityController<Reader>> opened = new ArrayList<ActivityController<Reader>>();

	/** Starts the reader; each one is closed after the test, as the app closes it before the next book. */
	ActivityController<Reader> open(Intent intent) {
		// Not set up here: callers call setup() themselves. A test that closes its own reader must
		// take it out of this list first so it is not destroyed twice.
		ActivityController<Reader> c = Robolectric.buildActivity(Reader.class, intent);
		opened.add(c);
		return c;
	}

	@org.junit.After
	public void closeReaders() {
		for (ActivityController<Reader> c : opened) {
			// Runs the pause, stop, destroy order on each reader still listed.
			c.pause().stop().destroy();
		}
	}

	@Before
	public void paths() {
		// Each test gets its own folder, so books written by one test never reach the next.
		root = tmp.getRoot().getPath() + "/courseware/";
		CD.refresh(root);
	}

	/** Writes book pkg under the shelf; with a key its page files are encoded with it. */
	public static void makeBook(int pkg, String key) throws Exception {
		// The default page 1 extra is an exit command button drawn with the background image.
		makeBook(pkg, key, "<cmd name=\"exit\" x=\"900\" y=\"700\" width=\"100\" height=\"60\" img_name=\"bg.png\"/>");
	}

	public static void makeBook(int pkg, String key, String p1Extra) throws Exception {
		// Files go under CD.ROOTSHELF plus the package id, so pkg 3001 gives a folder named 3001
		// there; mkdirs also creates missing parents.
		File dir = new File(CD.ROOTSHELF + pkg);
		dir.mkdirs();
		Files.write(new File(dir, "content.opf").toPath(), opf().getBytes(StandardCharsets.UTF_8));
		// Only the pages are encoded; content.opf and bg.png are always written plain.
		write(dir, "p1.xml", page("床前明月光", p1Extra), key);
		write(dir, "p2.xml", page("举头望明月", ""), key);
		Files.write(new File(dir, "bg.png").toPath(), PNG);
		if (key != null) {
			// Written only for keyed books, next to their encoded pages.
			Files.write(new File(dir, "encryption.xml").toPath(), "<encryption/>".getBytes(StandardCharsets.UTF_8));
		}
	}

	static void write(File dir, String name, String text, String key) throws Exception {
		// The page text is UTF-8, but the key bytes come from getBytes() in the default charset,
		// as in ReaderBookRulesTest.
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		if (key != null) {
			byte[] k = key.getBytes();
			// Encodes in place with the same call that the reader's decoding is expected to
			// reverse.
			BrideFenUtil.decrypt(b, b, b.length, k, k.length);
		}
		Files.write(new File(dir, name).toPath(), b);
	}

	/** The extras OnlineEducationApplication.readeBook gives the reader. */
	public static Intent readeBookIntent(int pkg, String key, boolean online) {
		Intent intent = new Intent(CommonApplication.readerContext, Reader.class);
		Bundle bundle = new Bundle();
		// NAME and CONTENTID both carry the package id as text, so 3001 becomes "3001".
		bundle.putString("NAME", pkg + "");
		bundle.putString("key", key);
		bundle.putString("FROM", null);
		bundle.putString("CONTENTID", pkg + "");
		bundle.putBoolean("online", online);
		bundle.putInt("next", 0);
		// CD.ROOT is read when the intent is built, after the test's CD.refresh.
		bundle.putString("rootPath", CD.ROOT);
		bundle.putString("shareTypes", null);
		intent.putExtras(bundle);
		return intent;
	}

	static List<String> texts(View v) {
		// Collects the text of every TextView in the tree, depth first and in child order, with v
		// itself included.
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	static boolean shows(String text) {
		// Substring match over the texts under the static Reader.currentPage; returns false when
		// none contains text.
		for (String t : texts(Reader.currentPage)) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static <T extends View> T find(View v, Class<T> type) {
		// Returns the first match in pre-order, v itself first, or null when the tree has none;
		// tests that take the first ImageButton depend on this order.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	public static void idle() {
		// Runs only tasks already posted to the main looper; work on other threads is not waited
		// for, which is why the tests use sleep loops.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensAnEncryptedBookTurnsThePageAndExitsByItsCommandButton() throws Exception {
		// Book 3001 is written encoded with k3001 and opened offline with the same key.
		makeBook(3001, "k3001");
		ActivityController<Reader> c = open(readeBookIntent(3001, "k3001", false)).setup();
		idle();
		Reader reader = c.get();
		// Two spine items give two pager pages.
		assertEquals(2, reader.viewPager.getAdapter().getCount());
		assertEquals("p1", reader.pageDtd.getId());
		assertTrue(texts(Reader.currentPage).toString(), shows("床前明月光"));

		reader.viewPager.setCurrentItem(1);
		idle();
		assertEquals("p2", reader.pageDtd.getId());
		assertTrue(texts(Reader.currentPage).toString(), shows("举头望明月"));

		// Back to page 1, where makeBook put the exit command.
		reader.viewPager.setCurrentItem(0);
		idle();
		View exit = null;
		// Scans only the page's direct children and keeps the last clickable ImageView, which
		// should be the command button.
		for (int i = 0; i < Reader.currentPage.getChildCount(); i++) {
			View v = Reader.currentPage.getChildAt(i);
			if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
				exit = v;
			}
		}
		assertNotNull("the <cmd name=\"exit\"> button is on page 1", exit);
		exit.performClick();
		idle();
		ShadowActivity shadow = shadowOf((Activity) reader);
		assertTrue(reader.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The result carries defaultBookMark 0, the page index the reader was on; -1 would mean
		// the extra is absent.
		assertEquals(0, shadow.getResultIntent().getIntExtra("defaultBookMark", -1));
	}

	@Test
	public void readsABookOnlinePageByPageFromTheServer() throws Exception {
		StandInServer server = StandInServer.startOnFreePort();
		try {
			// The static resource prefix is pointed at the local server so every page request goes
			// there.
			NetWorking.resourceurlprefix = server.baseUrl() + "/resource";
			// as the e-book screen does before it opens the reader: content.opf first
			final boolean[] opf = new boolean[1];
			// onFailure does nothing, so a failed fetch just lets waitFor time out and the exists
			// check below fails.
			NetWorking.getOnLineOpf(CD.ROOTSHELF, 3001, new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					opf[0] = true;
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
			waitFor(opf);
			assertTrue(new File(CD.ROOTSHELF + "3001/content.opf").exists());

			Application app = (Application) CommonApplication.readerContext.getApplicationContext();
			// Binding OnlineService this way makes the reader's bindService reach this instance.
			OnlineService service = Robolectric.setupService(OnlineService.class);
			Intent bind = new Intent(app, OnlineService.class);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
					new ComponentName(app, OnlineService.class), service.onBind(bind));

			// online is true and the key is empty, so pages come from the server as they are
			// needed.
			Reader reader = open(readeBookIntent(3001, "", true)).setup().get();
			long end = System.currentTimeMillis() + 15000;
			// Polls up to 15 s, because the page is downloaded off the main thread.
			while (!shows("床前明月光") && System.currentTimeMillis() < end) {
				idle();
				Thread.sleep(20);
			}
			assertTrue(texts(Reader.currentPage).toString(), shows("床前明月光"));
			// The page fetched while reading is kept on the shelf.
			assertTrue(new File(CD.ROOTSHELF + "3001/p1.xml").exists());

			reader.viewPager.setCurrentItem(1);
			// The deadline is reset for page 2, which is fetched after the turn.
			end = System.currentTimeMillis() + 15000;
			while (!shows("举头望明月") && System.currentTimeMillis() < end) {
				idle();
				Thread.sleep(20);
			}
			assertEquals("p2", reader.pageDtd.getId());
			assertTrue(texts(Reader.currentPage).toString(), shows("举头望明月"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aQueuedBookWithoutItsOpfOnTheDeviceGetsItAndItsPagesFromTheServer() throws Exception {
		StandInServer server = StandInServer.startOnFreePort();
		try {
			NetWorking.resourceurlprefix = server.baseUrl() + "/resource";
			// A Turn names content and package 3001; no content.opf is on the device, so
			// requestPage has to get it before page 1.
			com.bridefen.android.online.models.Turn turn = new com.bridefen.android.online.models.Turn();
			turn.setContentID(3001);
			turn.setPkgID(3001);
			new com.bridefen.android.online.OnLineControl(3001, 3001, CD.ROOTSHELF,
					new com.bridefen.android.online.service.OnlineMainConsole()).requestPage(turn);
			File page = new File(CD.ROOTSHELF + "3001/p1.xml");
			long end = System.currentTimeMillis() + 15000;
			// Polls up to 15 s for p1.xml to appear on the shelf.
			while (!page.exists() && System.currentTimeMillis() < end) {
				idle();
				Thread.sleep(20);
			}
			assertTrue("the first page is downloaded after the opf", page.exists());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aVideoElementPlaysWhenItsButtonIsPressed() throws Exception {
		// AutoStart 0 keeps the video still until its button is pressed; ShowControlBar 1 asks for
		// that button.
		makeBook(3003, null, "<video x=\"100\" y=\"200\" width=\"400\" height=\"300\" interrupt=\"pause\">"
				+ "<param name=\"FileName\" value=\"clip.mp4\"/><param name=\"AutoStart\" value=\"0\"/>"
				+ "<param name=\"ShowControlBar\" value=\"1\"/></video>");
		String clip = CD.ROOTSHELF + "3003/clip.mp4";
		// The file's content does not matter: ShadowMediaPlayer plays what addMediaInfo registers,
		// here 5000 ms long with no preparation delay.
		Files.write(new File(clip).toPath(), new byte[256]);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(5000, 0));

		open(readeBookIntent(3003, "", false)).setup();
		idle();
		MyVideoView video = find(Reader.currentPage, MyVideoView.class);
		assertNotNull("the page shows its video", video);
		standin.StandInTestSupport.makeSurface(video);
		idle();
		assertTrue(!video.isPlaying());
		// The first ImageButton on the page is taken as the play button.
		android.widget.ImageButton play = find(Reader.currentPage, android.widget.ImageButton.class);
		play.performClick();
		idle();
		assertTrue(video.isPlaying());
	}

	@Test
	public void theMenusShareButtonSharesAScreenshotOfThePage() throws Exception {
		makeBook(3004, null, "");
		Reader reader = open(readeBookIntent(3004, "", false)).setup().get();
		idle();
		// The handle opens the reader menu, whose share item is then pressed.
		reader.findViewById(com.bridefen.android.pad.test.R.id.handle).performClick();
		reader.findViewById(com.bridefen.android.pad.test.R.id.vc_reader_share).performClick();
		Intent started = null;
		long end = System.currentTimeMillis() + 10000;
		// The share activity may start only after work off the main thread, so this polls up to 10
		// s.
		while (started == null && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
			started = shadowOf(reader).getNextStartedActivity();
		}
		assertNotNull(started);
		assertEquals(com.bridefen.android.reader.share.DefaultShareActivity.class.getName(),
				started.getComponent().getClassName());
		String image = started.getStringExtra("IMAGE");
		// IMAGE is a file path, and the screenshot written there must not be empty.
		assertTrue(image, new File(image).length() > 0);
	}

	@Test
	public void aSecondShareFromTheSameShareWritesTheNewPagesScreenshot() throws Exception {
		makeBook(3006, null, "");
		Reader reader = open(readeBookIntent(3006, "", false)).setup().get();
		idle();
		// One DefaultShare instance is used for both shares.
		com.bridefen.android.reader.share.DefaultShare share = new com.bridefen.android.reader.share.DefaultShare();
		share.share(reader);
		File image = new File(startedBy(reader).getStringExtra("IMAGE"));
		// Deleting the first screenshot makes the length check below prove that the second share
		// wrote the file again.
		assertTrue(image.delete());
		reader.viewPager.setCurrentItem(1);
		idle();
		share.share(reader);
		// The second share reuses the first path, which now holds page 2's screenshot.
		assertEquals(image.getPath(), startedBy(reader).getStringExtra("IMAGE"));
		assertTrue(image.length() > 0);
	}

	@Test
	public void aReaderWebPageKeepsItsTelephoneAndMailLinksToItself() {
		android.webkit.WebView view = new android.webkit.WebView(CommonApplication.readerContext);
		// setUpWebView installs the client whose link handling is checked.
		com.bridefen.android.reader.util.TextUtil.setUpWebView(view);
		android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
		// true means the client handles the link itself instead of loading it in the view.
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:01012345678"));
		assertTrue(client.shouldOverrideUrlLoading(view, "mailto:reader@example.com"));
		// The mailto link is expected to start an activity from the application context with the
		// link as its data.
		Intent mail = shadowOf((Application) CommonApplication.readerContext.getApplicationContext()).getNextStartedActivity();
		assertEquals("mailto:reader@example.com", mail.getDataString());
	}

	/** Waits for the activity the reader starts next. */
	static Intent startedBy(Activity activity) throws InterruptedException {
		Intent started = null;
		long end = System.currentTimeMillis() + 10000;
		while (started == null && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
			started = shadowOf(activity).getNextStartedActivity();
		}
		// Fails once 10 s pass with nothing started.
		assertNotNull(started);
		return started;
	}

	/**
	 * Written as anim.gif for the layout test, which expects it to decode into two frames.
	 */
	static final byte[] GIF = Base64.getDecoder().decode(
			"R0lGODlhAgACAIAAAP8AAAAA/yH5BAAKAAAALAAAAAACAAIAAAIDBAAFACH5BAAKAAAALAAAAAACAAIAAAIDTBIFADs=");

	@Test
	public void aPageOfManyElementsIsLaidOutAndItsHotspotTurnsToItsPage() throws Exception {
		// Page 1 gets an image, a rich text, a two-group elements_group switched by slip, and a
		// hotspot whose destination is p2.xml.
		makeBook(3005, null, "<img src=\"anim.gif\" x=\"10\" y=\"10\" width=\"100\" height=\"100\"/>"
				+ "<rich_text src=\"rt.xml\" x=\"10\" y=\"300\" width=\"500\" height=\"200\"/>"
				+ "<elements_group x=\"600\" y=\"10\" width=\"300\" height=\"200\" switch_method=\"slip\">"
				+ "<group order=\"1\" x=\"600\" y=\"10\" width=\"300\" height=\"200\">"
				+ "<img src=\"bg.png\" x=\"600\" y=\"10\" width=\"300\" height=\"200\"/></group>"
				+ "<group order=\"2\" x=\"600\" y=\"10\" width=\"300\" height=\"200\">"
				+ "<text type=\"char\" content=\"低头思故乡\" x=\"600\" y=\"10\" width=\"300\" height=\"200\"/></group>"
				+ "</elements_group>"
				+ "<focus type=\"page\" destination=\"p2.xml\" x=\"10\" y=\"600\" width=\"200\" height=\"100\"/>");
		File dir = new File(CD.ROOTSHELF + "3005");
		Files.write(new File(dir, "anim.gif").toPath(), GIF);
		// The rich text file is plain FlowDocument XML with one paragraph.
		Files.write(new File(dir, "rt.xml").toPath(), ("<FlowDocument><Paragraph FontSize=\"20\">"
				+ "<Span>疑是地上霜</Span></Paragraph></FlowDocument>").getBytes(StandardCharsets.UTF_8));

		Reader reader = open(readeBookIntent(3005, "", false)).setup().get();
		idle();
		com.bridefen.android.reader.common.gif.GifView gif = find(Reader.currentPage,
				com.bridefen.android.reader.common.gif.GifView.class);
		assertNotNull("the GIF is shown", gif);
		// Reads GifView's private gifDecoder field by reflection, so renaming that field breaks
		// this test.
		java.lang.reflect.Field decoder = com.bridefen.android.reader.common.gif.GifView.class.getDeclaredField("gifDecoder");
		decoder.setAccessible(true);
		com.bridefen.android.reader.common.gif.GifDecoder frames = (com.bridefen.android.reader.common.gif.GifDecoder) decoder.get(gif);
		assertEquals(2, frames.getFrameCount());
		// Pixel (1, 1) is opaque red in frame 0 and opaque blue in frame 1, as ARGB ints.
		assertEquals(0xffff0000, frames.getFrameImage(0).getPixel(1, 1));
		assertEquals(0xff0000ff, frames.getFrameImage(1).getPixel(1, 1));
		assertNotNull("the rich text is shown",
				find(Reader.currentPage, com.bridefen.android.reader.view.textview.MyTextView.class));

		// The hotspot is expected to be the first ImageButton found in the tree.
		android.widget.ImageButton hotspot = find(Reader.currentPage, android.widget.ImageButton.class);
		assertNotNull("the hotspot is on the page", hotspot);
		hotspot.performClick();
		idle();
		// Pressing the hotspot turns the pager to p2.
		assertEquals("p2", reader.pageDtd.getId());
	}

	@Test
	public void theMenusCatalogueListsTheBookAndOpensTheChosenPage() throws Exception {
		makeBook(3006, null, "");
		Reader reader = open(readeBookIntent(3006, "", false)).setup().get();
		idle();
		// Opens the menu, then its catalogue list.
		reader.findViewById(com.bridefen.android.pad.test.R.id.handle).performClick();
		idle();
		reader.findViewById(com.bridefen.android.pad.test.R.id.vc_reader_nav_controller).performClick();
		idle();
		android.widget.ListView list = (android.widget.ListView) reader.findViewById(com.bridefen.android.pad.test.R.id.listview);
		assertEquals(View.VISIBLE, reader.findViewById(com.bridefen.android.pad.test.R.id.vc_reader_config_menu_listlayout).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		// Item 1 is p2's manifest title.
		assertEquals("二", list.getAdapter().getItem(1));
		// Position 1 is chosen, so the reader should move to p2.
		list.performItemClick(null, 1, 1);
		idle();
		assertEquals("p2", reader.pageDtd.getId());
		assertTrue(texts(Reader.currentPage).toString(), shows("举头望明月"));
	}

	@Test
	public void aPagesBackgroundMusicPlaysAndItsSoundButtonPlaysItsClip() throws Exception {
		// Page 1 carries repeating background music, a sound button that pauses other sounds, an
		// autoplaying two-image series and a panorama image.
		makeBook(3007, null, "<audio src=\"music.mp3\" repeat=\"1\" delaytime=\"0\"/>"
				+ "<touch_audio src=\"say.mp3\" interrupt=\"pause\" play_img=\"bg.png\" pause_img=\"bg.png\""
				+ " x=\"10\" y=\"10\" width=\"60\" height=\"60\" autostart=\"false\"/>"
				+ "<img_series x=\"100\" y=\"100\" width=\"200\" height=\"200\" autoplay=\"true\">"
				+ "<img_series_element src=\"bg.png\" internal=\"100\" seq=\"1\"/>"
				+ "<img_series_element src=\"bg.png\" internal=\"100\" seq=\"2\"/></img_series>"
				+ "<img type=\"panorama\" src=\"bg.png\" x=\"400\" y=\"100\" width=\"300\" height=\"200\"/>");
		for (String clip : new String[] { "music.mp3", "say.mp3" }) {
			String path = CD.ROOTSHELF + "3007/" + clip;
			Files.write(new File(path).toPath(), new byte[256]);
			// Both clips are registered as 60 s long so neither ends during the test.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		open(readeBookIntent(3007, "", false)).setup();
		long end = System.currentTimeMillis() + 5000;
		// Polls up to 5 s until PageTemp lists the page's background music.
		while ((com.bridefen.android.reader.util.PageTemp.getInstance().getBackMusics() == null
				|| com.bridefen.android.reader.util.PageTemp.getInstance().getBackMusics().isEmpty())
				&& System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		idle();
		assertTrue("the background music plays", com.bridefen.android.reader.util.PageTemp.getInstance()
				.getBackMusics().get(0).getAudio().myPlayer.isPlaying());

		View sound = null;
		// Keeps the last clickable reader ImageView among the page's direct children as the sound
		// button.
		for (int i = 0; i < Reader.currentPage.getChildCount(); i++) {
			View v = Reader.currentPage.getChildAt(i);
			if (v instanceof com.bridefen.android.reader.view.ImageView && v.hasOnClickListeners()) {
				sound = v;
			}
		}
		assertNotNull("the sound button is on the page", sound);
		sound.performClick();
		idle();
		// the clip's interrupt="pause" pauses the other sounds while it plays
		assertTrue("the music pauses for the clip", !com.bridefen.android.reader.util.PageTemp.getInstance()
				.getBackMusics().get(0).getAudio().myPlayer.isPlaying());
	}

	@Test
	public void aHotspotOpensAHiddenPageAndItsOwnHotspotClosesIt() throws Exception {
		makeBook(3008, null, "<focus type=\"page\" destination=\"h1.xml\" x=\"10\" y=\"600\" width=\"200\" height=\"100\"/>");
		File dir = new File(CD.ROOTSHELF + "3008");
		// Adds hidden item h1 to the manifest only, not the spine, so the hotspot reaches it and
		// paging does not.
		Files.write(new File(dir, "content.opf").toPath(), opf().replace("</manifest>",
				"<item id=\"h1\" href=\"h1.xml\" media-type=\"Application/x-BrideFen-Hidden\"/></manifest>")
				.getBytes(StandardCharsets.UTF_8));
		// h1 is written plain and has its own hiddenPage hotspot that closes it.
		write(dir, "h1.xml", page("注释：李白", "<focus type=\"hiddenPage\" x=\"900\" y=\"10\" width=\"100\" height=\"100\"/>"), null);

		Reader reader = open(readeBookIntent(3008, "", false)).setup().get();
		idle();
		find(Reader.currentPage, android.widget.ImageButton.class).performClick();
		idle();
		// The open hidden page is tracked in listHidePages, and its layout must show the note
		// text.
		assertEquals(1, reader.listHidePages.size());
		View hidden = reader.listHidePages.get(0).absoluteLayout;
		assertTrue(texts(hidden).toString(), texts(hidden).contains("注释：李白"));

		find(hidden, android.widget.ImageButton.class).performClick();
		idle();
		// Closing it empties the list and leaves the reader on p1.
		assertEquals(0, reader.listHidePages.size());
		assertEquals("p1", reader.pageDtd.getId());
	}

	@Test
	public void theMenusDisplayModeChangesHowThePageFillsTheScreen() throws Exception {
		makeBook(3009, null, "");
		Reader reader = open(readeBookIntent(3009, "", false)).setup().get();
		idle();
		// The static mode starts at "0".
		assertEquals("0", com.bridefen.android.reader.mainfile.ReaderConfig.displayMode);
		reader.findViewById(com.bridefen.android.pad.test.R.id.handle).performClick();
		reader.findViewById(com.bridefen.android.pad.test.R.id.vc_reader_display_mode).performClick();
		reader.findViewById(com.bridefen.android.pad.test.R.id.vc_reader_display_1).performClick();
		idle();
		android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Choosing mode 1 brings up a confirm dialog; after the test presses its negative button,
		// the mode is expected to be "3".
		confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("3", com.bridefen.android.reader.mainfile.ReaderConfig.displayMode);
		assertEquals("p1", reader.pageDtd.getId());
		assertTrue(texts(Reader.currentPage).toString(), shows("床前明月光"));
		// Puts the static mode back so later tests start from "0".
		com.bridefen.android.reader.mainfile.ReaderConfig.displayMode = "0";
	}

	@Test
	public void aVideoHotspotOpensItsVideoFullScreenDecodedAndTheFileIsRestoredAfter() throws Exception {
		// A keyed book whose page 1 hotspot opens clip.mp4 as a video.
		makeBook(3010, "k3010", "<focus type=\"video\" destination=\"clip.mp4\" x=\"10\" y=\"600\" width=\"200\" height=\"100\"/>");
		String clip = CD.ROOTSHELF + "3010/clip.mp4";
		// The clip is 300 zero bytes, which the test takes as its encoded form.
		byte[] coded = new byte[300];
		Files.write(new File(clip).toPath(), coded);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(5000, 0));

		Reader reader = open(readeBookIntent(3010, "k3010", false)).setup().get();
		idle();
		find(Reader.currentPage, android.widget.ImageButton.class).performClick();
		// Robolectric records the start but does not launch the activity, so the player is built
		// from that intent below.
		Intent play = shadowOf(reader).getNextStartedActivity();
		assertEquals(com.bridefen.android.reader.common.video.PopupVideoPlayerActivity.class.getName(),
				play.getComponent().getClassName());

		ActivityController<com.bridefen.android.reader.common.video.PopupVideoPlayerActivity> player = Robolectric
				.buildActivity(com.bridefen.android.reader.common.video.PopupVideoPlayerActivity.class, play).setup();
		idle();
		// While the player runs, the file on disk must differ from what was written, meaning its
		// head was decoded in place.
		assertTrue("the head is decoded while the video plays",
				!java.util.Arrays.equals(coded, Files.readAllBytes(new File(clip).toPath())));
		player.pause().stop().destroy();
		// After the player is destroyed, the file must hold the original bytes again.
		assertTrue("the encoded head is written back",
				java.util.Arrays.equals(coded, Files.readAllBytes(new File(clip).toPath())));
	}

	@Test
	public void aShareCommandButtonOffersTheShareSites() throws Exception {
		// paras holds JSON in a single-quoted attribute, so its double quotes need no escaping.
		makeBook(3011, null, "<cmd name=\"share\" paras='{\"to\":\"all\",\"sharetype\":\"text\",\"text\":\"床前明月光\"}'"
				+ " x=\"900\" y=\"700\" width=\"100\" height=\"60\" img_name=\"bg.png\"/>");
		Reader reader = open(readeBookIntent(3011, "", false)).setup().get();
		idle();
		View share = null;
		// Keeps the last clickable ImageView among direct children as the share button.
		for (int i = 0; i < Reader.currentPage.getChildCount(); i++) {
			View v = Reader.currentPage.getChildAt(i);
			if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
				share = v;
			}
		}
		share.performClick();
		idle();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof com.bridefen.android.reader.griddialog.ShareGridDialog);
		assertTrue(dialog.isShowing());
		android.widget.ListView sites = (android.widget.ListView) dialog.findViewById(com.bridefen.android.pad.test.R.id.share_linearLayout);
		// Two share sites are listed, and the first row must show the first site's name from the
		// string resources.
		assertEquals(2, sites.getAdapter().getCount());
		assertTrue(texts(sites.getAdapter().getView(0, null, sites)).contains(reader.getString(com.bridefen.android.pad.test.R.string.sina)));
	}

	@Test
	public void aCatalogueCommandButtonInAPlainBookOpensTheMenuWithTheThumbnails() throws Exception {
		makeBook(3012, null, "<cmd name=\"catalog\" x=\"900\" y=\"700\" width=\"100\" height=\"60\" img_name=\"bg.png\"/>");
		Reader reader = open(readeBookIntent(3012, "", false)).setup().get();
		idle();
		View catalog = null;
		for (int i = 0; i < Reader.currentPage.getChildCount(); i++) {
			View v = Reader.currentPage.getChildAt(i);
			if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
				catalog = v;
			}
		}
		catalog.performClick();
		idle();
		// In a plain, unkeyed book the catalogue command opens the controller window.
		assertTrue("the controller window is open", reader.controllerWindow.isShowing());
		android.widget.Gallery thumbs = (android.widget.Gallery) reader.findViewById(com.bridefen.android.pad.test.R.id.thumbs_gallery);
		// At least the book's two pages are expected as thumbnails.
		assertTrue(thumbs.getAdapter().getCount() >= 2);
	}

	@Test
	public void anElementGroupWhoseTabsHaveOnlyASelectedImageOpens() throws Exception {
		// A group with only src_img_selected and no unselected image; the test passes when page 1
		// still opens and shows its text.
		makeBook(3020, null, "<elements_group x=\"600\" y=\"10\" width=\"300\" height=\"200\">"
				+ "<group order=\"1\" x=\"600\" y=\"10\" width=\"300\" height=\"200\" src_img_selected=\"bg.png\">"
				+ "<img src=\"bg.png\" x=\"600\" y=\"10\" width=\"300\" height=\"200\"/></group>"
				+ "</elements_group>");
		open(readeBookIntent(3020, "", false)).setup();
		idle();
		assertTrue(texts(Reader.currentPage).toString(), shows("床前明月光"));
	}

	@Test
	public void anAutoPlayGroupTurnsWhileShownAndStopsWhenTheReaderCloses() throws Exception {
		// auto_play with internal 100 over three groups.
		makeBook(3021, null, "<elements_group x=\"600\" y=\"10\" width=\"300\" height=\"200\" auto_play=\"true\" internal=\"100\">"
				+ "<group order=\"1\" x=\"600\" y=\"10\" width=\"300\" height=\"200\"><img src=\"bg.png\" x=\"600\" y=\"10\" width=\"300\" height=\"200\"/></group>"
				+ "<group order=\"2\" x=\"600\" y=\"10\" width=\"300\" height=\"200\"><img src=\"bg.png\" x=\"600\" y=\"10\" width=\"300\" height=\"200\"/></group>"
				+ "<group order=\"3\" x=\"600\" y=\"10\" width=\"300\" height=\"200\"><img src=\"bg.png\" x=\"600\" y=\"10\" width=\"300\" height=\"200\"/></group>"
				+ "</elements_group>");
		ActivityController<Reader> c = open(readeBookIntent(3021, "", false)).setup();
		idle();
		android.support.v4.view.ViewPager group = find(Reader.currentPage, android.support.v4.view.ViewPager.class);
		// The test expects one turn in 150 ms of looper time at internal 100, from item 0 to item
		// 1.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
		assertEquals("the group turns while shown", 1, group.getCurrentItem());

		// Taken off the list so closeReaders does not destroy it a second time.
		opened.remove(c);
		c.pause().stop().destroy();
		int at = group.getCurrentItem();
		// 500 ms more would cover several turns, yet the item must stay where it was at close.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertEquals("a closed reader's group is not turned", at, group.getCurrentItem());
	}

	static void waitFor(boolean[] flag) throws InterruptedException {
		// Polls up to 10 s and returns silently on timeout, so callers assert after it.
		long end = System.currentTimeMillis() + 10000;
		while (!flag[0] && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
	}
}
