package com.talbemex.dms.internal.scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Database of time entries for each of the reader read operations.
 * This database is periodically queried to determine the elapsed
 * timings for the operations.
 */
class TimeEntryList
{
	private static final int Max_FrameRate = 30;
	private List<TimeEntry> mCurrent = new ArrayList<>();
    private final Object mLock = new Object();

    /**
     * Add new time record entry to the database
     *
     * @param entry             Time record 
     *
     */
    void addEntry(TimeEntry entry)
    {
        synchronized(mLock)
        {
            mCurrent.add(entry);
        }
    }

	/**
	 * Get the number of entries in the current list
	 *
	 * @return                  Number of entries in database
	 */
	public int size()
	{
		// Read without the lock, so the count may be stale while another thread adds entries.
		return mCurrent.size();
	}

    /**
     * Get the oldest entry timestamp in the database.
     *
     * @return                  Oldest record timestamp, or zero if none
     *
     */
    private long getOldestTimestamp()
    {
        long retval = 0;

        if (!mCurrent.isEmpty())
        {
            // Entries are appended in order, so index 0 holds the oldest one as long as timestamps
            // grow with insertion.
            retval = mCurrent.get(0).mTimestamp;
        }

        return retval;
    }

    /**
     *  Trim the database of old entries
     *
     *  @param ms               now - ms (time aged records age out)
     */
    public void trim(long ms)
    {
        // Remove all that entries that are older than this time
        long now = System.currentTimeMillis() - ms;

        synchronized(mLock)
        {
            boolean done = false;

            // Removal stops at the first entry inside the window, relying on entries being ordered
            // by timestamp.
            while (!done && mCurrent.size() != 0)
            {
                TimeEntry entry = mCurrent.remove(0);
                if (entry.mTimestamp < now)
                {
                    // Too old. Drop it and get the next one
                }
                else
                {
                    // Found the first one that is past out cutoff time.  Stop and put it back on list
                    done = true;
                    // The first entry that is still recent enough is put back at the front,
                    // keeping the original order.
                    mCurrent.add(0, entry);
                }
            }
        }
    }

    /**
     * Can get mostly anything in the ElapsedRecord with a bit of processing.
     * Elapsed metrics can fall within the segment and at the outer edge.
     * An entry is included if its timestamp falls within the segment.
     *
     * @param segmentMs         Segment of entries in milliseconds
     * @return                  Elapsed record for the given segment
     */
    ElapsedRecord getElapsedForSegment(long segmentMs)
    {
        long lastOperTime = 0;          // Elapsed time for this operation, -1 signals nothing to add to the debug data
        ElapsedRecord recordSum = new ElapsedRecord();
        StringBuilder sb = new StringBuilder();
        int readCount = 0;

        synchronized(mLock)
        {
            long endTime = System.currentTimeMillis();
            // The window starts no earlier than the oldest entry, so with little history the
            // elapsed time is shorter than segmentMs; with an empty list it falls back to endTime
            // - segmentMs.
            long startTime = Math.max(endTime - segmentMs, getOldestTimestamp());

            // Now sum up the records that are in the range
            for (TimeEntry timeEntry : mCurrent)
            {
                // Include all entries that fall within the segment...
                if (timeEntry.mTimestamp >= startTime)
                {
                    // Dropped entries keep 0 here, so they still add a "0, expected" pair to the
                    // debug string.
                    lastOperTime = 0;

                    // Classify the timeslice based on remaining time field
                    switch (timeEntry.mType)
                    {
                        case Buffering:
                            recordSum.mTimeBuffering += timeEntry.mElapsedMs;
                            lastOperTime = -1;
                            break;

                        case Waiting:
                            recordSum.mTimeWaiting += timeEntry.mElapsedMs;
                        	lastOperTime = -1;
                            break;

						case Reading:
                            recordSum.mTimeReading += timeEntry.mElapsedMs;
                            recordSum.mReadOperations++;
                            readCount++;

                            // Save last time so it can be added to debug data
                            lastOperTime = timeEntry.getElapsedMs();
                            break;

						case Dropped_Scheduler:
	        	                recordSum.mDroppedOps_Schedule++;
	        	                readCount++;
	        	                break;
	
						case Dropped_Perf:
	        	                recordSum.mDroppedOps_Perf++;
	        	                readCount++;
	        	                break;
	        	                
						default:
							lastOperTime = -1;
                            break;
                    }

                    // For all operations...
                    if (lastOperTime != -1)
                    {
                    	if (sb.length() != 0)
                    	{
                    		sb.append(", ");
                    	}
                    	sb.append(lastOperTime);
                    	sb.append(", ");
                    	sb.append(timeEntry.mExpectedDurationMs);
                    }
                    // Expected time is summed for every entry in the window, including buffering
                    // and dropped ones.
                    recordSum.mExpectedTime += timeEntry.mExpectedDurationMs;
                }
            }

            // Pad so the debug data always has the same number of fields
            while(readCount++ < Max_FrameRate)
            {
                sb.append(",,");
            }

            // For example, with a 1000 ms segment and an oldest entry 400 ms old, the elapsed time
            // is about 400.
            recordSum.mElapsedTime = (endTime - startTime);

            sb.append(", ");
            sb.append(recordSum.mTimeReading);
            sb.append(", ");
            sb.append(recordSum.mTimeBuffering);
            sb.append(", ");
            sb.append(recordSum.mExpectedTime);
            sb.append(", ");
            sb.append(recordSum.mElapsedTime);

    	    // Get the data and save is to the record
   	        recordSum.mDataString = sb.toString();
        }

        return recordSum;
    }

    /**
     * Sum up all entries in the database and clear it.
     *
     * @return                  ElapsedRecord for the entire time window
     */
    ElapsedRecord getElapsedRecordForAllEntries()
    {
        ElapsedRecord recordSum = new ElapsedRecord();

        synchronized(mLock)
        {
            // Captured before the loop so the elapsed time spans from the oldest entry to now; an
            // empty list gives now - 0.
            long startTime = getOldestTimestamp();
            long now = System.currentTimeMillis();

            for (TimeEntry timeEntry : mCurrent)
            {
                // Classify the timeslice based on remaining time field
                switch (timeEntry.mType)
                {
                    case Buffering:
                        recordSum.mTimeBuffering += timeEntry.mElapsedMs;
                        break;

                    case Waiting:
                        recordSum.mTimeWaiting += timeEntry.mElapsedMs;
                        break;

                    case Reading:
                        recordSum.mTimeReading += timeEntry.mElapsedMs;
                        recordSum.mReadOperations++;
                        break;

                    case Dropped_Scheduler:
                        recordSum.mDroppedOps_Schedule++;
                        break;

                    case Dropped_Perf:
                        recordSum.mDroppedOps_Perf++;
                        break;

                    default:
                        break;
                }
                recordSum.mExpectedTime += timeEntry.mExpectedDurationMs;
            }

            // Now the remaining values are determined, set the entire elapsed time
            recordSum.mElapsedTime = now - startTime;
            // Clearing inside the lock makes summing and removal one step, so no entry is counted
            // twice.
            mCurrent.clear();
        }

        return recordSum;
    }
}
