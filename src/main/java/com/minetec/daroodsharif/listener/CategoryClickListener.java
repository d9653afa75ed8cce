/*
 * Process-wide singleton that forwards a chosen category position to the one listener last
 * registered through setListener, and remembers that position for getState.
 */
package com.minetec.daroodsharif.listener;

public class CategoryClickListener {
    private static CategoryClickListener mInstance = null;

    private CustomStateCategoryClickListener mListener;
    private int position;

    private CategoryClickListener() {
    }

    public static CategoryClickListener getInstance() {
        if (mInstance == null) {
            mInstance = new CategoryClickListener();
        }
        return mInstance;
    }

    private void notifyStateChange() {
        mListener.stateChangedCategoryVideos(position);
    }

    /**
     * With no listener set, the call is dropped entirely and position keeps its old value, so
     * getState returns "0" until a change is actually delivered.
     */
    public void changeState(int position) {
        if (mListener != null) {
            this.position = position;
            notifyStateChange();
        }
    }

    public String getState() {
        return position + "";
    }

    public void setListener(CustomStateCategoryClickListener listener) {
        mListener = listener;
    }

    public interface CustomStateCategoryClickListener {
        void stateChangedCategoryVideos(int position);

    }

}
