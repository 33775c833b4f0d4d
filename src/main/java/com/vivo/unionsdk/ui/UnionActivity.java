/*
 * Host Activity that builds a WebDialog page from the launching intent and forwards each lifecycle
 * step, the back key and permission results to it.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Host Activity of the client's web page (cookie/WebDialog, the web login and pay page): the intent's string
 * extras are the page's parameters; the lifecycle is handed on to the page.
 */
public class UnionActivity extends Activity {
    private BaseDialog page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lockPortrait runs before the page's onCreate, and every later hook relies on page being
        // set here.
        page = new WebDialog(this, readParams(getIntent()));
        page.lockPortrait();
        page.onCreate();
    }

    public static Map<String, String> readParams(Intent intent) {
        Map<String, String> params = new HashMap<>();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // A null intent or one without extras gives an empty map; only String extras are
                // kept, so an int or boolean extra is dropped.
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        // The page pauses before the Activity, the reverse of onResume, where super runs first;
        // onDestroy keeps the same page-first order.
        page.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The page gets the back key first; only when it returns false does the host handle it as
        // usual.
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
