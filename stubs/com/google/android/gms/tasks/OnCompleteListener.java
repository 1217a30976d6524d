// Stand-in for Google Play services Tasks (not the real SDK).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * Task 完成监听
 */
public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
