// Stand-in for Play services' Task (not served on Maven Central for support library 28): a task
// that has already completed successfully, so listeners are called at once.
package com.google.android.gms.tasks;

public class Task<TResult> {

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public Exception getException() {
        return null;
    }
}
