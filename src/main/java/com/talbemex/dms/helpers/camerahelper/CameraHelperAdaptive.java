package com.talbemex.dms.helpers.camerahelper;

import android.Manifest;
import android.graphics.Point;
import android.support.annotation.RequiresPermission;

/**
 * This class is a hook for camera adaptive code (OS agnostic) that concreate
 * implementations will be able to interact with.<br>
 */
public abstract class CameraHelperAdaptive extends CameraHelper {

    @RequiresPermission(Manifest.permission.CAMERA)
    public CameraHelperAdaptive() {
        super();

        // Camera2 is chosen only when the OS allows it and camera "0" passes canUseCamera2;
        // otherwise the Camera1 wrapper is created. The wrapper must exist before get() is used
        // below.
        if (CameraWrapperBase.isCamera2Available()) {
            Camera2Wrapper.create(CameraInitProvider.getAppContext());
        } else {
            CameraWrapper.create(CameraInitProvider.getAppContext());
        }

        // Links the wrapper singleton back to this helper; a helper created later replaces this
        // link.
        CameraWrapperBase.get().setCameraObject(this);

        // Makes sure that a shared surface, if it exists, is initialized.
        CameraInstanceData instanceData = CameraInstanceData.getInstance();
        if (instanceData != null) {
            CameraSurfaceView surface = instanceData.getSurface();
            // A surface shared from an earlier helper may already be initialized, so it is
            // initialized only once.
            if (surface != null && !surface.isSurfaceInitialized()) {
                surface.initializeSurface();
            }
        }
    }

    /**
     * check if the device has a camera that is acceptable.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    static public boolean deviceHasCamera() {
        try {
            // True only with the Camera2 wrapper; with the Camera1 wrapper this returns false even
            // when a camera exists.
            if (CameraHelper.deviceHasCamera() && CameraWrapperBase.get() != null
                    && CameraWrapperBase.get().isCamera2WrapperObject()) {
                // Only camera id "0" is checked.
                return Camera2Wrapper.isCamera2Acceptable("0");
            }
        } catch (SecurityException e) {
            // do nothing. Camera2 objects can throw exceptions if camera permission is denied
        }
        // Also reached when camera permission is denied and a SecurityException was swallowed.
        return false;
    }

    /**
     * Set the number of frame buffers to use.
     *
     * @param count the number of frame buffers to use.
     */
    public void setCamera2ImageBufferCount(int count) {
        CameraWrapperBase cameraWrapper = CameraWrapperBase.get();
        // No effect with the Camera1 wrapper or with no wrapper, since instanceof is false for
        // null.
        if (cameraWrapper instanceof Camera2Wrapper) {
            ((Camera2Wrapper) cameraWrapper).setMaxImageBuffers(count);
        }
    }

    /**
     * Hook for configuring the Camera2Wrapper prior to
     * opening the camera.
     *
     * @param androidSDK the version of the android SDK, i.e. 24, 25, ...
     * @param alternateFacing use the alternate facing camera?
     * @return id of the camera to use or null not to use the camera
     */
    public String onConfigureCamera2(int androidSDK, String alternateFacing) {
        // Default implementation does nothing.
        return null;
    }

    /**
     * Configures the preview resolution.
     *
     * @param maxPreviewHeight the maximum preview height
     * @return preview Size
     */
    abstract protected Point onConfigureResolution(int maxPreviewHeight);
}
