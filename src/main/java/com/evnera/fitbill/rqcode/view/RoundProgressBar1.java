package com.evnera.fitbill.rqcode.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The ring of the rest screen: the rest seconds are its max, and it is drawn in orange.
 */
public class RoundProgressBar1 extends RoundProgressBar {

    public RoundProgressBar1(Context context) {
        this(context, null);
    }

    public RoundProgressBar1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        roundProgressColor = Color.parseColor("#FFFF9800");
    }
}
