package com.talbemex.dms.internal.scheduler;

import android.support.annotation.Nullable;
import android.util.Log;

import com.talbemex.dms.internal.utility.LoggingSet;
import com.talbemex.dms.readers.BaseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Scheduler that collects the performance data of the registered
 * readers (audio, talbemex, barcode, image recon) once per cycle and
 * publishes it to the registered listeners.
 * 
 * @hide
 */
public class Scheduler
{
	private static final String TAG = "Scheduler";

	private static final int Cycle_Time = 1000;		// Millisecs for each loop scheduling readers
	private static final boolean Always_Log_Scheduler_Data = false;

	/**
	 * Priority of a reader.
	 */
	public enum ReaderPriority
	{
		Realtime,		// Highest priority
		High,
		Medium,
		Low,			// Lowest priority
		NonScheduled
	}

	/**
	 * Reader types supported by the performance tracking and scheduler
	 */
	public enum ReaderType
	{
		Audio,
		Talbemex,
		Barcode,
		ImageRec
	}

	/**
	 * Performance record callback.
	 */
	public interface PerformanceDataListener
	{
		/**
		 * Perform perf tracking
		 * @param record		Perf tracking for elapsed timeframe
		 */
		void publishPerformanceData(ElapsedRecord record);
	}

	private static Scheduler mInstance;
	private int mCycleCount;
	private boolean mHeaderDisplayed;
	private boolean mLogSchedulerData;
	private List<PerformanceTracker> mReaders = new ArrayList<>();
	private ElapsedRecordList mHistory = new ElapsedRecordList();
	private List<PerformanceDataListener> mListeners = new ArrayList<>();
	private Thread mThread;
	private final Object mReaderLock = new Object();
	private final Object mListenerLock = new Object();
	private boolean mShutdown = false;
	private LoggingSet mLogger;
	private Map<String, String> mPerfData = new HashMap<>();

	private Scheduler()
	{
		initializeLogging();
	}

	/**
	 * Get an instance of the scheduler.
	 *
	 * @return              New or existing scheduler instance
	 */
	public static Scheduler getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new Scheduler();
		}

		return mInstance;
	}

	private void initializeLogging()
	{
		mLogger = new LoggingSet();
		mCycleCount = 0;
		mHeaderDisplayed = false;
		mLogSchedulerData = Always_Log_Scheduler_Data;
	}

	/**
	 * Register a reader for performance tracking.
	 *
	 * @param name          Name of the reader.
	 * @param type          Type of the reader.
	 * @param strategy      Performance strategy that the reader will use.
	 * @param priority      Priority of the reader.
	 * @return              The performance tracker to be used to sign read entries.
	 */
	public PerformanceTracker registerReader(String name, ReaderType type, BaseReader.PerformanceStrategy strategy,
		ReaderPriority priority)
	{
		PerformanceTracker tracker = new PerformanceTracker(name, type, strategy, priority, mLogger);
		boolean needsStart;

		synchronized (mReaderLock)
		{
			// The thread starts only on the transition from zero readers to one, so later
			// registrations reuse the running loop.
			needsStart = (mReaders.size() == 0);
			mReaders.add(tracker);
		}
		if (needsStart)
		{
			startThread();
		}

		return tracker;
	}

	/**
	 * Unregister a tracker.
	 *
	 * @param tracker       Tracker to be removed.
	 */
	public void unregisterReader(PerformanceTracker tracker)
	{
		boolean needsStop;

		synchronized (mReaderLock)
		{
			// Stopping happens only when the last reader leaves; removing an unknown tracker does
			// not reach stopThread.
			needsStop = mReaders.remove(tracker) && (mReaders.size() == 0);
		}
		if (needsStop)
		{
			stopThread();
		}
	}

	/**
	 * Add a performance listener.
	 *
	 * @param listener      Listener to be added.
	 */
	public void addPerformanceListener(PerformanceDataListener listener)
	{
		synchronized (mListenerLock)
		{
			mListeners.add(listener);
		}
	}

	/**
	 * Remove a performance listener.
	 *
	 * @param listener      Listener to be removed.
	 */
	public void removePerformanceListener(PerformanceDataListener listener)
	{
		synchronized (mListenerLock)
		{
			mListeners.remove(listener);
		}
	}

	/**
	 * Get the tracker based on the Reader type.
	 *
	 * @param type          Reader type
	 * @return              Tracker, or null if none is registered for the type
	 */
	public PerformanceTracker getPerformanceTracker(ReaderType type)
	{
		PerformanceTracker retval = null;

		synchronized (mReaderLock)
		{
			// The first registered tracker of the type wins; later trackers of the same type are
			// never returned here.
			for(PerformanceTracker tracker : mReaders)
			{
				if (tracker.mType == type)
				{
					retval = tracker;
					break;
				}
			}
		}

		return retval;
	}

	/**
	 * Enable and disable the scheduler logged values.
	 *
	 * @param enable        New logging status
	 */
	public void setLogSchedulerData(boolean enable)
	{
		mLogSchedulerData = enable;
	}

	/**
	 * Return the perf strings collected in the last cycle, one per reader name.
	 *
	 * @return              Perf strings by reader name, or null if there are none
	 */
	@Nullable
	public Map<String,String> getPerfData()
	{
		Map<String, String> retval = null;

		synchronized (mReaderLock)
		{
			// An empty map yields null rather than an empty copy, so callers must check for null.
			if (mPerfData.size() != 0)
			{
				// Make shallow copy for return value and clear the original
				retval = new HashMap<>(mPerfData);
				// Clearing after the copy means each cycle's strings are handed out at most once.
				mPerfData.clear();
			}
		}

		return retval;
	}

	/**
	 * Internal thread method.  Each cycle it gathers the ElapsedRecord entries of all
	 * readers for the last time slice, adds them to the history and publishes the
	 * history's view of the last cycle to all listeners.
	 */
	private final Runnable mRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			ElapsedRecord record = new ElapsedRecord();

			// The flag is read each cycle, so after stopThread sets it the loop ends once the
			// current cycle and its sleep finish.
			while (!mShutdown)
			{
				++mCycleCount;
				// The header is written on the second cycle or later, once readers have had a
				// chance to add their labels to the logger.
				if (mLogSchedulerData && !mHeaderDisplayed && mCycleCount > 1)
				{
					Log.v("Scheduler", "Sched: " + mLogger.listNames());
					mHeaderDisplayed = true;
				}

				// Calculate the metrics for the interval of entries and place in history
				synchronized (mReaderLock)
				{
					// One record instance is reused across cycles and reset under the reader lock
					// before the trackers are summed into it.
					record.clear();
					mPerfData.clear();
					for(PerformanceTracker tracker : mReaders)
					{
						ElapsedRecord currentRecord = tracker.updatePerformanceData(Cycle_Time);

						// Need to set expected time to zero for audio
						if (tracker.mType == ReaderType.Audio)
						{
							// Audio contributes no expected time, so the summed expected time
							// reflects only the other readers.
							currentRecord.mExpectedTime = 0;
						}

						// Add to the main collect, and add it to the accumulated perfdata string
						record.add(currentRecord, true);
						mPerfData.put(tracker.getName(), currentRecord.mDataString);
					}
					mHistory.addEntry(record);
				}

				// Now get the same metrics for the current one-second view
				ElapsedRecord resultRecord = mHistory.getElapsedForSegment(Cycle_Time, true);

				// Inform all perf tracking listeners of the updated perf data
				synchronized (mListenerLock)
				{
					for(PerformanceDataListener listener : new ArrayList<>(mListeners))
					{
						// Listeners are called while holding the listener lock over a copy of the
						// list, so a listener may add or remove listeners from this callback.
						listener.publishPerformanceData(resultRecord);
					}
				}

				if (mLogSchedulerData)
				{
					Log.v("Scheduler", "Sched: " + mLogger.listValues());
				}

				// Cycle length is the work time plus 1000 ms of sleep, not a fixed period.
				sleepThread(Cycle_Time);
			}
		}

		private void sleepThread(long delay)
		{
			try
			{
				Thread.sleep(delay);
			}
			catch (InterruptedException e)
			{
				// ignore
			}
		}
	};

	/**
	 * Start background thread
	 */
	private void startThread()
	{
		// The flag is cleared before the new thread starts so the loop does not exit straight away
		// after an earlier stop.
		mShutdown = false;
		mThread = new Thread(mRunnable);
		mThread.start();
	}

	/**
	 * Stop background thread
	 */
	private void stopThread()
	{
		mShutdown = true;

		// Interrupting cuts short the one-second sleep, so join returns without waiting out the
		// cycle.
		mThread.interrupt();
		try
		{
			mThread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		mThread = null;

		// A fresh LoggingSet is created, so trackers registered later receive the new logger while
		// the old one is dropped.
		initializeLogging();
	}
};
