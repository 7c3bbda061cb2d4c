/*
 * Value object pairing a BackendResponse status with a wait in milliseconds. Two instances are
 * equal only when both fields match, and the hash and text form are built from the same two
 * fields.
 */
package app.backend;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public final class BackendResponseInfo {
   public final long nextRequestWaitMillis;
   public final BackendResponse.Status status;

   public BackendResponseInfo(BackendResponse.Status status, long nextRequestWaitMillis) {
      this.status = status;
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof BackendResponseInfo) {
         BackendResponseInfo that = (BackendResponseInfo)other;
         BackendResponse.Status status = this.status;
         if (status.equals(that.status)) {
            long waitMillis = this.nextRequestWaitMillis;
            long otherWaitMillis = that.nextRequestWaitMillis;
            // Waits must match exactly: 1000 and 1001 ms with the same status give two unequal
            // values.
            if (waitMillis == otherWaitMillis) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      int hash = this.status.hashCode();
      long waitMillis = this.nextRequestWaitMillis;
      // Scrambles the status hash with the prime 1000003, then XORs in the long wait folded to an
      // int by XORing its high and low halves; for a wait of 5 the fold adds 5 ^ 0 = 5.
      hash = (hash ^ 1000003) * 1000003;
      return (int)(waitMillis ^ waitMillis >>> 32) ^ hash;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("BackendResponse{status=");
      builder.append(this.status);
      builder.append(", nextRequestWaitMillis=");
      return builder.append(this.nextRequestWaitMillis).append("}").toString();
   }
}
