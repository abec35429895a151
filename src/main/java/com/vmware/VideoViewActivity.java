/*
 * Plays one piece of content in a VideoView. When both the offline and no-network extras are false
 * it streams the first URL in ViewContentHandler's list behind a buffering dialog; otherwise
 * onCreate first decrypts a local file into the app cache and plays that copy. onCreate reads the
 * intent extras, builds the custom action bar and its slide animations, then calls PlayVideo,
 * which attaches a MediaController and the prepared and error listeners. The static seekPosition
 * is saved in onPause and used as the start point by onCreate and the prepared listener.
 * onBackPressed hands the decrypted directory to OfflineUtil, reports session timing through
 * AddSessionDetails and reopens ContentListActivity.
 */
package com.vmware;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.vmware.handlers.ViewContentHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

/**
 * It is used to play video using video view
 * 
 */

public class VideoViewActivity extends ActionBarActivity {

	/**
	 * Static, and rebound by each onCreate to the view in the newest layout, so the listeners
	 * always reach the current player.
	 */
	public static VideoView videoView;

	private String videoPath;

	private ImageView menuIv;

	private RelativeLayout rl_searchLayout;

	private RelativeLayout rl;

	private Animation pushUpIn;

	private Animation pushUpOut;

	private ImageView searchIv;
	/**
	 * Static buffering or loading dialog, shown only while streaming and dismissed by the prepared
	 * listener, the error listener or a failed setup.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * Set in onCreate; onDestroy clears it only if it still points to this instance, so a newer
	 * instance keeps its reference.
	 */
	public static Activity videoAct;
	/**
	 * Playback position in milliseconds, saved in onPause; each onCreate and the prepared listener
	 * seek to it.
	 */
	public static int seekPosition = 0;

	public static WatermarkTextview watermarklayout;
	/**
	 * Set to 1 after the first onCreate, and back to 0 when leaving by back, by the error dialog
	 * or after a failed setup.
	 */
	public static int orientationFlag = 0;

	public TextView donebtn;
	public RelativeLayout parent;

	/**
	 * startTime is stamped in onResume and endTime in onPause. delayedTime is their difference in
	 * whole seconds, truncated, so 90.7e9 ns gives 90.
	 */
	long startTime;
	long endTime;
	long elapsedTime;
	long delayedTime;

	/**
	 * Comes from the intent, else from Config.trustedShare; the value -2 hides the trusted share
	 * icon.
	 */
	String trustedsharecount = null;
	public ImageView videotrustShare;
	private View v;

	boolean offline_flag = false;
	/**
	 * Java null or the text "null" in any case both mean no watermark.
	 */
	String waterMarkImgUrl = "null";
	String filepath = null;
	PinchZoom img;
	String outputfilepathDir;
	File dirFile;
	String filetype = null;
	FileOutputStream fos;
	InputStream is;
	public static ImageView videoviewNotes;
	boolean no_networkflag;
	Boolean addDocumentSessionFlag;
	String orgid;
	String userid;
	String offline_fileName = null;
	WebAPI webapi;
	public static URLConnection ucon;
	/**
	 * True only when neither no_network nor offline_flag is set. True means stream from a URL;
	 * false means decrypt the local file.
	 */
	boolean videoActivityFlag = false;
	String offlineDockey = null;
	String offlineVersion = null;
	String offlineContentId = null;
	ProgressDialog pd;
	public static Animation pushDownIn, pushDownOut;
	public static long downloaded;
	ProgressDialog progDailog;
	TextView title;
	String decodedpath = null;
	String videourl;
	String urlPath;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolayout);
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		title = (TextView) findViewById(R.id.title_videoview);

		videoView = (VideoView) findViewById(R.id.video_view);
		webapi = new WebAPI(VideoViewActivity.this);

		videoAct = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			offline_flag = extras.getBoolean("offline_flag");
			waterMarkImgUrl = extras.getString("waterMarkImgUrl");
			// PlayVideo's prepared listener and WatermarkTextview.onDraw both read this shared
			// value, so it is set before playback starts.
			Config.videoWatermarkText = waterMarkImgUrl;
			filepath = extras.getString("filepath");
			trustedsharecount = extras.getString("trustedsharecount");
			filetype = extras.getString("filetype");
			no_networkflag = extras.getBoolean("no_network");
			offline_fileName = extras.getString("fileName");
			offlineDockey = extras.getString("offlineDockey");
			offlineVersion = extras.getString("offlineversion");
			offlineContentId = extras.getString("offlineConentId");
			userid = extras.getString("userid");
			orgid = extras.getString("orgid");
		}

		watermarklayout = (WatermarkTextview) findViewById(R.id.watermarklayout);

		// Without a trustedsharecount extra, both the share count and the displayed title fall
		// back to the Config values.
		if (trustedsharecount == null) {
			trustedsharecount = Config.trustedShare;
			offline_fileName = Config.fileName;
		}

		if (no_networkflag == false && offline_flag == false)
			videoActivityFlag = true;
		else
			videoActivityFlag = false;

		// Must follow the extras step, because setupActionBar parses trustedsharecount.
		setupActionBar(); // Setup foxit action bar

		setupAnimations(); // Setup animations for foxit action bar
		img = (PinchZoom) findViewById(R.id.image);

		/** Code for hiding loading dialog at the time of view video clicked */
		if (ContentRavenLauncherActivity.hyperlinkUridata == null
				& videoActivityFlag)
				if (!isFinishing()) {
					// The shared loading dialog is dismissed only when the screen was not opened
					// from a hyperlink and the content streams. Any failure during dismiss is only
					// logged.
					try {
						if (Config.progressDialog != null) {
							Config.progressDialog.dismiss();
							Config.progressDialog = null;
						}
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}

		/** Code for finishing content list activity **/
		if (!ContentListActivity.contentListActivity.isFinishing()) {
			// The list activity is finished here; onBackPressed restarts it with
			// FLAG_ACTIVITY_CLEAR_TOP.
			ContentListActivity.contentListActivity.finish();
			
		}
		title.setText(offline_fileName);
		if (videoActivityFlag == false) {

			// Local playback starts from the beginning on every creation.
			seekPosition = 0;


			AESEncryption enc = new AESEncryption("AES");

			File root = getCacheDir();
			// The decrypted copy goes to <app cache>/.decodedfile/tempvideo.<filetype>. The
			// fixed name means each open overwrites the last one, and onBackPressed clears the
			// directory.
			outputfilepathDir = root + File.separator + ".decodedfile";
			dirFile = new File(outputfilepathDir);

			if (!dirFile.exists())
				dirFile.mkdir();

			decodedpath = outputfilepathDir + File.separator + "tempvideo"
					+ "." + filetype;
			File file = new File(decodedpath);
			// The decrypted file is also registered for deletion when the process's JVM exits.
			file.deleteOnExit();

			// The file is created empty if absent so the decryption has a target; an IOException
			// here is only logged.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

			enc.decryptFile(filepath, decodedpath);

			videoPath = decodedpath;

			// BitmapFactory.decodeFile returns null when the file is not a decodable image, so the
			// watermark branch runs only for image content.
			Bitmap bmp = BitmapFactory.decodeFile(decodedpath);

			if (waterMarkImgUrl != null && !waterMarkImgUrl.equalsIgnoreCase("null")
					&& bmp != null) {

				// add watermark text
				Bitmap resultbmp = addWaterMark(bmp);

				// set the image view with the image we got
				img.setImageBitmap(resultbmp);

				// Invalidate for the image to display
				img.invalidate();
			}

			if (progDailog != null && progDailog.isShowing()) {
				progDailog.dismiss();
			}

		} else {
			// Streaming uses the first entry's viewfilepathurl, so that list must not be empty
			// here.
			videoPath = ViewContentHandler.viewcontentlist.get(0).viewfilepathurl;

		}

		// Load the comments of the content
		if (!no_networkflag) {
			// When online, the comment flags are reset first, then the comments for this document
			// are fetched.
			Config.pdfPageFlag = false;
			Config.getcommentsFlag = false;
			ContentsCommentsActivity.pageFlag = false;

			ContentsCommentsActivity.docFlag = true;
			ContentsCommentsActivity.getAllComments(VideoViewActivity.this,
					offline_flag, no_networkflag);
		}

		// Calling method to preview video in video view
		if (videoActivityFlag) {
			// Not cancelable, so the user waits until onPrepared or onError dismisses it.
			progressDialog = ProgressDialog
					.show(VideoViewActivity.this, "", getResources()
							.getString(R.string.buffering), true);
			progressDialog.setCancelable(false);
		}
		// Every creation, including after rotation, sets up the player on the new view, which
		// then seeks to the saved position and starts.
		PlayVideo();
		if (orientationFlag == 0) {
			orientationFlag = 1;
		}

		// In both orientations playback is sought and started at once. onPrepared repeats the seek
		// and start once the media is ready.
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:

			videoView.seekTo(seekPosition);
			videoView.start();

			break;
		case Configuration.ORIENTATION_LANDSCAPE:

			videoView.seekTo(seekPosition);
			videoView.start();

			break;
		default:
			break;
		}

	}

	/* Create a new bitmap and draw the image and text in to the bitmap */
	private Bitmap addWaterMark(Bitmap bmp) {

		// Copies bmp onto a new bitmap of the same size and config, then draws gray 17-px text
		// rotated -20 degrees about the centre. For a 400-px-wide bitmap and 100-px text, x = 200
		// - 50 = 150, with the baseline at mid-height.
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		String watermarkText;

		// Local content uses the extra's text; streamed content uses the shared Config text.
		if (videoActivityFlag == false) {
			watermarkText = waterMarkImgUrl;

		} else {
			watermarkText = Config.videoWatermarkText;

		}

		Bitmap result = Bitmap.createBitmap(w, h, bmp.getConfig());

		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bmp, 0, 0, null);

		// Initiate an instance of Paint class.
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setTextSize(17);
		paint.setAntiAlias(true);

		// save and restore confine the rotation to the text, leaving the copied image unrotated.
		canvas.save();
		// rotate the picture
		canvas.rotate(-20, canvas.getWidth() / 2, canvas.getHeight() / 2);
		canvas.drawText(watermarkText, canvas.getWidth() / 2
				- paint.measureText(watermarkText) / 2, canvas.getHeight() / 2,
				paint);
		canvas.restore();

		return result;
	}

	/* Method for set up action bar */
	private void setupActionBar() {

		// Replaces the title with the custom row layout. getSupportActionBar must be non-null, so
		// the theme needs an action bar.
		final ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		mActionBar.setCustomView(R.layout.actionbar_foxit_row);
		mActionBar.show();
		v = mActionBar.getCustomView();
		rl_searchLayout = (RelativeLayout) v
				.findViewById(R.id.actionbar_foxit_rl1);
		rl = (RelativeLayout) v.findViewById(R.id.actionbar_foxit_rl2);
		searchIv = (ImageView) v.findViewById(R.id.actionbar_row_search);
		searchIv.setVisibility(View.INVISIBLE);
		menuIv = (ImageView) v.findViewById(R.id.actionbar_foxit_search_menuBtn);
		donebtn = (TextView) v.findViewById(R.id.doneicon);

		// Coming from a hyperlink, the organisation list is requested for the URL-decoded username
		// before leaving. Otherwise the mail-click flag is cleared. Both paths then go back.
		donebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
					try {
						Config.mailClickOrgName = true;
						webapi.getAllOrgFromMailClick(
								URLDecoder.decode(LoginActivity.username,
										"UTF-8"), Config.app_name);
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}
				} else {
					Config.mailClickOrgName = false;
				}
				onBackPressed();

			}
		});

		videotrustShare = (ImageView) v.findViewById(R.id.trustedshareicon);
		// The icon is hidden for -2. Any other value must be numeric text, because parseInt runs
		// whenever it is not literally "-2".
		if (trustedsharecount.equals("-2")
				|| Integer.parseInt(trustedsharecount) == (-2))
			videotrustShare.setVisibility(View.GONE);

		videotrustShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Online runs the trusted share check; offline shows a one-button information
				// dialog instead.
				if (!no_networkflag) {

					Config.trustShareCheck(VideoViewActivity.this);
				} else {
					AlertDialog.Builder offlineChangepwd = new AlertDialog.Builder(
							VideoViewActivity.this);
					offlineChangepwd.setCancelable(false);
					offlineChangepwd
							.setMessage(getResources()
									.getString(
											R.string.offline_mode_msg_you_are_allowed_to_do_trusted_share_content));
					offlineChangepwd.setPositiveButton(
							getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

								}
							});

					offlineChangepwd.show();
				}
			}
		});

		searchIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Slides the search row in and the main row out; the end listener on pushUpOut
				// then hides rl.
				rl_searchLayout.startAnimation(pushUpIn);
				rl.startAnimation(pushUpOut);
				rl_searchLayout.setVisibility(View.VISIBLE);
			}

		});

		menuIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The reverse of the search click: the main row slides back in and pushDownOut's
				// end listener hides the search row.
				rl.startAnimation(pushDownIn);
				rl_searchLayout.startAnimation(pushDownOut);
				rl.setVisibility(View.VISIBLE);
			}

		});
		videoviewNotes = (ImageView) v.findViewById(R.id.notesbtn);

		videoviewNotes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Offline, the document identifiers and file type go along as extras, so the
				// comments screen can find the notes without the network.
				Config.notesflag = true;
				ContentsCommentsActivity.pageFlag = false;
				ContentsCommentsActivity.docFlag = true;

				if (!no_networkflag) {
					startActivity(new Intent(VideoViewActivity.this,
							ContentsCommentsActivity.class));
				} else {
					Intent intent = new Intent(VideoViewActivity.this,
							ContentsCommentsActivity.class);

					intent.putExtra("offlineDockey", offlineDockey);
					intent.putExtra("offlineversion", offlineVersion);
					intent.putExtra("offlineConentId", offlineContentId);
					intent.putExtra("offlineFileType", filetype);
					startActivity(intent);
				}
			}

		});

	}

	/* Setup animations for make the content of action bar visible and hidden */
	private void setupAnimations() {

		// Each outgoing animation's end listener hides its layout only after it finishes, so both
		// rows stay visible during the slide.
		pushUpIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		pushUpOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);

		pushUpOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				rl.setVisibility(View.INVISIBLE);
			}
		});

		pushDownIn = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
		pushDownOut = AnimationUtils.loadAnimation(this, R.anim.push_down_out);

		pushDownOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				rl_searchLayout.setVisibility(View.INVISIBLE);
			}
		});
	}

	/** Method for play video using media controller and video view */
	private void PlayVideo() {
		try {
			// The window format is set before the VideoView's surface is used.
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
			// MediaController is the ui controller for the VideoView
			MediaController mediaController = new MediaController(
					VideoViewActivity.this);

			mediaController.setAnchorView(videoView);
			// Assign the MediaController to the VideoView
			mediaController.setMediaPlayer(videoView);
			videoView.setMediaController(mediaController);

			// Creates URI to the path
			if (videoActivityFlag) {
				// A stream URL is parsed as a Uri, while the decrypted file is passed as a plain
				// path.
				Uri uri1 = Uri.parse(videoPath);
				videoView.setVideoURI(uri1);
			} else {
				videoView.setVideoPath(videoPath);
			}

			videoView.requestFocus();		
			// When ready, the listener dismisses the dialog, shows the watermark overlay if text
			// is set, then seeks to the saved position and starts.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer arg0) {
					if (videoActivityFlag) {
						progressDialog.dismiss();
					}

					if (Config.videoWatermarkText != null
							&& !Config.videoWatermarkText.equals("null")) {
						watermarklayout.setVisibility(View.VISIBLE);
					}

					videoView.seekTo(seekPosition);
					videoView.start();
				}
			});

		} catch (Exception ex) {

			// If setup throws, the flag is reset, the dialog is dismissed and the screen closes.
			orientationFlag = 0;
			if (videoActivityFlag) {
				progressDialog.dismiss();
			}
			finish();
		}
		// Registered after the try block, so it is set even when setup failed. Returning true
		// marks the error as handled, so MediaPlayer does not call the completion listener.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (videoActivityFlag) {
					progressDialog.dismiss();
				}

				final DialogInterface.OnClickListener oKListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						orientationFlag = 0;
						// OK returns to the content list with CLEAR_TOP and closes this screen.
						Intent myIntent = new Intent(VideoViewActivity.this,
								ContentListActivity.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						finish();

					}
				};

				Config.showAlertDialog(VideoViewActivity.this, getResources()
						.getString(R.string.cant_play_video),
						getResources().getString(R.string.cant_play_video_err),
						R.drawable.error, true, false,
						getResources().getString(R.string.ok), oKListener,
						null, null);

				return true;
			}
		});


	}

	@Override
	protected void onDestroy() {

	
		try {
			// Failures while stopping playback are ignored so teardown continues.
			videoView.stopPlayback();
		} catch (Exception e) {

		}
		if (videoAct == this)
			videoAct = null;
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		endTime = System.nanoTime();
		elapsedTime = endTime - startTime;
		delayedTime = TimeUnit.SECONDS.convert(elapsedTime,
				TimeUnit.NANOSECONDS);

		// The position is read before pause, for the next onCreate or onPrepared to resume from.
		seekPosition = videoView.getCurrentPosition();
		videoView.pause();

		endTime = System.nanoTime();
		elapsedTime = endTime - startTime;
		delayedTime = TimeUnit.SECONDS.convert(elapsedTime,
				TimeUnit.NANOSECONDS);


	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	protected void onResume() {
		super.onResume();
		// Starts the session timer. When resuming a stream with a saved position, a non-cancelable
		// loading dialog appears unless one is already showing.
		startTime = System.nanoTime();
		if (videoActivityFlag && seekPosition != 0
				&& (progressDialog == null || !progressDialog.isShowing())) {
			progressDialog = ProgressDialog
					.show(VideoViewActivity.this, "", getResources()
							.getString(R.string.loading), true);
			progressDialog.setCancelable(false);
		}

	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed finishes the activity, but the remaining steps still run. The
		// network is rechecked so the session report and download step use the current state.
		super.onBackPressed();
		orientationFlag = 0;
		if (!Config.networkConnectionCheck(VideoViewActivity.this)) {
			no_networkflag = true;
		}
		try {
			if (dirFile != null && dirFile.exists()) {
				OfflineUtil offUtil = new OfflineUtil();
				offUtil.clearCachedData(outputfilepathDir);
			}

			// The progress dialog wraps a task whose background step posts AddSessionDetails back
			// to the UI thread, so the report object is built on the main thread.
			new AsyncTask<Void, Void, Void>() {

				@Override
				public void onPreExecute() {
					pd = new ProgressDialog(VideoViewActivity.this);
					pd.setMessage("Loading...");
					pd.setCancelable(false);
					pd.show();
				}

				@Override
				protected void onPostExecute(Void result) {

					if (pd != null && pd.isShowing())
						pd.cancel();
				}

				@Override
				protected Void doInBackground(Void... params) {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							new AddSessionDetails(VideoViewActivity.this,
									startTime, endTime, delayedTime, 0, 1,
									no_networkflag, userid, orgid);
						}
					});
					return null;
				}
			}.execute();

		} catch (Exception e) {

			e.printStackTrace();
		}

		if (no_networkflag == false) {

			// Online only, download completion is handled on a separate thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					Config.downLoadCompleted();

				}
			}).start();

		}

		// refresh all docs on leaving view video
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {

			// Hyperlink sessions refresh all documents and clear the hyperlink data, so later
			// screens act as normal launches.
			Config.refreshMethod();
			ContentRavenLauncherActivity.hyperlinkUridata = null;
		}

		Intent myIntent = new Intent(VideoViewActivity.this,
				ContentListActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);


	}

	/*** For display organization dialog in video view at the time of mailClick */
	class getOrgFromMailClick extends AsyncTask<String, String, String> {
		/**
		 * Created in onPreExecute and cancelled in onPostExecute, just before the back navigation.
		 */
		public ProgressDialog pDialog = null;

		public void onPreExecute() {
			pDialog = new ProgressDialog(VideoViewActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// The username is URL-decoded as UTF-8, and the organisation list is requested off
				// the UI thread.
				webapi.getAllOrgFromMailClick(
						URLDecoder.decode(LoginActivity.username, "UTF-8"),
						Config.app_name);
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
			return null;
		}

		public void onPostExecute(String result) {

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.cancel();

			}
			onBackPressed();

		}

	}

}
