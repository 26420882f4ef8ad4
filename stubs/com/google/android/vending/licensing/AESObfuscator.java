// Stand-in for Google's licensing library and the Play service, which can't be had here.
package com.google.android.vending.licensing;

public class AESObfuscator {
	/**
	 * Ignores its arguments, unlike the real class, which derives a key from them.
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
