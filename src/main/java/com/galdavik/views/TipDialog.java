/*
 * A dialog whose theme and layout come from resource names resolved through ResourceHelper. The
 * theme goes onto the context before setContentView so the inflated layout uses it.
 */
package com.galdavik.views;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.floatwindow.ResourceHelper;

import android.app.Dialog;
import android.content.Context;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int styleId = ResourceHelper.getStyleId(getContext(), StringDecoder.decryptString(new byte[]{}, 43));
        getContext().setTheme(styleId);
        setContentView(ResourceHelper.getLayoutId(getContext(), XorDecoder.decode(new byte[]{}, 248)));
        //设置点击窗口外是否能取消
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }


}
