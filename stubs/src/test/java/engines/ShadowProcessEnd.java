/*
 * Stands in for the device ending the app's own process (android.os.Process.killProcess(myPid)):
 * on a device that call never returns; here it throws ProcessEnded, so nothing after it (such as
 * NetworkUtil.exitProcess's System.exit) runs in the test JVM. Other pids are only recorded.
 */
package engines;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

@Implements(Process.class)
public class ShadowProcessEnd extends ShadowProcess {

    /** The process ended here. */
    public static class ProcessEnded extends RuntimeException {
        ProcessEnded() {
            super("the process was killed");
        }
    }

    @Implementation
    protected static void killProcess(int pid) {
        ShadowProcess.killProcess(pid);
        if (pid == Process.myPid()) {
            throw new ProcessEnded();
        }
    }
}
