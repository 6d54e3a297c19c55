/*
 * Drives the launcher under Robolectric: lays out the AutomaticTest view at 480 by 800, feeds it
 * taps, and checks what it draws, what it saves through DatabaseHandler and that the menu opens
 * the forecast. fullRun taps the start screen and then three stages of ten taps. It tracks the EMO
 * value by the same averaging the test expects the view to use. Each test builds its own activity.
 */
package org.dravirex.rhythmsoflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static AutomaticTest startTest(MainActivity activity) {
        AutomaticTest view = (AutomaticTest) activity.findViewById(R.id.automatic_test);
        // Without a layout the view has no size, and taps at x 120 or 360 and y 200 or 600 would
        // not fall in separate left, right, top and bottom halves.
        view.layout(0, 0, 480, 800);
        return view;
    }

    private static void tap(AutomaticTest view, float x, float y) {
        // A down and an up at the same point make one tap; both events carry time 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the start screen, the top-left colour, the right sum and the top-left corner. */
    private static int fullRun(AutomaticTest view) {
        int emo = 50;
        // 31 taps in all, this one plus three stages of ten, match the "31" that the start screen
        // draws.
        tap(view, 240, 400);
        for (int i = 0; i < 10; i++) {
            // Reads the weight before the tap, while the colour is still shown, and averages it
            // with the running value. For example, 50 and a weight of 85 give 67, because integer
            // division drops the half.
            emo = (emo + view.EMOCOLORS_weights[view.colorLeftTop]) / 2;
            tap(view, 120, 200);
        }
        for (int i = 0; i < 10; i++) {
            // Finds the quadrant whose answer equals the sum: answerLeftTop maps to (120, 200),
            // answerRightTop to (360, 200), answerLeftBottom to (120, 600) and any other to (360,
            // 600).
            int sum = view.LeftSL + view.RightSL;
            tap(view, sum == view.answerLeftTop || sum == view.answerLeftBottom ? 120 : 360,
                    sum == view.answerLeftTop || sum == view.answerRightTop ? 200 : 600);
        }
        for (int i = 0; i < 10; i++) {
            tap(view, 1, 1);
        }
        return emo;
    }

    @Test
    public void opensOnTheTestStartScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<String> texts = new ArrayList<>();
        // The Canvas subclass records each drawText call, so the assertions can check the text
        // order: the count comes first and the start message second.
        startTest(activity).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        assertEquals("31", texts.get(0));
        assertEquals(activity.getString(R.string.message_start), texts.get(1));
    }

    @Test
    public void thirtyOneTapsSaveOneRecordAtMostEverySeventySeconds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AutomaticTest view = startTest(activity);
        int emo = fullRun(view);

        DatabaseHandler db = new DatabaseHandler(activity);
        assertEquals(1, db.Get_Total_Rhythms());
        Rhythms saved = db.Get_Rhythms().get(0);
        assertTrue(Long.parseLong(saved.getTimeStamp()) > 0);
        assertEquals(emo, Integer.parseInt(saved.getEMORhythm()));
        // After every sum is answered correctly, the INT score should be at least 90.
        assertTrue(Integer.parseInt(saved.getINTRhythm()) >= 90);
        int phi = Integer.parseInt(saved.getPHIRhythm());
        assertTrue(phi >= 0 && phi <= 100);

        // A second run straight after the first adds nothing, so the count stays 1.
        fullRun(view);
        assertEquals(1, db.Get_Total_Rhythms());
        db.close();
    }

    @Test
    public void menuOpensTheForecast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_forecast));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForecastActivity.class.getName(), started.getComponent().getClassName());
        // Opening the forecast leaves the launcher running beneath it.
        assertFalse(activity.isFinishing());
    }
}
