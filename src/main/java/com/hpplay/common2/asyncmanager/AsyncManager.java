/*
 * Runs work off the main thread and delivers the outcome back on it. One lazily created instance
 * owns a fixed pool of four threads and a Handler bound to the main looper. Each exe method
 * submits a task to the pool, and when a listener is given, the result is posted to the handler so
 * the listener runs on the main thread. exeRunnable wraps its runnable as a callable returning
 * null and goes through exeCallable. HTTP work is done by request, which fills the parameter's out
 * fields in place before the listener receives that same object.
 */
package com.hpplay.common2.asyncmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs HTTP requests, callables and runnables on a thread pool and hands the results to the
 * listeners on the main thread.
 */
public class AsyncManager {

    private static AsyncManager sInstance;
    /**
     * At most four tasks run at once; further submissions wait in the pool's queue until a thread
     * is free.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AsyncManager getInstance() {
        if (sInstance == null) {
            sInstance = new AsyncManager();
        }
        return sInstance;
    }

    public Future<?> exeHttpTask(final AsyncHttpParameter parameter, final AsyncHttpRequestListener listener) {
        return executor.submit(() -> {
            request(parameter);
            if (listener != null) {
                // The post happens only after request has returned, so the listener sees out
                // fields that the worker has finished writing.
                handler.post(() -> listener.onRequestResult(parameter));
            }
        });
    }

    public Future<?> exeCallable(final Callable<?> callable, final AsyncCallableListener listener) {
        return executor.submit(() -> {
            Object result = null;
            int type = AsyncHttpParameter.RESULT_SUCCESS;
            try {
                // Any Exception from the callable is reported as RESULT_FAILED with a null result;
                // an Error is not caught here, so it ends the task without a callback.
                result = callable.call();
            } catch (Exception e) {
                type = AsyncHttpParameter.RESULT_FAILED;
            }
            if (listener != null) {
                // Copied into final locals because the lambda posted to the handler can capture
                // only effectively final values.
                final int resultType = type;
                final Object value = result;
                handler.post(() -> listener.onCallResult(resultType, value));
            }
        });
    }

    public Future<?> exeRunnable(final Runnable runnable, final AsyncCallableListener listener) {
        return exeCallable(() -> {
            runnable.run();
            return null;
        }, listener);
    }

    /**
     * Synchronous, and runs on a pool thread; with null data the connection keeps its default
     * method and sends no body.
     */
    static void request(AsyncHttpParameter parameter) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(parameter.in.url).openConnection();
            connection.setConnectTimeout(parameter.in.connectTimeout);
            connection.setReadTimeout(parameter.in.readTimeout);
            // With data set the request becomes a POST of that string as UTF-8 JSON, and the
            // stream is closed before the response code is read.
            if (parameter.in.data != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(parameter.in.data.getBytes(StandardCharsets.UTF_8));
                }
            }
            parameter.out.responseCode = connection.getResponseCode();
            // A 2xx code reads the normal stream; any other code reads the error stream, which can
            // be null when the server sent no body.
            boolean ok = parameter.out.responseCode >= 200 && parameter.out.responseCode < 300;
            InputStream is = ok ? connection.getInputStream() : connection.getErrorStream();
            // An answer with a body counts as received, whatever its HTTP code: the body's own
            // status tells the listener what the server decided.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (is != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                is.close();
            }
            parameter.out.result = bos.toString("UTF-8");
            // Example: a 404 with a JSON body gives RESULT_SUCCESS with that body, while a 500
            // with an empty body gives RESULT_FAILED with result "".
            parameter.out.resultType = ok || bos.size() > 0 ? AsyncHttpParameter.RESULT_SUCCESS : AsyncHttpParameter.RESULT_FAILED;
        } catch (Exception e) {
            // Any exception, such as a bad URL or a timeout, leaves result null and RESULT_FAILED;
            // responseCode keeps whatever was set before the failure.
            parameter.out.result = null;
            parameter.out.resultType = AsyncHttpParameter.RESULT_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
