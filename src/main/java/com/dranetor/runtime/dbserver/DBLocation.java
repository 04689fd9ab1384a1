/*
 * Holds one location row's address parts and its time zone, each field read back by the getter
 * paired with its setter and stored as given.
 */
package com.dranetor.runtime.dbserver;

/**
 * A row of the location table. The time zone is the id of a DBTimeZone of the same organization.
 */
public class DBLocation extends DBObj
{
    private String address;
    private String city;
    private String state;
    private String zip;
    private String country;
    /**
     * Stays 0 until settime_zone is called, just as the strings stay null until they are set.
     */
    private int time_zone;

    public DBLocation()
    {
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getAddress()
    {
        return address;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getCity()
    {
        return city;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getState()
    {
        return state;
    }

    public void setZip(String zip)
    {
        this.zip = zip;
    }

    public String getZip()
    {
        return zip;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getCountry()
    {
        return country;
    }

    /**
     * The accessor names keep the column's spelling, the same names the model's Location uses,
     * though there the time zone is text.
     */
    public void settime_zone(int timeZone)
    {
        time_zone = timeZone;
    }

    public int gettime_zone()
    {
        return time_zone;
    }
}
