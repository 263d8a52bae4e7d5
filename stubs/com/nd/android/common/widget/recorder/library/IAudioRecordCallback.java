// Stand-in for the maker's recorder library: what a hold-to-record button tells its screen.
package com.nd.android.common.widget.recorder.library;

import java.util.concurrent.TimeoutException;

public interface IAudioRecordCallback {
    void updateTime(long recordTime, long maxTime);

    void normalRecord();

    void updateVolumeView(double volume);

    void tryToCancelRecord();

    void recordError(Throwable t);

    void recordTooLong(String filePath, TimeoutException e);

    void recordSuccess(String filePath);

    void startRecord();
}
