package com.vmware.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Shows a short toast when no network is active, and another when, with none active, the device
 * has a mobile network. Both can appear on one broadcast.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conMan.getActiveNetworkInfo();
		NetworkInfo mobNetInfo = conMan
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (activeNetInfo == null) 
		{
			Toast.makeText(context,"NO Network Available", Toast.LENGTH_SHORT).show();
		}
		if (activeNetInfo == null && mobNetInfo != null) 
		{
			Toast.makeText(context,"No Network Available", Toast.LENGTH_SHORT).show();
		} 
	}
}
