/*
 * Base fragment for screens hosted in a tab activity. It keeps its host and title-bar button
 * fields for subclasses.
 */
package com.fenretor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class BaseFragment extends Fragment {

    public BaseFragment me = this;
    public LinearLayout mHeaderLayout;
    protected BaseFragmentTabActivity mActivity;
    public Button mLeftBtn;
    public Button mRightBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than a BaseFragmentTabActivity.
        mActivity = (BaseFragmentTabActivity) getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null gives no view, so a subclass must override this to show anything.
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
