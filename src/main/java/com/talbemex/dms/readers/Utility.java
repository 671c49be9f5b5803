/*
 * Rotates a list of points by a quarter-turn multiple, using the current camera preview size from
 * CameraWrapperBase as the bounds, and writes the results back into the same list.
 */
package com.talbemex.dms.readers;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;

import com.talbemex.dms.helpers.camerahelper.CameraWrapperBase;

import java.util.List;

public class Utility
{
    private static final String TAG = "Utility";

    // rotate result points from camera orientation to the displayed orientation,
    // using the preview size as the bounds
    @NonNull
    public static List<Point> applyRotationToPoints(Activity context, @NonNull List<Point> points, int finalOutputRotation)
    {
        int count = points.size();
        int windowRotation;

        // A rotation of 0 is treated as 90, so the points are still turned a quarter turn.
        if (finalOutputRotation == 0)
        {
            windowRotation = 90;
        }
        else
        {
            windowRotation = finalOutputRotation;
        }
        Display display = context.getWindowManager().getDefaultDisplay();
        int dispRotation = display.getRotation();
        // Rotation in quarter turns: 90 gives 1, 180 gives 2, 270 gives 3; 135 rounds 1.5 up to 2,
        // and 360 or more gives 4 or above, which matches no case and leaves dst at (0, 0).
        int diff = (int) Math.round(windowRotation / 90.f);

        Point previewSize = CameraWrapperBase.get().getPreviewSizeAsPoint();
        int maxX = previewSize.x, maxY = previewSize.y;

        // Removes from the head and appends to the tail count times, so the list keeps its order;
        // it must support remove and add.
        for (int i = 0; i < count; i++)
        {
            Point pt = points.remove(0); // remove point
            Point dst = new Point();

            switch (diff)
            {
                case 0: //  not changed
                    dst.x = pt.x;
                    dst.y = pt.y;
                    break;
                // With a 640x480 preview, (100, 50) becomes (480 - 50, 100) = (430, 100).
                case 1: //  90
                    dst.x = maxY - pt.y;
                    dst.y = pt.x;
                    break;

                case 2: // 180
                    dst.x = maxX - pt.x;
                    dst.y = maxY - pt.y;
                    break;

                case 3: // 270
                    dst.x = pt.y;
                    dst.y = maxX - pt.x;
                    break;
            }
            Log.i(TAG, String.format("CAM: pt %d: (%d, %d) -> (%d, %d)", i, pt.x, pt.y, dst.x, dst.y));
            points.add(dst); // add back in
        }
        return points;
    }
}
