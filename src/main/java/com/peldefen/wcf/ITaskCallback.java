package com.peldefen.wcf;

/**
 * Implemented by the Activity or Fragment that runs a WCFTask; receives its result on the main
 * thread.
 */
public interface ITaskCallback<T> {
    void OnCompleted(T result, int requestCode);
}
