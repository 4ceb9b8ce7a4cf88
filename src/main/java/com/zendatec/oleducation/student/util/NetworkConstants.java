/*
 * Plain int constants. Because they are compile-time constants, their values are copied into every
 * class that reads them, so a changed value only takes effect where those classes are rebuilt.
 */
package com.zendatec.oleducation.student.util;

/**
 * Message codes the search tasks send to their handlers (see AppUtil.sendMessage in
 * business/task): SUCCESS is the search result (SearchInfoTask), the others are the shared error
 * codes of every task.
 */
public class NetworkConstants {
	public static final int SUCCESS = 100020;
	public static final int NETWORKERROR = 100003;
	public static final int NETWORKUNUSUAL = 100004;
	public static final int FAILURE = 100005;
	public static final int EXCEPTION = 100006;
}
