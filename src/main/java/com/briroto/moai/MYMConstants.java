package com.briroto.moai;

public class MYMConstants {
	// The app's own Base64 licensing public key from the Google Play console goes here.
	public static final String BASE64_PUBLIC_KEY = "";
}
