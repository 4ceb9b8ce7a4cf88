/*
 * Checks the server's newspaper answers under /paper by posting forms and handing the bodies to
 * the app's own model parsers, so a mismatch between what the server writes and what those parsers
 * read fails here. Refusals are checked as bare HTTP status codes. The two tests share one server
 * per class, but only the first stores a comment, because the guest's comment is refused, so its
 * total of one holds in either test order.
 */
package standin;

import static org.junit.Assert.assertEquals;

import com.bridefen.android.Config;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.CommentList;
import com.bridefen.android.models.NewsContentList;
import com.bridefen.android.models.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The newspaper's answers, read by the app's own XML models; refusals as the app's NetResult codes. */
public class StandInPaperTest extends StandInTestSupport {

	/** The HTTP status, then the body. */
	private static Object[] call(String path, String form) throws Exception {
		// Unlike post in the base class, this neither sets a content type nor parses JSON, since
		// these answers are XML.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/paper" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			os.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int status = c.getResponseCode();
		// HttpURLConnection throws from getInputStream on an error status, so a refused call's
		// body is read from the error stream instead.
		try (InputStream in = status == 200 ? c.getInputStream() : c.getErrorStream()) {
			in.transferTo(out);
		}
		// The status is boxed as an Integer, so assertEquals(405, r[0]) compares two Integers as
		// objects.
		return new Object[]{status, out.toString("UTF-8")};
	}

	private static String ok(String path, String form) throws Exception {
		Object[] r = call(path, form);
		// The body is the failure message, so a refusal shows the server's reason.
		assertEquals(r[1].toString(), 200, r[0]);
		return (String) r[1];
	}

	@Test
	public void channelsNewsAndCommentsReadByTheAppsModels() throws Exception {
		// A static setting shared with every later test in the same JVM; it is set before the list
		// is parsed and never reset.
		Config.CHANNEL_LEVEL = 1;
		ChannelList channels = new ChannelList(ok("/channels", "code=paper"), 1);
		assertEquals(3, channels.getChannels().size());
		NewsContentList news = new NewsContentList(ok("/news", "channel=study&start=0&count=10"));
		assertEquals(2, news.getCount());

		String uid = new User(ok("/user/register", "name=newreader&pw=e10adc3949ba59abbe56e057f20f883e&email=a@b.c")).getUid();
		// The empty comment is refused before the accepted one, so a total of one below also shows
		// that nothing was stored for it.
		assertEquals(405, call("/comment", "uid=" + uid + "&newsid=603&parentid=-1&content=")[0]);
		ok("/comment", "uid=" + uid + "&newsid=603&parentid=-1&content=great");
		CommentList comments = new CommentList(ok("/comments", "newsid=603&start=0&size=20"));
		assertEquals(1, comments.getTotal());
		assertEquals("great", comments.getComments().get(0).getContent());
	}

	@Test
	public void loginRefusals() throws Exception {
		assertEquals(411, call("/user/login", "name=reader&pw=00000000000000000000000000000000")[0]);
		assertEquals(410, call("/user/login", "name=nobody&pw=5f4dcc3b5aa765d61d8327deb882cf99")[0]);
		assertEquals("reader", new User(ok("/user/login", "name=reader&pw=5f4dcc3b5aa765d61d8327deb882cf99")).getName());
		// An empty form yields a guest uid; its comment is refused with 403, where the registered
		// reader's comment was accepted.
		String guest = new User(ok("/user/preregister", "")).getUid();
		assertEquals(403, call("/comment", "uid=" + guest + "&newsid=603&content=hi")[0]);
	}
}
