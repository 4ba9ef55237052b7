package com.fenretor.activity;

import android.support.v4.app.FragmentActivity;

/**
 * BaseFragment 页面的宿主 Activity
 */
public class BaseFragmentTabActivity extends FragmentActivity {
}
