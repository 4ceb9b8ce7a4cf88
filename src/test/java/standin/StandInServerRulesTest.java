/*
 * Exercises the JSON endpoints under /openapi through the shared post helper and reads each
 * verdict from the "code" field, "00000000" being success. Passwords always travel as
 * Store.passwordHash of the plain text. The SMS test reads the issued code back from the server to
 * build both a right and a wrong attempt. The order test rebuilds, with Sha1Util, the signature
 * each answer must carry, so the server and the app's signing scheme are held to the same
 * formulas.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zendatec.oleducation.student.util.Sha1Util;

import org.junit.Test;

/** The stand-in server's rules, over plain HTTP against an in-process server. */
public class StandInServerRulesTest extends StandInTestSupport {

	private static String code(JsonObject o) {
		// Read as a string so the leading zeros of codes such as "00000000" are kept.
		return o.get("code").getAsString();
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		assertEquals("20000002", code(post("/userservices/login.json", "phone=13800000201&password=wrong")));
		JsonObject ok = post("/userservices/login.json", "phone=13800000201&password=" + Store.passwordHash("study201"));
		assertEquals("00000000", code(ok));
		// The seeded account for this phone has user id 201, which the order test also uses.
		assertEquals(201, ok.get("userid").getAsInt());
	}

	@Test
	public void registrationNeedsTheIssuedSmsCode() throws Exception {
		String phone = "13711112222";
		JsonObject sms = post("/teachservices/getsmsverifycode.json", "phone=" + phone + "&type=1");
		String issued = server.smsCode(phone);
		assertEquals(issued, sms.get("smsverifycode").getAsString());
		// Chosen so it always differs from the issued code: if the server issued "000000", the
		// wrong attempt is "111111".
		String wrong = issued.equals("000000") ? "111111" : "000000";
		String form = "phone=" + phone + "&password=" + Store.passwordHash("pw1234") + "&usertype=6&smsverifycode=";
		assertEquals("20000003", code(post("/userservices/registerwithsms.json", form + wrong)));
		// After the refused attempt, checkuser still answers status 1 for the phone.
		assertEquals(1, post("/userservices/checkuser.json", "phone=" + phone).get("status").getAsInt());

		assertEquals("00000000", code(post("/userservices/registerwithsms.json", form + issued)));
		assertEquals("00000000", code(post("/userservices/login.json", "phone=" + phone + "&password=" + Store.passwordHash("pw1234"))));
		// the code is used up
		assertEquals("20000004", code(post("/userservices/registerwithsms.json", form + issued)));
	}

	@Test
	public void listsArePaged() throws Exception {
		// shownum is the page size and pageno starts at 1; with 5 teachers, page 1 holds 3 and
		// page 2 holds 5 - 3 = 2.
		JsonObject p1 = post("/baseservices/teachers.json", "categoryid=0&shownum=3&pageno=1");
		JsonObject p2 = post("/baseservices/teachers.json", "categoryid=0&shownum=3&pageno=2");
		int total = p1.get("total").getAsInt();
		assertTrue(total > 3);
		assertEquals(3, p1.getAsJsonArray("userlist").size());
		// This holds only while the total is 4 to 6, so the seeded teacher count must stay in that
		// range.
		assertEquals(total - 3, p2.getAsJsonArray("userlist").size());
		assertNotEquals(p1.getAsJsonArray("userlist").get(0).getAsJsonObject().get("userid"),
				p2.getAsJsonArray("userlist").get(0).getAsJsonObject().get("userid"));
		// A page past the end gives an empty list, not a refusal.
		assertEquals(0, post("/baseservices/teachers.json", "categoryid=0&shownum=3&pageno=9").getAsJsonArray("userlist").size());
	}

	@Test
	public void ordersAreSignedWithTheAppsSchemeAndStayUnpaid() throws Exception {
		// The same t serves as the time field and inside both signatures, so the server can
		// recompute them.
		long t = System.currentTimeMillis();
		// The preorder sign the server accepts is the plain concatenation nid, paytype, time,
		// totalmoney, type, userid, unhashed; "x" is refused with 40000001.
		String plain = "1002" + "alipay" + t + "49.0" + "1" + "201";
		assertEquals("40000001", code(post("/payservices/preorder.json",
				"userid=201&type=1&nid=1002&paytype=alipay&totalmoney=49.0&time=" + t + "&sign=x")));
		JsonObject order = post("/payservices/preorder.json",
				"userid=201&type=1&nid=1002&paytype=alipay&totalmoney=49.0&time=" + t + "&sign=" + plain);
		String serial = order.get("orderserial").getAsString();
		// The answer is signed as sha1Hex of the order serial followed by the order time.
		assertEquals(Sha1Util.sha1Hex(serial + order.get("ordertime").getAsLong()), order.get("sign").getAsString());

		String sign = java.net.URLEncoder.encode(Sha1Util.sha1Hex(serial + t + 201), "UTF-8");
		JsonObject param = post("/payservices/payparam.json", "userid=201&orderserial=" + serial + "&time=" + t + "&sign=" + sign);
		// State "0" straight after the preorder, with no payment made.
		assertEquals("0", param.get("state").getAsString());
		// The reply signature puts the state between the order time and the reply time.
		assertEquals(Sha1Util.sha1Hex(serial + param.get("ordertime").getAsLong() + "0" + param.get("time").getAsLong()),
				param.get("sign").getAsString());
	}
}
