/*
 * Stand-in for the native methods of mimenia.TupConf (server conference control in the TUP call
 * service): routes them to TupEngine, whose answers come back as conference notifications.
 */
package tupengine;

import mimenia.TupConf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TupConf.class)
public class ShadowTupConf {

    @Implementation
    protected String tupServerConfCreate(String confId) {
        return TupEngine.createConf();
    }

    @Implementation
    protected String tupServerConfFromP2p(int brandId, String confInfo) {
        return TupEngine.createConf();
    }

    @Implementation
    protected int tupServerConfAddAttendee(int confId, int count, String uris, int maxLen) {
        return TupEngine.addAttendees(confId, uris);
    }

    @Implementation
    protected int tupServerConfMute(int confId, int mute) {
        return TupEngine.confState(TupEngine.EVT_CONF_MUTE, confId, mute);
    }

    @Implementation
    protected int tupServerConfLock(int confId, int lock) {
        return TupEngine.confState(TupEngine.EVT_CONF_LOCK, confId, lock);
    }

    @Implementation
    protected int tupServerConfEnd(int confId) {
        return TupEngine.endConf(confId);
    }
}
