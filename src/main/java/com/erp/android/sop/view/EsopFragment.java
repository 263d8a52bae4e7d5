/*
 * Base class for these fragments: subclasses implement setCount, and owners attach the public load
 * and search-result listeners through the two setters.
 */
package com.erp.android.sop.view;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public abstract class EsopFragment extends Fragment {

    public abstract void setCount(String number);

    public interface OnLoadListener extends Serializable {
        /**
         * The form center fragment passes 0 here once both of its lists have loaded.
         */
        void onLoadFinished(int error_code);
    }

    public interface OnSearchResultGetListener {
        void onSearchResultGet();
    }

    public OnLoadListener mOnLoadListener;
    public OnSearchResultGetListener mOnSearchResultGetListener;

    public void setmOnLoadListener(OnLoadListener mOnLoadListener) {
        this.mOnLoadListener = mOnLoadListener;
    }

    public void setmOnSearchResultGetListener(OnSearchResultGetListener mOnSearchResultGetListener) {
        this.mOnSearchResultGetListener = mOnSearchResultGetListener;
    }


}
