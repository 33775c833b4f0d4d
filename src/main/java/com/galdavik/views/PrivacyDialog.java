/*
 * A dialog whose theme and layout are looked up by name at runtime. The theme is applied to the
 * context before setContentView, so the layout inflates with it. Neither the back key nor an
 * outside tap closes it.
 */
package com.galdavik.views;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.floatwindow.ResourceHelper;

import android.app.Dialog;
import android.content.Context;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);

        int styleId = ResourceHelper.getStyleId(getContext(), XorDecoder.decode(new byte[]{}, 77));
        getContext().setTheme(styleId);

        setContentView(ResourceHelper.getLayoutId(getContext(), StringDecoder.decryptString(new byte[]{}, 84)));
        //设置点击窗口外是否能取消
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
