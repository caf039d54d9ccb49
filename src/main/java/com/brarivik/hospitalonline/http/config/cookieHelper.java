/*
 * Same file-backed cookie storage and Cookie-header building as CookieCacheHelper, but the file
 * name is the literal "cookie" rather than a hashed value computed in the constructor. Reads and
 * writes replace the whole file, and getReqCookies parses comma-separated entries whose first and
 * second ';'-separated parts carry the cookie name and value.
 */
package com.brarivik.hospitalonline.http.config;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class cookieHelper {

	private String cookieFileName = "cookie";

	private Context mContext;

	public cookieHelper(Context context) {
		this.mContext = context;
	}

	public String getCookies() {
		String cookie = null;
		FileInputStream fs = null;
		try {
			fs = mContext.openFileInput(cookieFileName);
			BufferedReader bReader = new BufferedReader(
					new InputStreamReader(fs));
			StringBuilder buder = new StringBuilder();
			String tmp = "";
			while ((tmp = bReader.readLine()) != null) {
				buder.append(tmp);
			}
			// Content of zero or one character counts as no cookie; a missing file or read error
			// also gives null.
			if (buder.length() > 1)
				cookie = buder.toString();
		} catch (Exception e1) {
			return cookie;
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (Exception e2) {
				}
			}
		}
		return cookie;
	}

	/**
	 * Only writes are synchronized. A null argument throws, strings of one character or fewer are
	 * ignored, and the file is overwritten with default-charset bytes.
	 */
	synchronized public void setCookies(String cookies) {
		StringBuilder buder = new StringBuilder(cookies);
		if (buder.length() > 1) {
			try {
				FileOutputStream fs = mContext.openFileOutput(cookieFileName,
						Context.MODE_PRIVATE);
				fs.write(buder.toString().getBytes());
				fs.close();
			} catch (Exception e) {
				
			}
		}
	}

	public boolean clearCookies() {
		return mContext.deleteFile(cookieFileName);
	}

	/**
	 * 获取发送请求时使用的cookie
	 */
	public String getReqCookies() {
		StringBuilder buder = new StringBuilder();
		
		String cookie = getCookies();
		Map<String, HttpCookie> maps = new HashMap<String, HttpCookie>();
		if(cookie != null) {
			String[] cookies = cookie.split(",");
			for(int i=0; i<cookies.length; i++) {
				String tmp = cookies[i];
				String[] attrs = tmp.split(";");
				// Takes the value side of the first and second ';' parts, so
				// "name=JSESSIONID;value=abc" gives JSESSIONID=abc. A malformed entry throws
				// ArrayIndexOutOfBoundsException.
				String name = attrs[0].split("=")[1];
				String value = attrs[1].split("=")[1];
				HttpCookie httpCookie = new HttpCookie(name, "");
				httpCookie.setValue(value);
				maps.put(name, httpCookie);
			}
		}

		// Repeated names keep only the last entry, and the HashMap iteration order is not fixed.
		Set<String> sets = maps.keySet();
		for (String name : sets) {
			buder.append( maps.get(name).getName() + "=" +  maps.get(name).getValue() + ";");
		}
		// Removes the trailing ';', so "a=1;b=2;" becomes "a=1;b=2"; with no cookies the result is
		// null.
		if (buder.length() > 1) {
			return buder.substring(0, buder.toString().length() - 1);
		} else {
			return null;
		}
	}

}
