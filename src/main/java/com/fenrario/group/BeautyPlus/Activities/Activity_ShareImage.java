/*
 * Shows the image saved at Activity_MakeupStudio.storeFile and shares it through ACTION_SEND
 * intents that can be pinned to one installed app. onCreate parses that path into shareUri and
 * asks the media scanner to index the file. The scan callback then swaps in the URI it reports, so
 * a share started before the scan ends still sends the parsed path. The preview and a scrolling
 * label both show that path, and a banner ad loads only if a network is active. The back key and
 * back button open a rate dialog that writes through static members of Activity_MakeupStudio.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fenrario.group.BeautyPlus.R;
import com.prinotra.android.YouFace.AppMain;

import java.io.File;

public class Activity_ShareImage extends Activity implements View.OnClickListener, Animation.AnimationListener {
  private AdView adView;
  Animation animZoomIn;
  ValueAnimator animator;
  Button allShare;
  LinearLayout baannnerbottom;
  ImageView backBtn;
  Context ctx;
  Button fbShare;
  ImageView homeBtn;
  String appname;
  TextView imageSavedPath;
  Button instaShare;
  ImageView previewThumb;
  ProgressDialog progressDialog;
  String quality;
  /**
   * Never reassigned in this class, so each share sends this empty string as its text extra.
   */
  String shareText = "";
  /**
   * Starts as the parsed storeFile path and may be overwritten by the media-scan callback in
   * GetUriFromPath. shareImage sends whatever it holds at click time.
   */
  Uri shareUri;
  Button twitterShare;
  Button whatappshare;

/**
 * The three animation callbacks are empty, and nothing in this class registers the activity as a
 * listener on animZoomIn.
 */
public void onAnimationEnd(Animation animation) {
  }

public void onAnimationRepeat(Animation animation) {
  }

public void onAnimationStart(Animation animation) {
  }

/**
 * Order matters: shareUri is set before GetUriFromPath, which reads it. previewThumb and
 * imageSavedPath are looked up before their listeners and the animator use them.
 */
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shareimage);
    this.baannnerbottom = (LinearLayout) findViewById(R.id.baannnerbottom);
    // Checked only once here, so a device that comes online later keeps the banner area hidden
    // until the activity is created again.
    if (isOnline()) {
      loadFbBannerAd();
      this.baannnerbottom.setVisibility(View.VISIBLE);
    } else {
      this.baannnerbottom.setVisibility(View.GONE);
    }
    this.ctx = this;
    // A bare file path parses to a URI without a scheme whose getPath() is that same path, which
    // getRealPathFromURI returns when the resolver gives no cursor.
    this.shareUri = Uri.parse(Activity_MakeupStudio.storeFile);
    GetUriFromPath();
    this.appname = getString(R.string.app_name);
    this.previewThumb = (ImageView) findViewById(R.id.previewThumb);
    this.fbShare = (Button) findViewById(R.id.fb_share_btn);
    this.twitterShare = (Button) findViewById(R.id.twitter_share_btn);
    this.instaShare = (Button) findViewById(R.id.instagram_share_btn);
    this.whatappshare = (Button) findViewById(R.id.wp_share_btn);
    this.allShare = (Button) findViewById(R.id.all_share_btn);
    this.backBtn = (ImageView) findViewById(R.id.backBtn);
    this.homeBtn = (ImageView) findViewById(R.id.homeBtn);
    // Set up as an indeterminate spinner, and onActivityResult hides it when a started activity
    // returns.
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setIndeterminate(true);
    this.progressDialog.setMessage("Loading...");
    this.animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
    this.previewThumb.setImageURI(this.shareUri);
    // Each tap replays the zoom_in animation on the preview and opens nothing else.
    this.previewThumb.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          Activity_ShareImage.this.previewThumb.startAnimation(Activity_ShareImage.this.animZoomIn);
        }
      });
    this.fbShare.setOnClickListener(this);
    this.twitterShare.setOnClickListener(this);
    this.instaShare.setOnClickListener(this);
    this.allShare.setOnClickListener(this);
    this.backBtn.setOnClickListener(this);
    this.homeBtn.setOnClickListener(this);
    this.backBtn.setOnClickListener(this);
    this.whatappshare.setOnClickListener(this);
    this.imageSavedPath = (TextView) findViewById(R.id.imageSavedPath);
    this.imageSavedPath.setText(Activity_MakeupStudio.storeFile);
    // This scrolls the saved-path label. The offset runs from 0 to the view's full width over 9
    // seconds and repeats without end (-1) until onDestroy cancels it. For example, a 600 px wide
    // label at animated value 0.5 is shifted 300 px.
    this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(9000);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
          // The width is read on every frame, so the shift follows the label's current size.
          // Before layout the width is 0 and the label does not move.
          float translationX = Activity_ShareImage.this.imageSavedPath.getWidth() * (Float) animation.getAnimatedValue();
          Activity_ShareImage.this.imageSavedPath.setTranslationX(translationX);
        }
      });
    animator.start();
  }

  /**
   * Runs once from onCreate. Passing null mime types lets the scanner infer the type from the file
   * extension.
   */
  public void GetUriFromPath() {
    if (this.shareUri != null) {
      MediaScannerConnection.scanFile(this, new String[]{new File(getRealPathFromURI(this.shareUri)).toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
          public void onScanCompleted(String path, Uri uri) {
            // Overwrites shareUri with the URI handed to the scan callback, so shares made after
            // the scan send that value instead of the raw path.
            Activity_ShareImage.this.shareUri = uri;
          }
        });
    }
  }

  /**
   * With no cursor, the URI's own path is returned, so a parsed file path comes back unchanged.
   * Otherwise the _data column of the first row gives the stored file path.
   */
  private String getRealPathFromURI(Uri contentUri) {
    Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
    if (cursor == null) {
      return contentUri.getPath();
    }
    cursor.moveToFirst();
    String path = cursor.getString(cursor.getColumnIndex("_data"));
    cursor.close();
    return path;
  }

  /**
   * getPackageInfo throws NameNotFoundException when no installed package has that name, and this
   * maps that case to false.
   */
  private boolean appInstalledOrNot(String packageName) {
    try {
      getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Sends shareUri as EXTRA_STREAM with type image/jpeg. platform is either a package name or
   * "all". Any exception is printed to the log and the user sees nothing.
   */
  public void shareImage(String platform) {
    try {
      Intent share = new Intent("android.intent.action.SEND");
      share.setType("image/jpeg");
      // With the literal "all" from onClick, no package is set and the chooser lists every app
      // that accepts the send. A package name pins the intent to that app.
      if (platform != "all") {
        share.setPackage(platform);
      }
      if (platform.equals("com.twitter.android")) {
        share.putExtra("android.intent.extra.TEXT", getPackageName());
      } else {
        share.putExtra("android.intent.extra.TEXT", getPackageName());
      }
      // Uses the same key as the puts above, so shareText is the text value that the intent
      // finally carries.
      share.putExtra("android.intent.extra.TEXT", this.shareText);
      share.putExtra("android.intent.extra.STREAM", this.shareUri);
      // Wrapped in a chooser titled "Share Image". When a package is pinned, the chooser offers
      // only that app's share targets.
      startActivity(Intent.createChooser(share, "Share Image"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Any result from a started activity hides the progress dialog. Request and result codes are not
   * checked.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    this.progressDialog.hide();
  }

  /**
   * Does not call super, so the back key only opens the rate dialog and never finishes the
   * activity by itself.
   */
  public void onBackPressed() {
    ratePrompt();
  }

  /**
   * Routes clicks by view id. The four app buttons first check the target package with
   * appInstalledOrNot and show a short toast if it is missing. The all-share button skips that
   * check because it pins no package.
   */
  public void onClick(View v) {
    Intent i;
    switch (v.getId()) {
      case R.id.backBtn:
        ratePrompt();
        return;
      case R.id.fb_share_btn:
        if (appInstalledOrNot("com.facebook.katana")) {
          shareImage("com.facebook.katana");
          return;
        } else {
          Toast.makeText(this.ctx, "Facebook App is not installed", Toast.LENGTH_SHORT).show();
          return;
        }
      case R.id.homeBtn:
        i = new Intent(this, AppMain.class);
        // If AppMain is already in this task, every activity above it, this one included, is
        // finished. Without SINGLE_TOP the existing AppMain instance is also recreated.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        return;
      case R.id.wp_share_btn:
        if (appInstalledOrNot("com.whatsapp")) {
          shareImage("com.whatsapp");
          return;
        } else {
          Toast.makeText(this.ctx, "WhatsApp App is not installed", Toast.LENGTH_SHORT).show();
          return;
        }
      case R.id.twitter_share_btn:
        if (appInstalledOrNot("com.twitter.android")) {
          shareImage("com.twitter.android");
          return;
        } else {
          Toast.makeText(this.ctx, "Twitter App is not installed", Toast.LENGTH_SHORT).show();
          return;
        }
      case R.id.instagram_share_btn:
        if (appInstalledOrNot("com.instagram.android")) {
          shareImage("com.instagram.android");
          return;
        } else {
          Toast.makeText(this.ctx, "Instagram App is not installed", Toast.LENGTH_SHORT).show();
          return;
        }
      case R.id.all_share_btn:
        shareImage("all");
        return;
      default:
        return;
    }
  }

  /**
   * The dialog is built on this activity, but the store page is opened through
   * Activity_MakeupStudio.activity, so that static reference must still be set. Both buttons
   * store rateUspopup = true and commit it synchronously to preferences.
   */
  private void ratePrompt() {
    final Dialog dialog = new Dialog(this, R.style.dialog_style);
    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View vi = li.inflate(R.layout.dialog_rate,null);
    ImageView rateBtn = (ImageView) vi.findViewById(R.id.btnedit);
    ImageView cancelBtn = (ImageView) vi.findViewById(R.id.btncancel);

    dialog.setContentView(vi);
    dialog.show();
    rateBtn.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          Intent goToMarket = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Activity_MakeupStudio.activity.getPackageName()));
          // NO_HISTORY keeps the store out of the back stack once it is left, and NEW_DOCUMENT
          // with MULTIPLE_TASK opens it in a task of its own.
          goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
          try {
            Activity_MakeupStudio.activity.startActivity(goToMarket);
          } catch (ActivityNotFoundException e) {
            Activity_MakeupStudio.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Activity_MakeupStudio.activity.getPackageName())));
          }
          Activity_MakeupStudio.rateUspopup = true;
          Activity_MakeupStudio.editor.putBoolean("rateUspopup", Activity_MakeupStudio.rateUspopup);
          Activity_MakeupStudio.editor.commit();
          dialog.dismiss();
        }
      });
    cancelBtn.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          Activity_MakeupStudio.rateUspopup = true;
          Activity_MakeupStudio.editor.putBoolean("rateUspopup", Activity_MakeupStudio.rateUspopup);
          Activity_MakeupStudio.editor.commit();
          dialog.dismiss();
        }
      });
  }

  /**
   * Returns false when there is no active network, and true while that network is connected or
   * still connecting.
   */
  public boolean isOnline() {
    NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
      return false;
    }
    return true;
  }

  private void loadFbBannerAd() {
    // The banner is 50 dp tall and uses the placement id from the banner_fb string. It is added to
    // banner_container before loading starts.
    this.adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
    ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
    this.adView.setAdListener(new AdListener() {
        // Load failures are only logged with their message and code. The caller has already made
        // the banner area visible.
        public void onError(Ad ad, AdError adError) {
          Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
        }

        public void onAdLoaded(Ad ad) {
        }

        public void onAdClicked(Ad ad) {
        }

        public void onLoggingImpression(Ad ad) {
        }
      });
    this.adView.loadAd();
  }

  /**
   * adView stays null when the device was offline at creation, hence the check before destroying
   * it. The endless label animator is cancelled so it no longer holds this activity.
   */
  protected void onDestroy() {
    if (this.adView != null) {
      this.adView.destroy();
    }
    this.animator.cancel();
    super.onDestroy();
  }
}
