/*
 * Lists every file in the app-named folder on external storage in a grid. A tap opens
 * Activity_FullImage and hands over the tapped index through the static pager_posi. A banner ad is
 * requested only when a network is active, while an interstitial is always requested; a loaded
 * interstitial is shown before the viewer opens. The back icon returns to AppMain, the back key
 * just closes, and onDestroy destroys whichever ads were created.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_MyImages;
import com.fenrario.group.BeautyPlus.R;
import com.prinotra.android.YouFace.AppMain;

import java.io.File;
import java.util.ArrayList;

import lal.adhish.gifprogressbar.GifView;

public class Activity_MyCreation extends Activity {

    /**
     * Set to the tapped grid index just before Activity_FullImage starts; this static field is how
     * the index is handed over.
     */
    public static int pager_posi;
 	ImageView backmain; 
	/**
	 * Static, so it keeps the last listing made by any instance of this screen.
	 */
	static File listFile[];
	/**
	 * Absolute paths in listing order; the adapter is given this same list.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	DisplayImageOptions options;
	TextView title;
	LinearLayout baannnerbottom;
	String applicationname;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Created by showAdDialog and dismissed by the delayed check in the grid click handler.
	 */
	AlertDialog adAlertDialog;
	LinearLayout bottom;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__mycreation);

		baannnerbottom = (LinearLayout) findViewById(R.id.baannnerbottom);

		// Without an active or connecting network, the banner is never requested and its area is
		// hidden.
		if (isOnline()) {
			loadFbBannerAd();
			baannnerbottom.setVisibility(View.VISIBLE);
		} else {
			baannnerbottom.setVisibility(View.GONE);
		}
		// Requested whether or not the device is online; the grid click checks isAdLoaded to
		// decide whether to wait for it.
		loadFbInterstitialAd();

		title = (TextView) findViewById(R.id.textView1);
		
		// Must run before the adapter is built, so that the grid starts with the paths.
		getFromSdcard();
		applicationname = getResources().getString(R.string.app_name);
		
		// Reconfigures the shared ImageLoader singleton each time this screen is created.
		Activity_MyCreation.initImageLoader(getApplicationContext());

		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(0)
		.showImageForEmptyUri(Color.GREEN)
		.showImageOnFail(Color.BLACK)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
 
		GridView gridview = (GridView) findViewById(R.id.gridView1);
		gridview.setAdapter(new Adapter_MyImages(this, imagePaths));
		// Activity_FullImage gets this grid through its static field.
		Activity_FullImage.grid = gridview;
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				// No ad loaded: open the viewer at once. Otherwise show the waiting dialog, and
				// after 3000 ms show the ad. The viewer opens when the ad is dismissed, or at once
				// if the ad is no longer loaded by then.
				if (!interstitialAd.isAdLoaded()) {
					Intent i = new Intent(getApplicationContext(),
							Activity_FullImage.class);
					Activity_MyCreation.pager_posi = position;
					startActivity(i);
					finish();
				} else {
					showAdDialog();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if ((interstitialAd != null) && (interstitialAd.isAdLoaded()))
							{
								// Dismissing this ad opens the viewer at the tapped position,
								// which is the final parameter captured by these anonymous
								// classes.
								interstitialAd.setAdListener(new InterstitialAdListener() {
									@Override
									public void onError(Ad ad, AdError adError) {
									}

									@Override
									public void onAdLoaded(Ad ad) {

									}

									@Override
									public void onAdClicked(Ad ad) {

									}

									@Override
									public void onLoggingImpression(Ad ad) {

									}

									@Override
									public void onInterstitialDisplayed(Ad ad) {
									}

									@Override
									public void onInterstitialDismissed(Ad ad) {
										Intent i = new Intent(getApplicationContext(),
												Activity_FullImage.class);
										Activity_MyCreation.pager_posi = position;
										startActivity(i);
										finish();
									}
								});
								// The waiting dialog closes before the ad covers the screen.
								adAlertDialog.dismiss();
								interstitialAd.show();
							} else {
								// The ad went away during the delay: close the dialog and open the
								// viewer as with no ad.
								adAlertDialog.dismiss();
								Activity_MyCreation.pager_posi = position;
								startActivity(new Intent(getApplicationContext(), Activity_FullImage.class));
								finish();
							}


						}
					}, 3000);
				}
			}
		});
		backmain = (ImageView)findViewById(R.id.bakiv);
		backmain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),AppMain.class);
				startActivity(i);
				finish();
			}
		});
	}
    @Override
	public void onBackPressed() {
		finish();
	}

	public void getFromSdcard() {

		// A missing folder, a path that is not a directory, or a folder that cannot be listed
		// (listFiles gives null) leaves the grid empty. Every entry is added unfiltered, in
		// listFiles order.
		File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
		if (file.isDirectory()) {
			listFile = file.listFiles();

			for (int i = 0; listFile != null && i < listFile.length; i++) {

				imagePaths.add(listFile[i].getAbsolutePath());
			}
		}
	}


	/**
	 * Settings for the shared ImageLoader: LIFO loads the most recently requested images first,
	 * and loader threads run two steps below normal priority. Only one size of each image is kept
	 * in memory, and disc cache files are named by an MD5 hash.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	/**
	 * A null active network means no connection, and a network that is still connecting counts as
	 * online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if ((netInfo != null) && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	/**
	 * The banner is added to banner_container before it loads; load failures are only logged.
	 */
	private void loadFbBannerAd() {

		adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(adView);

		adView.setAdListener(new AdListener() {

			@Override
			public void onLoggingImpression(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());

			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});

		adView.loadAd();
	}
	/**
	 * Inflates dialog_ad with its animated image and shows it on a transparent window.
	 */
	public void showAdDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Activity_MyCreation.this);
		LayoutInflater layoutInflater = getLayoutInflater();
		View v;
		v = layoutInflater.inflate(R.layout.dialog_ad, null);
		builder.setView(v);
		// Not cancelable, so the user stays on the dialog until the ad appears or the delayed
		// check finds it gone.
		builder.setCancelable(false);

		((GifView) v.findViewById(R.id.gifView)).setImageResource(R.mipmap.ad);

		adAlertDialog = builder.create();
		adAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		adAlertDialog.setCancelable(false);
		adAlertDialog.show();
	}

	/**
	 * Once a shown interstitial is dismissed, this listener requests a fresh one so later taps can
	 * show another. Errors are only logged.
	 */
	private void loadFbInterstitialAd() {
		interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				interstitialAd.loadAd();
			}
		});

		interstitialAd.loadAd();
	}

	/**
	 * adView stays null when the device was offline in onCreate, because the banner was never
	 * created; hence the null checks.
	 */
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}
}
