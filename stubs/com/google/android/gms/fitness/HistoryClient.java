// Stand-in for play-services-fitness's HistoryClient (no registry serves it): a data service whose history holds
// the steps a test sets in recordedSteps (none unless set), read back as one day's bucket from the step counter.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.List;

public class HistoryClient {
    /** The steps the device's history holds; a test sets them. */
    public static volatile int recordedSteps;

    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        int steps = recordedSteps;
        DataPoint point = new DataPoint() {
            @Override public DataType getDataType() { return DataType.AGGREGATE_STEP_COUNT_DELTA; }
            @Override public DataSource getOriginalDataSource() {
                return new DataSource() { @Override public String getStreamName() { return "step_counter"; } };
            }
            @Override public Value getValue(Field field) { return new Value() { @Override public int asInt() { return steps; } }; }
        };
        DataSet set = new DataSet() { @Override public List<DataPoint> getDataPoints() { return Collections.singletonList(point); } };
        Bucket day = new Bucket() { @Override public List<DataSet> getDataSets() { return Collections.singletonList(set); } };
        return Tasks.forResult(new DataReadResponse(Status.RESULT_SUCCESS, steps == 0 ? Collections.emptyList() : Collections.singletonList(day)));
    }
}
