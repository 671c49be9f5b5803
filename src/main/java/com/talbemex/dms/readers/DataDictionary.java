/*
 * Holds per-read metadata as a string-keyed map of arbitrary objects, with public constants as the
 * key names. Stored image frames live under keys made from the ImageFrame prefix plus the frame
 * number. storeFrame creates those keys from the FrameNumber entry, and clear(true) parses them
 * back to release the frames in FrameStorage. The copy constructor and copy() produce shallow
 * copies, so value objects stay shared between dictionaries.
 */
package com.talbemex.dms.readers;

import android.support.annotation.NonNull;

import com.talbemex.dms.internal.FrameStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A class used to hold information about reads from video and audio.
 * It includes things such as the frame number that a read occurred on.
 */
public class DataDictionary
{
    public static final String Rotation                 = "_Rotation";
    public static final String Scale                    = "_Scale";
    public static final String SymbologiesProcessed     = "SymbologiesProcessed";

    public static final String FrameNumber              = "FrameNumber";
    public static final String FrameDropped              = "FrameDropped";

    /**
     * The name shadows the ImageFrame class, so the unqualified name means this string in
     * expressions, while new ImageFrame(...) still builds the class.
     */
    public static final String ImageFrame               = "Image_Frame#_";

    public static final String Decode                   = "Decode_";

    public static final String Decoder_ImageTalbemex    = "ImageTalbemex";
    public static final String Decoder_AudioTalbemex    = "AudioTalbemex";
    @Deprecated
    public static final String Decoder_ImageRecognition = "ImageRecognition";
    public static final String Decoder_Barcode          = "Barcode";
    public static final String Decoder_SmartLabel       = "SmartLabel";

    @Deprecated
    public static final String ImageRecognitionStatus   = "ImageRec_Status";
    @Deprecated
    public static final String ImageRecognitionResult   = "ImageRec_Result";
    @Deprecated
    public static final String ImageRecognitionError    = "ImageRec_Error";
    @Deprecated
    public static final String ImageRecognitionElapsedTime = "ImageRec_ElapsedTime";

    public static final String SmartLabelDetected      = "LogoPresent";

    @Deprecated
    public static final String ImageRec_Status_Running     = "Running";
    @Deprecated
    public static final String ImageRec_Status_Paused      = "Paused";
    @Deprecated
    public static final String ImageRec_Result_Match       = "Match";
    @Deprecated
    public static final String ImageRec_Result_NoMatch     = "No Match";


    /**
     * Permits null keys and values; setting an existing key replaces its value.
     */
    private HashMap<String,Object> mEntries;

    //----------------------------------------------------------------------------------------------
    /** @hide */
    public DataDictionary()
    {
        mEntries  = new HashMap<>();
    }

    //----------------------------------------------------------------------------------------------
    /** @hide */
    public DataDictionary(DataDictionary other)
    {
        // Copies references only, so later setValue calls on either dictionary do not affect the
        // other, but mutable values are shared.
        mEntries  = new HashMap<>();
        mEntries.putAll(other.mEntries);
    }

    //----------------------------------------------------------------------------------------------
    /** @hide */
    public Map<String, Object> getMap()
    {
        // Returns the live map, so a caller's changes alter this dictionary directly.
        return mEntries;
    }

    public Set<String> getKeys()
    {
        // A live key-set view: removing keys from it removes the entries.
        return mEntries.keySet();
    }

    public Object getValue(String key)
    {
        return mEntries.get(key);
    }

    //----------------------------------------------------------------------------------------------
    /** @hide */
    public void setValue(String key, Object value)
    {
        mEntries.put(key,value);
    }

    //----------------------------------------------------------------------------------------------
    /** @hide */
    public void clear(boolean releaseStoredFrames)
    {
        if (releaseStoredFrames)
        {
            // Only keys with the frame prefix release storage; other entries are dropped without
            // side effects.
            for (String name : mEntries.keySet())
            {
                if (name.startsWith(ImageFrame))
                {
                    // Strips the prefix and parses the number back, so key "Image_Frame#_42"
                    // releases frame 42; a non-numeric suffix throws NumberFormatException before
                    // the map is cleared.
                    int frameNumber = Integer.decode(name.replace(ImageFrame, ""));
                    FrameStorage.getInstance().releaseFrame(frameNumber);
                }
            }
        }

        // With releaseStoredFrames false, entries vanish but any frames they named stay held in
        // FrameStorage.
        mEntries.clear();
    }
    
    //----------------------------------------------------------------------------------------------
    /** @hide */
    public void merge(DataDictionary other)
    {
        // Entries from other overwrite any with the same key here.
        mEntries.putAll(other.mEntries);
    }


    //----------------------------------------------------------------------------------------------
    /**
     * Store an image frame in the dictionary
     * @param   imageDataBuffer data buffer that contains the image before decoding.
     *
     * @return  boolean indicating whether the add was successful or not.
     *
     * @hide
     */
    public boolean storeFrame(@NonNull byte [] imageDataBuffer)
    {
        // FrameNumber must already be set and hold an Integer; when it is absent, nothing is
        // stored and the method returns false.
        Integer number = (Integer)getValue(FrameNumber);

        if (number != null)
        {
            FrameStorage frameStore = FrameStorage.getInstance();

            // A null from FrameStorage means the frame was not kept, and the method reports false.
            byte [] imageBuffer = frameStore.storeFrame(number,imageDataBuffer);

            if( imageBuffer != null)
            {
                // Width, height and format come from FrameStorage's current settings, not from the
                // caller.
                ImageFrame imageData = new ImageFrame( imageBuffer ,
                                                       frameStore.getFrameWidth(),
                                                       frameStore.getFrameHeight(),
                                                       frameStore.getFrameFormat());
                // Builds the key that clear(true) later decodes; frame 42 gives "Image_Frame#_42".
                setValue(DataDictionary.ImageFrame + Integer.toString(number), imageData);

                return true;
            }
        }

        return false;
    }

    //----------------------------------------------------------------------------------------------

    /** @hide */
    public DataDictionary copy()
    {
        DataDictionary newDictionary = new DataDictionary();

        // HashMap.clone is shallow, so the result matches the copy constructor: separate maps with
        // shared values.
        newDictionary.mEntries =  (HashMap<String,Object>)mEntries.clone();

        return newDictionary;
    }

    //----------------------------------------------------------------------------------------------
    /** @hide */
    public int getFrameNumber()
    {
        Integer frameNumber = (Integer)getValue(DataDictionary.FrameNumber);
        // Returns 0 when no frame number is set, so 0 is indistinguishable from a real frame 0.
        return frameNumber != null ? frameNumber : 0;
    }
}
