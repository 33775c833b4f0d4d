/*
 * Converts layout parameters for virtual views. parseRect reads a bracketed list of four values
 * into an AdStyleModel, converting each value by its suffix: kept as is, scaled through toPixel,
 * or converted from dp with Utils.dp2px. parseActionParam reads one field from a view's JSON
 * action parameter. getScaleRatio uses getSizeForType's minimum width and the screen width in dp
 * to compute how far an express ad should be scaled.
 */
package com.vivo.mobilead.unified.base.layout;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdStyleModel;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TimeUtils;

import org.json.JSONObject;

/**
 * 参数工具类
 */
public final class VafParamUtils {
    // Parses a bracketed list of four values; returns null if any value fails to parse.
    public static AdStyleModel parseRect(VafContext vafContext, String str) {
        // Stays null for null input, wrong enclosing markers, a value count other than four, or
        // any value that fails to parse.
        AdStyleModel adStyleModel = null;
        if (str != null) {
            String trim = str.trim();
            if (trim.startsWith(StringDecoder.decryptString(new byte[] {}, 198))
                    && trim.endsWith(StringDecoder.decryptString(new byte[] {}, 11))) {
                // Strips one character from each end before splitting, so each enclosing marker is
                // assumed to be one character long.
                String[] split =
                        trim.substring(1, trim.length() - 1).split(StringDecoder.decryptString(new byte[] {}, 200));
                if (split.length == 4) {
                    float[] values = new float[split.length];
                    int i = 0;
                    // The loop ends either after all values parse, with i equal to split.length,
                    // or at the first exception, with i left at the failing index; the check below
                    // relies on this.
                    while (true) {
                        try {
                            if (i < split.length) {
                                if (split[i].endsWith(StringDecoder.decryptString(new byte[] {}, 120))) {
                                    // Values with this suffix keep their parsed number with no
                                    // unit conversion.
                                    values[i] = Float.parseFloat(split[i].substring(0, split[i].length() - StringDecoder.decryptString(new byte[] {}, 120).length()));
                                } else if (split[i].endsWith(XorDecoder.decode(new byte[] {}, 184))) {
                                    values[i] =
                                            toPixel(vafContext, Float.parseFloat(split[i].substring(0, split[i].length() - XorDecoder.decode(new byte[] {}, 184).length())));
                                } else {
                                    // A value with no recognised suffix is treated as dp.
                                    values[i] = Utils.dp2px(Float.parseFloat(split[i]));
                                }
                                i++;
                            } else {
                                break;
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                    // For example, if the third value fails to parse, i stays 2 and no model is
                    // built.
                    if (i == split.length) {
                        AdStyleModel model = new AdStyleModel();
                        model.setLeft(values[0]);
                        model.setTop(values[1]);
                        model.setRight(values[2]);
                        model.setBottom(values[3]);
                        adStyleModel = model;
                    }
                } else {
                    VVLog.e(StringDecoder.decryptString(new byte[] {}, 152),
                            XorDecoder.decode(new byte[] {}, 185) + split.length);
                }
            } else {
                VVLog.e(XorDecoder.decode(new byte[] {}, 103),
                        StringDecoder.decryptString(new byte[] {}, 131));
            }
        }
        return adStyleModel;
    }

    /**
     * With no context or view manager, the value is cast to int, truncating toward zero, so 12.7
     * becomes 12.
     */
    public static int toPixel(VafContext vafContext, double d) {
        if (vafContext == null) {
            return (int) d;
        }
        ViewManager viewManager = vafContext.getViewManager();
        if (viewManager != null) {
            return viewManager.rp2px(d);
        }
        return (int) d;
    }

    public static String parseActionParam(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        // Runs two emptiness checks, one from Android's TextUtils and one from the library's own
        // TextUtils, and both must pass.
        if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            try {
                // Malformed JSON throws inside this try, so the method returns "" instead.
                return JsonParserUtil.getString(StringDecoder.decryptString(new byte[] {}, 48),
                        new JSONObject(actionParam));
            } catch (Exception ignored) {

            }
        }
        return "";
    }

    public static int[] getSizeForType(int type) {
        // Pairs by type: 1 gives {240,173}, 2 gives {240,125}, 3 and 4 give {240,100}, 7 gives
        // {131,292}, and every other value, including 5 and 6, gives {240,210}.
        return type != 1 ?
                type != 2 ? type != 3 ? type != 4 ? type != 5 ? type != 6 ? type != 7 ? new int[]{240, 210} : new int[]{131, 292} :
                        new int[]{240, 210} : new int[]{240, 210} : new int[]{240, 100} : new int[]{240, 100} :
                new int[]{240, 125} : new int[]{240, 173};
    }

    public static float getScaleRatio(AdParams adParams, Context context, int type) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        int screenWidthDp = DensityUtils.px2dip(context, TimeUtils.getScreenWidth(context));
        // Returning 1.0 here prevents a division by zero below.
        if (screenWidthDp == 0) {
            return 1.0f;
        }
        int[] sizeForType = getSizeForType(type);
        // 360 is used whenever there are no params or the params report -1.
        int nativeExpressWidth = 360;
        if (!(adParams == null || adParams.getNativeExpressWidth() == -1)) {
            nativeExpressWidth = adParams.getNativeExpressWidth();
        }
        // Clamps the width to the screen width first, then raises it to the type's minimum; for
        // example, on a 392dp screen a width of 200 stays 200 for type 7 (ratio about 0.51) but
        // rises to 240 for type 1 (about 0.61).
        if (nativeExpressWidth > screenWidthDp) {
            nativeExpressWidth = screenWidthDp;
        } else if (nativeExpressWidth < sizeForType[0]) {
            nativeExpressWidth = sizeForType[0];
        }
        // Can exceed 1.0 when the type's minimum is wider than the screen; for example, a 200dp
        // screen with a width of 180 and type 1 gives 240/200 = 1.2.
        return ((float) nativeExpressWidth) / screenWidthDp;
    }
}
