package com.evnera.fitbill.entity;

import com.evnera.fitbill.db.entity.SportType;

/**
 * Pairs a sport type with how often the user practises it. The setters store values as given.
 */
public class EsSportHobby
{
    private SportType type;
    private EsSportFrequency frequency;

    public SportType getType()
    {
        return type;
    }

    public void setType(SportType type)
    {
        this.type = type;
    }

    public EsSportFrequency getFrequency()
    {
        return frequency;
    }

    public void setFrequency(EsSportFrequency frequency)
    {
        this.frequency = frequency;
    }
}
