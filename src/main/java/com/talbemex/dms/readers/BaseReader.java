package com.talbemex.dms.readers;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talbemex.dms.internal.SdkInitProvider;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Base reader which all other reader classes inherit from
 */

/** @hide */
public class BaseReader
{
    /**
     * The types readers that can be identified.
     */

    /** @hide */
    public enum ReaderType
    {
        ImageReader,
        AudioReader
    }

    /**
     * The reading approaches supported.
     *
     * @public
     */
    public enum PerformanceStrategy
    {
        Streaming_Managed,
        Streaming_Unmanaged,
        File
    }

    /**
     * Interface used to create the enum Validator.
     *
     * @hide
     */
    public interface Symbology
    {
        boolean withinMask(int mask);

        int addSymbology(int mask);

        String getName();

        int getBitmaskValue();
    }


    /**
     *  Use only with imageReaders.
     * @public
     */
    public static final int        All_Local_Image_Readers     = BaseReader.ID_IMAGE_TALBEMEX |
                                                                    BaseReader.All_Barcode_Readers;
    /**
     *
     * @public
     */
    public static final int        All_Barcode_1D_Readers      = BaseReader.ID_IMAGE_1D_UPCA |
                                                                    BaseReader.ID_IMAGE_1D_EAN8 |
                                                                    BaseReader.ID_IMAGE_1D_EAN13 |
                                                                    BaseReader.ID_IMAGE_1D_UPCE |
                                                                    BaseReader.ID_IMAGE_1D_DATABAR |
                                                                    BaseReader.ID_IMAGE_1D_DATABAR_EXPANDED |
                                                                    BaseReader.ID_IMAGE_1D_CODE39 |
                                                                    BaseReader.ID_IMAGE_1D_CODE128 |
                                                                    BaseReader.ID_IMAGE_1D_ITF_GTIN_14 |
                                                                    BaseReader.ID_IMAGE_1D_ITF_VARIABLE;
    /**
     *
     * @public
     */
    public static final int        All_Barcode_Readers         = BaseReader.All_Barcode_1D_Readers |
                                                                    BaseReader.ID_IMAGE_QRCODE;

    public static final int        All_Image_Readers            = BaseReader.ID_IMAGE_TALBEMEX |
                                                                    BaseReader.All_Barcode_Readers;

    /**
     *
     * @public
     */
    public static final int        All_Audio_Readers           = BaseReader.ID_AUDIO_TALBEMEX;

    private PerformanceStrategy              mManagedPerformance         = PerformanceStrategy.Streaming_Managed;

    /**
     * Smallest width and height, as a fraction of the frame, that a region may have when
     * dimensions are checked.
     */
    private static final float  Minimum_Region_Dimension    = 0.15f;

    protected int                            mSymbologyMask;
    protected DataDictionary       mMetadata;
    protected ReentrantLock                  mActionLock;
    protected Context              mContext = SdkInitProvider.getAppContext();
    private ReaderOptions mOptions;

    /**
     * The base set of possible Errors.
     * Derived classes and use the set they support.
     *
     */

    /** @hide */
    public enum ReaderError
    {
        None,
        Error_No_Valid_Symbology,
        Error_Invalid_Symbology,
        Error_Unsupported_Audio_Format,
        Error_Unsupported_Bitmap_Format,
        Error_Wrong_Format_Specified,
        Error_Unsupported_Read_Type,
        Error_Allocation_Failed,
        Error_Missing_Module,
        @Deprecated
        Error_Missing_Image_Recognition_Server,
        @Deprecated
        Error_Missing_Image_Recognition_Key,
        @Deprecated
        Error_Network,
        Error_Invalid_Image_Region,
        Error_Not_Initialized,
        Error_Internal
    }

    /**
     * Values are single bits so masks combine without overlap; QR code at 0x10000 sits below
     * recognition at 0x40000.
     */
    private static final int        ID_UNDEFINED                = 0;
    private static final int        ID_IMAGE_TALBEMEX           = 0x01;
    private static final int        ID_IMAGE_SMARTLABEL         = 0x02;
    private static final int        ID_IMAGE_1D_UPCA            = 0x10;
    private static final int        ID_IMAGE_1D_UPCE            = 0x20;
    private static final int        ID_IMAGE_1D_EAN13           = 0x40;
    private static final int        ID_IMAGE_1D_EAN8            = 0x80;
    private static final int        ID_IMAGE_1D_CODE39          = 0x100;
    private static final int        ID_IMAGE_1D_CODE128         = 0x200;
    private static final int        ID_IMAGE_1D_DATABAR         = 0x400;
    private static final int        ID_IMAGE_1D_DATABAR_EXPANDED = 0x800;
    private static final int        ID_IMAGE_RECOGNITION        = 0x40000;
    private static final int        ID_IMAGE_QRCODE             = 0x10000;
    private static final int        ID_IMAGE_1D_ITF_GTIN_14     = 0x80000;
    private static final int        ID_IMAGE_1D_ITF_VARIABLE    = 0x100000;

    private static final int        ID_AUDIO_TALBEMEX           = 0x1000000;

    /**
     * Build a symbology mask given a list of symbologies.
     * For example, to specify just Talbemex and EAN13 barcode, one would use:
     *<br><br>
     *<code>buildSymbologyMask(ImageSymbology.Image_Talbemex, ImageSymbology.Image_1D_EAN13);</code>
     *<br><br>
     *To specify all audio readers:
     *<br><br>
     *<code>buildSymbologyMask(AudioSymbology.values());</code>
     *
     *@param symbologies List of symbologies to be masked together.
     *
     * @public
     */
    public static int buildSymbologyMask(BaseReader.Symbology ...symbologies)
    {
        // An empty argument list yields 0, which validateSymbologies treats as invalid for both
        // reader types.
        int mask = 0;

        for(BaseReader.Symbology symbology : symbologies)
        {
            mask = symbology.addSymbology(mask);
        }

        return mask;
    }

    /**
     * Lists all the available image symbologies.
     *
     * @public
     */
    public static enum ImageSymbology implements BaseReader.Symbology
    {
        Image_Talbemex("Image Talbemex", ID_IMAGE_TALBEMEX),
        Image_SmartLabel("SmartLabel", ID_IMAGE_SMARTLABEL),
        Image_1D_UPCA("UPC A", ID_IMAGE_1D_UPCA),
        Image_1D_UPCE("UPC E", ID_IMAGE_1D_UPCE),
        Image_1D_EAN13("EAN 13", ID_IMAGE_1D_EAN13),
        Image_1D_EAN8("EAN 8", ID_IMAGE_1D_EAN8),
        Image_1D_Code39("Code 39", ID_IMAGE_1D_CODE39),
        Image_1D_Code128("Code 128", ID_IMAGE_1D_CODE128),
        Image_1D_DataBar("DataBar", ID_IMAGE_1D_DATABAR),
        Image_1D_DataBar_Expanded("DataBar Expanded", ID_IMAGE_1D_DATABAR_EXPANDED),
        Image_QRCode("QR Code", ID_IMAGE_QRCODE),
        Image_1D_ITF_GTIN_14("ITF GTIN 14", ID_IMAGE_1D_ITF_GTIN_14),
        Image_1D_ITF_Variable("ITF Variable", ID_IMAGE_1D_ITF_VARIABLE),
        @Deprecated
        Image_Recognition("Image Recognition", ID_IMAGE_RECOGNITION);

        protected final String mName;
        protected final int mId;

        ImageSymbology(String name, int id)
        {
            mName = name;
            mId = id;
        }

        /**
         * Tests if this symbology was included in a mask passed in.
         *
         */
        public boolean withinMask(int mask)
        {
            return (mask & mId) != 0;
        }

        public int addSymbology(int mask)
        {
            // Adds rather than ORs, so passing the same symbology twice corrupts the mask; e.g.
            // UPCA twice gives 0x10+0x10 = 0x20, which reads as UPCE.
            return (mask + getBitmaskValue());
        }

        /**
         * Returns the text name of the symbology.
         *
         */
        public String  getName()
        {
            return mName;
        }

        /**
         * Returns the bitmaskValue for the symbology.
         *
         */
        public int     getBitmaskValue()
        {
            return mId;
        }
    }

    /**
     * Lists all the available audio symbologies.
     *
     * @public
     */
    public static enum AudioSymbology implements BaseReader.Symbology
    {
        Audio_Talbemex("Audio Talbemex", ID_AUDIO_TALBEMEX);

        protected final String mName;
        protected final int mId;

        AudioSymbology(String name, int id)
        {
            mName = name;
            mId = id;
        }

        /**
         * Tests if this symbology was included in a mask passed in.
         *
         */
        public boolean withinMask(int mask)
        {
            return (mask & mId) != 0;
        }

        public int addSymbology(int mask)
        {
            return (mask + getBitmaskValue());
        }

        /**
         * Returns the text name of the symbology.
         *
         */
        public String  getName()
        {
            return mName;
        }

        /**
         * Returns the bitmaskValue for the symbology.
         *
         */
        public int     getBitmaskValue()
        {
            return mId;
        }
    }

    /**
     *
     * @public
     */
    public static enum UndefinedSymbology implements BaseReader.Symbology
    {
        Undefined("Undefined", ID_UNDEFINED);

        protected final String mName;
        protected final int mId;

        UndefinedSymbology(String name, int id)
        {
            mName = name;
            mId = id;
        }

        /**
         * Tests if this symbology was included in a mask passed in.
         *
         */
        public boolean withinMask(int mask)
        {
            // The Undefined id is 0, so this always returns false whatever the mask.
            return (mask & mId) != 0;
        }

        public int addSymbology(int mask)
        {
            return (mask + getBitmaskValue());
        }

        /**
         * Returns the text name of the symbology.
         *
         */
        public String  getName()
        {
            return mName;
        }

        /**
         * Returns the bitmaskValue of this symbology Id.
         *
         */
        public int     getBitmaskValue()
        {
            return mId;
        }

    }

    /**
     * Called on instantiation.
     *  NOTE: Applications should not instantiate BaseReader directly, rather use one of
     *  the derived readers instead.
     *
     * @param symbologies  -- bitmask of symbologies to read.
     * @param readerOptions -- the options for the reader.
     * @throws    ReaderException
     */
    public BaseReader(int symbologies, @Nullable ReaderOptions readerOptions) throws ReaderException
    {
        mSymbologyMask = symbologies;
        mOptions = readerOptions;

        mMetadata = new DataDictionary();
        // Fair lock: waiting threads acquire it in arrival order.
        mActionLock = new ReentrantLock(true);

        // Create and save engine settings for this reader.
        Manager manager = Manager.getInstance();
        // Options are pushed to the shared Manager only when supplied; null keeps whatever the
        // Manager already holds.
        if(mOptions != null)
        {
            // Store the settings and pass them to the manager.
            manager.setManagerOptions(mOptions);
        }

        manager.checkInWithMotherShip();
    }

    /**
     * Returns the readerOptions used in the construction of the reader.
     *
     * @public
     */
    @Nullable
    public ReaderOptions getReaderOptions()
    {
        return mOptions;
    }

    /**
     * Returns the integer representing the symbologies actively enabled for the reader
     * based on the bitmask of symbologies set in the constructor.
     *
     * @public
     */
    public int getActiveSymbologies()
    {
        return mSymbologyMask;
    }

    /**
     * Called by any derived classes after their derived implementation.
     *
     */
    @CallSuper
    public void release()
    {
    }

    /**
     * called to clean up the reader's internal caches.
     *
     */
    public void clearCache()
    {
    }

    /**
     * Sets the preference argument.
     *
     * @param   performance currently supported modes :
     *        Streaming_Managed
     * @public
     */
    @CallSuper
    public void setPerformanceStrategy(PerformanceStrategy performance)
    {
        mManagedPerformance = performance;
    }

    /**
     * True when at least one symbology of the given reader type has a bit in the mask; bits
     * belonging to other types are ignored.
     */
    protected boolean validateSymbologies(int desiredSymbologies, BaseReader.ReaderType type)
    {
        boolean valid = false;

        // Valid if at least one symbology of the reader's type is within the mask.
        switch (type)
        {
            case ImageReader:
                for (ImageSymbology symbology : ImageSymbology.values())
                {
                    if (symbology.withinMask(desiredSymbologies))
                    {
                        valid = true;
                        break;
                    }
                }

                break;
            case AudioReader:
                for (BaseReader.AudioSymbology symbology : BaseReader.AudioSymbology.values())
                {
                    if (symbology.withinMask(desiredSymbologies))
                    {
                        valid = true;
                        break;
                    }
                }
                break;
            default:
                valid = false;
                break;
        }

        return valid;
    }

    protected boolean isOptionSet(@Nullable ReaderOptions options, @NonNull String key, @NonNull String value)
    {
        if (null != options)
        {
            String valueFound = options.getValue(key);

            // The match is exact and case-sensitive; a key with no value never matches.
            if (valueFound != null && (valueFound.compareTo(value) == 0))
            {
                return true;
            }
        }

        return false;
    }

    protected boolean isOptionPresent(@Nullable ReaderOptions options, @NonNull String key)
    {
        if (null != options)
        {
            String valueFound = options.getValue(key);

            if (valueFound != null)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Coordinates are normalized to 0..1. A zero-size region passes the bounds checks, and fails
     * only when dimensions are checked.
     */
    protected boolean isValidRegion(RectF region, boolean alsoCheckDimensions)
    {
        boolean ret = !(region.left < 0.0f) && !(region.right > 1.0f) &&
                !(region.top < 0.0f) && !(region.bottom > 1.0f);

        if (ret)
        {
            ret = !(region.left > region.right);
            ret = ret && !(region.top > region.bottom);
        }

        if (ret && alsoCheckDimensions)
        {
            // Each side must be at least 0.15; e.g. a width of 0.1 fails even when the region sits
            // inside the frame.
            ret = !(region.width() < Minimum_Region_Dimension) &&
                  !(region.height() < Minimum_Region_Dimension);
        }

        return ret;
    }
}
