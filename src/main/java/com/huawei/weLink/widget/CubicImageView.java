/*
 * Image view that turns square when its height is not fixed exactly: after the normal measurement
 * it copies the measured width into the height.
 */
package com.huawei.weLink.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义立方体View,标准比例：1:1
 */
@SuppressLint("AppCompatCustomView")
public class CubicImageView extends ImageView {

    public CubicImageView(Context paramContext) {
        super(paramContext);
    }

    public CubicImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public CubicImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        // Only a height spec that is not EXACTLY is overridden; a measured width of 300 px gives
        // 300 x 300, while an exact height of 200 px keeps the normal result.
        if (MeasureSpec.getMode(paramInt2) != MeasureSpec.EXACTLY) {
            paramInt1 = getMeasuredWidth();
            setMeasuredDimension(paramInt1, paramInt1);
        }
    }
}
