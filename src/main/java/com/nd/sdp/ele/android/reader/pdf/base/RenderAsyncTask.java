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

    @Override
    protected Result doInBackground(Params... params) {
        return absCancellableTask.doInBackground(params);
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
     * Interrupts the worker, then blocks in get() until it ends. A CancellationException is
     * expected there, and cleanup still runs afterwards.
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
        absCancellableTask.doCleanup();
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
        absCancellableTask.doCleanup();
    }
}
