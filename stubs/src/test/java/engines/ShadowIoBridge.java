/*
 * Stand-in for libcore's IoBridge.closeAndSignalBlockedThreads, which BitmapFactory.decodeFile
 * calls after a native-graphics decode: the original reaches into java.io.FileDescriptor, which
 * Java 17 keeps closed to it. Here the descriptor is closed through a stream over it.
 */
package engines;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(className = "libcore.io.IoBridge", isInAndroidSdk = false)
public class ShadowIoBridge {

    @Implementation
    protected static void closeAndSignalBlockedThreads(FileDescriptor fd) throws IOException {
        if (fd != null && fd.valid()) {
            new FileInputStream(fd).close();
        }
    }
}
