package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer.Req;

/**
 * The newspaper's server (the reader's NetEngine, Config.HTTP_SERVER = {@code <base>/paper}). It
 * answers XML in the shapes the app's SAX models read (User, ChannelList, NewsContentList,
 * CommentList, AdScreen) and refuses with the HTTP status codes of the app's NetResult (410 unknown
 * user, 411 wrong password, 413 name taken, 403 no user, 404 no such content, 405 not allowed).
 * Channels and news come from the seed's "paper" object; users, comments and ad reports are kept.
 *
 * <pre>
 * POST /paper/user/preregister                      -> &lt;response>&lt;user status id name email Currency/>&lt;/response>
 * POST /paper/user/login     name, pw (MD5 hex)     -> the same; no name: uid (the current user) or a new guest
 * POST /paper/user/register  name, pw, email        -> the same
 * GET  /paper/channels       code                   -> &lt;channels>&lt;channel code name type parent key cover url>...
 * GET  /paper/news           channel, start, count  -> &lt;response>&lt;newslist total>&lt;news id name author description time channels url>&lt;picture url/>
 * GET  /paper/news/search    channel, key, start, count
 * GET  /paper/news/&lt;id>.zip                         -> the news page (an HTML file) zipped
 * GET  /paper/comments       newsid, start, size    -> &lt;response>&lt;comments total>&lt;comment id author time>text&lt;/comment>
 * POST /paper/comment        uid, newsid, parentid, content
 * GET  /paper/ad/screen      screenid, config       -> &lt;response>&lt;config play interval cycle/>&lt;ads>&lt;ad key fileUrl mime ...>&lt;file url orientation/>
 * POST /paper/ad/data        uid, time, retry, data
 * </pre>
 */
final class Paper {

	static final class Out {
		final int status;
		final String type;
		final byte[] body;
		String location;

		Out(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private final JsonObject seed;
	private final String base;
	private final Map<String, JsonObject> users = new LinkedHashMap<>();
	private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
	private final List<String> adReports = new ArrayList<>();
	private int nextId = 1000;

	Paper(JsonObject seed, String base) {
		this.seed = seed.has("paper") ? seed.getAsJsonObject("paper") : new JsonObject();
		this.base = base;
		for (JsonElement e : Store.arr(this.seed, "users")) {
			JsonObject u = e.getAsJsonObject().deepCopy();
			users.put(u.get("id").getAsString(), u);
		}
	}

	synchronized Out handle(String path, Req r) throws IOException {
		switch (path) {
			case "/paper/user/preregister":
				return user(guest());
			case "/paper/user/login": {
				String name = r.s("name");
				if (name == null || name.isEmpty()) {
					JsonObject u = r.s("uid") == null ? null : users.get(r.s("uid"));
					return user(u != null ? u : guest());
				}
				JsonObject u = byName(name);
				if (u == null) return fail(410, "username not exist");
				if (!u.get("pw").getAsString().equalsIgnoreCase(r.s("pw") == null ? "" : r.s("pw"))) return fail(411, "password error");
				return user(u);
			}
			case "/paper/user/register": {
				String name = r.s("name");
				if (name == null || name.trim().isEmpty() || r.s("pw") == null || r.s("pw").isEmpty()) return fail(405, "name and password needed");
				if (byName(name) != null) return fail(413, "username repetition");
				JsonObject u = new JsonObject();
				u.addProperty("id", String.valueOf(++nextId));
				u.addProperty("name", name.trim());
				u.addProperty("pw", r.s("pw"));
				u.addProperty("email", r.s("email") == null ? "" : r.s("email"));
				users.put(u.get("id").getAsString(), u);
				return user(u);
			}
			case "/paper/channels":
				return xml(channels(r.s("code")));
			case "/paper/news":
				return xml(news(r.s("channel"), null, r));
			case "/paper/news/search":
				return xml(news(r.s("channel"), r.s("key"), r));
			case "/paper/comments": {
				List<JsonObject> l = comments.getOrDefault(r.i("newsid", 0), new ArrayList<>());
				int start = Math.max(0, r.i("start", 0));
				int size = Math.max(1, r.i("size", 20));
				StringBuilder sb = new StringBuilder("<response><comments total=\"" + l.size() + "\">");
				for (int i = l.size() - 1 - start, n = 0; i >= 0 && n < size; i--, n++) {
					JsonObject c = l.get(i);
					sb.append("<comment id=\"").append(c.get("id").getAsInt()).append("\" author=\"").append(esc(c.get("author").getAsString()))
							.append("\" time=\"").append(c.get("time").getAsString()).append("\">").append(esc(c.get("content").getAsString())).append("</comment>");
				}
				return xml(sb.append("</comments></response>").toString());
			}
			case "/paper/comment": {
				JsonObject u = r.s("uid") == null ? null : users.get(r.s("uid"));
				if (u == null || u.has("guest")) return fail(403, "log in to comment");
				int newsid = r.i("newsid", 0);
				if (item(newsid) == null) return fail(404, "no such news");
				String content = r.s("content");
				if (content == null || content.trim().isEmpty()) return fail(405, "empty comment");
				JsonObject c = new JsonObject();
				c.addProperty("id", ++nextId);
				c.addProperty("author", u.get("name").getAsString());
				c.addProperty("time", time(new Date()));
				c.addProperty("content", content.trim());
				c.addProperty("parentid", r.i("parentid", -1));
				comments.computeIfAbsent(newsid, k -> new ArrayList<>()).add(c);
				return xml("<response status=\"200\"/>");
			}
			case "/paper/ad/screen": {
				// Play, interval and cycle are fixed here, and the request's screenid and config
				// are not read, so every screen gets the same seed ads.
				StringBuilder sb = new StringBuilder("<response><config play=\"1\" interval=\"5\" cycle=\"1\"/><ads>");
				for (JsonElement e : Store.arr(seed, "ads")) {
					JsonObject a = e.getAsJsonObject();
					// Every ad is announced as image/png with launchType, animation and network 0
					// and a file orientation of 0, whatever its fileUrl points at.
					sb.append("<ad key=\"").append(esc(str(a, "key"))).append("\" fileUrl=\"").append(esc(url(str(a, "fileUrl"))))
							.append("\" redirectUrl=\"").append(esc(url(str(a, "redirectUrl")))).append("\" mime=\"image/png\" launchType=\"0\" animation=\"0\" network=\"0\">")
							.append("<file url=\"").append(esc(url(str(a, "fileUrl")))).append("\" orientation=\"0\"/></ad>");
				}
				return xml(sb.append("</ads></response>").toString());
			}
			case "/paper/ad/data":
				// Only uid and data are kept; the time and retry parameters are not read, and the
				// reply is status 200 for any report.
				adReports.add(r.s("uid") + ":" + r.s("data"));
				return xml("<response status=\"200\"/>");
			default:
				if (path.startsWith("/paper/news/") && path.endsWith(".zip")) {
					JsonObject n = item(Integer.parseInt(path.substring("/paper/news/".length(), path.length() - 4)));
					return n == null ? fail(404, "no such news") : new Out(200, "application/zip", zip(n));
				}
				return fail(404, "no such request: " + path);
		}
	}

	/**
	 * The reader's web pages (R.string.copyrightWeb, link_redirects, trade_url): the copyright page,
	 * a link out of a book (redirected to its destination) and the purchase page of a book, which
	 * sells nothing here (payments stay unpaid).
	 */
	Out readerPage(String path, Req r) {
		switch (path) {
			case "/reader/copyright":
				return page("版权声明", "<p>本书内容由 stand-in 服务器提供，仅供阅读。</p>");
			case "/reader/link": {
				String to = r.s("url");
				if (to != null && to.matches("(?i)https?://.*")) {
					Out o = new Out(302, "text/plain", new byte[0]);
					o.location = to;
					return o;
				}
				return page("链接", "<p>" + esc(to == null ? "" : to) + "</p>");
			}
			case "/reader/trade":
				return page("购买", "<p>商品: " + esc(r.s("mid") == null ? "" : r.s("mid")) + " (书 " + esc(r.s("pkgid") == null ? "" : r.s("pkgid"))
						+ ")</p><p>状态: 未支付</p><p>此服务器不收款。</p>");
			default:
				return fail(404, "no such page: " + path);
		}
	}

	private static Out page(String title, String body) {
		String html = "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
		return new Out(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject guest() {
		JsonObject u = new JsonObject();
		u.addProperty("id", String.valueOf(++nextId));
		u.addProperty("name", "");
		u.addProperty("email", "");
		u.addProperty("guest", true);
		users.put(u.get("id").getAsString(), u);
		return u;
	}

	private JsonObject byName(String name) {
		for (JsonObject u : users.values()) if (!u.has("guest") && u.get("name").getAsString().equals(name.trim())) return u;
		return null;
	}

	private Out user(JsonObject u) {
		// Currency is always 0 here, since no request in this server gives a user a balance.
		return xml("<response><user status=\"200\" id=\"" + esc(u.get("id").getAsString()) + "\" name=\"" + esc(str(u, "name"))
				+ "\" email=\"" + esc(str(u, "email")) + "\" Currency=\"0\"/></response>");
	}

	/** The children of the channel with this code, or every top channel. */
	private String channels(String code) {
		List<JsonObject> top = Routes.list(Store.arr(seed, "channels"));
		for (JsonObject c : top) {
			if (c.get("code").getAsString().equals(code) && Store.arr(c, "channels").size() > 0) top = Routes.list(Store.arr(c, "channels"));
		}
		StringBuilder sb = new StringBuilder("<channels>");
		for (JsonObject c : top) channel(sb, c, code);
		return sb.append("</channels>").toString();
	}

	private void channel(StringBuilder sb, JsonObject c, String parent) {
		// The url attribute is always empty in this server, and key falls back to 0 when the seed
		// channel has none.
		sb.append("<channel code=\"").append(esc(str(c, "code"))).append("\" name=\"").append(esc(str(c, "name")))
				.append("\" type=\"").append(esc(str(c, "type"))).append("\" parent=\"").append(esc(parent == null ? "" : parent))
				.append("\" key=\"").append(c.has("key") ? c.get("key").getAsInt() : 0).append("\" cover=\"").append(esc(url(str(c, "cover"))))
				.append("\" url=\"\">");
		for (JsonObject child : Routes.list(Store.arr(c, "channels"))) channel(sb, child, str(c, "code"));
		sb.append("</channel>");
	}

	private String news(String channel, String key, Req r) {
		List<JsonObject> l = new ArrayList<>();
		List<String> codes = new ArrayList<>();
		if (channel != null) codes.add(channel);
		for (JsonObject c : Routes.list(Store.arr(seed, "channels"))) below(c, channel, false, codes);
		for (JsonObject n : Routes.list(Store.arr(seed, "news"))) {
			boolean inChannel = channel == null || channel.isEmpty();
			for (String code : codes) inChannel |= ("," + str(n, "channels") + ",").contains("," + code + ",");
			boolean found = key == null || key.isEmpty() || str(n, "name").contains(key) || str(n, "description").contains(key) || str(n, "body").contains(key);
			if (inChannel && found) l.add(n);
		}
		int start = Math.max(0, r.i("start", 0));
		int count = Math.max(1, r.i("count", 20));
		StringBuilder sb = new StringBuilder("<response><newslist total=\"" + l.size() + "\">");
		for (int i = start; i < Math.min(l.size(), start + count); i++) {
			JsonObject n = l.get(i);
			sb.append("<news id=\"").append(n.get("id").getAsInt()).append("\" name=\"").append(esc(str(n, "name")))
					.append("\" author=\"").append(esc(str(n, "author"))).append("\" description=\"").append(esc(str(n, "description")))
					.append("\" time=\"").append(esc(str(n, "time"))).append("\" channels=\"").append(esc(str(n, "channels")))
					.append("\" url=\"").append(base).append("/paper/news/").append(n.get("id").getAsInt()).append(".zip\">");
			if (!str(n, "picture").isEmpty()) sb.append("<picture url=\"").append(esc(url(str(n, "picture")))).append("\"/>");
			sb.append("</news>");
		}
		return sb.append("</newslist></response>").toString();
	}

	/** The codes of the channels below a channel (a news of a child channel is in its parent too). */
	private static void below(JsonObject c, String channel, boolean under, List<String> codes) {
		under |= str(c, "code").equals(channel);
		for (JsonObject child : Routes.list(Store.arr(c, "channels"))) {
			if (under) codes.add(str(child, "code"));
			below(child, channel, under, codes);
		}
	}

	private JsonObject item(int id) {
		for (JsonObject n : Routes.list(Store.arr(seed, "news"))) if (n.get("id").getAsInt() == id) return n;
		return null;
	}

	/** The news page the app unzips and shows: one HTML file with a STYLE block the app replaces. */
	private static byte[] zip(JsonObject n) throws IOException {
		String html = "<html><head><meta charset=\"utf-8\"/><STYLE>body{margin:8px}</STYLE></head><body><h2>" + esc(str(n, "name"))
				+ "</h2><p>" + esc(str(n, "author")) + " " + esc(str(n, "time")) + "</p><p>" + esc(str(n, "body")) + "</p></body></html>";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			z.putNextEntry(new ZipEntry("index.html"));
			z.write(html.getBytes(StandardCharsets.UTF_8));
			z.closeEntry();
		}
		return out.toByteArray();
	}

	private String url(String u) {
		return u.replace("{base}", base);
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static String time(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	private static Out xml(String text) {
		return new Out(200, "text/xml;charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + text).getBytes(StandardCharsets.UTF_8));
	}

	private static Out fail(int status, String msg) {
		return new Out(status, "text/plain;charset=UTF-8", msg.getBytes(StandardCharsets.UTF_8));
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
