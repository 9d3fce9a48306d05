package com.huawei.cloudlink.commonmodule.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Environment;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers on app storage, assets and the external storage root.
 */
public final class FileUtils {
    /**
     * Pictures with this suffix are shown as they are, not decoded.
     */
    public static final String IMAGE_SUFFIX = ".gif";

    public static final String VIDEO_SUFFIX = ".mp4";

    public static final String FILE_NAME_SEPARATOR = "_";

    private static final String PEM_DIR = "impBfcpTLS";

    private FileUtils() {
    }

    /**
     * The storage root with a trailing separator.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /**
     * Legacy root of external storage; normalizePath rewrites it to the real one.
     */
    public static String getOldPrefix() {
        return "/sdcard/";
    }

    public static String getNewPrefix() {
        return getRootPath();
    }

    /**
     * The app's data directory, parent of files/.
     */
    public static String getAppDirPath(Context context) {
        return context.getFilesDir().getParent();
    }

    public static String getFilesPath(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getExternalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? "" : dir.getPath();
    }

    /**
     * Where update packages are downloaded and installed from.
     */
    public static String getUpgradeDir(Context context) {
        return getFilesPath(context) + File.separator + "upgrade";
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /**
     * Makes the directory; with clean set an existing one is emptied first.
     */
    public static void createDir(String path, boolean clean) {
        File dir = new File(path);
        if (clean && dir.exists()) {
            deleteDir(dir);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LogUI.e("createDir failed: " + path);
        }
    }

    public static void ensureDir(Context context, String name) {
        createDir(getFilesPath(context) + File.separator + name, false);
    }

    /**
     * Deletes what the folder holds, keeping the folder.
     */
    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
    }

    /**
     * Deletes a file, or a directory with all it holds.
     */
    public static void deleteDirectory(File file) {
        deleteDir(file);
        if (file.exists() && !file.delete()) {
            LogUI.e("delete failed: " + file.getPath());
        }
    }

    /**
     * Zips the files and folders into outPath/zipName, making outPath when missing; false when
     * the zip could not be written (an empty list among them).
     */
    public static boolean compressFiles(List<String> files, String outPath, String zipName) {
        String dir = normalizePath(outPath);
        createDir(dir, false);
        try {
            new ZipCompressor(dir + "/" + zipName).compressFiles(files);
            return true;
        } catch (RuntimeException e) {
            LogUI.e("compressFiles failed: " + e.getMessage());
            return false;
        }
    }

    public static String normalizePath(String path) {
        return FilePathUtils.normalizePath(path);
    }

    public static FileInputStream openInputStream(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    public static FileOutputStream openOutputStream(String path) throws IOException {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent.getPath());
        }
        return new FileOutputStream(path);
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static List<String> listFileNames(File dir) {
        List<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /**
     * Names of the native crash dumps in the folder; null when it cannot be listed.
     */
    public static List<String> listCrashFiles(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".dmp")) {
                names.add(file.getName());
            }
        }
        return names;
    }

    public static int countFiles(String path) {
        return listFileNames(new File(path)).size();
    }

    public static byte[] readBytes(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return readAll(in);
        } catch (IOException e) {
            LogUI.e("readBytes failed: " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static String readFileText(String path) {
        byte[] bytes = readBytes(path);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String readBytesToBase64(String path) {
        byte[] bytes = readBytes(path);
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUI.e("readAsset failed: " + name);
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes the text as the whole file, making the folder when missing.
     */
    public static void writeFile(String dir, String name, String content) {
        OutputStream out = null;
        try {
            out = openOutputStream(dir + File.separator + name);
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUI.e("writeFile failed: " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
    }

    public static void writeDebugFile(Context context, String key, String content) {
        writeFile(getAppDirPath(context) + "/log/debug", key + ".txt", content);
    }

    /**
     * Copies an asset into files/, keeping a copy already there.
     */
    public static void copyAssetFile(Context context, String name) {
        copyAsset(context.getAssets(), name, new File(context.getFilesDir(), name));
    }

    public static void copyKmcAssets(Context context) {
        try {
            String[] names = context.getAssets().list("kmc");
            if (names != null) {
                for (String name : names) {
                    copyAssetFile(context, "kmc/" + name);
                }
            }
        } catch (IOException e) {
            LogUI.e("copyKmcAssets failed: " + e.getMessage());
        }
    }

    /**
     * Certificates go to files/certs.
     */
    public static void copyCertFile(Context context, String name) {
        copyAsset(context.getAssets(), name, new File(context.getFilesDir(), "certs/" + name));
    }

    /**
     * The imported server certificate and key in files/impBfcpTLS; mode "1" when both are there.
     */
    public static PemFileInfo loadPemFileInfo(Context context, String dirName) {
        File dir = new File(getFilesPath(context), dirName);
        PemFileInfo info = new PemFileInfo();
        File cert = new File(dir, "server.pem");
        File key = new File(dir, "server_key.pem");
        if (cert.isFile() && key.isFile()) {
            info.setCertName(cert.getPath());
            info.setKeyName(key.getPath());
            info.setMode("1");
        }
        return info;
    }

    /**
     * Names the certificate and key that the package holds, writing nothing.
     */
    public static PemFileInfo unzipPackage(String zipPath) {
        PemFileInfo info = extractPemFiles(zipPath, "", "", new File(zipPath).getParent());
        return withMode(info);
    }

    /**
     * Writes the package's certificate and key entries into files/impBfcpTLS.
     */
    public static PemFileInfo importProve(Context context, String serverName, String proveUrl,
            String keysUrl, String zipUrl) {
        LogUI.i("importProve for " + serverName);
        File dir = new File(getFilesPath(context), PEM_DIR);
        createDir(dir.getPath(), false);
        return withMode(extractPemFiles(zipUrl, proveUrl, keysUrl, dir.getPath()));
    }

    private static PemFileInfo withMode(PemFileInfo info) {
        if (info != null && !info.getCertName().isEmpty() && !info.getKeyName().isEmpty()) {
            info.setMode("1");
        }
        return info;
    }

    /**
     * The content uri of a local file, from the app's file provider ("<package>.fileprovider"):
     * a file:// link may not leave the app from Android 7 on.
     */
    public static Uri getProviderUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Opens the file in a viewer app; false when none takes it.
     */
    public static boolean openFile(Context context, String path) {
        Uri uri = path.contains("://") ? Uri.parse(path) : getProviderUri(context, new File(path));
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(context, intent);
    }

    /**
     * Offers the file (given as a uri) to the apps that can send it.
     */
    public static boolean openFileToShare(Context context, String uri, String title) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("*/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, chooser);
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUI.e("no activity for " + intent);
            return false;
        }
    }

    private static void copyAsset(AssetManager assets, String name, File dest) {
        if (dest.exists()) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(name);
            out = openOutputStream(dest.getPath());
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            LogUI.e("copy asset failed: " + name);
            closeQuietly(out);
            if (dest.exists() && !dest.delete()) {
                LogUI.e("delete failed: " + dest.getPath());
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }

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
     * @throws IOException when an entry can't be read or written, after the streams are closed
     */
    public static void unzip(InputStream in, String unzipTo) throws IOException {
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
            throw e;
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
