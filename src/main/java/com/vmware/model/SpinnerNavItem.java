package com.vmware.model;

/**
 * One entry of the action bar's navigation list: its title and icon resource.
 */
public class SpinnerNavItem {

	private String title;
	private int icon;

	public SpinnerNavItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
