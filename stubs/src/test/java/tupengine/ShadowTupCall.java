/*
 * Stand-in for the native methods of mimenia.TupCall (per-call control in the TUP call service):
 * routes them to TupEngine.
 */
package tupengine;

import mimenia.TupCall;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Only the call id reaches TupEngine: the video flag on accept and the info type are ignored.
 */
@Implements(TupCall.class)
public class ShadowTupCall {

    @Implementation
    protected int tupAcceptCall(int callId, int videoFlag) {
        return TupEngine.accept(callId);
    }

    @Implementation
    protected int tupEndCall(int callId) {
        return TupEngine.end(callId);
    }

    @Implementation
    protected int tupHoldCall(int callId) {
        return TupEngine.hold(callId);
    }

    @Implementation
    protected int tupUnholdCall(int callId) {
        return TupEngine.unhold(callId);
    }

    @Implementation
    protected String tupGetCallStatics(int callId) {
        return TupEngine.callStatistics(callId);
    }

    @Implementation
    protected String tupGetCallInfo(int callId, int type) {
        return TupEngine.callState(callId);
    }
}
