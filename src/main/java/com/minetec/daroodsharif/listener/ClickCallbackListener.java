package com.minetec.daroodsharif.listener;

import android.net.Uri;

public class ClickCallbackListener {
    private static ClickCallbackListener mInstance = null;

    private CustomStateClickListener mListener;
    private Uri _imageURL;

    private ClickCallbackListener() {
    }

    public static ClickCallbackListener getInstance() {
        if (mInstance == null) {
            mInstance = new ClickCallbackListener();
        }
        return mInstance;
    }

    private void notifyStateChange() {
        mListener.stateChangedClicked(_imageURL);
    }

    public void changeState(Uri url) {
        if (mListener != null) {
            _imageURL = url;
            notifyStateChange();
        }
    }

    public Uri getState() {
        return _imageURL;
    }

    public void setListener(CustomStateClickListener listener) {
        mListener = listener;
    }

    public interface CustomStateClickListener {
        void stateChangedClicked(Uri imageUrl);

    }

}
