/*
 * A text view that keeps reporting focus while it is attached, so its marquee keeps scrolling
 * without real focus, and that ignores every loss of focus. Once detached, it reports the real
 * focus state.
 */
package com.meltelor.yes.uangcepat.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {


    public boolean detached = false;

    @Override
    public void onDetachedFromWindow() {
        // Never reset, so if the same view is attached again it keeps reporting its real focus.
        detached = true;
        super.onDetachedFromWindow();
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {

        // TextView scrolls a marquee only while focused, so answering true keeps it running.
        return detached? super.isFocused() : true;

    }


    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

        // Losses of focus are dropped so the marquee isn't stopped; super only ever sees gains.
        if(focused){
        super.onFocusChanged(true, direction, previouslyFocusedRect);
    }
        }

    @Override
    public void onWindowFocusChanged(boolean focused){
        if(focused){
        super.onWindowFocusChanged(true);
    }
        }
}
