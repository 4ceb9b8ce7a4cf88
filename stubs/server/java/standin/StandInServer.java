package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server: answers {@code <base>/openapi/<group>/<name>.json} with the
 * {code, desc, ...} envelope over an in-memory store seeded from stubs/server/seed.json, the
 * reader's {@code <base>/resource/onlinedmmresource} downloads and the media/icon files named in
 * the seed ({@code <base>/files/<name>}), the newspaper's XML server under {@code <base>/paper} (see
 * {@link Paper}) and the teacher home's ad call. It listens on 127.0.0.1 only.
 *
 * <p>Start from the command line: {@code StandInServer <port>} (0 = any free port).
 * Tests: {@link #startOnFreePort()}, {@link #baseUrl()}, {@link #smsCode(String)}, {@link #stop()};
 * {@link AppLink#pointApp} stores the base URL where the app reads it.
 */
public class StandInServer {

	static final String OK = "00000000";

	private final HttpServer http;
	final Store store;
	private final Routes routes;
	private final Paper paper;
	private final ExecutorService pool;
	private final String base;

	private StandInServer(int port, File seed) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		store = Store.load(seed);
		routes = new Routes(store, base);
		paper = new Paper(store.seed, base);
		http.createContext("/", this::serve);
		pool = Executors.newFixedThreadPool(8, r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server on the given port (0 = any free port) with the seed file found by {@link #seedFile()}. */
	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port, seedFile());
	}

	/** Starts a server in this process on a free port of 127.0.0.1. */
	public static StandInServer startOnFreePort() throws IOException {
		return start(0);
	}

	/** The base URL the app's ApiConfig.baseUrl must hold, e.g. http://127.0.0.1:40123 */
	public String baseUrl() {
		return base;
	}

	/** The newspaper's server address (what R.string.http_prefix / Config.HTTP_SERVER must hold). */
	public String paperUrl() {
		return base + "/paper";
	}

	/** The last SMS code this server issued for the phone, or null. */
	public String smsCode(String phone) {
		return store.smsCode(phone);
	}

	/** Marks an order paid; only a test's own call does this (orders stay unpaid otherwise). */
	public void setOrderPaid(String orderserial) {
		store.setOrderPaid(orderserial);
	}

	public void stop() {
		http.stop(0);
		pool.shutdown();
	}

	/** stubs/server/seed.json, or the file named by the system property standin.seed. */
	static File seedFile() {
		String prop = System.getProperty("standin.seed");
		if (prop != null) {
			return new File(prop);
		}
		File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		while (dir != null) {
			File f = new File(dir, "stubs/server/seed.json");
			if (f.isFile()) {
				return f;
			}
			dir = dir.getParentFile();
		}
		throw new IllegalStateException("stubs/server/seed.json not found; set -Dstandin.seed=<file>");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : Integer.getInteger("standin.port", 8080);
		StandInServer s = start(port);
		System.out.println("stand-in server at " + s.baseUrl() + " (app base URL; API under /openapi)");
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			Req req = Req.parse(ex, base);
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				byte[] data = store.file(path.substring("/files/".length()));
				send(ex, data == null ? 404 : 200, contentType(path), data == null ? new byte[0] : data);
				return;
			}
			if (path.equals("/resource/onlinedmmresource")) {
				// the reader encodes the name itself before its client encodes the query again
				byte[] data = store.bookFile(req.i("mediaid", 0), req.text("name"));
				send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
				return;
			}
			if (path.startsWith("/paper/") || path.equals("/ad/screen") || path.equals("/ad/data")) {
				// the reader's ad calls go to the server root (R.string.ad_server_url), the newspaper's to /paper
				Paper.Out out = paper.handle(path.startsWith("/paper/") ? path : "/paper" + path, req);
				send(ex, out.status, out.type, out.body);
				return;
			}
			if (path.startsWith("/reader/")) {
				Paper.Out out = paper.readerPage(path, req);
				if (out.location != null) ex.getResponseHeaders().set("Location", out.location);
				send(ex, out.status, out.type, out.body);
				return;
			}
			if (path.equals("/ADXManager/adx/adCall/process")) {
				sendJson(ex, routes.adCall(req));
				return;
			}
			if (path.equals("/standin/smscode")) {
				JsonObject o = Routes.ok();
				o.addProperty("smsverifycode", store.smsCode(req.s("phone")));
				sendJson(ex, o);
				return;
			}
			if (path.startsWith("/openapi/")) {
				Routes.Handler h = routes.get(path.substring("/openapi".length()));
				if (h != null) {
					JsonObject out;
					try {
						synchronized (store) {
							out = h.handle(req);
						}
					} catch (Routes.Fail f) {
						out = Routes.fail(f.code, f.getMessage());
					}
					sendJson(ex, out);
					return;
				}
			}
			send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private void sendJson(HttpExchange ex, JsonObject o) throws IOException {
		String text = GSON.toJson(Store.pub(o)).replace("{base}", base);
		send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
	}

	private static String contentType(String path) {
		if (path.endsWith(".png")) return "image/png";
		if (path.endsWith(".mp4")) return "video/mp4";
		if (path.endsWith(".mp3")) return "audio/mpeg";
		if (path.endsWith(".html")) return "text/html;charset=UTF-8";
		return "application/octet-stream";
	}

	// ---------------------------------------------------------------- requests

	/** One request's parameters: query string, url-encoded form, multipart fields or a JSON object body. */
	static final class Req {
		final Map<String, String> p = new LinkedHashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> headers = new HashMap<>();
		String base;

		String s(String k) {
			return p.get(k);
		}

		/** A text field the app URL-encodes before handing it to its multipart client. */
		String text(String k) {
			String v = p.get(k);
			if (v != null && v.matches(".*%[0-9A-Fa-f]{2}.*")) {
				try {
					v = URLDecoder.decode(v, "UTF-8");
				} catch (Exception ignored) {
					// not an encoded value after all
				}
			}
			return v;
		}

		int i(String k, int def) {
			String v = p.get(k);
			// the app writes an unset number as "" or, through string concatenation, as "null"
			if (v == null || v.trim().isEmpty() || v.equals("null")) return def;
			try {
				return (int) Double.parseDouble(v.trim());
			} catch (NumberFormatException e) {
				throw new Routes.Fail(Routes.BAD_PARAM, "bad parameter " + k + ": " + v);
			}
		}

		String need(String k) {
			String v = p.get(k);
			if (v == null || v.isEmpty() || v.equals("null")) throw new Routes.Fail(Routes.BAD_PARAM, "missing parameter " + k);
			return v;
		}

		int needInt(String k) {
			need(k);
			return i(k, 0);
		}

		static Req parse(HttpExchange ex, String base) throws IOException {
			Req r = new Req();
			r.base = base;
			for (Map.Entry<String, java.util.List<String>> e : ex.getRequestHeaders().entrySet()) {
				if (e.getKey() != null && !e.getValue().isEmpty()) r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
			}
			form(ex.getRequestURI().getRawQuery(), r.p);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (body.length > 0) {
				if (type != null && type.toLowerCase().startsWith("multipart/")) {
					Multipart.parse(body, type, r.p, r.files);
				} else {
					String text = new String(body, StandardCharsets.UTF_8).trim();
					if (text.startsWith("{")) {
						for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
							r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
						}
					} else {
						form(text, r.p);
					}
				}
			}
			return r;
		}

		static void form(String raw, Map<String, String> into) {
			if (raw == null || raw.isEmpty()) return;
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
				} catch (Exception e) {
					into.put(k, v);
				}
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** multipart/form-data: text parts become parameters, parts with a filename become files. */
	static final class Multipart {
		static void parse(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
			int bi = type.toLowerCase().indexOf("boundary=");
			if (bi < 0) return;
			String boundary = type.substring(bi + 9).split(";")[0].trim();
			if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
				start += 2; // CRLF
				int next = indexOf(body, delim, start);
				if (next < 0) break;
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (headEnd < 0 || headEnd > next) break;
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				int dataStart = headEnd + 4;
				int dataEnd = next - 2; // CRLF before the delimiter
				byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
				String name = attr(head, "name");
				String filename = attr(head, "filename");
				if (name != null) {
					if (filename != null) files.put(name, data);
					else params.put(name, new String(data, StandardCharsets.UTF_8));
				}
				pos = next;
			}
		}

		private static String attr(String head, String key) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		private static int indexOf(byte[] hay, byte[] needle, int from) {
			outer:
			for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
				for (int j = 0; j < needle.length; j++) {
					if (hay[i + j] != needle[j]) continue outer;
				}
				return i;
			}
			return -1;
		}
	}
}
