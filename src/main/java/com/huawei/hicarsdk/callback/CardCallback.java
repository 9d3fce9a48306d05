package com.huawei.hicarsdk.callback;

/**
 * note: CardCallback:the callback for card
 */
public interface CardCallback {

    void onReady();

    /**
     * Receives the id of the card that was removed.
     */
    void onCardRemoved(int id);

}
