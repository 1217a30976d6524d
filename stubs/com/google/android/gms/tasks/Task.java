// Stand-in for Google Play services Tasks (not the real SDK).
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * 异步操作的结果
 */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
