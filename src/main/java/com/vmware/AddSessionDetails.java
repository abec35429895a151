package com.vmware;

import android.content.Context;

import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

/**
 * Reports one viewing session of the current document (Config.contentId, Config.documentKey) to
 * the portal when a viewer closes. The constructor does all the work; callers keep no reference.
 * Online the call goes out through WebAPI's SYNC_API request, off the UI thread. Without a network
 * the same URL is queued in OFFLINESYNC, as ContentsCommentsActivity queues offline comments, and
 * ContentListActivity.callApisToSyncOnline() sends it once the app is back online.
 */
public class AddSessionDetails {

	/**
	 * @param delayedTime seconds on screen, sent as the duration
	 * @param pageno      page the session belongs to (0: the whole document)
	 * @param sessionflag kind of session (1: document session)
	 * @param noNetwork   true to queue the report instead of sending it
	 */
	public AddSessionDetails(Context context, long startTime, long endTime,
			long delayedTime, int pageno, int sessionflag, boolean noNetwork,
			String userId, String orgId) {
		if (userId == null) {
			// Viewers opened from the online list get no ids in their intent: the session is the
			// current user's, as in every other call
			userId = Config.user_id;
			orgId = Config.org_id;
		}
		String api = "v5_2/apibridge.asmx/" + "addsessiondetails?userid=" + userId
				+ "&orgid=" + orgId + "&contentid=" + Config.contentId
				+ "&documentkey=" + Config.documentKey + "&pageno=" + pageno
				+ "&sessionflag=" + sessionflag + "&duration=" + delayedTime
				+ "&deviceid=" + Config.device_id;
		if (noNetwork) {
			// The portal comes from the local copy of the org list, as for offline comments
			LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
			dbHandler.open();
			dbHandler.insertOfflineSyncWebapi(userId, orgId,
					dbHandler.getPortalUrl(userId, orgId) + api);
			dbHandler.close();
		} else {
			// The portal is chosen as WebAPI chooses it
			String portalurl;
			if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
				portalurl = Config.hyperlinkurl;
			} else if (LoginHandler.arraylistdata.size() == 1) {
				portalurl = LoginHandler.arraylistdata.get(0).getPortalurl();
			} else {
				portalurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl();
			}
			new WebAPI(context).syncApiExecution(portalurl + api);
		}
	}
}
