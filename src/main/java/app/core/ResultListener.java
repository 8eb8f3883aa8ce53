/*
 * Callback that receives one StatusResult per call through onResult.
 */
package app.core;

public interface ResultListener {

    void onResult(StatusResult resultEvent);
}
