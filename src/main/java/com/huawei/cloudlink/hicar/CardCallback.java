/*
 * Receives the outcome of an asynchronous card request: success passes the new card id, and
 * failure passes nothing.
 */
package com.huawei.cloudlink.hicar;

public interface CardCallback {
    void onCardCreated(int cardId);

    void onCardFailed();
}
