/*
 * Stores test results in one SQLite table whose rows hold an auto-assigned integer id and four
 * text columns: a timestamp and the phi, emo and int scores. The helper creates the table on first
 * open and, when the version increases, drops and recreates it, discarding all rows. Callers
 * insert, fetch by id, list all rows newest timestamp first, update, delete, count, or wipe the
 * table through clearBase. Each call opens its own database handle from the helper.
 */
package org.dravirex.rhythmsoflife;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "rlbrBiologicalRhythms";

    // Rhythms table name
    private static final String TABLE_RHYTHMS = "rhythms";

    // Rhythms table column names
    private static final String KEY_ID = "id";
    private static final String KEY_TIME_STUMP = "time_stump";
    private static final String KEY_PHI_RHYTHM = "phi_rhythm";
    private static final String KEY_EMO_RHYTHM = "emo_rhythm";
    private static final String KEY_INT_RHYTHM = "int_rhythm";

    public DatabaseHandler(Context context) {
        // Version 1 means onCreate runs the first time the file is opened; raising the version
        // runs onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_RHYTHMS_TABLE = "CREATE TABLE " + TABLE_RHYTHMS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TIME_STUMP + " TEXT,"
                + KEY_PHI_RHYTHM + " TEXT," + KEY_EMO_RHYTHM + " TEXT," + KEY_INT_RHYTHM + " TEXT" + ")";
        db.execSQL(CREATE_RHYTHMS_TABLE);
    }



    /**
     * Shared result list reused by every Get_Rhythms call: it is cleared and refilled, so a list
     * returned earlier changes when Get_Rhythms runs again on the same helper.
     */
    private  final ArrayList<Rhythms> rhythm_list = new ArrayList<>();

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RHYTHMS);

        // Creating tables again

        onCreate(db);
    }


    /**
     * Deletes every row by dropping and recreating the table, which also restarts id assignment.
     */
    public void clearBase(){

        SQLiteDatabase db = this.getWritableDatabase();

        // Drop the table and create it again empty
        db.execSQL("DROP TABLE " + TABLE_RHYTHMS);

        onCreate(db);

    }

    // Adding new rhythms record
   public void Add_Rhythms(Rhythms rhythms) {
       SQLiteDatabase db = this.getWritableDatabase();

       ContentValues values = new ContentValues();
       // The id is left out so SQLite assigns the next INTEGER PRIMARY KEY value.
       values.put(KEY_TIME_STUMP, rhythms.getTimeStamp());
       values.put(KEY_PHI_RHYTHM, rhythms.getPHIRhythm());
       values.put(KEY_EMO_RHYTHM, rhythms.getEMORhythm());
       values.put(KEY_INT_RHYTHM, rhythms.getINTRhythm());

       db.insert(TABLE_RHYTHMS, null, values);
       db.close(); // Closing database connection
   }

    // Getting single rhythms record
    Rhythms Get_Rhythm(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RHYTHMS, new String[]{KEY_ID,
                        KEY_TIME_STUMP, KEY_PHI_RHYTHM, KEY_EMO_RHYTHM, KEY_INT_RHYTHM}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Column positions follow the projection order: id, timestamp, phi, emo, int; the id is
        // read as a string and parsed.
        Rhythms rhythm = new Rhythms(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        cursor.close();
        db.close();
        return rhythm;
    }

    // Getting all rhythms records, newest first
    public ArrayList<Rhythms> Get_Rhythms() {
        try {

            // Clearing first keeps rows from a previous call from being listed twice.
            rhythm_list.clear();
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_RHYTHMS + " ORDER BY " + KEY_TIME_STUMP + " DESC";

            SQLiteDatabase db = this.getWritableDatabase();
            // Timestamps are compared as text, so millisecond strings of equal length sort newest
            // first.
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Rhythms rhythms = new Rhythms();
                    rhythms.setID(Integer.parseInt(cursor.getString(0)));
                    rhythms.setTimeStamp(cursor.getString(1));
                    rhythms.setPHIRhythm(cursor.getString(2));
                    rhythms.setEMORhythm(cursor.getString(3));
                    rhythms.setINTRhythm(cursor.getString(4));
                    // Adding record to list
                    rhythm_list.add(rhythms);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();


        } catch (Exception e) {
            // Any failure is only logged; the caller gets whatever rows were added before it,
            // possibly none.
            Log.e("all_contact", "" + e);
        }

        // return record list
        return rhythm_list;
    }

    // Updating single rhythms record
    public int Update_Rhythm(Rhythms rhythms) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is written back with the same value used in the WHERE clause; the method returns
        // the number of rows changed, which is 0 when no row has that id.
        values.put(KEY_ID, rhythms.getID());
        values.put(KEY_TIME_STUMP, rhythms.getTimeStamp());
        values.put(KEY_PHI_RHYTHM, rhythms.getPHIRhythm());
        values.put(KEY_EMO_RHYTHM, rhythms.getEMORhythm());
        values.put(KEY_INT_RHYTHM, rhythms.getINTRhythm());

        // updating row
        return db.update(TABLE_RHYTHMS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(rhythms.getID())});
    }

    // Deleting single rhythms record
    public void Delete_Rhythm(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RHYTHMS, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    // Getting record count
    public int Get_Total_Rhythms() {
        // Counts by fetching every row and reading the cursor's row count.
        String countQuery = "SELECT  * FROM " + TABLE_RHYTHMS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
}
