/*
 * Reacts to each broadcast it receives by first re-broadcasting BROADCAST_NETWORK_CHANGE, then
 * acting on the status string that Config derives from the context. For "Wifi enabled" or "Not
 * connected to Internet" it stores "Online" or "Offline" in a private preferences file and sets
 * WebViewerActivity.no_networkflag. It also rebuilds the shared Config.settingsItems menu list,
 * and reopens ContentListActivity's settings dialog if it is showing so the new list appears. Only
 * the offline branch also records network state "1" in the login database, and any other status
 * causes nothing beyond the re-broadcast.
 */
package com.vmware.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vmware.ContentListActivity;
import com.vmware.R;
import com.vmware.WebViewerActivity;
import com.vmware.databases.LoginDatabaseHandler;

import java.util.ArrayList;

public class NetworkConnectionReceiver extends BroadcastReceiver {

    public SharedPreferences orgOfflineStatuspref;
    public SharedPreferences.Editor orgOfflineEditorStatuspref;

    /**
     * Action string of the intent sent on every receipt, so listeners are told of each change,
     * including statuses neither branch below handles.
     */
    public static String BROADCAST_NETWORK_CHANGE = "broadcastNetworkChange";

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String status = Config.getConnectivityStatusString(context);

        // The preferences file and the key written below share the name "OffLineOrgFlage", so
        // readers must use that exact string for both.
        orgOfflineStatuspref = context.getSharedPreferences(
                "OffLineOrgFlage", Context.MODE_PRIVATE);
            orgOfflineEditorStatuspref = orgOfflineStatuspref.edit();

        final Intent broadcast = new Intent(BROADCAST_NETWORK_CHANGE);
        // Sent before the status check, so it goes out even when the status matches neither
        // string.
        context.sendBroadcast(broadcast);
        // The comparison is a case-insensitive match of the whole string, so any other wording
        // from Config falls through both branches.
        if (status.equalsIgnoreCase("Wifi enabled")) {

            orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Online");
            orgOfflineEditorStatuspref.commit();
            WebViewerActivity.no_networkflag = false;

            // Menu order is one network-dependent item followed by Remove all local content,
            // Logout and Cancel. For example, if networkConnectionCheck is true the list holds
            // four entries starting with Work_Offline; if it is false and no connected network is
            // active, only three.
            Config.settingsItems = new ArrayList<String>();
            Config.settingsItems.clear();
            if (Config.networkConnectionCheck(context)) {
                Config.settingsItems.add(context.getResources().getString(R.string.Work_Offline));
            } else {
                ConnectivityManager aConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo can return null when no network is active, hence the null
                // check before isConnected.
                NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();
                if (aNetworkInfo != null && aNetworkInfo.isConnected()) {
                    Config.settingsItems.add(context.getResources().getString(R.string.Work_Online));
                }

            }

            Config.settingsItems.add(context.getResources().getString(R.string.Remove_all_local_content));
            Config.settingsItems.add(context.getResources().getString(R.string.Logout));
            Config.settingsItems.add(context.getResources().getString(R.string.Cancel));

            // Dismissing and then calling settingsMethod rebuilds the open dialog from the list
            // just built; the cast requires contentListActivity to hold a ContentListActivity.
            if (ContentListActivity.builderSettingsAlert != null && ContentListActivity.builderSettingsAlert.isShowing()) {
                ContentListActivity.builderSettingsAlert.dismiss();
                ((ContentListActivity)ContentListActivity.contentListActivity).settingsMethod();
            }

        } else if (status.equalsIgnoreCase("Not connected to Internet")) {

            orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Offline");
            orgOfflineEditorStatuspref.commit();
            WebViewerActivity.no_networkflag = true;

            Config.settingsItems = new ArrayList<String>();
            Config.settingsItems.clear();

            if (Config.networkConnectionCheck(context)) {
                // The offline branch offers offline_access here instead of Work_Offline; the rest
                // of the list matches the wifi branch.
                Config.settingsItems.add(context.getResources().getString(R.string.offline_access));
            } else {
                ConnectivityManager aConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();
                if (aNetworkInfo != null && aNetworkInfo.isConnected()) {
                    Config.settingsItems.add(context.getResources().getString(R.string.Work_Online));
                }

            }

            Config.settingsItems.add(context.getResources().getString(R.string.Remove_all_local_content));
            Config.settingsItems.add(context.getResources().getString(R.string.Logout));
            Config.settingsItems.add(context.getResources().getString(R.string.Cancel));

            if (ContentListActivity.builderSettingsAlert != null && ContentListActivity.builderSettingsAlert.isShowing()) {
                ContentListActivity.builderSettingsAlert.dismiss();
                ((ContentListActivity)ContentListActivity.contentListActivity).settingsMethod();
            }


            // The handler must be opened before insertNetworkState and closed afterward; the wifi
            // branch writes nothing here.
            LoginDatabaseHandler dbhHandler = new LoginDatabaseHandler(
                    context);
            dbhHandler.open();
            dbhHandler.insertNetworkState("1");
            dbhHandler.close();
        }

    }
   

}
