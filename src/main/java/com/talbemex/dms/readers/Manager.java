/*
 * Lazily created singleton that holds the parsed manager options, a camera optimizer and a
 * camera-settings knowledge-base scheduler for the SDK. setManagerOptions parses ReaderOptions
 * into mOptions, then switches metric reporting and scheduler logging to match. Each camera
 * recommendation call first runs startKBdownload, which may start or reset the scheduler and then
 * loads the knowledge-base JSON from the options into the optimizer before asking it for
 * parameters. The knowledge-base version and rule getters load it only when it is not yet loaded.
 * Static lookups map resolver and reader error enums to localized strings through the app context.
 */
package com.talbemex.dms.readers;

import android.graphics.Point;
import android.hardware.Camera;

import com.talbemex.dms.R;
import com.talbemex.dms.imported.camerasettings.CameraOptimizer;
import com.talbemex.dms.imported.camerasettings.KBDownload;
import com.talbemex.dms.imported.camerasettings.KBScheduler;
import com.talbemex.dms.imported.utils.ManagerOptions;
import com.talbemex.dms.imported.utils.Metrics;
import com.talbemex.dms.internal.SdkInitProvider;
import com.talbemex.dms.internal.scheduler.Scheduler;
import com.talbemex.dms.resolver.Resolver;

/**
 * Provides access to various things that don't logically belong anywhere else.
 *
 * This is the entry point into initializing the DMS SDK, and checking in with our servers. It
 * provides access to getting information about Errors, and camera parameters. It also provides
 * other libraries access to some of the information contained in the {@code ReaderOptions} objects.
 */
public class Manager
{
    /**
     * Filled by setManagerOptions and read by startKBdownload and the knowledge-base getters, so
     * options set later change which knowledge-base JSON is loaded.
     */
    private ManagerOptions mOptions;
    private CameraOptimizer mOptimizer;
    /**
     * Stays null until startKBdownload runs with a non-local knowledge base; after that the same
     * started scheduler is reused.
     */
    private KBScheduler mKBScheduler;
    /**
     * Latch for checkInWithMotherShip; set only after a Metrics instance was found and reported.
     */
    private boolean mMetricsReported;
    private static Manager mInstance = null;

    private Manager()
    {
        mOptions = new ManagerOptions();
        mKBScheduler = null;
        mMetricsReported = false;
        mOptimizer = new CameraOptimizer();
    }

    /**
     * Gets an instance of the shared Manager object.
     *
     * @return an instance of the manager for the SDK
     */
    public static Manager getInstance()
    {
        // Created on the first call; every later call returns the same object, so options,
        // optimizer and scheduler are shared by all callers.
        if (mInstance == null)
        {
            mInstance = new Manager();
        }

        return mInstance;
    }

    private void startKBdownload()
    {
        // With a local knowledge base no scheduler is created or reset, but the optimizer is still
        // loaded from the options JSON below.
        if (!mOptions.isCameraKbLocal())
        {
            // Creates and starts the scheduler only once per Manager.
            if (mKBScheduler == null)
            {
                mKBScheduler = new KBScheduler();
                mKBScheduler.start();
            }

            KBDownload dl = KBDownload.getInstance();
            // Resets the scheduler only when the last download failed and none is pending, so a
            // download in progress is not restarted.
            if (!dl.isLastDownloadSuccesful() && !dl.isPendingDownload())
            {
                if (mKBScheduler != null)
                {
                    mKBScheduler.reset();
                }
            }
        }

        // Runs on every call, so the knowledge base is reloaded each time a recommendation is
        // requested.
        mOptimizer.loadKb(mOptions.getCameraKbJson());
    }

    public Camera.Parameters getRecommendedCameraParameters(int cameraIndex, Camera.Parameters params)
    {
        // Loads the knowledge base before asking the optimizer, so the answer uses the JSON from
        // the current options.
        startKBdownload();

        Camera.Parameters params1 = mOptimizer.getBestCameraParameters(params);

        return params1;
    }

    public String getRecommendedCamera2Parameters(int cameraIndex, String params)
    {
        startKBdownload();

        String szParam = mOptimizer.getBestCamera2Parameters(params);

        return szParam;
    }

    public Point getRecommendedResolution(int cameraIndex)
    {
        startKBdownload();

        return mOptimizer.getRecommendedResolution();
    }

    /**
     * Gets the version number of the SDK.
     *
     * @return the version number of the SDK
     */
    public String getSdkVersion()
    {
        return "2.7";
    }

    public String getCameraSettingsKBVersion()
    {
        // Unlike the recommendation methods, this loads the knowledge base only if it is not
        // loaded yet.
        if (!mOptimizer.isCameraKbLoaded())
        {
            mOptimizer.loadKb(mOptions.getCameraKbJson());
        }

        return mOptimizer.getCameraKB().getKBVersion();
    }

    public String getCameraSettingsKBCurrentRuleName()
    {
        if (!mOptimizer.isCameraKbLoaded())
        {
            mOptimizer.loadKb(mOptions.getCameraKbJson());
        }

        return mOptimizer.getCameraKB().getKBRuleName();
    }

    /**
     * Needs SdkInitProvider to have an app context; a null errorCode makes the enum switch throw
     * NullPointerException, and any value without a case returns null.
     */
    public static String getDescriptionForErrorCode(Resolver.ResolveError errorCode)
    {
        String description = null;

        switch (errorCode)
        {
            case None:
                description = SdkInitProvider.getAppContext().getString(R.string.error_success);
                break;

            case Error_Not_Started:
                description =
                        SdkInitProvider.getAppContext().getString(R.string.error_dms_resolver_not_started);
                break;
            case Error_Default_Credentials:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_resolver_default_credentials);
                break;
            case Error_Invalid_Credentials:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_resolver_bad_credentials);
                break;
            case Error_Network:
                description = SdkInitProvider.getAppContext().getString(R.string.error_dms_resolver_network);
                break;
            case Error_Invalid_Response:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_resolver_invalid_response);
                break;
            case Error_Service_Not_Available:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_resolver_service_not_available);
                break;
        }

        return description;
    }


    /**
     * Same lookup pattern as the resolver overload: a null errorcode throws in the switch, and an
     * enum value with no case returns null.
     */
    public static String getDescriptionForErrorCode(BaseReader.ReaderError errorcode)
    {
        String description = null;

        switch (errorcode)
        {
            case None:
                description = SdkInitProvider.getAppContext().getString(R.string.error_success);
                break;

            case Error_No_Valid_Symbology:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_no_valid_symbology);
                break;

            case Error_Invalid_Symbology:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_invalid_symbology);
                break;

            case Error_Unsupported_Audio_Format:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_audio_unsupported_audio_config);
                break;

            case Error_Unsupported_Bitmap_Format:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_image_unsupported_bitmap_format);
                break;

            case Error_Wrong_Format_Specified:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_image_wrong_bitmap_format);
                break;

            case Error_Unsupported_Read_Type:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_image_unsupported_read_type);
                break;

            case Error_Allocation_Failed:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_image_alloc_failed);
                break;

            case Error_Missing_Module:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_missing_module);
                break;

            case Error_Invalid_Image_Region:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_invalid_image_region);
                break;

            case Error_Not_Initialized:
                description = SdkInitProvider.getAppContext()
                        .getString(R.string.error_dms_reader_not_initialized);
                break;

            case Error_Internal:
                description = SdkInitProvider.getAppContext().getString(R.string.error_dms_reader_internal);
                break;
        }

        return description;
    }

    void checkInWithMotherShip()
    {
        if (!mMetricsReported)
        {
            Metrics metrics = Metrics.getInstance();
            // If no Metrics instance exists the flag stays false, so a later call tries again.
            if (metrics != null)
            {
                metrics.reportOneTimeAppMetrics();
                mMetricsReported = true;
            }
        }
    }

    /**
     * Options are parsed first so the check-in and logging flags read below come from the new
     * options; disabling check-in turns metric reporting off.
     */
    void setManagerOptions(ReaderOptions options)
    {
        mOptions.parseOptions(options);

        Metrics.enableMetricReporting(!mOptions.isDisableCheckIn());
        Scheduler scheduler = Scheduler.getInstance();
        scheduler.setLogSchedulerData(mOptions.isLogSchedulerDataEnabled());
    }
}
