/*
 * Drives the car-screen cards end to end against a fake host. CarHost logs each register, update
 * and remove call and keeps the shown cards by id. setUp installs the host package, makes one card
 * request while no binder is bound, then hands CarHost to the connector. Tests send conference
 * JSON through the page interface: cmd 0 carries the current meeting, 2 the list, and 3 a flag the
 * mute icon follows. settle() then waits for the background "updateCards" timers, whose refreshes
 * CarHost records and parks so they cannot overlap later steps. tearDown clears the meeting state
 * and resets the singleton manager and the card connection so the next test starts clean.
 */
package com.huawei.cloudlink.hicar;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.huawei.cloudlink.R;
import com.huawei.hicarsdk.card.CardManager;
import com.huawei.hicarsdk.connector.HiCarConnector;
import com.huawei.remote.ICardService;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.WebViewInterface;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.zycloudec.zyCloudEC;
import com.velnelia.zycloudec.zyCloudECApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import www.IndexPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car-screen cards behind the host check: the host's card service is handed to the connector
 * as the system would once the host bound it, and the service's handlers are called as the host's
 * binder would. The page's calls go through WebViewInterface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HiCarCardsTest {
    /**
     * One minute in milliseconds, used to place meetings relative to now.
     */
    private static final long MINUTE = 60000L;
    private Application app;
    /**
     * A shared singleton, which is why tearDown has to reset it after every test.
     */
    private final HiCarManager manager = HiCarManager.getInstance();
    private final WebViewInterface page = new WebViewInterface();
    private final CarHost host = new CarHost();

    /** The car host's card service: the cards on its screen, by id, and what it was asked. */
    static class CarHost extends Binder implements ICardService {
        /**
         * Keyed by card id. LinkedHashMap keeps insertion order, so keySet() lists ids in the
         * order of each card's first direct update.
         */
        final Map<Integer, Bundle> shown = new LinkedHashMap<>();
        /**
         * Text log of direct calls in order, compared whole by the tests; refreshes are not logged
         * here.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Layouts sent by refresh threads. They are kept here and never merged into shown.
         */
        final List<Bundle> refreshes = new ArrayList<>();
        /**
         * Each test gets a new CarHost, so ids restart at 1 and rise by one with every
         * registration.
         */
        private int nextId = 1;

        CarHost() {
            // Ties the ICardService descriptor to this object, so a local lookup of the binder
            // returns CarHost itself rather than a remote proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public synchronized int registerCard(String callerPkg, Bundle card) {
            // Logged as, for example, "register 1 type 0 priority 1". The method returns the
            // current id and then advances it.
            calls.add("register " + nextId + " type " + card.getInt("cardType") + " priority " + card.getInt("priority"));
            return nextId++;
        }

        @Override
        public void updateCard(int cardId, RemoteViews remoteViews, Bundle card) {
            Bundle layout = card.getBundle("cardLayout");
            // Calls made on a thread named updateCards are the timers' periodic refreshes; every
            // other call counts as a direct update.
            if (Thread.currentThread().getName().equals("updateCards")) {
                // The 10 s refresh: recorded, then held here so it can't run into the next step
                synchronized (this) {
                    refreshes.add(layout);
                }
                try {
                    // A latch that nobody counts down: the refresh thread blocks here until it is
                    // interrupted, which settle() treats as held.
                    new CountDownLatch(1).await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared before the thread leaves.
                    Thread.currentThread().interrupt();
                }
                return;
            }
            synchronized (this) {
                calls.add("update " + cardId);
                // A known id merges its new keys into the existing bundle. A Bundle taken from
                // shown earlier therefore sees later changes, which the in-meeting test relies on
                // after the mute and speaker updates.
                if (shown.containsKey(cardId)) {
                    shown.get(cardId).putAll(layout);
                } else {
                    shown.put(cardId, layout);
                }
            }
        }

        @Override
        public synchronized void removeCard(int cardId) {
            calls.add("remove " + cardId);
            // An unknown id leaves the map unchanged but is still logged.
            shown.remove(cardId);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().initialize(app);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.huawei.hicar";
        // Makes the host package visible to the package manager, so the host check can find it.
        shadowOf(app.getPackageManager()).installPackage(info);
        // The first request meets the check and fails; then the host's binder arrives
        CardManager.removeCard(app, -1);
        // Binds CarHost as the card service of the host package, the way the system's connection
        // callback would.
        HiCarConnector.getInstance(app).onServiceConnected(new ComponentName("com.huawei.hicar", "CardService"), host);
    }

    @After
    public void tearDown() {
        // Clears the current meeting and the list through the same commands the tests use, before
        // the listener and the connection go away.
        manager.handleConfInfo("{\"cmd\":3,\"data\":false}");
        manager.handleConfInfo("{\"cmd\":2,\"data\":[]}");
        manager.unregisterListener();
        manager.reset();
        CardManager.disconnect();
    }

    private static String at(long millis, String layout) {
        // SimpleDateFormat uses the JVM's default time zone and locale, so these strings match the
        // local clock.
        return new SimpleDateFormat(layout).format(new Date(millis));
    }

    private static String conf(String id, String subject, long start) {
        // A conference whose start and end are given to the minute, with the end one hour after
        // the start.
        return "{\"conf_subject\":\"" + subject + "\",\"conf_id\":\"" + id + "\",\"start_time\":\""
                + at(start, "yyyy/MM/dd HH:mm") + "\",\"end_time\":\"" + at(start + 60 * MINUTE, "yyyy/MM/dd HH:mm") + "\"}";
    }

    private static String buttonKey(Bundle card, int index) {
        Parcelable[] buttons = card.getParcelableArray("buttons");
        // Each button is a Bundle whose nested "action" Bundle carries the ButtonKey that
        // identifies the button.
        return ((Bundle) ((Bundle) buttons[index]).getParcelable("action")).getString("ButtonKey");
    }

    /**
     * Lets each card timer's first run (it starts at once) be held at the host or end before the
     * next step.
     */
    private static void settle() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about 5 s in all, then returns without failing.
        for (int i = 0; i < 500; i++) {
            boolean running = false;
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                if (e.getKey().getName().equals("updateCards")) {
                    Thread.State state = e.getKey().getState();
                    // A timer thread counts as held when it is WAITING with a CarHost frame on its
                    // stack, that is, parked on the latch in updateCard.
                    boolean held = state == Thread.State.WAITING
                            && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().endsWith("CarHost"));
                    // TIMED_WAITING is read as a timer sleeping between runs and TERMINATED as
                    // finished. Any other state means a run is still going, so the poll continues.
                    running |= !held && state != Thread.State.TIMED_WAITING && state != Thread.State.TERMINATED;
                }
            }
            if (!running) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private void send(String info) throws InterruptedException {
        page.handleConfInfoFromJs(info);
        settle();
    }

    private void idle() throws InterruptedException {
        // Runs posted main-looper work first, then waits for whatever timers that work started.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    private static Bitmap muteIcon(Bundle card) {
        return ((Bundle) card.getParcelableArray("buttons")[0]).getParcelable("icon");
    }

    @Test
    public void conferenceListShowsBeforeMeetingCardWithJoinButton() throws Exception {
        long started = System.currentTimeMillis() - 10 * MINUTE;
        // The conference started ten minutes ago and no meeting is current, so a before-meeting
        // card with a Join button is expected.
        send("{\"cmd\":2,\"data\":[" + conf("981234567", "Weekly sync", started) + "]}");
        // One register and one direct update. The timer's first run is the parked refresh, which
        // is not logged in calls.
        assertEquals(List.of("register 1 type 0 priority 1", "update 1"), host.calls);
        Bundle card = host.shown.get(1);
        assertEquals("Weekly sync", card.getString("mainText"));
        // The start time as HH:mm in the default time zone.
        assertEquals(at(started, "HH:mm"), card.getString("infoText"));
        assertEquals("981234567", card.getString("subText"));
        assertEquals("CloudLink", card.getString("cardTitle"));
        assertEquals("BeforeMeetingJoinButton", buttonKey(card, 0));
        assertEquals("Join", ((Bundle) card.getParcelableArray("buttons")[0]).getString("text"));
        // The timer's refresh keeps the card up to date in place
        assertTrue(host.refreshes.get(0).getBoolean("renew"));
    }

    @Test
    public void inMeetingCardShowsTimeButtonsMuteAndSpeaker() throws Exception {
        long now = System.currentTimeMillis();
        String current = conf("981234567", "Weekly sync", now - 10 * MINUTE);
        // cmd 0 marks this conference as the current meeting before the list arrives.
        send("{\"cmd\":0,\"data\":" + current + "}");
        // The list holds the current meeting, one starting in five hours and one starting in one
        // hour.
        send("{\"cmd\":2,\"data\":[" + current + "," + conf("981000001", "Offsite", now + 300 * MINUTE) + ","
                + conf("981000000", "Design review", now + 60 * MINUTE) + "]}");
        // The in-meeting card, and a card for the other conference within four hours
        assertEquals(List.of(1, 2), new ArrayList<>(host.shown.keySet()));
        Bundle card = host.shown.get(1);
        // The elapsed time reads 00:00:00 when the card is built; the parked refresh, run a moment
        // later, must still be within the first ten seconds.
        assertEquals("00:00:00", card.getString("infoText"));
        assertEquals("[img]No one is speaking", card.getString("mainText"));
        assertEquals("InMeetingMuteButton", buttonKey(card, 0));
        assertEquals("InMeetingHangUpButton", buttonKey(card, 1));
        assertEquals("Design review", host.shown.get(2).getString("mainText"));
        assertTrue(host.refreshes.get(0).getString("infoText").matches("00:00:0\\d"));

        // The top-left pixel of the normal mute drawable is the reference. The card's icon differs
        // from it before cmd 3 and matches it after cmd 3 true, seen through the merged Bundle in
        // shown.
        int normal = BitmapFactory.decodeResource(app.getResources(), R.drawable.meeting_mute_normal).getPixel(0, 0);
        assertNotEquals(normal, muteIcon(card).getPixel(0, 0));
        send("{\"cmd\":3,\"data\":true}");
        assertEquals(normal, muteIcon(card).getPixel(0, 0));

        page.updateSvcSpeakerToNative("{\"num_of_speaker\":1,\"speaker\":[{\"name\":\"Bob\"}]}");
        idle();
        // The speaker's name replaces the "No one is speaking" text after the same prefix.
        assertEquals("[img]Bob", card.getString("mainText"));

        // The meeting ends: the in-meeting card goes, the conference gets a before-meeting card
        send("{\"cmd\":2,\"data\":[" + current + "]}");
        // The list keeps only the current conference, and then the call ends. Cards 1 and 2 must
        // be removed, and a new card 3 registered for that conference.
        page.callOrConfEnded();
        idle();
        assertEquals(List.of(3), new ArrayList<>(host.shown.keySet()));
        assertEquals("Weekly sync", host.shown.get(3).getString("mainText"));
    }

    @Test
    public void buttonPressReachesThePageWithNoMeetingScreen() throws Exception {
        // Sets up the app module and the page's init, so that a page exists to receive scripts.
        new zyCloudECApplication().onApplicationCreate(app, new AppInfo());
        Activity window = Robolectric.buildActivity(Activity.class).setup().get();
        new zyCloudEC(new UZWebView(window)).jsmethod_init(new UZModuleContext(window, new JSONObject(), "init"));
        idle();
        send("{\"cmd\":2,\"data\":[" + conf("981234567", "Weekly sync", System.currentTimeMillis()) + "]}");
        HiCarService service = Robolectric.buildService(HiCarService.class).create().get();
        // The number of scripts already received, so only the three produced by the presses are
        // compared.
        int scripts = IndexPage.get().received.size();
        for (String key : new String[]{"InMeetingMuteButton", "InMeetingHangUpButton", "BeforeMeetingJoinButton"}) {
            Bundle bundle = new Bundle();
            bundle.putString("ButtonKey", key);
            // Card 1 is the card registered by the send above.
            bundle.putInt("cardId", 1);
            // Each press reaches the service's callback as the host would send it. idle() lets its
            // script reach the page before the next press, so the three arrive in order.
            service.onCallback(bundle);
            idle();
        }
        assertEquals(List.of("javascript:window.toggleMute();", "javascript:window.hangUp();",
                "javascript:window.joinConf(\"981234567\");"), IndexPage.get().received.subList(scripts, scripts + 3));
    }

    @Test
    public void hostStartAndStopSwitchModeAndForgetCards() throws Exception {
        HiCarService service = Robolectric.buildService(HiCarService.class).create().get();
        // Starting the host switches the page into car mode.
        service.onStarted(new Bundle());
        assertTrue(page.isHicarMode());
        send("{\"cmd\":2,\"data\":[" + conf("981234567", "Weekly sync", System.currentTimeMillis()) + "]}");
        assertEquals(List.of(1), new ArrayList<>(host.shown.keySet()));

        service.onStopped(new Bundle());
        assertFalse(page.isHicarMode());
        // Cleared so that only the calls made after the restart are compared.
        host.calls.clear();
        // Started again, the card is made anew; the stopped host's card ids are not touched
        service.onStarted(new Bundle());
        settle();
        // Id 2 shows the card was registered again on the same host, and no remove of card 1
        // appears in the log.
        assertEquals(List.of("register 2 type 0 priority 1", "update 2"), host.calls);
    }
}
