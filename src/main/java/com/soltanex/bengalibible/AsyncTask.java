package com.soltanex.bengalibible;

/**
 * The app's base for background tasks.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);
}
