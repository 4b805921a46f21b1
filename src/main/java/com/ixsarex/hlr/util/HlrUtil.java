/*
 * Holds numeric limits, a wrapping session id counter and a test for request package types.
 */
package com.ixsarex.hlr.util;

public class HlrUtil {

	public static final int SHORT_LIMIT = 0x10000;
	public static final long Long_LIMIT = 0x100000000L;

	public static final int MAX_SESSION_ID = 0xfffe;
	private static int sessionID = 0;

	/**
	 * Synchronized, so concurrent callers get distinct values. Ids run from 0 to 0xfffd, because
	 * reaching 0xfffe resets the counter to 0 before it is returned.
	 */
	public static synchronized int getSessionID() {
		if (sessionID >= MAX_SESSION_ID) {
			sessionID = 0;
		}
		return sessionID++;
	}

	public static boolean isRequest(int packageType) {
		switch (packageType) {
		case 0x00:
		case 0x04:
		case 0x08:
			return true;
		default:
			return false;
		}
	}

}
