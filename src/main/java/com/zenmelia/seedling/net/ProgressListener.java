/*
 * Callback receiving transferred and total byte counts, flagged as upload or not.
 */
package com.zenmelia.seedling.net;

public interface ProgressListener {
    void onProgress(long uploadBytes, long totalBytes, boolean isUpload);
}
