package com.talbemex.dms.imported.resolver;

import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.resolver.ResolvedContent;
import com.talbemex.dms.resolver.Resolver;

/**
 * ResolvedContainer object returned from Resolver
 *
 */
public class ResolvedContainer {
	private Payload mPayload;
	private String mResult;
	private Resolver.ResolveError mError;
	private ResolvedContent mData;
	private int mResolveTime;

	/**
	 * For successful resolves. The error is always None here.
	 */
	ResolvedContainer(final Payload payload, final ResolvedContent ResolvedData, final String result, final int resolveTime) {
		mPayload = payload;
		mData = ResolvedData;
		mResult = result;
		mResolveTime = resolveTime;
		mError = Resolver.ResolveError.None;
	}

	/**
	 * For failed resolves. The content data stays null.
	 */
	ResolvedContainer(final Payload payload, final String result, final Resolver.ResolveError errorCode, final int resolveTime) {
		mPayload = payload;
		mResult = result;
		mError = errorCode;
		mResolveTime = resolveTime;
	}

	/**
	 * Defaults the error to Error_Invalid_Response, leaving the result and data null.
	 */
	public ResolvedContainer(final Payload payload, final int resolveTime) {
		mPayload = payload;
		mResolveTime = resolveTime;
		mError = Resolver.ResolveError.Error_Invalid_Response;
	}

	/**
	 * Get the payload resolved
	 * @return payload
	 */
	public Payload getPayload() {
		return mPayload;
	}

	/**
	 * Get the data returned from resolution
	 * @return ResolvedContent data, null if resolution failed
	 */
	public ResolvedContent getContentData() {
		return mData;
	}

	/**
	 * Get the resolve time
	 * @return resolve time
	 */
	public int getTime() {
		return mResolveTime;
	}

	/**
	 * Get error that occurred during resolve
	 * @return ResolveError for the error
	 */
	public Resolver.ResolveError getError() {
		return mError;
	}

	/**
	 * Get whether the resolve was successful
	 * @return true if the resolution succeeded, false otherwise
	 */
	public boolean isSuccessful() {
		// Success is judged only by the error code, not by whether data is present.
		return mError == Resolver.ResolveError.None;
	}

	/**
	 * Get the string result returned
	 * @return result string
	 */
	public String getResult() {
		return mResult;
	}
}
