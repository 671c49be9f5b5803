/*
 * Parses the JSON text from a native barcode read into a frame number and lists of barcode
 * results, corner locations and timing entries. parseJson fills the lists in that order and skips
 * any entry its own parser rejects. The accessors expose only the first barcode and the first
 * location. PerfData entries are built as inner instances of the holder that parses them.
 */
package com.talbemex.dms.internal.readers.barcodereader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeQRBarData {
    private static final String TAG_Locations = "locations";
    private static final String TAG_Barcodes = "barcodes";
    private static final String TAG_Perfdata = "perfdata";
    private static final String TAG_Frame = "frame";
    private static final String TAG_Operation = "operation";
    private static final String TAG_Time = "time";
    private static final String TAG_Success = "success";
    private List<QRBarResult> mBarcodes = new ArrayList<QRBarResult>();
    private List<BarcodeLocation> mLocations = new ArrayList<BarcodeLocation>();
    private List<PerfData> mPerfData = new ArrayList<PerfData>();
    private int mFrame;

    public NativeQRBarData() {
    }

    /**
     * The boolean from parseJson is dropped, so after a failed parse the finders may report false
     * or only part of the data.
     */
    public NativeQRBarData(final String jsonString) {
        parseJson(jsonString);
    }

    /**
     * All three arrays and the integer "frame" are required, and a missing one throws
     * JSONException, so the method returns false. Because "frame" is read last, the lists may
     * already hold entries when it fails. Calling this again on the same object appends to the
     * earlier entries.
     */
    public boolean parseJson(final String jsonString) {
        boolean success = false;
        try {
            JSONObject data = new JSONObject(jsonString);
            JSONArray locations = data.getJSONArray(TAG_Locations);
            JSONArray barcodes = data.getJSONArray(TAG_Barcodes);
            JSONArray perfData = data.getJSONArray(TAG_Perfdata);
            if (null != locations) {
                for (int i = 0; i < locations.length(); i++) {
                    BarcodeLocation loc = BarcodeLocation.parseJson(locations.getJSONObject(i));
                    if (null != loc) {
                        mLocations.add(loc);
                    }
                }
            }

            if (null != barcodes) {
                for (int i = 0; i < barcodes.length(); i++) {
                    QRBarResult result = QRBarResult.parseJson(barcodes.getJSONObject(i));
                    if (null != result) {
                        mBarcodes.add(result);
                    }
                }
            }

            if (null != perfData) {
                for (int i = 0; i < perfData.length(); i++) {
                    PerfData pd = new PerfData();
                    if (pd.parseJson(perfData.getJSONObject(i))) {
                        mPerfData.add(pd);
                    }
                }
            }
            mFrame = data.getInt(TAG_Frame);
            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return success;
    }

    public boolean foundBarcode() {
        return (mBarcodes.size() != 0);
    }

    /**
     * Only the first barcode is returned, even when several were reported; null when none was
     * found.
     */
    public QRBarResult getBarcodeData() {
        if (!foundBarcode()) {
            return null;
        }
        return mBarcodes.get(0);
    }

    public boolean foundLocation() {
        return (mLocations.size() != 0);
    }

    public BarcodeLocation getLocation() {
        if (!foundLocation()) {
            return null;
        }
        return mLocations.get(0);
    }

    public int getFrameNumber() {
        return mFrame;
    }

    public List<PerfData> getPerfData() {
        return mPerfData;
    }

    public class PerfData {
        public int mOperation;
        public int mTime;
        public boolean mSuccess;

        /**
         * Returns false if "operation", "time" or "success" is missing or not an integer, and
         * fields read before the failure keep their new values; any nonzero success value counts
         * as true.
         */
        public boolean parseJson(final JSONObject data) {
            boolean success = true;
            try {
                mOperation = data.getInt(TAG_Operation);
                mTime = data.getInt(TAG_Time);
                mSuccess = (data.getInt(TAG_Success) != 0);
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }
    }

}
