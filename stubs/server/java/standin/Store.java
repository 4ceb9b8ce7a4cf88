package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The stand-in server's state: the seed (teachers, categories, courses, e-books, live classes,
 * coupons, prizes, posters, circles) and everything users add. Objects are kept as JSON with the
 * field names of the app's entity classes; keys that start with "_" are the store's own and are
 * never sent.
 */
final class Store {

	final JsonObject seed;
	final Map<Integer, JsonObject> users = new LinkedHashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final List<JsonObject> categories = new ArrayList<>();
	final List<JsonObject> courses = new ArrayList<>();
	final List<JsonObject> albums = new ArrayList<>();
	final List<JsonObject> lives = new ArrayList<>();
	final Map<Integer, JsonObject> books = new HashMap<>();
	final List<JsonObject> coupons = new ArrayList<>();
	final List<JsonObject> prizes = new ArrayList<>();
	final List<JsonObject> circles = new ArrayList<>();
	final Map<String, byte[]> files = new HashMap<>();

	/** comments by "kind:id" (course:1001, live:4001, dmm:3001, faq:...). */
	final Map<String, List<JsonObject>> comments = new HashMap<>();
	/** favourites as "userid:type:nid". */
	final Set<String> favourites = new LinkedHashSet<>();
	/** sign-ups as "userid:kind:id" (course, live, dmm). */
	final Set<String> signups = new LinkedHashSet<>();
	final List<JsonObject> questions = new ArrayList<>();
	final List<JsonObject> faqs = new ArrayList<>();
	final List<JsonObject> messages = new ArrayList<>();
	final List<JsonObject> orders = new ArrayList<>();
	final List<JsonObject> withdrawals = new ArrayList<>();
	final List<JsonObject> addresses = new ArrayList<>();
	final List<JsonObject> couponItems = new ArrayList<>();
	final List<JsonObject> receivedPrizes = new ArrayList<>();
	final List<JsonObject> feedbacks = new ArrayList<>();
	final List<JsonObject> friendRequests = new ArrayList<>();
	final Set<String> friendships = new LinkedHashSet<>();
	/** circle members as "circleid:userid". */
	final Set<String> members = new LinkedHashSet<>();
	/** when a user joined a circle, "circleid:userid" -> ms (seeded members: the circle's notice time). */
	final Map<String, Long> joined = new HashMap<>();
	final Set<String> praises = new LinkedHashSet<>();
	/** shakes as "userid:yyyy-MM-dd" -> count. */
	final Map<String, Integer> shakes = new HashMap<>();

	private int nextId = 900000;
	private final SecureRandom random = new SecureRandom();

	private Store(JsonObject seed) {
		this.seed = seed;
	}

	static Store load(File seedFile) throws IOException {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		Store s = new Store(seed);
		long now = System.currentTimeMillis();
		for (JsonElement e : arr(seed, "users")) {
			JsonObject u = e.getAsJsonObject().deepCopy();
			u.addProperty("_password", passwordHash(u.get("_password").getAsString()));
			s.users.put(u.get("userid").getAsInt(), u);
		}
		for (JsonElement e : arr(seed, "categories")) s.categories.add(e.getAsJsonObject());
		for (JsonElement e : arr(seed, "courses")) s.courses.add(s.course(e.getAsJsonObject().deepCopy()));
		for (JsonElement e : arr(seed, "albums")) s.albums.add(e.getAsJsonObject().deepCopy());
		for (JsonElement e : arr(seed, "lives")) {
			JsonObject l = e.getAsJsonObject().deepCopy();
			// seed times are hours from the server's start, so the live states stay meaningful
			l.addProperty("starttime", now + (long) (l.get("_startInHours").getAsDouble() * 3600_000L));
			l.addProperty("endtime", now + (long) (l.get("_endInHours").getAsDouble() * 3600_000L));
			l.addProperty("createtime", now - 86400_000L);
			s.lives.add(l);
		}
		for (JsonElement e : arr(seed, "books")) {
			JsonObject b = e.getAsJsonObject();
			s.books.put(b.get("mediaid").getAsInt(), b);
		}
		for (JsonElement e : arr(seed, "coupons")) s.coupons.add(e.getAsJsonObject().deepCopy());
		for (JsonElement e : arr(seed, "prizes")) s.prizes.add(e.getAsJsonObject().deepCopy());
		for (JsonElement e : arr(seed, "circles")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			s.circles.add(c);
			for (JsonElement m : arr(c, "_members")) s.members.add(c.get("circleid").getAsLong() + ":" + m.getAsInt());
		}
		for (JsonElement e : arr(seed, "comments")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.addProperty("createtime", now - 3600_000L);
			s.comments.computeIfAbsent(c.get("_on").getAsString(), k -> new ArrayList<>()).add(c);
		}
		for (JsonElement e : arr(seed, "questions")) s.questions.add(e.getAsJsonObject().deepCopy());
		for (JsonElement e : arr(seed, "messages")) {
			JsonObject m = e.getAsJsonObject().deepCopy();
			m.addProperty("createtime", now - 7200_000L);
			s.messages.add(m);
		}
		s.makeFiles();
		return s;
	}

	/** A course's medialist is every video of its chapters, numbered (sn) in order. */
	private JsonObject course(JsonObject c) {
		JsonArray media = new JsonArray();
		int sn = 0;
		for (JsonElement ch : arr(c, "chapterlist")) {
			for (JsonElement v : arr(ch.getAsJsonObject(), "videolist")) {
				JsonObject m = v.getAsJsonObject();
				m.addProperty("sn", ++sn);
				m.addProperty("courseid", c.get("courseid").getAsInt());
				m.addProperty("chapterid", ch.getAsJsonObject().get("chapterid").getAsInt());
				media.add(m);
			}
		}
		c.add("medialist", media);
		return c;
	}

	/** Icons are small solid PNGs, one colour per name; web pages come from the seed; media files are short placeholders. */
	private void makeFiles() throws IOException {
		int i = 0;
		for (JsonElement e : arr(seed, "files")) {
			String name = e.getAsString();
			if (name.endsWith(".png")) {
				int[] colours = {0x3F7FBF, 0xBF7F3F, 0x3FBF7F, 0x7F3FBF, 0xBF3F5F, 0x5F9F3F};
				BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, colours[i % colours.length]);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				files.put(name, out.toByteArray());
			} else if (seed.has("pages") && seed.getAsJsonObject("pages").has(name)) {
				files.put(name, seed.getAsJsonObject("pages").get(name).getAsString().getBytes(StandardCharsets.UTF_8));
			} else {
				files.put(name, ("stand-in media " + name + "\n").getBytes(StandardCharsets.UTF_8));
			}
			i++;
		}
	}

	byte[] file(String name) {
		return files.get(name);
	}

	/** A file of an e-book as the reader downloads it (content.opf, page XML, images). */
	byte[] bookFile(int mediaid, String name) {
		JsonObject b = books.get(mediaid);
		if (b == null || name == null) return null;
		JsonObject bf = b.getAsJsonObject("files");
		if (bf.has(name)) return bf.get(name).getAsString().getBytes(StandardCharsets.UTF_8);
		return files.get(name);
	}

	synchronized String issueSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1_000_000));
		smsCodes.put(phone, code);
		return code;
	}

	synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	synchronized void setOrderPaid(String serial) {
		for (JsonObject o : orders) {
			if (o.get("orderserial").getAsString().equals(serial)) o.addProperty("_paid", true);
		}
	}

	int newId() {
		return ++nextId;
	}

	/** Passwords are stored as SHA-1 hex; the app sends that hex, a plain text is hashed first. */
	static String passwordHash(String given) {
		if (given == null) return null;
		if (given.matches("[0-9a-fA-F]{40}")) return given.toLowerCase();
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(given.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static JsonArray arr(JsonObject o, String key) {
		return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	/** A copy without the store's own "_" keys, at any depth. */
	static JsonElement pub(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject out = new JsonObject();
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
				if (!m.getKey().startsWith("_")) out.add(m.getKey(), pub(m.getValue()));
			}
			return out;
		}
		if (e.isJsonArray()) {
			JsonArray out = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) out.add(pub(x));
			return out;
		}
		return e;
	}
}
