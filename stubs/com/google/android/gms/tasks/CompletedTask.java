// Stand-in for Google Play services Tasks (not the real SDK): a task that is already complete; each listener runs on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 已完成的 Task（成功带结果，或失败带异常）
 */
public final class CompletedTask<TResult> extends Task<TResult> {

    /** 结果，失败时为 null */
    private final TResult result;
    /** 失败的异常，成功时为 null */
    private final Exception exception;

    private CompletedTask(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> CompletedTask<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> CompletedTask<TResult> forException(Exception exception) {
        return new CompletedTask<>(null, exception);
    }

    /**
     * The task is already complete, so the listener is posted to the main looper at once.
     */
    @Override
    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(CompletedTask.this);
            }
        });
        return this;
    }

    @Override
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored in this stub; in Play services, a listener added with an
        // activity is removed when that activity stops.
        return addOnCompleteListener(listener);
    }

    @Override
    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    /**
     * @throws IllegalStateException wrapping the failure when the task failed
     */
    @Override
    public TResult getResult() {
        // A failure is wrapped in IllegalStateException in this stub, where Play services throws
        // RuntimeExecutionException.
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /**
     * Throws the failure itself when it is of the given type.
     */
    @Override
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }
}
