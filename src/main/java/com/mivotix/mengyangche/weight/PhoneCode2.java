package com.mivotix.mengyangche.weight;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * PhoneCode for a 17-character vehicle identification number (letters in capitals, digits).
 */
public class PhoneCode2 extends PhoneCode {

    public PhoneCode2(Context context) {
        this(context, null);
    }

    public PhoneCode2(Context context, AttributeSet attrs) {
        super(context, attrs, 17, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }
}
