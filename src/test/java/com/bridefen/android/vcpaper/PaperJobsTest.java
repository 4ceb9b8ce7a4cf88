/*
 * Drives the newspaper reader's user jobs under Robolectric: opening from the launcher, the title
 * bar and a channel's news, the side menu, an auto-playing picture group, search, comments,
 * registration with login and logout, favourites and share settings. Each test opens a PaperReader
 * through a helper and acts on its views by clicks and typed text. It then checks both what is
 * shown and the state behind it: files under the news temp path, the static PaperReader.user, the
 * news database or the next started intent. Results that come from the server arrive later, so
 * those checks wait on a condition instead of asserting straight after the click.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bridefen.android.models.Channel;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.pad.test.StartPaperActivity;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.layout.ElementGroupScrollLayoutItem;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.parsefile.ParseReference;
import com.bridefen.android.reader.share.AuthActivity;
import com.bridefen.android.reader.view.MySwitch;
import com.bridefen.android.vcpaper.layout.TitleBarLayout;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The newspaper's jobs, from its launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PaperJobsTest extends PaperSupport {

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start command's 9:16 phone screen
	public void opensThePaperAndShowsAChannelsNews() {
		com.bridefen.android.Config.HTTP_SERVER = null; // the paper's first start: its server comes from its setting
		// The paper is opened through LauncherOnStandIn with HTTP_SERVER cleared just above, so
		// the first-start path that reads the server from its setting is the one under test.
		PaperReader reader = openPaper(LauncherOnStandIn.class);
		// A per-user id has to exist straight after opening and before any login, so the guest
		// registration is part of the start itself.
		assertNotNull("the guest pre-registered", com.bridefen.android.Config.getUserInfo(reader).getPerUid());
		ViewGroup bar = reader.findViewById(R.id.title_layout);
		View title = TitleBarLayout.getPageNameTextView();
		// The title's place only means something once the bar has a height, so the geometry checks
		// wait for layout first.
		waitUntil("the title bar laid out", () -> bar.getHeight() > 0);
		assertEquals("校园新闻", ((android.widget.TextView) title).getText().toString());
		// The rect starts as the title's own box, and offsetDescendantRectToMyCoords moves it into
		// the bar's coordinates. For a 40 px title sitting 10 px down a 56 px bar it becomes top
		// 10, bottom 50 and passes, while a negative top or a bottom past 56 means part of the
		// title lies outside the bar.
		android.graphics.Rect r = new android.graphics.Rect(0, 0, title.getWidth(), title.getHeight());
		bar.offsetDescendantRectToMyCoords(title, r);
		assertTrue("the title inside the bar: " + r + " in " + bar.getHeight(), r.top >= 0 && r.bottom <= bar.getHeight());
		Channel news = reader.book.getChanle("校园新闻");
		// The channel is looked up by its shown name and must hold exactly two news items.
		assertEquals(2, news.getNewslist().getCount());
		assertTrue(texts(reader.getWindow().getDecorView()).contains("新学期开学典礼"));

		// Opens item 0 of that channel and returns the news page's view group.
		ViewGroup page = openNews(reader, "校园新闻", 0);
		assertTrue(texts(page).contains("校报记者"));
		// The page's first child must carry a colour background with a non-zero alpha, so the list
		// beneath cannot show through; a background that is not a ColorDrawable fails the cast
		// instead.
		assertTrue("the news page hides the list", ((android.graphics.drawable.ColorDrawable) page.getChildAt(0).getBackground()).getAlpha() > 0);
		// The news body is proven by its file under a dot-named folder of the news temp path; that
		// file can appear after the page view does, so the test waits for it.
		File body = new File(com.bridefen.android.Config.getNewsTempPath(reader) + "/.601/index.html");
		waitUntil("the news' page from the server", body::exists);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theOpenMenuShowsItsWordsInsideIt() {
		PaperReader reader = openPaper();
		openMenu(reader);
		ViewGroup menu = (ViewGroup) reader.slidingMenu.getMenu();
		// The content panel, child 1, is slid aside by its translationX, so that value is the
		// width of menu left uncovered. Each button's right edge must fit inside it: a button
		// ending at 300 px with 288 px shown fails.
		int shown = (int) reader.slidingMenu.getChildAt(1).getTranslationX();
		// The seven entries are compared as text, in their order from top to bottom.
		assertEquals(java.util.Arrays.asList("刷新", "目录", "搜索", "收藏", "账户", "分享设置", "清除缓存"), texts(menu));
		for (int i = 0; i < menu.getChildCount(); i++) {
			View b = menu.getChildAt(i);
			assertTrue(texts(b) + " inside the shown menu: " + b.getRight() + " > " + shown, b.getRight() <= shown);
		}
	}

	@Test
	public void anAutoPlayPictureGroupTurnsWhileShownAndStopsWhenThePaperCloses() {
		// The start screen finishes once it has launched the paper. Its started intent then builds
		// a PaperReader under a controller, so the test can later pause, stop and destroy that
		// same reader.
		StartPaperActivity start = Robolectric.buildActivity(StartPaperActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		waitUntil("the paper to open", start::isFinishing);
		ActivityController<PaperReader> paper = Robolectric.buildActivity(PaperReader.class, shadowOf(start).getNextStartedActivity()).setup();
		PaperReader reader = paper.get();
		// The group below is laid out against reader.pageDtd and reader.book, so the reader's
		// loading task must have finished first.
		waitUntil("the news", () -> reader.asyncTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		// The template takes the group's order and a picture number, so format(group, 1, 1) and
		// format(group, 2, 2) give two pages. Angle brackets inside the content attribute are
		// written as XML entities.
		String group = "<group order=\"%d\" x=\"0\" y=\"80\" width=\"640\" height=\"300\"><text type=\"char\""
				+ " content=\"&lt;栏目#校园新闻&gt;&lt;图片#%d&gt;\" x=\"0\" y=\"80\" width=\"640\" height=\"300\"/></group>";
		// The group is parsed from an inline page with auto_play set and internal at 100. Idling
		// 150 ms afterwards is expected to turn the pager exactly once, from item 0 to item 1.
		ElementGroupScrollLayoutItem pictures = new ElementGroupScrollLayoutItem(new ParseReference().parseXmlFeed(
				"<page><elements_group x=\"0\" y=\"80\" width=\"640\" height=\"300\" auto_play=\"true\" internal=\"100\">"
				+ String.format(group, 1, 1) + String.format(group, 2, 2) + "</elements_group></page>", null)
				.getElementGroupArray().get(0));
		// The page DTD and the compatibility flag are set before getLayout, which builds the pager
		// from them.
		pictures.setPageDtd(reader.pageDtd);
		pictures.setPaperEGCompatibleWith(true);
		pictures.getLayout(reader, Reader.currentPage, reader.book, new PageHead());
		// Robolectric's paused main looper runs only what falls due inside the idled time, so the
		// turns follow the clock the test advances, not real time.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
		assertEquals("the pictures turn while shown", 1, pictures.paperEGViewPager.eGViewPager.getCurrentItem());

		// Destroying the reader through its controller is what must stop the turning.
		paper.pause().stop().destroy();
		// The item after destroy is the baseline; 500 ms leaves room for several more turns, so
		// any change means the auto play outlived the paper.
		int at = pictures.paperEGViewPager.eGViewPager.getCurrentItem();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertEquals("a closed paper's pictures are not turned", at, pictures.paperEGViewPager.eGViewPager.getCurrentItem());
	}

	@Test
	public void searchesTheNews() {
		PaperReader reader = openPaper();
		SearchNewsActivity search = menu(reader, R.id.search, SearchNewsActivity.class);
		search.editText.setText("运动会");
		search.findViewById(R.id.vc_reader_search_btn).performClick();
		// Search answers asynchronously, so the test waits for a non-zero count before requiring
		// exactly one match.
		waitUntil("the results", () -> search.adapter.getCount() > 0);
		assertEquals(1, search.adapter.getCount());
		assertEquals("秋季运动会", search.adapter.getNewslist().get(0).getName());

		// getView with no convert view and no parent builds a fresh row. Clicking it is expected
		// to start the news screen for that result.
		search.adapter.getView(0, null, null).performClick();
		NewsContentActivity result = follow(search, NewsContentActivity.class);
		// The result's body file appears in its own dot-named folder once its page has been
		// fetched.
		File body = new File(com.bridefen.android.Config.getNewsTempPath(result) + "/.604/index.html");
		waitUntil("the news' page from the server", body::exists);
	}

	@Test
	public void writesAndReadsComments() {
		PaperReader reader = openPaper();
		// Comments are written as a logged-in user. On the news page's function buttons, index 2
		// writes a comment and index 1 lists them.
		logIn(reader, "reader", "password");
		List<View> functions = functions(openNews(reader, "校园新闻", 0));

		functions.get(2).performClick();
		WriteCommentsActivity write = follow(reader, WriteCommentsActivity.class);
		write.commentText.setText("Well done");
		write.rightButton.performClick();
		// The write screen finishes only once the comment has been sent, so the list read below
		// already holds it.
		waitUntil("the comment to be sent", write::isFinishing);

		functions.get(1).performClick();
		SeeCommentsActivity see = follow(reader, SeeCommentsActivity.class);
		// commentList stays null until the comments have loaded.
		waitUntil("the comments", () -> see.commentList != null);
		assertEquals(1, see.commentList.getTotal());
		waitUntil("the comment in the list", () -> texts(see.listView).contains("Well done"));
		// Each row shows its author, here the logged-in user's name.
		assertTrue(texts(see.listView).contains("reader"));
	}

	@Test
	public void registersLogsInAndLogsOut() {
		PaperReader reader = openPaper();
		// The guest id is kept so that logging out can be checked to return to the same guest.
		String guest = PaperReader.user.getUid();
		UserLoginActivity login = menu(reader, R.id.account, UserLoginActivity.class);
		login.findViewById(R.id.vc_reader_dialog_register_click).performClick();
		UserRegisterActivity register = follow(login, UserRegisterActivity.class);
		((android.widget.EditText) register.findViewById(R.id.vc_reader_register_name)).setText("newreader");
		((android.widget.EditText) register.findViewById(R.id.vc_reader_register_email)).setText("new@example.org");
		((android.widget.EditText) register.findViewById(R.id.vc_reader_register_passwd)).setText("secret42");
		((android.widget.EditText) register.findViewById(R.id.vc_reader_register_passwd_again)).setText("secret42");
		// The register screen's confirm button shares its id with the login screen's confirm.
		register.findViewById(R.id.newsfavilatelisttitle_rightbtn).performClick();
		waitUntil("the registration", register::isFinishing);

		login.usernameEditText.setText("newreader");
		login.passwordEditText.setText("secret42");
		login.findViewById(R.id.newsfavilatelisttitle_rightbtn).performClick();
		waitUntil("the login", login::isFinishing);
		// PaperReader.user is static, so the login shows there without going through a screen.
		assertEquals("newreader", PaperReader.user.getName());

		UserLogoutActivity logout = menu(reader, R.id.account, UserLogoutActivity.class);
		logout.findViewById(R.id.vc_reader_accountIS_logout_user).performClick();
		waitUntil("the logout", logout::isFinishing);
		// Logout clears the name but restores the earlier guest uid instead of making a new one.
		assertNull(PaperReader.user.getName());
		assertEquals(guest, PaperReader.user.getUid());
	}

	@Test
	public void keepsFavourites() {
		PaperReader reader = openPaper();
		// Function 0 on item 1's page adds that news to the favourites.
		functions(openNews(reader, "校园新闻", 1)).get(0).performClick();

		FaviateListActivity favourites = menu(reader, R.id.favourite, FaviateListActivity.class);
		assertEquals(1, favourites.adapter.getCount());
		assertEquals("图书馆延长开放时间", ((com.bridefen.android.models.NewsContent) favourites.adapter.getItem(0)).getName());

		// Edit mode is what gives each row its check box.
		favourites.editButton.performClick();
		// Rows are only created by layout, so the list is measured and laid out in a 480 by 800
		// box before row 0 is read.
		favourites.listView.measure(0, 0);
		favourites.listView.layout(0, 0, 480, 800);
		favourites.listView.getChildAt(0).findViewById(R.id.faviateNewsItemChkBox).performClick();
		favourites.findViewById(R.id.deleteFaviateNewsDeleteBtn).performClick();
		assertEquals(0, favourites.adapter.getCount());
		// The delete must reach the news database as well as the adapter.
		assertTrue(new com.bridefen.android.db.NewsDBAccess(reader).getFaviateNews().isEmpty());
	}

	@Test
	public void shareSettingsSwitchOpensTheSitesAuthorisation() {
		PaperReader reader = openPaper();
		ShareSettingActivity settings = menu(reader, R.id.share_config, ShareSettingActivity.class);
		ViewGroup rows = (ViewGroup) settings.findViewById(R.id.setting_share_layout);
		// Two share rows are listed, and the first one starts unchecked.
		assertEquals(2, rows.getChildCount());
		MySwitch sina = (MySwitch) rows.getChildAt(0).findViewById(R.id.share_setting_switch);
		assertFalse(sina.isChecked());

		// Checking the switch from code, with no click, is enough to start the authorisation
		// screen, whose key extra is 1 for this first row.
		sina.setChecked(true);
		Intent auth = shadowOf(settings).getNextStartedActivity();
		assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
		assertEquals(1, auth.getExtras().getInt("key"));
	}
}
