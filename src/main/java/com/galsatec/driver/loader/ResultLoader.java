package com.galsatec.driver.loader;

import android.content.Context;
import android.os.Handler;

import androidx.loader.content.Loader;

import com.galsatec.driver.location.LogUtil;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Loader that wraps the loaded data, or the exception thrown while loading, in a {@link Result}.
 * <p/>
 * Derived classes should override {@link #loadInBackground()} to load the data.
 * <p/>
 */
public abstract class ResultLoader<D> extends Loader<Result<D, Exception>> {
    private static final String TAG = "a";

    private static ExecutorService sharedExecutor;

    /**
     * Handler() binds to the Looper of the constructing thread, so construct the loader on the
     * main thread. That keeps onLoadResult and loader callbacks on it.
     */
    private final Handler mainHandler = new Handler();

    private final ExecutorService executor;
    private Future<Void> loadTask;
    private int loadGeneration;
    private Result<D, Exception> result;
    private volatile LoadState state;

    /**
     * This creates a loader using the provided executor to async load the data.
     *
     * @param executor The executor, if null, a default executor will be used.
     */
    public ResultLoader(Context context, ExecutorService executor) {
        super(context);

        if (executor == null) {
            synchronized (ResultLoader.class) {
                if (sharedExecutor == null) {
                    // Shared by every loader created without an executor: at most three loads run
                    // at once across them. The pool is never shut down.
                    sharedExecutor = Executors.newFixedThreadPool(3);
                }
            }
            this.executor = sharedExecutor;
        } else {
            this.executor = executor;
        }
    }

    public LoadState getState() {
        return this.state;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // A cached result is redelivered without reloading, even if content changed in the
        // meantime.
        if (result != null) {
            // We can deliver result immediately, if we have previous result.
            deliverResult(result);
        } else if (takeContentChanged() || loadTask == null) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        // Cancel previous task if exists.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        // cancel(true) only interrupts; a task that already finished may still post its result.
        // The new generation makes such stale posts be ignored.
        loadGeneration++;
        try {
            loadTask = executor.submit(new LoadTask());
        } catch (RejectedExecutionException e) {
            // A rejected submission is delivered as a failed Result at once, so callers still
            // receive exactly one answer.
            deliverResult(new Result<D, Exception>(e));
            LogUtil.exceptionWithMessage(TAG, "", e);
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onAbandon() {
        super.onAbandon();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Reset state and clear cache result
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        // Bumping the generation drops results from any load still in flight after a reset.
        loadGeneration++;
        this.result = null;
        this.loadTask = null;
    }

    /**
     * Loads the data. Exceptions thrown here are wrapped into a {@link Result} and delivered to the caller.
     *
     * @return The loaded object, must not be null.
     */
    protected abstract Result<D, Exception> loadInBackground();

    private void onLoadResult(Result<D, Exception> result) {
        loadTask = null;

        // A null return from loadInBackground throws here, on the main thread.
        Objects.requireNonNull(result, "Loader returned null ResultOrException");
        // Save the latest result, to deliver once started.
        this.result = result;
        // The result is cached even when stopped or abandoned, and delivered on the next
        // onStartLoading.
        if (!isAbandoned() && isStarted()) {
            deliverResult(result);
        }
    }

    /**
     * Load state of the loader.
     */
    public enum LoadState {
        Init, Loading, Loaded
    }

    private class LoadTask implements Callable {
        /**
         * Captured when the task is created, just after onForceLoad bumped loadGeneration.
         */
        private final int generation = loadGeneration;

        @Override
        public Object call() throws Exception {
            return runLoad();
        }

        public Void runLoad() throws Exception {
            // Written from the worker thread; volatile lets getState on other threads see it.
            state = LoadState.Loading;
            Result<D, Exception> loaded;

            try {
                loaded = loadInBackground();
            } catch (Exception e) {
                // Exceptions thrown by loadInBackground become a failed Result instead of escaping
                // the executor.
                loaded = new Result<D, Exception>(e);
            }
            state = LoadState.Loaded;
            final Result<D, Exception> result = loaded;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the Handler's thread and compares with the current generation, so
                    // only the latest load is kept.
                    if (generation == loadGeneration) {
                        onLoadResult(result);
                    }
                }
            });
            return null;
        }
    }
}
