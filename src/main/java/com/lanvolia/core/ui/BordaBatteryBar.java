/*
 * Draws a horizontal battery gauge: a white rounded background across the whole view and, inside
 * it, a rounded bar whose width follows a percentage from 0 to 100 and whose color comes from a
 * palette, with the formatted percentage label near the bar's right end. The shapes and text paint
 * are built during layout, and onDraw reads them together with percentage, so a layout with
 * changed bounds must happen before the first draw. setPercentage clamps its input and requests a
 * redraw, and the percentage is kept across instance-state saving inside a Bundle.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class BordaBatteryBar extends TextView {

    /**
     * Shared by every bar that has not been given its own palette, so adding steps to it affects
     * all of them; the static block below fills in its steps.
     */
    private static final BatteryPalette DEFAULT_PALETTE = new BatteryPalette();

    private static final String KEY_PERCENTAGE = "key_percentage";
    private static final String KEY_SUPER_STATE = "key_super_state";

    private int percentage;

    private Paint textPaint;
    private ShapeDrawable percentageDrawable;
    private BatteryPalette batteryPalette = DEFAULT_PALETTE;

    static {
        // Steps every 10 percent from 0 to 80; lookups take the nearest step at or below, so 80 to
        // 100 all use the 80 color and, for example, 37 uses the 30 color.
        DEFAULT_PALETTE.add(0, R.color.colorBattery0);
        DEFAULT_PALETTE.add(10, R.color.colorBattery10);
        DEFAULT_PALETTE.add(20, R.color.colorBattery20);
        DEFAULT_PALETTE.add(30, R.color.colorBattery30);
        DEFAULT_PALETTE.add(40, R.color.colorBattery40);
        DEFAULT_PALETTE.add(50, R.color.colorBattery50);
        DEFAULT_PALETTE.add(60, R.color.colorBattery60);
        DEFAULT_PALETTE.add(70, R.color.colorBattery70);
        DEFAULT_PALETTE.add(80, R.color.colorBattery80);
    }

    /**
     * Maps lower percentage bounds to color resource ids; a step applies from its key up to the
     * next key.
     */
    public static class BatteryPalette {

        private TreeMap<Integer, Integer> percentageColorMap = new TreeMap<>();

        public void add(int percentageKey, int colorResourceId) {
            percentageColorMap.put(percentageKey, colorResourceId);
        }

        /**
         * floorEntry returns the entry with the greatest key not above percentage, so a palette
         * needs a key at or below every percentage it is asked for; otherwise entry is null and
         * this throws a NullPointerException. With the default palette the 0 key covers every
         * clamped value.
         */
        public int getColorResourceId(int percentage) {
            Map.Entry<Integer, Integer> entry = percentageColorMap.floorEntry(percentage);
            return entry.getValue();
        }

    }

    public BordaBatteryBar(Context context) {
        super(context);
    }

    public BordaBatteryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BordaBatteryBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Multiplies before dividing so integer math keeps precision; for example 45 percent of 392
     * gives 17640 / 100 = 176, with the remainder dropped.
     */
    private int getPercentageWidth(int width) {
        return percentage * width / 100;
    }

    private String createText() {
        return String.format(getResources().getString(R.string.core_ui_battery_percentage_format), percentage);
    }

    /**
     * Converts dp to whole pixels using the horizontal dpi over the 160 baseline; with an xdpi of
     * 320, 8 dp becomes 16 px.
     */
    private float getPixelValue(float dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float pixelValue = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return pixelValue;
    }

    private int getColor(int colorResourceId) {
        return getResources().getColor(colorResourceId);
    }

    private int getPercentageColor() {
        int colorResourceId = batteryPalette.getColorResourceId(percentage);
        return getColor(colorResourceId);
    }

    /**
     * All eight radii (an x and a y for each corner) are 8 dp, giving evenly rounded corners; both
     * shapes built in initializeView share this one array.
     */
    private float[] createOuterRadiusArray() {
        float[] outerRadiusArray = new float[8];
        Arrays.fill(outerRadiusArray, getPixelValue(8));
        return outerRadiusArray;
    }

    /**
     * Must run before onDraw, which dereferences textPaint and percentageDrawable; onLayout calls
     * it only when the bounds change, so the background is resized whenever the view is.
     */
    private void initializeView() {
        // Create the shape of the full bar
        float[] outerRadiusArray = createOuterRadiusArray();
        ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(outerRadiusArray, null, null));
        backgroundDrawable.getPaint().setColor(Color.WHITE);
        backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        setBackground(backgroundDrawable);

        // Create the text paint object
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Reuses the TextView's own text size, so setting the view's text size also sizes the
        // percentage label.
        textPaint.setTextSize(getTextSize());
        textPaint.setAntiAlias(true);

        // Create the shape of the percentage bar
        percentageDrawable = new ShapeDrawable(new RoundRectShape(outerRadiusArray, null, null));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            initializeView();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = createText();
        // A 4 dp inset that separates the bar from the background edge and the label from the
        // bar's ends.
        int padding = (int) getPixelValue(4);
        int percentageWidth = getPercentageWidth(getWidth() - padding);
        // The label's measured width rounded down to whole pixels, plus padding on both sides.
        int textWidth = (int) Math.floor(textPaint.measureText(text)) + padding * 2;

        // Draw the white background
        super.onDraw(canvas);

        // Keeps the bar wide enough to hold its label. With padding 8 and a 40 px label, textWidth
        // is 56; at 5 percent of a 392 px track the bar would be 19 px, and since 16 + 56 = 72
        // exceeds 19, it grows to 56 + 16 = 72.
        if (padding * 2 + textWidth > percentageWidth) {
            percentageWidth = textWidth + padding * 2;
        }

        // Draw the percentage bar
        percentageDrawable.getPaint().setColor(getPercentageColor());
        // percentageWidth is used as the right edge, not a width: the bar spans from padding to
        // it.
        percentageDrawable.setBounds(padding, padding, percentageWidth, getHeight() - padding);
        // The label drawn next is center-aligned, so its x is its middle, set textWidth / 2 plus
        // padding left of the bar's right edge (72 - 28 - 8 = 36 in the example above); its
        // baseline is half the canvas height minus the mean of descent and ascent, which centers
        // the glyphs vertically.
        percentageDrawable.draw(canvas);

        // Draw the percentage text
        canvas.drawText(text, percentageWidth - textWidth / 2 - padding, (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)), textPaint);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent state is nested under its own key so onRestoreInstanceState can hand it back
        // unchanged.
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable(KEY_SUPER_STATE, superState);
        bundle.putInt(KEY_PERCENTAGE, percentage);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable savedInstanceState) {
        // Any other state type is passed straight to TextView.
        if (savedInstanceState instanceof Bundle) {
            Bundle bundle = (Bundle) savedInstanceState;
            percentage = bundle.getInt(KEY_PERCENTAGE);
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        } else {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        // Clamps to 0 through 100, so -5 stores 0 and 150 stores 100, which keeps the width math
        // and palette lookup in range.
        if (percentage < 0) {
            this.percentage = 0;
        } else if (percentage > 100) {
            this.percentage = 100;
        } else {
            this.percentage = percentage;
        }
        invalidate();
    }

    /**
     * No redraw is requested here; the new palette takes effect from the next draw. A palette
     * without a low enough key makes drawing throw, as getColorResourceId shows.
     */
    public void setPalette(BatteryPalette newPalette) {
        batteryPalette = newPalette;
    }

}
