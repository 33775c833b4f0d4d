/*
 * On success it receives the parsed answer; on failure, a LoadError.
 */
package com.vivo.unionsdk.net;

/**
 * Result of a request run by DataLoadTask.
 */
public interface DataLoadListener {
    void onDataLoadSucceeded(ParsedData parsedData);

    void onDataLoadFailed(LoadError loadError);
}
