/*
 * Creates, updates and removes cards through one HiCarConnector held statically. Each card method
 * returns silently on a null context and throws HiCarException when HiCarUtils.isSupported fails.
 * It then hands its work to connect as a BindCallback, so the remote call runs at once if already
 * bound, or later once binding succeeds.
 */
package com.huawei.hicarsdk.card;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hicarsdk.callback.BindCallback;
import com.huawei.hicarsdk.callback.CardCallback;
import com.huawei.hicarsdk.connector.HiCarConnector;
import com.huawei.hicarsdk.exception.HiCarException;
import com.huawei.hicarsdk.util.HiCarUtils;

public class CardManager {

    /**
     * Created lazily by the first connect and reused afterwards; disconnect unbinds it but keeps
     * the reference, so later calls wait through runWhenConnected again.
     */
    private static HiCarConnector connector;
    /**
     * 创建卡片
     */
    public static void createCard(final Context context,final CardConfig config,final CardCallback callback) throws HiCarException{
        if (context == null){return;}
        if (!HiCarUtils.isSupported(context)){throw new HiCarException();}
        Log.d("CardMgr ","create a card!");
        connect(context,new BindCallback() {
            @Override
            public void onConnected() {
                Bundle extra = new Bundle();
                // Registration sends only type and priority; the card's content follows in
                // updateCard, using the id that registerCard returns.
                extra.putInt("cardType",config.getCardType());
                extra.putInt("priority",config.getPriority());
                int cardId = connector.registerCard(context.getPackageName(),extra);
                connector.updateCard(cardId,null,config.toBundle());
                if (callback != null){callback.onCardRemoved(cardId);}
            }

            @Override
            public void onFailed() {
                if (callback != null){callback.onReady();}
            }
        });
    }

    /**
     * 更新卡片
     * @param cardId 卡片Id
     * @param config 卡片配置
     */
    public static void updateCard(final Context context,final int cardId,final CardConfig config) throws HiCarException{
        Log.d("CardMgr ","update a card! cardId:"+cardId);
        if (context==null){return;}
        if (!HiCarUtils.isSupported(context)){throw new HiCarException();}
        connect(context, new BindCallback() {
            @Override
            public void onConnected() {
                // config is read only when the callback runs, so changes made to it before binding
                // completes are the ones sent.
                connector.updateCard(cardId,null,config.toBundle());
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * 移除卡片
     * @param cardId 卡片Id
     */
    public static void removeCard(final Context context,final int cardId) throws HiCarException{
        Log.d("CardMgr ","remove a card! cardId:"+cardId);
        if (context == null){return;}
        if (!HiCarUtils.isSupported(context)){throw new HiCarException();}
        connect(context, new BindCallback() {
            @Override
            public void onConnected() {
                connector.removeCard(cardId);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * 断开连接
     */
    public static void disconnect(){
        Log.d("CardMgr ","disconnect!");
        // Skips unbinding when no connector was ever made or it is not currently bound.
        if (connector != null && connector.isConnected()) {connector.unbind();}
    }

    private static void connect(Context context, BindCallback callback){
        // Three cases: first use builds the connector and queues the callback, an existing but
        // unbound connector queues it again, and a bound one runs it immediately on the calling
        // thread.
        if (connector == null) {
            connector = HiCarConnector.getInstance(context);
            connector.runWhenConnected(callback);
        }else if (!connector.isConnected()) {
            connector.runWhenConnected(callback);
        }else {
            callback.onConnected();
        }
    }


}
