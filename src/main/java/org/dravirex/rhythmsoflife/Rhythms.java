/*
 * Plain value holder with no checks: the five-argument constructor chains to the four-argument one
 * and then sets the id, and every field has a getter and a setter.
 */
package org.dravirex.rhythmsoflife;

/**
 * One rhythm test result as DatabaseHandler stores it. The scores and the time stamp are kept as
 * the strings of the table's TEXT columns; callers parse them.
 */
public class Rhythms {
    /**
     * Stays 0 after the no-argument or four-argument constructor; a stored record's id comes in
     * through the five-argument constructor or setID, and the test passes it to Get_Rhythm and
     * Update_Rhythm.
     */
    private int id;
    private String timeStamp;
    private String PHIRhythm;
    private String EMORhythm;
    private String INTRhythm;

    public Rhythms() {
    }

    public Rhythms(int id, String timeStamp, String PHIRhythm, String EMORhythm, String INTRhythm) {
        this(timeStamp, PHIRhythm, EMORhythm, INTRhythm);
        this.id = id;
    }

    /**
     * The form for a record not yet stored, as the tests use it with Add_Rhythms.
     */
    public Rhythms(String timeStamp, String PHIRhythm, String EMORhythm, String INTRhythm) {
        this.timeStamp = timeStamp;
        this.PHIRhythm = PHIRhythm;
        this.EMORhythm = EMORhythm;
        this.INTRhythm = INTRhythm;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPHIRhythm() {
        return PHIRhythm;
    }

    public void setPHIRhythm(String PHIRhythm) {
        this.PHIRhythm = PHIRhythm;
    }

    public String getEMORhythm() {
        return EMORhythm;
    }

    public void setEMORhythm(String EMORhythm) {
        this.EMORhythm = EMORhythm;
    }

    public String getINTRhythm() {
        return INTRhythm;
    }

    public void setINTRhythm(String INTRhythm) {
        this.INTRhythm = INTRhythm;
    }
}
