package com.vmware;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebView for HTML5 ebooks. It sits in a container, given by getLayout(), that the activity shows
 * as its content; a page's full-screen video is shown in that container over the page until the
 * video leaves full screen or hideCustomView() is called (Back).
 */
public class HTML5WebView extends WebView {

	private FrameLayout layout;
	private FrameLayout customViewContainer;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private WebChromeClient chromeClient;

	public HTML5WebView(Context context) {
		super(context);
		layout = new FrameLayout(context);
		customViewContainer = new FrameLayout(context);
		customViewContainer.setVisibility(View.GONE);
		layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		layout.addView(customViewContainer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		chromeClient = new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				if (customView != null) {
					callback.onCustomViewHidden();
					return;
				}
				customView = view;
				customViewCallback = callback;
				customViewContainer.addView(view);
				customViewContainer.setVisibility(View.VISIBLE);
				HTML5WebView.this.setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				if (customView == null) {
					return;
				}
				customViewContainer.removeView(customView);
				customViewContainer.setVisibility(View.GONE);
				customView = null;
				HTML5WebView.this.setVisibility(View.VISIBLE);
				customViewCallback.onCustomViewHidden();
			}
		};
		setWebChromeClient(chromeClient);
	}

	/** The container to set as the activity's content. */
	public View getLayout() {
		return layout;
	}

	/** True while a full-screen video is shown. */
	public boolean inCustomView() {
		return customView != null;
	}

	/** Leaves full-screen video and shows the page again. */
	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}
}
