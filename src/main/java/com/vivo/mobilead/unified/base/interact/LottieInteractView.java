/*
 * Wraps a Lottie animation view as a virtual-view node that turns template attributes into an ad
 * interaction driven by shake, tap or slide. The attribute setters fill fields while the template
 * is parsed. onParseValueFinished packs them into an AdActionModel with ViewParams, schedules a
 * one-time background prefetch of the animation source, and builds a ShakeManager for clickable
 * types. bind must come next: it loads the cached animation, wires the shake listener, installs a
 * touch listener that tells taps from slides, and for interact types attaches a TouchSensor to the
 * container. setClickListener must be called before bind, because bind hands the current handler
 * to the shake listener and the sensor.
 */
package com.vivo.mobilead.unified.base.interact;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdActionModel;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdStyleModel;
import com.vivo.ad.model.ViewParams;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.ShakeClickListener;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache2.CacheManager;
import com.airbnb.lottie.TextDelegate;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.vaf.AdClickHandler;
import com.vivo.mobilead.unified.base.vaf.TouchSensor;
import com.vivo.mobilead.unified.base.layout.VafParamUtils;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class LottieInteractView extends NativeViewBase {
    /**
     * Stays -1 until a type attribute arrives. It drives isAutoPlay, isClickableType and
     * isInteractType, and the touch listener and bind also compare it directly against 1, 2, 3, 5
     * and 7.
     */
    private int actionType = -1;
    private String sourceUrl;
    private AdActionModel actionModel;
    private AdClickHandler clickListener;

    private ShakeManager shakeManager;
    private TouchSensor touchSensor;
    /**
     * Guards the prefetch so it is scheduled at most once per instance, even if parsing finishes
     * more than once.
     */
    private boolean downloadChecked;

    /**
     * Defaults used when the template omits these attributes. They are copied into ViewParams in
     * onParseValueFinished.
     */
    private long delayMs = 500L;
    private long intervalMs = 500L;
    private float minSpeed = 10.0F;
    private float maxSpeed = 15.0F;
    private float marginPx = 10.0F;
    private float radius = 5.0F;
    private float weight = 5.0F;
    private AdStyleModel styleModel;

    /**
     * Attribute ids resolved once in the constructor; every setter matches its incoming key
     * against these.
     */
    private int typeAttrId;
    private int sourceAttrId;
    private int delayAttrId;
    private int intervalAttrId;
    private int minSpeedAttrId;
    private int maxSpeedAttrId;
    private int marginPxAttrId;
    private int styleAttrId;
    private int radiusAttrId;
    private int weightAttrId;

    private LottieAnimView animView;


    public LottieInteractView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        animView = new LottieAnimView(context.forViewConstruction());
        // Registering animView as the native view lets the base class measure and lay out the
        // Lottie view as this node.
        __mNative = animView;

        // Each attribute name is decoded and looked up in the context's string loader, so keys
        // arriving in the setters can be compared by int id.
        StringLoader sl = context.getStringLoader();
        typeAttrId = sl.getStringId(StringDecoder.decryptString(new byte[]{}, 150), false);
        sourceAttrId = sl.getStringId(StringDecoder.decryptString(new byte[]{}, 239), false);
        delayAttrId = sl.getStringId(XorDecoder.decode(new byte[]{}, 226), false);
        intervalAttrId = sl.getStringId(XorDecoder.decode(new byte[]{}, 176), false);
        minSpeedAttrId = sl.getStringId(XorDecoder.decode(new byte[]{}, 30), false);
        maxSpeedAttrId = sl.getStringId(StringDecoder.decryptString(new byte[]{}, 253), false);
        marginPxAttrId = sl.getStringId(StringDecoder.decryptString(new byte[]{}, 171), false);
        styleAttrId = sl.getStringId(StringDecoder.decryptString(new byte[]{}, 192), false);
        radiusAttrId = sl.getStringId(XorDecoder.decode(new byte[]{}, 252), false);
        weightAttrId = sl.getStringId(StringDecoder.decryptString(new byte[]{}, 136), false);
    }

    /**
     * Factory the virtual-view framework uses to create one instance per template node.
     */
    public static class ViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new LottieInteractView(context, viewCache);
        }
    }


    @Override
    public void onParseValueFinished(float scaleRatio) {
        super.onParseValueFinished(scaleRatio);

        // A new model is built on each call from the fields set during parsing. styleModel is
        // scaled in place by mScaleFactor before it is attached.
        AdActionModel actionModel = new AdActionModel();
        actionModel.setType(actionType);
        actionModel.setSource(sourceUrl);
        if (styleModel != null) {
            styleModel.scale(mScaleFactor);
            actionModel.setStyle(styleModel);
        }

        ViewParams params = new ViewParams();
        params.setScaleFactor(this.mScaleFactor);
        params.setMaxSpeed(maxSpeed);
        params.setDelay(delayMs);
        params.setMinSpeed(minSpeed);
        params.setInterval(intervalMs);
        params.setMargin(marginPx);
        params.setRadius(radius);
        params.setWeight(weight);
        actionModel.setViewParams(params);

        this.actionModel = actionModel;

        // Runs off the UI thread so the network fetch never blocks layout; the flag is set before
        // scheduling so a second call does nothing.
        if(!downloadChecked) {
            downloadChecked = true;
            ThreadUtils.runAsync(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reads the field when the task runs, so it sees the model most recently
                    // assigned rather than the one captured at scheduling.
                    AdActionModel actionModel = LottieInteractView.this.getActionModel();
                    if (actionModel == null) {
                        return;
                    }
                    String sourceUrl = actionModel.getSource();
                    boolean shouldDL = false;
                    if (actionModel == null || TextUtils.isEmpty(sourceUrl)) {
                        shouldDL = false;
                    } else {
                        // A download starts only for a non-empty source that CacheManager does not
                        // already hold. A failed request is ignored, and bind still asks
                        // CacheManager for the source.
                        if (!CacheManager.getInstance().isCached(sourceUrl)) {
                            shouldDL = true;
                        }
                    }
                    if (shouldDL) {  // 主动进行下载
                        DownloadRequest request = new DownloadRequest(sourceUrl, null);
                        HttpRequestTask httpRequestTask = new HttpRequestTask(request);
                        try {
                            httpRequestTask.execute();
                        } catch (RequestException e) {
                            // 下载失败时忽略
                        }
                    }
                }
            });
        }
        // The animation view receives the raw action type so it can choose its own playback for
        // that type.
        this.animView.setType(actionModel.getType());

        // 摇一摇初始化
        if (this.isClickableType()) {
            // Created only for clickable types; otherwise shakeManager stays null and
            // getShakeValue, resetShake and bind skip shake handling. Margin arrives already in
            // pixels from the setters.
            ShakeManager shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setMargin(params.getMargin());
            shakeManager.setDelay(params.getDelay());
            shakeManager.setMinSpeed(params.getMinSpeed());
            shakeManager.setMaxSpeed(params.getMaxSpeed());
            shakeManager.setRadius(params.getRadius());
            shakeManager.setInterval(params.getInterval());

            this.shakeManager = shakeManager;

            this.animView.setShakeManager(shakeManager);
        }
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // The base class gets the first chance at every key; this class claims a key only when the
        // base declines it. Example: a delay attribute of 800 sets delayMs to 800 and returns
        // true.
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            if (key == typeAttrId) {
                actionType = value;
            } else if (key == delayAttrId) {
                delayMs = value;
            } else if (key == intervalAttrId) {
                intervalMs = value;
            } else {
                return handled;
            }

            return true;
        }

        return handled;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            if (key == minSpeedAttrId) {
                minSpeed = value;
            } else if (key == maxSpeedAttrId) {
                maxSpeed = value;
            } else if (key == marginPxAttrId) {
                // Plain float margins are dp and converted here. setRPAttribute converts from rp,
                // and setPXAttribute stores the value unchanged.
                marginPx = Utils.dp2px(value);
            } else if (key == weightAttrId) {
                weight = value;
            } else if (key == radiusAttrId) {
                radius = value;
            } else {
                return handled;
            }

            return true;
        }

        return handled;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean handled = super.setRPAttribute(key, value);
        if (!handled) {
            if (key == marginPxAttrId) {
                marginPx = rp2px(value);
            } else {
                return handled;
            }

            return true;
        }

        return handled;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean handled = super.setRPAttribute(key, value);
        if (!handled) {
            if (key == marginPxAttrId) {
                marginPx = rp2px(value);
            } else {
                return handled;
            }

            return true;
        }

        return handled;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean handled = super.setPXAttribute(key, value);
        if(!handled) {
            if(key == marginPxAttrId) {
                marginPx = value;
            } else {
                return handled;
            }

            return true;
        }

        return handled;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Expression values (Utils.isEL) are stored in the view cache with a value-type code for
        // later evaluation: 0 for type, delay and interval, 1 for speeds, radius and weight, 2 for
        // source. A literal source is stored directly. Literal strings for the other keys are
        // dropped, yet still reported as handled.
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            if (key == typeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, typeAttrId, value, 0);
                }
            } else if (key == sourceAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, sourceAttrId, value, 2);
                } else {
                    sourceUrl = value;
                }
            } else if (key == delayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, delayAttrId, value, 0);
                }
            } else if (key == intervalAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, intervalAttrId, value, 0);
                }
            } else if (key == minSpeedAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, minSpeedAttrId, value, 1);
                }
            } else if (key == maxSpeedAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, maxSpeedAttrId, value, 1);
                }
            } else if(key == styleAttrId) {
                // 样式解析后仍按未处理返回
                styleModel = parseStyle(value);
                return handled;
            } else if(key == radiusAttrId) {
                if(Utils.isEL(value)) {
                    mViewCache.put(this, radiusAttrId, value, 1);
                }
            } else if(key == weightAttrId) {
                if(Utils.isEL(value)) {
                    mViewCache.put(this, weightAttrId, value, 1);
                }
            } else {
                return handled;
            }

            return true;
        }

        return handled;
    }

    public String getSource() {
        return sourceUrl;
    }

    private AdActionModel getActionModel() {
        return this.actionModel;
    }

    /**
     * Used by the anonymous touch listener; returns actionType.
     */
    private int getTypeOf() {
        return getType();
    }

    private int getType() {
        return this.actionType;
    }

    public void setClickListener(AdClickHandler adClickHandler) {
        this.clickListener = adClickHandler;
    }

    /**
     * Starts shake detection as a side effect; the return value is always 0.
     */
    public int getShakeValue() {
        if(shakeManager != null) {
            shakeManager.start();
        }

        return 0;
    }

    /**
     * Returns 0 until bind has created a sensor for an interact type.
     */
    public double getTouchValue() {
        if(touchSensor != null) {
            return touchSensor.getTouchValue();
        }

        return 0;
    }

    /**
     * Resets shake detection if a manager exists; always returns 0.
     */
    public int resetShake() {
        if(shakeManager != null) {
            shakeManager.reset();
        }

        return 0;
    }

    public boolean isAutoPlay() {
        return AdActionModel.isAutoPlayType(actionType);
    }

    public boolean isClickableType() {
        return AdActionModel.isClickableType(actionType);
    }

    public boolean isInteractType() {
        return AdActionModel.isInteractType(actionType);
    }

    public void pauseAnimation() {
        this.animView.pauseAnimation();
    }

    public void stopAnimation() {
        this.animView.stop();
    }

    public void resumeAnimation() {
        this.animView.resumeAnimation();
    }

    // 解析样式
    private AdStyleModel parseStyle(String attrName) {
        return VafParamUtils.parseRect(mContext, attrName);
    }

    /**
     * Call after onParseValueFinished, since it relies on actionModel, shakeManager and sourceUrl
     * prepared there. A null ad leaves everything untouched and is not marked bound.
     */
    public void bind(AdModel adModel, ViewBase container) {
        if (adModel == null) {
            return;
        }
        try {
            // 设置源
            Context androidContext = mContext.forViewConstruction();
            // The animation is loaded from CacheManager, so it benefits from the prefetch started
            // after parsing.
            this.animView.setAnimationSource(CacheManager.getInstance().load(androidContext, sourceUrl), sourceUrl);

            final AdActionModel actionModel = this.actionModel;
            // Type 7 plays once; every other type, and a missing model, loops.
            if(actionModel != null && actionModel.getType() == 7) {
                this.animView.loop(false);
            } else {
                this.animView.loop(true);
            }


            if(this.shakeManager != null) {
                // The handler is captured now, so a listener set after bind never reaches the
                // shake path.
                this.shakeManager.setShakeListener(new ShakeClickListener(mContext.forViewConstruction(), this.shakeManager, this.animView,
                        null, this, clickListener, false));
            }

            // 设置文字
            TextDelegate textDelegate = new TextDelegate(this.animView);
            this.animView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            this.animView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // For type 5, and for type 3 unless the ad's interact mode is 2, the event is
                    // not consumed and falls through to other handlers.
                    if (getTypeOf() == 5 || (getTypeOf() == 3 && adModel.getInteractMode() != 2)) {
                        return false;
                    }

                    // Each gesture starts by clearing the sensor and seeding it with the down
                    // point, so slide strength is measured per gesture.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 记录落下位置
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (getTouchSensor() != null) {
                            getTouchSensor().reset();
                            getTouchSensor().addPoint(new Pair<Float, Float>(downX, downY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 算下触摸距离
                        float x = event.getRawX();
                        float y = event.getRawY();
                        if (getTouchSensor() != null) {
                            getTouchSensor().addPoint(new Pair<Float, Float>(x, y));
                        }
                        // Raw screen coordinates decide tap versus slide with a 24 px radius.
                        // Example: down (100,100), up (110,118) gives sqrt(424) ≈ 20.6, a tap; up
                        // (120,120) gives sqrt(800) ≈ 28.3, a slide.
                        double disSquare = Math.pow(x - downX, 2) + Math.pow(y - downY, 2);
                        if (Math.sqrt(disSquare) <= 24) {
                            // Taps only trigger clicks for auto-play types; other types consume
                            // the tap silently.
                            if(!isAutoPlay()) {
                                return true;
                            } else {
                                // 点击位置需落在样式区域内
                                if (getStyleModel() != null) {
                                    // Hit test uses view-local coordinates against the scaled
                                    // style rect and the measured size. Example: style top 20,
                                    // height 100 rejects touchY 130. Without a style model, any
                                    // tap counts.
                                    float touchX = event.getX();
                                    float touchY = event.getY();
                                    float verEdgeTh = getStyleModel().getTop();
                                    float horEdgeDistance = 0;
                                    float horEdgeTh = 0;
                                    if (touchY < verEdgeTh || touchY > getComMeasuredHeight()
                                            || touchY > getStyleModel().getHeight() + getStyleModel().getTop()) {
                                        return true;
                                    }
                                    horEdgeDistance = getStyleModel().getLeft();
                                    horEdgeTh = getComMeasuredWidth();
                                    if (touchX < horEdgeDistance || touchX > horEdgeTh || touchX > getStyleModel().getWidth() + getStyleModel().getLeft()) {
                                        return true;
                                    }
                                }
                                if (getClickListener() != null) {
                                    getClickListener().onClick(LottieInteractView.this, isAutoDL(), VafParamUtils.parseActionParam(LottieInteractView.this),
                                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                }
                            }
                        } else {
                            // Slides act only for interact types, and only when the sensor judges
                            // the accumulated movement strong enough.
                            if(!isInteractType()) {
                                return true;
                            } else if(getTouchSensor() != null) {
                                double touchValue = getTouchSensor().getTouchValue();
                                if (getTouchSensor().isTriggered(touchValue)) {
                                    int dir = -1;
                                    // Direction is 1 for types 1 and 2 and -1 for every other
                                    // type; it is passed on with the touch value.
                                    if (getTypeOf() == 1 || getTypeOf() == 2) {
                                        dir = 1;
                                    }
                                    if (getClickListener() != null) {
                                        getClickListener().onSlideClick(LottieInteractView.this, isAutoDL(), VafParamUtils.parseActionParam(LottieInteractView.this),
                                                dir, touchValue, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                    }
                                }
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // 记录移动位置
                        float x = event.getRawX();
                        float y = event.getRawY();
                        if (getTouchSensor() != null) {
                            getTouchSensor().addPoint(new Pair<Float, Float>(x, y));
                        }
                    }
                    // Consuming the down event keeps later MOVE and UP events coming to this
                    // listener.
                    return true;
                }
            });

            // The sensor is attached to the container's native view, so slides anywhere in the
            // container count. Its threshold is weight times mScaleFactor; for example, weight 5
            // at scale 2 gives 10.
            if(this.isInteractType()) {
                if(container != null) {
                    View androidView = container.getNativeView();
                    TouchSensor touchSensor = new TouchSensor(this, androidView, adModel);
                    touchSensor.setAutoDownload(isAutoDL());
                    touchSensor.setActionParam(VafParamUtils.parseActionParam(this));
                    touchSensor.setType(actionType);
                    if (actionModel != null) {
                        ViewParams viewParams = actionModel.getViewParams();
                        if (viewParams != null) {
                            touchSensor.setThreshold(viewParams.getWeight()*mScaleFactor);
                        }
                    }
                    if(androidView != null) {
                        androidView.setOnTouchListener(touchSensor);
                    }
                    // Like the shake listener, the sensor gets the handler value current at bind
                    // time.
                    touchSensor.setClickListener(clickListener);

                    this.touchSensor = touchSensor;
                } else {
                    // 隐藏整个组件（2 为虚拟视图的 GONE）
                    this.setVisibility(ViewBase.GONE);
                }
            }

            // 如果既不是互动方式，播放方式下需要隐藏
            if(!this.isInteractType()) {
                // 如果能找到容器也隐藏下
                if(container != null) {
                    // Non-interact types hide the whole container, even though the touch listener
                    // above was still installed.
                    container.setVisibility(ViewBase.GONE);
                }
            }
            // Marked bound only after every step succeeded; the catch path leaves the flag unset.
            adModel.setBound(true);
        } catch(Exception e) {
            // 隐藏容器和自身
            if(container != null) {
                // Any exception during binding hides both the container and this node, so no
                // partly wired ad stays visible.
                container.setVisibility(ViewBase.GONE);
            }

            this.setVisibility(ViewBase.GONE);
        }
    }

    public AdStyleModel getStyleModel() {
        return this.styleModel;
    }

    public TouchSensor getTouchSensor() {
        return this.touchSensor;
    }

    public AdClickHandler getClickListener() {
        return this.clickListener;
    }


}
