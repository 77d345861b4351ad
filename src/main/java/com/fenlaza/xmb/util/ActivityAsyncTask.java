/*
 * Each platform callback is final and calls an overload that receives whatever the weak reference
 * still holds at that moment. doInBackground is the only step subclasses must write. The weak
 * reference keeps a running task from holding the activity alive.
 */
package com.fenlaza.xmb.util;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/** An AsyncTask that keeps its activity weakly and hands it to each step; no result after it finishes. */
public abstract class ActivityAsyncTask<Params, Progress, Result, A extends Activity> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<A> activity;

    public ActivityAsyncTask(A activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    protected final void onPreExecute() {
        onPreExecute(activity.get());
    }

    protected void onPreExecute(A activity) {
    }

    @Override
    protected final Result doInBackground(Params... params) {
        // This runs on the worker thread, and the activity may already have been collected, so
        // implementations must accept null here.
        return doInBackground(activity.get(), params);
    }

    protected abstract Result doInBackground(A activity, Params... params);

    @Override
    protected final void onPostExecute(Result result) {
        A current = activity.get();
        // The result step is skipped both when the activity was collected and when it is
        // finishing.
        if (current != null && !current.isFinishing()) {
            onPostExecute(current, result);
        }
    }

    protected void onPostExecute(A activity, Result result) {
    }
}
