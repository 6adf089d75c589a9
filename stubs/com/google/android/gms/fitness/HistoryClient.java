// Stand-in for play-services-fitness's HistoryClient (no registry serves it): a data service with no recorded
// history here, so every read succeeds with no buckets.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;

public class HistoryClient {
    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Tasks.forResult(new DataReadResponse(Status.RESULT_SUCCESS, Collections.emptyList()));
    }
}
