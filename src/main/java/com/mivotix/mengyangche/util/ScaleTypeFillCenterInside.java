/*
 * Fresco scale type that scales the image uniformly so it fits wholly inside the parent, enlarging
 * it when needed, and centres it.
 */
package com.mivotix.mengyangche.util;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

public class ScaleTypeFillCenterInside extends ScalingUtils.AbstractScaleType {

  public static final ScalingUtils.ScaleType INSTANCE = new ScaleTypeFillCenterInside();

  @Override
  public void getTransformImpl(
      Matrix outTransform,
      Rect parentRect,
      int childWidth,
      int childHeight,
      float focusX,
      float focusY,
      float scaleX,
      float scaleY) {
    // A 100x100 child in a 200x100 parent gives scaleX 2 and scaleY 1, so scale is 1, dx is 50 and
    // dy is 0.
    float scale = Math.min(scaleX, scaleY);
    float dx = parentRect.left + (parentRect.width() - childWidth * scale) * 0.5f;
    float dy = parentRect.top + (parentRect.height() - childHeight * scale) * 0.5f;
    outTransform.setScale(scale, scale);
    // Adding 0.5 before the int cast rounds each offset to the nearest pixel.
    outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
  }
}
