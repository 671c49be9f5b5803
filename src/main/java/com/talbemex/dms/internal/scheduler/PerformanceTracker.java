/*
 * Tracks one reader's timed operations and decides, frame by frame, whether that reader should
 * run. startOperation and endOperation bracket each timed step and record it in mEntries.
 * shouldExecuteRead compares frames since the last read against mCurrentSkipRate.
 * updatePerformanceData measures read time against expected time over a window and moves the skip
 * rate one step toward the limits set for the reader's priority in mParameters. It also pushes the
 * counters to the shared LoggingSet under ids registered in the constructor.
 */
package com.talbemex.dms.internal.scheduler;

import android.support.annotation.NonNull;

import com.talbemex.dms.internal.utility.LoggingSet;
import com.talbemex.dms.readers.BaseReader;

import java.util.Locale;

public class PerformanceTracker {

    private static final String TAG = "PerformanceTracker";

    private TimeEntryList mEntries;
    private String mName;
    private BaseReader.PerformanceStrategy mStrategy;
    private int mFrameNumber;
    private int mLastFrameProcessed;
    private int mCurrentSkipRate;
    Scheduler.ReaderType mType;


    // for scheduler
    private Scheduler.ReaderPriority mPriority;
    private int mPriorityOrdinal;

    // for logging
    private LoggingSet mLogger;

    private int mLogId_Read;
    private int mLogId_Drop_Sched;
    private int mLogId_Drop_Perf;
    private int mLogId_Perf;
    private int mLogId_Skip;
    private int mLogId_Target;

    private static final String Entry_Read = " Read";
    private static final String Entry_Dropped_Sched = " Dropped - scheduler";
    private static final String Entry_Dropped_Perf = " Dropped - perf";
    private static final String Entry_PerfRate = " Perf Rate";
    private static final String Entry_PerfTarget = " Perf Target";
    private static final String Entry_SkipRate = " Skip Rate";

    private static final boolean Log_Performance_Data = false;

    // One entry per reader priority, indexed by ordinal
    private static final PerformanceParameters[] mParameters = {
            new PerformanceParameters(0, 0, 1.2f),
            new PerformanceParameters(1, 4, 0.8f),
            new PerformanceParameters(2, 6, 0.75f),
            new PerformanceParameters(3, 8, 0.4f),
            new PerformanceParameters(0, 0, 0.0f),
    };

    /**
     * Per-priority skip-rate limits, plus the ratio of read time to expected time above which
     * reads get skipped more often.
     */
    private static class PerformanceParameters {
        int mMinSkipLevel;
        int mMaxSkipLevel;
        float mMaxUtilizationLevel;

        PerformanceParameters(int minSkipLevel, int maxSkipLevel, float maxUtilizationLevel) {
            mMinSkipLevel = minSkipLevel;
            mMaxSkipLevel = maxSkipLevel;
            mMaxUtilizationLevel = maxUtilizationLevel;
        }
    }


    /**
     * Each priority needs exactly one entry in mParameters, because the entries are found by
     * ordinal.
     */
    PerformanceTracker(@NonNull String name, Scheduler.ReaderType type, BaseReader.PerformanceStrategy strategy, Scheduler.ReaderPriority priority, LoggingSet loggingIn) {
        // Double-check we're not mis-matched on level type
        if (Scheduler.ReaderPriority.values().length != mParameters.length) {
            throw new AssertionError("Mismatched array");
        }

        mEntries = new TimeEntryList();
        mName = name;
        mType = type;
        mStrategy = strategy;

        mPriority = priority;
        mPriorityOrdinal = mPriority.ordinal();
        // The skip rate starts at the lowest value allowed for the priority.
        mCurrentSkipRate = mParameters[mPriorityOrdinal].mMinSkipLevel;

        mLogger = loggingIn;
        // Registers six named series, such as name + " Read"; updatePerformanceData writes to them
        // by the returned ids.
        mLogId_Read = mLogger.addLogger(mName + Entry_Read);
        mLogId_Drop_Sched = mLogger.addLogger(mName + Entry_Dropped_Sched);
        mLogId_Drop_Perf = mLogger.addLogger(mName + Entry_Dropped_Perf);

        mLogId_Perf = mLogger.addLogger(mName + Entry_PerfRate);
        mLogId_Target = mLogger.addLogger(mName + Entry_PerfTarget);
        mLogId_Skip = mLogger.addLogger(mName + Entry_SkipRate);
    }

    public ElapsedRecord getTimeData() {
        return mEntries.getElapsedRecordForAllEntries();
    }

    public void setPerformanceStrategy(BaseReader.PerformanceStrategy mStrategy) {
        this.mStrategy = mStrategy;
    }

    public BaseReader.PerformanceStrategy getPerformanceStrategy() {
        return mStrategy;
    }

    public String getName() {
        return mName;
    }

    /**
     * Only creates the entry; nothing is recorded until the same entry is passed to endOperation.
     */
    public TimeEntry startOperation(TimeEntry.TimeEntryType type, long msExpected) {
        return new TimeEntry(msExpected, type);
    }

    /**
     * Completes the entry, adds it to the list and returns its elapsed milliseconds, which callers
     * use as the measured duration.
     */
    public long endOperation(TimeEntry op) {
        op.completeTimeOp();
        mEntries.addEntry(op);
        return op.getElapsedMs();
    }

    public void dropFrame(long msExpected, boolean isScheduler) {
        TimeEntry.TimeEntryType type = isScheduler ? TimeEntry.TimeEntryType.Dropped_Scheduler : TimeEntry.TimeEntryType.Dropped_Perf;
        TimeEntry dropped = new TimeEntry(0, msExpected, type);
        this.mEntries.addEntry(dropped);
    }

    /**
     * Unlike dropFrame, this also advances the frame counter, so the drop counts toward the frames
     * since the last read.
     */
    public void signalFrameDropped(long msDropped, boolean isScheduler) {
        this.dropFrame(msDropped, isScheduler);
        ++mFrameNumber;        // Mark that we "read" a frame.
    }

    public boolean shouldExecuteRead() {

        boolean should;

        // Unmanaged streaming, file strategy and NonScheduled priority always read and leave the
        // frame counters untouched.
        if (this.mStrategy == BaseReader.PerformanceStrategy.Streaming_Unmanaged || this.mStrategy == BaseReader.PerformanceStrategy.File) {
            return true;
        }

        if (mPriority == Scheduler.ReaderPriority.NonScheduled) {
            return true;
        }

        int framesSince = mFrameNumber - mLastFrameProcessed;

        // For example, with a skip rate of 2 after a read at frame 10, frames 11 and 12 give
        // distances 1 and 2 and are skipped, and frame 13 gives 3 and reads, so one frame in three
        // is read; a rate of 0 reads every frame.
        if (framesSince <= mCurrentSkipRate && mCurrentSkipRate != 0) {
            should = false;
        } else {
            mLastFrameProcessed = mFrameNumber;
            should = true;
        }

        ++mFrameNumber;
        return should;
    }

    ElapsedRecord updatePerformanceData(long msPerformanceWindow) {
        // Only operations inside the last msPerformanceWindow milliseconds are summed.
        ElapsedRecord currentState = this.mEntries.getElapsedForSegment(msPerformanceWindow);

        int maxSkips = mParameters[mPriorityOrdinal].mMaxSkipLevel;
        int minSkips = mParameters[mPriorityOrdinal].mMinSkipLevel;
        float maxUtilization = mParameters[mPriorityOrdinal].mMaxUtilizationLevel;

        // Logging covers every reader type except Audio; the skip-rate adjustment below runs for
        // all types.
        if (mType != Scheduler.ReaderType.Audio) {
            if (currentState.mReadOperations != 0) {
                currentState.mDataString = String.format(Locale.US, "%s, %.2f, %d", currentState.mDataString, currentState.fractionOfExpected(), mCurrentSkipRate);
            }
            mLogger.setValue(mLogId_Read, currentState.mReadOperations);
            mLogger.setValue(mLogId_Drop_Sched, currentState.mDroppedOps_Schedule);
            mLogger.setValue(mLogId_Drop_Perf, currentState.mDroppedOps_Perf);

            mLogger.setValue(mLogId_Perf, currentState.fractionOfExpected());
            mLogger.setValue(mLogId_Target, maxUtilization);
            mLogger.setValue(mLogId_Skip, mCurrentSkipRate);
        }

        // adjust the skip rate
        if (currentState.fractionOfExpected() > maxUtilization) {
            if (mCurrentSkipRate < maxSkips) {
                ++mCurrentSkipRate;
            }
        } else if (mCurrentSkipRate > minSkips) {
            --mCurrentSkipRate;
        }

        // Entries outside the window are dropped only after the adjustment has used them.
        this.mEntries.trim(msPerformanceWindow);
        return currentState;
    }

    public int getCurrentSkipRate() {
        return mCurrentSkipRate;
    }
}
