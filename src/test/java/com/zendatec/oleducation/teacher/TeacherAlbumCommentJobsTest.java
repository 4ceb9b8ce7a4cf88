/*
 * Exercises the teacher's album screens. One test opens an album from the home, opens one of its
 * items, launches the reader and posts a comment through the comment popup. Two more tests check
 * ways the search screen lists matches. The server side is checked by POSTing to the dmmcomments
 * endpoint with the inherited post helper and comparing the comment count before and after the
 * send. Every step waits on adapter counts or activity starts because the screens load
 * asynchronously.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.DMMCoursewareDetailACT;
import com.zendatec.oleducation.teacher.act.DMMCoursewareListACT;
import com.zendatec.oleducation.teacher.act.DetailAlbumACT;
import com.zendatec.oleducation.teacher.act.SearchACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The teacher's albums: an item opened in the reader and commented (from the home's album door), the items searched. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAlbumCommentJobsTest extends TeacherTestSupport {

	@Test
	public void readAndCommentAnAlbumItem() throws Exception {
		logIn();
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_album);
		DMMCoursewareListACT albums = follow(home, DMMCoursewareListACT.class);
		ListView list = ((PullToRefreshListView) albums.findViewById(R.id.plv_main)).getRefreshableView();
		// PullToRefreshListView adds header rows, so data rows start after them. The wait needs at
		// least one row beyond the headers and footers.
		int first = list.getHeaderViewsCount();
		waitUntil("the albums", () -> list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount());
		// performItemClick takes the position including headers. A null view is enough here
		// because only the item listener is exercised.
		list.performItemClick(null, first, first);
		DMMCoursewareDetailACT album = follow(albums, DMMCoursewareDetailACT.class);
		GridView items = (GridView) album.findViewById(R.id.gv_book);
		waitUntil("the album's items", () -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
		items.performItemClick(null, 0, 0);
		DetailAlbumACT item = follow(album, DetailAlbumACT.class);
		// The item's content id comes from the launching intent and keys the server-side comment
		// query.
		String contentId = item.getIntent().getStringExtra("dmmcontentid");
		// The count is taken before any UI action, so exactly one new comment can be detected
		// afterwards.
		int before = comments(contentId);
		waitUntil("the item's details", () -> item.contentInfo != null); // 阅读 needs them

		click(item, R.id.tv_album_read);
		// Only a queued start of the Reader activity ends this wait.
		waitUntil("the reader", () -> {
			Intent next = org.robolectric.Shadows.shadowOf(item).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(com.bridefen.android.reader.mainfile.Reader.class.getName());
		});
		// Consumes the Reader start so that later peeks and follow calls see the next started
		// activity instead.
		org.robolectric.Shadows.shadowOf(item).getNextStartedActivity();

		click(item, R.id.rb_album_comment);
		click(item, R.id.btn_commit);
		// The comment editor is a PopupWindow, found as the application's latest popup rather than
		// through the activity.
		PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.popup_comment_send_edit)).setText("讲解很清楚");
		popup.getContentView().findViewById(R.id.popup_comment_send_btn).performClick();
		// The request inside comments may throw while the comment is in flight. Such failures
		// count as not yet done, so the wait keeps polling.
		waitUntil("the comment", () -> {
			try {
				return comments(contentId) == before + 1;
			} catch (Exception e) {
				return false;
			}
		});
	}

	/**
	 * Asks only for page 1 with up to 50 comments per page, so the returned size is at most 50.
	 */
	private static int comments(String contentId) throws Exception {
		return post("/courseservices/dmmcomments.json", "contentid=" + contentId + "&shownum=50&pageno=1")
				.getAsJsonArray("commentlist").size();
	}

	@Test
	public void searchTheAlbumsFromTheAlbumList() throws Exception {
		logIn();
		// Starts the album list directly, without the home, because only its search button is
		// used.
		DMMCoursewareListACT albums = start(DMMCoursewareListACT.class, new Intent());
		click(albums, R.id.top_right);
		SearchACT search = follow(albums, SearchACT.class);
		type(search, R.id.et_search, "静夜思");
		search.findViewById(R.id.et_search).requestFocus(); // focusing a filled field searches as it is typed
		ListView results = (ListView) search.findViewById(R.id.lv_fuzzysearch);
		// Exactly one match is expected for the query. The list must also be visible, not just
		// filled.
		waitUntil("the matching items", () -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, results.getVisibility());
	}

	@Test
	public void typingWithTheHistoryShownSuggestsItems() throws Exception {
		logIn();
		DMMCoursewareListACT albums = start(DMMCoursewareListACT.class, new Intent());
		click(albums, R.id.top_right);
		SearchACT search = follow(albums, SearchACT.class);
		type(search, R.id.et_search, "静夜思"); // typing alone, no focus change
		ListView results = (ListView) search.findViewById(R.id.lv_fuzzysearch);
		// Same expectation as the focus case: typing alone must fill and show the fuzzy-search
		// list.
		waitUntil("the matching items", () -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, results.getVisibility());
	}
}
