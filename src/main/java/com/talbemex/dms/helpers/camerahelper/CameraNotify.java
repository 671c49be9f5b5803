package com.talbemex.dms.helpers.camerahelper;

/**
 * Camera Availability Change Listener interface.
 */
public interface CameraNotify {
    /**
     * Listeners are registered through CameraWrapperBase.setCameraListener.
     */
    void onCameraAvailable();
}
