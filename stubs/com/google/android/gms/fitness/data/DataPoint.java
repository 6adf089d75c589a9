// Stand-in for play-services-fitness's DataPoint (no registry serves it): one reading, its type, source and values.
package com.google.android.gms.fitness.data;

public abstract class DataPoint {
    public abstract DataType getDataType();

    public abstract DataSource getOriginalDataSource();

    public abstract Value getValue(Field field);
}
