/*
 * Robolectric tests for the full-screen picture pager. The first test registers three files in one
 * album, opens the pager at the middle file in "scan" mode with an empty choice, pages forward,
 * ticks the shown picture and confirms. The second test passes only a list that is already chosen,
 * in "preview" mode, unticks the item and leaves with back. Both read the result intent:
 * "send_message" tells confirm from back, and "selectpaths" carries the choice.
 */
package com.huawei.weLink.media;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.huawei.cloudlink.R;
import com.huawei.weLink.media.MediaCollection.MediaItem;
import com.huawei.weLink.media.ui.PictureScanActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureScanActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pagesThroughTheFolderAndReturnsTheChoice() throws Exception {
        MediaStoreFake.install();
        ImageRetriever.getInstance().release(false, "");
        // Each file gets one byte so it exists with content, then goes into bucket 7 of the fake
        // store.
        File[] files = {tmp.newFile("a.jpg"), tmp.newFile("b.jpg"), tmp.newFile("c.jpg")};
        for (File f : files) {
            java.nio.file.Files.write(f.toPath(), new byte[] {1});
            MediaStoreFake.add(f, 7, "Trip", 0);
        }
        MediaItem trip = ImageRetriever.getInstance()
                .getAllLoader(RuntimeEnvironment.getApplication().getContentResolver()).getAlbums(false).get(1);
        // "oldPath" names b.jpg, so the pager starts on page 1. The title is page index plus one
        // over the count, giving "2/3".
        Intent intent = new Intent().putExtra("oldPath", files[1].getAbsolutePath())
                .putExtra("directory", trip).putExtra("scan_type", "scan").putExtra("type", "")
                .putExtra("selectpaths", new ArrayList<MediaItem>());
        PictureScanActivity activity = Robolectric.buildActivity(PictureScanActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.scan_pager);
        TextView title = activity.findViewById(R.id.title_text);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());

        // Moving to the last page updates the title at once to "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        // Ticking marks the icon selected; confirming then returns only c.jpg, the picture on page
        // 2, with "send_message" true.
        activity.findViewById(R.id.select_iv).performClick();
        assertTrue(activity.findViewById(R.id.select_iv).isSelected());
        activity.findViewById(R.id.right_btn).performClick();

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(result.getBooleanExtra("send_message", false));
        ArrayList<?> chosen = (ArrayList<?>) result.getSerializableExtra("selectpaths");
        assertEquals(1, chosen.size());
        assertEquals(files[2].getAbsolutePath(), ((MediaItem) chosen.get(0)).getPath());
    }

    @Test
    public void backKeepsTheChoiceWithoutSending() {
        // No fake store is installed and no directory is passed here; the pager gets its item only
        // from the chosen list.
        MediaItem item = new MediaItem(1, "", 7, "Trip", 0, 0);
        item.setPath("/sdcard/a.jpg");
        ArrayList<MediaItem> chosen = new ArrayList<>();
        chosen.add(item);
        Intent intent = new Intent().putExtra("oldPath", "/sdcard/a.jpg").putExtra("scan_type", "preview")
                .putExtra("selectpaths", chosen);
        PictureScanActivity activity = Robolectric.buildActivity(PictureScanActivity.class, intent).setup().get();
        // Ticking an item that is already chosen unticks it, so back returns an empty list and
        // "send_message" false.
        activity.findViewById(R.id.select_iv).performClick();
        activity.onBackPressed();

        Intent result = shadowOf(activity).getResultIntent();
        assertFalse(result.getBooleanExtra("send_message", true));
        assertEquals(0, ((ArrayList<?>) result.getSerializableExtra("selectpaths")).size());
    }
}
