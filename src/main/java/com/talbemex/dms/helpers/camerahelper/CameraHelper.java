package com.talbemex.dms.helpers.camerahelper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresPermission;
import android.util.Log;
import android.view.TextureView;

/**
 * This class is used to handle camera tasks or to configure a camera.
 */
public abstract class CameraHelper
{
    // ============================================================================================
    // Constants
    /**
     * Used to identify/define the errors that this class may send during a callback
     * to our calling application
     */
    public enum CameraError
    {
        None,
        Error_IO_Exception,
        Error_Camera_Not_Available,
        Error_Camera_Access_Exception,
        Error_No_Cameras_Available,
        Error_Camera_Already_Open,
        Error_Camera_Disconnected,
        Error_Camera_Capture_Session_Configuration_Failed,

        Error_Camera_Not_Have_Full_Support
    }

    private static final String TAG = "CameraHelper";


    // ============================================================================================
    // Methods
    @RequiresPermission(Manifest.permission.CAMERA)
    public CameraHelper()
    {
        // CameraHelperAdaptive subclasses skip this; for any other subclass, constructing it
        // creates the Camera1 wrapper and registers this helper as its camera object.
        if (!(this instanceof CameraHelperAdaptive))
        {
            // The callers derived class of this class is not derived from the CameraHelperAdaptive
            // class so we only need to configure the system to handle a camera1 or camera2 surface
            // view.
            CameraWrapper.create(CameraInitProvider.getAppContext());
            CameraWrapperBase.get().setCameraObject(this);
            CameraInstanceData instance = CameraInstanceData.getInstance();
            if (instance != null)
            {
                CameraSurfaceView surfaceView = instance.getSurface();
                // A surface built before any camera object existed was left uninitialized, so it
                // is set up here.
                if (surfaceView != null && !surfaceView.isSurfaceInitialized())
                {
                    surfaceView.initializeSurface();
                }
            }
        }
    }

    /**
     * Derived classes implement this method to configure the camera parameters.
     *
     * @return - The camera parameters to use.
     */
    public abstract Camera.Parameters onConfigureCamera(final int what, final Camera.Parameters parameters);

    protected Camera.Parameters configureCamera(final int what, final Camera.Parameters parameters)
    {
        return onConfigureCamera(what, parameters);
    }

    /**
     * Derived classes must override this method to handle preview frame callbacks
     * from the controls.
     *
     * @param frameData - The frame data
     */
    public abstract void onPreviewFrame(final byte[] frameData, final int width, final int height);

    /**
     * Derived classes should override this method to handle device error codes.
     *
     * @param error - Code of the error that has occured
     */
    public abstract void onError(CameraError error);

    /**
     * Returns the error message associated with the provided error code
     *
     * @param error - enum error code
     * @return - Returns a string error message corresponding to the provided code.
     */
    public static String getDescriptionForErrorCode(CameraError error)
    {
        switch (error)
        {
            case Error_Camera_Access_Exception:
                return CameraInitProvider.getAppContext().getString(R.string.error_camera_text_permission_error);
            case Error_Camera_Not_Available:
                return CameraInitProvider.getAppContext().getString(R.string.error_camera_text_no_camera);
            case Error_Camera_Already_Open:
                return CameraInitProvider.getAppContext().getString(R.string.error_camera_text_already_open);
            case Error_Camera_Disconnected:
                return CameraInitProvider.getAppContext().getString(R.string.error_camera_text_disconnected);
            case Error_Camera_Capture_Session_Configuration_Failed:
                return CameraInitProvider.getAppContext().getString(R.string.error_camera_text_configuration_failed);

            case Error_Camera_Not_Have_Full_Support:
                return CameraInitProvider.getAppContext().getString(R.string.error_camera_text_no_full_support);

            default:
                return CameraInitProvider.getAppContext().getString(R.string.error_camera_text_unknown);
        }
    }


    /**
     * This checks to see if the device has a camera or at least this app can access
     * one.
     * <p/>
     * For this to return true we must be able to open a camera.
     *
     * @return - Returns true if the device has a camera.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    public static boolean deviceHasCamera()
    {
        boolean result = false;
        try
        {
            Camera camera = Camera.open();
            if (camera != null)
            {
                camera.release();
                result = true;
            }
        }
        catch (RuntimeException e)
        {
            Log.i(TAG, "deviceHasCamera fault - no camera found");
        }

        return result;
    }

    public void startPreview()
    {
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            wrapper.startPreview();
        }
    }

    public void stopPreview()
    {
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            wrapper.stopPreview();
        }
    }

    public boolean isTorchSupported()
    {
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            return wrapper.isTorchSupported();
        }
        return false;
    }

    public void setTorch(boolean enable)
    {
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            wrapper.setTorch(enable);
        }
    }

    public boolean isTorchOn()
    {
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            return wrapper.isTorchOn();
        }
        return false;
    }

    public void triggerCenterFocus()
    {
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            wrapper.triggerCenterFocus();
        }
    }

    public boolean isCameraFocusing()
    {
        boolean focusing = false;
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            focusing = wrapper.isFocusing();
        }
        return focusing;
    }

    public void setCameraListener(CameraNotify notifier)
    {
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            wrapper.setCameraListener(notifier);
        }
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener textureListener)
    {
        CameraInstanceData instance = CameraInstanceData.getInstance();
        if (instance != null)
        {
            instance.setSurfaceTextureListener(textureListener);
        }
    }

    public int getCameraRotation()
    {
        // Defaults to 90 when no wrapper exists.
        int rotation = 90;
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            rotation = wrapper.getOrientation();
        }
        return rotation;
    }

    /**
     * This method lets you set the handler for sending messages to the UI handler thread.
     */
    public void setUIHandler(Handler handler)
    {
        CameraWrapperBase wrapper = CameraWrapperBase.get();
        if (wrapper != null)
        {
            wrapper.setUIHandler(handler);
        }
    }

    public static boolean haveCameraPermission()
    {
        // Before Android M, permission is granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return true;
        }
        else
        {
            return (CameraInitProvider.getAppContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        }
    }
}
