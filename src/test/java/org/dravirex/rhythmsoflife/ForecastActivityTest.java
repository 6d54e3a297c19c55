package org.dravirex.rhythmsoflife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForecastActivityTest {
    private static final long DAY = 86400000L;

    /** Stores one record a day, the first (newest) now, with the values given newest first. */
    private static void store(int[] phi, int[] emo, int[] intl) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        for (int i = 0; i < phi.length; i++) {
            db.Add_Rhythms(new Rhythms(String.valueOf(now - i * DAY), String.valueOf(phi[i]),
                    String.valueOf(emo[i]), String.valueOf(intl[i])));
        }
        db.close();
    }

    private static void assertPictures(ForecastActivity activity, int... drawables) {
        int[] views = {R.id.imageView4, R.id.imageView5, R.id.imageView6,
                R.id.imageView7, R.id.imageView8, R.id.imageView9};
        for (int i = 0; i < views.length; i++) {
            ImageView view = (ImageView) activity.findViewById(views[i]);
            assertEquals("view " + i, drawables[i], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void showsTodayAndTomorrowFromTurningPoints() {
        // PHI has one peak four days ago after a two-day rise: today case 2, tomorrow case 2 of
        // the peak tables. EMO and INT stay flat and keep the placeholder.
        int[] flat = {50, 50, 50, 50, 50, 50, 50};
        store(new int[]{50, 50, 60, 70, 80, 70, 70}, flat, flat);
        ForecastActivity activity = Robolectric.buildActivity(ForecastActivity.class).setup().get();
        int zv = R.drawable.ic_launcher_zv;
        assertPictures(activity, R.drawable.ic_launcher_bad_red, zv, zv,
                R.drawable.ic_launcher_bad_green, zv, zv);

        assertNotNull(activity.getSupportActionBar());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.imageButton2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstWindowTakesTheNewestRecordsInOrder() {
        // INT falls from the newest record back to its one trough three days ago, after a
        // two-day fall: today case 1, tomorrow case 2 of the trough tables. Records 0 and 1 differ.
        int[] flat = {50, 50, 50, 50, 50, 50, 50};
        store(flat, flat, new int[]{90, 80, 70, 60, 70, 70, 70});
        ForecastActivity activity = Robolectric.buildActivity(ForecastActivity.class).setup().get();
        int zv = R.drawable.ic_launcher_zv;
        assertPictures(activity, zv, zv, R.drawable.ic_launcher_good_red,
                zv, zv, R.drawable.ic_launcher_good_green);
    }

    @Test
    public void fewerThanSevenRecordsKeepThePlaceholder() {
        store(new int[]{10, 90, 10, 90, 10, 90}, new int[]{90, 10, 90, 10, 90, 10},
                new int[]{10, 90, 10, 90, 10, 90});
        ForecastActivity activity = Robolectric.buildActivity(ForecastActivity.class).setup().get();
        int zv = R.drawable.ic_launcher_zv;
        assertPictures(activity, zv, zv, zv, zv, zv, zv);
    }

    @Test
    public void readsOnlyTheNewestPointsRecords() {
        // With points = 10, the trough in the three oldest INT records is never read.
        int[] flat = {50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50};
        store(flat, flat, new int[]{50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 40, 30, 40});
        ForecastActivity activity = Robolectric.buildActivity(ForecastActivity.class).setup().get();
        int zv = R.drawable.ic_launcher_zv;
        assertPictures(activity, zv, zv, zv, zv, zv, zv);
    }
}
