package com.talbemex.dms.readers;

import android.support.annotation.StringRes;

import com.talbemex.dms.internal.SdkInitProvider;

/**
 * This class is the base class for any exceptions encountered while constructing a reader.
 *
 * The message is either given directly or loaded from a string resource.
 */
public class ReaderException extends Exception
{
    public ReaderException(String errorString)
    {
        super(errorString);
    }

    /**
     * Resolves the message immediately, so the app context must already be available when the
     * exception is built.
     */
    public ReaderException(@StringRes int errorResourceId)
    {
        super(SdkInitProvider.getAppContext().getResources().getString(errorResourceId));
    }
}
