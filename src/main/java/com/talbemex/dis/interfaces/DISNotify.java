package com.talbemex.dis.interfaces;

import com.talbemex.dms.helpers.camerahelper.CameraNotify;

/**
 * DMSDetectorView notifications to the app: onCameraAvailable once the camera is ready.
 */
public interface DISNotify extends CameraNotify {
}
