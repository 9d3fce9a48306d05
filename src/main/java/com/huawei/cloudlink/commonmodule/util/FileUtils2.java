package com.huawei.cloudlink.commonmodule.util;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils2 {

    /**
     * get the canonical path of the file.
     *
     * @param file the file
     * @return the canonical path of the file
     */
    public static String getCanonicalPath(File file) {
        // "" stands for a null or unresolvable file; isInsideDir treats it as outside any
        // directory.
        String path = "";
        if (null == file) {
            return path;
        }
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            LogUI.e(e.getMessage());
        }
        return path;
    }

    /**
     * 解压文件
     *
     * @param in      inputStream
     * @param unzipTo cacheDir
     */
    public static void unzip(InputStream in, String unzipTo) {
        ZipInputStream zipInputStream = null;
        FileOutputStream fos = null;
        long totalBytes = 0;
        // At most 100 MiB in total over all entries, checked before each buffer is written.
        final int SIZE = 100 * 1024 * 1024;
        final int MAX_BUFFER = 1024 * 1024;
        File f = new File(unzipTo);

        // Returns without extracting when the target directory is missing and cannot be created.
        if (!f.exists() && !f.mkdirs()) {
            return;
        }
        try {
            zipInputStream = new ZipInputStream(in);

            ZipEntry zipEntry = zipInputStream.getNextEntry();
            byte[] bytes = new byte[MAX_BUFFER];

            while (zipEntry != null) {
                File tempFile;
                String zipPath = unzipTo + File.separator + zipEntry.getName();
                // An entry resolving outside unzipTo stops extraction; entries written before it
                // stay on disk.
                if (zipPath.contains("../") || !isInsideDir(f, new File(zipPath))) {
                    LogUI.i("zipPath illegal");
                    return;
                }
                if (!zipEntry.isDirectory()) {
                    tempFile = new File(zipPath);
                    // createNewFile returns false for an existing file; the stream below
                    // overwrites it anyway.
                    LogUI.i("==isDel==" + tempFile.createNewFile());
                    fos = new FileOutputStream(tempFile);
                    int count;
                    while ((count = zipInputStream.read(bytes)) > 0) {
                        totalBytes += count;
                        if (totalBytes > SIZE) {
                            // Not an IOException, so it reaches the caller after finally closes the
                            // streams.
                            throw new IllegalStateException("File being unzipped is huge.");
                        }
                        fos.write(bytes, 0, count);
                    }

                    closeQuietly(fos);
                } else {
                    // An existing directory is accepted; a directory that cannot be created ends
                    // the loop and skips later entries.
                    if (!new File(zipPath).mkdirs() && !new File(zipPath).isDirectory()) {
                        break;
                    }
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            closeQuietly(zipInputStream);
        } catch (IOException e) {
            LogUI.e("close...Exception->e" + e.toString());
        } finally {
            // 关闭流
            closeQuietly(fos);
            closeQuietly(zipInputStream);
            closeQuietly(in);
        }
    }


    /**
     * write pem file in zip file
     *
     * @param zipPath   zip file path
     * @param certPath  cert path
     * @param keyPath   key path
     * @param outputDir export file path
     * @return pem file info, null if an entry path is illegal or extraction fails
     */
    public static PemFileInfo extractPemFiles(String zipPath, final String certPath, final String keyPath, String outputDir) {
        // Writes only entries whose full name equals certPath or keyPath, flattened into outputDir
        // by base name. Result names are set for any server.pem or server_key.pem entry, written
        // or not. Other exceptions are logged and null returned.
        LogUI.i("writeFileOfUnZipFile start");
        FileOutputStream fos = null;
        InputStream inputStream = null;
        BufferedInputStream bis = null;
        ZipInputStream zipInputStream = null;
        final int MAX_BUFFER = 1024 * 1024;
        int totalBytes = 0;
        PemFileInfo pemFileInfo = new PemFileInfo();

        try {
            inputStream = new FileInputStream(zipPath);
            bis = new BufferedInputStream(inputStream);
            zipInputStream = new ZipInputStream(bis);

            ZipEntry zipEntry = zipInputStream.getNextEntry();
            byte[] bytes = new byte[MAX_BUFFER];

            String filePath = outputDir + File.separator;

            while (zipEntry != null) {
                String unZipFilePath = filePath + zipEntry.getName();

                if (unZipFilePath.contains("../") || !isInsideDir(new File(outputDir), new File(unZipFilePath))) {
                    LogUI.i("zipPath illegal");
                    return null;
                }

                if (!zipEntry.isDirectory()) {

                    if (zipEntry.getName().endsWith(".pem")) {
                        LogUI.i("file toString - " + zipEntry.toString() + "file - " + zipEntry.getName() + " : " + zipEntry.getSize() + "bytes");
                        // trim affects only the output name; the comparison below uses the
                        // untrimmed entry name.
                        String fileName = new File(zipEntry.getName().trim()).getName();
                        if (certPath.equals(zipEntry.getName()) || keyPath.equals(zipEntry.getName())) {
                            fos = new FileOutputStream(new File(filePath + fileName));
                            int count = 0;
                            while ((count = zipInputStream.read(bytes)) > 0) {
                                totalBytes += count;
                                fos.write(bytes, 0, count);
                            }
                            closeQuietly(fos);

                        }
                        if ("server.pem".equals(fileName)) {
                            pemFileInfo.setCertName(fileName);
                        }
                        if ("server_key.pem".equals(fileName)) {
                            pemFileInfo.setKeyName(fileName);
                        }

                    }
                } else {
                    LogUI.i("entry isDirectory");
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            closeQuietly(zipInputStream);
        } catch (Exception e) {
            LogUI.e(e.getMessage());
            pemFileInfo = null;
        } finally {
            closeQuietly(fos);
            closeQuietly(inputStream);
            closeQuietly(bis);
            closeQuietly(zipInputStream);
        }
        return pemFileInfo;
    }

    private static boolean isInsideDir(File baseDir, File target) {
        String basePath = getCanonicalPath(baseDir);
        String targetPath = getCanonicalPath(target);
        if (basePath.isEmpty() || targetPath.isEmpty()) {
            return false;
        }
        // The trailing separator keeps "/data/app" from matching "/data/apple/x"; the base itself
        // counts as inside.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Null is ignored; a close failure is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            LogUI.e(ioe.getMessage());
        }
    }
}
