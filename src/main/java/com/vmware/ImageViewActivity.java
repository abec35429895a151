/*
 * Shows one image in a pinch-zoom view, taken from one of two sources chosen in onCreate from the
 * intent extras. Offline or no-network viewing decrypts a local encrypted file into a cache folder
 * and decodes it on the UI thread. Online viewing downloads the first entry of
 * ViewContentHandler.viewcontentlist in an AsyncTask. Either way the bitmap is downsampled by
 * decodeFile and may be stamped with a rotated text watermark by addWaterMark. onResume and
 * onPause time the visible period, and onBackPressed uses that period for a session record, clears
 * the decrypted copy and returns to ContentListActivity.
 */
package com.vmware;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vmware.handlers.ViewContentHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

/**
 * Static fields imgAct, imageviewNotes and the push-down animations are reassigned by each new
 * instance, so they refer to the most recently created one.
 */
public class ImageViewActivity extends ActionBarActivity {

	private ImageView	menuIv;
	public static Animation pushDownIn, pushDownOut;
	PinchZoom img;
	File file1, dirFile;
	ProgressDialog pd;
	String trustedsharecount = null;
	LocationManager locationManager;
	private View v;
	public static Activity imgAct;
	public SharedPreferences refreshSettingPref;
	public SharedPreferences.Editor refreshSettingEditor;
	WebAPI webapi;
	public static ImageView imageviewNotes;
	TextView title;
	public TextView donebtn;
	private ImageView searchIv;
	private RelativeLayout rl_searchLayout;
	private Animation pushUpIn;
	private Animation pushUpOut;
	/**
	 * Nanosecond timestamps from onResume and onPause; delayedTime holds their difference in whole
	 * seconds and is passed to AddSessionDetails on back press.
	 */
	long startTime;
	long endTime;
	long elapsedTime;
	long delayedTime;
	private RelativeLayout rl;
	ProgressDialog progDailog;
	boolean offline_flag = false, no_networkflag;
	String waterMarkImgUrl = null, filepath = null, filetype = null, outputfilepath, offline_fileName = null, sdCardFilePath = null, viewmode, userid, orgid;
	public ImageView imageTrustShare;
	String offlineDockey = null;
	String offlineVersion = null;
	String offlineContentId = null;
	String outputfilepathDir;
	/**
	 * True only for the online download path; addWaterMark reads it to pick its watermark text
	 * source.
	 */
	boolean ImageViewActivityFlag, addDocumentSessionFlag;
	final String TAG = getClass().getName();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageview);
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		imgAct = ImageViewActivity.this;

		refreshSettingPref = getSharedPreferences("RefreshFlag", Context.MODE_PRIVATE);
		refreshSettingEditor = refreshSettingPref.edit();
		webapi = new WebAPI(ImageViewActivity.this);
		final Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			offline_flag = bundle.getBoolean("offline_flag");
			waterMarkImgUrl = bundle.getString("waterMarkImgUrl");
			filepath = bundle.getString("filepath");
			trustedsharecount = bundle.getString("trustedsharecount");
			filetype = bundle.getString("filetype");
			no_networkflag = bundle.getBoolean("no_network");
			offline_fileName = bundle.getString("fileName");
			offlineDockey = bundle.getString("offlineDockey");
			offlineVersion = bundle.getString("offlineversion");
			offlineContentId = bundle.getString("offlineConentId");
			userid = bundle.getString("userid");
			orgid = bundle.getString("orgid");
			viewmode = bundle.getString("viewmode");
		}
		// A null share count is taken to mean the extras were absent, so both the share count and
		// the displayed file name fall back to the Config statics.
		if (trustedsharecount == null) {
			trustedsharecount = Config.trustedShare;
			offline_fileName = Config.fileName;
		}
		// Online, non-offline viewing downloads the image instead of decrypting a local copy
		if ((no_networkflag == false) & (offline_flag == false))
			ImageViewActivityFlag = true;
		setupActionBar();
		setupAnimations();
		img = (PinchZoom) findViewById(R.id.image);
		title = (TextView) findViewById(R.id.title_imageview);
		title.setText(offline_fileName);
		// *** Progress dialog ***//
		setProgressDialog();
		// Loading all notes from server.
		if (no_networkflag == false) {
			// These flags mark the comments as document-level rather than page-level before
			// getAllComments loads them.
			Config.pdfPageFlag = false;
			Config.getcommentsFlag = false;
			ContentsCommentsActivity.pageFlag = false;
			ContentsCommentsActivity.docFlag = true;
			ContentsCommentsActivity.getAllComments(ImageViewActivity.this, offline_flag, no_networkflag);
		}
		if ((ImageViewActivityFlag == false)) {

			final AESEncryption decryptimg = new AESEncryption("AES");
			// The decrypted copy goes in its own cache subfolder so onBackPressed can find and
			// clear it.
			outputfilepathDir = getCacheDir() + File.separator + ".decodedfile";
			dirFile = new File(outputfilepathDir);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			// The fixed name tempimg plus the extension means each open replaces the previous
			// decrypted image; deleting first guarantees no stale bytes remain.
			outputfilepath = outputfilepathDir + File.separator + "tempimg" + "." + filetype;
			File outFile = new File(outputfilepath);
			if (outFile.exists())
				outFile.delete();
			try {
				outFile.createNewFile();
				decryptimg.decryptFile(filepath, outputfilepath);
				File outfile = new File(outputfilepath);
				Bitmap bmp = decodeFile(outfile);
				// The watermark is skipped when the extra is missing or holds the literal text
				// "null".
				if ((bmp != null) && (waterMarkImgUrl != null) && (!waterMarkImgUrl.equalsIgnoreCase("null"))) {
					bmp = addWaterMark(bmp);
				}
				img.setImageBitmap(bmp);
				img.invalidate();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			// The dialog from setProgressDialog is dismissed here only for the synchronous path;
			// the download path dismisses it in onPostExecute.
			if (progDailog.isShowing())
				progDailog.dismiss();
		} else {
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Bitmap doInBackground(final Void... params) {
					// Requires viewcontentlist to hold at least one entry; only the first entry's
					// URL is used.
					final String URL1 = ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString();
					String fileName = "tempimage";
					Bitmap bitmap = null;
					try {
						final URL url = new URL(URL1);
						final InputStream is = url.openConnection().getInputStream();
						try {
							final String contentRavenDirPath = getCacheDir().getAbsolutePath();
							final File contentRavenDir = new File(contentRavenDirPath);
							if (!contentRavenDir.exists())
								contentRavenDir.mkdir();
							// The download is staged as tempimage with the file type extension in
							// the cache root so decodeFile can read it twice (bounds pass, then
							// pixel pass).
							file1 = new File(contentRavenDirPath, fileName + "." + filetype);
							if (file1.exists()) {
								file1.delete();
								file1.createNewFile();
							}
							final FileOutputStream fos = new FileOutputStream(file1);
							try {
								int length;
								final byte[] buffer = new byte[1024];
								// Copies in 1 KB chunks until read returns 0 or -1 at end of
								// stream.
								while ((length = is.read(buffer)) > 0)
									fos.write(buffer, 0, length);
							} finally {
								fos.close();
							}
						} finally {
							is.close();
						}
						// The bitmap is fully decoded into memory before the staged file is
						// deleted, so the delete does not affect the image shown.
						final Bitmap bmp = decodeFile(file1);
						file1.delete();
						if ((bmp != null) && (Config.videoWatermarkText != null) && !Config.videoWatermarkText.equalsIgnoreCase("null")) {
							bitmap = addWaterMark(bmp);
						} else
							bitmap = bmp;
					} catch (final MalformedURLException e) {
						e.printStackTrace();
					} catch (final IOException e) {
						e.printStackTrace();
					}
					// Stays null if the URL or any read fails; onPostExecute then sets a null
					// bitmap, leaving the view empty.
					return bitmap;
				}

				@Override
				protected void onPostExecute(final Bitmap result) {
					super.onPostExecute(result);
					img.setImageBitmap(result);
					img.invalidate();
					progDailog.dismiss();
				}

			}.execute();
		}
	}

	/*****
	 * decodeFile decodes bitmap images internally to avoid OOM error.
	 ****/
	private Bitmap decodeFile(File f) throws FileNotFoundException {
		// Limits the decoded image to the screen diagonal so it can be zoomed without loading
		// full-resolution pixels.
		Display disply = getWindowManager().getDefaultDisplay();
		int screenWidth = disply.getWidth();
		int screenHeight = disply.getHeight();
		int IMAGE_MAX_SIZE = (int) Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only outWidth and outHeight and allocates no pixel memory.
		o.inJustDecodeBounds = true;
		FileInputStream fis;

		try {
			fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		int scale = 1;
		// Example: a 1080x1920 screen gives a limit of 2202; for a 6000x4000 image,
		// log(2202/6000)/log(0.5) is about 1.45, ceil gives 2, so scale is 4 and the image decodes
		// at about 1500x1000.
		if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
			scale = (int) Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// The power-of-two scale keeps inSampleSize at a value the decoder applies exactly; 1
		// means full size when the image already fits.
		o2.inSampleSize = scale;
		fis = new FileInputStream(f);
		Bitmap b = BitmapFactory.decodeStream(fis, null, o2);
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return b;
	}

	/**
	 * Shown as soon as onCreate starts loading and left cancelable by the user; it is not
	 * dismissed on any failure branch.
	 */
	private void setProgressDialog() {
		progDailog = new ProgressDialog(this);
		progDailog.setMessage(getResources().getString(R.string.loading));
		progDailog.setIndeterminate(false);
		progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDailog.setCancelable(true);
		progDailog.show();
	}

	private Bitmap addWaterMark(final Bitmap src) {
		final int w = src.getWidth();
		final int h = src.getHeight();
		String watermark;
		// The decrypt path stamps the text passed in the waterMarkImgUrl extra, while the download
		// path uses the shared Config.videoWatermarkText.
		if (ImageViewActivityFlag == false)
			watermark = waterMarkImgUrl;
		else
			watermark = Config.videoWatermarkText;
		// Draws onto a new bitmap of the same size and config so the source pixels are copied, not
		// modified.
		final Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
		final Canvas canvas = new Canvas(result);
		canvas.drawBitmap(src, 0, 0, null);
		final Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
		final Paint paint = new Paint();
		paint.setTypeface(tf);
		paint.setColor(Color.GRAY);
		final Resources r = imgAct.getResources();
		final float scale = r.getDisplayMetrics().density;
		// Text size scales with density, e.g. 15 times 2.0 gives 30 px on an xhdpi screen.
		paint.setTextSize((int) (15 * scale));
		paint.setAntiAlias(true);
		// The canvas is rotated -18 degrees about its centre and the text is centred horizontally
		// by subtracting half its measured width; restore undoes the rotation.
		canvas.save();
		canvas.rotate(-18, canvas.getWidth() / 2, canvas.getHeight() / 2);
		canvas.drawText(watermark, (canvas.getWidth() / 2 - paint.measureText(watermark) / 2), canvas.getHeight() / 2, paint);
		canvas.restore();
		return result;
	}

	private void setupActionBar() {
		final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		// Shows only the custom layout, hiding the default title and home elements.
		actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_foxit_row);
		actionBar.show();

		v = actionBar.getCustomView();
		rl_searchLayout = (RelativeLayout) v.findViewById(R.id.actionbar_foxit_rl1);
		rl = (RelativeLayout) v.findViewById(R.id.actionbar_foxit_rl2);
		searchIv = (ImageView) v.findViewById(R.id.actionbar_row_search);
		// The search icon is made invisible, so its click handler below only fires if something
		// else makes it visible.
		searchIv.setVisibility(View.INVISIBLE);
		menuIv = (ImageView) v.findViewById(R.id.actionbar_foxit_search_menuBtn);
		donebtn = (TextView) v.findViewById(R.id.doneicon);
		donebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// When the app was opened from a mail hyperlink, the user's organisations are
				// requested with the URL-decoded username before leaving.
				if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
					try {
						Config.mailClickOrgName = true;
						webapi.getAllOrgFromMailClick(URLDecoder.decode(LoginActivity.username, "UTF-8"), Config.app_name);
					} catch (final UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else
					Config.mailClickOrgName = false;
				onBackPressed();
			}
		});
		imageTrustShare = (ImageView) v.findViewById(R.id.trustedshareicon);
		// trustedsharecount must parse as an integer unless it is exactly "-2"; a value of -2
		// hides the trusted-share icon.
		if (trustedsharecount.equals("-2") || Integer.parseInt(trustedsharecount) == -2)
			imageTrustShare.setVisibility(View.GONE);
		imageTrustShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				if (no_networkflag == false)
					Config.trustShareCheck(ImageViewActivity.this);
				else {
					final AlertDialog.Builder offlineChangepwd = new AlertDialog.Builder(ImageViewActivity.this);
					offlineChangepwd.setCancelable(false);
					offlineChangepwd.setMessage(getResources().getString(R.string.offline_mode_msg_you_are_allowed_to_do_trusted_share_content));
					offlineChangepwd.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
						}
					});
					offlineChangepwd.show();
				}
			}
		});

		// The search and menu buttons swap two action-bar layouts; the layout sliding out is
		// hidden by the listeners set in setupAnimations.
		searchIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				rl_searchLayout.startAnimation(pushUpIn);
				rl.startAnimation(pushUpOut);
				rl_searchLayout.setVisibility(View.VISIBLE);
			}
		});

		menuIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				rl.startAnimation(pushDownIn);
				rl_searchLayout.startAnimation(pushDownOut);
				rl.setVisibility(View.VISIBLE);
			}
		});

		imageviewNotes = (ImageView) v.findViewById(R.id.notesbtn);

		imageviewNotes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				Config.notesflag = true;
				ContentsCommentsActivity.pageFlag = false;
				ContentsCommentsActivity.docFlag = true;
				if (no_networkflag == false)
					startActivity(new Intent(ImageViewActivity.this, ContentsCommentsActivity.class));
				else {
					final Intent intent = new Intent(ImageViewActivity.this, ContentsCommentsActivity.class);
					intent.putExtra("offlineDockey", offlineDockey);
					intent.putExtra("offlineversion", offlineVersion);
					intent.putExtra("offlineConentId", offlineContentId);
					intent.putExtra("offlineFileType", filetype);
					startActivity(intent);
				}
			}
		});
	}

	private void setupAnimations() {

		pushUpIn = AnimationUtils.loadAnimation(ImageViewActivity.this, R.anim.push_up_in);
		pushUpOut = AnimationUtils.loadAnimation(ImageViewActivity.this, R.anim.push_up_out);
		// Hides the menu layout once it has slid up, so it does not remain visible under the
		// search layout.
		pushUpOut.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(final Animation animation) {
				rl.setVisibility(View.INVISIBLE);
			}

			public void onAnimationRepeat(final Animation animation) {

			}

			public void onAnimationStart(final Animation animation) {
			}
		});

		pushDownIn = AnimationUtils.loadAnimation(ImageViewActivity.this, R.anim.push_down_in);
		pushDownOut = AnimationUtils.loadAnimation(ImageViewActivity.this, R.anim.push_down_out);
		// Likewise hides the search layout after it slides down.
		pushDownOut.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(final Animation animation) {
				rl_searchLayout.setVisibility(View.INVISIBLE);
			}

			public void onAnimationRepeat(final Animation animation) {

			}

			public void onAnimationStart(final Animation animation) {
			}
		});
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig); // On configuration changed
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first; the remaining steps still run before
		// the method returns.
		super.onBackPressed();
		// Network state is re-checked here, so the session record and the download-completion step
		// use the current connectivity.
		if (Config.networkConnectionCheck(ImageViewActivity.this) == false) {
			no_networkflag = true;
		}
		try {
			// dirFile is only set on the decrypt path, so the online path skips clearing.
			if (dirFile != null && dirFile.exists())
				new OfflineUtil().clearCachedData(outputfilepathDir);
			// Resets the shared watermark text so a later online view does not reuse this one.
			Config.videoWatermarkText = null;
			new AsyncTask<Void, Void, Void>() {
				public void onPreExecute() {
					pd = new ProgressDialog(ImageViewActivity.this);
					pd.setMessage("Loading...");
					pd.setCancelable(false);
					pd.show();

				}

				protected void onPostExecute(final Void result) {
					if (pd != null && pd.isShowing()) {
						pd.cancel();
					}
				}

				@Override
				protected Void doInBackground(final Void... params) {

					// The background step only posts the AddSessionDetails creation back to the UI
					// thread, passing the start, end and elapsed-seconds values recorded by
					// onResume and onPause.
					runOnUiThread(new Runnable() {
						public void run() {
							new AddSessionDetails(ImageViewActivity.this, startTime, endTime, delayedTime, 0, 1, no_networkflag, userid, orgid);
						}
					});
					return null;
				}
			}.execute();

		} catch (final Exception e) {
			e.printStackTrace();
		}
		if (no_networkflag == false) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Config.downLoadCompleted();
				}
			}).start();
		}
		// The hyperlink data is consumed once: a refresh is triggered and the static is cleared.
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			Config.refreshMethod();
			ContentRavenLauncherActivity.hyperlinkUridata = null;
		}
		// Stores the "Refresh" marker in the RefreshFlag preferences so the list screen can react
		// when it reopens.
		refreshSettingEditor.putString("RefreshFlagValue", "Refresh");
		refreshSettingEditor.commit();
		final Intent myIntent = new Intent(this, ContentListActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing ContentListActivity to the front and removes
		// activities above it.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
	}

	/**
	 * Fetches the organisations for the decoded username off the UI thread behind a non-cancelable
	 * dialog, then runs the normal back navigation.
	 */
	class getOrgFromMailClick extends AsyncTask<String, String, String> {
		public ProgressDialog pDialog = null;

		public void onPreExecute() {
			pDialog = new ProgressDialog(ImageViewActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(final String... params) {
			try {
				webapi.getAllOrgFromMailClick(URLDecoder.decode(LoginActivity.username, "UTF-8"), Config.app_name);
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;
		}

		public void onPostExecute(final String result) {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.cancel();
			}
			onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the visible-period timer on every resume, so only the last resumed span is
		// measured.
		startTime = System.nanoTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		endTime = System.nanoTime();

		elapsedTime = endTime - startTime;
		// Conversion truncates toward zero, e.g. 90.7 seconds of elapsed nanoseconds becomes 90.
		delayedTime = TimeUnit.SECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS);
	}
}
