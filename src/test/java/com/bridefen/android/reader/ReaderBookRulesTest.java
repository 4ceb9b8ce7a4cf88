/*
 * Checks, one rule per test, the parsers in ParseReference, the page encoding that DecryptionFile
 * reads back, and how NetWorking handles a cut-off download. The parser tests feed XML strings
 * straight in. The encoding test writes encoded files into a temporary folder. The download test
 * serves a truncated response from a local HttpServer and idles the main looper until a callback
 * reports.
 */
package com.bridefen.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.online.net.NetWorking;
import com.bridefen.android.reader.commonitem.OpfDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.mainfile.CommonApplication;
import com.bridefen.android.reader.parsefile.ParseReference;
import com.bridefen.android.reader.util.TextUtil;
import com.bridefen.android.reader.view.textview.Paragraph;
import com.bridefen.android.util.BrideFenUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The rules the reader's parsers, book encoding and downloads rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = CommonApplication.class)
public class ReaderBookRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Puts an unknown sparkle element, with a child, between the background image and the text so
	 * the skip test can check that both neighbours survive.
	 */
	static final String PAGE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><page>"
			+ "<bg_img src=\"bg.png\" x=\"0\" y=\"0\" width=\"1024\" height=\"768\"/>"
			+ "<sparkle colour=\"gold\"><twinkle/></sparkle>"
			+ "<text type=\"char\" content=\"床前明月光\" x=\"40\" y=\"40\" width=\"900\" height=\"120\"/>"
			+ "</page>";

	@Test
	public void aMissingContentOpfGivesNoBook() {
		// The temporary folder is empty, so the parser gets a path with no file and is expected to
		// return null.
		OpfDtd opf = new ParseReference().parseOpfFeed(new File(tmp.getRoot(), "content.opf"));
		assertNull(opf);
	}

	@Test
	public void anUnknownElementIsSkippedAndTheElementsAroundItStay() {
		PageDtd page = new ParseReference().parseXmlFeed(PAGE, null);
		assertEquals("bg.png", page.getBgImgdtd().getSrc());
		assertEquals(1, page.getTextArray().size());
		assertEquals("床前明月光", page.getTextArray().get(0).getContent());
	}

	@Test
	public void anImageSeriesKeepsItsActionTypeAndItsPathPoints() {
		PageDtd page = new ParseReference().parseXmlFeed("<page><img_series x=\"0\" y=\"0\" width=\"10\" height=\"10\""
				+ " action_type=\"fade_in\" path_points=\"0,0;5,5\"><img_series_element src=\"a.png\"/></img_series></page>", null);
		assertEquals("fade_in", page.getImgSeriesDtdList().get(0).getActionType());
		assertEquals("0,0;5,5", page.getImgSeriesDtdList().get(0).getPathPoints());
	}

	@Test
	public void eachDynamicAdPlaceholderOfAPageKeepsItsOwnKeyAndPlace() {
		// Two placeholders in one page must come back as two entries in document order, each with
		// its own key and x.
		PageDtd page = new ParseReference().parseXmlFeed("<page><dynamic_ad_placeholder key=\"a\" x=\"10\"/>"
				+ "<dynamic_ad_placeholder key=\"b\" x=\"20\"/></page>", null);
		assertEquals("a", page.getDynamicADDtdArray().get(0).getKey());
		assertEquals(10, page.getDynamicADDtdArray().get(0).getX());
		assertEquals("b", page.getDynamicADDtdArray().get(1).getKey());
	}

	@Test
	public void aTextsColourAlphaGivenApartFromItsColourIsApplied() {
		// Alpha comes in its own attribute; with colour 0x222222 and alpha 0x80 the expected
		// result is argb(0x80, 0x22, 0x22, 0x22).
		PageDtd page = new ParseReference().parseXmlFeed("<page><text type=\"char\" content=\"床前\" font_color=\"0x222222\""
				+ " font_color_alpha=\"0x80\"/></page>", null);
		TextDtd text = page.getTextArray().get(0);
		assertEquals(Color.argb(0x80, 0x22, 0x22, 0x22), TextUtil.parseColor(text.getFontColor(), text.getFontColorAlpha()));
	}

	@Test
	public void aLineBreakSpanStartsANewLineWithItsText() {
		List<Paragraph> paras = new ParseReference().parseRichTextFeed(
				new ByteArrayInputStream(("<RichText><Paragraph><Span>床前</Span><Span LineBreak=\"True\">明月光</Span>"
						+ "</Paragraph><Paragraph><Span>疑是地上霜</Span></Paragraph></RichText>").getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, paras.size());
		assertEquals("明月光", paras.get(0).lineTextList.get(1).linetextString);
	}

	@Test
	public void anEncryptedPageReadsBackWithTheBookKeyOnly() throws Exception {
		byte[] plain = PAGE.getBytes(StandardCharsets.UTF_8);
		// The same call is used here to encode, in place on a copy; the test expects
		// DecryptionFile to undo it with the same key.
		byte[] coded = plain.clone();
		byte[] key = "k3001".getBytes();
		BrideFenUtil.decrypt(coded, coded, coded.length, key, key.length);
		// ISO_8859_1 maps every byte to one char, so the check cannot trip over invalid UTF-8.
		assertFalse(new String(coded, StandardCharsets.ISO_8859_1).contains("bg_img"));
		File f = tmp.newFile("p1.xml");
		Files.write(f.toPath(), coded);

		String read = DecryptionFile.decryptionSmall(null, 1, "k3001", f.getPath());
		assertEquals(PAGE, read);
		assertEquals("bg.png", new ParseReference().parseXmlFeed(read, null).getBgImgdtd().getSrc());
		// With a different key the read must not give back the page.
		assertFalse(PAGE.equals(DecryptionFile.decryptionSmall(null, 1, "other", f.getPath())));

		// A media file is encoded on its first 128 bytes only; the reader decodes that head alone.
		byte[] media = new byte[300];
		// Byte i holds (byte) i, so every position differs; index 200 holds -56, for example, and
		// a wrong byte anywhere in the 300 shows up.
		for (int i = 0; i < media.length; i++) {
			media[i] = (byte) i;
		}
		byte[] head = java.util.Arrays.copyOf(media, 128);
		BrideFenUtil.decrypt(head, head, 128, key, key.length);
		byte[] codedMedia = media.clone();
		// Only bytes 0 to 127 are replaced by their encoded form; bytes 128 to 299 stay plain.
		System.arraycopy(head, 0, codedMedia, 0, 128);
		File m = tmp.newFile("clip.mp4");
		Files.write(m.toPath(), codedMedia);
		// All 300 bytes must come back equal to the plain media.
		assertTrue(java.util.Arrays.equals(media,
				DecryptionFile.decryptionPicture(null, 1, "k3001", m.getPath())));
	}

	@Test
	public void anInterruptedDownloadFailsAndLeavesNoFile() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/resource/onlinedmmresource", ex -> {
			// The response claims 5000 bytes, but only the short XML start is sent before the
			// exchange closes, so the client sees a cut-off body.
			ex.sendResponseHeaders(200, 5000);
			OutputStream out = ex.getResponseBody();
			out.write("<?xml version=\"1.0\"?><package>".getBytes(StandardCharsets.UTF_8));
			out.flush();
			ex.close();
		});
		server.start();
		try {
			NetWorking.resourceurlprefix = "http://127.0.0.1:" + server.getAddress().getPort() + "/resource";
			String shelf = tmp.getRoot().getPath() + "/";
			// Index 0 means a callback ran at all, index 1 that it was onSuccess.
			final boolean[] result = new boolean[2];
			NetWorking.getOnLineOpf(shelf, 3001, new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					result[0] = true;
					result[1] = true;
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					result[0] = true;
				}
			});
			// Polls for up to 10 s, idling the main looper each time so posted callbacks can run.
			long end = System.currentTimeMillis() + 10000;
			while (!result[0] && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("the download ended", result[0]);
			assertFalse("an interrupted download is not a success", result[1]);
			// A failed download must leave no content.opf behind.
			assertFalse(new File(shelf + "3001/content.opf").exists());
		} finally {
			server.stop(0);
		}
	}
}
