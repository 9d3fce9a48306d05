/*
 * Opens the file once in the constructor, appending or truncating. When the open fails, the writer
 * stays null and println and close do nothing, so callers get no error back.
 */
package com.huawei.ecs.mtk.base;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * A UTF-8 text file writer that reports errors to stderr instead of throwing.
 */
public class FileOutStream {
    private PrintWriter out_;

    public FileOutStream(String path, boolean append) {
        try {
            // Output goes through a buffered writer without autoflush; close flushes it.
            out_ = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("cannot open " + path + ": " + e);
        }
    }

    public void println(String line) {
        if (out_ != null) {
            out_.println(line);
        }
    }

    public void close() {
        if (out_ != null) {
            out_.close();
        }
    }
}
