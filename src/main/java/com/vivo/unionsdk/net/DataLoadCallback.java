/*
 * Streams reach onDataLoaded through handleStream, and the parsed-data callback is empty, so
 * subclasses only implement onDataLoaded and onDataLoadFailed.
 */
package com.vivo.unionsdk.net;

import java.io.InputStream;

/**
 * A listener that takes the raw answer stream (a download) instead of parsed JSON.
 */
public abstract class DataLoadCallback implements DataLoadListener {
    public abstract void onDataLoaded(InputStream inputStream);

    public void handleStream(InputStream inputStream) {
        onDataLoaded(inputStream);
    }

    @Override
    public void onDataLoadSucceeded(ParsedData parsedData) {
    }
}
