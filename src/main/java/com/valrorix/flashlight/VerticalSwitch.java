/*
 * A clickable custom view that holds one boolean and draws it as a rounded track, with the knob at
 * the top when on and at the bottom when off. A click goes through performClick, which flips the
 * state via setChecked. setChecked repaints and notifies the single listener only on a real
 * change, so setting the same value from code stays silent.
 */
package com.valrorix.flashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能：主界面的竖直开关，点击切换。画成一条轨道：开时圆钮在上且为琥珀色，关时在下且为灰色
 */
public class VerticalSwitch extends View {

    public interface OnSwitchToggledListener {
        void onSwitchToggled(boolean checked);
    }

    /**
     * Writing this field directly bypasses both the repaint and the listener; setChecked is the
     * path that keeps them in step.
     */
    public boolean checked;

    private OnSwitchToggledListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The listener hears of a change only; setting the state it already has tells it nothing.
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onSwitchToggled(checked);
        }
    }

    public void setOnCheckedChangeListener(OnSwitchToggledListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        paint.setColor(Color.DKGRAY);
        // A corner radius of half the width makes both ends semicircles. The knob's centre sits
        // half a width from the top or bottom, so a view 40 wide puts it 20 pixels in, with a
        // radius of 16.
        canvas.drawRoundRect(0, 0, width, height, width / 2, width / 2, paint);
        paint.setColor(checked ? 0xFFFFC107 : Color.LTGRAY);
        canvas.drawCircle(width / 2, checked ? width / 2 : height - width / 2, width * 0.4f, paint);
    }
}
