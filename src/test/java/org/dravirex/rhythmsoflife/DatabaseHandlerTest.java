/*
 * Round-trips rhythm records through DatabaseHandler under Robolectric: adds two, reads them back,
 * looks one up by id, updates it, deletes it and clears the table. Each assertion relies on the
 * rows left by the step before, so the steps must keep their order.
 */
package org.dravirex.rhythmsoflife;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void keepsRhythmRecords() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.Add_Rhythms(new Rhythms("1700000000000", "10", "20", "30"));
        db.Add_Rhythms(new Rhythms("1700000090000", "40", "50", "60"));
        assertEquals(2, db.Get_Total_Rhythms());

        ArrayList<Rhythms> all = db.Get_Rhythms();
        // Get_Rhythms lists the record added second first, so index 1 holds the first record
        // added.
        assertEquals("1700000090000", all.get(0).getTimeStamp());
        assertEquals("10", all.get(1).getPHIRhythm());

        int id = all.get(1).getID();
        Rhythms one = db.Get_Rhythm(id);
        assertEquals("1700000000000", one.getTimeStamp());
        assertEquals("20", one.getEMORhythm());
        assertEquals("30", one.getINTRhythm());

        assertEquals(1, db.Update_Rhythm(new Rhythms(id, "1700000000000", "11", "21", "31")));
        assertEquals("31", db.Get_Rhythm(id).getINTRhythm());
        // An id 100 past the stored one matches no row, so Update_Rhythm reports zero rows
        // changed.
        assertEquals(0, db.Update_Rhythm(new Rhythms(id + 100, "1", "1", "1", "1")));

        db.Delete_Rhythm(id);
        assertEquals(1, db.Get_Total_Rhythms());
        // Only the second record, with PHI 40, is left after the first is deleted.
        assertEquals("40", db.Get_Rhythms().get(0).getPHIRhythm());

        db.clearBase();
        assertEquals(0, db.Get_Total_Rhythms());
        assertEquals(0, db.Get_Rhythms().size());
        db.close();
    }
}
