/*
 * Stand-in for the conference-control SDK's conference registry (the SDK is not served): the
 * conference environment and the conferences that hold a handle, by handle.
 */
package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.ConfctrlConfEnvType;

import java.util.HashMap;
import java.util.Map;

public class TupConfManager {
    private static TupConfManager ins;

    /** Null until set: not a VC environment. */
    private ConfctrlConfEnvType confType;
    private final Map<Integer, TupConference> confs = new HashMap<Integer, TupConference>();

    public static synchronized TupConfManager getIns() {
        if (ins == null) {
            ins = new TupConfManager();
        }
        return ins;
    }

    public ConfctrlConfEnvType getConfType() {
        return confType;
    }

    public void setConfType(ConfctrlConfEnvType confType) {
        this.confType = confType;
    }

    public synchronized void putConfToMap(TupConference conf) {
        confs.put(conf.getConfHandle(), conf);
    }

    public synchronized void removeConfFromMap(TupConference conf) {
        confs.remove(conf.getConfHandle());
    }

    public synchronized TupConference getConf(int confHandle) {
        return confs.get(confHandle);
    }
}
