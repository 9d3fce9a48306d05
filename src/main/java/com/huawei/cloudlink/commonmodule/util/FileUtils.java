package com.huawei.cloudlink.commonmodule.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.ByteArrayOutputStream;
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
            FileUtils2.closeQuietly(in);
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
            FileUtils2.closeQuietly(in);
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
            FileUtils2.closeQuietly(out);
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
        PemFileInfo info = FileUtils2.extractPemFiles(zipPath, "", "", new File(zipPath).getParent());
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
        return withMode(FileUtils2.extractPemFiles(zipUrl, proveUrl, keysUrl, dir.getPath()));
    }

    private static PemFileInfo withMode(PemFileInfo info) {
        if (info != null && !info.getCertName().isEmpty() && !info.getKeyName().isEmpty()) {
            info.setMode("1");
        }
        return info;
    }

    /**
     * Opens the file in a viewer app; false when none takes it.
     */
    public static boolean openFile(Context context, String path) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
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
            FileUtils2.closeQuietly(out);
            if (dest.exists() && !dest.delete()) {
                LogUI.e("delete failed: " + dest.getPath());
            }
        } finally {
            FileUtils2.closeQuietly(in);
            FileUtils2.closeQuietly(out);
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
}
