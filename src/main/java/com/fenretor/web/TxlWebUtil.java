/*
 * Configures a WebView's settings and attaches a touch listener to it; the two static methods are
 * independent and each acts only on the view passed in.
 */
package com.fenretor.web;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenretor.util.LogUtil;

public class TxlWebUtil {
    private static View touchedView = null;

    public static View getTouchedView() {
        return touchedView;
    }

    /**
     * Enables JavaScript, database, DOM storage and geolocation, and puts the database files in an
     * app-private directory from getDir, which Android creates if it does not yet exist.
     */
    public static void settingWebView(WebView wv, Activity ctx) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setDatabaseEnabled(true);
        String dir = ctx.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // A scale of 0 leaves the initial zoom to the WebView's default behaviour.
        wv.setInitialScale(0);
    }

    public static void setTouch(WebView wv, Activity ctx) {
        wv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i(TxlWebUtil.class.getSimpleName(), v.getClass().getSimpleName());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        // Focus is requested on both press and release, and the false returned
                        // below still lets the WebView handle every event itself, including
                        // scrolling and clicks.
                        v.requestFocusFromTouch();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
