// Stand-in for play-services-fitness's DataType (no registry serves it): the aggregated step count the app reads.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataType {
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType();

    private final List<Field> fields = Collections.singletonList(new Field());

    private DataType() {
    }

    public List<Field> getFields() {
        return fields;
    }
}
