/*
 * Gathers app and device details into a JSONObject for the resolver. buildDeviceInfo first calls
 * getAppInfo, which fills the app name, version and SDK version fields that the getters and the
 * JSON output then read. The device identifier is the Android ID, hashed with TalbemexEncoder
 * using HMAC-SHA256 and keyed by the package name. The isSDK flag decides whether SDK and user
 * fields are added, or empty location fields and the locale.
 */
package com.talbemex.dms.imported.resolver;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.talbemex.dms.internal.SdkInitProvider;

import java.lang.reflect.Field;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    private static final String TAG = DeviceInfo.class.getName();
    private static final String DEVICEID_HASHKEY = "YOUR_DEVICEID_HASHKEY";
    private String mAppName = null;
    private String mAppVersion = null;
    private String mSdkVersion = null;

    /**
     * Both fields are set to "Unknown" before the lookup, so a NameNotFoundException leaves them
     * at that value. mSdkVersion is assigned after the try block, so it is set whether or not the
     * lookup succeeds.
     */
    public void getAppInfo() {
        mAppName = "Unknown";
        mAppVersion = "Unknown";
        try {
            String packageName = SdkInitProvider.getAppContext().getPackageName();
            PackageManager packageManager = SdkInitProvider.getAppContext().getPackageManager();
            if (null != packageName && null != packageManager) {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                mAppVersion = packageInfo.versionName;
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                if (null != applicationInfo) {
                    mAppName = packageManager.getApplicationLabel(applicationInfo).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mSdkVersion = "2.7";
    }

    /**
     * These getters return null until getAppInfo has run at least once.
     */
    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    /**
     * Reads the static Build.MANUFACTURER field through reflection, which is why get is called
     * with a null instance. If any of the three caught exceptions occurs, the method returns
     * "Unknown".
     */
    private String getManufacturer() {
        String manufacturer = "Unknown";
        try {
            Class<?> clazz = Class.forName("android.os.Build");
            if (clazz != null) {
                Field field = clazz.getField("MANUFACTURER");
                if (field != null) {
                    manufacturer = field.get(null).toString();
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException", e);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "NoSuchFieldException", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException", e);
        }
        return manufacturer;
    }

    public JSONObject buildDeviceInfo(boolean isSDK) {
        Resources context = SdkInitProvider.getAppContext().getResources();
        JSONObject jsonObject = new JSONObject();
        // Refreshes the fields that are read further down for MobileSDKVersion, ResolverSDKUser,
        // AppName and AppVersion.
        getAppInfo();
        String appID = SdkInitProvider.getAppContext().getPackageName();
        // A null or empty package name falls back to the class constant, so the HMAC below always
        // has a non-empty key.
        if (null == appID || appID.isEmpty()) {
            appID = DEVICEID_HASHKEY;
        }
        String osVersion = Integer.toString(Build.VERSION.SDK_INT);

        String deviceID = null;
        ContentResolver cr = SdkInitProvider.getAppContext().getContentResolver();
        deviceID = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        if (deviceID != null) {
            // The package name is the HMAC key, so the same Android ID yields a different Base64
            // identifier for each app.
            deviceID = TalbemexEncoder.encodeString(deviceID, appID, TalbemexEncoder.ALGORITHM_TYPE.SHA256);
        } else {
            deviceID = "None";
        }

        Locale locale = context.getConfiguration().locale;

        String deviceType = getManufacturer();
        if (null == deviceType) {
            deviceType = "None";
        }

        String deviceModel = Build.MODEL;
        if (null == deviceModel) {
            deviceModel = "None";
        }

        try {
            jsonObject.put("DeviceIdentifier", deviceID);
            jsonObject.put("SystemName", "Android");
            jsonObject.put("SystemVersion", osVersion);
            jsonObject.put("Manufacturer", deviceType);
            jsonObject.put("Model", deviceModel);
            // The SDK branch adds the SDK version, the AppId and a user. The app label stands in
            // for the user when TalbemexResolver reports an empty one. The other branch adds empty
            // Latitude and Longitude values and the Locale object as Language.
            if (isSDK) {
                jsonObject.put("MobileSDKVersion", getSdkVersion());
                jsonObject.put("AppId", appID);
                String user = TalbemexResolver.getUser();
                if (user.equals("")) {
                    jsonObject.put("ResolverSDKUser", getAppName());
                } else {
                    jsonObject.put("ResolverSDKUser", TalbemexResolver.getUser());
                }
            } else {
                jsonObject.put("Latitude", "");
                jsonObject.put("Longitude", "");
                jsonObject.put("Language", locale);
            }
            jsonObject.put("AppName", mAppName);
            jsonObject.put("AppVersion", mAppVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
