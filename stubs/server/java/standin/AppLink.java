package standin;

import android.content.Context;

import com.zendatec.oleducation.student.cache.CacheTest;

/** Points the app at a stand-in server through the app's own setting (test_ip / KEY_IP). */
public final class AppLink {

	private AppLink() {
	}

	/** Stores the server's base URL where the app reads ApiConfig.baseUrl from, and applies it. */
	public static void pointApp(Context context, StandInServer server) {
		CacheTest.setUrlIp(context, server.baseUrl());
	}
}
