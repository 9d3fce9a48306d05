/*
 * Feeds six raw engine events into ConfInstance.onData and records what its listener receives.
 * Each event carries an id, two integer values and an XML body. The assertions check which message
 * class each id is parsed into, the fields read from the body, and the id and values kept on the
 * event.
 */
package com.huawei.meeting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The engine's events as ConfInstance turns them into the messages the meeting manager reads
 * (the conference itself is driven from the meeting screen in DataConfTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DataConferenceTest {

    @Test
    public void eventsBecomeTheMessagesTheManagerReads() {
        final List<ConfEvent> events = new ArrayList<ConfEvent>();
        final List<BaseMsg> parsed = new ArrayList<BaseMsg>();
        ConfInstance conf = new ConfInstance();
        // The listener runs once for each onData call, before that call returns, so list index n
        // matches the n-th event fed in.
        conf.setEventListener(new ResultListener() {
            @Override
            public void onResult(ConfEvent event, BaseMsg data) {
                events.add(event);
                parsed.add(data);
            }
        });
        conf.onData(1031, 0, 2, "<MSG><type>2</type></MSG>", null);
        conf.onData(2121, 0, 2, "<MSG><action>512</action></MSG>", null);
        conf.onData(2122, 1, 0, "<MSG><userid>65542</userid></MSG>", null);
        conf.onData(2160, 35, 0, "<MSG></MSG>", null);
        conf.onData(3000, 0, 0, "<MSG><msgtype>2</msgtype><tokentype>0</tokentype><userid>4294967293</userid>"
                + "<usertype>1</usertype></MSG>", null);
        // Id 2302 is parsed into some message class other than FileNotify, even though its body
        // has a size field.
        conf.onData(2302, 0, 0, "<MSG><size>3</size></MSG>", null);
        assertEquals(2, ((TypeMsg) parsed.get(0)).getType());
        assertEquals(512L, ((ActionMsg) parsed.get(1)).getAction());
        assertEquals(65542L, ((UserRefMsg) parsed.get(2)).getUserId());
        assertTrue(parsed.get(3) instanceof WbZoomNotify);
        assertEquals(-3, ((FileNotify) parsed.get(4)).getUserId());
        assertFalse(parsed.get(5) instanceof FileNotify);
        // The event keeps the id and the third onData argument: onData(2121, 0, 2, …) gives a
        // msgId of 2121 and a value2 of 2.
        assertEquals(2121, events.get(1).getMsgId());
        assertEquals(2L, events.get(1).getValue2());
    }
}
