// Stand-in for play-services-fitness's DataSet (no registry serves it): the data points of one set.
package com.google.android.gms.fitness.data;

import java.util.List;

public abstract class DataSet {
    public abstract List<DataPoint> getDataPoints();
}
