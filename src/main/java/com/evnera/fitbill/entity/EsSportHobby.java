package com.evnera.fitbill.entity;

import com.evnera.fitbill.db.entity.SportType;

/**
 * Pairs a sport type with how often the user practises it, one of EsSportFrequency's values. The
 * setters store values as given.
 */
public class EsSportHobby
{
    private SportType type;
    private int frequency;

    public SportType getType()
    {
        return type;
    }

    public void setType(SportType type)
    {
        this.type = type;
    }

    public int getFrequency()
    {
        return frequency;
    }

    public void setFrequency(int frequency)
    {
        this.frequency = frequency;
    }
}
