package com.vmware.offline;

import android.graphics.Bitmap;

/**
 * One row of table OFFLINEORGANIZATION: the user, the organisation, its name and its logo decoded
 * from the stored blob (null when none is stored). CommonData holds the same data, but its
 * getOrgLogo returns the logo URL as a String, so it cannot serve here.
 */
public class OfflineOrgListParameter {

	private String userId;
	private String orgId;
	private String orgName;
	private Bitmap orgLogo;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Bitmap getOrgLogo() {
		return orgLogo;
	}

	public void setOrgLogo(Bitmap orgLogo) {
		this.orgLogo = orgLogo;
	}
}
