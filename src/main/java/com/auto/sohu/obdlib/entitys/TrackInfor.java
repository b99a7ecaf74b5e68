/*
 * Holds one trip's details: start and stop locations with their descriptions, oil and fuel
 * figures, distance, start and stop times, a list of SpeedList entries, running time, top speed,
 * counts of speed-ups, slow-downs and turns, and string fields for the track and event locations.
 * It is Parcelable, writing and reading its 19 fields in one fixed order, and inherits the
 * reflective toString from BaseEntity. TrackTotal keeps a list of these objects as its tripList.
 */
package com.auto.sohu.obdlib.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.auto.sohu.obdlib.base.BaseEntity;

import java.util.ArrayList;

public class TrackInfor extends BaseEntity implements Parcelable {
    /**
     * Each location and its description are separate strings; this class neither parses nor links
     * them.
     */
    private String startLocationDesc;
    private String stopLocationDesc;

    private String startLocation;
    private String stopLocation;
    /**
     * oilConsumption and fuelBills are doubles, while distance and runningTime are floats. Each
     * must be written and read with the matching Parcel method, or every value after it is
     * misread.
     */
    private double oilConsumption;
    private double fuelBills;
    private float distance;
    /**
     * startTime and stopTime are longs; nothing in this class checks that stop comes after start.
     */
    private long startTime;
    private long stopTime;
    /**
     * Passed through a Parcel with SpeedList.CREATOR, so SpeedList must remain Parcelable.
     */
    private ArrayList<SpeedList> speedList;
    private float runningTime;
    private int topSpeed;
    private int speedUpTimes;
    private int speedDownTimes;
    private int turnTimes;
    /**
     * track and the three event location fields are plain strings that this class stores without
     * parsing.
     */
    private String track;
    private String speedUpLocation;
    private String speedDownLocation;
    private String turnLocation;

    public String getStartLocationDesc() {
        return startLocationDesc;
    }

    public void setStartLocationDesc(String startLocationDesc) {
        this.startLocationDesc = startLocationDesc;
    }

    public String getStopLocationDesc() {
        return stopLocationDesc;
    }

    public void setStopLocationDesc(String stopLocationDesc) {
        this.stopLocationDesc = stopLocationDesc;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getStopLocation() {
        return stopLocation;
    }

    public void setStopLocation(String stopLocation) {
        this.stopLocation = stopLocation;
    }

    public double getOilConsumption() {
        return oilConsumption;
    }

    public void setOilConsumption(double oilConsumption) {
        this.oilConsumption = oilConsumption;
    }

    public double getFuelBills() {
        return fuelBills;
    }

    public void setFuelBills(double fuelBills) {
        this.fuelBills = fuelBills;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public ArrayList<SpeedList> getSpeedList() {
        return speedList;
    }

    public void setSpeedList(ArrayList<SpeedList> speedList) {
        this.speedList = speedList;
    }

    public float getRunningTime() {
        return runningTime;
    }

    public void setRunningTime(float runningTime) {
        this.runningTime = runningTime;
    }

    public int getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(int topSpeed) {
        this.topSpeed = topSpeed;
    }

    public int getSpeedUpTimes() {
        return speedUpTimes;
    }

    public void setSpeedUpTimes(int speedUpTimes) {
        this.speedUpTimes = speedUpTimes;
    }

    public int getSpeedDownTimes() {
        return speedDownTimes;
    }

    public void setSpeedDownTimes(int speedDownTimes) {
        this.speedDownTimes = speedDownTimes;
    }

    public int getTurnTimes() {
        return turnTimes;
    }

    public void setTurnTimes(int turnTimes) {
        this.turnTimes = turnTimes;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getSpeedUpLocation() {
        return speedUpLocation;
    }

    public void setSpeedUpLocation(String speedUpLocation) {
        this.speedUpLocation = speedUpLocation;
    }

    public String getSpeedDownLocation() {
        return speedDownLocation;
    }

    public void setSpeedDownLocation(String speedDownLocation) {
        this.speedDownLocation = speedDownLocation;
    }

    public String getTurnLocation() {
        return turnLocation;
    }

    public void setTurnLocation(String turnLocation) {
        this.turnLocation = turnLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout; the Parcel constructor relies on it
        // value by value.
        dest.writeString(this.startLocationDesc);
        dest.writeString(this.stopLocationDesc);
        dest.writeString(this.startLocation);
        dest.writeString(this.stopLocation);
        dest.writeDouble(this.oilConsumption);
        dest.writeDouble(this.fuelBills);
        dest.writeFloat(this.distance);
        dest.writeLong(this.startTime);
        dest.writeLong(this.stopTime);
        // writeTypedList writes a length followed by each element through that element's own
        // writeToParcel.
        dest.writeTypedList(this.speedList);
        dest.writeFloat(this.runningTime);
        dest.writeInt(this.topSpeed);
        dest.writeInt(this.speedUpTimes);
        dest.writeInt(this.speedDownTimes);
        dest.writeInt(this.turnTimes);
        dest.writeString(this.track);
        dest.writeString(this.speedUpLocation);
        dest.writeString(this.speedDownLocation);
        dest.writeString(this.turnLocation);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public TrackInfor() {
    }

    /**
     * Reads the 19 values in the same order as writeToParcel. Example: if a float were added after
     * distance in writeToParcel only, startTime here would be read from that float's slot, and
     * every later field would shift by one.
     */
    protected TrackInfor(Parcel in) {
        this.startLocationDesc = in.readString();
        this.stopLocationDesc = in.readString();
        this.startLocation = in.readString();
        this.stopLocation = in.readString();
        this.oilConsumption = in.readDouble();
        this.fuelBills = in.readDouble();
        this.distance = in.readFloat();
        this.startTime = in.readLong();
        this.stopTime = in.readLong();
        this.speedList = in.createTypedArrayList(SpeedList.CREATOR);
        this.runningTime = in.readFloat();
        this.topSpeed = in.readInt();
        this.speedUpTimes = in.readInt();
        this.speedDownTimes = in.readInt();
        this.turnTimes = in.readInt();
        this.track = in.readString();
        this.speedUpLocation = in.readString();
        this.speedDownLocation = in.readString();
        this.turnLocation = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding a TrackInfor;
     * newArray only allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<TrackInfor> CREATOR = new Parcelable.Creator<TrackInfor>() {
        @Override
        public TrackInfor createFromParcel(Parcel source) {
            return new TrackInfor(source);
        }

        @Override
        public TrackInfor[] newArray(int size) {
            return new TrackInfor[size];
        }
    };
}
