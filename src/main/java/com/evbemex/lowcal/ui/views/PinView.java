/*
 * Five-box code entry built on a LinearLayout. The view watches its own EditText and copies each
 * typed character into the matching box, filling unused boxes with spaces. Tapping anywhere on the
 * view focuses the EditText and shows the keyboard. An optional Callback is told of every change,
 * and additionally gets a completion call when the text holds exactly five characters. Styled
 * attributes set the box background, text colour and text size for all boxes at once.
 */
package com.evbemex.lowcal.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class PinView extends LinearLayout implements TextWatcher {
    private TextView digit_1, digit_2, digit_3, digit_4, digit_5;
    private EditText editText;
    /**
     * The list order is the box order: character i of the text is shown in digits.get(i).
     */
    private ArrayList<TextView> digits;
    private Callback callback;
    public PinView(Context context) {
        this(context, null);
    }
    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls below rely on.
        inflate(getContext(), R.layout.view_pin, this);
        digit_1 = findViewById(R.id.pin_view_digit_1);
        digit_2 = findViewById(R.id.pin_view_digit_2);
        digit_3 = findViewById(R.id.pin_view_digit_3);
        digit_4 = findViewById(R.id.pin_view_digit_4);
        digit_5 = findViewById(R.id.pin_view_digit_5);
        editText = findViewById(R.id.editText);
        // The view is its own TextWatcher, so every edit reaches onTextChanged.
        editText.addTextChangedListener(this);
        digits = new ArrayList<>(5);
        digits.add(digit_1);
        digits.add(digit_2);
        digits.add(digit_3);
        digits.add(digit_4);
        digits.add(digit_5);
        if (attrs != null) {
            // Attributes are read by position in the PinView styleable: 0 background, 1 text
            // colour, 2 text size.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinView, defStyle, 0);

            Drawable digitBackground = a.getDrawable(0);
            if (digitBackground != null) {
                setDigitBackground(digitBackground);
            }

            // Colour is always applied, falling back to black when the attribute is absent.
            int digitTextColor = a.getColor(1, Color.BLACK);
            setDigitTextColor(digitTextColor);

            // A -1 result means the attribute is absent, so the boxes keep their layout text size.
            float digitTextSize = a.getDimension(2, -1);
            if (digitTextSize != -1) {
                setDigitTextSize(digitTextSize);
            }

            // Recycling returns the TypedArray for reuse; it comes after all reads.
            a.recycle();
        }
        setOnClickListener((clickedView) -> {
            editText.requestFocus();
            AppUtils.showKeyboard(editText);
        });
    }
    public String getPin() {
        return editText.getText().toString();
    }
    /**
     * Setting the text goes through onTextChanged, so boxes and callback update just as when
     * typing.
     */
    public void setPin(String pin) {
        editText.setText(pin);
    }
    public void setDigitBackground(int digitBackgroundId) {
        Drawable digitBackgroundDrawable = getContext().getResources().getDrawable(digitBackgroundId);
        setDigitBackground(digitBackgroundDrawable);
    }
    public void setDigitBackground(Drawable digitBackgroundDrawable) {
        for (TextView digit : digits) {
            // The same Drawable instance is set on all five boxes.
            digit.setBackground(digitBackgroundDrawable);
        }
    }
    public void setDigitTextColor(int digitTextColor) {
        for (TextView digit : digits) {
            digit.setTextColor(digitTextColor);
        }
    }
    public void setDigitTextSize(float textSize) {
        for (TextView digit : digits) {
            // Pixels are used because getDimension in the constructor already returns pixels.
            digit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String value = s.toString();
        // The callback runs before the boxes are redrawn, and onCodeCompleted fires only when the
        // length is exactly 5.
        if (callback != null) {
            callback.onCodeChanged(this, value);

            if (value.length() == 5) callback.onCodeCompleted(this, value);
        }

        int valueLength = value.length();
        // Padding clears stale boxes: after deleting down to "12", value becomes "12" plus three
        // spaces, so boxes 3 to 5 show blanks.
        if (valueLength < 5) {
            for (int i = valueLength; i < 5; i++) {
                value += " ";
            }
        }

        for (int i = 0; i < value.length(); i++) {
            char chars = value.charAt(i);
            String letter = String.valueOf(chars);

            TextView digit = digits.get(i);
            digit.setText(letter);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {}
    /**
     * Passing null stops all code notifications; the boxes keep updating.
     */
    public void setCallback(Callback mCallback) {
        callback = mCallback;
    }
    public static interface Callback {
        void onCodeChanged(PinView pinView, String code);
        void onCodeCompleted(PinView pinView, String code);
    }
}
