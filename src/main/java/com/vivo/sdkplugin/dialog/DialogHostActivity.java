/*
 * Chooses one page object in onCreate and then forwards the lifecycle to it: resume, pause and the
 * back key. The page sets the screen orientation before its own onCreate runs.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.vivo.unionsdk.ui.BaseActivityHandler;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.Map;

/**
 * The Activity that hosts the sdkplugin dialogs: its Intent names the page (EXTRA_PAGE: PAGE_ERROR for
 * ErrorNoticeDialog, else PromptDialog); its other String extras are the page's parameters.
 */
public class DialogHostActivity extends Activity {
    public static final String EXTRA_PAGE = "page";
    public static final String PAGE_ERROR = "error";

    private BaseActivityHandler page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = UnionActivity.readParams(getIntent());
        if (PAGE_ERROR.equals(params.get(EXTRA_PAGE))) {
            page = new ErrorNoticeDialog(this, params);
        } else {
            page = new PromptDialog(this, params);
        }
        int orientation = page.getScreenOrientation();
        // UNSPECIFIED means the page has no preference, so the activity keeps the orientation it
        // already has.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(orientation);
        }
        page.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        page.onPause();
    }

    @Override
    public void onBackPressed() {
        // A page that returns true has consumed the back key, and the activity stays open.
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
