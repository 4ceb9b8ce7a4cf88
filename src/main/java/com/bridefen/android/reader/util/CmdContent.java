/*
 * Maps a command element's name to a numeric command type.
 */
package com.bridefen.android.reader.util;

import com.bridefen.android.reader.commonitem.CmdDtd;

/**
 * 命令按钮<cmd name=...>的类型：由name（不分大小写）决定，未知的name为0，不显示。
 * 1 share分享，2 none不做任何事，3 app打开应用，4 call打电话，5 sms发短信，6 purchase购买，
 * 7 changebg更换背景，8 email发邮件，9 catalog目录，10 home首页，11 exit退出
 */
public class CmdContent {

	private static final String[] NAMES = { "share", "none", "app", "call", "sms", "purchase",
			"changebg", "email", "catalog", "home", "exit" };

	public int effectiveCmd(CmdDtd cmdDtd) {
		if (cmdDtd == null || cmdDtd.getName() == null) {
			return 0;
		}
		// Surrounding whitespace is trimmed and case is ignored. "  SMS " matches index 4 and
		// returns 5.
		String name = cmdDtd.getName().trim();
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(name)) {
				// Codes are array positions plus one, so 0 stays free for "unknown". Reordering
				// NAMES changes every code.
				return i + 1;
			}
		}
		return 0;
	}
}
