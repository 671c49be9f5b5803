package com.talbemex.dms.internal.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Database of values for logging values.  The values in the list can be any size,
 * and new labels can be added.  An index is returned from the addLogger call and can
 * be used to access the value for that label.
 *
 * Note1: The values are called 'times' to indicate that the help in determining
 * the elapsed time of an operation.
 *
 * Note2: This class only works from a single thread, no locking performed.
 *
 */
public class LoggingSet
{
	private List<Float> mTimes;
	private List<String> mLabels;

	public LoggingSet()
	{
		mTimes = new ArrayList<>();
		mLabels = new ArrayList<>();
	}

	/**
	 * Add a new logging label to the set.  The return value is an index
	 * into the set that is used to access the fields.
	 *
	 * @param label         Label to the set
	 * @return              Index to be used to access
	 */
	public int addLogger(String label)
	{
		int idx = mLabels.size();

		// Labels and values share an index; both lists must be grown together so each index stays
		// valid in both.
		mLabels.add(idx, label);
		mTimes.add(idx, 0.0f);

		return idx;
	}

	/**
	 * Get list of the logging labels in the set in a comma delimited string.
	 *
	 * @return              All the labels in a string
	 */
	public String listNames()
	{
		StringBuilder sb = new StringBuilder();

		for(String label : mLabels)
		{
			if (sb.length() != 0)
			{
				sb.append(",");
			}
			sb.append(label);
		}

		return sb.toString();
	}

	/**
	 * Get list of the logging values in the set in a comma delimited string.
	 * The values are formatted with two digits after the decimal point.
	 *
	 * @return              All the values in a string
	 */
	public String listValues()
	{
		StringBuilder sb = new StringBuilder();

		for(Float time : mTimes)
		{
			if (sb.length() != 0)
			{
				sb.append(",");
			}
			// Locale.US keeps the decimal point as a dot, so the comma-separated output is not
			// broken by locales that use a comma.
			sb.append(String.format(Locale.US, "%.2f", time));
		}

		return sb.toString();
	}
	
	/**
	 * Clears the value for this slot in the set
	 *
	 * @param idx           Index for this label
	 */
	public void clearValue(int idx)
	{
		// Every index-based method throws IndexOutOfBoundsException for an index that addLogger
		// never returned.
		mTimes.set(idx, 0f);
	}

	/**
	 * Adds a time for this set index
	 *
	 * @param idx           Index for this label
	 * @param ms            Millisecond time to add to this index
	 */
	public void addToValue(int idx, float ms)
	{
		float time = mTimes.get(idx);
		// Read-modify-write with no locking; concurrent callers on the same index can lose
		// updates.
		mTimes.set(idx, time + ms);
	}
	
	/**
	 * Sets the time for this set index
	 *
	 * @param idx           Index for this label
	 * @param ms            Millisecond time to set for this index
	 */
	public void setValue(int idx, float ms)
	{
		mTimes.set(idx, ms);
	}

	/**
	 * Get time in ms for an index.
	 *
	 * @param idx           Index for this label
	 * @return              Time in ms associated with the index
	 */
	public float getValue(int idx)
	{
		return mTimes.get(idx);
	}
}
