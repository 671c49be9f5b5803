/*
 * Keeps ElapsedRecords tagged with the wall-clock time they were added, in insertion order, so the
 * oldest is at index 0. getElapsedForSegment sums the records that fall inside a recent time
 * window and can then trim, dropping entries older than mDropOffTime. mLock guards the list in
 * addEntry, trimList and getElapsedForSegment. Because size() and getOldestTimestamp do not take
 * the lock themselves, getOldestTimestamp is called only while mLock is held.
 */
package com.talbemex.dms.internal.scheduler;

import java.util.ArrayList;
import java.util.List;

class ElapsedRecordList {

    /**
     * Entries older than 5000 ms are removed by trimList.
     */
    private static final long mDropOffTime = 5 * 1000;

    private class ElapsedWithTime {
        long mTimestamp;
        ElapsedRecord mRecord;

        ElapsedWithTime(ElapsedRecord record) {
            mTimestamp = System.currentTimeMillis();
            mRecord = record;
        }
    }

    private List<ElapsedWithTime> mCurrent;
    private final Object mLock;

    ElapsedRecordList() {
        mCurrent = new ArrayList<>();
        mLock = new Object();
    }

    void addEntry(ElapsedRecord entry) {
        ElapsedWithTime elapsedWithTime = new ElapsedWithTime(entry);
        synchronized (mLock) {
            mCurrent.add(elapsedWithTime);
        }
    }

    public int size() {
        return mCurrent.size();
    }

    private long getOldestTimestamp() {
        long oldestTime = 0;
        if (!mCurrent.isEmpty()) {
            oldestTime = mCurrent.get(0).mTimestamp;
        }
        return oldestTime;
    }

    private void trimList() {
        long currentTime = System.currentTimeMillis();
        synchronized (mLock) {
            boolean foundYoung = false;
            // Removes entries from the front until it meets one no older than mDropOffTime, then
            // puts that entry back; this relies on the list being ordered by timestamp.
            while (!foundYoung && (mCurrent.size() != 0)) {
                ElapsedWithTime elapsedWithTime = mCurrent.remove(0);
                long age = currentTime - elapsedWithTime.mTimestamp;
                if (age <= mDropOffTime) {
                    mCurrent.add(0, elapsedWithTime);
                    foundYoung = true;
                }
            }
        }
    }

    ElapsedRecord getElapsedForSegment(long msInSegment, boolean trim) {

        ElapsedRecord elapsedNow = new ElapsedRecord();

        synchronized (mLock) {

            long currentTime = System.currentTimeMillis();
            long segmentBeginTime = currentTime - msInSegment;
            long oldestTimestamp = this.getOldestTimestamp();
            // The segment starts no earlier than the oldest entry. For example, a 2000 ms request
            // when the oldest entry is 500 ms old gives a 500 ms span. With an empty list the
            // oldest time is 0, so the full requested window is used.
            segmentBeginTime = Math.max(segmentBeginTime, oldestTimestamp);

            for (int i = 0; i < mCurrent.size(); ++i) {
                ElapsedWithTime recordWithTime = mCurrent.get(i);
                if (recordWithTime.mTimestamp >= segmentBeginTime) {
                    elapsedNow.add(recordWithTime.mRecord, false);
                }
            }
            long timeSpan = currentTime - segmentBeginTime;
            // The summed mElapsedTime from add is overwritten with the wall-clock span of the
            // segment.
            elapsedNow.mElapsedTime = timeSpan;
        }

        // Trimming runs after the lock is released and takes the lock again inside trimList.
        if (trim) {
            this.trimList();
        }
        return elapsedNow;
    }
}
