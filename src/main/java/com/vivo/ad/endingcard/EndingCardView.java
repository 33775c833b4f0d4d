/*
 * Builds an end-of-ad card entirely in code. From top to bottom it shows a centred app icon, a
 * one-line title, a description of up to two lines, and a row with score, download count and an
 * optional app size. Below that is a full-width install button and, in landscape only, a hidden
 * five-element strip pinned to the bottom. init creates every view once in the constructor, chains
 * them with RelativeLayout BELOW rules on generated ids, and sizes them from the orientation at
 * that moment. Setters then fill the views, and bindAd, setBtnText, showFiveElement and
 * setClickCallback store the ad model in adData for later checks. Coordinates captured on
 * ACTION_UP feed the click report built in setClickCallback.
 */
package com.vivo.ad.endingcard;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interactive.AdInstallView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LocaleTextUtils;
import com.vivo.mobilead.util.SysUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.io.File;

public class EndingCardView extends RelativeLayout implements S15View {
   private String paddingText = StringDecoder.decryptString(new byte[]{}, 58);
   private String paddingLabel = XorDecoder.decode(new byte[]{}, 86);
   private String paddingTag = XorDecoder.decode(new byte[]{}, 249);
   private Context context;
   private AppIconView iconView;
   private TextView titleView;
   private TextView descView;
   private LinearLayout btnLayout;
   private RelativeLayout.LayoutParams btnLayoutParams;
   private AdInstallView installView;
   private LinearLayout.LayoutParams installViewParams;
   private LinearLayout scoreLayout;
   private ImageView scoreIconView;
   private TextView scoreView;
   private View scoreDivider;
   private TextView downloadCountView;
   private View appSizeDivider;
   private TextView appSizeView;
   private int clickX;
   private int clickY;
   private int clickRawX;
   private int clickRawY;
   private FiveElementView fiveElementView;
   private AdModel adData;

   public EndingCardView(Context context) {
      super(context);
      this.init(context);
   }

   /**
    * Static accessors let the anonymous listeners in setDesc and setClickCallback read private
    * fields. Each one returns the field exactly as it is at call time.
    */
   public static RelativeLayout.LayoutParams accessBtnLayoutParams(EndingCardView view) {
      return view.btnLayoutParams;
   }

   public static Context accessContext(EndingCardView view) {
      return view.context;
   }

   public static TextView accessDescView(EndingCardView view) {
      return view.descView;
   }

   public static LinearLayout accessBtnLayout(EndingCardView view) {
      return view.btnLayout;
   }

   /**
    * The four click coordinates stay 0 until the first ACTION_UP reaches onTouchEvent, so an early
    * click reports zeros.
    */
   public static int accessClickRawX(EndingCardView view) {
      return view.clickRawX;
   }

   public static int accessClickRawY(EndingCardView view) {
      return view.clickRawY;
   }

   public static int accessClickX(EndingCardView view) {
      return view.clickX;
   }

   public static int accessClickY(EndingCardView view) {
      return view.clickY;
   }

   public AdInstallView getAdInstallView() {
      return this.installView;
   }

   public LinearLayout getEndingCardBtnLayout() {
      return this.btnLayout;
   }

   public FiveElementView getEndingCardFiveElementView() {
      // In portrait fiveElementView is never created, so this returns null there. In landscape it
      // returns null unless the stored adData has five elements.
      return !this.isLandscape() ? null : (AdCheckUtils.hasFiveElements(this.adData) ? this.fiveElementView : null);
   }

   // Remembers where the card was released so the click can be reported with its position.
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // The positions are stored before super.onTouchEvent runs, so the click that the superclass
      // dispatches for this release reads this touch and not the previous one. getX and getY are
      // relative to this view, the raw values are screen positions, and all four are truncated to
      // int.
      if(event.getAction() == MotionEvent.ACTION_UP) {
         this.clickX = (int)event.getX();
         this.clickY = (int)event.getY();
         this.clickRawX = (int)event.getRawX();
         this.clickRawY = (int)event.getRawY();
      }

      return super.onTouchEvent(event);
   }

   public void setAppSize(long size) {
      try {
         // Integer division by 1024 drops the remainder: 5,000,000 becomes 4882, followed by the
         // decoded suffix. The size text and its divider start GONE and become visible only here,
         // after setText succeeds.
         this.appSizeView.setText(size / 1024L + XorDecoder.decode(new byte[]{}, 219));
         this.appSizeView.setVisibility(View.VISIBLE);
         this.appSizeDivider.setVisibility(View.VISIBLE);
      } catch (Exception ignored) {
      }

   }

   public void setBtnClick(OnADWidgetClickListener listener) {
      // The listener goes only to the install button. Taps elsewhere on the card are wired in
      // setClickCallback.
      this.installView.setOnAWClickListener(listener);
   }

   public void setBtnText(AdModel adData) {
      // Besides labelling the button, this records the model that getEndingCardFiveElementView
      // checks.
      this.adData = adData;
      this.installView.setText(adData);
   }

   public void setDesc(String desc) {
      this.descView.setText(desc);
      // The line count is only known after layout, so the margin is adjusted in a global-layout
      // callback. Each call registers a new listener, and that listener runs once.
      this.descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         // Moves the button row closer when the description wraps onto a second line.
         @Override
         public void onGlobalLayout() {
            RelativeLayout.LayoutParams params = accessBtnLayoutParams(EndingCardView.this);
            Context ctx = accessContext(EndingCardView.this);
            float topMarginDp;
            // With maxLines 2 the count is 1 or 2 for non-empty text. One line keeps the 42 dp
            // default from init, and two lines shrink the gap to 23 dp.
            if(accessDescView(EndingCardView.this).getLineCount() > 1) {
               topMarginDp = 23.0F;
            } else {
               topMarginDp = 42.0F;
            }

            params.topMargin = DensityUtils.dip2px(ctx, topMarginDp);
            // The mutated params are set again so the button row is laid out anew with the changed
            // top margin.
            accessBtnLayout(EndingCardView.this).setLayoutParams(accessBtnLayoutParams(EndingCardView.this));
            // Removing the listener stops every later layout pass from resetting the margin and
            // requesting another layout.
            accessDescView(EndingCardView.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
         }
      });
   }

   public void setDownloadCount(String count) {
      this.downloadCountView.setText(count);
   }

   public void setIcon(Bitmap bitmap) {
      this.iconView.setImageBitmap(bitmap);
   }

   public void setScore(float score) {
      // String.valueOf keeps one or more decimals: 4.5f shows "4.5" and 4f shows "4.0".
      this.scoreView.setText(String.valueOf(score));
   }

   public void setScoreState(boolean visible) {
      int visibility;
      if(visible) {
         visibility = View.VISIBLE;
      } else {
         // GONE hides the whole row, including download count and app size, and frees its space.
         visibility = View.GONE;
      }

      this.scoreLayout.setVisibility(visibility);
   }

   public void setTitle(String title) {
      this.titleView.setText(title);
   }

   /**
    * Orientation is read while building, so margins, the corner shape and the existence of
    * fiveElementView are fixed for this instance's lifetime.
    */
   private void init(Context context) {
      this.context = context;
      // The icon is a fixed 60 dp square, centred, with a top margin of 50 dp in landscape or 32
      // dp in portrait.
      LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 60.0F), DensityUtils.dip2px(context, 60.0F));
      float iconTopDp;
      if(this.isLandscape()) {
         iconTopDp = 50.0F;
      } else {
         iconTopDp = 32.0F;
      }

      iconParams.topMargin = DensityUtils.dip2px(context, iconTopDp);
      iconParams.bottomMargin = DensityUtils.dip2px(context, 16.0F);
      iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      this.iconView = new AppIconView(this.context, 14);
      this.iconView.setId(ViewIdUtils.generateViewId());
      this.addView(this.iconView, iconParams);
      // Horizontal text margins are 43 dp in landscape and 28 dp in portrait, on both sides.
      int narrowMargin = DensityUtils.dip2px(context, 28.0F);
      int wideMargin = DensityUtils.dip2px(context, 43.0F);
      LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      int titleLeft;
      if(this.isLandscape()) {
         titleLeft = wideMargin;
      } else {
         titleLeft = narrowMargin;
      }

      titleParams.leftMargin = titleLeft;
      int titleRight;
      if(this.isLandscape()) {
         titleRight = wideMargin;
      } else {
         titleRight = narrowMargin;
      }

      titleParams.rightMargin = titleRight;
      titleParams.bottomMargin = DensityUtils.dip2px(context, 13.33F);
      titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      titleParams.addRule(RelativeLayout.BELOW, this.iconView.getId());
      this.titleView = new TextView(this.context);
      this.titleView.setId(ViewIdUtils.generateViewId());
      // The title stays on one line and is cut with an ellipsis at the end.
      this.titleView.setSingleLine(true);
      this.titleView.setEllipsize(TextUtils.TruncateAt.END);
      this.titleView.setIncludeFontPadding(false);
      this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
      this.titleView.setTextColor(Color.BLACK);
      this.titleView.setGravity(Gravity.CENTER);
      this.addView(this.titleView, titleParams);
      LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      int descLeft;
      if(this.isLandscape()) {
         descLeft = wideMargin;
      } else {
         descLeft = narrowMargin;
      }

      descParams.leftMargin = descLeft;
      // narrowMargin is reused here as the description's right margin, so from this point it may
      // hold the wide value.
      if(this.isLandscape()) {
         narrowMargin = wideMargin;
      }

      descParams.rightMargin = narrowMargin;
      descParams.bottomMargin = DensityUtils.dip2px(context, 10.0F);
      descParams.addRule(RelativeLayout.BELOW, this.titleView.getId());
      descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      this.descView = new TextView(this.context);
      this.descView.setId(ViewIdUtils.generateViewId());
      this.descView.setMaxLines(2);
      // The first argument is extra spacing in pixels added to each line, and the multiplier 1.0
      // leaves normal spacing unchanged.
      this.descView.setLineSpacing(10.0F, 1.0F);
      this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
      this.descView.setEllipsize(TextUtils.TruncateAt.END);
      this.descView.setIncludeFontPadding(false);
      this.descView.setGravity(Gravity.CENTER);
      this.descView.setTextColor(Color.GRAY);
      this.descView.setGravity(Gravity.CENTER);
      this.addView(this.descView, descParams);
      LayoutParams scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      scoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      scoreParams.addRule(RelativeLayout.BELOW, this.descView.getId());
      this.scoreLayout = new LinearLayout(this.context);
      this.scoreLayout.setId(ViewIdUtils.generateViewId());
      this.scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
      this.scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
      this.scoreLayout.setLayoutParams(scoreParams);
      Bitmap scoreIcon = BitmapUtils.getBitmap(context, XorDecoder.decode(new byte[]{}, 132));
      this.scoreIconView = new ImageView(context);
      int scoreIconSize = DensityUtils.dp2px(context, 11.0F);
      LinearLayout.LayoutParams scoreIconParams = new LinearLayout.LayoutParams(scoreIconSize, scoreIconSize);
      this.scoreIconView.setImageBitmap(scoreIcon);
      this.scoreLayout.addView(this.scoreIconView, scoreIconParams);
      this.scoreView = new TextView(this.context);
      // Color.parseColor throws IllegalArgumentException for text it cannot parse, so each decoded
      // colour must be a valid colour string or construction fails.
      this.scoreView.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 188)));
      this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
      LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      scoreTextParams.setMargins(DensityUtils.dip2px(context, 1.0F), 0, 0, 0);
      this.scoreLayout.addView(this.scoreView, scoreTextParams);
      // Both dividers in the row are 1 dp wide and 8 dp tall, with 6 dp on each side.
      int dividerHeight = DensityUtils.dip2px(context, 8.0F);
      int dividerMargin = DensityUtils.dip2px(context, 6.0F);
      this.scoreDivider = new View(this.context);
      this.scoreDivider.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 71)));
      LinearLayout.LayoutParams scoreDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0F), dividerHeight);
      scoreDividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
      this.scoreLayout.addView(this.scoreDivider, scoreDividerParams);
      this.downloadCountView = new TextView(this.context);
      this.downloadCountView.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 209)));
      this.downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
      this.downloadCountView.setLines(1);
      Drawable downloadIcon = BitmapUtils.getDrawable(context, StringDecoder.decryptString(new byte[]{}, 65));
      // If the drawable cannot be loaded, the download count is shown without an icon.
      if(downloadIcon != null) {
         // setCompoundDrawables draws with the drawable's own bounds, so they must be set first.
         // The minimum width and intrinsic height are treated as dp values and converted to
         // pixels.
         downloadIcon.setBounds(0, 0, DensityUtils.dip2px(this.context, downloadIcon.getMinimumWidth()), DensityUtils.dip2px(this.context, downloadIcon.getIntrinsicHeight()));
         this.downloadCountView.setCompoundDrawables(downloadIcon, null, null, null);
         this.downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.0F));
      }

      this.scoreLayout.addView(this.downloadCountView);
      this.appSizeDivider = new View(this.context);
      this.appSizeDivider.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 238)));
      // The app size divider and text stay hidden until setAppSize succeeds.
      this.appSizeDivider.setVisibility(View.GONE);
      LinearLayout.LayoutParams appSizeDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0F), dividerHeight);
      appSizeDividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
      this.scoreLayout.addView(this.appSizeDivider, appSizeDividerParams);
      this.appSizeView = new TextView(this.context);
      this.appSizeView.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 60)));
      this.appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
      this.appSizeView.setLines(1);
      this.appSizeView.setVisibility(View.GONE);
      this.scoreLayout.addView(this.appSizeView);
      this.addView(this.scoreLayout, scoreParams);
      // The button row gets 37 dp side margins in landscape and 22 dp in portrait. Its bottom
      // margin is always 22 dp.
      int portraitBtnMargin = DensityUtils.dip2px(this.context, 22.0F);
      int landscapeBtnMargin = DensityUtils.dip2px(this.context, 37.0F);
      this.btnLayout = new LinearLayout(this.context);
      this.btnLayout.setOrientation(LinearLayout.HORIZONTAL);
      this.btnLayout.setGravity(Gravity.CENTER_VERTICAL);
      // The row spans the parent between its side margins and is 48 dp tall. Its params are kept
      // in a field so setDesc can change topMargin later.
      this.btnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 48.0F));
      this.btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      this.btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      this.btnLayoutParams.addRule(RelativeLayout.BELOW, this.scoreLayout.getId());
      int btnLeft;
      if(this.isLandscape()) {
         btnLeft = landscapeBtnMargin;
      } else {
         btnLeft = portraitBtnMargin;
      }

      this.btnLayoutParams.leftMargin = btnLeft;
      // In portrait landscapeBtnMargin is overwritten with the portrait value, so the right margin
      // matches the left.
      if(!this.isLandscape()) {
         landscapeBtnMargin = portraitBtnMargin;
      }

      this.btnLayoutParams.rightMargin = landscapeBtnMargin;
      this.btnLayoutParams.bottomMargin = portraitBtnMargin;
      // This 42 dp is the default gap that setDesc keeps for a one-line description or replaces
      // with 23 dp.
      this.btnLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42.0F);
      // The install button fills the whole button row.
      this.installViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      this.installView = new AdInstallView(this.context);
      this.installView.setGravity(Gravity.CENTER);
      this.installView.setId(ViewIdUtils.generateViewId());
      this.installView.applyStyle();
      this.btnLayout.addView(this.installView, this.installViewParams);
      this.addView(this.btnLayout, this.btnLayoutParams);
      // Only landscape creates the five-element strip. Every later use checks isLandscape first,
      // because the field stays null in portrait.
      if(this.isLandscape()) {
         LayoutParams fiveElementParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
         // The strip uses the 22 dp margins even in landscape, anchored to the bottom edge across
         // the full width.
         fiveElementParams.bottomMargin = portraitBtnMargin;
         fiveElementParams.leftMargin = portraitBtnMargin;
         fiveElementParams.rightMargin = portraitBtnMargin;
         fiveElementParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
         fiveElementParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         fiveElementParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         this.fiveElementView = new FiveElementView(this.context);
         this.addView(this.fiveElementView, fiveElementParams);
         // The strip starts hidden until showFiveElement binds data to it.
         this.fiveElementView.setVisibility(View.GONE);
      }

      GradientDrawable background = new GradientDrawable();
      background.setShape(GradientDrawable.RECTANGLE);
      background.setColor(Color.WHITE);
      // The white background uses a 30 dp corner radius.
      int cornerRadius = DensityUtils.dp2px(context, 30.0F);
      if(this.isLandscape()) {
         // In landscape only the left corners are rounded.
         float radius = cornerRadius;
         background.setCornerRadii(new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius});
      } else {
         float radius = cornerRadius;
         // In portrait all four corners share the same radius.
         background.setCornerRadius(radius);
      }

      this.setBackground(background);
   }

   private boolean isLandscape() {
      // The current configuration is read on every call rather than cached.
      return this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
   }

   public void bindAd(AdModel adData, String source) {
      this.adData = adData;
      // The title, install button and this card are handed to AdViewBinder along with a mode and
      // number chosen from the current orientation.
      AdViewBinder.bind(this.context, adData, this.titleView, source, this.installView, this, this.isLandscape() ? EndingCardStyle.Mode.LANDSCAPE : EndingCardStyle.Mode.PORTRAIT, this.isLandscape() ? 2 : 0);
   }

   public void setDefaultDescription() {
      // LocaleTextUtils.pick chooses one of four decoded texts as the fallback description.
      this.descView.setText(LocaleTextUtils.pick(XorDecoder.decode(new byte[]{}, 24), XorDecoder.decode(new byte[]{}, 34), XorDecoder.decode(new byte[]{}, 110), XorDecoder.decode(new byte[]{}, 172)));
   }

   public void showFiveElement(AdModel adData, String source) {
      this.adData = adData;
      // The model is stored even when nothing is shown, as happens in portrait or without five
      // elements.
      if(this.isLandscape() && AdCheckUtils.hasFiveElements(adData)) {
         this.fiveElementView.bindData(adData, source);
         this.fiveElementView.setVisibility(View.VISIBLE);
      }

   }

   public void setIconFromFile(byte[] data, File file) {
      // Loading is delegated to the icon view, which receives both the byte data and the file.
      this.iconView.loadImage(data, file);
   }

   public void setClickCallback(AdModel adData, final OnADWidgetClickListener listener) {
      this.adData = adData;
      // A null listener leaves any listener already on the icon unchanged.
      if(listener != null && this.iconView != null) {
         this.iconView.setOnADWidgetClickListener(listener);
      }

      // Taps anywhere on the card, outside children that handle their own clicks, arrive here.
      this.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            if(listener != null) {
               // This plain AdConfig is the fallback. If building the detailed info throws, the
               // listener still receives this object.
               AdConfig clickInfo = new AdConfig();

               try {
                  // The info combines the screen and view-relative coordinates from the last
                  // ACTION_UP, a false flag and ApiConfig.DEFAULT, and then adds area and jump
                  // data that NativeManager derives from the clicked view.
                  clickInfo = AdConfig.create(accessClickRawX(EndingCardView.this), accessClickRawY(EndingCardView.this), accessClickX(EndingCardView.this), accessClickY(EndingCardView.this), false, ApiConfig.DEFAULT).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
                  SysUtils.fillClickInfo(view, clickInfo);
               } catch (Throwable ignored) {
               }

               listener.onWidgetClick(view, clickInfo);
            }

         }
      });
      // The check uses the model just stored above, so the strip gets the listener only when this
      // call's model has five elements.
      if(this.isLandscape() && AdCheckUtils.hasFiveElements(this.adData)) {
         this.fiveElementView.setOnADWidgetClickListener(listener);
      }

   }
}
