package com.soltanex.adapter;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltanex.middleware.MiddlewareInterface;

/**
 * What the list adapters share: row colours, a marked row (selected or highlighted) on its colour
 * with black text, any other row on the screen's background with text that reads on it; and the
 * selection toggle.
 */
final class RowStyle {

    private RowStyle() {
    }

    /** markColor is a colour resource, or 0 for an unmarked row. */
    static void paint(View row, int markColor, TextView... texts) {
        row.setBackgroundColor(markColor == 0 ? Color.TRANSPARENT : ContextCompat.getColor(row.getContext(), markColor));
        int textColor = markColor == 0 && MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK;
        for (TextView text : texts) {
            text.setTextColor(textColor);
        }
    }

    /** Selects the key, or deselects it when it is selected. */
    static void toggle(SparseBooleanArray selection, int key) {
        if (selection.get(key)) {
            selection.delete(key);
        } else {
            selection.put(key, true);
        }
    }
}
