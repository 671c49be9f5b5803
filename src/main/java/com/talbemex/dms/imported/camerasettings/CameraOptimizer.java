/*
 * Turns a camera knowledge-base JSON into the preview size and Camera2 settings string that the
 * camera code asks for. loadKb parses the JSON with KBParser and picks, through findRule, fits and
 * inRange, the first rule that fits this device. It then copies that rule's action values into the
 * fields the getters return. Until a load succeeds, and whenever one fails, the fields keep their
 * current values, starting with the defaults.
 */
package com.talbemex.dms.imported.camerasettings;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.talbemex.dms.imported.utils.VersionCompare;
import com.talbemex.dms.readers.Manager;

import org.json.JSONException;

import java.util.List;

/**
 * Picks the camera settings from the camera knowledge base: the first rule whose device filters
 * and version ranges fit this device gives the preview size (width, height) and the Camera2
 * settings string of its actions. Without a KB, or where no rule applies, the camera keeps its
 * defaults: a 1280x720 preview and no frame dropped for its sensitivity.
 */
public class CameraOptimizer {

    private static final String TAG = "CameraOptimizer";
    private static final Point DEFAULT_RESOLUTION = new Point(1280, 720);
    private static final String DEFAULT_CAMERA2_SETTINGS = "sensitivityThreshold=0";

    /**
     * Set only by a successful parse; a null, empty or invalid JSON leaves this and every other
     * field unchanged.
     */
    private boolean mKbLoaded = false;
    private CameraKB mCameraKB = new CameraKB(null, null);
    private Point mResolution = DEFAULT_RESOLUTION;
    private String mCamera2Settings = DEFAULT_CAMERA2_SETTINGS;

    /**
     * @param kbJson the KB JSON, or null when there is none
     */
    public void loadKb(String kbJson) {
        if (kbJson == null || kbJson.isEmpty()) {
            return;
        }
        CameraSettings settings;
        try {
            settings = new KBParser().initWithJson(kbJson);
        } catch (JSONException e) {
            Log.e(TAG, "Invalid camera KB", e);
            return;
        }
        // Each successful load starts again from the defaults, so values from an earlier KB do not
        // carry over.
        Point resolution = DEFAULT_RESOLUTION;
        String camera2Settings = DEFAULT_CAMERA2_SETTINGS;
        Rules rule = findRule(settings.getRules());
        if (rule != null && rule.getActions() != null) {
            // Actions apply in list order, so a later action's size or corrections replace an
            // earlier one's.
            for (Actions action : rule.getActions()) {
                Parameters p = action.getParameters();
                if (p == null) {
                    continue;
                }
                try {
                    // Width and height apply only as a pair; a non-numeric one is logged, and the
                    // size reached so far is kept.
                    if (p.getWidth() != null && p.getHeight() != null) {
                        resolution = new Point(Integer.parseInt(p.getWidth()), Integer.parseInt(p.getHeight()));
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Invalid resolution in rule " + rule.getRuleName());
                }
                if (p.getCameraCorrections() != null) {
                    camera2Settings = p.getCameraCorrections();
                }
            }
        }
        mResolution = resolution;
        mCamera2Settings = camera2Settings;
        // The rule name is recorded even when the rule had no actions; with no rule it becomes
        // empty.
        mCameraKB = new CameraKB(settings.getKbVersion(), rule != null ? rule.getRuleName() : null);
        mKbLoaded = true;
    }

    private Rules findRule(List<Rules> rules) {
        if (rules == null) {
            return null;
        }
        // The first match in list order wins; a filter or bound that is absent does not restrict
        // the rule.
        for (Rules rule : rules) {
            if (fits(rule.getModelName(), Build.MODEL) && fits(rule.getBrand(), Build.BRAND)
                    && fits(rule.getManufacturer(), Build.MANUFACTURER) && fits(rule.getHardware(), Build.HARDWARE)
                    && inRange(Manager.getInstance().getSdkVersion(), rule.getMinDMSDKVersion(), rule.getMaxDMSDKVersion())
                    && inRange(Build.VERSION.RELEASE, rule.getMinOSVersion(), rule.getMaxOSVersion())) {
                return rule;
            }
        }
        return null;
    }

    private static boolean fits(MatchBase filter, String value) {
        // A null filter accepts any value; a present filter goes through MatchBase.matches, which
        // rejects a null value.
        return filter == null || filter.matches(value);
    }

    private static boolean inRange(String version, String min, String max) {
        VersionCompare v = new VersionCompare(version);
        // Both bounds are inclusive, so a version equal to min or max is in range.
        if (min != null && v.compareTo(new VersionCompare(min)) < 0) {
            return false;
        }
        return max == null || v.compareTo(new VersionCompare(max)) <= 0;
    }

    public boolean isCameraKbLoaded() {
        return mKbLoaded;
    }

    public CameraKB getCameraKB() {
        return mCameraKB;
    }

    /**
     * The Camera1 parameters keep the camera's defaults.
     */
    public Camera.Parameters getBestCameraParameters(Camera.Parameters params) {
        return params;
    }

    /**
     * @param params the camera's "preview-size=WxH;preview-size-values=..." description
     * @return the "key=value;..." Camera2 settings
     */
    public String getBestCamera2Parameters(String params) {
        return mCamera2Settings;
    }

    public Point getRecommendedResolution() {
        // Returns a copy, so callers may change the Point without affecting later calls.
        return new Point(mResolution);
    }
}
