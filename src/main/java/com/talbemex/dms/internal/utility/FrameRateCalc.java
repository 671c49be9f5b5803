package com.talbemex.dms.internal.utility;

import android.os.SystemClock;
import android.util.Log;

/**
 * FPS calc
 *
 * @hide
 */
public class FrameRateCalc
{
	private static final String TAG = "FrameRateCalc";
	private static final long REPORT_INTERVAL = 1000;	// Write to log once a second
	private String mName;
	private long mCount = 0;
	private long mInterval;
	private long mLastReport = 0;

	public FrameRateCalc(String name)
	{
		mName = name;
		mInterval = REPORT_INTERVAL;
	}

	public void signalEvent()
	{
		long currentTime = SystemClock.elapsedRealtime();
		// Zero marks the not-yet-started state, so the first event starts the window instead of
		// measuring against time zero.
		if (mLastReport == 0)
		{
			mLastReport = currentTime;
		}

		// Increment counter and see if it time to report
		mCount++;
		if ((currentTime - mLastReport) > mInterval)
		{
			// For example, 31 events over 1030 ms gives about 30.1 fps; the interval is always
			// over 1000 ms, so there is no division by zero.
			float fps = mCount / ((currentTime - mLastReport) / 1000.0f);
			Log.v(TAG, "FPS: " + mName + ", " + fps);
			mCount = 0;
			mLastReport = currentTime;
		}
	}

	public void reset()
	{
		mCount = 0;
		mLastReport = 0;
	}
}
