package com.soltanex.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.soltanex.bengalibible.R;

/**
 * The round action button of the layouts: an ImageButton on a solid circle.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.fab));
        setBackground(circle);
    }
}
