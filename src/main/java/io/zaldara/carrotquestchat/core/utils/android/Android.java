/*
 * Gives each installation a stable id and hashes strings to lowercase hex MD5. getInstallId
 * creates the id once, saves it in shared preferences and reads it back on later calls.
 */
package io.zaldara.carrotquestchat.core.utils.android;

import android.content.Context;

import io.zaldara.carrotquestchat.core.utils.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.UUID;

public class Android {
	private static final String INSTALL_ID = "INSTALL_ID";
	public static String getInstallId(Context context) {
		String id = SharedPreferences.getString(context, INSTALL_ID);
		// An empty stored value means no id exists yet. A new one is hashed from a random UUID
		// plus the current time in milliseconds and saved, so later calls return the same string.
		if(id.length() == 0) {
			id = MD5(UUID.randomUUID().toString() + System.currentTimeMillis());
			SharedPreferences.saveString(context, INSTALL_ID, id);
		}

		return id;
	}

	public static String MD5(String md5) {
		// Null or empty input returns "" without hashing.
		if (md5 == null || md5.isEmpty()){
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(md5.getBytes());
			byte[] array = md.digest();
			StringBuffer sb = new StringBuffer();
			Formatter formatter = new Formatter(sb);
			for (byte anArray : array) {
				// %02x writes each of the 16 digest bytes as two hex digits, with negative bytes
				// taken as unsigned, giving 32 characters in all.
				formatter.format("%02x", anArray);
			}
			formatter.close();
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return "";
	}
}
