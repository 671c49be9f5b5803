/*
 * Holds timing and operation counts for one stretch of reader activity, and derives rates from
 * them. add folds another record into this one, so several records can be summed into a total for
 * a segment. The other methods compute active and idle time, average read time, utilization, read
 * time against expected time, and the dropped fraction from the summed counters.
 */
package com.talbemex.dms.internal.scheduler;

public class ElapsedRecord {

    private static final String TAG = "ElapsedRecord";
    // @formatter:off
    // Basic portion
    long mElapsedTime;            // time
    long mExpectedTime;           // time

    // Breakdown
    long mTimeBuffering;          // time
    long mTimeWaiting;            // time
    long mTimeReading;            // time

    // Operation stats for this time segment
    int mReadOperations;         // count
    int mDroppedOps_Schedule;     // count
    int mDroppedOps_Perf;         // count

    // Debugging
    String mDataString;
    // @formatter:on

    public ElapsedRecord add(ElapsedRecord data, boolean assign) {

        // With assign true the elapsed time is replaced instead of summed, while every other
        // counter is still added.
        if (assign) {
            this.mElapsedTime = data.mElapsedTime;
        } else {
            this.mElapsedTime += data.mElapsedTime;
        }

        this.mExpectedTime += data.mExpectedTime;

        this.mTimeBuffering += data.mTimeBuffering;
        this.mTimeWaiting += data.mTimeWaiting;
        this.mTimeReading += data.mTimeReading;

        this.mReadOperations += data.mReadOperations;
        this.mDroppedOps_Schedule += data.mDroppedOps_Schedule;
        this.mDroppedOps_Perf += data.mDroppedOps_Perf;

        this.mDataString = this.mDataString + ", " + data.mDataString;
        return this;
    }

    public long activeTime() {
        return this.mTimeBuffering + this.mTimeReading;
    }

    public long idleTime() {
        // Waiting time is not subtracted, so idle time includes any time spent waiting.
        return this.mElapsedTime - (this.mTimeBuffering + this.mTimeReading);
    }

    /**
     * Returns 0 when there were no reads, to avoid integer division by zero; otherwise it uses
     * integer division, so 10 ms over 3 reads gives 3.
     */
    public long averageReadTime() {
        if (this.mReadOperations == 0) {
            return 0;
        }
        return this.mTimeReading / this.mReadOperations;
    }

    public float utilization() {
        long activeTime = this.activeTime();
        // With mElapsedTime at 0 this float division gives NaN or Infinity instead of throwing.
        return (float) activeTime / (float) this.mElapsedTime;
    }

    public void clear() {
        mElapsedTime = 0;
        mExpectedTime = 0;
        mTimeBuffering = 0;
        mTimeWaiting = 0;
        mTimeReading = 0;
        mReadOperations = 0;
        mDroppedOps_Schedule = 0;
        mDroppedOps_Perf = 0;
        mDataString = null;
    }

    /**
     * Read time over expected time, for example 12 ms read against 16 ms expected gives 0.75; it
     * is 0 when nothing was expected.
     */
    float fractionOfExpected() {
        float fraction = 0;

        if (mExpectedTime != 0) {
            fraction = (float) mTimeReading / (float) mExpectedTime;
        }
        return fraction;
    }

    public int totalOperations() {
        return this.mReadOperations + this.mDroppedOps_Schedule + this.mDroppedOps_Perf;
    }

    /**
     * For example, 6 reads with 1 scheduler drop and 1 performance drop give 2 / 8 = 0.25; with no
     * operations it returns 0.
     */
    public float fractionDropped() {
        int dropped = this.mDroppedOps_Schedule + this.mDroppedOps_Perf;
        int total = this.mReadOperations + dropped;
        if (total == 0) {
            return 0;
        }

        return (float) dropped / (float) total;
    }

    public float averageOverTime(long l, float v) {
        return l / v;
    }
}
