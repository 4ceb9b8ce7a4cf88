/*
 * Checks that a successful OPF download stores the plain page key on the cached book. The test
 * builds an OnLineKey whose wrapped value is the hex text of the AES encryption of a known plain
 * key. It then calls OpfDownloadCallback.onSuccess for a DmmLoadTask that holds book 4001, reads
 * the book back through CacheBookDao and expects the plain key.
 */
package com.zendatec.oleducation.student.down;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.bridefen.android.decryption.ASE;
import com.bridefen.android.online.models.OnLineKey;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.entity.DmmInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The book downloaded for online reading keeps the key its pages are decoded with. */
@RunWith(RobolectricTestRunner.class)
public class OnlineBookKeyTest {

	@Test
	public void theBookKeepsTheUnwrappedKeyOfItsDmm() throws Exception {
		// Uses the provider's default AES transformation. The key bytes come from ASE.toString on
		// the same "7" that is later passed to setDecryptKey together with the wrapped text.
		Cipher aes = Cipher.getInstance("AES");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ASE.toString("7").getBytes(), "AES"));
		StringBuilder wrapped = new StringBuilder();
		// Each ciphertext byte becomes two lowercase hex digits. Formatter treats a negative Byte
		// as unsigned, so a byte of -1 gives "ff", not "-1".
		for (byte b : aes.doFinal("k4001".getBytes())) {
			wrapped.append(String.format("%02x", b));
		}
		OnLineKey key = new OnLineKey();
		key.setDecryptKey(wrapped.toString(), "7");

		CacheBook book = new CacheBook();
		book.setPkgId(4001);
		DmmLoadTask loader = new DmmLoadTask(RuntimeEnvironment.getApplication(), book);
		// onSuccess is called directly with null, so the success path runs without any network
		// transfer. The single Handler is bound to the main looper, which Robolectric runs on the
		// test thread.
		new OpfDownloadCallback(loader, new Handler[] { new Handler(Looper.getMainLooper()) }, key, new DmmInfo())
				.onSuccess(null);
		// The book is reloaded from the DAO rather than read from the in-memory CacheBook, so the
		// assertion proves the key was saved.
		assertEquals("k4001", CacheBookDao.findBook(RuntimeEnvironment.getApplication(), 4001).getKey());
	}
}
