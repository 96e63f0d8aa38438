/*
 * Single-method callback that receives one long value named timestamp.
 */
package app.callback;

public interface OnTimestampListener {
    void onTimestamp(long timestamp);
}
