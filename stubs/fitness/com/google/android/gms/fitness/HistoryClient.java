// Stand-in for Google Fit's HistoryClient: with no Fit service, reads find no data and writes keep nothing.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

/** Fit history reads and writes; every task completes at once. */
public class HistoryClient {

    private final Context context;

    HistoryClient(Context context) {
        this.context = context;
    }

    /** Today's total for the type: an empty data set. */
    public Task<DataSet> readDailyTotal(DataType dataType) {
        DataSource source = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setType(DataSource.TYPE_RAW)
                .build();
        return Tasks.forResult(DataSet.builder(source).build());
    }

    /** The requested history: no buckets and no data sets. */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Tasks.forResult(new DataReadResponse(Collections.emptyList(), Collections.emptyList()));
    }

    public Task<Void> insertData(DataSet dataSet) {
        return Tasks.forResult(null);
    }
}
