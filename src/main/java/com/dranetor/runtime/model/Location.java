package com.dranetor.runtime.model;

/**
 * A place where organization units work. A plain holder: the strings stay null until set; the time
 * zone is kept as display text.
 */
public class Location extends ModelElement
{
    private String fAddress;
    private String fCity;
    private String fState;
    private String fZip;
    private String fCountry;
    private String fTimeZone;

    public void setAddress(String address)
    {
        fAddress = address;
    }

    public String getAddress()
    {
        return fAddress;
    }

    public void setCity(String city)
    {
        fCity = city;
    }

    public String getCity()
    {
        return fCity;
    }

    public void setState(String state)
    {
        fState = state;
    }

    public String getState()
    {
        return fState;
    }

    public void setZip(String zip)
    {
        fZip = zip;
    }

    public String getZip()
    {
        return fZip;
    }

    public void setCountry(String country)
    {
        fCountry = country;
    }

    public String getCountry()
    {
        return fCountry;
    }

    public void settime_zone(String timeZone)
    {
        fTimeZone = timeZone;
    }

    public String gettime_zone()
    {
        return fTimeZone;
    }
}
