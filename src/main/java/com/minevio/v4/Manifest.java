/*
 * Defines this app's custom push-message permission name as a string constant.
 */
package com.minevio.v4;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.minevio.v4.permission.JPUSH_MESSAGE";
	}
}
