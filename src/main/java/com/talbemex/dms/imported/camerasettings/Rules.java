/*
 * One KB rule as KBParser builds it: a name, device filters, version ranges and ordered actions.
 * CameraOptimizer.findRule takes the first rule in the KB whose filters and ranges all fit the
 * device, then applies its actions.
 */
package com.talbemex.dms.imported.camerasettings;

import java.util.List;

/**
 * A KB rule: the device filters and version ranges it applies to, and its actions.
 */
public class Rules {

    /**
     * Recorded in CameraKB once the rule is chosen.
     */
    private String mRuleName;
    /**
     * Applied in order, so a later action overrides an earlier one's size or corrections.
     */
    private List<Actions> mActions;
    /**
     * Each filter is null when the rule does not restrict that Build field, and then any device
     * value fits.
     */
    private ModelName mModelName;
    private Brand mBrand;
    private Hardware mHardware;
    private Manufacturer mManufacturer;
    /**
     * Bounds on the DMSDK version from Manager.getSdkVersion; both are inclusive, and a null bound
     * is open.
     */
    private String mMaxDMSDKVersion;
    private String mMinDMSDKVersion;
    /**
     * The same kind of bounds, for Build.VERSION.RELEASE.
     */
    private String mMaxOSVersion;
    private String mMinOSVersion;

    public String getRuleName() {
        return mRuleName;
    }

    public void setRuleName(String ruleName) {
        mRuleName = ruleName;
    }

    public List<Actions> getActions() {
        return mActions;
    }

    public void setActions(List<Actions> actions) {
        mActions = actions;
    }

    public ModelName getModelName() {
        return mModelName;
    }

    public void setModelName(ModelName modelName) {
        mModelName = modelName;
    }

    public Brand getBrand() {
        return mBrand;
    }

    public void setBrand(Brand brand) {
        mBrand = brand;
    }

    public Hardware getHardware() {
        return mHardware;
    }

    public void setHardware(Hardware hardware) {
        mHardware = hardware;
    }

    public Manufacturer getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(Manufacturer manufacturer) {
        mManufacturer = manufacturer;
    }

    public String getMaxDMSDKVersion() {
        return mMaxDMSDKVersion;
    }

    public void setMaxDMSDKVersion(String version) {
        mMaxDMSDKVersion = version;
    }

    public String getMinDMSDKVersion() {
        return mMinDMSDKVersion;
    }

    public void setMinDMSDKVersion(String version) {
        mMinDMSDKVersion = version;
    }

    public String getMaxOSVersion() {
        return mMaxOSVersion;
    }

    public void setMaxOSVersion(String version) {
        mMaxOSVersion = version;
    }

    public String getMinOSVersion() {
        return mMinOSVersion;
    }

    public void setMinOSVersion(String version) {
        mMinOSVersion = version;
    }
}
