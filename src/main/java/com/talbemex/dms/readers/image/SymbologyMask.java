package com.talbemex.dms.readers.image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds a symbology mask, built with BaseReader.buildSymbologyMask.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SymbologyMask {
}
