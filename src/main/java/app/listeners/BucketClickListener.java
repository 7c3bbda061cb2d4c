/*
 * Callback for a click on a bucket, giving the bucket and its position.
 */
package app.listeners;

import com.example.downloader.models.Bucket;

public interface BucketClickListener {
    void onItemClicked(Bucket bucket, int pos);
}
