/*
 * Carries one exercise record, with plan, day, custom set, item, count, times and calorie, between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.evnera.fitbill.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExercizeItemData implements Parcelable
{
    public int planId;
    public int exeId;
    public int dayNo;
    public int customId;
    public int itemNo;
    public int count;
    public long startTime;
    public long endTime;
    public float calorie;

    public ExercizeItemData()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes nine values in fixed order: six ints, two longs, a float. A new field must go in
        // at the same position here and in the Parcel constructor, or every later read shifts and
        // fields take each other's values.
        dest.writeInt(planId);
        dest.writeInt(exeId);
        dest.writeInt(dayNo);
        dest.writeInt(customId);
        dest.writeInt(itemNo);
        dest.writeInt(count);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeFloat(calorie);
    }

    public ExercizeItemData(Parcel in)
    {
        planId = in.readInt();
        exeId = in.readInt();
        dayNo = in.readInt();
        customId = in.readInt();
        itemNo = in.readInt();
        count = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        calorie = in.readFloat();
    }

    /**
     * Android calls this to rebuild instances from a parcel and to allocate typed arrays of them.
     */
    public static final Creator<ExercizeItemData> CREATOR = new Creator<ExercizeItemData>()
    {
        @Override
        public ExercizeItemData[] newArray(int size)
        {
            return new ExercizeItemData[size];
        }

        @Override
        public ExercizeItemData createFromParcel(Parcel in)
        {
            return new ExercizeItemData(in);
        }
    };
}
