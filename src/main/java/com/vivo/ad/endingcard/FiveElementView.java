/*
 * Shows an app's basic details in a strip. The first row has developer, app name and version
 * separated by short dividers, and the second row has three underlined link texts. bindData stores
 * the ad model and source tag and fills the texts. Tapping a link stores its index 0 to 2, reports
 * the click through AdReporter, then opens a FiveElementDialog at that index. Other taps reach
 * onClick, which reports inherited click coordinates to the inherited widget listener.
 */
package com.vivo.ad.endingcard;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.ClickableLinearLayout;
import com.vivo.ad.view.FiveElementDialog;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.config.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SysUtils;
import com.vivo.mobilead.util.ViewIdUtils;

public class FiveElementView extends ClickableLinearLayout implements S15View {
   private LinearLayout infoLayout;
   private TextView developerView;
   private TextView appNameView;
   private TextView versionView;
   private LinearLayout linkLayout;
   private TextView firstLinkView;
   private TextView secondLinkView;
   private TextView thirdLinkView;
   private String paddingText = StringDecoder.decryptString(new byte[]{}, 57);
   private String paddingLabel = XorDecoder.decode(new byte[]{}, 193);
   private String paddingTag = XorDecoder.decode(new byte[]{}, 186);
   private AdModel adData;
   private String sourceTag;
   private int selectedIndex;
   /**
    * Field initializers run before the constructor body, so this listener already exists when the
    * links attach it. Links are told apart by their generated ids.
    */
   private View.OnClickListener linkClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         int id = view.getId();
         if(id == FiveElementView.accessFirstLinkView(FiveElementView.this).getId()) {
            FiveElementView.updateSelectedIndex(FiveElementView.this, 0);
         } else if(id == FiveElementView.accessSecondLinkView(FiveElementView.this).getId()) {
            FiveElementView.updateSelectedIndex(FiveElementView.this, 1);
         } else if(id == FiveElementView.accessThirdLinkView(FiveElementView.this).getId()) {
            FiveElementView.updateSelectedIndex(FiveElementView.this, 2);
         }

         // The report and the dialog happen even when the id matches no link. In that case
         // selectedIndex keeps its previous value.
         AdReporter.reportFiveElementClick(FiveElementView.accessAdData(FiveElementView.this), FiveElementView.accessSourceTag(FiveElementView.this));
         // The index is set before the dialog opens, so the dialog starts on the tapped link.
         FiveElementView.callShowDialog(FiveElementView.this);
      }
   };
   private FiveElementDialog dialog;

   public FiveElementView(Context context) {
      super(context);
      this.setOrientation(LinearLayout.VERTICAL);
      this.setGravity(Gravity.CENTER_HORIZONTAL);
      this.infoLayout = new LinearLayout(context);
      this.infoLayout.setOrientation(LinearLayout.HORIZONTAL);
      LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      infoParams.gravity = Gravity.CENTER_HORIZONTAL;
      this.addView(this.infoLayout, infoParams);
      this.developerView = new TextView(context);
      // Developer and version are capped at 90 dp wide and the app name at 180 dp. Dividers follow
      // the first two items but not the version.
      this.addTextItem(context, this.developerView, 90, this.infoLayout, true, false);
      this.appNameView = new TextView(context);
      this.addTextItem(context, this.appNameView, 180, this.infoLayout, true, false);
      this.versionView = new TextView(context);
      this.addTextItem(context, this.versionView, 90, this.infoLayout, false, false);
      this.linkLayout = new LinearLayout(context);
      LayoutParams linkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      linkParams.gravity = Gravity.CENTER_HORIZONTAL;
      this.linkLayout.setOrientation(LinearLayout.HORIZONTAL);
      this.addView(this.linkLayout, linkParams);
      this.firstLinkView = new TextView(context);
      // Generated ids are what linkClickListener compares to find which link was tapped.
      this.firstLinkView.setId(ViewIdUtils.generateViewId());
      this.firstLinkView.setOnClickListener(this.linkClickListener);
      // A width of 0 means no cap for the links. The first two links are followed by a divider and
      // all three are underlined.
      this.addTextItem(context, this.firstLinkView, 0, this.linkLayout, true, true);
      this.secondLinkView = new TextView(context);
      this.secondLinkView.setId(ViewIdUtils.generateViewId());
      this.secondLinkView.setOnClickListener(this.linkClickListener);
      this.addTextItem(context, this.secondLinkView, 0, this.linkLayout, true, true);
      this.thirdLinkView = new TextView(context);
      this.thirdLinkView.setId(ViewIdUtils.generateViewId());
      this.thirdLinkView.setOnClickListener(this.linkClickListener);
      this.addTextItem(context, this.thirdLinkView, 0, this.linkLayout, false, true);
   }

   public static TextView accessFirstLinkView(FiveElementView view) {
      return view.firstLinkView;
   }

   public static TextView accessSecondLinkView(FiveElementView view) {
      return view.secondLinkView;
   }

   public static TextView accessThirdLinkView(FiveElementView view) {
      return view.thirdLinkView;
   }

   public static AdModel accessAdData(FiveElementView view) {
      return view.adData;
   }

   public static String accessSourceTag(FiveElementView view) {
      return view.sourceTag;
   }

   public static void callShowDialog(FiveElementView view) {
      view.showDialog();
   }

   @Override
   public void onClick(View view) {
      // The coordinates and widgetClickListener are not declared in this class but inherited. When
      // the listener is null the built info is discarded.
      AdConfig clickInfo = AdConfig.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ApiConfig.DEFAULT).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
      SysUtils.fillClickInfo(view, clickInfo);
      OnADWidgetClickListener listener = this.widgetClickListener;
      if(listener != null) {
         listener.onWidgetClick(view, clickInfo);
      }

   }

   public static int updateSelectedIndex(FiveElementView view, int index) {
      // This stores the index and returns it unchanged.
      view.selectedIndex = index;
      return index;
   }

   public void bindData(AdModel adData, String sourceTag) {
      this.adData = adData;
      this.sourceTag = sourceTag;
      // adData must not be null, since getAdInfo is called on it directly. With no AdInfo the
      // three detail texts keep their previous content.
      AdInfo info = adData.getAdInfo();
      if(info != null) {
         this.developerView.setText(info.getDeveloper());
         this.appNameView.setText(info.getAppName());
         // String concatenation turns a null version name into the text "null" after the prefix.
         this.versionView.setText(XorDecoder.decode(new byte[]{}, 61) + info.getVersionName());
      }

      // The three link labels are set on every call, whether or not AdInfo is present.
      this.firstLinkView.setText(StringDecoder.decryptString(new byte[]{}, 173));
      this.secondLinkView.setText(StringDecoder.decryptString(new byte[]{}, 127));
      this.thirdLinkView.setText(StringDecoder.decryptString(new byte[]{}, 221));
   }

   // Adds a small grey single-line text, optionally underlined and followed by a vertical divider.
   private void addTextItem(Context context, TextView view, int maxWidthDp, LinearLayout layout, boolean withDivider, boolean underline) {
      view.setSingleLine(true);
      view.setEllipsize(TextUtils.TruncateAt.END);
      // A value of zero or less skips setMaxWidth, leaving the width uncapped.
      if(maxWidthDp > 0) {
         view.setMaxWidth(DensityUtils.dip2px(context, maxWidthDp));
      }

      view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      view.setTextColor(Color.GRAY);
      if(underline) {
         view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      }

      layout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      if(withDivider) {
         // The same 6 dp value sets both the divider height and its left and right margins, while
         // the width is 1 dp.
         int dividerSize = DensityUtils.dp2px(context, 6.0F);
         View divider = new View(context);
         divider.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 201)));
         LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F), dividerSize);
         dividerParams.gravity = Gravity.CENTER;
         dividerParams.setMargins(dividerSize, 0, dividerSize, 0);
         layout.addView(divider, dividerParams);
      }

   }

   private void showDialog() {
      // Before bindData has run there is no model, so a link tap only reports the click and opens
      // nothing.
      if(this.adData == null) {
         return;
      }

      // Each tap builds a new dialog and replaces the stored reference, then opens it on the
      // selected link.
      this.dialog = new FiveElementDialog(this.getContext(), this.adData, this.sourceTag);
      if(!this.dialog.isShowing()) {
         this.dialog.show(this.selectedIndex);
      }
   }
}
