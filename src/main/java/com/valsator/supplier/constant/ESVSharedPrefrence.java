/*
 * Wraps one private SharedPreferences file that stores login state, user details, the chosen
 * domain, premium status and UI choices such as the selected search tab. The generic put and get
 * methods take any key. The named setters and getters fix both the key and the default returned
 * when nothing is stored. Every write opens a fresh editor and calls commit, which writes
 * synchronously and finishes before the method returns, so a value set here can be read at once by
 * any other instance opened on the same file.
 */
package com.valsator.supplier.constant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ESVSharedPrefrence {

    /**
     * The public keys are for the generic put and get methods; the private ones are reached only
     * through the named accessors below.
     */
    public static final String COMPANY_ID = "COMPANY_ID";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_BUYER = "IsBuyer";
    private static final String TAB_NAME = "TabName";
    private static final String IS_VALID_LOGIN = "LOGGEDIN";
    private static final String USER_EMAIL = "USER_EMAIL";
    private static final String USER_ROLE = "USER_ROLE";
    private static final String INQUIRY_LABEL = "INQUIRY_LABEL";
    private static final String INQUIRY_NAME = "INQUIRY_NAME";
    private static final String USER_UUID = "USER_UUID";
    private static final String COMPANY_DOMAIN = "COMPANY_DOMAIN";
    public static final String USER_PAYLOAD = "USER_PAYLOAD";
    public static final String USER_STATUS = " USER_STATUS";
    private static final String SELECTED_DOMAIN = "SELECTED_DOMAIN";
    public static final String IS_PREMIUM = "IS_PREMIUM";
    /**
     * File name and mode together pick the store; PRIVATE_MODE 0 equals Context.MODE_PRIVATE, so
     * only this app can read the file.
     */
    private final String strPrefName = "esvPref";
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    int PRIVATE_MODE = 0;

    @SuppressLint("WorldWriteableFiles")
    public ESVSharedPrefrence(Context mContext) {
        // With a null context the preferences stay null and every later call on this object throws
        // NullPointerException, so callers must pass a live context.
        if (mContext != null) {
            mSharedPreferences = mContext.getSharedPreferences(strPrefName, PRIVATE_MODE);
        }
    }


    @SuppressLint("CommitPrefEdits")
    public void putStringValue(String key, String value) {
        // The boolean that commit returns is ignored, so a failed write goes unreported.
        mEditor = mSharedPreferences.edit();
        mEditor.putString(key, value);
        mEditor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void putIntValue(String key, int value) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(key, value);
        mEditor.commit();
    }


    @SuppressLint("CommitPrefEdits")
    public void putBooleanValue(String key, boolean value) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public String getStringValue(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }


    @SuppressLint("CommitPrefEdits")
    public void clearSharedPreference() {
        mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        mEditor.commit();
    }
    public void setIsBuyer(boolean isFirstTime) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(IS_BUYER, isFirstTime);
        mEditor.commit();
    }

    public void setSelectedTabNameInSearch(String selectedTab) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(TAB_NAME, selectedTab);
        mEditor.commit();

    }


    public void setIsLoggedIn(boolean isFirstTime) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(IS_VALID_LOGIN, isFirstTime);
        mEditor.commit();
    }


    public boolean getIsLoggedIn() {
        return mSharedPreferences.getBoolean(IS_VALID_LOGIN, false);
    }



    public String getTabName() {
        // Returns the string "0" when no tab has been saved.
        return mSharedPreferences.getString(TAB_NAME, "0");
    }

    public boolean isBuyer() {
        return mSharedPreferences.getBoolean(IS_BUYER, false);
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install or a cleared store counts as a first launch until
        // setFirstTimeLaunch(false) is called.
        return mSharedPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setUserDetails(String email, String userUUId) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(USER_EMAIL, email);
        mEditor.putString(USER_UUID, userUUId);
        mEditor.commit();
    }

    /**
     * Role and domain go through one editor and one commit, so both are written together.
     */
    public void setUserRoleDetails(String role, String domain) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(USER_ROLE, role);
        mEditor.putString(COMPANY_DOMAIN, domain);
        mEditor.commit();
    }

    /**
     * Writes the same COMPANY_DOMAIN key as setUserRoleDetails, replacing its value and leaving
     * the role as it was.
     */
    public void setUserDomainDetails( String domain) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(COMPANY_DOMAIN, domain);
        mEditor.commit();
    }

    public String getUserEmail() {
        // These string getters return an empty string, not null, when the key is absent.
        return mSharedPreferences.getString(USER_EMAIL, "");
    }

    public String getUserRole() {
        return mSharedPreferences.getString(USER_ROLE, "");
    }


    public String getCompanyDomain() {
        return mSharedPreferences.getString(COMPANY_DOMAIN, "");
    }

    public String getInquiryLabel() {
        return mSharedPreferences.getString(INQUIRY_LABEL, "");
    }

    public String getInquiryName() {
        return mSharedPreferences.getString(INQUIRY_NAME, "");
    }

    public void setSelectedDomain(String selectedDomain) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(SELECTED_DOMAIN, selectedDomain);
        mEditor.commit();

    }

    public String getSelectedDomain() {
        return mSharedPreferences.getString(SELECTED_DOMAIN, "");
    }

    public void setIsPremium(boolean isPremium) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(IS_PREMIUM, isPremium);
        mEditor.commit();
    }
    public boolean isPremium(){
        return mSharedPreferences.getBoolean(IS_PREMIUM, false);
    }

}
