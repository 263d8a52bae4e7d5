package com.nd.sdp.ele.android.reader.pdf.base;

import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class RenderAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {
    private AbsCancellableRender<Params, Result> absCancellableTask;

    public RenderAsyncTask(AbsCancellableRender absCancellableTask) {
        this.absCancellableTask = absCancellableTask;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Holds the task's lock while rendering, so a cancel waits for it; a render that only reaches
     * the lock after a cancel does not start.
     */
    @Override
    protected Result doInBackground(Params... params) {
        synchronized (this) {
            return isCancelled() ? null : absCancellableTask.doInBackground(params);
        }
    }

    /**
     * AsyncTask skips this for cancelled tasks, so cleanup on cancel happens in the cancel
     * methods.
     */
    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // This is where we'd do some cleaning up.
        absCancellableTask.doCleanup();
    }

    /**
     * Interrupts the worker. get() then throws the expected CancellationException at once, so
     * cleanup waits on the task's lock for a render still running to end.
     */
    public void cancel() {
        cancel(true);
        absCancellableTask.doCancel();
        try {
            get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (CancellationException e) {
            // Do Nothing
        }
        synchronized (this) {
            absCancellableTask.doCleanup();
        }
    }

    /**
     * 同步退出
     */
    public void cancelAndWait() {
        // Behaves like cancel(), but interrupt and execution errors are ignored silently.
        cancel(true);
        absCancellableTask.doCancel();
        try {
            get();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (CancellationException e) {
            // Do Nothing
        }
        synchronized (this) {
            absCancellableTask.doCleanup();
        }
    }
}
