/*
 * Checks that the log layer writes lines at debug level and above to a file and to logcat, tagged
 * with level, caller and user, and that the file rotates once it passes its size limit. waitFor
 * polls the file for a piece of text, so the test never assumes a write is complete when a log
 * call returns. The test first points the log at a throwaway folder and flushes, then points it at
 * the temporary root and sets the size limit again before writing anything it checks.
 */
package com.huawei.ecs.mtk;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.ecs.mtk.log.LogUtil;
import com.huawei.ecs.mtk.log.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls up to 100 times at 100 ms intervals, about ten seconds in all, and returns the whole
     * file once it contains text; otherwise it fails the test with an AssertionError.
     */
    private static String waitFor(File file, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            // A file that does not exist yet reads as empty, so the loop keeps waiting instead of
            // failing on an I/O error.
            String s = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
            if (s.contains(text)) {
                return s;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(text + " never reached " + file);
    }

    @Test
    public void linesGoToFileAndLogcatAndRotate() throws Exception {
        String dir = tmp.getRoot().getPath();
        // lines that earlier tests queued before any log file was set go to a file of their own
        LogUtil.initECSLog(true, tmp.newFolder("earlier").getPath(), "CloudLink.log", 4000);
        // Flushing before the log is re-pointed sends those queued lines into the throwaway
        // folder, not into the file read back below.
        Logger.flush();
        LogUtil.initECSLog(true, dir, "CloudLink.log", 4000);
        // initECSLog keeps the first call's limit, and this sandbox may have made one already
        Logger.setMaxLogFileSize(4000);
        LogUI.setUser("u1");
        LogUI.v("hidden at debug level");
        LogUI.d("opened");
        LogUI.e("failed");
        // The user is kept in static state, so it is cleared here once the lines that carry the
        // "[u1]" prefix are written.
        LogUI.setUser("");
        File log = new File(dir, "CloudLink.log");
        String text = waitFor(log, "failed");
        assertTrue(text.contains("[LogUI][DEBUG]"));
        // The expected format is the calling class and method, then the user in brackets, then the
        // message.
        assertTrue(text.contains("LogTest.linesGoToFileAndLogcatAndRotate() [u1]opened"));
        assertTrue(text.contains("[LogUI][ERROR]"));
        assertFalse(text.contains("hidden"));
        // Initialising the log also creates this fr_exception folder next to the log file.
        assertTrue(new File(dir, "fr_exception").isDirectory());
        // ShadowLog captures android.util.Log calls, so this checks that the same error line also
        // reached logcat under the LogUI tag.
        assertTrue(ShadowLog.getLogsForTag("LogUI").stream().anyMatch(l -> l.msg.endsWith("[u1]failed")));

        // Each line is roughly a hundred characters before the header is added, so forty of them
        // exceed the 4000-byte limit and force at least one rotation.
        for (int i = 0; i < 40; i++) {
            LogUI.i("line " + i + " ........................................................................................");
        }
        waitFor(log, "line 39 ");
        // The full file is moved aside under the _1 suffix, and the current file restarts below
        // the limit.
        assertTrue(new File(dir, "CloudLink_1.log").exists());
        assertTrue(log.length() < 4000);
    }
}
