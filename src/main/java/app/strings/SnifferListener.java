/*
 * A single callback that receives a WaitParseBean together with its SniffResult.
 */
package app.strings;

public interface SnifferListener {
    void onEvent(WaitParseBean waitParseBean, SniffResult sniffResult);
}
