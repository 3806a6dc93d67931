/*
 * Draws a watch face: a ring of four thick quadrant arcs around a two-tone center hub, with either
 * analog hour and minute hands or digital hours and minutes on top. onSizeChanged derives every
 * dimension from the view size and builds the paints in setupLayout, so it must run before the
 * first onDraw. Each onDraw takes a fresh Calendar, paints the background and ring, then chooses
 * hands or digits from analogMode. The ambient flag only hides the seconds arc, and
 * setAnalogDigital flips the mode for the next draw.
 */
package com.mivirix.ballwatchface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class BallView extends View {
    private Paint arcPaint;
    private Paint digitPaint;
    private Paint handPaint;

    private Paint backgroundPaint;

    private Paint fillPaint;
    /**
     * When true, drawFaceArcs skips the seconds arc; the dim track and the hub are still drawn.
     */
    private boolean ambient;
    /**
     * Starts false, so digits show until setAnalogDigital is first called.
     */
    private boolean analogMode;
    private RectF bounds;
    private float arcStrokeWidth;   //Stroke of the base arc
    private float ringRadius;      //Radius of the arc ring
    private float ringGap;         //Vertical offset between the top and bottom arc bounds
    private float hubRadius;       //Radius of the center hub
    private float handStrokeWidth;
    private float handTipWidth;
    private float hourHandLength;
    private float minuteHandLength;
    private float textSize;
    private float centerX;
    private float centerY;
    /**
     * Replaced at the start of every onDraw; drawDigitalTime and drawAnalogHands read it and rely
     * on that having happened first.
     */
    private Calendar calendar;

    public BallView(Context context) {
        super(context);
    }

    public BallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // bounds starts at the origin, so centerX and centerY are half the view width and height
        // in view coordinates.
        bounds = new RectF(0, 0, width, height);
        centerX = bounds.width()/2;
        centerY = bounds.height()/2;
        setupLayout();
    }

    /**
     * Sizes scale with the height; for a 400 by 400 view hubRadius and ringGap are 25, the arc
     * stroke 150, the hands 137.5 and 187.5 long, the text 87.5, and ringRadius is 200/2 + 25 =
     * 125.
     */
    private void setupLayout() {
        float height = bounds.height();
        hubRadius = 3f/48f * height;
        // ringRadius mixes the width (through centerX) with the height (through hubRadius); every
        // other size here uses the height alone.
        ringRadius = centerX / 2 + hubRadius;
        ringGap = 3f/48f * height;
        // The stroke is centred on the ring path, so at 400 pixels it spans radius 50 to 200
        // horizontally and reaches the view edge.
        arcStrokeWidth = 18f/48f * height;
        handStrokeWidth = 3f/64f*height;
        handTipWidth = 1f/32f*height;
        hourHandLength= 11f/32f * height;
        minuteHandLength = 15f/32f * height;
        textSize = 7f/32f*height;
        digitPaint = createPaint(Color.WHITE, null);
        digitPaint.setTextSize(textSize);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        handPaint = new Paint();
        handPaint.setStrokeWidth(handStrokeWidth);
        handPaint.setColor(Color.BLACK);
        handPaint.setAntiAlias(true);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        handPaint.setStyle(Paint.Style.STROKE);
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        // BUTT caps end each arc flat at its quadrant boundary, so neighbouring quadrants meet
        // without overlapping.
        arcPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeCap(Paint.Cap.BUTT);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calendar = Calendar.getInstance();
        arcPaint.setColor(Color.BLACK);
        // Covers the whole view so nothing from earlier drawing shows between the arcs.
        canvas.drawRect(0, 0, bounds.width(), bounds.height(), backgroundPaint);
        drawFaceArcs(canvas);
        if (analogMode) {
            drawAnalogHands(canvas);
        } else {
            drawDigitalTime(canvas);
        }
    }

    private void drawFaceArcs(Canvas canvas)
    {
        RectF boundsH = new RectF();
        boundsH.set(centerX - hubRadius, centerY - hubRadius, centerX + hubRadius, centerY + hubRadius);
        // boundsTop loses ringGap at its bottom and boundsBot loses it at its top, so the upper
        // and lower arcs lie on ovals offset by ringGap; with ringRadius 125 and ringGap 25 each
        // oval is 250 wide and 225 tall.
        RectF boundsTop = new RectF();
        boundsTop.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius - ringGap);
        RectF boundsBot = new RectF();
        boundsBot.set(centerX - ringRadius, centerY - ringRadius + ringGap, centerX + ringRadius, centerY + ringRadius);

        //Top left - 1/4

        arcPaint.setColor(Color.parseColor("#9c2727"));
        // setColor replaces the alpha with the colour's own, so alpha must be set after it; 50 of
        // 255 makes the full ring a dim track.
        arcPaint.setAlpha(50);
        canvas.drawArc(boundsTop, 180, 90, false, arcPaint);

        //Top right - 1/4

        arcPaint.setColor(Color.parseColor("#b52f2f"));
        arcPaint.setAlpha(50);
        canvas.drawArc(boundsTop, 270, 90, false, arcPaint);

        //Bottom left - 1/4

        arcPaint.setColor(Color.parseColor("#bdbdbd"));
        arcPaint.setAlpha(50);
        fillPaint.setColor(Color.parseColor("#bdbdbd"));
        canvas.drawArc(boundsBot, 90, 90, false, arcPaint);
        // With useCenter false the 180 degree fill is closed by a chord, giving a filled half
        // disc; this left half runs from 90 through 180 to 270.
        canvas.drawArc(boundsH, 90, 180, false, fillPaint);

        //Bottom right - 1/4

        arcPaint.setColor(Color.parseColor("#dbdbdb"));
        arcPaint.setAlpha(50);
        fillPaint.setColor(Color.parseColor("#dbdbdb"));
        canvas.drawArc(boundsBot, 0, 90, false, arcPaint);
        // The right half disc sweeps from -90 to 90 in the same colour as the bottom-right
        // quadrant.
        canvas.drawArc(boundsH, -90, 180, false, fillPaint);

        // Canvas angles put 0 at three o'clock and sweep clockwise, so 270 is twelve o'clock and
        // the seconds arc grows clockwise from the top.
        if (!ambient) {
            //Draw seconds arc
            float angleT = calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND) / 1000f;
            // Six degrees per second, with the millisecond fraction making the arc grow smoothly;
            // 45.5 s gives 273.
            angleT *= 6;
            // Quadrants already passed are drawn whole at full opacity, since setColor restores
            // alpha 255, and only the current one is partial; at 273 the top-left sweep is 273 -
            // 270 = 3 degrees.
            if (angleT > 270) {
                //Top right
                arcPaint.setColor(Color.parseColor("#b52f2f"));
                canvas.drawArc(boundsTop, 270, 90, false, arcPaint);
                //Bottom right
                arcPaint.setColor(Color.parseColor("#dbdbdb"));
                canvas.drawArc(boundsBot, 0, 90, false, arcPaint);
                //Bottom left
                arcPaint.setColor(Color.parseColor("#bdbdbd"));
                canvas.drawArc(boundsBot, 90, 90, false, arcPaint);
                //Top left
                arcPaint.setColor(Color.parseColor("#9c2727"));
                canvas.drawArc(boundsTop, 180, angleT - 270, false, arcPaint);
            }
            else if (angleT > 180) {
                //Top right
                arcPaint.setColor(Color.parseColor("#b52f2f"));
                canvas.drawArc(boundsTop, 270, 90, false, arcPaint);
                //Bottom right
                arcPaint.setColor(Color.parseColor("#dbdbdb"));
                canvas.drawArc(boundsBot, 0, 90, false, arcPaint);
                //Bottom left
                arcPaint.setColor(Color.parseColor("#bdbdbd"));
                canvas.drawArc(boundsBot, 90, angleT - 180, false, arcPaint);
            } else if (angleT > 90) {
                //Top right
                arcPaint.setColor(Color.parseColor("#b52f2f"));
                canvas.drawArc(boundsTop, 270, 90, false, arcPaint);
                //Bottom right
                arcPaint.setColor(Color.parseColor("#dbdbdb"));
                // At 20 s angleT is 120, so the top-right quadrant is whole and the bottom-right
                // sweep is 30 degrees.
                canvas.drawArc(boundsBot, 0, angleT - 90, false, arcPaint);
            }
            else {
                //Top right
                arcPaint.setColor(Color.parseColor("#b52f2f"));
                // Below 90 degrees only the top-right quadrant is lit; at exactly 0 the sweep is
                // empty.
                canvas.drawArc(boundsTop, 270, angleT, false, arcPaint);
            }
        }
    }

    /**
     * Hours go above the hub and minutes below it, each centred horizontally by subtracting half
     * its measured width.
     */
    private void drawDigitalTime(Canvas canvas) {
        String hr, min;
        if (DateFormat.is24HourFormat(this.getContext())) {
            hr = "" + (calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR_OF_DAY));
        } else {
            hr = "" + (calendar.get(Calendar.HOUR) < 10 ? "0" + calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR));
            // HOUR runs 0 to 11 and pads to "00" at midnight and noon, which is shown as 12; 00:07
            // becomes 12 and 07.
            hr = (hr.equals("00") ? "12" : hr);
        }
        min = (calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE) : "" + calendar.get(Calendar.MINUTE));

        float w = digitPaint.measureText(hr);
        digitPaint.setColor(Color.parseColor("#bdbdbd"));
        // drawText takes the baseline; with centerY 200 the hour baseline is 200 - 80 = 120.
        canvas.drawText(hr, centerX - w / 2, centerY - centerY / 2.5f, digitPaint);
        w = digitPaint.measureText(min);
        digitPaint.setColor(Color.parseColor("#9c2727"));
        // Adding two thirds of the text size lowers the minutes so roughly their tops, not their
        // baseline, sit at the mirrored offset; at text size 87.5 and centerY 200 the baseline is
        // about 338.
        canvas.drawText(min, centerX - w / 2, centerY + centerY / 2.5f + textSize* 2f/3f, digitPaint);
    }

    /**
     * Rotates the canvas about the center and draws each hand straight up, so one vertical line
     * serves any angle; at 3:30 angleH is 3 * 30 + 30 / 2 = 105 and angleM is 180.
     */
    private void drawAnalogHands(Canvas canvas)
    {
        float angleM = calendar.get(Calendar.MINUTE) * 6f;
        // The hour hand advances half a degree per minute; the minute hand has no seconds term, so
        // it moves in whole-minute steps.
        float ofsH =  calendar.get(Calendar.MINUTE)/2f;
        float angleH = calendar.get(Calendar.HOUR) * 30 + ofsH;
        handPaint.setStrokeWidth(handStrokeWidth);
        handPaint.setColor(Color.BLACK);
        canvas.save();
        canvas.rotate(angleH, centerX, centerY);
        canvas.drawLine(centerX, centerY, centerX , centerY - hourHandLength, handPaint);
        handPaint.setStrokeWidth(handTipWidth);
        handPaint.setColor(Color.parseColor("#bdbdbd"));
        // Each hand is drawn twice, a wide black stroke and a narrower coloured one over it,
        // leaving a dark edge around the colour.
        canvas.drawLine(centerX, centerY, centerX, centerY - hourHandLength, handPaint);
        handPaint.setStrokeWidth(handStrokeWidth);
        handPaint.setColor(Color.BLACK);
        // Rotations stack, so turning by the difference moves from the hour angle to the minute
        // angle; restore then undoes both.
        canvas.rotate(angleM - angleH, centerX, centerY);
        canvas.drawLine(centerX, centerY, centerX, centerY - minuteHandLength, handPaint);
        handPaint.setStrokeWidth(handTipWidth);
        handPaint.setColor(Color.parseColor("#9c2727"));
        canvas.drawLine(centerX, centerY, centerX, centerY - minuteHandLength, handPaint);
        canvas.restore();
    }

    private Paint createPaint(int color, Typeface typeface) {
        Paint paint = new Paint();
        paint.setColor(color);
        // With a null typeface the paint keeps its default one.
        if (typeface != null) {paint.setTypeface(typeface);}
        paint.setAntiAlias(true);
        return paint;
    }

    public void setAmbient(boolean amb) {
        this.ambient = amb;
    }
    public void setAnalogDigital()
    {
        // Only flips the flag; the change appears on the next onDraw.
        analogMode = !analogMode;
    }
}
