// Stand-in for LicensePlateView (com.winterpei): a row of character boxes for a Chinese licence plate (7 boxes, an
// 8th for new-energy plates) typed on its own keyboard, which it places at the bottom of a container the caller
// gives: provinces for the first box, letters and digits for the others. No system soft keyboard is used.
package com.winterpei;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LicensePlateView extends LinearLayout {
    private static final String[] PROVINCES = {"京津沪渝冀豫云辽黑", "湘皖鲁新苏浙赣鄂桂", "甘晋蒙陕吉闽贵粤", "青藏川宁琼"};
    private static final String[] LETTERS = {"1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM"};
    private static final int BOXES = 8;

    public interface InputListener {
        void inputComplete(String content);

        void deleteContent();
    }

    private final TextView[] boxes = new TextView[BOXES];
    private int current;
    private int textColor = Color.BLACK;
    private InputListener inputListener;
    private LinearLayout provinceKeyboard;
    private LinearLayout letterKeyboard;

    public LicensePlateView(Context context) {
        this(context, null);
    }

    public LicensePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = dp(40);
        for (int i = 0; i < BOXES; i++) {
            final int index = i;
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            box.setTextColor(textColor);
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            LayoutParams lp = new LayoutParams(0, height, 1f);
            lp.leftMargin = lp.rightMargin = dp(2);
            addView(box, lp);
            boxes[i] = box;
        }
        // The new-energy box shows only after showLastView().
        boxes[BOXES - 1].setVisibility(GONE);
        select(0);
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    /** Puts the two keyboards at the bottom of {@code container}; the one for the selected box shows. */
    public void setKeyboardContainerLayout(RelativeLayout container) {
        provinceKeyboard = keyboard(PROVINCES);
        letterKeyboard = keyboard(LETTERS);
        for (LinearLayout keyboard : new LinearLayout[]{provinceKeyboard, letterKeyboard}) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(keyboard, lp);
        }
        select(current);
    }

    /** Shows the 8th box, for new-energy plates. */
    public void showLastView() {
        boxes[BOXES - 1].setVisibility(VISIBLE);
    }

    /** Sets the colour (a colour resource id) of the typed characters. */
    public void onSetTextColor(int colorResId) {
        textColor = getResources().getColor(colorResId);
        for (TextView box : boxes) box.setTextColor(textColor);
    }

    /** The typed characters, in order; "" when nothing is typed. */
    public String getEditContent() {
        StringBuilder sb = new StringBuilder();
        for (TextView box : boxes) sb.append(box.getText());
        return sb.toString();
    }

    private int visibleBoxes() {
        return boxes[BOXES - 1].getVisibility() == VISIBLE ? BOXES : BOXES - 1;
    }

    private void select(int index) {
        current = Math.max(0, Math.min(index, visibleBoxes() - 1));
        for (int i = 0; i < BOXES; i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(3));
            bg.setStroke(dp(i == current ? 2 : 1), i == current ? 0xFF1E88E5 : 0xFFBDBDBD);
            boxes[i].setBackground(bg);
        }
        if (provinceKeyboard != null) {
            provinceKeyboard.setVisibility(current == 0 ? VISIBLE : GONE);
            letterKeyboard.setVisibility(current == 0 ? GONE : VISIBLE);
        }
    }

    private void type(String key) {
        boxes[current].setText(key);
        String content = getEditContent();
        // 7 characters make a plate; an 8th is a new-energy plate.
        if (inputListener != null && content.length() >= BOXES - 1) inputListener.inputComplete(content);
        if (current < visibleBoxes() - 1) select(current + 1);
    }

    private void delete() {
        if (boxes[current].getText().length() == 0 && current > 0) select(current - 1);
        boxes[current].setText("");
        if (inputListener != null) inputListener.deleteContent();
    }

    private LinearLayout keyboard(String[] rows) {
        LinearLayout keyboard = new LinearLayout(getContext());
        keyboard.setOrientation(VERTICAL);
        keyboard.setBackgroundColor(0xFFD5D8DC);
        keyboard.setPadding(dp(2), dp(4), dp(2), dp(4));
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER);
            for (int c = 0; c < rows[r].length(); c++) {
                final String key = String.valueOf(rows[r].charAt(c));
                row.addView(key(key, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type(key);
                    }
                }));
            }
            if (r == rows.length - 1) {
                row.addView(key("删除", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete();
                    }
                }));
            }
            keyboard.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        }
        return keyboard;
    }

    private Button key(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setAllCaps(false);
        button.setPadding(0, 0, 0, 0);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(listener);
        LayoutParams lp = new LayoutParams(dp(text.length() > 1 ? 48 : 32), LayoutParams.MATCH_PARENT);
        lp.setMargins(dp(2), dp(2), dp(2), dp(2));
        button.setLayoutParams(lp);
        return button;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
