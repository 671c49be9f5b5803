package com.talbemex.dms.internal.scheduler;

/**
 * TimeEntry holds all the timing information associated with a single thread operation.
 * When an operation is completed, the elapsedMs will be updated with the proper value.
 * 
 * @hide
 */
public class TimeEntry
{
	/**
	 * Possible time entry operations.
	 */
	public enum TimeEntryType
	{
		Buffering,
		Waiting,
		Reading,
		Dropped_Scheduler,
		Dropped_Perf
	}

	/**
	 * Zero until completeTimeOp runs for entries made with the start-time constructor.
	 */
	long mTimestamp;                // Time when record was completed (set at creation for already completed entries)
	long mElapsedMs;                // Elapsed time for this read operation, set to start time and updated with proper value at operation end
	long mExpectedDurationMs;       // Expected time for this read (or Zero for things like buffering, etc)
	TimeEntryType mType;            // Type of this read entry

	/**
	 * Ctor to create an instance on the timer.  Used when starting a time window (reading, buffering)
	 * @param expectedDurationMs	Expected duration of this window in ms
	 * @param type	                Type of entry
	 */
	TimeEntry(long expectedDurationMs, TimeEntryType type)
	{
		// Holds the start time until completeTimeOp turns it into a duration; reading it earlier
		// gives a wall-clock value, not elapsed time.
		mElapsedMs = System.currentTimeMillis();
		mExpectedDurationMs = expectedDurationMs;
		mType = type;
	}

	/**
	 * Constructs a new Elapsed record entry with the given values.
	 *
	 * @param elapsedTimeMs         Completed elapsed time.
	 * @param expectedTimeMs        Expected time for the elapsed time
     * @param type                  Type of elapsed entry
 	 */
	TimeEntry(long elapsedTimeMs, long expectedTimeMs, TimeEntryType type)
	{
		mTimestamp = System.currentTimeMillis();
		mElapsedMs = elapsedTimeMs;
		mExpectedDurationMs = expectedTimeMs;
		mType = type;
	}

	/**
	 * Completed!  Save the completion time and calculate the final elapsed time for this guy
	 */
	void completeTimeOp()
	{
		mTimestamp = System.currentTimeMillis();
		// For example, started at 5000 and completed at 5120, the elapsed time becomes 120 ms.
		mElapsedMs = (mTimestamp - mElapsedMs);
	}

	/**
	 * Access elapsedMs
	 *
	 * @return              Elapsed time in ms
	 */
	long getElapsedMs()
	{
		return mElapsedMs;
	}
};
