/*
 * Finds the first "Exif" marker in a byte buffer, reads the TIFF byte order and the entry count of
 * the directory after the header, then scans its 12-byte entries for the orientation tag.
 * parseExif sets byteOrder and ifdCount before readIfd and readShort use them, so those helpers
 * depend on that order of calls. parse wraps parseExif so that a truncated buffer yields false
 * instead of an exception.
 */
package com.huawei.weLink.util;

import com.huawei.ecs.mtk.log.LogUI;

public class ExifReader {
    final private byte[] magic = {(byte) 'E', (byte) 'x', (byte) 'i', (byte) 'f'};
    /**
     * 1 means big-endian ("MM") and 0 means little-endian ("II"); readShort chooses its byte order
     * from this.
     */
    private  int byteOrder = 0;
    private int ifdCount = 0;

    /**
     * Never reset, so a later parse that finds no orientation tag keeps the previous value.
     */
    private int orientation = 0;

    public int getOrientation() {
        return orientation;
    }


    public boolean parse(final byte[] buffer) {
        boolean ret = false;
        try {
            ret = parseExif(buffer);
        } catch (ArrayIndexOutOfBoundsException ex) {
            LogUI.e(ex.toString());
            ret = false;
        }
        return ret;
    }

    public boolean parseExif(final byte[] buffer) {
        boolean ret = false;

        if (buffer == null || buffer.length == 0) {
            return ret;
        }

        final int size = buffer.length;
        int offset = 0;
        boolean findMagic = false;

        while (offset < size - magic.length) {
            if (buffer[offset] == magic[0] && buffer[offset + 1] == magic[1]
                    && buffer[offset + 2] == magic[2] && buffer[offset + 3] == magic[3]) {
                findMagic = true;
                break;
            }
            ++offset;
        }

        if (!findMagic) {
            return ret;
        }

        // Skips "Exif" plus two more bytes to reach the TIFF header; in a typical JPEG whose
        // marker sits at 6, the byte order is read at 12.
        offset += 6;

        if (buffer[offset] == 'M' && buffer[offset + 1] == 'M') {
            byteOrder = 1;
        } else if (buffer[offset] == 'I' && buffer[offset + 1] == 'I') {
            byteOrder = 0;
        } else {
            return ret;
        }
        offset += 2;
        // Skips the two-byte TIFF marker and the four-byte directory offset, so the count is read
        // right after the 8-byte header: 12 + 2 + 6 = 20, and entries start at 22.
        offset += 6;
        ifdCount = readShort(buffer, offset);
        offset += 2;

        ret = readIfd(buffer, offset);

        return ret;
    }

    private boolean readIfd(final byte[] buffer, int offset) {
        final int ORIENTATION_TAG_ID = 0x0112;
        for (int i = 0; i < ifdCount; i++) {
            int tag = readShort(buffer, offset + i * 12);
            switch (tag) {
                case ORIENTATION_TAG_ID:
                    orientation = readShort(buffer, offset + i * 12 + 8);
                    break;
            }
        }

        return true;
    }

    private short readShort(final byte[] buffer, final int offset) {
        short val = 0;
        if (byteOrder == 1) {
            // Example: bytes 0x00, 0x06 give 6 here, and the little-endian branch gets 6 from
            // 0x06, 0x00. The cast to short makes counts at or above 0x8000 negative, and readIfd
            // then scans no entries.
            val = (short) ((buffer[offset] << 8) | (buffer[offset + 1] & 0x00FF));
        } else {

            val = (short) ((buffer[offset + 1] << 8) | (buffer[offset] & 0x00FF));
        }
        return val;
    }
}
