/*
 * Builder collects the layout, size, animation, outside-touch flag and dim level. create then
 * inflates the layout, lets the caller's ViewInterface find and wire its views, and builds the
 * popup. The dimming happens inside create, not when the popup is shown, and only when the context
 * is an Activity. dismiss always restores the window's alpha to 1.
 */
package com.mivotix.mengyangche.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout: the builder inflates it, hands it to the caller to fill, and
 * sets size, animation, outside touch and the dimming of the window behind.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context context;
    private final float level;

    private CommonPopupWindow(Context context, View view, int width, int height, float level) {
        // Passing true makes the popup focusable, so it receives key events such as back.
        super(view, width, height, true);
        this.context = context;
        this.level = level;
    }

    private void setWindowAlpha(float alpha) {
        // Other contexts have no activity window to dim, so for them the call does nothing.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            // 1 is fully opaque. A level such as 0.5 makes the whole activity window half
            // transparent behind the popup.
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Full opacity comes back on every dismiss, whether the code or the window itself closes
        // the popup.
        setWindowAlpha(1f);
    }

    /**
     * Callback that finds and sets up the inflated layout's child views. It also receives the
     * layout id, so one callback can serve several layouts.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means "not set"; in that case create leaves the platform's default animation.
         */
        private int animationStyle = -1;
        /**
         * Alpha applied to the activity window in create. 1 leaves the window undimmed.
         */
        private float level = 1f;
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflated with no parent, so the size comes from width and height, not from the
            // root's layout attributes.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            if (listener != null) {
                // Runs before the popup object exists.
                listener.getChildView(view, layoutResId);
            }
            CommonPopupWindow popup = new CommonPopupWindow(context, view, width, height, level);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(outsideTouchable);
            popup.setFocusable(true);
            popup.setWindowAlpha(level);
            return popup;
        }
    }
}
