package com.pelrevel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect before content is set, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Returns true only when there is an active network whose type name is not null. It does not
	 * check that the network is connected.
	 */
	public boolean checkNet() {
		boolean b = false;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo = connManager.getActiveNetworkInfo();
		if (netWrokInfo != null) {
			String net = netWrokInfo.getTypeName();
			if (netWrokInfo != null && net != null)
				b = true;
		}
		return b;
	}

	/**
	 * Returns null when there is no active network.
	 */
	protected String getNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo = connManager.getActiveNetworkInfo();
		String net = null;

		if (netWrokInfo != null) {
			net = netWrokInfo.getTypeName();
		}
		return net;
	}

	protected void toActivity(Class cls) {
		Intent i = new Intent(this, cls);
		startActivity(i);
	}

	/**
	 * Get string value from session storage, in case of null value would
	 * provide a default value for use.
	 * 
	 * @param key
	 * @param defaultValue value provided for use in case of null value
	 * @return
	 */
	public String getSessionValue(String key, String defaultValue) {
		// Every session accessor shares the same preferences file, Const.KEY_APP_ID_PREFERENCE.
		SharedPreferences settings = getSharedPreferences(
				Const.KEY_APP_ID_PREFERENCE, Context.MODE_PRIVATE);
		String retVal = settings.getString(key, defaultValue);
		return retVal;
	}

	/**
	 * Get string value from session storage. return "" as default value in case
	 * of null.
	 * 
	 * @param key
	 * @return String value of the key
	 */
	public String getSessionValue(String key) {
		SharedPreferences settings = getSharedPreferences(
				Const.KEY_APP_ID_PREFERENCE, Context.MODE_PRIVATE);
		String retVal = settings.getString(key, "");
		return retVal;
	}

	/**
	 * Get boolean value from session storage.
	 * 
	 * @param key
	 * @param defaultValue
	 *            value provided for use in case of null value
	 * @return boolean value of the key
	 * @throws Exception
	 *             if respective value type is not boolean
	 */
	public boolean getBooleanSessionValue(String key, Boolean defaultValue)
			throws Exception {
		SharedPreferences settings = getSharedPreferences(
				Const.KEY_APP_ID_PREFERENCE, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}

	/**
	 * Get integer value from session storage.
	 * 
	 * @param key
	 * @return int value of the key
	 * @throws Exception
	 *             if respective value type is not integer
	 */
	public Integer getIntSessionValue(String key) throws Exception {
		SharedPreferences settings = getSharedPreferences(
				Const.KEY_APP_ID_PREFERENCE, Context.MODE_PRIVATE);
		// A missing key returns 0, the same as a stored 0.
		Integer retVal = settings.getInt(key, 0);
		return retVal;
	}

	/**
	 * Store string value to session.
	 * 
	 * @param key
	 * @param value
	 *            to be stored.
	 */
	public void storeSessionValue(String key, String value) {
		SharedPreferences settings = getSharedPreferences(
				Const.KEY_APP_ID_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = settings.edit();
		// A null key commits an empty edit, so nothing is stored.
		if (key != null) {
			edit.putString(key, value);
		}
		edit.commit();
	}

	/**
	 * Store boolean value to session.
	 * 
	 * @param key
	 * @param value
	 *            to be stored.
	 */
	public void storeSessionValue(String key, Boolean value) throws Exception {
		SharedPreferences settings = getSharedPreferences(
				Const.KEY_APP_ID_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = settings.edit();
		if (key != null) {
			// A null Boolean value is unboxed and throws NullPointerException.
			edit.putBoolean(key, value);
		}
		edit.commit();
	}

	/**
	 * Store integer value to session.
	 * 
	 * @param key
	 * @param value
	 *            to be stored.
	 */
	public void storeSessionValue(String key, Integer value) throws Exception {
		SharedPreferences settings = getSharedPreferences(
				Const.KEY_APP_ID_PREFERENCE, Context.MODE_PRIVATE);
		Editor edit = settings.edit();
		if (key != null) {
			// A null Integer value is unboxed and throws NullPointerException.
			edit.putInt(key, value);
		}
		edit.commit();
	}

}
