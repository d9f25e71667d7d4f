/*
 * Reads and writes typed values in one private SharedPreferences file named by ToolsConfig.spName,
 * plus helpers that store the app language code. Every call fetches the preferences from the given
 * Context, and each setter writes through apply and then commit on the same editor.
 */
package com.base.tools.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.base.tools.ToolsConfig;

public class SPUtil {

	public static final String OrganizationChart = "OrganizationChart";
	/**
	 * 用户名
	 */
	public static final String USER = "USER";
	/**
	 * 密码
	 */
	public static final String PASSWORD = "PASSWORD";
	/**
	 * 公司ID
	 */
	public static final String COMPANY_ID = "COMPANY_ID";
	/**
	 * The preferences file name, fixed from ToolsConfig when the class initializes.
	 */
	private static String APP_NAME = ToolsConfig.spName;
	/**
	 * This is a key, not a value. It is public and not final, so reassigning it changes the key
	 * used by all later language reads and writes.
	 */
	public static String APP_LANGUAGE = ToolsConfig.spLanguage;
	/**
	 * Stores APP_LANGUAGE_ZH under the language key; setAppLanguageEnglish stores APP_LANGUAGE_EN
	 * the same way.
	 */
	public static void setAppLanguageChinese(Context context){

		setString(context, SPUtil.APP_LANGUAGE, APP_LANGUAGE_ZH);
	}
	public static void setAppLanguageEnglish(Context context){

		setString(context, SPUtil.APP_LANGUAGE, APP_LANGUAGE_EN);
	}
	public final static String APP_LANGUAGE_ZH = "zh";
	public final static String APP_LANGUAGE_EN = "en";

	/**
	 * Returns null until a language has been stored.
	 */
	public static String getAppLanguageString(Context context) {
		return getString(context, APP_LANGUAGE);
	}

	public static void setAppLanguageString(Context context, String language) {
		setString(context, APP_LANGUAGE, language);
	}

	public static void setInt(Context context, String key, int value) {
		SharedPreferences pref = context
				.getSharedPreferences(APP_NAME, context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.apply();
		editor.commit();
	}

	/**
	 * Missing keys read back as defaults: 0 for int, -1 for float and long, null for String and
	 * false for boolean. A stored 0 or -1 therefore reads the same as an absent key.
	 */
	public static int getInt(Context context, String key) {
		SharedPreferences pref = context
				.getSharedPreferences(APP_NAME, context.MODE_PRIVATE);
		return pref.getInt(key, 0);
	}

	public static void setFloat(Context context, String key, float value) {
		SharedPreferences pref = context.getSharedPreferences(APP_NAME,
				context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putFloat(key, value);
		editor.apply();
		editor.commit();
	}

	public static float getFloat(Context context, String key) {
		SharedPreferences pref = context
				.getSharedPreferences(APP_NAME, context.MODE_PRIVATE);
		return pref.getFloat(key, -1);
	}

	/**
	 * The Long is unboxed for putLong, so a null value throws NullPointerException.
	 */
	public static void setLong(Context context, String key, Long value) {
		SharedPreferences pref = context.getSharedPreferences(APP_NAME,
				context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putLong(key, value);
		editor.apply();
		editor.commit();
	}

	public static long getLong(Context context, String key) {
		SharedPreferences pref = context
				.getSharedPreferences(APP_NAME, context.MODE_PRIVATE);
		return pref.getLong(key, -1);
	}

	public static void setString(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(key, value);
		editor.apply();
		editor.commit();
	}

	public static String getString(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(APP_NAME,
				context.MODE_PRIVATE);
		return pref.getString(key, null);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences pref = context.getSharedPreferences(APP_NAME, context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.apply();
		editor.commit();
	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(APP_NAME, context.MODE_PRIVATE);
		return pref.getBoolean(key, false);
	}

}
