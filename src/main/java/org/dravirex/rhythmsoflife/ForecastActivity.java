/*
 * Shows a forecast for three rhythm series, PHI, EMO and INT, as six icons: one per series for
 * today and one for tomorrow. The activity only hosts a fragment, and the fragment's onCreateView
 * does all the work in one pass. It reads the stored records through DatabaseHandler and walks
 * them three at a time to find turning points in each series and average the time spans leading up
 * to them. It then counts whole spans elapsed since the first recorded turning point, modulo 10,
 * and looks up an icon in a fixed table. With too few records every icon keeps a default image,
 * and a close button finishes the activity.
 */
package org.dravirex.rhythmsoflife;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Hosts PlaceholderFragment in R.id.container and supplies the options menu; it holds no forecast
 * state of its own.
 */
public class ForecastActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the fragment it already holds, so adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_forecast, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no further action; every other id falls
            // through to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * These fields belong to each instance. Each onCreateView reassigns them, so they always
         * point at the most recently inflated views.
         */
        private ImageView todayPHI, todayEMO, todayINT, tomorrowPHI, tomorrowEMO, tomorrowINT; 
        /**
         * Gets its click listener at the end of onCreateView and finishes the hosting activity.
         */
        private ImageButton  buttonCloseWin;
        /**
         * The fragment manager recreates fragments through a public no-argument constructor when
         * restoring state, so this one must stay.
         */
        public PlaceholderFragment() {
        }

        /**
         * Builds the view and fills all six icons before returning; the database read and every
         * calculation run synchronously on this call. Nothing is cached between calls, so each new
         * view repeats the whole computation from the current records and the current clock.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself; container only supplies the layout parameters.
            View rootView = inflater.inflate(R.layout.fragment_forecast, container, false);
            //рисовать на экране
            RelativeLayout layout = (RelativeLayout)rootView;
            // The cast above throws ClassCastException unless fragment_forecast's root is a
            // RelativeLayout. imageView4 to imageView6 receive today's PHI, EMO and INT icons, and
            // imageView7 to imageView9 receive tomorrow's.
            buttonCloseWin = (ImageButton) layout.findViewById(R.id.imageButton2);
            todayPHI = (ImageView) layout.findViewById(R.id.imageView4);
            todayEMO = (ImageView) layout.findViewById(R.id.imageView5);
            todayINT = (ImageView) layout.findViewById(R.id.imageView6);
            tomorrowPHI = (ImageView) layout.findViewById(R.id.imageView7);
            tomorrowEMO = (ImageView) layout.findViewById(R.id.imageView8);
            tomorrowINT = (ImageView) layout.findViewById(R.id.imageView9);

            // Six images: good or bad in green or red, plus attention and zv. The lookup tables
            // below choose among the first five.
            Drawable good_green =getResources().getDrawable(R.drawable.ic_launcher_good_green);
            Drawable good_red = getResources().getDrawable(R.drawable.ic_launcher_good_red);
            Drawable bad_green = getResources().getDrawable(R.drawable.ic_launcher_bad_green);
            Drawable bad_red = getResources().getDrawable(R.drawable.ic_launcher_bad_red);
            Drawable attention= getResources().getDrawable(R.drawable.ic_launcher_attention);
            Drawable zv= getResources().getDrawable(R.drawable.ic_launcher_zv);

            // zv is the default for every icon. It stays when there are fewer than 7 usable
            // records, when a series never gets a positive span, or when the computed index falls
            // outside 0 to 9.
            todayPHI.setImageDrawable(zv);
            todayEMO.setImageDrawable(zv);
            todayINT.setImageDrawable(zv);

            tomorrowPHI.setImageDrawable(zv);
            tomorrowEMO.setImageDrawable(zv);
            tomorrowINT.setImageDrawable(zv);
            
            // Each last* value will hold the timestamp of the record where a series' first span
            // was stored. Zero means none was found, and every display block requires it to be
            // above zero.
            long lastminmaxPHI=0, lastmaxminPHI=0, lastminmaxEMO=0, lastmaxminEMO=0, lastminmaxINT=0, lastmaxminINT=0;
            long currTime = System.currentTimeMillis();
            // 86400000 ms is 24 × 60 × 60 × 1000, so tomorrowTime is exactly one day after now.
            long tomorrowTime = currTime+86400000;
            //соединение с базой данных
            DatabaseHandler db = new DatabaseHandler(getActivity());
            //выборка всех записей
            ArrayList<Rhythms> rhythms_array_from_db = db.Get_Rhythms();

            //определение количества точек для сравнения
            int numValues = Integer.valueOf(getString(R.string.points));
            //выбор минимального количества из имеющихся и количества точек для сравнения
            int allValues = rhythms_array_from_db.size();
            // Caps the record count at R.string.points, which must parse as an int or
            // Integer.valueOf throws. For example, 40 stored records with points set to 30 give
            // 30, while 5 records give 5 and skip the forecast.
            if (allValues>numValues) {
                allValues=numValues;
                }

            //если точек больше 6, то запускаем алгоритм
            if (allValues>6) {
            // Reached only with at least 7 records, so indices 0 and 1 exist and the loop below
            // runs at least five times (i = 2 to 6).
            long long_timeStampDB;
            int PHIRhythmDB;
            int EMORhythmDB;
            int INTRhythmDB;
            Long.valueOf(rhythms_array_from_db.get(0).getTimeStamp());
            // Record 0 seeds pred_pred, and record 1 seeds pred and pred_long_timeStampDB. An
            // unparsable timestamp or rhythm string throws NumberFormatException here and aborts
            // view creation.
            long pred_long_timeStampDB=Long.valueOf(rhythms_array_from_db.get(1).getTimeStamp());
            // Record 1 starts as the middle point (pred) of the first triple.
            int pred_PHIRhythmDB = Integer.valueOf(rhythms_array_from_db.get(1).getPHIRhythm());
            int pred_EMORhythmDB = Integer.valueOf(rhythms_array_from_db.get(1).getEMORhythm());
            int pred_INTRhythmDB = Integer.valueOf(rhythms_array_from_db.get(1).getINTRhythm());

            // Record 0 starts as the oldest point (pred_pred) of the first triple. Only its rhythm
            // values are kept, because spans are measured from pred's timestamp.
            int pred_pred_PHIRhythmDB = Integer.valueOf(rhythms_array_from_db.get(0).getPHIRhythm());
            int pred_pred_EMORhythmDB = Integer.valueOf(rhythms_array_from_db.get(0).getEMORhythm());
            int pred_pred_INTRhythmDB = Integer.valueOf(rhythms_array_from_db.get(0).getINTRhythm());

            //для записи периодов минимум-максимум-минимум и максимум-минимум-максимум
            long minmaxPHI=0, maxminPHI=0, minmaxEMO=0, maxminEMO=0, minmaxINT=0, maxminINT=0;
            //для вычисления периодов максимум-минимум-максимум
            long tempmaxminPHI=0, tempmaxminEMO=0, tempmaxminINT=0;
            //для вычисления периодов минимум-максимум-минимум
            long tempminmaxPHI=0, tempminmaxEMO=0, tempminmaxINT=0;

            //кейс прогноза
            int picForOut=0;

            // Each pass looks at records i-2, i-1 and i for each series separately. A triple whose
            // pred equals either neighbour is skipped and changes nothing, and the running sums
            // carry across it. Otherwise a strictly rising triple adds the gap between records i-1
            // and i to tempmaxmin, and a strictly falling one adds it to tempminmax. A peak at
            // pred closes a maxmin span, and a trough closes a minmax span. The gap across the
            // turning triple itself goes to neither sum, and a sum still open when the loop ends
            // is dropped.
            for (int i=2; i<allValues;i++) {
                // The gap pred_long_timeStampDB - long_timeStampDB is positive only when each
                // record's timestamp is below the previous one's, that is, when records run newest
                // first. With rising timestamps every sum is zero or negative, so none of the > 0
                // checks below can pass and the icons stay zv.
                long_timeStampDB = Long.valueOf(rhythms_array_from_db.get(i).getTimeStamp());
                PHIRhythmDB = Integer.valueOf(rhythms_array_from_db.get(i).getPHIRhythm());
                EMORhythmDB = Integer.valueOf(rhythms_array_from_db.get(i).getEMORhythm());
                INTRhythmDB = Integer.valueOf(rhythms_array_from_db.get(i).getINTRhythm());
                //PHI ритм
                //условие проверки "вчера" были минимум - максимум - минимум или максимум - минимум - максимум (вычисляем средний период)
                if (PHIRhythmDB==pred_PHIRhythmDB || pred_PHIRhythmDB==pred_pred_PHIRhythmDB) {

                } else {
                    //накопление периода для максимум-минимум-максимум
                    if (PHIRhythmDB>=pred_PHIRhythmDB && pred_PHIRhythmDB>=pred_pred_PHIRhythmDB)
                        tempmaxminPHI+=pred_long_timeStampDB-long_timeStampDB;
                    //переменная для минимум-максимум-минимум
                    if (PHIRhythmDB<=pred_PHIRhythmDB && pred_PHIRhythmDB<=pred_pred_PHIRhythmDB)
                        tempminmaxPHI+=pred_long_timeStampDB-long_timeStampDB;
                    //проверка на условие максимум-минимум-максимум
                    if (PHIRhythmDB<=pred_PHIRhythmDB && pred_PHIRhythmDB>=pred_pred_PHIRhythmDB) {
                        //вычисление среднего в пределах 2-х последних периодов или просто период, если первый
                        if (maxminPHI>0) {
                            // pred is a strict peak, and the span is the summed gap of the rising
                            // run that ends at it. This folds the new span into a running average
                            // in which each new span counts half. For example, 10 days then 14
                            // days gives 12, and a further 8 days gives 10. Long division drops
                            // any fraction of a millisecond.
                            maxminPHI=(maxminPHI+tempmaxminPHI)/2;
                            // Resetting the sum makes the next rising run start counting from
                            // zero.
                            tempmaxminPHI=0;
                        } else {
                            // The first span is stored as is, and lastmaxminPHI is fixed at record
                            // i-1's time. If no rising step came first, the span is 0, so
                            // maxminPHI stays 0 and the next peak lands here again and moves the
                            // fixed time. Once the span is positive, later peaks only average and
                            // never move it.
                            maxminPHI=tempmaxminPHI;
                            lastmaxminPHI=pred_long_timeStampDB;// фиксируем время точки
                            tempmaxminPHI=0;
                        }
                    }
                    //проверка на условие минимум-максимум-минимум
                    if (PHIRhythmDB>=pred_PHIRhythmDB && pred_PHIRhythmDB<=pred_pred_PHIRhythmDB) {
                        //вычисление среднего в пределах 2-х последних периодов или просто период, если первый
                        if (minmaxPHI>0) {
                            // Trough counterpart of the peak case: the span is the falling run
                            // ending at pred, averaged the same way.
                            minmaxPHI=(minmaxPHI+tempminmaxPHI)/2;
                            tempminmaxPHI=0;
                        } else {
                            // The first positive falling span fixes lastminmaxPHI; a zero span
                            // leaves it open to be moved by the next trough.
                            minmaxPHI=tempminmaxPHI;
                            lastminmaxPHI=pred_long_timeStampDB;// фиксируем время точки
                            tempminmaxPHI=0;
                        }
                    }

                }
                //EMO ритм
                if (EMORhythmDB==pred_EMORhythmDB || pred_EMORhythmDB==pred_pred_EMORhythmDB) {

                } else {
                    //накопление периода для максимум-минимум-максимум
                    if (EMORhythmDB>=pred_EMORhythmDB && pred_EMORhythmDB>=pred_pred_EMORhythmDB)
                        tempmaxminEMO+=pred_long_timeStampDB-long_timeStampDB;
                    //переменная для минимум-максимум-минимум
                    if (EMORhythmDB<=pred_EMORhythmDB && pred_EMORhythmDB<=pred_pred_EMORhythmDB)
                        tempminmaxEMO+=pred_long_timeStampDB-long_timeStampDB;
                    //проверка на условие максимум-минимум-максимум
                    if (EMORhythmDB<=pred_EMORhythmDB && pred_EMORhythmDB>=pred_pred_EMORhythmDB) {
                        //вычисление среднего в пределах 2-х последних периодов или просто период, если первый
                        if (maxminEMO>0) {
                            // EMO uses the same peak averaging as PHI on its own sums.
                            maxminEMO=(maxminEMO+tempmaxminEMO)/2;
                            tempmaxminEMO=0;
                        } else {
                            // The first positive EMO peak span fixes lastmaxminEMO, as for PHI.
                            maxminEMO=tempmaxminEMO;
                            lastmaxminEMO=pred_long_timeStampDB;// фиксируем время точки
                            tempmaxminEMO=0;
                        }
                    }
                    //проверка на условие минимум-максимум-минимум
                    if (EMORhythmDB>=pred_EMORhythmDB && pred_EMORhythmDB<=pred_pred_EMORhythmDB) {
                        //вычисление среднего в пределах 2-х последних периодов или просто период, если первый
                        if (minmaxEMO>0) {
                            // EMO trough averaging, as for PHI.
                            minmaxEMO=(minmaxEMO+tempminmaxEMO)/2;
                            tempminmaxEMO=0;
                        } else {
                            // The first positive EMO trough span fixes lastminmaxEMO.
                            minmaxEMO=tempminmaxEMO;
                            lastminmaxEMO=pred_long_timeStampDB;// фиксируем время точки
                            tempminmaxEMO=0;
                        }
                    }

                }
                //INT ритм
                if (INTRhythmDB==pred_INTRhythmDB || pred_INTRhythmDB==pred_pred_INTRhythmDB) {

                } else {
                    //накопление периода для максимум-минимум-максимум
                    if (INTRhythmDB>=pred_INTRhythmDB && pred_INTRhythmDB>=pred_pred_INTRhythmDB)
                        tempmaxminINT+=pred_long_timeStampDB-long_timeStampDB;
                    //переменная для минимум-максимум-минимум
                    if (INTRhythmDB<=pred_INTRhythmDB && pred_INTRhythmDB<=pred_pred_INTRhythmDB)
                        tempminmaxINT+=pred_long_timeStampDB-long_timeStampDB;
                    //проверка на условие максимум-минимум-максимум
                    if (INTRhythmDB<=pred_INTRhythmDB && pred_INTRhythmDB>=pred_pred_INTRhythmDB) {
                        //вычисление среднего в пределах 2-х последних периодов или просто период, если первый
                        if (maxminINT>0) {
                            // INT peak averaging, same rules as PHI.
                            maxminINT=(maxminINT+tempmaxminINT)/2;
                            tempmaxminINT=0;
                        } else {
                            // The first positive INT peak span fixes lastmaxminINT.
                            maxminINT=tempmaxminINT;
                            lastmaxminINT=pred_long_timeStampDB;// фиксируем время точки
                            tempmaxminINT=0;
                        }
                    }
                    //проверка на условие минимум-максимум-минимум
                    if (INTRhythmDB>=pred_INTRhythmDB && pred_INTRhythmDB<=pred_pred_INTRhythmDB) {
                        //вычисление среднего в пределах 2-х последних периодов или просто период, если первый
                        if (minmaxINT>0) {
                            // INT trough averaging, same rules as PHI.
                            minmaxINT=(minmaxINT+tempminmaxINT)/2;
                            tempminmaxINT=0;
                        } else {
                            // The first positive INT trough span fixes lastminmaxINT.
                            minmaxINT=tempminmaxINT;
                            lastminmaxINT=pred_long_timeStampDB;// фиксируем время точки
                            tempminmaxINT=0;
                        }
                    }

                }

                        // Slides the window one record forward. Each pred_pred must copy pred
                        // before pred is overwritten with the current values, or both would end up
                        // holding record i.
                        pred_pred_PHIRhythmDB=pred_PHIRhythmDB;
                        pred_pred_EMORhythmDB=pred_EMORhythmDB;
                        pred_pred_INTRhythmDB=pred_INTRhythmDB;
                        pred_PHIRhythmDB=PHIRhythmDB;
                        pred_EMORhythmDB=EMORhythmDB;
                        pred_INTRhythmDB=INTRhythmDB;
                        // Only pred's timestamp is kept, since every gap is measured from the
                        // middle point to the current one.
                        pred_long_timeStampDB=long_timeStampDB;
    
            }

                //для отображения плохие/норма/хорошие для фи
                if (lastmaxminPHI > 0 && maxminPHI > 0) {
                    // Counts whole average spans since the fixed peak time and keeps the last
                    // digit. For example, 30 days elapsed with a 7-day span gives 4, which selects
                    // attention. If the fixed time is later than now, the quotient is negative, no
                    // case matches and the icon is left unchanged.
                    picForOut = (int) ((currTime - lastmaxminPHI) / maxminPHI) % 10;

                    // The peak-based table for today: indices 0 to 3 give bad icons, 4 and 9 give
                    // attention, and 5 to 8 give good icons.
                    switch (picForOut){
                        case 0: todayPHI.setImageDrawable(bad_green); break;
                        case 1: todayPHI.setImageDrawable(bad_green); break;
                        case 2: todayPHI.setImageDrawable(bad_red); break;
                        case 3: todayPHI.setImageDrawable(bad_red); break;
                        case 4: todayPHI.setImageDrawable(attention); break;
                        case 5: todayPHI.setImageDrawable(good_red); break;
                        case 6: todayPHI.setImageDrawable(good_red); break;
                        case 7: todayPHI.setImageDrawable(good_green); break;
                        case 8: todayPHI.setImageDrawable(good_green); break;
                        case 9: todayPHI.setImageDrawable(attention); break;
                    }
                }
                // Runs after the peak block, so when both spans exist for a series the
                // trough-based result overwrites today's icon.
                if (lastminmaxPHI > 0 && minmaxPHI > 0) {
                    // Same phase count from the trough time. For example, 55 days at 7 days per
                    // span gives 7, which maps to bad_red here.
                    picForOut = (int) ((currTime - lastminmaxPHI) / minmaxPHI) % 10;
                    // The trough table is the peak table with good and bad swapped, colour for
                    // colour.
                    switch (picForOut){
                        case 0: todayPHI.setImageDrawable(good_red); break;
                        case 1: todayPHI.setImageDrawable(good_red); break;
                        case 2: todayPHI.setImageDrawable(good_green); break;
                        case 3: todayPHI.setImageDrawable(good_green); break;
                        case 4: todayPHI.setImageDrawable(attention); break;
                        case 5: todayPHI.setImageDrawable(bad_green); break;
                        case 6: todayPHI.setImageDrawable(bad_green); break;
                        case 7: todayPHI.setImageDrawable(bad_red); break;
                        case 8: todayPHI.setImageDrawable(bad_red); break;
                        case 9: todayPHI.setImageDrawable(attention); break;
                    }
                }
                //для отображения плохие/норма/хорошие для эмо
                if (lastmaxminEMO > 0 && maxminEMO > 0) {
                    // EMO today from the peak span, using the same table as PHI.
                    picForOut = (int) ((currTime - lastmaxminEMO) / maxminEMO) % 10;
                    switch (picForOut){
                        case 0: todayEMO.setImageDrawable(bad_green); break;
                        case 1: todayEMO.setImageDrawable(bad_green); break;
                        case 2: todayEMO.setImageDrawable(bad_red); break;
                        case 3: todayEMO.setImageDrawable(bad_red); break;
                        case 4: todayEMO.setImageDrawable(attention); break;
                        case 5: todayEMO.setImageDrawable(good_red); break;
                        case 6: todayEMO.setImageDrawable(good_red); break;
                        case 7: todayEMO.setImageDrawable(good_green); break;
                        case 8: todayEMO.setImageDrawable(good_green); break;
                        case 9: todayEMO.setImageDrawable(attention); break;
                    }
                }
                // EMO today from the trough span; when both spans exist, this result is the one
                // that remains.
                if (lastminmaxEMO > 0 && minmaxEMO > 0) {
                    picForOut = (int) ((currTime - lastminmaxEMO) / minmaxEMO) % 10;
                    switch (picForOut){
                        case 0: todayEMO.setImageDrawable(good_red); break;
                        case 1: todayEMO.setImageDrawable(good_red); break;
                        case 2: todayEMO.setImageDrawable(good_green); break;
                        case 3: todayEMO.setImageDrawable(good_green); break;
                        case 4: todayEMO.setImageDrawable(attention); break;
                        case 5: todayEMO.setImageDrawable(bad_green); break;
                        case 6: todayEMO.setImageDrawable(bad_green); break;
                        case 7: todayEMO.setImageDrawable(bad_red); break;
                        case 8: todayEMO.setImageDrawable(bad_red); break;
                        case 9: todayEMO.setImageDrawable(attention); break;
                    }

                }
                //для отображения плохие/норма/хорошие для инт
                if (lastmaxminINT > 0 && maxminINT > 0) {
                    // INT today from the peak span, using the same table as PHI.
                    picForOut = (int) ((currTime - lastmaxminINT) / maxminINT) % 10;
                    switch (picForOut){
                        case 0: todayINT.setImageDrawable(bad_green); break;
                        case 1: todayINT.setImageDrawable(bad_green); break;
                        case 2: todayINT.setImageDrawable(bad_red); break;
                        case 3: todayINT.setImageDrawable(bad_red); break;
                        case 4: todayINT.setImageDrawable(attention); break;
                        case 5: todayINT.setImageDrawable(good_red); break;
                        case 6: todayINT.setImageDrawable(good_red); break;
                        case 7: todayINT.setImageDrawable(good_green); break;
                        case 8: todayINT.setImageDrawable(good_green); break;
                        case 9: todayINT.setImageDrawable(attention); break;
                    }
                }
                // INT today from the trough span, overriding the peak result when both exist.
                if (lastminmaxINT > 0 && minmaxINT > 0) {
                    picForOut = (int) ((currTime - lastminmaxINT) / minmaxINT) % 10;
                    switch (picForOut){
                        case 0: todayINT.setImageDrawable(good_red); break;
                        case 1: todayINT.setImageDrawable(good_red); break;
                        case 2: todayINT.setImageDrawable(good_green); break;
                        case 3: todayINT.setImageDrawable(good_green); break;
                        case 4: todayINT.setImageDrawable(attention); break;
                        case 5: todayINT.setImageDrawable(bad_green); break;
                        case 6: todayINT.setImageDrawable(bad_green); break;
                        case 7: todayINT.setImageDrawable(bad_red); break;
                        case 8: todayINT.setImageDrawable(bad_red); break;
                        case 9: todayINT.setImageDrawable(attention); break;
                    }
                }

                // Tomorrow reuses the same spans and fixed times, shifted one day, and uses its
                // own tables.
                if (lastmaxminPHI > 0 && maxminPHI > 0) {
                    // One extra day moves the index by at most one step when the span is a day or
                    // longer. For example, 30 days at a 7-day span gives 4 today, and 31 days
                    // still gives 4.
                    picForOut = (int) ((tomorrowTime - lastmaxminPHI) / maxminPHI) % 10;
                    // Tomorrow's peak table gives attention at 0, 4, 5 and 9, bad icons at 1 to 3
                    // and good icons at 6 to 8.
                    switch (picForOut){
                        case 0: tomorrowPHI.setImageDrawable(attention); break;
                        case 1: tomorrowPHI.setImageDrawable(bad_green); break;
                        case 2: tomorrowPHI.setImageDrawable(bad_green); break;
                        case 3: tomorrowPHI.setImageDrawable(bad_red); break;
                        case 4: tomorrowPHI.setImageDrawable(attention); break;
                        case 5: tomorrowPHI.setImageDrawable(attention); break;
                        case 6: tomorrowPHI.setImageDrawable(good_red); break;
                        case 7: tomorrowPHI.setImageDrawable(good_green); break;
                        case 8: tomorrowPHI.setImageDrawable(good_green); break;
                        case 9: tomorrowPHI.setImageDrawable(attention); break;
                    }

                }
                // Tomorrow's trough table mirrors the peak table with good and bad swapped, and it
                // overrides the peak result when both spans exist.
                if (lastminmaxPHI > 0 && minmaxPHI > 0) {
                    picForOut = (int) ((tomorrowTime - lastminmaxPHI) / minmaxPHI) % 10;
                    switch (picForOut){
                        case 0: tomorrowPHI.setImageDrawable(attention); break;
                        case 1: tomorrowPHI.setImageDrawable(good_green); break;
                        case 2: tomorrowPHI.setImageDrawable(good_green); break;
                        case 3: tomorrowPHI.setImageDrawable(good_red); break;
                        case 4: tomorrowPHI.setImageDrawable(attention); break;
                        case 5: tomorrowPHI.setImageDrawable(attention); break;
                        case 6: tomorrowPHI.setImageDrawable(bad_red); break;
                        case 7: tomorrowPHI.setImageDrawable(bad_green); break;
                        case 8: tomorrowPHI.setImageDrawable(bad_green); break;
                        case 9: tomorrowPHI.setImageDrawable(attention); break;
                    }

                }
                //для отображения плохие/норма/хорошие для эмо
                if (lastmaxminEMO > 0 && maxminEMO > 0) {
                    // EMO tomorrow from the peak span.
                    picForOut = (int) ((tomorrowTime - lastmaxminEMO) / maxminEMO) % 10;
                    switch (picForOut){
                        case 0: tomorrowEMO.setImageDrawable(attention); break;
                        case 1: tomorrowEMO.setImageDrawable(bad_green); break;
                        case 2: tomorrowEMO.setImageDrawable(bad_green); break;
                        case 3: tomorrowEMO.setImageDrawable(bad_red); break;
                        case 4: tomorrowEMO.setImageDrawable(attention); break;
                        case 5: tomorrowEMO.setImageDrawable(attention); break;
                        case 6: tomorrowEMO.setImageDrawable(good_red); break;
                        case 7: tomorrowEMO.setImageDrawable(good_green); break;
                        case 8: tomorrowEMO.setImageDrawable(good_green); break;
                        case 9: tomorrowEMO.setImageDrawable(attention); break;
                    }

                }
                // EMO tomorrow from the trough span, with priority over the peak result.
                if (lastminmaxEMO > 0 && minmaxEMO > 0) {
                    picForOut = (int) ((tomorrowTime - lastminmaxEMO) / minmaxEMO) % 10;
                    switch (picForOut){
                        case 0: tomorrowEMO.setImageDrawable(attention); break;
                        case 1: tomorrowEMO.setImageDrawable(good_green); break;
                        case 2: tomorrowEMO.setImageDrawable(good_green); break;
                        case 3: tomorrowEMO.setImageDrawable(good_red); break;
                        case 4: tomorrowEMO.setImageDrawable(attention); break;
                        case 5: tomorrowEMO.setImageDrawable(attention); break;
                        case 6: tomorrowEMO.setImageDrawable(bad_red); break;
                        case 7: tomorrowEMO.setImageDrawable(bad_green); break;
                        case 8: tomorrowEMO.setImageDrawable(bad_green); break;
                        case 9: tomorrowEMO.setImageDrawable(attention); break;
                    }

                }
                //для отображения плохие/норма/хорошие для инт
                if (lastmaxminINT > 0 && maxminINT > 0) {
                    // INT tomorrow from the peak span.
                    picForOut = (int) ((tomorrowTime - lastmaxminINT) / maxminINT) % 10;
                    switch (picForOut){
                        case 0: tomorrowINT.setImageDrawable(attention); break;
                        case 1: tomorrowINT.setImageDrawable(bad_green); break;
                        case 2: tomorrowINT.setImageDrawable(bad_green); break;
                        case 3: tomorrowINT.setImageDrawable(bad_red); break;
                        case 4: tomorrowINT.setImageDrawable(attention); break;
                        case 5: tomorrowINT.setImageDrawable(attention); break;
                        case 6: tomorrowINT.setImageDrawable(good_red); break;
                        case 7: tomorrowINT.setImageDrawable(good_green); break;
                        case 8: tomorrowINT.setImageDrawable(good_green); break;
                        case 9: tomorrowINT.setImageDrawable(attention); break;
                    }

                }
                // INT tomorrow from the trough span, with priority over the peak result.
                if (lastminmaxINT > 0 && minmaxINT > 0) {
                    picForOut = (int) ((tomorrowTime - lastminmaxINT) / minmaxINT) % 10;
                    switch (picForOut){
                        case 0: tomorrowINT.setImageDrawable(attention); break;
                        case 1: tomorrowINT.setImageDrawable(good_green); break;
                        case 2: tomorrowINT.setImageDrawable(good_green); break;
                        case 3: tomorrowINT.setImageDrawable(good_red); break;
                        case 4: tomorrowINT.setImageDrawable(attention); break;
                        case 5: tomorrowINT.setImageDrawable(attention); break;
                        case 6: tomorrowINT.setImageDrawable(bad_red); break;
                        case 7: tomorrowINT.setImageDrawable(bad_green); break;
                        case 8: tomorrowINT.setImageDrawable(bad_green); break;
                        case 9: tomorrowINT.setImageDrawable(attention); break;
                    }

                }


            }
            // Reached with or without the forecast step, once all records have been read.
            db.close();

            // Attaches the close behaviour to the button found earlier in this view.
            buttonCloseWin.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // getActivity() is read at click time, so the listener finishes whichever
                    // activity hosts the fragment when the button is pressed.
                    getActivity().finish();
                }
            });

            // Returns the view with the icons already set; nothing updates them later unless the
            // view is created again.
            return rootView;
        }
    }
}
