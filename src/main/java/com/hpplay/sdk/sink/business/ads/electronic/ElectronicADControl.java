/*
 * Builds the on-screen view for one electronic-wall ad and reports its start or failure to the
 * listener inherited from BaseADController. initView calls createAdView, which adds a scaled
 * 600x360 container. Layout type 1 fills it with one picture and an optional button label. Layout
 * type 2 fills it with a background picture and a bottom-anchored card that holds a QR code,
 * generated off the caller's path by QrCodeTask, and an optional label. ElectronicImageListener
 * and ImageResultListener call back into notifyStart and notifyError. isKeyAccepted decides from
 * adData.triggerKey whether a key or mouse event counts as interaction.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DisplayUtil;
import com.hpplay.sdk.sink.util.imageproxy.ImageProxy;

public class ElectronicADControl extends BaseADController {
    private final String TAG = "ElectronicADControl";
    /**
     * Compared with adData.layoutType in createAdView; any other value leaves the container
     * attached but empty.
     */
    private static final int LAYOUT_TYPE_IMAGE = 1;
    private static final int LAYOUT_TYPE_CARD = 2;

    /**
     * Kept so the child views built after construction can use the same context that the
     * superclass receives.
     */
    private Context context;

    public ElectronicADControl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getDuration() {
        // Unlike createAdView there is no null guard here, so adData must already be set when this
        // is called.
        return adData.duration;
    }

    @Override
    public boolean canSkip() {
        // Returns false unconditionally for this ad type, whatever the ad data says.
        return false;
    }

    @Override
    public void initView() {
        // Base setup runs first, then createAdView adds the ad content to this view.
        super.initView();
        createAdView();
    }

    private void createAdView() {
        // With no ad data nothing is added, and neither notifyStart nor notifyError is triggered
        // from this path.
        if (adData == null) {
            return;
        }
        RelativeLayout relativeLayout = new RelativeLayout(context);

        // Every size in this class goes through DisplayUtil.scale, so the 600x360 container, the
        // 60 margins and the 178x212 card keep their proportions to each other.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.scale(600), DisplayUtil.scale(360));

        // The container is attached before its children are built, so a layoutType other than 1 or
        // 2 still adds an empty 600x360 box.
        addView(relativeLayout, layoutParams);
        if (adData.layoutType == LAYOUT_TYPE_IMAGE) {
            addImageLayout(relativeLayout);
        } else if (adData.layoutType == LAYOUT_TYPE_CARD) {
            addCardLayout(relativeLayout);
        }
    }

    private void addImageLayout(RelativeLayout container) {
        ImageView imageView = new ImageView(context);

        RelativeLayout.LayoutParams lpImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The load is asynchronous; ElectronicImageListener turns success into notifyStart and
        // failure into notifyError("208017"), so the start of an image-layout ad waits on this
        // picture.
        ImageProxy.with(context).load(adData.imageUrl).into(imageView, new ElectronicImageListener(this));
        container.addView(imageView, lpImg);


        //       如果有按钮 添加按钮
        if (!TextUtils.isEmpty(adData.buttonText)) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scale(26));
            textView.setText(adData.buttonText);
            // The label has a fixed scaled height of 62 and a width that wraps the text, and it is
            // always pinned to the container bottom.
            RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.scale(62));
            lpText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int margin = DisplayUtil.scale(60);
            // Only the horizontal placement depends on position. For example, 9 gives
            // ALIGN_PARENT_RIGHT with rightMargin scale(60), and 8 centres the label. Any value
            // other than 4, 6, 7, 8 or 9 adds no horizontal rule, so the label sits at the left
            // edge with no margin.
            switch (adData.position) {
                case 4:
                case 7:
                    lpText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lpText.leftMargin = margin;
                    break;
                case 6:
                case 9:
                    lpText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lpText.rightMargin = margin;
                    break;
                case 8:
                    lpText.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                default:
                    break;
            }
            container.addView(textView, lpText);
        }
    }

    private void addCardLayout(RelativeLayout container) {
        ImageView background = new ImageView(context);
        // FIT_XY stretches the background to fill the whole container, ignoring its aspect ratio.
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(background, backgroundParams);
        // No listener is passed here, so in the card layout the outcome of the background load is
        // not reported.
        ImageProxy.with(context).load(adData.imageUrl).into(background);


        // The card is a scaled 178x212. The 178x178 QR code added later leaves 34 scaled units
        // below it for the label.
        RelativeLayout content = new RelativeLayout(context);
        // Children without their own horizontal rule, such as the QR code, are centred in the
        // card.
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(DisplayUtil.scale(178), DisplayUtil.scale(212));
        int margin = DisplayUtil.scale(60);

        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The card's side is picked the same way as the image layout's label: 4/7 left plus
        // margin, 6/9 right plus margin, 8 centred, anything else left with no margin.
        switch (adData.position) {
            case 4:
            case 7:
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                contentParams.leftMargin = margin;
                break;
            case 6:
            case 9:
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                contentParams.rightMargin = margin;
                break;
            case 8:
                contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            default:
                break;
        }

        // The card is attached now, but the QR code is only added later by ImageResultListener.
        // Until that runs, or if generation fails, the card holds only the label.
        container.addView(content, contentParams);
        // create bg shape drawable
        float radius = DisplayUtil.scale(6);
        // RoundRectShape takes eight radii, an x/y pair for each corner; all eight are scale(6).
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // A transparent paint makes the rounded shape draw nothing visible, and the
        // background picture shows through the card.
        shapeDrawable.getPaint().setColor(Color.TRANSPARENT);
        DisplayUtil.setBackground(content, shapeDrawable);


        ImageView qrCode = new ImageView(context);
        qrCode.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams qrCodeParams = new RelativeLayout.LayoutParams(DisplayUtil.scale(178), DisplayUtil.scale(178));

        // AsyncManager runs the task. ImageResultListener receives the view, the card and the
        // params so it can attach the QR code on success or call notifyError on a null result.
        QrCodeTask qrCodeTask = new QrCodeTask(this);
        AsyncManager.getInstance().exeCallable(qrCodeTask,
                new ImageResultListener(this, qrCode, content, qrCodeParams));


//       如果有按钮 添加按钮
        if (!TextUtils.isEmpty(adData.buttonText)) {
            TextView textView = new TextView(context);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scale(22));
            textView.setText(adData.buttonText);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The label is bottom-aligned and horizontally centred in the card, 6 scaled units
            // above its bottom edge.
            textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams.bottomMargin = DisplayUtil.scale(6);

            // For positions 4, 6, 7 and 9 this adds a side rule and a scale(60) margin relative to
            // the card, on top of the centring rule. Position 8 and other values add nothing
            // further.
            switch (adData.position) {
                case 4:
                case 7:
                    textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    textParams.leftMargin = margin;
                    break;
                case 6:
                case 9:
                    textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textParams.rightMargin = margin;
                    break;
                case 8:
                    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                default:
                    break;
            }
            content.addView(textView, textParams);
        }


    }

    /**
     * Called from ElectronicImageListener.onSuccess. When no adListener is set, the start is only
     * logged.
     */
    final void notifyStart() {
        SinkLog.i(TAG, "makeStart");
        if (adListener != null) {
            adListener.onADStart(this);
        }
    }

    /**
     * The only error code sent by the shown callers is "208017", used for both a failed picture
     * load and a null QR result.
     */
    void notifyError(String error) {
        SinkLog.i(TAG, "makeError");
        if (adListener != null) {
            adListener.onADError(this, error);
        }
    }

    /**
     * Returns true only when the event matches adData.triggerKey: 5 for any mouse action, 1 to 4
     * for D-pad up, down, left and right, and 6 for BACK. The mouse test runs before the key-code
     * switch, so with triggerKey 5 a mouse event is accepted whatever its key code. For example,
     * triggerKey 3 accepts KEYCODE_DPAD_LEFT and rejects KEYCODE_DPAD_RIGHT. Null adData gives
     * false.
     */
    public boolean isKeyAccepted(KeyEvent event) {
        boolean result = false;
        do {
            if (adData == null) {
                break;
            }

            int keyCode = event.getKeyCode();
            boolean isMouseAction = DisplayUtil.isMouseAction(event);
            if (isMouseAction && adData.triggerKey == 5) {
                result = true;
                break;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (adData.triggerKey == 1) {
                        result = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (adData.triggerKey == 2) {
                        result = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (adData.triggerKey == 3) {
                        result = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (adData.triggerKey == 4) {
                        result = true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (adData.triggerKey == 6) {
                        result = true;
                    }
                    break;
                default:
                    break;
            }
        } while (false);
        return result;
    }
}
