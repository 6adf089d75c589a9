// Stand-in for play-services-fitness's Bucket (no registry serves it): the data sets of one time bucket.
package com.google.android.gms.fitness.data;

import java.util.List;

public abstract class Bucket {
    public abstract List<DataSet> getDataSets();
}
