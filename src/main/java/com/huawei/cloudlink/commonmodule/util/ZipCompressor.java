/*
 * Writes a zip archive to the constructor's path from a list of files and directories.
 * compressFiles opens the output chain once, then passes each existing source to compressEntry.
 * compressEntry recurses through compressDirectory and adds regular files through compressFile, so
 * entry names follow the folder layout under each top-level directory. Errors become
 * RuntimeException, and the streams are closed in finally.
 */
package com.huawei.cloudlink.commonmodule.util;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件
 */
public class ZipCompressor {

    /**
     * Target archive, which each compressFiles call overwrites.
     */
    private File file;

    /**
     * 构造器,初始化压缩包对象
     */
    public ZipCompressor (String zipFile) {
        file = new File(zipFile);
    }

    public void compressFiles (List<String> srcFiles) {
        // An empty list throws instead of writing an empty archive, and a null list fails with
        // NullPointerException at size().
        if (srcFiles.size() > 0) {
            FileOutputStream out = null;
            CheckedOutputStream cos = null;
            ZipOutputStream zipOut = null;
            try {
                if (file != null) {
                    out = new FileOutputStream(file);
                    cos = new CheckedOutputStream(out, new CRC32());
                    zipOut = new ZipOutputStream(cos);
                    for (int i = 0; i < srcFiles.size(); i++ ) {
                        String path = srcFiles.get(i);
                        File compressfile = new File(path);
                        if (compressfile.exists()) {
                            // Top-level sources start with an empty base path, so a file lands at
                            // the archive root and a directory under its own name.
                            compressEntry(compressfile, zipOut, "");
                        } else {
                            LogUI.e("ZipCompressor compressList: file " + path + " not exists ！");
                        }
                    }
                } else {
                    throw new NullPointerException("zipFile is null ！");
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                // ZipOutputStream is closed first so it finishes the archive through the inner
                // streams before they close.
                FileUtils.closeQuietly(zipOut);
                FileUtils.closeQuietly(cos);
                FileUtils.closeQuietly(out);
            }
        } else {
            throw new RuntimeException("ZipCompressor compressList: list is null ！");
        }
    }

    /**
     * 压缩指定文件或目录
     *
     * @param sourceFile
     *        sourceFile
     */
    private void compressEntry (File sourceFile, ZipOutputStream zos, String basePath) {
        if (sourceFile.isDirectory()) {
            compressDirectory(sourceFile, zos, basePath);
        } else {
            compressFile(sourceFile, zos, basePath);
        }
    }

    /**
     * 压缩指定文件
     *
     * @param sourceFile
     *            sourceFile
     * @param zos
     *            zos
     * @param dir
     *            dir
     */
    private void compressFile (File sourceFile, ZipOutputStream zos, String dir) {
        // A source that vanished since listing is skipped without an entry.
        if (sourceFile.exists()) {
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(sourceFile));
                // Entry names use the "/" separators built by compressDirectory, so a.txt inside
                // logs/sub becomes "logs/sub/a.txt".
                ZipEntry entry = new ZipEntry(dir + sourceFile.getName());

                // Starting a new entry closes the previous one, so no explicit closeEntry call is
                // needed here.
                zos.putNextEntry(entry);
                int count;
                byte[] buf = new byte[1024 * 1024];
                // Copies in chunks of up to 1 MiB until read reports end of stream.
                while ((count = bis.read(buf, 0, 1024 * 1024)) != -1) {
                    zos.write(buf, 0, count);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        LogUI.e("ZipCompressor compressFile:IOException");
                    }
                }
            }
        }
    }

    /**
     * 压缩指定目录
     *
     * @param dir
     *            dir
     * @param zos
     *            zos
     * @param basePath
     *            basePath
     */
    private void compressDirectory (File dir, ZipOutputStream zos, String basePath) {
        if (dir.exists()) {
            // listFiles returns null when the directory cannot be read, and then nothing is added.
            // An empty directory also produces no entry.
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    compressEntry(files[i], zos, basePath + dir.getName() + "/");
                }
            }
        }
    }

}
