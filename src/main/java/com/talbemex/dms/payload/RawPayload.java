package com.talbemex.dms.payload;

import android.support.annotation.Nullable;

/** The representation of a payload when a set scheme is not known or applicable. */
public class RawPayload extends Payload
{
	/**
	 * Constructor for this class
	 * @param payload - payload string to be used by the class.
	 */
	public RawPayload(String payload)
	{
		super(payload);
	}

	/**
	 * Constructor for this class
     * @param payload - Payload object to provide the payload string.
	 */
	public RawPayload(Payload payload)
	{
		// Builds a new payload from the path string. The symbology is recomputed, and the source's
		// lazily parsed forms are not shared. A null argument throws.
		super(payload.getPayloadString());
	}
	
	/**
	 * This method gets a string representing the payload grid.
	 * @return grid
	 */
	public String getGrid()
	{
		return mCpm.getGrid();
	}
	
	/**
	 * This method gets a string representing the protocol value associated with the payload.
	 * @return protocol
	 */
	public String getProtocol()
	{
		return mCpm.getProtocol();
	}
	
	/**
	 * This method gets a string representing the type value associated with the payload.
	 * @return type 
	 */
	public String getType()
	{
		return mCpm.getTypeString();
	}
	
	/**
	 * This method gets a string representing the version value associated with the payload.
	 *
	 * @return version
	 */
	public String getVersion()
	{
		return mCpm.getVersion();
	}
	
	/**
	 * This method gets a string representing the sub-type value associated with the payload.
	 
	 * @return subType, or null if the payload has no sub-type
	 */
	public String getSubType()
	{
		String s = null;
		// -1 means the payload has no sub-type, which is returned as null rather than "-1".
		int v = mCpm.getSubType();
		if (v != -1)
        {
			s = Integer.toString(v);
		}
		return s;
	}
	/**
	 * This method gets a string representing the base payload value associated with the payload.
	 * 
	 * @return baseValue
	 */
	public String getBaseValue()
	{
		return mCpm.getValue();
	}
	/**
	 * This method gets the string for given version and subtype combination fields associated with the payload
	 *
	 * @param version - integer value representing the version value associated with the payload
	 * @param subtype - integer value representing the supplemental subtype value specified with the value which is
	 * version specific.
	 * @return value - decoded value, if existing. Otherwise, returns null.
	 * */
	@Nullable
	public String getValueForVersionAndSubType(int version, int subtype)
	{
        // Payload reads GIAI values through this same CpmBase call with version 8 and subtype 1.
        return mCpm.getValueForVersionAndSubtype(version, subtype);
	}
}
