/*
 * Accepts a broadcast and does nothing: onReceive ignores both its context and its intent.
 */
package com.vmware.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DateChangeReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
	}
}
