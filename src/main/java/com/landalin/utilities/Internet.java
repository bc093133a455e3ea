package com.landalin.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Internet {

	// true when the active network is connected
	@SuppressWarnings("deprecation") // NetworkInfo still works on every API level
	public static boolean isOnline(Context context) {
		ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm==null)
			return false;
		NetworkInfo info=cm.getActiveNetworkInfo();
		return info!=null && info.isConnected();
	}
}
