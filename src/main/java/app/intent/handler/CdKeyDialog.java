/*
 * A Dialog that is also its own click listener, with view setup, click handling and listener
 * registration all in native methods. Its public fields hold the input box, two images, an
 * inflater and a CdKeyListener.
 */
package app.intent.handler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.util.ktEE;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public EditText cdKeyInput;

    public CdKeyListener listener;

    public ImageView logoView;

    public ImageView closeIcon;

    public LayoutInflater inflater;

    static {
        // Runs once when the class is initialized, before the constructor or any native method is
        // used.
        ktEE.classes3Init0(1001);
    }

    /**
     * Only forwards the theme to Dialog, so every field is still null after construction.
     */
    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public native void O0O0Oo0();

    public native void OOoooO0(CdKeyListener listener);

    public native void O0OOoO(float scale);

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    public interface CdKeyListener {
        void startUseCDKey(String cdKey);
    }
}
