/*
 * Shows saved creations full screen in a ViewPager, one page per entry of the static
 * Activity_MyCreation.listFile, opening at Activity_MyCreation.pager_posi. When a network is up a
 * banner ad is loaded, and an interstitial is requested on every open. The back icon shows that
 * interstitial behind a short wait dialog before returning to Activity_MyCreation, while the
 * hardware back key returns at once. Delete and share icons are rebound on each scroll callback to
 * the file of the page being scrolled, so they act on the page in view once the pager settles.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_MyImages;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_PagerView;
import com.fenrario.group.BeautyPlus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

@SuppressWarnings("deprecation")
public class Activity_FullImage extends Activity {

    ViewPager viewpager;
    /**
     * Pager pages; index i holds the view for listFile[i], which is how a pager position maps back
     * to a file.
     */
    List<ImageView> images;
    ImageView imageView,share_gallery,back_gallery;
    public static GridView grid;
    Context context;
    String applicationname;
    LinearLayout baannnerbottom,bottom;
    /**
     * Wait dialog built by showAdDialog, kept in a field so the delayed runnable can dismiss it.
     */
    AlertDialog adAlertDialog;
    /**
     * Created in onCreate by loadFbInterstitialAd before any click can read it.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.AdView adView;
    TextView title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__fullimages);


        context = Activity_FullImage.this;


        baannnerbottom = findViewById(R.id.baannnerbottom);
        // Offline, the banner container is hidden so no empty space is left for an ad that cannot
        // load.
        if (isOnline()) {
            loadFbBannerAd();
            baannnerbottom.setVisibility(View.VISIBLE);
        } else {
            baannnerbottom.setVisibility(View.GONE);
        }
        loadFbInterstitialAd();
        title = findViewById(R.id.textView1);
        Adapter_MyImages adapter = new Adapter_MyImages(context);
        images = new ArrayList<ImageView>();
        // One page per item Adapter_MyImages reports, each reading listFile at the same index, so
        // listFile must have at least that many entries or the indexing throws.
        for (int i = 0; i < adapter.getCount(); i++) {
            final String path = Activity_MyCreation.listFile[i].toString();
            // A page decodes its file at full size with default options only while the pager
            // holds it (the current page and its neighbours) and drops the bitmap when the pager
            // removes it, so the creations are not all in memory at once. decodeFile returns null
            // for an unreadable file, which leaves that page blank.
            imageView = new ImageView(this) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    setImageBitmap(BitmapFactory.decodeFile(path, new BitmapFactory.Options()));
                }

                @Override
                protected void onDetachedFromWindow() {
                    setImageBitmap(null);
                    super.onDetachedFromWindow();
                }
            };
            // CENTER shows the bitmap at its own pixel size without scaling, cropped when it is
            // larger than the page.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            images.add(imageView);
            applicationname = getResources().getString(R.string.app_name);
            back_gallery = (ImageView) findViewById(R.id.bakiv);

            back_gallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // With no ad ready the back icon goes straight to the list; otherwise the wait
                    // dialog shows for 3000 ms before the ad is tried.
                    if (!interstitialAd.isAdLoaded()) {
                        startActivity(new Intent(getApplicationContext(), Activity_MyCreation.class));
                        finish();
                    } else {
                        showAdDialog();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The ad is checked again after the delay because its state may
                                // have changed while waiting. This listener replaces the one set
                                // in loadFbInterstitialAd, so closing the ad now opens the list
                                // and finishes this screen instead of loading a new ad.
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                            startActivity(new Intent(getApplicationContext(), Activity_MyCreation.class));
                                            finish();
                                        }

                                        @Override
                                        public void onError(com.facebook.ads.Ad ad, AdError adError) {

                                        }

                                        @Override
                                        public void onAdLoaded(com.facebook.ads.Ad ad) {

                                        }

                                        @Override
                                        public void onAdClicked(com.facebook.ads.Ad ad) {

                                        }

                                        @Override
                                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                                        }
                                    });
                                    // The wait dialog is closed before show so it is not left
                                    // behind the ad.
                                    adAlertDialog.dismiss();
                                    interstitialAd.show();
                                } else {
                                    // The ad went away during the delay: close the wait dialog
                                    // and return to the list as with no ad.
                                    adAlertDialog.dismiss();
                                    startActivity(new Intent(getApplicationContext(), Activity_MyCreation.class));
                                    finish();
                                }
                            }
                        }, 3000);
                    }
                }
            });
        }

        viewpager = (ViewPager) findViewById(R.id.displayimage);
        viewpager.setAdapter(new Adapter_PagerView(images));
        // Opens on the page picked in the list screen; ViewPager clamps an out-of-range index into
        // 0 to count minus 1.
        viewpager.setCurrentItem(Activity_MyCreation.pager_posi);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {


                ImageView delete = findViewById(R.id.deliv);
                delete.setOnClickListener(new View.OnClickListener() {
                    // The field is set when the listener is created, fixing the file to the
                    // position of this callback.
                    File fdelete = new File(Activity_MyCreation.listFile[position].toString());

                    @Override
                    public void onClick(View v) {
                        // An existing file is deleted, its path is scanned so the media store
                        // catches up, and the list screen is started and this one finished, so no
                        // page remains for the removed file. A missing file only shows a toast.
                        if (fdelete.exists()) {
                            fdelete.delete();
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{fdelete.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });

                            startActivity(new Intent(Activity_FullImage.this, Activity_MyCreation.class));
                            finish();
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "file not Deleted ", 2000);
                            toast.show();
                        }
                    }
                });

                share_gallery = (ImageView) findViewById(R.id.shareiv);
                share_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String message = getResources().getString(R.string.app_name);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, message);
                        Uri path;
                        try {
                            // The authority is the package name plus a fixed suffix and must match
                            // a FileProvider declared in the manifest. getUriForFile throws for a
                            // file outside that provider's paths, and then a plain file Uri is
                            // sent instead.
                            path = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(Activity_MyCreation.listFile[position].toString()));
                        } catch (Exception e) {
                            path = Uri.fromFile(new File(Activity_MyCreation.listFile[position].toString()));
                        }
                        intent.setType("image/jpg");
                        // EXTRA_STREAM carries the image Uri with the app name as subject; the
                        // chooser lets the user pick the receiving app.
                        intent.putExtra(Intent.EXTRA_STREAM, path);
                        startActivity(Intent.createChooser(intent, "Share Image"));
                    }
                });
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Activity_MyCreation.class));
        finish();
    }

    /**
     * True when an active network exists and is connected or connecting; with no active network
     * getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * Builds a 50dp-high banner for the unit id in banner_fb, adds it to banner_container and
     * starts loading. Errors are only logged, so a failed load leaves the container empty.
     */
    private void loadFbBannerAd() {
        adView = new com.facebook.ads.AdView(getApplicationContext(),
                getResources().getString(R.string.banner_fb),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch and shows the animated ad image
     * on a transparent window. The reference goes to adAlertDialog so the back icon's delayed
     * runnable can close it.
     */
    public void showAdDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_FullImage.this);
        final LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_ad, null);
        builder.setView(view);
        builder.setCancelable(false);
        GifView gifView = (GifView) view.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adAlertDialog = builder.create();
        adAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adAlertDialog.setCancelable(false);
        adAlertDialog.show();
    }

    /**
     * Requests the interstitial for the unit id in interstitial_fb. After each dismissal this
     * listener loads a fresh ad so a later back press can show one; load errors are only logged.
     */
    private void loadFbInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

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
