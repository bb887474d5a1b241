/*
 * Logs every fragment lifecycle step from onCreate to onDestroy at error level. Each line is
 * tagged with the concrete subclass's simple name and ends with the instance's hash code, so two
 * live instances of one fragment class can be told apart. Subclasses get this just by extending
 * it.
 */
package com.fenvetra.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

public class BaseFragment extends Fragment{

    /**
     * getClass() resolves at runtime, so a NewsFragment logs under "NewsFragment", not
     * "BaseFragment".
     */
    private String TAG=this.getClass().getSimpleName();
    /**
     * Taken once at construction, so every log line of this instance carries the same number.
     */
    private int hashCode=hashCode();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate"+hashCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart"+hashCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume"+hashCode);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause"+hashCode);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop"+hashCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView"+hashCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy"+hashCode);
    }
}
