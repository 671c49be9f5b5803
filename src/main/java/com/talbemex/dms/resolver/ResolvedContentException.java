/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.talbemex.dms.resolver;

/**
 * Thrown when a resolver response can't be read as resolved content.
 */
public class ResolvedContentException extends Exception {
    public ResolvedContentException(String message) {
        super(message);
    }
}
