/*
 * Receives HiCar lifecycle and callback events from the SDK and forwards them to the HiCarManager
 * singleton. On start, HiCar is marked enabled and the cards are refreshed only when
 * HiCarManager.isAvailable() is true. On stop, HiCar is disabled and the manager is reset.
 * Callback bundles go to callBackApp unchanged, and card removal is only logged.
 */
package com.huawei.cloudlink.hicar;

import android.os.Bundle;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.hicarsdk.controller.AbstractCarOperationService;

public class HiCarService extends AbstractCarOperationService {

    // HiCar启动
    @Override
    public void onStarted(Bundle bundle) {
        LogUI.i("hicar started");
        HiCarManager.getInstance().setEnabled(true);
        if (HiCarManager.isAvailable()) {
            HiCarManager.getInstance().updateCards();
        }
    }

    // HiCar停止
    @Override
    public void onStopped(Bundle bundle) {
        LogUI.d("hicar hiCarStopped");
        HiCarManager.getInstance().setEnabled(false);
        HiCarManager.getInstance().reset();
    }

    // 卡片被移除，仅记录日志
    @Override
    public void onRemoveCard(int cardId) {
        LogUI.d("hicar removeCard");
    }

    // HiCar回调，交由HiCarManager处理
    @Override
    public void onCallback(Bundle bundle) {
        HiCarManager.getInstance().callBackApp(bundle);
    }

    /**
     * 是否保持连接，固定返回true。
     *
     * @return true
     */
    @Override
    public boolean checkCaller() {
        LogUI.d("hicar isKeepConnect");
        // The result is constant, and nothing about the caller is inspected before returning true.
        return true;
    }
}
