package com.mivotix.mengyangche.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of code boxes over a hidden input: typing fills the boxes one character each. Every change
 * calls onInput(); when all boxes are filled, onSuccess(code) gets the whole code. This one takes a
 * 6-digit SMS code; PhoneCode2 takes a 17-character VIN.
 */
public class PhoneCode extends FrameLayout {

    private final TextView[] boxes;
    private final EditText input;
    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        this(context, attrs, 6, InputType.TYPE_CLASS_NUMBER);
    }

    protected PhoneCode(Context context, AttributeSet attrs, int length, int inputType) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        boxes = new TextView[length];
        for (int i = 0; i < length; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#222222"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, length > 8 ? 14 : 20);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke((int) density, Color.parseColor("#C5C5C5"));
            bg.setCornerRadius(2 * density);
            box.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) ((length > 8 ? 32 : 44) * density), 1);
            lp.leftMargin = lp.rightMargin = (int) ((length > 8 ? 1 : 4) * density);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The input lies over the boxes, invisible but focusable, and takes the typing.
        input = new EditText(context);
        input.setInputType(inputType);
        input.setFilters((inputType & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0
                ? new InputFilter[]{new InputFilter.LengthFilter(length), new InputFilter.AllCaps()}
                : new InputFilter[]{new InputFilter.LengthFilter(length)});
        input.setCursorVisible(false);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        input.setLongClickable(false);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
    }

    private void showCode(String code) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (onInputListener != null) {
            if (code.length() == boxes.length) {
                onInputListener.onSuccess(code);
            } else {
                onInputListener.onInput();
            }
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * The code typed so far (may be shorter than the boxes).
     */
    public String getPhoneCode() {
        return input.getText().toString();
    }

    /**
     * Fills the boxes with text (cut to their number), as if typed.
     */
    public void setText(String text) {
        input.setText(text == null ? "" : text);
        input.setSelection(input.getText().length());
    }

    public interface OnInputListener {
        /** All boxes are filled. */
        void onSuccess(String code);

        /** The code changed and is not complete. */
        void onInput();
    }
}
