/*
 * Compound row that inflates one layout holding three alternative sections: a profile label and
 * value, a measurement line, and a measurement header. Only the section picked by type is shown,
 * and the stored label and value are put into it. setCustomValue stores text, value and type, then
 * re-runs init without attributes. init inflates only when the layout is not yet present, so
 * repeat calls reuse the same children. Text colour from XML attributes is applied only during
 * construction.
 */
package com.evbemex.lowcal.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evbemex.lowcal.R;

public class TextViewWithValue extends ConstraintLayout {
    /**
     * Empty defaults plus type 0 mean a freshly built view shows an empty profile row.
     */
    private String customText = "",customValue="";
    private int type=0;

    public TextViewWithValue(Context context) {
        super(context);
        init(context,null);
    }

    public TextViewWithValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public TextViewWithValue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * type 0 selects the profile row, 1 the measurement row and 2 the header. Any other value
     * matches no case, so visibility and texts stay as they were.
     */
    public void setCustomValue(String text, String value, int type) {
        this.customText = text;
        this.customValue = value;
        this.type = type;
        // Null attributes skip the colour block, so colours applied at construction stay in place.
        init(getContext(), null);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Without this check each setCustomValue call would inflate another copy of the layout
        // into this view.
        if (findViewById(R.id.clProfileText) == null) {
            LayoutInflater.from(context).inflate(R.layout.layout_text_view_with_value, this);
        }
        ConstraintLayout clProfileText, clMeasurements, clMeasurementsHeader;
        TextView tvText, tvValue, tvTextMeasurement, tvValueMeasurement, tvTextMeasurementHeader, tvValueMeasurementHeader;

        clProfileText = findViewById(R.id.clProfileText);
        tvText = findViewById(R.id.tvText);
        tvValue = findViewById(R.id.tvValue);

        clMeasurements = findViewById(R.id.clMeasurements);
        tvTextMeasurement = findViewById(R.id.tvTextMeasurements);
        tvValueMeasurement = findViewById(R.id.tvValueMeasurements);

        clMeasurementsHeader = findViewById(R.id.clMeasurementsHeader);
        tvTextMeasurementHeader = findViewById(R.id.tvTextMeasurementsHeader);
        tvValueMeasurementHeader = findViewById(R.id.tvValueMeasurementsHeader);
        // Each case shows one section and hides the other two, for example type 1 shows
        // clMeasurements and hides clProfileText and clMeasurementsHeader.
        switch (type){
            case 0:
                clProfileText.setVisibility(VISIBLE);
                clMeasurementsHeader.setVisibility(GONE);
                clMeasurements.setVisibility(GONE);

                tvText.setText(customText);
                tvValue.setText(customValue);
                break;
            case 1:
                clMeasurements.setVisibility(VISIBLE);
                clMeasurementsHeader.setVisibility(GONE);
                clProfileText.setVisibility(GONE);

                tvTextMeasurement.setText(customText);
                tvValueMeasurement.setText(customValue);
                break;
            case 2:
                clMeasurementsHeader.setVisibility(VISIBLE);
                clMeasurements.setVisibility(GONE);
                clProfileText.setVisibility(GONE);

                tvTextMeasurementHeader.setText(customText);
                tvValueMeasurementHeader.setText(customValue);
                break;
        }


        if(attributeSet!=null){
            // The TypedArray is recycled in the finally block even if reading a colour throws.
            TypedArray a = context.obtainStyledAttributes(attributeSet,R.styleable.TextViewWithValue);
            try {
                // Attribute index 1 colours both the label and the value of the type 0 row only.
                // If unset each view keeps its current text colour.
                tvText.setTextColor(a.getColor(1,tvText.getCurrentTextColor()));
                tvValue.setTextColor(a.getColor(1,tvValue.getCurrentTextColor()));
            }
            finally {
                a.recycle();
            }

        }
    }
}
