/*
 * Stand-in for the Presage ad SDK's IADHandler: the callbacks of one ad request.
 */
package io.presage.utils;

public interface IADHandler {
    void onAdNotFound();

    void onAdFound();

    void onAdClosed();
}
