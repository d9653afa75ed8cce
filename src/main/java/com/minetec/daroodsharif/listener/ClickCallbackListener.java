/*
 * Process-wide singleton that forwards a clicked Uri to the single listener set through
 * setListener and keeps that Uri for getState.
 */
package com.minetec.daroodsharif.listener;

import android.net.Uri;

public class ClickCallbackListener {
    private static ClickCallbackListener mInstance = null;

    private CustomStateClickListener mListener;
    private Uri mUrl;

    private ClickCallbackListener() {
    }

    public static ClickCallbackListener getInstance() {
        if (mInstance == null) {
            mInstance = new ClickCallbackListener();
        }
        return mInstance;
    }

    private void notifyStateChange() {
        mListener.stateChangedClicked(mUrl);
    }

    /**
     * Ignored when no listener is registered: mUrl is not updated, so getState returns null until
     * a call is delivered.
     */
    public void changeState(Uri url) {
        if (mListener != null) {
            mUrl = url;
            notifyStateChange();
        }
    }

    public Uri getState() {
        return mUrl;
    }

    public void setListener(CustomStateClickListener listener) {
        mListener = listener;
    }

    public interface CustomStateClickListener {
        void stateChangedClicked(Uri url);

    }

}
