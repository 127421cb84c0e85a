/*
 * Base for result loaders that fetch text from a path, running on the shared or given executor
 * through ResultLoader; subclasses supply fetchContent and loadInBackground.
 */
package com.galsatec.driver.loader;

import android.content.Context;

import com.galsatec.driver.geo.ConnectionUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public abstract class StringLoader<T> extends ResultLoader<T> {
    protected String pathPrefix = "";
    protected String pathSuffix = "";
    protected String path;

    public StringLoader(Context context, String path) {
        this(context, path, null);
    }

    public StringLoader(Context context, String path, ExecutorService executor) {
        super(context, executor);
        this.path = path;
    }

    protected abstract String fetchContent() throws IOException, ServerException;

    /**
     * Checks only network availability through ConnectionUtils, not any response content.
     */
    protected boolean isValidResponse() {
        return ConnectionUtils.isNetworkAvailable(getContext());
    }


}
