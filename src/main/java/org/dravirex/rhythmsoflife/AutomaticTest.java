/*
 * Runs a 31-tap self-test as a custom View whose phase is held in cycle_step: step 0 shows a start
 * prompt, steps 1–10 ask for a preferred colour, 11–20 ask for the correct sum, and 21–30 ask for
 * a quick tap on a dot. Each ACTION_DOWN scores the tap against the screen currently shown. Each
 * ACTION_UP builds the next screen with fresh random values, restarts the response timer and
 * advances cycle_step. onDraw only renders what cycle_step and those values select. The three
 * scores start at 50 on the start tap and are stored through DatabaseHandler on the final tap.
 */
package org.dravirex.rhythmsoflife;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * Each tap is a down/up pair: the down half reads the fields set by the previous up half, so the
 * two switches in onTouchEvent must stay in step with each other and with the switch in onDraw.
 */
public class AutomaticTest extends View {
    private static final int BACKGROUND_ACTIVE = 0xFFffffff;
    private static final int INACTIVE_BORDER_COLOR = 0xFFFFD060;
    private static final float INACTIVE_BORDER_DP = 15f;
    private static final float CIRCLE_RADIUS_DP = 21f;
    /**
     * One third of the touch circle radius, 7 dp, used for the trail dots in drawCircle.
     */
    private static final float CIRCLE_HISTORICAL_RADIUS_DP = CIRCLE_RADIUS_DP / 3;

    private boolean mHasTouch = false;
    private float mCircleHistoricalRadius;
    private float mCircleRadius;
    private int cycle_step = 0;
    /**
     * Quadrant colour indices (0..6 from nextInt(7)), the two addends LeftSL and RightSL (3..11
     * each), the four displayed sums, and the offset randShift (0..2) that decides which quadrant
     * shows the true sum.
     */
    public int colorLeftTop,colorLeftBottom,colorRightTop,colorRightBottom, LeftSL,RightSL,answerLeftTop,answerRightTop,answerLeftBottom,answerRightBottom,randShift;
    private float mBorderWidth;
    private float coordX, coordY;
    /**
     * Emotional, intelligence and physical scores; each is reset to 50 on the start tap, and each
     * later sample is averaged in with integer halving, so older taps fade by half per round.
     */
    private int EMORhythm = 0;
    private int INTRhythm = 0;
    private int PHIRhythm = 0;
    /**
     * Colours offered in the colour round; the entry at index i is scored with
     * EMOCOLORS_weights[i].
     */
    public final int EMOCOLORS[]={0xFF908E91,
            0xFF2F32C3,
            0xFF28B163,
            0xFFE62E2A,
            0xFFE9EC2C,
            0xFFAE0DDE,
            0xFFBB5E33,
            0xFF000031
    };
    /**
     * Score weight per colour, parallel to EMOCOLORS; choosing index 4 moves EMORhythm halfway
     * toward 100.
     */
    public final int EMOCOLORS_weights[]={0, 53, 75, 90, 100, 44, 34,17};
    private Paint mCirclePaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint startTextPaint = new Paint();
    private Paint numcycleTextPaint = new Paint();
    private Paint TopTextPaint = new Paint();
    private Paint EmoTestLeftTopPaint = new Paint();
    private Paint EmoTestRightTopPaint = new Paint();
    private Paint EmoTestLeftBottomPaint = new Paint();
    private Paint EmoTestRightBottomPaint = new Paint();
    private Paint mBorderPaint = new Paint();
    /**
     * Wall-clock time when the current screen was prepared in ACTION_UP; the next ACTION_DOWN
     * subtracts it into midTIMESTAMP to get the response time in milliseconds.
     */
    private long tempTIMESTAMP;
    private long midTIMESTAMP;
    private int startTIMESTAMP;
    private int INTdigit1;
    private int INTdigit2;
    private int EMOPoint1;
    private int EMOPoint2;
    /**
     * Time of the last saved result; being static it is shared by every instance, so saves are
     * throttled across views, and its initial 0 lets the first run save.
     */
    private static long manualShift = 0;
    /**
     * Two-argument constructor used when the view is inflated from a layout; paints are set up
     * once here.
     */
    public AutomaticTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialisePaint();
    }

    /**
     * Palette for drawCircle, chosen by pointer id modulo its ten entries.
     */
    public final int COLORS[]={0xFF33B5E5,
           0xFFAA66CC,
           0xFF99CC00,
           0xFFFFBB33,
           0xFFFF4444,
           0xFF0099CC,
           0xFF9933CC,
            0xFF669900,
            0xFFFF8800,
            0xFFCC0000
    };
    /**
     * Per-pointer touch records keyed by pointer id, with initial capacity 10.
     */
    private SparseArray<TouchHistory> mTouches = new SparseArray<TouchHistory>(10);

    /**
     * An instance of this class holds data for individual touches.
     */
    static final class TouchHistory {
        private static final int MAX_POOL_SIZE = 10;

        /**
         * Holds at most MAX_POOL_SIZE released records so obtain can reuse them instead of
         * allocating a new one per touch.
         */
        private static final Pools.SimplePool<TouchHistory> sPool =
                new Pools.SimplePool<TouchHistory>(MAX_POOL_SIZE);

        /**
         * Length of the ring buffer of past positions.
         */
        public static final int HISTORY_COUNT = 20;
        public float x;
        public float y;
        public float pressure;
        public String label;
        public int historyIndex;
        public int historyCount;
        public PointF[] history;

        /**
         * Allocates all HISTORY_COUNT points up front so addHistory only overwrites coordinates.
         */
        public TouchHistory() {
            pressure = 0;
            label = null;
            historyIndex = 0;
            historyCount = 0;
            history = new PointF[HISTORY_COUNT];
            for (int i = 0; i < HISTORY_COUNT; i++) {
                history[i] = new PointF();
            }
        }

        /**
         * Returns a released record from the pool if there is one, otherwise a new one, with
         * position and pressure set; a reused record keeps its previous label.
         */
        public static TouchHistory obtain(float x, float y, float pressure) {
            TouchHistory data = sPool.acquire();
            if (data == null) {
                data = new TouchHistory();
            }
            data.setTouch(x, y, pressure);
            return data;
        }

        public void setTouch(float x, float y, float pressure) {
            this.x = x;
            this.y = y;
            this.pressure = pressure;
        }

        /**
         * Clears the history counters before returning the record to the pool; the stored points
         * stay but are ignored until historyCount grows again, and the caller must not use the
         * record after releasing it.
         */
        public void recycle() {
            historyIndex = 0;
            historyCount = 0;
            sPool.release(this);
        }

        /**
         * Writes into a ring buffer: historyIndex wraps modulo 20 and historyCount caps at 20, so
         * after 25 calls the index is 5, the count is 20, and slot 5 holds the oldest point.
         */
        public void addHistory(float x, float y) {
            PointF p = history[historyIndex];
            p.x = x;
            p.y = y;
            historyIndex = (historyIndex + 1) % history.length;
            if (historyCount < HISTORY_COUNT) {
                historyCount++;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Masking removes the pointer-index bits so secondary-pointer events compare equal to
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int actionCode = action & MotionEvent.ACTION_MASK;
        // Pixels per dp, used to size the hit box around the dot.
        float density = getResources().getDisplayMetrics().density;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:

                float tap_x = event.getX(0);
                float tap_y = event.getY(0);
                // Scores the tap against the screen drawn for the current step; cycle_step itself
                // only changes on ACTION_UP.
                switch (cycle_step) {
                    case 0:
                        // The start tap resets all three scores to the midpoint 50 before the
                        // rounds begin.
                        EMORhythm = 50;
                        INTRhythm = 50;
                        PHIRhythm = 50;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:  //emotional test

                        // Quadrant tests use strict comparisons against half the width and height,
                        // so a tap exactly on a centre line matches no quadrant and leaves the
                        // score unchanged. Example: EMORhythm 50 and a left-top colour index 2
                        // (weight 75) gives (50 + 75) / 2 = 62.
                        if ((tap_x < getWidth() / 2) && (tap_y < getHeight() / 2)) {
                            EMORhythm = (EMORhythm + EMOCOLORS_weights[colorLeftTop % EMOCOLORS_weights.length]) / 2;
                        }
                        if ((tap_x > getWidth() / 2) && (tap_y < getHeight() / 2)) {
                            EMORhythm = (EMORhythm + EMOCOLORS_weights[colorRightTop % EMOCOLORS_weights.length]) / 2;
                        }
                        if ((tap_x < getWidth() / 2) && (tap_y > getHeight() / 2)) {
                            EMORhythm = (EMORhythm + EMOCOLORS_weights[colorLeftBottom % EMOCOLORS_weights.length]) / 2;
                        }
                        if ((tap_x > getWidth() / 2) && (tap_y > getHeight() / 2)) {
                            EMORhythm = (EMORhythm + EMOCOLORS_weights[colorRightBottom % EMOCOLORS_weights.length]) / 2;
                        }
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        // Response time since the sums were prepared on the previous finger lift.
                        midTIMESTAMP = System.currentTimeMillis() - tempTIMESTAMP;
                        // Remaining time out of 10 s: a 3000 ms answer gives 7000, which /100
                        // contributes 70, so a correct answer from 50 yields (50 + 70) / 2 = 60.
                        // It is only used when the answer came under 10 s, so it never contributes
                        // a negative value.
                        int INTmidTIMESTAMP = (int) (10000 - midTIMESTAMP);
                        if ((tap_x < getWidth() / 2) && (tap_y < getHeight() / 2)) {
                            // A quadrant counts as correct only when its displayed sum equals
                            // LeftSL + RightSL and the answer came within 10 s; otherwise the
                            // score halves, so 60 becomes 30.
                            if ((((LeftSL + RightSL) == answerLeftTop) && (midTIMESTAMP < 10000))) {
                                INTRhythm = (INTRhythm + INTmidTIMESTAMP / 100) / 2;
                            } else {
                                INTRhythm = INTRhythm / 2;
                            }
                        }

                        if ((tap_x > getWidth() / 2) && (tap_y < getHeight() / 2)) {
                            if ((((LeftSL + RightSL) == answerRightTop) && (midTIMESTAMP < 10000))) {
                                INTRhythm = (INTRhythm + INTmidTIMESTAMP / 100) / 2;
                            } else {
                                INTRhythm = INTRhythm / 2;
                            }
                        }
                        if ((tap_x < getWidth() / 2) && (tap_y > getHeight() / 2)) {
                            if ((((LeftSL + RightSL) == answerLeftBottom) && (midTIMESTAMP < 10000))) {
                                INTRhythm = (INTRhythm + INTmidTIMESTAMP / 100) / 2;
                            } else {
                                INTRhythm = INTRhythm / 2;
                            }
                        }
                        if ((tap_x > getWidth() / 2) && (tap_y > getHeight() / 2)) {
                            if ((((LeftSL + RightSL) == answerRightBottom) && (midTIMESTAMP < 10000))) {
                                INTRhythm = (INTRhythm + INTmidTIMESTAMP / 100) / 2;
                            } else {
                                INTRhythm = INTRhythm / 2;
                            }
                        }
                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                        midTIMESTAMP = System.currentTimeMillis() - tempTIMESTAMP;
                        // Remaining time out of 2 s: a hit after 500 ms contributes 1500 / 20 =
                        // 75, so from 50 the score becomes (50 + 75) / 2 = 62.
                        int PHImidTIMESTAMP = (int) (2000 - midTIMESTAMP);
                        // The hit test is a square of ±30 dp around the dot centre, wider than the
                        // 20 dp dot drawn by onDraw, and the tap must also come within 2 s; a miss
                        // or a late tap halves PHIRhythm.
                        if ((tap_x - 30*density < coordX) && (tap_x + 30*density > coordX) && (tap_y - 30*density < coordY) && (tap_y + 30*density > coordY)&&(midTIMESTAMP < 2000)){
                            PHIRhythm = (PHIRhythm + (PHImidTIMESTAMP) / 20) / 2;
                        } else {
                            PHIRhythm = PHIRhythm / 2;
                        }
                        break;
                    case 30:
                        // The final dot is scored the same way as steps 21–29 before the results
                        // are stored.
                        midTIMESTAMP = System.currentTimeMillis() - tempTIMESTAMP;
                        int PHImidsTIMESTAMP = (int) (2000 - midTIMESTAMP);
                        if ((tap_x - 30*density < coordX) && (tap_x + 30*density > coordX) && (tap_y - 30*density < coordY) && (tap_y + 30*density > coordY)&&(midTIMESTAMP < 2000)){
                            PHIRhythm = (PHIRhythm + (PHImidsTIMESTAMP) / 20) / 2;
                        } else {
                            PHIRhythm = PHIRhythm / 2;
                        }
                        // Stores only if more than 70 s have passed since the previous save; the
                        // scores are saved as strings, with the current time in milliseconds as
                        // the timestamp.
                        if((System.currentTimeMillis() - 70000)>manualShift){
                            // The helper is created and closed for each save, so the view holds no
                            // database connection between taps.
                            DatabaseHandler dbHandler = new DatabaseHandler(getContext());
                            dbHandler.Add_Rhythms(new Rhythms(String.valueOf(System.currentTimeMillis()), String.valueOf(PHIRhythm), String.valueOf(EMORhythm), String.valueOf(INTRhythm)));
                            dbHandler.close();
                            manualShift = System.currentTimeMillis();
                        }
                        break;
                    default:
                        break;
                }

                break;
            case MotionEvent.ACTION_UP:
                // A fresh Random per lift supplies the next screen's colours, sums and dot
                // position.
                Random rand = new Random();

                switch (cycle_step) {
                    case 0:
                        // Indices come from nextInt(7), so they lie in 0..6 and the modulo by
                        // EMOCOLORS.length never changes them.
                        colorLeftTop = rand.nextInt(7);
                        colorRightTop = rand.nextInt(7);
                        colorLeftBottom = rand.nextInt(7);
                        colorRightBottom = rand.nextInt(7);
                        EmoTestLeftTopPaint.setColor(EMOCOLORS[colorLeftTop % EMOCOLORS.length]);
                        EmoTestRightTopPaint.setColor(EMOCOLORS[colorRightTop % EMOCOLORS.length]);
                        EmoTestLeftBottomPaint.setColor(EMOCOLORS[colorLeftBottom % EMOCOLORS.length]);
                        EmoTestRightBottomPaint.setColor(EMOCOLORS[colorRightBottom % EMOCOLORS.length]);
                        cycle_step = 1;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        // Besides the next colour screen, the sums are prepared here too, so that
                        // when step 10 advances to 11 the arithmetic screen already has values to
                        // draw.
                        colorLeftTop = rand.nextInt(7);
                        colorRightTop = rand.nextInt(7);
                        colorLeftBottom = rand.nextInt(7);
                        colorRightBottom = rand.nextInt(7);
                        EmoTestLeftTopPaint.setColor(EMOCOLORS[colorLeftTop % EMOCOLORS.length]);
                        EmoTestRightTopPaint.setColor(EMOCOLORS[colorRightTop % EMOCOLORS.length]);
                        EmoTestLeftBottomPaint.setColor(EMOCOLORS[colorLeftBottom % EMOCOLORS.length]);
                        EmoTestRightBottomPaint.setColor(EMOCOLORS[colorRightBottom % EMOCOLORS.length]);
                        cycle_step++;
                        LeftSL = 3 + rand.nextInt(9);
                        RightSL = 3 + rand.nextInt(9);
                        randShift = rand.nextInt(3);
                        // The four shown sums are the true sum plus randShift minus 0, 1, 2 and 3,
                        // so they are consecutive descending numbers, and randShift 0, 1 or 2 puts
                        // the true sum at left-top, right-top or left-bottom. Example: 5 + 7 with
                        // randShift 1 shows 13, 12, 11 and 10, and right-top is correct.
                        answerLeftTop = LeftSL + RightSL - (0 - randShift);
                        answerRightTop = LeftSL + RightSL - (1 - randShift);
                        answerLeftBottom = LeftSL + RightSL - (2 - randShift);
                        answerRightBottom = LeftSL + RightSL - (3 - randShift);
                        // Starts the response timer for the next tap.
                        tempTIMESTAMP = System.currentTimeMillis();
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        // New sums for the next arithmetic screen; after step 20 they are
                        // prepared, but the next screen shows the dot instead.
                        LeftSL = (3 + rand.nextInt(9));
                        RightSL = (3 + rand.nextInt(9));
                        randShift = rand.nextInt(3);
                        answerLeftTop = LeftSL + RightSL - (0 - randShift);
                        answerRightTop = LeftSL + RightSL - (1 - randShift);
                        answerLeftBottom = LeftSL + RightSL - (2 - randShift);
                        answerRightBottom = LeftSL + RightSL - (3 - randShift);
                        tempTIMESTAMP = System.currentTimeMillis();
                        cycle_step++;
                        tempTIMESTAMP = System.currentTimeMillis();
                        // Dot position for the step-21 screen, placed within [0, size − 25 dp) on
                        // each axis.
                        coordX = rand.nextFloat() * (getWidth() - 25*density);
                        coordY = rand.nextFloat() * (getHeight() - 25*density);
                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                        tempTIMESTAMP = System.currentTimeMillis();
                        // Later dots are kept 15 dp from each edge, so x lies in [15 dp, width −
                        // 15 dp).
                        coordX = rand.nextFloat() * (getWidth() - 30*density) + 15*density;
                        coordY = rand.nextFloat() * (getHeight() - 30*density) + 15*density;
                        cycle_step++;
                        break;
                    case 30:
                        tempTIMESTAMP = System.currentTimeMillis();
                        coordX = rand.nextFloat() * (getWidth() - 30*density) + 15*density;
                        coordY = rand.nextFloat() * (getHeight() - 30*density) + 15*density;
                        // After the last dot the cycle restarts at the start screen; the dot
                        // computed here is not drawn, because step 0 shows only the prompt.
                        cycle_step = 0;
                        break;
                    case 31:
                        cycle_step = 0;
                        break;
                }
                break;
            // Only the first pointer's down and up events drive the test; extra fingers and moves
            // change nothing.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Redraws after every event, and returning true keeps the view receiving the rest of each
        // gesture, including the ACTION_UP that advances the step.
        postInvalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        numcycleTextPaint.setColor(Color.RED);
        numcycleTextPaint.setTextSize(30 * density);
        // Shows how many taps remain: 31 on the start screen, down to 1 on the last dot.
        canvas.drawText(Integer.toString(31-cycle_step),  5*density,  25 * density, numcycleTextPaint);
        switch (cycle_step) {
            case 0:
                startTextPaint.setColor(Color.RED);
                startTextPaint.setTextSize(40 * density);
                // The text is placed by fixed dp offsets from the centre, not by its measured
                // width.
                canvas.drawText(getResources().getString(R.string.message_start), getWidth() / 2  - 60 * density, getHeight() / 2 - 40 * density, startTextPaint);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10://emotional test
            {
                TopTextPaint.setColor(Color.BLACK);
                TopTextPaint.setTextSize(15 * density);
                canvas.drawText(getResources().getString(R.string.select_preferred_color), getWidth() / 2 - 100 * density, 25 * density, TopTextPaint);
                // Each circle sits at the centre of its quadrant with a 50 dp radius, matching the
                // quadrants that onTouchEvent tests.
                canvas.drawCircle(getWidth() / 4, getHeight() / 4, 50 * density, EmoTestLeftTopPaint);
                canvas.drawCircle(getWidth() / 4, getHeight() / 4 * 3, 50 * density, EmoTestLeftBottomPaint);
                canvas.drawCircle(getWidth() / 4 * 3, getHeight() / 4, 50 * density, EmoTestRightTopPaint);
                canvas.drawCircle(getWidth() / 4 * 3, getHeight() / 4 * 3, 50 * density, EmoTestRightBottomPaint);
            }
            break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20: //intelligence test
            {
                TopTextPaint.setColor(Color.BLACK);
                TopTextPaint.setTextSize(15 * density);
                canvas.drawText(getResources().getString(R.string.select_the_right_example), getWidth() / 2 - 100*density, 25 * density, TopTextPaint);
                // Each quadrant shows the same addends with that quadrant's candidate sum,
                // matching the quadrant-to-answer pairing used when scoring.
                canvas.drawText(Integer.toString(LeftSL) + "+" + Integer.toString(RightSL) + "=" + answerLeftTop, getWidth() / 4 - 30*density, getHeight() / 4 , TopTextPaint);
                canvas.drawText(Integer.toString(LeftSL) + "+" + Integer.toString(RightSL) + "=" + answerLeftBottom, getWidth() / 4 - 30*density, getHeight() / 4 *3  , TopTextPaint);
                canvas.drawText(Integer.toString(LeftSL) + "+" + Integer.toString(RightSL) + "=" + answerRightTop, getWidth() / 4 * 3  - 30*density, getHeight() / 4  , TopTextPaint);
                canvas.drawText(Integer.toString(LeftSL) + "+" + Integer.toString(RightSL) + "=" + answerRightBottom, getWidth() / 4 * 3  - 30*density, getHeight() / 4 *3, TopTextPaint);
            }
            break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30://physical test
            {
                TopTextPaint.setColor(Color.BLACK);
                TopTextPaint.setTextSize(15 * density);
                canvas.drawText(getResources().getString(R.string.quickly_press_the_point), getWidth() / 2 - 100 * density, 25 * density, TopTextPaint);
                // The dot uses TopTextPaint, so it is drawn in black with a 20 dp radius.
                canvas.drawCircle(coordX, coordY, 20 * density, TopTextPaint);
            }
            break;
            case 31:
                break;
        }

    }

    /**
     * Sets dp-scaled radii and border width, plus base text sizes in raw pixels; onDraw later
     * overrides the text size and colour of numcycleTextPaint and TopTextPaint on every frame.
     */
    private void initialisePaint() {
        float density = getResources().getDisplayMetrics().density;
        mCircleRadius = CIRCLE_RADIUS_DP * density;
        mCircleHistoricalRadius = CIRCLE_HISTORICAL_RADIUS_DP * density;
        mTextPaint.setTextSize(27f);
        mTextPaint.setColor(Color.BLACK);
        numcycleTextPaint.setTextSize(27f);
        numcycleTextPaint.setColor(Color.BLACK);
        TopTextPaint.setTextSize(27f);
        TopTextPaint.setColor(Color.BLACK);
        mBorderWidth = INACTIVE_BORDER_DP * density;
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(INACTIVE_BORDER_COLOR);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draws a touch as a circle whose radius scales with pressure clamped to 1, raised by half its
     * radius, then semi-transparent dots for the stored history, then the label at the circle's
     * upper right. The history loop reads slots 0..historyCount-1, which covers every stored point
     * once the buffer has wrapped.
     */
    protected void drawCircle(Canvas canvas, int id, TouchHistory data) {
        int color = COLORS[id % COLORS.length];
        mCirclePaint.setColor(color);
        float pressure = Math.min(data.pressure, 1.0f);
        float radius = pressure * mCircleRadius;
        canvas.drawCircle(data.x, data.y - radius / 2, radius, mCirclePaint);
        // Alpha 0x7D is applied after the main circle so only the history dots are
        // semi-transparent; the setColor at the next call restores full opacity.
        mCirclePaint.setAlpha(0x7D);
        for (int i = 0; i < data.history.length && i < data.historyCount; i++) {
            PointF p = data.history[i];
            canvas.drawCircle(p.x, p.y, mCircleHistoricalRadius, mCirclePaint);
        }
        // Label text
        canvas.drawText(data.label, data.x + radius, data.y - radius, mTextPaint);
    }

}
