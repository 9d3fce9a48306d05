/*
 * Stand-in for the conference-control native library (not to be had): a plain engine behind
 * ConfAdaptService.CallCMD, as a Robolectric shadow. It hands out a handle for each conference it
 * creates or joins ({"result":0,"param":{"handle"|"conf_handle":n}}), answers {"result":0} to a
 * command on a handle it handed out, and a non-zero result to a command that names no such handle
 * (or a join that names no conference); ending, leaving, rejecting or destroying drops the handle.
 * The last command is kept for a look.
 */
package tupengine;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.tup.confctrl.sdk.ConfAdaptService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashSet;
import java.util.Set;

@Implements(ConfAdaptService.class)
public class ShadowConfAdaptService {
    private static final int UNKNOWN_HANDLE = 1;

    private final Set<Integer> handles = new HashSet<Integer>();
    private int nextHandle = 1;
    private String lastRequest;

    public String getLastRequest() {
        return lastRequest;
    }

    private String newHandle(String field) {
        int confHandle = nextHandle++;
        handles.add(confHandle);
        return "{\"result\":0,\"param\":{\"" + field + "\":" + confHandle + "}}";
    }

    @Implementation
    protected String CallCMD(String json) {
        lastRequest = json;
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        String cmd = request.get("cmd").getAsString();
        JsonObject param = request.getAsJsonObject("param");
        switch (cmd) {
            case "ConfctrlCreateConf":
                return newHandle("handle");
            case "ConfctrlCreateConfHandle":
                if (!param.has("conf_id") && !param.has("mcu")) {
                    return "{\"result\":" + UNKNOWN_HANDLE + "}";
                }
                return newHandle("conf_handle");
            case "ConfctrlP2PTransferToConf":
                return newHandle("conf_handle");
            default:
                break;
        }
        if (param.has("conf_handle") && !handles.contains(param.get("conf_handle").getAsInt())) {
            return "{\"result\":" + UNKNOWN_HANDLE + "}";
        }
        if (cmd.equals("ConfctrlEndConf") || cmd.equals("ConfctrlLeaveConf") || cmd.equals("ConfctrlRejectConf")
                || cmd.equals("ConfctrlDestoryConfHanle")) {
            handles.remove(param.get("conf_handle").getAsInt());
        }
        return "{\"result\":0}";
    }
}
