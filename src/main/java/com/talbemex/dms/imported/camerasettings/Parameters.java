/*
 * Holds one KB action's values, all kept as strings.
 */
package com.talbemex.dms.imported.camerasettings;

/**
 * Parameters of a KB action: the preview width and height, and the camera corrections, a
 * "key=value;..." string (the JSON key "settings").
 */
public class Parameters {

    private String mWidth;
    private String mHeight;
    private String mLimited;
    private String mPostProcessing;
    private String mCameraCorrections;

    /**
     * CameraOptimizer parses width and height to integers only when both are present; a
     * non-numeric one is logged there and ignored.
     */
    public String getWidth() {
        return mWidth;
    }

    public void setWidth(String width) {
        mWidth = width;
    }

    public String getHeight() {
        return mHeight;
    }

    public void setHeight(String height) {
        mHeight = height;
    }

    public void setlimited(String limited) {
        mLimited = limited;
    }

    public void setPostProcessing(String postProcessing) {
        mPostProcessing = postProcessing;
    }

    /**
     * When present, CameraOptimizer uses this unchanged as its Camera2 settings.
     */
    public String getCameraCorrections() {
        return mCameraCorrections;
    }

    public void setCameraCorrections(String cameraCorrections) {
        mCameraCorrections = cameraCorrections;
    }
}
