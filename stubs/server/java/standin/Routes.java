package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.StandInServer.Req;

/**
 * The endpoints under /openapi, student and teacher. Each answers the envelope {code, desc, ...}
 * with the field names of the entity class the app parses it into.
 */
final class Routes {

	interface Handler {
		JsonObject handle(Req r);
	}

	/** A refused request: answered as {code, desc} with a code other than 00000000. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	// error codes of the stand-in
	static final String BAD_PARAM = "10000001";
	static final String NO_USER = "20000001";
	static final String BAD_PASSWORD = "20000002";
	static final String BAD_SMS = "20000003";
	static final String PHONE_TAKEN = "20000004";
	static final String NOT_TEACHER = "20000005";
	static final String NOT_FOUND = "30000001";
	static final String NOT_FREE = "30000002";
	static final String BAD_SIGN = "40000001";
	static final String NO_BALANCE = "40000002";

	private final Store s;
	private final String base;
	private final Map<String, Handler> map = new HashMap<>();

	Routes(Store store, String base) {
		this.s = store;
		this.base = base;
		users();
		catalog();
		lives();
		faq();
		found();
		circles();
		pay();
		teacher();
	}

	Handler get(String path) {
		return map.get(path);
	}

	private void on(String path, Handler h) {
		map.put(path, h);
	}

	// ================================================================ helpers

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("code", StandInServer.OK);
		o.addProperty("desc", "success");
		return o;
	}

	static JsonObject fail(String code, String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("desc", desc);
		return o;
	}

	/** One page (shownum, 1-based pageno) of the list under key, with total, pageno and shownum. */
	static JsonObject page(JsonObject out, String key, List<JsonObject> all, Req r) {
		int shownum = Math.max(1, r.i("shownum", 10));
		int pageno = Math.max(1, r.i("pageno", 1));
		JsonArray a = new JsonArray();
		for (int i = (pageno - 1) * shownum; i < Math.min(all.size(), pageno * shownum); i++) a.add(all.get(i));
		out.add(key, a);
		out.addProperty("total", all.size());
		out.addProperty("pageno", pageno);
		out.addProperty("shownum", shownum);
		return out;
	}

	static JsonArray array(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l) a.add(o);
		return a;
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : a) l.add(e.getAsJsonObject());
		return l;
	}

	static int num(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
	}

	static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static JsonObject merge(JsonObject into, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
		return into;
	}

	private static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) {
		return l.stream().filter(p).collect(Collectors.toList());
	}

	private static List<JsonObject> byHit(List<JsonObject> l) {
		List<JsonObject> c = new ArrayList<>(l);
		c.sort(Comparator.comparingInt((JsonObject o) -> num(o, "hit")).reversed());
		return c;
	}

	private static List<JsonObject> newest(List<JsonObject> l, String timeKey) {
		List<JsonObject> c = new ArrayList<>(l);
		c.sort(Comparator.comparingLong((JsonObject o) -> o.has(timeKey) ? o.get(timeKey).getAsLong() : 0L).reversed());
		return c;
	}

	private JsonObject user(Req r, String key) {
		JsonObject u = s.users.get(r.needInt(key));
		if (u == null) throw new Fail(NO_USER, "用户不存在");
		return u;
	}

	private JsonObject userByPhone(String phone) {
		for (JsonObject u : s.users.values()) {
			if (phone != null && (phone.equals(str(u, "phone")) || phone.equals(str(u, "email")))) return u;
		}
		return null;
	}

	private List<JsonObject> teachers() {
		return where(new ArrayList<>(s.users.values()), u -> num(u, "type") == 7);
	}

	private static boolean isTeacher(JsonObject u) {
		return num(u, "type") == 7;
	}

	private void checkSms(String phone, String code) {
		String issued = s.smsCodes.get(phone);
		if (issued == null || code == null || !issued.equals(code.trim())) throw new Fail(BAD_SMS, "验证码错误");
		s.smsCodes.remove(phone);
	}

	private void checkPassword(JsonObject u, String given) {
		if (given == null || !str(u, "_password").equals(Store.passwordHash(given))) throw new Fail(BAD_PASSWORD, "密码错误");
	}

	/** The app's signature: Base64(SHA-1(text + salt)), as its Sha1Util computes it. */
	static String sign(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update((text + "SIGN_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(md.digest());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean contains(JsonObject o, String kw, String... keys) {
		if (kw == null || kw.isEmpty()) return true;
		for (String k : keys) if (str(o, k).contains(kw)) return true;
		return false;
	}

	private JsonObject byKey(List<JsonObject> l, String key, String value) {
		for (JsonObject o : l) if (str(o, key).equals(value)) return o;
		throw new Fail(NOT_FOUND, "不存在: " + key + "=" + value);
	}

	private static void hit(JsonObject o) {
		o.addProperty("hit", num(o, "hit") + 1);
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private static String day(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	/** A user as the app's UserInfo (its TeacherInfo fields are the same names). */
	private static JsonObject userInfo(JsonObject u) {
		JsonObject o = u.deepCopy();
		o.addProperty("nickName", str(u, "nickname"));
		o.addProperty("Egolds", num(u, "egolds"));
		for (String k : new String[]{"city", "birthday", "mysign", "email"}) {
			if (!o.has(k)) o.addProperty(k, "");
		}
		return o;
	}

	// ================================================================ users, SMS, passwords

	private void users() {
		on("/teachservices/getsmsverifycode.json", r -> {
			JsonObject o = ok();
			// The issued code comes back in the reply itself as smsverifycode, so a client can
			// finish registration or a reset without receiving a text message.
			o.addProperty("smsverifycode", s.issueSmsCode(r.need("phone")));
			return o;
		});
		on("/teachservices/getvoiceverifycode.json", r -> {
			// The voice variant issues a code the same way but, unlike the SMS request, does not
			// return it in the reply.
			s.issueSmsCode(r.need("phone"));
			return ok();
		});
		on("/userservices/checkuser.json", r -> {
			JsonObject o = ok();
			o.addProperty("status", userByPhone(r.need("phone")) != null ? 2 : 1);
			return o;
		});
		on("/userservices/login.json", r -> login(r, false));
		on("/teachservices/login.json", r -> login(r, true));
		on("/userservices/registerwithsms.json", r -> {
			JsonObject u = register(r.need("phone"), r.need("password"), r.s("smsverifycode"), r.i("usertype", 6), 0);
			JsonObject o = ok();
			o.addProperty("userid", num(u, "userid"));
			o.addProperty("username", str(u, "username"));
			return o;
		});
		on("/teachservices/registerwithsms.json", r -> {
			JsonObject u = register(r.need("loginname"), r.need("password"), r.s("smsverifycode"), r.i("usertype", 7), r.i("categoryid", 0));
			JsonObject o = ok();
			o.addProperty("userid", num(u, "userid"));
			return o;
		});
		Handler reset = r -> {
			JsonObject u = userByPhone(r.need("phone"));
			if (u == null) throw new Fail(NO_USER, "用户不存在");
			checkSms(r.s("phone"), r.s("smsverifycode"));
			u.addProperty("_password", Store.passwordHash(r.need("newpwd")));
			return merge(ok(), userInfo(u));
		};
		on("/userservices/resetpwdwithsms.json", reset);
		on("/teachservices/resetpwdwithsms.json", reset);
		on("/userservices/resetphonewithsms.json", r -> {
			JsonObject u = user(r, "userid");
			// step 1 checks the password and the old phone's code, step 2 (no password sent) binds the new phone
			if (r.i("step", 1) < 2) checkPassword(u, r.s("pwd"));
			else if (!u.has("_rebind")) throw new Fail(BAD_PARAM, "请先验证原手机");
			if (r.i("step", 1) >= 2) {
				u.remove("_rebind");
				String phone = r.need("newphone");
				if (userByPhone(phone) != null) throw new Fail(PHONE_TAKEN, "该手机号已被注册");
				checkSms(phone, r.s("newsmsverifycode"));
				u.addProperty("phone", phone);
			} else if (r.s("smsverifycode") != null && !r.s("smsverifycode").isEmpty()) {
				checkSms(str(u, "phone"), r.s("smsverifycode"));
				u.addProperty("_rebind", true);
			}
			return ok();
		});
		on("/teachservices/checkuser.json", r -> {
			JsonObject u = userByPhone(r.need("loginname"));
			JsonObject o = ok();
			o.addProperty("userstate", u == null ? 1 : 2); // teacher app: 1 not registered, 2 registered
			o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
			return o;
		});
		on("/teachservices/resetpwdwithemail.json", r -> {
			JsonObject u = userByPhone(r.need("loginname"));
			if (u == null) throw new Fail(NO_USER, "用户不存在");
			JsonObject mail = new JsonObject();
			mail.addProperty("userid", num(u, "userid"));
			mail.addProperty("content", "reset password mail");
			mail.addProperty("createtime", now());
			// A reset by email only records an entry in feedbacks; the user's password is left as
			// it is.
			s.feedbacks.add(mail);
			return ok();
		});
		on("/teachservices/changepwd.json", r -> {
			JsonObject u = user(r, "userid");
			checkPassword(u, r.s("password"));
			u.addProperty("_password", Store.passwordHash(r.need("newpwd")));
			return ok();
		});
		on("/userservices/userinfo.json", r -> merge(ok(), userInfo(user(r, "userid"))));
		on("/teachservices/userinfo.json", r -> merge(merge(ok(), userInfo(user(r, "userid"))), payInfo(user(r, "userid"))));
		on("/userservices/userinfoupdate.json", r -> {
			JsonObject u = user(r, "userid");
			for (String k : new String[]{"nickname", "birthday", "city"}) {
				if (r.s(k) != null) u.addProperty(k, r.text(k));
			}
			if (r.s("sex") != null) u.addProperty("sex", r.i("sex", 0));
			byte[] icon = r.files.get("iconfile");
			if (icon != null && icon.length > 0) {
				String name = "user" + num(u, "userid") + "_" + s.newId() + ".png";
				s.files.put(name, icon);
				u.addProperty("iconurl", "{base}/files/" + name);
			}
			return merge(ok(), userInfo(u));
		});
		on("/userservices/feedback.json", r -> {
			JsonObject f = new JsonObject();
			f.addProperty("userid", r.i("userid", 0));
			f.addProperty("content", r.need("content"));
			f.addProperty("contact_way", r.s("contact_way"));
			f.addProperty("createtime", now());
			s.feedbacks.add(f);
			return ok();
		});
		on("/teachservices/auth.json", r -> {
			JsonObject u = user(r, "userid");
			for (String k : new String[]{"phone", "email", "useridnum"}) {
				if (r.s(k) != null) u.addProperty(k, r.text(k));
			}
			if (r.s("username") != null) u.addProperty("realname", r.text("username"));
			if (r.s("payaccount") != null) { // "PAY_WAY_ALIPAY:account" or "PAY_WAY_WECHAT:account"
				String[] p = r.text("payaccount").split(":", 2);
				JsonObject a = new JsonObject();
				a.addProperty("accounttype", p[0]);
				a.addProperty("payaccount", p.length > 1 ? p[1] : "");
				a.addProperty("payway", "PAY_WAY_WECHAT".equals(p[0]) ? 2 : 1);
				JsonArray accounts = new JsonArray();
				accounts.add(a);
				u.add("_payaccounts", accounts);
			}
			u.addProperty("useridtype", r.i("useridtype", 0));
			for (String pic : new String[]{"useridpic1", "useridpic2"}) {
				byte[] b = r.files.get(pic);
				if (b != null) {
					String name = pic + "_" + num(u, "userid") + ".png";
					s.files.put(name, b);
					u.addProperty(pic, "{base}/files/" + name);
				}
			}
			// Each submission sets the state to 2, under review, and no handler in this class sets
			// 3, the state withdraw.json asks for.
			u.addProperty("authresult", 2); // teacher app: 1 not verified, 2 under review, 3 verified, 4 rejected
			u.addProperty("authdesc", "审核中");
			return ok();
		});
	}

	/** The payout account as the teacher info reads it (payway 1 Alipay, 2 WeChat; the account itself). */
	private static JsonObject payInfo(JsonObject u) {
		JsonObject o = new JsonObject();
		for (JsonElement e : Store.arr(u, "_payaccounts")) {
			o.addProperty("payway", num(e.getAsJsonObject(), "payway"));
			o.addProperty("payaccounts", str(e.getAsJsonObject(), "payaccount"));
		}
		return o;
	}

	private JsonObject login(Req r, boolean teacher) {
		JsonObject u = userByPhone(r.need("phone"));
		if (u == null) throw new Fail(NO_USER, "用户不存在");
		checkPassword(u, r.s("password"));
		if (teacher && !isTeacher(u)) throw new Fail(NOT_TEACHER, "不是教师账号");
		u.addProperty("isonline", true);
		return merge(ok(), userInfo(u));
	}

	private JsonObject register(String phone, String password, String sms, int usertype, int categoryid) {
		if (userByPhone(phone) != null) throw new Fail(PHONE_TAKEN, "该手机号已被注册");
		checkSms(phone, sms);
		JsonObject u = new JsonObject();
		int id = s.newId();
		u.addProperty("userid", id);
		u.addProperty("id", id);
		u.addProperty("phone", phone);
		u.addProperty("nickname", "user" + phone.substring(Math.max(0, phone.length() - 4)));
		u.addProperty("username", str(u, "nickname")); // a name to show; login is by phone
		u.addProperty("type", usertype);
		u.addProperty("sex", 0);
		u.addProperty("points", 0);
		u.addProperty("egolds", 0);
		u.addProperty("iconurl", "{base}/files/user.png");
		u.addProperty("chatuserid", "u" + id);
		u.addProperty("_password", Store.passwordHash(password));
		if (categoryid != 0) u.addProperty("_categoryid", categoryid);
		s.users.put(id, u);
		return u;
	}

	// ================================================================ catalogue: categories, courses, teachers, e-books

	private List<Integer> categoryAndChildren(int id) {
		List<Integer> ids = new ArrayList<>();
		collect(s.categories, id, false, ids);
		return ids;
	}

	private void collect(List<JsonObject> cats, int id, boolean inside, List<Integer> out) {
		for (JsonObject c : cats) {
			boolean in = inside || num(c, "categoryid") == id;
			if (in) out.add(num(c, "categoryid"));
			collect(list(Store.arr(c, "categorylist")), id, in, out);
		}
	}

	private boolean inCategory(JsonObject o, int cid) {
		return cid <= 0 || categoryAndChildren(cid).contains(num(o, "_categoryid"));
	}

	private JsonObject favState(JsonObject out, int userid, int type, int nid, String signKind) {
		out.addProperty("isfavourited", s.favourites.contains(userid + ":" + type + ":" + nid));
		boolean paid = s.orders.stream().anyMatch(o -> num(o, "userid") == userid && num(o, "nid") == nid && o.get("_paid").getAsBoolean());
		out.addProperty("isordered", paid || s.signups.contains(userid + ":" + signKind + ":" + nid));
		return out;
	}

	private JsonObject course(int id) {
		return byKey(s.courses, "courseid", String.valueOf(id));
	}

	private JsonObject courseOut(JsonObject c) {
		JsonObject o = c.deepCopy();
		o.addProperty("commentnum", s.comments.getOrDefault("course:" + num(c, "courseid"), new ArrayList<>()).size());
		o.addProperty("favouritenum", favourites(1, num(c, "courseid")));
		return o;
	}

	/** An e-book album as the student's Courseware: its contents are the media (type 4). */
	private JsonObject album(String id) {
		return byKey(s.albums, "courseid", id);
	}

	private JsonObject albumContent(int contentid) {
		for (JsonObject a : s.albums) {
			for (JsonObject c : list(Store.arr(a, "contentlist"))) if (num(c, "contentid") == contentid) return c;
		}
		throw new Fail(NOT_FOUND, "内容不存在");
	}

	private JsonObject albumOf(int contentid) {
		for (JsonObject a : s.albums) {
			for (JsonObject c : list(Store.arr(a, "contentlist"))) if (num(c, "contentid") == contentid) return a;
		}
		throw new Fail(NOT_FOUND, "内容不存在");
	}

	private JsonObject courseware(JsonObject a) {
		JsonObject o = a.deepCopy();
		JsonArray media = new JsonArray();
		int sn = 0;
		for (JsonObject c : list(Store.arr(a, "contentlist"))) {
			JsonObject m = new JsonObject();
			m.addProperty("mediaid", num(c, "contentid"));
			m.addProperty("courseid", Integer.parseInt(str(a, "courseid")));
			m.addProperty("name", str(c, "contentname"));
			m.addProperty("remark", str(c, "remark"));
			m.addProperty("type", 4);
			m.addProperty("sn", ++sn);
			m.addProperty("filesize", num(c, "filesize"));
			m.addProperty("resourceurl", "{base}/resource/onlinedmmresource?mediaid=" + num(c, "contentid") + "&name=content.opf");
			media.add(m);
		}
		o.add("medialist", media);
		o.addProperty("id", str(a, "courseid"));
		o.addProperty("totalnum", media.size());
		return o;
	}

	private List<JsonObject> coursewares(List<JsonObject> albums) {
		return albums.stream().map(this::courseware).collect(Collectors.toList());
	}

	/**
	 * Where the reader downloads a book from. The books are served as plain files, so the secure key
	 * is empty: with a key the app would mark the book folder encrypted (encryption.xml) and decode
	 * every page with it.
	 */
	private JsonObject dmmInfo(int mediaid) {
		if (!s.books.containsKey(mediaid)) throw new Fail(NOT_FOUND, "电子书不存在");
		JsonObject o = ok();
		o.addProperty("resourceurlprefix", base + "/resource");
		o.addProperty("securekey", "");
		return o;
	}

	private List<JsonObject> comments(String on) {
		return newest(s.comments.getOrDefault(on, new ArrayList<>()), "createtime");
	}

	private JsonObject addComment(String on, int userid, int score, String content) {
		JsonObject u = s.users.get(userid);
		if (u == null) throw new Fail(NO_USER, "用户不存在");
		if (content == null || content.trim().isEmpty()) throw new Fail(BAD_PARAM, "评论内容为空");
		JsonObject c = new JsonObject();
		c.addProperty("userid", userid);
		c.addProperty("username", str(u, "nickname"));
		c.addProperty("iconurl", str(u, "iconurl"));
		c.addProperty("score", score);
		c.addProperty("content", content);
		c.addProperty("createtime", now());
		s.comments.computeIfAbsent(on, k -> new ArrayList<>()).add(c);
		return ok();
	}

	private JsonObject signUp(Req r, String kind, int id, JsonObject item) {
		JsonObject u = user(r, "userid");
		// A priced item that is not marked free is refused here, and an order made through
		// preorder.json never becomes paid, so only free items can be signed up for this way.
		boolean free = num(item, "free") == 1 || item.get("price").getAsDouble() == 0;
		if (!free) throw new Fail(NOT_FREE, "收费内容，请先购买");
		s.signups.add(num(u, "userid") + ":" + kind + ":" + id);
		item.addProperty("ordernum", num(item, "ordernum") + 1);
		return ok();
	}

	private List<JsonObject> sortBy(List<JsonObject> l, int type, String timeKey) {
		return type == 2 ? byHit(l) : newest(l, timeKey);
	}

	private void catalog() {
		on("/baseservices/policy.json", r -> merge(ok(), s.seed.getAsJsonObject("policy")));
		on("/baseservices/applastupdateinfo.json", r -> {
			JsonObject o = ok();
			o.add("app", s.seed.getAsJsonObject("app"));
			return o;
		});
		Handler categories = r -> {
			int id = r.i("categoryid", 0);
			JsonObject o = ok();
			if (id <= 0) {
				o.add("categorylist", array(s.categories));
			} else {
				List<JsonObject> found = new ArrayList<>();
				findCategory(s.categories, id, found);
				if (found.isEmpty()) throw new Fail(NOT_FOUND, "类别不存在");
				o.add("categorylist", Store.arr(found.get(0), "categorylist"));
			}
			return o;
		};
		on("/baseservices/categories.json", categories);
		on("/faqservices/teach/categories.json", categories);
		on("/baseservices/hotteachers.json", r -> {
			int cid = r.i("categoryid", 0);
			JsonObject o = ok();
			o.add("userlist", array(byHit(where(teachers(), t -> inCategory(t, cid))).stream().limit(6).map(Routes::userInfo).collect(Collectors.toList())));
			return o;
		});
		on("/baseservices/teachers.json", r -> {
			int cid = r.i("categoryid", 0);
			return page(ok(), "userlist", where(teachers(), t -> inCategory(t, cid)).stream().map(Routes::userInfo).collect(Collectors.toList()), r);
		});
		on("/baseservices/recommendcourses.json", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject c : s.categories) {
				JsonObject cc = new JsonObject();
				cc.addProperty("categoryid", num(c, "categoryid"));
				cc.addProperty("name", str(c, "name"));
				cc.add("courselist", array(byHit(where(s.courses, x -> inCategory(x, num(c, "categoryid")))).stream().limit(4).map(this::courseOut).collect(Collectors.toList())));
				a.add(cc);
			}
			JsonObject o = ok();
			o.add("categorylist", a);
			return o;
		});
		on("/baseservices/recommendteachers.json", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject c : s.categories) {
				JsonObject cc = new JsonObject();
				cc.addProperty("categoryid", num(c, "categoryid"));
				cc.addProperty("name", str(c, "name"));
				cc.add("userlist", array(byHit(where(teachers(), t -> inCategory(t, num(c, "categoryid")))).stream().limit(4).map(Routes::userInfo).collect(Collectors.toList())));
				a.add(cc);
			}
			JsonObject o = ok();
			o.add("categorylist", a);
			return o;
		});
		on("/baseservices/recommenddmmcourses.json", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject c : s.categories) {
				JsonObject cc = new JsonObject();
				cc.addProperty("categoryid", num(c, "categoryid"));
				cc.addProperty("name", str(c, "name"));
				cc.add("courselist", array(coursewares(where(s.albums, x -> inCategory(x, num(c, "categoryid"))))));
				a.add(cc);
			}
			JsonObject o = ok();
			o.add("categorylist", a);
			return o;
		});
		on("/baseservices/recommendhome.json", r -> {
			JsonObject o = ok();
			o.add("courselist", array(byHit(s.courses).stream().limit(6).map(this::courseOut).collect(Collectors.toList())));
			o.add("dmmcourselist", array(coursewares(byHit(s.albums)).stream().limit(6).collect(Collectors.toList())));
			o.add("techerinfolist", array(byHit(teachers()).stream().limit(6).map(Routes::userInfo).collect(Collectors.toList())));
			o.add("onlinecourselist", array(lives(s.lives).stream().limit(6).collect(Collectors.toList())));
			return o;
		});
		Handler posters = r -> {
			int loc = r.i("location", 0);
			JsonObject o = ok();
			o.add("posterlist", array(where(list(Store.arr(s.seed, "posters")), p -> loc == 0 || num(p, "location") == loc)));
			return o;
		};
		on("/baseservices/postersnew.json", posters);
		on("/baseservices/teach/posters.json", posters);
		on("/baseservices/onlinedmm.json", r -> dmmInfo(r.needInt("mediaid")));
		on("/baseservices/queryonlinedmm.json", r -> dmmInfo(r.needInt("contentid")));
		on("/baseservices/querycoursedir.json", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject c : s.categories) {
				JsonObject d = new JsonObject();
				d.addProperty("dirlevel1", str(c, "name"));
				JsonArray l2 = new JsonArray();
				for (JsonObject sub : list(Store.arr(c, "categorylist"))) l2.add(str(sub, "name"));
				d.add("dirlevel2", l2);
				a.add(d);
			}
			JsonObject o = ok();
			o.add("coursedirlist", a);
			return o;
		});

		on("/courseservices/course.json", r -> {
			JsonObject c = course(r.needInt("courseid"));
			hit(c);
			JsonObject o = ok();
			o.add("course", courseOut(c));
			return favState(o, r.i("userid", 0), 1, num(c, "courseid"), "course");
		});
		on("/courseservices/courses.json", r -> {
			int type = r.i("type", 0);
			int cid = r.i("cid", 0);
			// type 1 lists a teacher's courses (cid = the teacher's userid), otherwise cid is a category
			List<JsonObject> l = type == 1 ? where(s.courses, c -> num(c, "userid") == cid) : where(s.courses, c -> inCategory(c, cid));
			return page(ok(), "courselist", sortBy(l, type, "createtime").stream().map(this::courseOut).collect(Collectors.toList()), r);
		});
		on("/courseservices/relatedcourses.json", r -> {
			int id = r.needInt("courseid");
			JsonObject o = ok();
			if (r.s("type") != null) {
				JsonObject a = album(String.valueOf(id));
				int top = topCategory(num(a, "_categoryid"));
				List<JsonObject> l = coursewares(where(s.albums, x -> x != a && inCategory(x, top)));
				o.add("courselist", array(l));
				o.addProperty("total", l.size());
			} else {
				JsonObject c = course(id);
				int top = topCategory(num(c, "_categoryid"));
				o.add("courselist", array(where(s.courses, x -> x != c && inCategory(x, top)).stream().map(this::courseOut).collect(Collectors.toList())));
			}
			return o;
		});
		on("/courseservices/interactcourse.json", r -> {
			JsonObject a = album(r.need("courseid"));
			hit(a);
			JsonObject o = ok();
			o.add("course", courseware(a));
			return favState(o, r.i("userid", 0), 3, r.i("courseid", 0), "dmm");
		});
		on("/courseservices/dmmcourses.json", r -> {
			int cid = r.i("cid", 0);
			return page(ok(), "courselist", coursewares(sortBy(where(s.albums, a -> inCategory(a, cid)), r.i("type", 0), "createtime")), r);
		});
		on("/courseservices/coursesign.json", r -> {
			JsonObject c = course(r.needInt("courseid"));
			return signUp(r, "course", num(c, "courseid"), c);
		});
		on("/courseservices/dmmsign.json", r -> {
			JsonObject a = album(r.need("dmmid"));
			return signUp(r, "dmm", Integer.parseInt(str(a, "courseid")), a);
		});
		// comments on a course or an e-book album (both screens send their id as courseid), per media
		on("/courseservices/comment.json", r -> {
			int id = r.needInt("courseid");
			if (where(s.courses, c -> num(c, "courseid") == id).isEmpty()) album(String.valueOf(id));
			JsonObject o = addComment("course:" + id, r.needInt("userid"), r.i("score", 5), r.text("content"));
			List<JsonObject> l = s.comments.get("course:" + id);
			l.get(l.size() - 1).addProperty("_mediaid", r.i("mediaid", 0));
			return o;
		});
		on("/courseservices/comments.json", r -> {
			int media = r.i("mediaid", 0);
			return page(ok(), "commentlist", where(comments("course:" + r.needInt("courseid")),
					c -> media <= 0 || num(c, "_mediaid") == 0 || num(c, "_mediaid") == media), r);
		});
		on("/courseservices/dmmcomment.json", r -> {
			albumContent(r.needInt("contentid"));
			return addComment("dmm:" + r.i("contentid", 0), r.needInt("userid"), r.i("score", 5), r.text("content"));
		});
		on("/courseservices/dmmcomments.json", r -> page(ok(), "commentlist", comments("dmm:" + r.needInt("contentid")), r));

		// questions about a course (student "my questions")
		Handler ask = r -> {
			JsonObject u = user(r, "userid");
			JsonObject q;
			if (r.s("questionid") != null) {
				q = byKey(s.questions, "questionid", r.s("questionid"));
				JsonObject a = answer(q, r.text("content"), r);
				a.addProperty("type", 1); // the student's follow-up: the thread shows type 0 as an answer, others as 追问
			} else {
				JsonObject c = course(r.needInt("courseid"));
				q = new JsonObject();
				q.addProperty("questionid", s.newId());
				q.addProperty("courseid", num(c, "courseid"));
				q.addProperty("coursename", str(c, "name"));
				q.addProperty("courseiconurl", str(c, "iconurl"));
				q.addProperty("coursetype", 0); // the thread's header opens type 0 as a course, 1 as an e-book
				q.addProperty("userid", num(u, "userid"));
				q.addProperty("username", str(u, "nickname"));
				q.addProperty("usericonurl", str(u, "iconurl"));
				q.addProperty("questioncontent", r.text("content"));
				q.addProperty("createtime", String.valueOf(now()));
				q.add("imagelist", images(r));
				q.add("answerlist", new JsonArray());
				q.addProperty("_teacher", num(c, "userid"));
				s.questions.add(q);
			}
			q.addProperty("lastupdatetime", day(now()));
			JsonObject o = ok();
			o.addProperty("questionid", num(q, "questionid"));
			return o;
		};
		on("/courseservices/question.json", ask);
		on("/courseservices/appendquestion.json", ask);
		on("/courseservices/questions.json", r -> {
			int uid = r.needInt("userid");
			List<JsonObject> l = where(s.questions, q -> num(q, "userid") == uid);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject q : l) {
				JsonObject x = q.deepCopy();
				x.remove("answerlist");
				x.addProperty("isanswer", Store.arr(q, "answerlist").size() > 0);
				out.add(x);
			}
			java.util.Collections.reverse(out);
			return page(ok(), "questionlist", out, r);
		});
		on("/courseservices/questionaswers.json", r -> {
			// the thread's question names the course's teacher, whom its answer rows show and their avatar opens
			JsonObject q = byKey(s.questions, "questionid", r.need("questionid")).deepCopy();
			JsonObject t = s.users.get(num(q, "_teacher"));
			q.addProperty("userid", num(t, "userid"));
			q.addProperty("username", str(t, "nickname"));
			q.addProperty("usericonurl", str(t, "iconurl"));
			JsonObject o = ok();
			o.add("question", q);
			return o;
		});

		on("/courseservices/hotkeywords.json", r -> search(null, 0, 5, r));
		on("/courseservices/search.json", r -> search(r.s("keyword"), 0, 0, r));
		on("/courseservices/searchex.json", r -> search(r.s("keyword"), r.i("type", 0), 0, r));
	}

	/** The top-level category a category belongs to. */
	private int topCategory(int id) {
		for (JsonObject c : s.categories) {
			if (categoryAndChildren(num(c, "categoryid")).contains(id)) return num(c, "categoryid");
		}
		return id;
	}

	private static void findCategory(List<JsonObject> cats, int id, List<JsonObject> out) {
		for (JsonObject c : cats) {
			if (num(c, "categoryid") == id) out.add(c);
			findCategory(list(Store.arr(c, "categorylist")), id, out);
		}
	}

	private JsonArray images(Req r) {
		JsonArray a = new JsonArray();
		for (Map.Entry<String, byte[]> f : new java.util.TreeMap<>(r.files).entrySet()) {
			if (!f.getKey().startsWith("picture")) continue;
			String name = "pic" + s.newId() + ".png";
			s.files.put(name, f.getValue());
			JsonObject img = new JsonObject();
			img.addProperty("imageurl", "{base}/files/" + name);
			img.addProperty("iconurl", "{base}/files/" + name);
			a.add(img);
		}
		return a;
	}

	private JsonObject answer(JsonObject q, String content, Req r) {
		JsonObject a = new JsonObject();
		a.addProperty("anwserid", s.newId());
		a.addProperty("content", content);
		a.addProperty("createtime", day(now()));
		a.addProperty("type", 0);
		a.add("imagelist", images(r));
		q.getAsJsonArray("answerlist").add(a);
		return a;
	}

	/** Search over courses (type 1), lives (2), e-books (3) and teachers (6); 0 = all; limit 0 = paged. */
	private JsonObject search(String kw, int type, int limit, Req r) {
		List<JsonObject> cs = where(s.courses, c -> contains(c, kw, "name", "remark", "username")).stream().map(this::courseOut).collect(Collectors.toList());
		List<JsonObject> ls = lives(where(s.lives, c -> contains(c, kw, "name", "remark", "username")));
		List<JsonObject> ds = coursewares(where(s.albums, c -> contains(c, kw, "name", "remark", "username")));
		List<JsonObject> ts = where(teachers(), t -> contains(t, kw, "nickname", "realname", "keyword", "userdesc")).stream().map(Routes::userInfo).collect(Collectors.toList());
		JsonObject o = ok();
		if (limit > 0) {
			o.add("courselist", array(byHit(cs).stream().limit(limit).collect(Collectors.toList())));
			o.add("onlinecourseinfolist", array(byHit(ls).stream().limit(limit).collect(Collectors.toList())));
			o.add("dmmcourseinfolist", array(byHit(ds).stream().limit(limit).collect(Collectors.toList())));
			o.add("userlist", array(byHit(ts).stream().limit(limit).collect(Collectors.toList())));
			o.addProperty("total", cs.size() + ls.size() + ds.size() + ts.size());
			return o;
		}
		if (type == 0) {
			int total = 0;
			for (Object[] kv : new Object[][]{{"courselist", cs}, {"onlinecourseinfolist", ls}, {"dmmcourseinfolist", ds}, {"userlist", ts}}) {
				@SuppressWarnings("unchecked") List<JsonObject> l = (List<JsonObject>) kv[1];
				page(o, (String) kv[0], l, r);
				total += l.size();
			}
			o.addProperty("total", total);
			return o;
		}
		switch (type) {
			case 1: return page(o, "courselist", cs, r);
			case 2: return page(o, "onlinecourseinfolist", ls, r);
			case 3: return page(o, "dmmcourseinfolist", ds, r);
			case 6: return page(o, "userlist", ts, r);
			default: throw new Fail(BAD_PARAM, "bad search type " + type);
		}
	}

	// ================================================================ live classes

	/** 1 not started, 2 on air, 3 ended, 4 ended with a recording. */
	private static int liveState(JsonObject l) {
		long t = now();
		if (t < l.get("starttime").getAsLong()) return 1;
		if (t < l.get("endtime").getAsLong()) return 2;
		return 3; // ended; ishaverecord tells whether it has a recording, as both apps' live screens read it
	}

	private List<JsonObject> lives(List<JsonObject> l) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject x : l) {
			JsonObject o = x.deepCopy();
			o.addProperty("state", liveState(x));
			o.addProperty("id", num(x, "courseid"));
			o.addProperty("commentnum", s.comments.getOrDefault("live:" + num(x, "courseid"), new ArrayList<>()).size());
			o.addProperty("recordernum", s.signups.stream().filter(k -> k.endsWith(":live:" + num(x, "courseid"))).count());
			out.add(o);
		}
		out.sort(Comparator.comparingLong((JsonObject o) -> o.get("starttime").getAsLong()));
		return out;
	}

	private JsonObject live(int id) {
		return byKey(s.lives, "courseid", String.valueOf(id));
	}

	private void lives() {
		// state 1 lists the classes to come, 2 those on air, 3 the ended ones (with or without a
		// recording); one group per state asked, every state when none is
		on("/onlineservices/livehome.json", r -> {
			int asked = r.i("state", 0);
			JsonArray groups = new JsonArray();
			for (int st : asked > 0 ? new int[]{asked} : new int[]{1, 2, 3}) {
				JsonObject g = new JsonObject();
				g.addProperty("state", st);
				g.add("courselist", array(where(lives(s.lives), l -> num(l, "state") == st || (st == 3 && num(l, "state") == 4))));
				groups.add(g);
			}
			JsonObject o = ok();
			o.add("recommendedlist", groups);
			return o;
		});
		on("/onlineservices/liveclassifylist.json", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject c : list(Store.arr(s.seed, "liveclassifies"))) {
				JsonObject o = c.deepCopy();
				o.addProperty("num", where(s.lives, x -> num(x, "categoryid") == num(c, "categoryid")).size());
				l.add(o);
			}
			JsonObject o = ok();
			o.add("classifylist", array(l));
			return o;
		});
		on("/onlineservices/querybyclassifyid.json", r -> {
			int cid = r.i("classifyid", 0);
			int state = r.i("state", 0);
			List<JsonObject> inClass = where(lives(s.lives), l -> cid <= 0 || num(l, "categoryid") == cid);
			JsonObject o = ok();
			o.addProperty("countofforcast", where(inClass, l -> num(l, "state") == 1).size());
			o.addProperty("countofprocessing", where(inClass, l -> num(l, "state") == 2).size());
			o.addProperty("countofrec", where(inClass, l -> num(l, "state") >= 3).size());
			return page(o, "courselist", where(inClass, l -> state <= 0 || num(l, "state") == state || (state == 3 && num(l, "state") == 4)), r);
		});
		on("/onlineservices/querycourse.json", r -> {
			JsonObject l = live(r.needInt("courseid"));
			hit(l);
			JsonObject o = ok();
			o.add("onlinecourseinfo", lives(java.util.Collections.singletonList(l)).get(0));
			return favState(o, r.i("userid", 0), 2, num(l, "courseid"), "live");
		});
		on("/onlineservices/livesign.json", r -> {
			JsonObject l = live(r.needInt("courseid"));
			return signUp(r, "live", num(l, "courseid"), l);
		});
		on("/onlineservices/querycoursereleated.json", r -> {
			JsonObject l = live(r.needInt("courseid"));
			return page(ok(), "coursedirlist", where(lives(s.lives), x -> num(x, "courseid") != num(l, "courseid") && num(x, "categoryid") == num(l, "categoryid")), r);
		});
		on("/onlineservices/livecomments.json", r -> {
			JsonObject o = page(ok(), "commentlist", comments("live:" + r.needInt("courseid")), r);
			o.addProperty("showNO", r.i("pageno", 1));
			o.addProperty("showNum", r.i("shownum", 10));
			return o;
		});
		on("/onlineservices/livecomment.json", r -> {
			live(r.needInt("courseid"));
			return addComment("live:" + r.i("courseid", 0), r.needInt("userid"), r.i("score", 5), r.text("content"));
		});
		on("/onlineservices/favourite.json", r -> {
			JsonObject u = user(r, "userid");
			int type = r.needInt("type");
			int nid = r.needInt("nid");
			favTarget(type, nid);
			String key = num(u, "userid") + ":" + type + ":" + nid;
			if (r.i("optype", 1) == 2) s.favourites.remove(key);
			else s.favourites.add(key);
			return ok();
		});
		on("/onlineservices/favouritelist.json", r -> {
			int uid = r.needInt("userid");
			int type = r.i("type", 1);
			List<JsonObject> l = new ArrayList<>();
			for (String f : s.favourites) {
				String[] p = f.split(":");
				if (Integer.parseInt(p[0]) == uid && Integer.parseInt(p[1]) == type) l.add(favTarget(type, Integer.parseInt(p[2])));
			}
			String key = type == 1 ? "courselist" : type == 2 ? "onlinecourselist" : type == 3 ? "dmmcourselsit" : "techerinfolist";
			return page(ok(), key, l, r);
		});
	}

	/** What a favourite points at: 1 course, 2 live class, 3 e-book album, 4 teacher. */
	private JsonObject favTarget(int type, int nid) {
		switch (type) {
			case 1: return courseOut(course(nid));
			case 2: return lives(java.util.Collections.singletonList(live(nid))).get(0);
			case 3: return courseware(album(String.valueOf(nid)));
			case 4: {
				JsonObject t = s.users.get(nid);
				if (t == null || !isTeacher(t)) throw new Fail(NOT_FOUND, "老师不存在");
				return userInfo(t);
			}
			default: throw new Fail(BAD_PARAM, "bad favourite type " + type);
		}
	}

	// ================================================================ questions to teachers (faq)

	/** A question's ishaveanswer as the app reads it: 2 waiting, 1 answered, 3 closed (no request here closes one). */
	static final int WAITING = 2;

	private JsonObject faq(Req r, String key) {
		return byKey(s.faqs, "faqid", r.need(key));
	}

	private JsonObject teacherDetail(JsonObject t) {
		JsonObject o = new JsonObject();
		o.addProperty("teachid", num(t, "userid"));
		o.addProperty("name", str(t, "nickname"));
		o.addProperty("iconurl", str(t, "iconurl"));
		List<JsonObject> evals = teacherComments(num(t, "userid"));
		o.addProperty("score", evals.isEmpty() ? 5.0 : evals.stream().mapToInt(e -> num(e, "score")).average().orElse(5));
		o.addProperty("count", where(s.faqs, f -> num(f, "teachid") == num(t, "userid")).size());
		o.addProperty("teacherdesc", str(t, "userdesc"));
		return o;
	}

	private List<JsonObject> teacherComments(int teachid) {
		return where(s.faqs, f -> num(f, "teachid") == teachid && f.has("_comment")).stream().map(f -> f.getAsJsonObject("_comment")).collect(Collectors.toList());
	}

	/** One message of a question thread (the question, a follow-up or an answer). */
	private JsonObject post(Req r, String type) {
		JsonObject p = new JsonObject();
		p.addProperty("faqid", s.newId());
		p.addProperty("content", r.text("content") == null ? "" : r.text("content"));
		p.addProperty("type", type);
		p.addProperty("date", now());
		p.addProperty("createtime", now());
		p.addProperty("speechtime", r.s("speechtime") == null ? "" : r.s("speechtime"));
		byte[] speech = r.files.get("speech");
		if (speech != null) {
			String name = "speech" + s.newId() + ".mp3";
			s.files.put(name, speech);
			p.addProperty("speech", "{base}/files/" + name);
		} else {
			p.addProperty("speech", "");
		}
		JsonArray pics = new JsonArray();
		for (JsonElement e : images(r)) {
			JsonObject pic = new JsonObject();
			pic.addProperty("picture", e.getAsJsonObject().get("imageurl").getAsString());
			pics.add(pic);
		}
		p.add("pictures", pics);
		return p;
	}

	private void faq() {
		on("/faqservices/faqclassifylist.json", r -> {
			JsonObject o = ok();
			o.add("classifylist", Store.arr(s.seed, "faqclassifies"));
			return o;
		});
		on("/faqservices/faqteacherlist.json", r -> {
			int student = r.i("studentid", r.i("userid", 0));
			int classify = r.i("classifyid", 0);
			int gettype = r.i("gettype", 1);
			List<JsonObject> l = where(teachers(), t -> classify <= 0 || Store.arr(t, "_faqclassifies").toString().matches(".*\\b" + classify + "\\b.*"));
			if (gettype == 3) { // the teachers this student has asked before
				l = where(l, t -> s.faqs.stream().anyMatch(f -> num(f, "userid") == student && num(f, "teachid") == num(t, "userid")));
			}
			return page(ok(), "teacherlist", l.stream().map(this::teacherDetail).collect(Collectors.toList()), r);
		});
		Handler submit = r -> {
			JsonObject u = user(r, "userid");
			JsonObject f;
			if (r.s("questionid") != null && !r.s("questionid").isEmpty() && r.i("questionid", 0) > 0) {
				f = byKey(s.faqs, "faqid", r.s("questionid"));
				if (num(f, "userid") != num(u, "userid")) throw new Fail(NOT_FOUND, "问题不存在");
				JsonObject first = f.getAsJsonArray("_thread").get(0).getAsJsonObject();
				JsonObject p = post(r, "1");
				if (r.text("content") != null) first.addProperty("content", p.get("content").getAsString());
				if (p.getAsJsonArray("pictures").size() > 0) first.add("pictures", p.getAsJsonArray("pictures"));
				if (r.files.containsKey("speech")) first.add("speech", p.get("speech"));
				f.addProperty("content", str(first, "content"));
			} else if (r.i("parentquestionid", 0) > 0) {
				f = byKey(s.faqs, "faqid", r.s("parentquestionid"));
				f.getAsJsonArray("_thread").add(post(r, "2"));
				f.addProperty("ishaveanswer", WAITING);
				f.addProperty("ishaveextraquestion", 1);
			} else {
				int teachid = r.i("teachid", 0);
				JsonObject t = teachid > 0 ? s.users.get(teachid) : null;
				if (t == null) t = teachers().get(0); // "match a teacher for me"
				f = new JsonObject();
				f.addProperty("faqid", s.newId());
				f.addProperty("userid", num(u, "userid"));
				f.addProperty("teachid", num(t, "userid"));
				f.addProperty("teachname", str(t, "nickname"));
				f.addProperty("teachheadurl", str(t, "iconurl"));
				// A new question here always gets faqtype "a" and starts read (isread 1), whatever
				// the request sends.
				f.addProperty("faqtype", "a");
				f.addProperty("classifyid", r.i("faqtypeid", 0));
				f.addProperty("selteachtype", r.i("selectteachtype", 0));
				f.addProperty("createdate", now());
				f.addProperty("ishaveanswer", WAITING);
				f.addProperty("isread", 1);
				f.addProperty("speechtime", r.s("speechtime") == null ? "" : r.s("speechtime"));
				JsonObject p = post(r, "1");
				f.addProperty("content", str(p, "content"));
				f.add("pictures", p.get("pictures"));
				f.add("speech", p.get("speech"));
				JsonArray thread = new JsonArray();
				thread.add(p);
				f.add("_thread", thread);
				s.faqs.add(f);
				message(num(t, "userid"), 2, num(f, "faqid"), "新的提问: " + str(f, "content"));
			}
			JsonObject o = ok();
			o.addProperty("questionid", num(f, "faqid"));
			return o;
		};
		on("/faqservices/submitquestion.json", submit);
		on("/faqservices/updatequestion.json", submit);
		on("/faqservices/queryfaqlist.json", r -> {
			int uid = r.needInt("userid");
			List<JsonObject> l = newest(where(s.faqs, f -> num(f, "userid") == uid), "createdate");
			return page(ok(), "faqlist", l, r);
		});
		on("/faqservices/queryfaq.json", r -> {
			JsonObject f = faq(r, "faqid");
			if (r.i("isread", 0) == 1) f.addProperty("isread", 1);
			JsonObject o = ok();
			o.addProperty("selteachtype", num(f, "selteachtype"));
			o.addProperty("classifyid", num(f, "classifyid"));
			o.addProperty("commentbtn", num(f, "ishaveanswer") == 1 && !f.has("_comment") ? 1 : 0);
			if (f.has("_comment")) o.add("comment", f.get("_comment"));
			JsonArray thread = new JsonArray();
			JsonArray all = f.getAsJsonArray("_thread");
			for (int i = 0; i < all.size(); i++) {
				JsonObject p = all.get(i).getAsJsonObject().deepCopy();
				p.addProperty("continuebtn", i == all.size() - 1 && "3".equals(str(p, "type")) ? 1 : 0);
				if (i == 0) p.addProperty("faqid", num(f, "faqid")); // the question's own entry is the question
				thread.add(p);
			}
			o.add("faqlist", thread);
			return o;
		});
		on("/faqservices/queryeditable.json", r -> {
			JsonObject f = faq(r, "faqid");
			JsonObject o = ok();
			o.addProperty("state", num(f, "ishaveanswer") == WAITING && !f.has("_locked") ? 1 : 0);
			if (num(f, "ishaveanswer") == WAITING) f.addProperty("_locked", true); // being edited: teachers wait
			return o;
		});
		on("/faqservices/notifyeditresult.json", r -> {
			JsonObject f = faq(r, "faqid");
			f.remove("_locked");
			return ok();
		});
		on("/faqservices/changeteacher.json", r -> {
			JsonObject f = byKey(s.faqs, "faqid", r.need("questionid"));
			if (num(f, "ishaveanswer") == 1) throw new Fail(BAD_PARAM, "已回答的问题不能更换老师");
			JsonObject t = s.users.get(r.needInt("teachid"));
			if (t == null || !isTeacher(t)) throw new Fail(NOT_FOUND, "老师不存在");
			f.addProperty("teachid", num(t, "userid"));
			f.addProperty("teachname", str(t, "nickname"));
			f.addProperty("teachheadurl", str(t, "iconurl"));
			f.addProperty("selteachtype", r.i("selectteachtype", 0));
			return ok();
		});
		on("/faqservices/getteacherinfo.json", r -> {
			JsonObject t = s.users.get(r.needInt("teachid"));
			if (t == null) throw new Fail(NOT_FOUND, "老师不存在");
			JsonObject d = teacherDetail(t);
			JsonObject o = ok();
			o.addProperty("teachname", str(d, "name"));
			o.addProperty("teachheadurl", str(d, "iconurl"));
			o.addProperty("teachdesc", str(d, "teacherdesc"));
			o.add("score", d.get("score"));
			o.add("count", d.get("count"));
			return o;
		});
		on("/faqservices/querycommentofteach.json", r -> page(ok(), "commentlist", teacherComments(r.needInt("teachid")), r));
		on("/faqservices/comment.json", r -> {
			JsonObject f = faq(r, "faqid");
			JsonObject u = user(r, "userid");
			if (num(f, "userid") != num(u, "userid")) throw new Fail(NOT_FOUND, "问题不存在");
			JsonObject c = new JsonObject();
			c.addProperty("faqid", num(f, "faqid"));
			c.addProperty("content", r.text("content"));
			c.addProperty("cryptonym", r.i("cryptonym", 0));
			c.addProperty("date", now());
			c.addProperty("userid", num(u, "userid"));
			c.addProperty("username", str(u, "nickname"));
			c.addProperty("usericonurl", str(u, "iconurl"));
			c.addProperty("score", r.i("score", 5));
			c.addProperty("commentcontent", r.text("content"));
			c.addProperty("commentdate", now());
			c.addProperty("studenticonurl", str(u, "iconurl"));
			f.add("_comment", c);
			return ok();
		});

		// the teacher's side
		on("/faqservices/teach/faqlist.json", r -> {
			int tid = r.needInt("userid");
			int state = r.i("state", 2);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject f : newest(where(s.faqs, f -> num(f, "teachid") == tid && (state == 1) == (num(f, "ishaveanswer") == 1)), "createdate")) {
				JsonObject q = f.deepCopy();
				JsonObject st = s.users.get(num(f, "userid"));
				q.addProperty("studentid", num(f, "userid"));
				q.addProperty("studentname", st == null ? "" : str(st, "nickname"));
				q.addProperty("studenturl", st == null ? "" : str(st, "iconurl"));
				l.add(q);
			}
			return page(ok(), "faqlist", l, r);
		});
		on("/faqservices/teach/queryfaq.json", r -> {
			JsonObject f = faq(r, "faqid");
			JsonObject st = s.users.get(num(f, "userid"));
			JsonObject o = ok();
			o.add("faqlist", f.getAsJsonArray("_thread"));
			o.addProperty("commentbtn", 0);
			o.addProperty("continuebtn", num(f, "ishaveanswer") == WAITING ? 1 : 0);
			if (f.has("_comment")) o.add("comment", f.get("_comment"));
			o.addProperty("classifyid", num(f, "classifyid"));
			o.addProperty("selteachtype", num(f, "selteachtype"));
			o.addProperty("studenticonurl", st == null ? "" : str(st, "iconurl"));
			o.addProperty("username", st == null ? "" : str(st, "nickname"));
			return o;
		});
		on("/faqservices/teach/submitquestion.json", r -> {
			JsonObject t = user(r, "userid");
			JsonObject f = byKey(s.faqs, "faqid", r.need("parentquestionid"));
			if (num(f, "teachid") != num(t, "userid")) throw new Fail(NOT_FOUND, "问题不存在");
			JsonObject p = post(r, "3");
			f.getAsJsonArray("_thread").add(p);
			f.addProperty("ishaveanswer", 1);
			f.addProperty("isread", 0);
			JsonObject o = ok();
			o.addProperty("questionid", num(f, "faqid")); // the detail screen reloads the question by it
			return o;
		});
	}

	private void message(int userid, int type, int nid, String text) {
		JsonObject m = new JsonObject();
		m.addProperty("messageid", s.newId());
		m.addProperty("_userid", userid);
		m.addProperty("messagetype", type);
		m.addProperty("messagenid", nid);
		m.addProperty("messagedesc", text);
		m.addProperty("msgresource", "");
		m.addProperty("isread", false);
		m.addProperty("createtime", now());
		s.messages.add(m);
	}

	// ================================================================ coupons, prizes, addresses

	private JsonObject coupon(int id) {
		return byKey(s.coupons, "couponid", String.valueOf(id));
	}

	private void found() {
		on("/foundservice/couponcategories.json", r -> {
			JsonObject o = ok();
			o.add("couponcategorylist", Store.arr(s.seed, "couponcategories"));
			return o;
		});
		on("/foundservice/coupons.json", r -> {
			int cat = r.i("couponcategoryid", 0);
			String city = r.s("cityid");
			List<JsonObject> l = where(s.coupons, c -> (cat <= 0 || num(c, "_categoryid") == cat || num(c, "_parentcategoryid") == cat)
					&& (city == null || city.isEmpty() || city.equals("0") || !c.has("_cityid") || str(c, "_cityid").equals(city)));
			return page(ok(), "couponlist", l, r);
		});
		on("/foundservice/receivecoupon.json", r -> {
			JsonObject u = user(r, "userid");
			JsonObject c = coupon(r.needInt("couponid"));
			boolean had = s.couponItems.stream().anyMatch(i -> num(i, "_userid") == num(u, "userid") && num(i, "_couponid") == num(c, "couponid"));
			JsonObject o = ok();
			if (had || num(c, "remainingcount") <= 0) {
				o.addProperty("desc", had ? "您已领取过该优惠券" : "优惠券已领完"); // the app shows desc
				o.addProperty("received", false);
				o.addProperty("morereceived", had);
				return o;
			}
			c.addProperty("remainingcount", num(c, "remainingcount") - 1);
			c.addProperty("receivingcount", num(c, "receivingcount") + 1);
			JsonObject item = new JsonObject();
			item.addProperty("couponitemid", s.newId());
			item.addProperty("_userid", num(u, "userid"));
			item.addProperty("_couponid", num(c, "couponid"));
			item.addProperty("couponcode", "C" + num(item, "couponitemid"));
			item.addProperty("used", false);
			item.addProperty("expired", false);
			s.couponItems.add(item);
			o.addProperty("desc", "领取成功");
			o.addProperty("received", true);
			o.addProperty("morereceived", false);
			return o;
		});
		on("/foundservice/mycouponitems.json", r -> {
			int uid = r.needInt("userid");
			int status = r.i("status", 0);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject i : s.couponItems) {
				if (num(i, "_userid") != uid) continue;
				JsonObject c = coupon(num(i, "_couponid"));
				JsonObject o = i.deepCopy();
				o.addProperty("expired", Long.parseLong(str(c, "endtime")) < System.currentTimeMillis());
				boolean past = o.get("used").getAsBoolean() || o.get("expired").getAsBoolean();
				if ((status == 1) != past) continue;
				o.add("coupon", c);
				o.add("merchant", c.get("merchant"));
				l.add(o);
			}
			return page(ok(), "couponitemlist", l, r);
		});
		on("/foundservice/deletecouponitem.json", r -> {
			int uid = r.needInt("userid");
			int id = r.needInt("couponitemid");
			if (!s.couponItems.removeIf(i -> num(i, "couponitemid") == id && num(i, "_userid") == uid)) throw new Fail(NOT_FOUND, "优惠券不存在");
			return ok();
		});
		on("/foundservice/shakeremainder.json", r -> {
			JsonObject u = user(r, "userid");
			int left = shakesLeft(num(u, "userid"));
			JsonObject o = ok();
			o.addProperty("remindercount", left);
			o.addProperty("message", "今天还可以摇" + left + "次");
			return o;
		});
		on("/foundservice/shake.json", r -> {
			JsonObject u = user(r, "userid");
			int uid = num(u, "userid");
			int left = shakesLeft(uid);
			JsonObject o = ok();
			if (left <= 0) { // none left: the app reads a shake without a prize and remaindercount 0
				o.addProperty("remaindercount", 0);
				o.addProperty("shaked", false);
				return o;
			}
			s.shakes.put(shakeKey(uid), s.shakes.getOrDefault(shakeKey(uid), 0) + 1);
			// every other shake wins the next prize of the seed, in turn
			int n = s.shakes.get(shakeKey(uid));
			o.addProperty("remaindercount", left - 1);
			boolean won = n % 2 == 1 && !s.prizes.isEmpty();
			o.addProperty("shaked", won);
			if (won) {
				JsonObject p = s.prizes.get((n / 2) % s.prizes.size()).deepCopy();
				p.addProperty("status", 0);
				p.addProperty("send", false);
				p.addProperty("_userid", uid);
				p.addProperty("_wonid", s.newId());
				s.receivedPrizes.add(p);
				o.add("prize", p);
			}
			return o;
		});
		on("/foundservice/receiveprize.json", r -> {
			JsonObject u = user(r, "userid");
			int cid = r.needInt("cid");
			JsonObject won = null;
			for (JsonObject p : s.receivedPrizes) {
				if (num(p, "_userid") == num(u, "userid") && num(p, "cid") == cid && num(p, "status") == 0) won = p;
			}
			if (won == null) throw new Fail(NOT_FOUND, "没有可领取的奖品");
			won.addProperty("status", 1);
			won.addProperty("receivetime", now());
			JsonObject addr = new JsonObject();
			for (String k : new String[]{"name", "phone", "address", "zipcode"}) addr.addProperty(k, r.s(k));
			won.add("_address", addr);
			if (r.i("isdefault", 0) == 1) saveAddress(num(u, "userid"), r.i("addressid", 0), r);
			JsonObject o = ok();
			o.add("prize", won);
			return o;
		});
		on("/foundservice/receivedprizes.json", r -> {
			int uid = r.needInt("userid");
			return page(ok(), "prizelist", where(s.receivedPrizes, p -> num(p, "_userid") == uid), r);
		});
		on("/userservice/addresses.json", r -> {
			int uid = r.needInt("userid");
			List<JsonObject> l = where(s.addresses, a -> num(a, "_userid") == uid);
			JsonObject o = ok();
			o.add("addresslist", array(l));
			o.addProperty("total", l.size());
			return o;
		});
		on("/userservice/makeaddress.json", r -> {
			JsonObject u = user(r, "userid");
			saveAddress(num(u, "userid"), r.i("addressid", 0), r);
			JsonObject o = ok();
			o.addProperty("commitOk", true);
			return o;
		});
	}

	/** Shakes are counted per user and day; the seed's policy gives the daily number. */
	private String shakeKey(int uid) {
		return uid + ":" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private int shakesLeft(int uid) {
		return Math.max(0, s.seed.getAsJsonObject("policy").get("_shakesPerDay").getAsInt() - s.shakes.getOrDefault(shakeKey(uid), 0));
	}

	private void saveAddress(int uid, int addressid, Req r) {
		JsonObject a = null;
		for (JsonObject x : s.addresses) if (num(x, "addressid") == addressid && num(x, "_userid") == uid) a = x;
		if (a == null) {
			a = new JsonObject();
			a.addProperty("addressid", s.newId());
			a.addProperty("_userid", uid);
			s.addresses.add(a);
		}
		for (String k : new String[]{"name", "phone", "address", "zipcode"}) {
			if (r.s(k) != null) a.addProperty(k, r.s(k));
		}
		boolean isDefault = r.i("isdefault", 0) == 1 || where(s.addresses, x -> num(x, "_userid") == uid).size() == 1;
		if (isDefault) for (JsonObject x : s.addresses) if (num(x, "_userid") == uid) x.addProperty("isdefault", 0);
		a.addProperty("isdefault", isDefault ? 1 : 0);
	}

	// ================================================================ circles and friends

	private JsonObject circle(Req r) {
		return byKey(s.circles, "circleid", r.need("circleid"));
	}

	private boolean member(long circleid, int uid) {
		return s.members.contains(circleid + ":" + uid);
	}

	private boolean friends(int a, int b) {
		return s.friendships.contains(Math.min(a, b) + ":" + Math.max(a, b));
	}

	private JsonObject circleOut(JsonObject c, int uid) {
		JsonObject o = c.deepCopy();
		long id = c.get("circleid").getAsLong();
		o.addProperty("totalusercount", s.members.stream().filter(m -> m.startsWith(id + ":")).count());
		o.addProperty("isclickpraise", s.praises.contains(uid + ":7:" + id) ? 1 : 0); // the app praises circles as type 7
		o.addProperty("hit", praises(7, String.valueOf(id))); // the circle page shows it as the praise count
		return o;
	}

	private JsonObject circleList(Req r, List<JsonObject> l, int uid) {
		JsonObject o = page(ok(), "circleinfolist", l.stream().map(c -> circleOut(c, uid)).collect(Collectors.toList()), r);
		o.addProperty("isHaveNewFriends", s.friendRequests.stream().anyMatch(f -> num(f, "_to") == uid && num(f, "state") == 1));
		return o;
	}

	private void circles() {
		on("/circleseservices/querymycircles.json", r -> {
			int uid = r.needInt("userid");
			return circleList(r, where(s.circles, c -> member(c.get("circleid").getAsLong(), uid)), uid);
		});
		on("/circleseservices/searchcircle.json", r -> {
			String key = r.s("key");
			return circleList(r, where(s.circles, c -> contains(c, key, "name", "desc", "category", "creator")), r.i("userid", 0));
		});
		on("/circleseservices/teach/criclelist.json", r -> {
			int uid = r.needInt("userid");
			return circleList(r, where(s.circles, c -> num(c, "_creatorid") == uid), uid);
		});
		on("/circleseservices/applyforcircle.json", r -> {
			JsonObject u = user(r, "userid");
			JsonObject c = circle(r);
			long id = c.get("circleid").getAsLong();
			if (s.members.stream().filter(m -> m.startsWith(id + ":")).count() >= num(c, "maxusercount")) throw new Fail(BAD_PARAM, "圈子已满");
			s.members.add(id + ":" + num(u, "userid"));
			s.joined.put(id + ":" + num(u, "userid"), now());
			return ok();
		});
		on("/circleseservices/quitcircle.json", r -> {
			JsonObject u = user(r, "userid");
			JsonObject c = circle(r);
			s.members.remove(c.get("circleid").getAsLong() + ":" + num(u, "userid"));
			return ok();
		});
		on("/circleseservices/checkauth.json", r -> {
			JsonObject c = circle(r);
			int uid = r.needInt("userid");
			boolean in = member(c.get("circleid").getAsLong(), uid);
			JsonObject o = ok();
			boolean full = s.members.stream().filter(m -> m.startsWith(c.get("circleid").getAsLong() + ":")).count() >= num(c, "maxusercount");
			o.addProperty("authstate", in ? 4 : full ? 2 : 1); // as the student app reads it: 1 may join, 2 refused, 4 member
			o.addProperty("authstatedesc", in ? "已加入" : full ? "圈子已满" : "可以加入");
			return o;
		});
		on("/circleseservices/addniceness.json", r -> {
			int uid = r.needInt("userid");
			String key = uid + ":" + r.i("type", 1) + ":" + r.need("objid");
			if (r.i("optype", 1) == 2) s.praises.remove(key);
			else s.praises.add(key);
			JsonObject o = ok();
			o.addProperty("count", praises(r.i("type", 1), r.s("objid")));
			return o;
		});
		on("/circleseservices/queryniceness.json", r -> {
			JsonObject o = ok();
			o.addProperty("count", praises(r.i("type", 1), r.need("objid")));
			o.addProperty("optype", s.praises.contains(r.i("userid", 0) + ":" + r.i("type", 1) + ":" + r.s("objid")) ? 1 : 2);
			return o;
		});
		on("/circleseservices/querycircleinfo.json", r -> {
			JsonObject c = circle(r);
			hit(c);
			JsonObject o = ok();
			o.add("circleinfo", circleOut(c, r.i("userid", 0)));
			return o;
		});
		on("/circleseservices/teach/cricleupdate.json", r -> {
			JsonObject c = circle(r);
			if (num(c, "_creatorid") != r.needInt("userid")) throw new Fail(BAD_PARAM, "只有创建者可以修改圈子");
			if (r.s("name") != null) c.addProperty("name", r.s("name"));
			if (r.s("maxusercount") != null) c.addProperty("maxusercount", r.i("maxusercount", 0));
			if (r.s("notice") != null) {
				c.addProperty("notice", r.s("notice"));
				c.addProperty("noticetime", now());
			}
			JsonObject o = ok();
			o.add("circleinfo", circleOut(c, r.i("userid", 0)));
			return o;
		});
		on("/circleseservices/queryfriendlist.json", r -> {
			JsonObject c = circle(r);
			int uid = r.i("userid", 0);
			long id = c.get("circleid").getAsLong();
			List<JsonObject> l = new ArrayList<>();
			for (String m : s.members) {
				if (!m.startsWith(id + ":")) continue;
				JsonObject u = s.users.get(Integer.parseInt(m.substring(m.indexOf(':') + 1)));
				if (u == null) continue;
				JsonObject o = userInfo(u);
				o.addProperty("isfriend", friends(uid, num(u, "userid")));
				l.add(o);
			}
			JsonObject o = ok();
			o.add("friends", array(l));
			o.addProperty("numbercount", l.size());
			o.addProperty("onlinecount", (int) l.stream().filter(x -> x.has("isonline") && x.get("isonline").getAsBoolean()).count());
			return o;
		});
		on("/circleseservices/queryfriendinfo.json", r -> {
			JsonObject f = s.users.get(r.needInt("friendid"));
			if (f == null) throw new Fail(NO_USER, "用户不存在");
			JsonObject info = userInfo(f);
			info.addProperty("isfriend", friends(r.i("userid", 0), num(f, "userid")));
			int fid = num(f, "userid"); // the user's own courses, live classes and albums (teacher app's profile grid)
			info.add("courselist", array(where(s.courses, c -> num(c, "userid") == fid).stream().map(this::teacherCourse).collect(Collectors.toList())));
			info.add("onlinecourselist", array(lives(where(s.lives, x -> num(x, "userid") == fid))));
			info.add("dmmcourselist", array(where(s.albums, a -> num(a, "userid") == fid).stream().map(a -> dmmAlbum(a, false)).collect(Collectors.toList())));
			JsonObject o = ok();
			o.add("userinfo", info);
			return o;
		});
		on("/circleseservices/queryfriendinfoofcircle.json", r -> {
			JsonObject f = s.users.get(r.i("friendid", r.i("userid", 0)));
			if (f == null) throw new Fail(NO_USER, "用户不存在");
			JsonObject c = circle(r);
			JsonObject extra = new JsonObject();
			extra.addProperty("circleid", c.get("circleid").getAsLong());
			extra.addProperty("userid", num(f, "userid"));
			extra.addProperty("circlenickname", str(f, "nickname"));
			extra.addProperty("isCreator", num(c, "_creatorid") == num(f, "userid"));
			extra.addProperty("isManager", num(c, "_creatorid") == num(f, "userid"));
			extra.addProperty("jointime", s.joined.getOrDefault(c.get("circleid").getAsLong() + ":" + num(f, "userid"), c.get("noticetime").getAsLong()));
			JsonObject o = ok();
			o.add("userinfo", userInfo(f));
			o.add("usercircleextrainfo", extra);
			return o;
		});
		on("/circleseservices/applyforfriendship.json", r -> {
			JsonObject u = user(r, "userid");
			JsonObject f = s.users.get(r.needInt("friendid"));
			if (f == null) throw new Fail(NO_USER, "用户不存在");
			if (friends(num(u, "userid"), num(f, "userid"))) throw new Fail(BAD_PARAM, "已经是好友");
			JsonObject q = new JsonObject();
			q.addProperty("_from", num(u, "userid"));
			q.addProperty("_to", num(f, "userid"));
			q.addProperty("msg", r.s("msg") == null ? "" : r.s("msg"));
			q.addProperty("state", 1); // 1 waiting, 2 accepted, 3 refused
			s.friendRequests.add(q);
			return ok();
		});
		on("/circleseservices/queryfriendshiprequestlist.json", r -> {
			int uid = r.needInt("userid");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject q : s.friendRequests) {
				if (num(q, "_to") != uid && num(q, "_from") != uid) continue;
				boolean incoming = num(q, "_to") == uid;
				JsonObject other = s.users.get(incoming ? num(q, "_from") : num(q, "_to"));
				JsonObject o = merge(userInfo(other), q.deepCopy());
				o.addProperty("optrole", incoming ? 2 : 1);
				o.addProperty("type", isTeacher(other) ? 0 : 1);
				l.add(o);
			}
			return page(ok(), "friendshiprequestlist", l, r);
		});
		on("/circleseservices/operatefriendship.json", r -> {
			int uid = r.needInt("userid");
			int fid = r.needInt("friendid");
			int optype = r.i("optype", 1);
			if (optype == 3) { // delete a friend
				s.friendships.remove(Math.min(uid, fid) + ":" + Math.max(uid, fid));
				return ok();
			}
			JsonObject q = null;
			for (JsonObject x : s.friendRequests) if (num(x, "_from") == fid && num(x, "_to") == uid && num(x, "state") == 1) q = x;
			if (q == null) throw new Fail(NOT_FOUND, "没有好友申请");
			q.addProperty("state", optype == 1 ? 2 : 3);
			if (optype == 1) s.friendships.add(Math.min(uid, fid) + ":" + Math.max(uid, fid));
			return ok();
		});
		on("/circleseservices/querymyfriends.json", r -> {
			int uid = r.needInt("userid");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject u : s.users.values()) {
				if (num(u, "userid") != uid && friends(uid, num(u, "userid"))) {
					JsonObject o = userInfo(u);
					o.addProperty("isfriend", true);
					o.addProperty("type", isTeacher(u) ? 0 : 1); // as the friend list reads it: 0 teacher, 1 student
					l.add(o);
				}
			}
			return page(ok(), "friendlist", l, r);
		});
	}

	private long praises(int type, String objid) {
		return s.praises.stream().filter(p -> p.endsWith(":" + type + ":" + objid)).count();
	}

	// ================================================================ orders (they stay unpaid)

	private JsonObject order(Req r) {
		JsonObject o = byKey(s.orders, "orderserial", r.need("orderserial"));
		if (num(o, "userid") != r.needInt("userid")) throw new Fail(NOT_FOUND, "订单不存在");
		return o;
	}

	private void checkSign(String expected, String given) {
		if (given == null || !given.equals(expected)) throw new Fail(BAD_SIGN, "签名错误");
	}

	private void pay() {
		on("/payservices/preorder.json", r -> {
			JsonObject u = user(r, "userid");
			checkSign(r.s("nid") + r.s("paytype") + r.s("time") + r.s("totalmoney") + r.s("type") + r.s("userid"), r.s("sign"));
			int type = r.needInt("type");
			int nid = r.needInt("nid");
			JsonObject item = type == 1 ? course(nid) : type == 4 || type == 3 ? album(String.valueOf(nid)) : live(nid);
			JsonObject order = new JsonObject();
			order.addProperty("orderserial", "SO" + s.newId());
			order.addProperty("ordertime", now());
			order.addProperty("userid", num(u, "userid"));
			order.addProperty("type", type);
			order.addProperty("nid", nid);
			order.addProperty("name", str(item, "name"));
			order.addProperty("paytype", r.s("paytype"));
			order.addProperty("price", item.get("price").getAsDouble());
			order.addProperty("_teacher", num(item, "userid"));
			// Orders made here start with _paid false and no handler in this class sets it, so a
			// purchase through preorder never counts in isordered, bills or the payparam state.
			order.addProperty("_paid", false);
			s.orders.add(order);
			JsonObject o = ok();
			o.addProperty("orderserial", str(order, "orderserial"));
			o.addProperty("ordertime", order.get("ordertime").getAsLong());
			o.addProperty("sign", sign(str(order, "orderserial") + order.get("ordertime").getAsLong()));
			return o;
		});
		on("/payservices/payparam.json", r -> {
			JsonObject order = order(r);
			checkSign(sign(r.s("orderserial") + r.s("time") + r.s("userid")), r.s("sign"));
			long time = now();
			String state = order.get("_paid").getAsBoolean() ? "1" : "0";
			JsonObject o = ok();
			o.addProperty("orderserial", str(order, "orderserial"));
			o.addProperty("ordertime", order.get("ordertime").getAsLong());
			o.addProperty("state", state);
			o.addProperty("time", time);
			o.addProperty("payinfo", "out_trade_no=\"" + str(order, "orderserial") + "\"&subject=\"" + str(order, "name") + "\"&total_fee=\"" + order.get("price").getAsDouble() + "\"");
			o.addProperty("sign", sign(str(order, "orderserial") + order.get("ordertime").getAsLong() + state + time));
			return o;
		});
		on("/payservices/wxpreorder.json", r -> {
			JsonObject order = order(r);
			checkSign(sign(r.s("orderserial") + r.s("time") + r.s("userid")), r.s("sign"));
			long time = now();
			JsonObject info = new JsonObject();
			// appid and partnerid are fixed strings and package is always Sign=WXPay; prepay_id is
			// just the order serial prefixed with "wx", and noncestr is the current time in hex.
			info.addProperty("appid", "standin");
			info.addProperty("partnerid", "standin");
			info.addProperty("prepay_id", "wx" + str(order, "orderserial"));
			info.addProperty("package", "Sign=WXPay");
			info.addProperty("noncestr", Long.toHexString(time));
			info.addProperty("timestamp", String.valueOf(time / 1000));
			JsonObject o = ok();
			o.addProperty("orderserial", str(order, "orderserial"));
			o.add("payinfo", info);
			o.addProperty("time", time);
			o.addProperty("sign", sign(str(order, "orderserial") + time));
			return o;
		});
	}

	/**
	 * The ad exchange the teacher home asks for a banner (AdResponseBean: status 200 = an ad). The
	 * ads of the seed are served in turn for a known slot.
	 */
	JsonObject adCall(Req r) {
		JsonObject o = new JsonObject();
		List<JsonObject> ads = where(list(Store.arr(s.seed, "ads")), a -> str(a, "slotId").equals(r.s("slotId")));
		if (ads.isEmpty()) {
			o.addProperty("status", 404);
			o.addProperty("errors", "no ad for slot " + r.s("slotId"));
			return o;
		}
		JsonObject ad = ads.get(s.newId() % ads.size());
		JsonObject result = new JsonObject();
		result.addProperty("creativeUrl", str(ad, "creativeUrl"));
		result.addProperty("targetUrl", str(ad, "targetUrl"));
		o.addProperty("status", 200);
		o.addProperty("errors", "");
		o.add("result", result);
		return o;
	}

	// ================================================================ the teacher's own lists, wallet, messages

	private JsonObject teacherCourse(JsonObject c) {
		JsonObject o = courseOut(c);
		o.addProperty("usericon", str(s.users.get(num(c, "userid")), "iconurl"));
		return o;
	}

	private JsonObject dmmAlbum(JsonObject a, boolean withContents) {
		JsonObject o = a.deepCopy();
		o.addProperty("id", str(a, "courseid"));
		o.addProperty("totalnum", Store.arr(a, "contentlist").size());
		o.addProperty("commentnum", Store.arr(a, "contentlist").size() == 0 ? 0
				: list(Store.arr(a, "contentlist")).stream().mapToInt(c -> comments("dmm:" + num(c, "contentid")).size()).sum());
		o.addProperty("usericon", str(s.users.get(num(a, "userid")), "iconurl"));
		o.addProperty("favouritenum", favourites(3, Integer.parseInt(str(a, "courseid"))));
		o.addProperty("ordernum", num(a, "ordernum"));
		if (!withContents) o.remove("contentlist");
		return o;
	}

	private JsonObject dmmContent(JsonObject c) {
		JsonObject a = albumOf(num(c, "contentid"));
		JsonObject o = c.deepCopy();
		o.addProperty("dmmid", Integer.parseInt(str(a, "courseid")));
		o.addProperty("dmmname", str(a, "name"));
		o.addProperty("userid", num(a, "userid"));
		o.addProperty("username", str(a, "username"));
		o.addProperty("commentnum", comments("dmm:" + num(c, "contentid")).size());
		o.addProperty("createtime", a.get("createtime").getAsLong());
		o.addProperty("categorynames", str(a, "categorynames"));
		o.addProperty("usericon", str(s.users.get(num(a, "userid")), "iconurl"));
		o.addProperty("favouritenum", favourites(3, Integer.parseInt(str(a, "courseid"))));
		o.addProperty("ordernum", num(a, "ordernum"));
		o.addProperty("resourceurl", "{base}/resource/onlinedmmresource?mediaid=" + num(c, "contentid") + "&name=content.opf");
		return o;
	}

	/** How many users keep this item (type as in favourite.json) among their favourites. */
	private long favourites(int type, int nid) {
		return s.favourites.stream().filter(f -> f.endsWith(":" + type + ":" + nid)).count();
	}

	private List<JsonObject> bills(int tid) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : s.orders) {
			if (num(o, "_teacher") != tid || !o.get("_paid").getAsBoolean()) continue;
			JsonObject b = new JsonObject();
			b.addProperty("nid", num(o, "nid"));
			b.addProperty("totalmoney", o.get("price").getAsDouble());
			b.addProperty("orderserial", str(o, "orderserial"));
			b.addProperty("ordertime", o.get("ordertime").getAsLong());
			b.addProperty("paytype", str(o, "paytype"));
			b.addProperty("orderaction", "PY");
			b.addProperty("productname", str(o, "name"));
			b.addProperty("userid", num(o, "userid"));
			b.addProperty("username", str(s.users.get(num(o, "userid")), "nickname"));
			b.addProperty("type", num(o, "type"));
			// payresult 0 and paystate 1 are fixed for every paid order listed here.
			b.addProperty("payresult", 0);
			b.addProperty("paystate", 1);
			l.add(b);
		}
		for (JsonObject w : s.withdrawals) if (num(w, "userid") == tid) l.add(w);
		return newest(l, "ordertime");
	}

	private double balance(JsonObject t) {
		return t.has("balance") ? t.get("balance").getAsDouble() : 0;
	}

	private void teacher() {
		on("/courseservices/teach/courses.json", r -> {
			int tid = r.needInt("userid");
			return page(ok(), "courselist", newest(where(s.courses, c -> num(c, "userid") == tid), "createtime").stream().map(this::teacherCourse).collect(Collectors.toList()), r);
		});
		on("/courseservices/teach/dmms.json", r -> {
			int tid = r.needInt("userid");
			return page(ok(), "courselist", where(s.albums, a -> num(a, "userid") == tid).stream().map(a -> dmmAlbum(a, false)).collect(Collectors.toList()), r);
		});
		on("/courseservices/teach/dmm.json", r -> {
			JsonObject a = album(r.need("dmmid"));
			JsonObject d = dmmAlbum(a, false);
			JsonObject paged = page(new JsonObject(), "contentlist", list(Store.arr(a, "contentlist")).stream().map(this::dmmContent).collect(Collectors.toList()), r);
			d.add("contentlist", paged.get("contentlist"));
			JsonObject o = ok();
			o.add("dmm", d);
			favState(o, r.i("userid", 0), 3, Integer.parseInt(str(a, "courseid")), "dmm");
			o.addProperty("orderstate", o.get("isordered").getAsBoolean() ? 1 : 0);
			return o;
		});
		on("/courseservices/dmmcontentdetail.json", r -> {
			JsonObject c = albumContent(r.needInt("dmmcontentid"));
			hit(c);
			JsonObject o = ok();
			o.add("dmmcontent", dmmContent(c));
			JsonObject a = albumOf(num(c, "contentid"));
			favState(o, r.i("userid", 0), 3, Integer.parseInt(str(a, "courseid")), "dmm");
			o.addProperty("orderstate", o.get("isordered").getAsBoolean() ? 1 : 0);
			return o;
		});
		on("/courseservices/teachsearch.json", r -> {
			String kw = r.s("keyword");
			int tid = r.i("userid", 0);
			Predicate<JsonObject> mine = o -> tid <= 0 || num(o, "userid") == tid;
			List<JsonObject> contents = new ArrayList<>();
			for (JsonObject a : where(s.albums, mine)) {
				for (JsonObject c : list(Store.arr(a, "contentlist"))) if (contains(c, kw, "contentname", "remark")) contents.add(dmmContent(c));
			}
			JsonObject o = ok();
			int type = r.i("type", 3);
			switch (type) {
				case 1: return page(o, "courselist", where(s.courses, c -> mine.test(c) && contains(c, kw, "name", "remark")).stream().map(this::teacherCourse).collect(Collectors.toList()), r);
				case 2: return page(o, "onlinecourseinfolist", lives(where(s.lives, c -> mine.test(c) && contains(c, kw, "name", "remark"))), r);
				case 4: return page(o, "dmmlist", where(s.albums, a -> mine.test(a) && contains(a, kw, "name", "remark")).stream().map(a -> dmmAlbum(a, false)).collect(Collectors.toList()), r);
				default: return page(o, "dmmcontentinfolist", contents, r);
			}
		});
		on("/onlineservices/teach/querymylive.json", r -> {
			int tid = r.needInt("userid");
			List<JsonObject> l = lives(where(s.lives, x -> num(x, "userid") == tid));
			JsonObject o = page(ok(), "courselist", l, r);
			o.addProperty("ordercount", l.stream().mapToInt(x -> num(x, "recordernum")).sum());
			return o;
		});
		on("/teachservices/mymessages.json", r -> {
			int uid = r.needInt("userid");
			int querytype = r.i("querytype", 0);
			List<JsonObject> mine = newest(where(s.messages, m -> num(m, "_userid") == uid), "createtime");
			JsonObject o = page(ok(), "messagelist", where(mine, m -> querytype != 1 || !m.get("isread").getAsBoolean()), r);
			o.addProperty("notreadnum", where(mine, m -> !m.get("isread").getAsBoolean()).size());
			return o;
		});
		on("/userservices/setmessagestate.json", r -> {
			int uid = r.needInt("userid");
			int optype = r.i("optype", 2);
			for (String id : r.need("messageid").split(",")) {
				if (id.trim().isEmpty()) continue;
				Iterator<JsonObject> it = s.messages.iterator();
				while (it.hasNext()) {
					JsonObject m = it.next();
					if (num(m, "_userid") != uid || !str(m, "messageid").equals(id.trim())) continue;
					if (optype == 1) it.remove();
					else m.addProperty("isread", true);
				}
			}
			return ok();
		});
		on("/payservices/teach/accountinfo.json", r -> {
			JsonObject t = user(r, "userid");
			// the withdrawal screen takes the first account of a success: a teacher without one is refused
			if (Store.arr(t, "_payaccounts").size() == 0) throw new Fail(NOT_FOUND, "尚未绑定转出账户");
			JsonObject o = ok();
			o.addProperty("authstatus", t.has("authresult") ? num(t, "authresult") : 1);
			o.add("payaccounts", Store.arr(t, "_payaccounts"));
			return o;
		});
		on("/payservices/teach/querybillmonth.json", r -> {
			JsonObject t = user(r, "userid");
			List<String> months = new ArrayList<>();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
			months.add(f.format(new Date()));
			for (JsonObject b : bills(num(t, "userid"))) {
				String m = f.format(new Date(b.get("ordertime").getAsLong()));
				if (!months.contains(m)) months.add(m);
			}
			JsonArray a = new JsonArray();
			for (String m : months) a.add(m);
			JsonObject o = ok();
			o.add("billmonth", a);
			o.addProperty("balance", balance(t));
			return o;
		});
		on("/teachservices/querybill.json", r -> {
			JsonObject t = user(r, "userid");
			String month = r.s("ordertime");
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
			List<JsonObject> l = where(bills(num(t, "userid")), b -> month == null || month.isEmpty() || f.format(new Date(b.get("ordertime").getAsLong())).equals(month));
			JsonObject o = page(ok(), "billInfolist", l, r);
			o.addProperty("moneyOfIncoming", l.stream().filter(b -> "PY".equals(str(b, "orderaction"))).mapToDouble(b -> b.get("totalmoney").getAsDouble()).sum());
			return o;
		});
		on("/teachservices/querywallet.json", r -> {
			JsonObject t = user(r, "userid");
			JsonObject o = ok();
			o.addProperty("balance", balance(t));
			// moneyOfYestday sums PY bills from the last 24 hours counted back from now, not from
			// the previous calendar day.
			long dayStart = now() - 86400_000L;
			o.addProperty("moneyOfYestday", bills(num(t, "userid")).stream().filter(b -> "PY".equals(str(b, "orderaction")) && b.get("ordertime").getAsLong() > dayStart).mapToDouble(b -> b.get("totalmoney").getAsDouble()).sum());
			return o;
		});
		on("/payservices/teach/queryorder.json", r -> {
			int tid = r.needInt("userid");
			int type = r.i("type", 1);
			long since = type == 3 ? now() - 86400_000L : type == 2 ? now() - 30L * 86400_000L : 0;
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject o : newest(s.orders, "ordertime")) {
				if (num(o, "_teacher") != tid || o.get("ordertime").getAsLong() < since) continue;
				JsonObject x = new JsonObject();
				JsonObject buyer = s.users.get(num(o, "userid"));
				x.addProperty("nid", num(o, "nid"));
				x.addProperty("orderserial", str(o, "orderserial"));
				x.addProperty("ordertime", o.get("ordertime").getAsLong());
				x.addProperty("ordertype", num(o, "type") == 1 ? "COU" : "CON");
				x.addProperty("orderaction", "PY");
				x.addProperty("name", str(o, "name"));
				x.addProperty("userid", num(o, "userid"));
				x.addProperty("username", buyer == null ? "" : str(buyer, "nickname"));
				x.addProperty("iconurl", buyer == null ? "" : str(buyer, "iconurl"));
				x.addProperty("price", o.get("price").getAsDouble());
				x.addProperty("type", num(o, "type"));
				x.addProperty("payresult", o.get("_paid").getAsBoolean() ? 2 : 1); // teacher app: 1 to pay, 2 done
				l.add(x);
			}
			return page(ok(), "courselist", l, r);
		});
		on("/payservices/teach/withdraw.json", r -> {
			JsonObject t = user(r, "userid");
			checkSign(sign(r.s("accounttype") + r.s("amount") + r.s("time") + r.s("userid") + r.s("withdrawaccount")), r.s("sign"));
			if (num(t, "authresult") != 3) throw new Fail(BAD_PARAM, "请先完成身份认证");
			double amount = Double.parseDouble(r.need("amount"));
			if (amount > balance(t)) throw new Fail(NO_BALANCE, "余额不足");
			t.addProperty("balance", balance(t) - amount);
			JsonObject w = new JsonObject();
			w.addProperty("orderserial", "TX" + s.newId());
			w.addProperty("ordertime", now());
			w.addProperty("totalmoney", amount);
			w.addProperty("orderaction", "TX");
			w.addProperty("paytype", r.s("accounttype"));
			w.addProperty("productname", r.s("withdrawaccount"));
			w.addProperty("userid", num(t, "userid"));
			// A withdrawal is taken from the balance at once and recorded with payresult 1, and no
			// request here changes that result later.
			w.addProperty("payresult", 1);
			s.withdrawals.add(w);
			JsonObject o = ok();
			o.addProperty("orderserial", str(w, "orderserial"));
			o.addProperty("ordertime", w.get("ordertime").getAsLong());
			o.addProperty("payresult", 1);
			o.addProperty("sign", sign(str(w, "orderserial") + w.get("ordertime").getAsLong()));
			return o;
		});
	}
}
