/*
 * Inspects an Android view and its chain of ViewGroup ancestors to judge how visible it really is
 * on screen. Most methods climb getParent() for as long as the parent is a ViewGroup, reading
 * visibility or alpha, and an alpha of exactly 0 is treated as 1 wherever it is substituted. The
 * overlap helpers take the view's global visible rectangle, then at each level test the later
 * siblings, which draw above it, for intersection, and report them as JSON or text built from
 * screen location and size. shouldShow stands apart, gating an ad by its item's cache state and
 * priority against a config limit.
 */
package com.vivo.mobilead.util.view;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {
    /**
     * Returns false only when both inputs are present, the limit is not -1, the item exists, is
     * not cached and its priority is at or above the limit; e.g. limit 5 with an uncached
     * priority-5 item gives false, priority 4 gives true.
     */
    public static boolean shouldShow(AdModel adModel, AdConfig config){
        if(adModel !=null && config != null && config.priorityLimit != -1){
            AdItem item = adModel.getItem();
            if(item == null) return true;
            if(!item.isCached() && (item.getPriority() >= config.priorityLimit)){
                return false;
            }
        }
        return true;
    }

    //判断view以及上层所有view的alpha
    public static String describeViewTree(View view){
        // A null or non-VISIBLE view yields an empty string; otherwise the text starts with the
        // view's own name and alpha, then adds one separator-plus-name-plus-alpha segment per
        // ancestor up to the first parent that is not a ViewGroup.
        if(view == null || !(view.getVisibility() == View.VISIBLE)){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(describeViewAlpha(view));
        View vp = view;
        while (vp.getParent() instanceof ViewGroup){
            vp = (ViewGroup) vp.getParent();
            sb.append(XorDecoder.decode(new byte[]{50},9));
            // Ancestor alpha 0 is reported as 100, the same substitution used for the view itself;
            // alpha 0.5 gives 50 once the int cast truncates.
            Float alpha = vp.getAlpha() == 0 ? 1 : vp.getAlpha();
            sb.append(vp.getClass().getSimpleName()+ StringDecoder.decryptString(new byte[]{},74)+ (int)(alpha * 100));
        }

        return sb.toString();
    }

    //view统一透明度
    public static int getEffectiveAlphaPercent(View view) {
        // Returns -1 for null or if anything throws during the walk; visibility is not checked
        // here.
        if (view == null) return -1;
        try {
            // Only the starting value swaps 0 for 1; ancestors are compared raw, so an ancestor at
            // alpha 0 brings the result to 0. E.g. view 0.8 under a parent at 0.5 gives 50.
            float min = view.getAlpha() ==0 ? 1 : view.getAlpha();
            View vp = view;
            while (vp.getParent() instanceof ViewGroup) {
                vp = (ViewGroup) vp.getParent();
                if (vp.getAlpha() < min) {
                    min = vp.getAlpha();
                }
            }
            return (int) (min * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    //view本身透明度
    public static int getAlphaPercent(View view){
        // Unlike getEffectiveAlphaPercent, a non-VISIBLE view gives -1 and no ancestor is
        // consulted; alpha 0 maps to 100.
        if(view == null || view.getVisibility() != View.VISIBLE) return -1;
        Float alpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
        return (int) (alpha * 100);
    }

    //view以及上层对应的view的位置
    public static JSONArray getOverlappingViewsJson(View view) {
        // Null means the view is hidden, has no visible area, or sits under a non-VISIBLE
        // ancestor; an empty array means nothing later in draw order overlaps it.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return null;

        // Coordinates are made non-negative, and each sibling rectangle gets the same treatment,
        // so both sides of the intersection test are compared alike.
        rect.set(
                Math.abs(rect.left), Math.abs(rect.top),
                Math.abs(rect.right),Math.abs(rect.bottom));

        JSONArray ja = new JSONArray();
        while (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent.getVisibility() != View.VISIBLE) return null;

            // Only children after the current node are checked, since later children draw on top;
            // if the node is not found the index equals the child count and the loop runs zero
            // times.
            int index = indexOfChild(view, parent);
            for (int i = index + 1; i < parent.getChildCount(); i++) {
                // 当前可能在上面的
                View child = parent.getChildAt(i);
                Rect r = new Rect();
                child.getGlobalVisibleRect(r);
                r.set(Math.abs(r.left), Math.abs(r.top), Math.abs(r.right), Math.abs(r.bottom));
                if (Rect.intersects(rect, r)) {
                    // viewToJson returns null for non-VISIBLE siblings, so they are left out of
                    // the array.
                    Object obj = viewToJson(child);
                    if(obj != null){
                        ja.put(obj);
                    }
                }
            }
            // rect keeps the original view's area while the walk climbs, so at every level the
            // siblings of each ancestor are tested against the view itself.
            view = parent;
        }


        return ja;
    }

    /**
     * Builds a one-entry object keyed by the view's simple class name, whose value joins left,
     * top, right and bottom screen coordinates with decoded separators; null for a hidden view or
     * if JSON building throws.
     */
    private static JSONObject viewToJson(View v){
        if(v == null || v.getVisibility() != View.VISIBLE) return null;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        String bounds = left+ StringDecoder.decryptString(new byte[]{},29)+ top
                +XorDecoder.decode(new byte[]{-1},211)+(left+ v.getWidth())
                + StringDecoder.decryptString(new byte[]{},121)+(top + v.getHeight());
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put(v.getClass().getSimpleName(),bounds);
        } catch (Exception e) {
            return null;
        }
        return obj;
    }

    //view在屏幕中的位置（ 左上角的x,y 右下角的x,y）
    public static String getViewBounds(View view) {
        // Right and bottom are the on-screen top-left plus width and height; e.g. location (10,
        // 20) and size 100x50 give 10, 20, 110, 70 in that order.
        if (view == null || view.getVisibility() != View.VISIBLE) return "";

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        return left + StringDecoder.decryptString(new byte[]{},33) + top
                +XorDecoder.decode(new byte[]{37},9)+(left + view.getWidth())
                + StringDecoder.decryptString(new byte[]{},214)+(top + view.getHeight());
    }

    //view以及上层所有view的名称
    public static String getOverlappingViewNames(View view) {
        // A null list, meaning the view is hidden, off screen or under a hidden ancestor, becomes
        // an empty string.
        List<String> list = collectOverlappingViews(view);
        if (list == null) {
            return "";
        }

        StringBuilder s = new StringBuilder();
        // i walks the list while j counts entries written, so the separator goes only between
        // non-empty entries; the empty strings describeView returns for hidden siblings are
        // skipped.
        for (int i = 0, j = 0; i < list.size(); i++) {
            if(!TextUtils.isEmpty(list.get(i))){
                if (j > 0) {
                    s.append(StringDecoder.decryptString(new byte[]{},57));
                }
                s.append(list.get(i));
                j++;
            }
        }

        return s.toString();
    }

    /**
     * Same coordinates as getViewBounds, prefixed by the class name and with other separators.
     */
    private static String describeView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return "";

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        return view.getClass().getSimpleName() + StringDecoder.decryptString(new byte[]{},28) + left
                + StringDecoder.decryptString(new byte[]{},178)+ top
                +XorDecoder.decode(new byte[]{121},85)+(left + view.getWidth())
                +XorDecoder.decode(new byte[]{90},118)+(top + view.getHeight());
    }

    /**
     * Mirrors getOverlappingViewsJson and returns null under the same conditions, but collects
     * describeView text, which is empty for non-VISIBLE siblings.
     */
    private static List<String> collectOverlappingViews(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return null;
        rect.set(Math.abs(rect.left), Math.abs(rect.top), Math.abs(rect.right), Math.abs(rect.bottom));

        List<String> result = new ArrayList<>();

        while (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent.getVisibility() != View.VISIBLE) return null;

            int index = indexOfChild(view, parent);

            for (int i = index + 1; i < parent.getChildCount(); i++) {
                // 当前可能在上面的
                View child = parent.getChildAt(i);
                Rect r = new Rect();
                child.getGlobalVisibleRect(r);
                r.set(Math.abs(r.left), Math.abs(r.top), Math.abs(r.right), Math.abs(r.bottom));
                if (Rect.intersects(rect, r)) {
                    result.add(describeView(child));
                }
            }

            view = parent;
        }

        return result;
    }


    /**
     * Matches by identity; returning the child count when the view is absent makes callers' loops
     * from index + 1 do nothing.
     */
    private static int indexOfChild(View view, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == view) {
                return i;
            }
        }
        return parent.getChildCount();
    }

    //获得view最小的可见的visibility
    public static int getEffectiveVisibility(View view) {
        // Returns the first non-VISIBLE state met from the view upward, INVISIBLE or GONE as
        // stored, so the nearest hidden level decides; null counts as GONE.
        if (view == null) return View.GONE;

        int min = view.getVisibility();
        View p = view;
        if (min != View.VISIBLE) return view.getVisibility();

        while (p.getParent() instanceof ViewGroup) {
            p = (ViewGroup) p.getParent();
            if (p.getVisibility() != View.VISIBLE) {
                return p.getVisibility();
            }
        }

        return View.VISIBLE;
    }

    //判断view以及上层view是否都可见
    public static boolean isFullyVisible(View view) {
        // True only when the view and every ViewGroup ancestor are VISIBLE; alpha and on-screen
        // area play no part.
        if (view == null || view.getVisibility() != View.VISIBLE) return false;

        while (view.getParent() instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) view.getParent();
            view = p;
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Alpha 0 is shown as 100, consistent with the other alpha helpers.
     */
    private static String describeViewAlpha(View view) {
        if (view == null) return "";
        return view.getClass().getSimpleName() + StringDecoder.decryptString(new byte[]{},61) +(int) ((view.getAlpha() == 0 ? 1 : view.getAlpha()) * 100);
    }

}
