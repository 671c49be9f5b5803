/*
 * Holds the four corner points of a detected barcode and looks them up by quadrant. parseJson
 * turns a "points" array of four [x, y] pairs into an instance. The constructor stores them so
 * that indexes 0 to 3 match TopLeft, TopRight, BottomRight and BottomLeft. getPoints hands out the
 * live list, so a caller that shifts those points changes what getPoint later returns.
 */
package com.talbemex.dms.internal.readers.barcodereader;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeLocation {
    private static final String TAG_Points = "points";
    private List<Point> mPoints = new ArrayList<Point>();

    /**
     * The last two pairs are stored swapped: (x4, y4) goes to index 2, BottomRight, and (x3, y3)
     * to index 3, BottomLeft.
     */
    BarcodeLocation(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        mPoints.add(new Point(x1, y1));
        mPoints.add(new Point(x2, y2));
        mPoints.add(new Point(x4, y4));
        mPoints.add(new Point(x3, y3));
    }

    private int getPointIndex(Quadrant quadrant) {
        int index = 0;
        switch (quadrant) {
            case TopLeft:
                index = 0;
                break;
            case TopRight:
                index = 1;
                break;
            case BottomRight:
                index = 2;
                break;
            case BottomLeft:
                index = 3;
                break;
            default:
                break;
        }
        return index;
    }

    public Point getPoint(Quadrant quadrant) {
        return mPoints.get(getPointIndex(quadrant));
    }

    public Point getPointWithOffset(Quadrant quadrant, int offset) {
        int index = getPointIndex(quadrant);
        // Steps clockwise with wraparound, e.g. BottomLeft (3) with offset 2 gives 5 % 4 = 1,
        // TopRight; index plus offset must not be negative, since % keeps the sign.
        index = (index + offset) % 4;
        return mPoints.get(index);
    }

    /**
     * Returns null when "points" is missing, has fewer than four entries or holds a non-integer;
     * entries after the fourth are ignored.
     */
    public static BarcodeLocation parseJson(JSONObject object) {
        BarcodeLocation location = null;
        try {
            int[] data = new int[8];
            JSONArray array = object.getJSONArray(TAG_Points);
            for (int i = 0; i < 4; i++) {
                JSONArray point = array.getJSONArray(i);
                data[i * 2] = point.getInt(0);
                data[i * 2 + 1] = point.getInt(1);
            }
            location = new BarcodeLocation(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return location;
    }

    public enum Quadrant {
        TopLeft,
        TopRight,
        BottomRight,
        BottomLeft
    }

    public List<Point> getPoints() {
        return mPoints;
    }

}
