/*
 * Decides whether each of three features is locked, using a seven-field dash-separated config
 * string plus counters and timestamps kept in PrefSave. init loads the stored config, or a default
 * one, then records the install time and reset time on first run. setShareConfig applies the
 * fields and zeroes the stored counters once the reset period has passed. isFeaLock combines a
 * feature's stored counter, its config flag and the days since install. All the state is static;
 * getInstance only hands back one shared object.
 */
package com.fenrario.group.BeautyPlus.UtilsLib;

public class ShareApp {

    //... Share app config
    public static ShareApp instance;

    public static String logTag = "AppShare";
    /**
     * These keys name the values kept in PrefSave: the config string, the install time and the
     * reset time.
     */
    private static String configKey = "AppShare_Config";
    private static String installTimeKey = "AppShare_InstallTime";
    private static String resetTimeKey = "AppShare_ResetTime";

    public static int statusShared = 1;
    public static int statusLocked = 2;

    /**
     * Index i of sharedKeys pairs with sharedCounts[i]. sharedCounts holds config flags from
     * fields 4 to 6, while the per-feature counters live in PrefSave under sharedKeys.
     */
    public static String[] sharedKeys = new String[]{"Shared_Makeup", "Shared_Cosplay", "Shared_Effect"};
    public static int[] sharedCounts = new int[]{0, 0, 0};
    public static int lockDays = 10;
    public static boolean show5Star = true;
    public static int shareLimit = 50;

    public static int sharedCount = 0;


    public static ShareApp getInstance() {
        if (instance == null) instance = new ShareApp();
        return instance;
    }


    public static void init() {
        Log.logDebug(logTag, "# AppShare::init ...");
        try {
            //Load last app share config
            String cfg = PrefSave.getStr(configKey);
            // The default config means lockDays 0, a 60-day reset period, show5Star on, shareLimit
            // 100 and all three feature flags set to 1. With lockDays 0, any feature whose counter
            // is 0 is locked as soon as the app is installed.
            if (cfg == null) cfg = "0-60-1-100-1-1-1";
            Log.logDebug(logTag, "# Load last app share config: " + cfg);
            // On first run the reset time has not been stored yet, so getResetDays returns 0 and
            // this call cannot reset the counters.
            setShareConfig(cfg);

            //Load install time
            long installTime = PrefSave.getLong(installTimeKey, 0);
            // The install time is written only once, because a stored nonzero value is kept from
            // then on.
            if (installTime == 0) {
                installTime = System.currentTimeMillis();
                PrefSave.setLong(installTimeKey, installTime);
            }

            //Load reset time
            long resetTime = PrefSave.getLong(resetTimeKey, 0);
            if (resetTime == 0) {
                resetTime = installTime > 0 ? installTime : System.currentTimeMillis();
                PrefSave.setLong(resetTimeKey, resetTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts whole days since the last reset, truncated, so 36 hours gives 1. Returns 0 when no
     * reset time has been stored.
     */
    public static int getResetDays() {
        try {
            long resetTime = PrefSave.getLong(resetTimeKey, 0);
            if (resetTime <= 0) return 0;
            long now = System.currentTimeMillis();
            long dayDuration = now - resetTime;
            long days = dayDuration / (24 * 60 * 60 * 1000);
            return (int) days;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Zeroes only the stored counters and leaves the config flags in sharedCounts as they are.
     */
    public static void resetShared() {
        for (int i = 0; i < sharedCounts.length; i++) {
            PrefSave.setInt(sharedKeys[i], 0);
        }
    }


    public static boolean isShow5Star() {
        return show5Star;
    }


    /**
     * Reports a feature as locked only when the index is in range, its stored counter is 0 or
     * less, its config flag is nonzero and whole days since install reach lockDays. With lockDays
     * 10 and an install 9.5 days ago, days is 9, so the feature stays unlocked.
     */
    public static boolean isFeaLock(int index) {
        if (index < 0) {
            return false;
        }
        try {
            if (index < sharedCounts.length) {
                if (getShared(index) <= 0 && sharedCounts[index] != 0) {
                    long now = System.currentTimeMillis();
                    long installTime = PrefSave.getLong(installTimeKey, 0);
                    long dayDuration = now - installTime;
                    long days = dayDuration / (24 * 60 * 60 * 1000);
                    return days >= lockDays;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Calls PrefSave.getUpdateInt on the feature's key and ignores indexes out of range. isFeaLock
     * treats any stored value above 0 as unlocked.
     */
    public static void setShared(int app_index) {
        if (app_index >= 0 && app_index < sharedCounts.length) {
            PrefSave.getUpdateInt(sharedKeys[app_index]);
        }
    }


    public static int getShared(int app_index) {
        if (app_index >= 0 && app_index < sharedCounts.length) {
            return PrefSave.getInt(sharedKeys[app_index], 0);
        }
        return 0;
    }


    public static void setShareConfig(String shareCfg) {
        Log.logDebug(logTag, "# setShareConfig cfg = " + shareCfg);
        try {
            String[] cfgData = shareCfg.split("-");
            // A string with fewer than seven fields changes nothing and is not stored. Extra
            // fields are logged and ignored, but the whole string is saved.
            if (cfgData != null && cfgData.length >= 7) {

                String msg = "Share cfg: ";
                for (int i = 0; i < cfgData.length; i++) {
                    msg += String.format("m%d = %s, ", i, cfgData[i]);
                }
                Log.logDebug(logTag, msg);

                //0-60-1-100-1-1-1

                lockDays = UtilApp.parseInt(cfgData[0]);
                int resetDays = getResetDays();
                // The reset check uses the old reset time and a strict comparison. With field 1
                // set to 30, a reset 31 days ago zeroes the counters and restarts the clock, while
                // exactly 30 days does not.
                if (resetDays > UtilApp.parseInt(cfgData[1])) {
                    resetShared();
                    PrefSave.setLong(resetTimeKey, System.currentTimeMillis());
                }
                show5Star = UtilApp.parseInt(cfgData[2]) == 1;
                shareLimit = UtilApp.parseInt(cfgData[3]);
                sharedCounts[0] = UtilApp.parseInt(cfgData[4]);
                sharedCounts[1] = UtilApp.parseInt(cfgData[5]);
                sharedCounts[2] = UtilApp.parseInt(cfgData[6]);

                // The string is stored only after its fields are applied, so the next init reloads
                // this config.
                PrefSave.setStr(configKey, shareCfg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
