/*
 * Static helpers for an Android app, built around an Activity stored by init or setActivity. Many
 * methods read that Activity for resources, system services and the content resolver. init
 * restores a dash-separated config string from preferences through setAppConfig and caches the
 * screen metrics. setAppConfig parses the string into flags, which isIapEnable, isValidApp,
 * getRedSign and getServerTime read back under the class lock. Other methods cover a loading
 * dialog, dp/px conversion, file and asset reading, hashing, integer scrambling, touch geometry
 * and lenient parsing. Many of them catch exceptions and return a fallback value instead of
 * throwing.
 */
package com.fenrario.group.BeautyPlus.UtilsLib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenrario.group.BeautyPlus.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class UtilApp {
	/**
	 * Set by init or setActivity. Any helper that dereferences it before then hits a caught
	 * exception and returns its fallback.
	 */
	public static Activity activity;
	/**
	 * Filled only by init, from the default display's metrics.
	 */
	public static int screenWidth, screenHeight;
	public static DisplayMetrics displayMetrics;
	/**
	 * Created lazily by getInstance. All state in the class is static, so the instance carries
	 * none.
	 */
	public static UtilApp sharedInstance = null;

	public static JSONObject keyValues;
	/**
	 * Public and mutable. isIapEnable re-encodes its constant when called, so changing encodeShift
	 * or encodeXorKey after setAppConfig makes the stored iapFlag stop matching.
	 */
	public static int encodeShift = 9;
	public static int encodeXorKey = 0xBCBADFE0;
	private static String configPrefKey = "AppCfg_Config";
	
	private static boolean validApp = true;
	private static String redSign = "none";
	private static int iapFlag = -10;
	/**
	 * Stays 0 until a config is applied, so isIapEnable returns false before then whatever the IAP
	 * flag says.
	 */
	private static long serverTimeSec = 0;
	
	public static Dialog loadingDialog;
	public static Toast toast;

	public static UtilApp getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new UtilApp();
		}
		return sharedInstance;
	}

	/**
	 * Must run before the helpers that need the Activity. The config is restored first;
	 * setAppConfig catches its own errors, so a bad stored string does not stop the metrics from
	 * being read.
	 */
	public static void init(Activity pActivity) {
		activity = pActivity;
		try {
			String cfg = PrefSave.getStr(configPrefKey);
			if (cfg != null) {
				Log.logDebug("AppUtil", "# Load last app config: " + cfg);
				// Passes false so the string just read from preferences is not written back.
				setAppConfig(cfg, false);
			}

			displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void setActivity(Activity pAct) {
		activity = pAct;
	}

	/**
	 * Returns null when no Activity has been set, because the null dereference is caught.
	 */
	public static Context getContext() {
		try {
			return activity.getApplicationContext();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * An existing dialog is reused, and dismissed first if it is showing. pContext only matters
	 * when a new dialog is created, which happens after hideLoading has cleared the field.
	 */
	public static void showLoading(Context pContext) {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
			if (loadingDialog == null) {
				loadingDialog = new Dialog(pContext, R.style.dialog_style);
				loadingDialog.setContentView(R.layout.dialog_loading);
				loadingDialog.setCancelable(false);
			}
			loadingDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	} 

	public static void hideLoading() {
		try {
			if (loadingDialog != null) loadingDialog.dismiss();
			// Clearing the field makes the next showLoading build a fresh dialog with the context
			// it is given.
			loadingDialog = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void changeAppBrightness(Activity pAct, float brightness) {// scale from 0 to 1 
		try {
			// The system setting runs from 0 to 255 and is scaled to 0..1; for example, 128
			// becomes about 0.50.
			float current = Settings.System.getInt(pAct.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;  
			
			// Only raises brightness. A request of 0.8 against a current 0.5 sets the window
			// override, but 0.3 leaves it unchanged.
			if (current < brightness) {
			  WindowManager.LayoutParams layoutParams = pAct.getWindow().getAttributes();
			  layoutParams.screenBrightness = brightness;
			  pAct.getWindow().setAttributes(layoutParams);  
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}               

	/**
	 * Expects at least four dash-separated fields. For example, "1-0-xyz-500" gives validApp true,
	 * iapFlag encodeInt(3560), redSign "xyz" and serverTimeSec 500. With fewer fields nothing
	 * changes and nothing is saved. Extra fields are logged but ignored, and because of the split
	 * redSign cannot contain a dash.
	 */
	public static void setAppConfig(String pConfig, boolean saveToDb) {
		synchronized (UtilApp.class) {

			Log.logDebug("AppUtil", "# setAppConfig cfg = " + pConfig);
			try {
				String[] values = pConfig.split("-");
				if (values != null && values.length >= 4) {
					String info = "App cfg: ";
					for (int i = 0; i < values.length; i++) {
						info += String.format("m%d = %s, ", i, values[i]);
					}
					Log.logDebug("AppUtil", info);
					
					// Non-numeric fields parse to 0 through parseInt, so they count as disabled or
					// invalid.
					validApp = parseInt(values[0]) == 1;
					// Kept in encoded form. Any value other than 1 selects the disabled code.
					iapFlag = (parseInt(values[1]) == 1) ? encodeInt(3562) : encodeInt(3560);
					redSign = values[2];
					serverTimeSec = parseLong(values[3]);

					// Saved only after all four fields have been applied without throwing.
					if (saveToDb) PrefSave.setStr(configPrefKey, pConfig);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The value is enable only if both condition is satisfied :
	 * - iap flag in cfg is 1 (enable iap)
	 * - server time is valid (greater than 0)
	 */
	public static boolean isIapEnable() {// synchronized
		synchronized (UtilApp.class) {
			// The encoded constant is recomputed here and compared with the value stored by
			// setAppConfig.
			return iapFlag == encodeInt(3562) && serverTimeSec > 0;
		}
	}
	
	/**
	 * public for get only
	 */
	public static boolean isValidApp() {// synchronized
		synchronized (UtilApp.class) {
			return validApp;
		}
	}
	
	public static String getRedSign() {
		synchronized (UtilApp.class) {
			return redSign;
		}
	}
	
	/**
	 * @return current server time in millis
	 */
	public static long getServerTime() {
		synchronized (UtilApp.class) {
			// Converts the configured seconds to milliseconds; the result is 0 until a config is
			// applied.
			return serverTimeSec * 1000;
		}
	}
	
	/**
	 * @return local time in millis
	 */
	public static long getLocalTime() {
		return new Date().getTime();
	}

	public static String getStringRS(int res) {
		// "App" is returned when there is no Activity or the resource lookup fails.
		String ret = "App";
		try {
			ret = activity.getString(res);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	public static String getKeyValue(String key) {
		String ret = null;
		try {
			// A null keyValues or a missing key both give null.
			if (keyValues.has(key)) {
				ret = keyValues.getString(key);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	public static String getKeyValue(int resId) {
		// If the resource lookup fails, the key queried becomes "App".
		return getKeyValue(getStringRS(resId));
	}

	public static boolean deletePath(String path) {
		boolean bOK = false;
		try {
			File file = new File(path);
			// Removes entries only one level deep. The result is true whenever nothing throws,
			// regardless of what File.delete reports.
			if (file.isDirectory())
				for (String child : file.list())
					new File(file, child).delete();
			file.delete();
			bOK = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bOK;
	}

	public static int dp2Px(float dp) {
		float ret = 1;
		try {
			DisplayMetrics metrics = activity.getResources()
					.getDisplayMetrics();
			// px = dp × densityDpi / 160; for example, 10 dp at 480 dpi is 30 px, truncated to
			// int. The fallback uses the metrics cached by init, and if both fail the result is 1.
			ret = dp * (metrics.densityDpi / 160f);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ret = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						dp, displayMetrics);
			} catch (Exception ex) {
			}
		}
		return (int) ret;
	}

	public static float px2Dp(float px) {
		float ret = 1;
		int densityDpi = 96;
		try {
			densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				densityDpi = displayMetrics.densityDpi;
			} catch (Exception ex2) {
				return ret;
			}
		}
		// Reverse of dp2Px: 30 px at 480 dpi gives 10 dp. If neither metrics source is available,
		// the result is 1.
		return px / (densityDpi / 160f);
	}

	public static List<FileComparator> getPicFiles(String localDir) {
		Log.logDebug("AppUtil", "## getPicFiles... " + localDir);
		List<FileComparator> picPaths = new ArrayList<FileComparator>();
		try {
			File phFiles = new File(localDir);
			// A missing path or a non-directory yields an empty list; the order comes from
			// FileComparator's ordering.
			if (phFiles.exists() && phFiles.isDirectory()) {
				File[] phArr = phFiles.listFiles(new ImageFileFilter());
				for (File phF : phArr) {
					Log.logDebug("AppUtil", " photo: " + phF.getAbsolutePath());
					picPaths.add(new FileComparator(phF.getAbsolutePath(), phF.lastModified()));
				}
			}
			Collections.sort(picPaths);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return picPaths;
	}

	public static byte[] getAssetFile(String pFileName) {
		byte[] buffer = null;
		try {
			AssetManager assetManager = activity.getAssets();
			InputStream inputStream = assetManager.open(pFileName);
			// available() is taken as the whole asset size and read in one call. null is returned
			// on any failure.
			int size = inputStream.available();
			buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			buffer = null;
		}
		return buffer;
	}

	static class ImageFileFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			String fName = pathname.getAbsolutePath();
			// The suffix match is case-sensitive, so a name ending in ".PNG" is rejected.
			return fName.endsWith(".png") || fName.endsWith(".jpg") || fName.endsWith(".jpeg");
		}
	}

	// removes the scanned entry from the media content provider
	static class ScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
		@Override
		public void onScanCompleted(String path, Uri fileUri) {
			// Nothing is deleted when the scan produced no Uri.
			if (fileUri != null) {
				activity.getContentResolver().delete(fileUri, null, null);
			}
		}
	}

	public static String encodeString(String p) {
		String ret = p;
		try {
			// Form-style URL encoding in UTF-8; an empty string is returned on failure.
			ret = URLEncoder.encode(p, "UTF-8");
		} catch (Exception ex) {
			ret = "";
		}
		return ret;
	}

	public static int encodeInt(int p) {
		int val = p;
		// For non-negative input this is a left rotation by encodeShift bits; for example, 1
		// becomes 512 before the XOR.
		val = (val >> (32 - encodeShift)) | (val << encodeShift);
		val = val ^ encodeXorKey;
		return val;
	}

	public static int decodeInt(int p) {
		int val = p;
		val = val ^ encodeXorKey;
		// Applies the XOR first and then the opposite pair of shifts, mirroring encodeInt's steps
		// in reverse order.
		val = (val >> encodeShift) | (val << (32 - encodeShift));
		return val;
	}

	public static long encodeLong(long p) {
		long val = p;
		val = (val >> (64 - encodeShift)) | (val << encodeShift);
		// The int key is sign-extended when XORed with a long. Because its top bit is set, the
		// upper 32 bits of the mask are all ones.
		val = val ^ encodeXorKey;
		return val;
	}

	public static long decodeLong(long p) {
		long val = p;
		val = val ^ encodeXorKey;
		val = (val >> encodeShift) | (val << (64 - encodeShift));
		return val;
	}

	// returns a random 4-digit number; the arguments are unused
	public static String getUniqueCode(int in, int out) {
		// nextInt % 9999 lies in -9998..9998, so after abs the value is 0..9998. Values below 1000
		// get 1000 added; for example, 250 becomes 1250, giving a final range of 1000..9998.
		int number = Math.abs(new Random().nextInt() % 9999);
		while (number < 1000) {
			if (number < 1000)
				number += 1000;
		}
		return String.valueOf(number);
	}

	public static String tokenGenerator() {
		String allowChar = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String code = "";
		Random r = new Random();
		// Draws five characters from the 36 digits and uppercase letters; nothing prevents repeats
		// between calls.
		for (int i = 0; i < 5; i++)
			code += allowChar.charAt(Math.abs(r.nextInt()) % allowChar.length());
		return code;
	}

	public static void sleep(int ms) {
		try {
			// An interruption ends the sleep early and the exception is discarded.
			Thread.sleep(ms);
		} catch (Exception ex) {
		}
	}

	// distance from point (x, y) to the line through (p1x, p1y) and (p2x, p2y)
	public static float distancing(float x, float y, float p1x, float p1y,
			float p2x, float p2y) {
		float A = p2x - p1x;
		float B = p2y - p1y;
		// |cross product| divided by segment length. For point (0,1) and line (0,0)-(2,0): A=2,
		// B=0, so |0 − 2·(0−1)| / 2 = 1. Identical endpoints divide by zero.
		return (float) (Math.abs(B * (p1x - x) - A * (p1y - y)) / Math
				.sqrt(A * A + B * B));
	}

	public static float spacing(float x1, float y1, float x2, float y2) {
		double x = x1 - x2;
		double y = y1 - y2;
		// Euclidean distance; (0,0) to (3,4) gives 5.
		return (float) Math.sqrt(x * x + y * y);
	}

	public static float rotate(float x1, float y1, float x2, float y2) {
		// Direction of the vector from the first point to the second, in degrees from -180 to 180;
		// (0,0) to (0,1) gives 90.
		return (float) Math
				.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	// ///////// TOUCH UTIL ////////////////////////
	public static float spacing(MotionEvent event) {
		// Needs at least two pointers in the event, and uses indices 0 and 1.
		double x = event.getX(0) - event.getX(1);
		double y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public static float rotation(float x1, float y1, float x2, float y2) {
		return (float) Math
				.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	public static float rotation(MotionEvent event) {
		// Measures the vector from pointer 1 to pointer 0, which is the reverse of rotation(x0,
		// y0, x1, y1) and differs from it by 180 degrees.
		float deltaX = event.getX(0) - event.getX(1);
		float deltaY = event.getY(0) - event.getY(1);
		return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
	}

	public static void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		// Writes the average of the first two pointers into the caller's PointF instead of
		// allocating a new one.
		point.set(x / 2, y / 2);
	}

	public static int parseInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unparseable input returns 0, which cannot be told apart from a parsed "0"; parseLong and
		// parseFloat behave the same way.
		return 0;
	}

	public static long parseLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static float parseFloat(String value) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	// ////////clamp///
	public static float clamp(float value, float min, float max) {
		// The min test runs first, so when min > max any value below min returns min.
		if (value < min) {
			return min;
		} else if (value > max) {
			return max;
		}
		return value;
	}

	public static int clamp(int value, int min, int max) {
		if (value < min)
			return min;
		else if (value > max)
			return max;
		return value;
	}

	// x at height y on the line through (x1, y1) and (x2, y2)
	public static float getXPos(float y, float x1, float y1, float x2, float y2) {
		// Linear interpolation; y=5 on (0,0)-(10,10) gives 5. A horizontal line makes the divisor
		// zero.
		return ((y - y1) * (x2 - x1)
				/ (y2 - y1) + x1);
	}

	// y at position x on the line through (x1, y1) and (x2, y2)
	public static float getYPos(float x, float x1, float y1, float x2, float y2) {
		// Same form solved for y; a vertical line makes the divisor zero.
		return ((x - x1) * (y2 - y1)
				/ (x2 - x1) + y1);
	}

	public static float signOf(float value) {
		// Zero counts as positive and yields 1.
		return value < 0 ? -1f : 1f;
	}

	// return an 32-char string
	public static String getMD5String(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes());
			byte[] digests = md.digest();
			BigInteger bignum = new BigInteger(1, digests);
			// Pads to twice the digest length, 32 hex digits for MD5. Bytes come from the platform
			// default charset, and on failure a "DT-" timestamp string is returned instead.
			return String.format("%0" + (digests.length << 1) + "x", bignum);
		} catch (Exception ex) {
			return "DT-" + System.currentTimeMillis();
		}
	}

	public static String SHA256(String str) {
		StringBuffer hexString = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.reset();
			md.update(str.getBytes("UTF-8"));

			byte byteData[] = md.digest();

			// convert the byte to hex format
			for (int i = 0; i < byteData.length; i++) {
				// Adding 0x100 and dropping the first character keeps leading zeros; for example,
				// 0x0a becomes "10a" and then "0a". If the algorithm fails, the result is an empty
				// string.
				hexString.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
			}
		} catch (Exception ex) {
		}
		return hexString.toString();
	}
	
	public static String getDeviceUID(){  
		synchronized (UtilApp.class) {
			Log.logDebug("AppUtil", "## getDeviceUID...");
	        String uuid = null;  
	        if(Build.VERSION.SDK_INT>8)  
	            try { 
	                Field field = Class.forName( "android.os.Build" ).getDeclaredField( "SERIAL" );  
	                String serial = (String) field.get( null );  
	                if((serial != null) && (serial != "unknown")) uuid = UUID.nameUUIDFromBytes( serial.getBytes( "utf8" ) ).toString();  
	            } catch (Exception e) {  
	                e.printStackTrace();  
	            }  
	        
	        try{  
	            Class<?> c = Class.forName("android.os.SystemProperties");  
	            Method get = c.getMethod("get", String.class);  
	            String serial = (String) get.invoke(c, "ro.serialno");  
	            if ((serial != null) && (serial.length() > 0) && serial != "unknown") uuid = UUID.nameUUIDFromBytes( serial.getBytes( "utf8" ) ).toString();  
	        } catch (Exception e) {  
	        	e.printStackTrace();  
	        }  
	        
	        try{  
	            String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	            if ((android_id != null) && (android_id.length() > 0)) uuid = UUID.nameUUIDFromBytes( android_id.getBytes( "utf8" ) ).toString();  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	        
	        // The result is the id stored in preferences. When none is stored, a random UUID is
	        // generated and saved, so later calls return the same value.
	        uuid = PrefSave.getStr("T3dU5iD");
	        if (uuid == null || uuid == "") {
	        	uuid = UUID.randomUUID().toString();  
	            PrefSave.setStr("T3dU5iD", uuid);
	        }
	        
	        return uuid;  
		}
	}
	
	public static String streamToString(InputStream is) {
		try {
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			do {
				String line = reader.readLine();
				if (line == null) break;
				// Line breaks are dropped, so "a\nb" becomes "ab". Decoding uses the default
				// charset, and an empty string is returned on error.
				sb.append(line);
			} while (true);
			reader.close();
			return sb.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	public static boolean hasInternet() {
		boolean result = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Returns false when there is no Activity, no connectivity service or no active
			// network.
			if (manager == null) return false;
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) result = info.isConnected();
		} catch (Exception ex) {
		}
		return result;
	}
}
