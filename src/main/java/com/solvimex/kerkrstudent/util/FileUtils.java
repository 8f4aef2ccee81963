/*
 * Creates, finds, copies and deletes files under a fixed app directory on external storage, and
 * looks up places in a bundled location JSON asset. The create*File methods check that storage is
 * mounted, make the subdirectory, build a path and pass it to createFile, which goes through
 * recreateFile and so always leaves an empty file. The get*File methods only return a file that
 * already exists, and the get*Path methods only build a path. Copying goes through copyOrMoveFile
 * into writeStreamToFile, which closes both streams. Each location lookup reads and parses the
 * asset again through readAssetText, and failures come back as null or false, never as exceptions.
 */
package com.solvimex.kerkrstudent.util;

import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.bean.LocationBean;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    private static final String ASSET_LOCATION_JSON = "location.json";
    /**
     * Used both as the top-level directory name under external storage and as the log tag when a
     * directory can't be made.
     */
    private static final String SDCARD_DIR = "kerkr";
    private static final String SUB_DIR_PICTURE = "picture";
    private static final String SUB_DIR_SHARE = "share";
    private static final String SUB_DIR_AVATAR = "avatar";
    private static final String SUB_DIR_ADVERTISE = "advertise";
    private static final String SUB_DIR_APK = "apk";

    /**
     * The name has one-second resolution and no random part, so two calls in the same second get
     * the same path, and the second call replaces the first file with an empty one through
     * recreateFile.
     */
    public static File createAvatarFile() {
        File file = null;
        if (isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory(), SDCARD_DIR + "/" + SUB_DIR_AVATAR);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d(SDCARD_DIR, "failed to create directory");
                    return null;
                }
            }
            // The pattern gives a name of the form year, month, day, underscore, hour, minute,
            // second, formatted with the default locale.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String filePath = dir.getPath() + File.separator + timeStamp + ".jpg";
            boolean fileCreateSuccess = createFile(filePath);
            if (fileCreateSuccess) {
                file = new File(filePath);
            }
        } else {
            LogUtils.print("当前SD卡不可用");
        }
        return file;
    }

    public static File createPictureFile() {
        File file = null;
        if (isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory(), SDCARD_DIR + "/" + SUB_DIR_PICTURE);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d(SDCARD_DIR, "failed to create directory");
                    return null;
                }
            }
            // Appending Math.random() keeps names within one second apart, e.g. the stamp followed
            // by "0.4172..." and then ".jpg", so the name holds two dots.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + Math.random();
            String filePath = dir.getPath() + File.separator + timeStamp + ".jpg";
            boolean fileCreateSuccess = createFile(filePath);
            if (fileCreateSuccess) {
                file = new File(filePath);
            }
        } else {
            LogUtils.print("当前SD卡不可用");
        }
        return file;
    }

    /**
     * Fails, returning false, when file is null, an existing regular file can't be deleted, the
     * parent can't be made, or creation throws. A directory at the path is not deleted, so
     * createNewFile returns false. A bare relative name has no parent, and ensureDirectory(null)
     * then fails.
     */
    public static boolean recreateFile(File file) {
        if (file != null) {
            if (file.exists() && file.isFile() && !file.delete()) return false;
            if (!ensureDirectory(file.getParentFile())) return false;
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Renames within the same parent directory. A name equal to the current one succeeds without
     * touching disk, and an existing target is never overwritten.
     */
    public static boolean renameFile(File file, String newName) {
        if (file != null && file.exists() && !TextUtils.isEmpty(newName)) {
            if (newName.equals(file.getName())) {
                return true;
            }
            File newFile = new File(file.getParent() + File.separator + newName);
            return !newFile.exists() && file.renameTo(newFile);
        }
        return false;
    }

    /**
     * True only if the path is already a directory or mkdirs creates it; a regular file at that
     * path gives false.
     */
    public static boolean ensureDirectory(File dir) {
        if (dir != null) {
            if (dir.exists()) return dir.isDirectory();
            return dir.mkdirs();
        }
        return false;
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(toFile(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Only the fully mounted state counts, so read-only storage is reported as not mounted.
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The caller picks the name, so calling again with the same name replaces the earlier file
     * with an empty one. A null name becomes "null.jpg" through string concatenation.
     */
    public static File createShareFile(String name) {
        File file = null;
        if (isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory(), SDCARD_DIR + "/" + SUB_DIR_SHARE);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d(SDCARD_DIR, "failed to create directory");
                    return null;
                }
            }
            String filePath = dir.getPath() + File.separator + name + ".jpg";
            boolean fileCreateSuccess = createFile(filePath);
            if (fileCreateSuccess) {
                file = new File(filePath);
            }
        } else {
            LogUtils.print("当前SD卡不可用");
        }
        return file;
    }

    /**
     * Returns null unless the file already exists. The share directory is still created as a side
     * effect, and unmounted storage is not logged here.
     */
    public static File getShareFile(String name) {
        File file = null;
        if (isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory(), SDCARD_DIR + "/" + SUB_DIR_SHARE);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d(SDCARD_DIR, "failed to create directory");
                    return null;
                }
            }
            String filePath = dir.getPath() + File.separator + name + ".jpg";
            if (isFileExists(filePath)) {
                file = new File(filePath);
            }
        }
        return file;
    }

    /**
     * Unlike recreateFile, this keeps an existing file and its content; a directory at the path
     * gives false.
     */
    public static boolean createFileIfAbsent(File file) {
        if (file != null) {
            if (file.exists()) return file.isFile();
            if (!ensureDirectory(file.getParentFile())) return false;
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same lookup as getShareFile, but in the picture subdirectory, which is created if missing.
     */
    public static File getPictureFile(String name) {
        File file = null;
        if (isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory(), SDCARD_DIR + "/" + SUB_DIR_PICTURE);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d(SDCARD_DIR, "failed to create directory");
                    return null;
                }
            }
            String filePath = dir.getPath() + File.separator + name + ".jpg";
            if (isFileExists(filePath)) {
                file = new File(filePath);
            }
        }
        return file;
    }

    /**
     * An empty or null path becomes a null File through toFile, and recreateFile then returns
     * false.
     */
    public static boolean createFile(String filePath) {
        File file = toFile(filePath);
        return recreateFile(file);
    }

    public static boolean deleteFile(String filePath) {
        File file = toFile(filePath);
        return deleteFile(file);
    }

    /**
     * A missing file counts as deleted, while a directory always gives false because only regular
     * files are removed.
     */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Deletes depth-first and stops at the first failure, so some children may already be gone
     * when false is returned. A missing directory counts as success, and a regular file passed in
     * gives false. A null listing is treated as empty, and deleting the directory itself is still
     * tried.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        if (!deleteFile(file)) {
                            return false;
                        }
                    } else if (file.isDirectory()) {
                        if (!deleteDirectory(file)) {
                            return false;
                        }
                    }
                }
            }
            return dir.delete();
        }
        return false;
    }

    public static boolean copyFile(File src, File dest) {
        return copyOrMoveFile(src, dest, false);
    }

    public static boolean copyFile(String srcFilePath, String destFilePath) {
        File srcFile = toFile(srcFilePath);
        File destFile = toFile(destFilePath);
        return copyFile(srcFile, destFile);
    }

    /**
     * With isMove set, the source is deleted only after the copy succeeds; if that delete fails
     * the result is false but the copy stays.
     */
    private static boolean copyOrMoveFile(File src, File dest, boolean isMove) {
        if (src == null || dest == null || !src.exists() || !src.isFile()) {
            return false;
        }
        // An existing destination file is never overwritten. A destination that is a directory
        // passes this check and fails later in createFileIfAbsent.
        if (dest.exists() && dest.isFile()) return false;
        if (!ensureDirectory(dest.getParentFile())) return false;
        try {
            // The new FileInputStream is closed by writeStreamToFile's finally block, not here.
            return writeStreamToFile(dest, new FileInputStream(src), false)
                    && (!isMove || deleteFile(src));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Streams the input through a 1 KB buffer; append false truncates an existing file. Both
     * streams are closed once the target file is ready, but when the guard fails the caller's
     * stream is left as it is.
     */
    public static boolean writeStreamToFile(File file, InputStream stream, boolean append) {
        if (file != null && stream != null && createFileIfAbsent(file)) {
            OutputStream os = null;
            try {
                os = new BufferedOutputStream(new FileOutputStream(file, append));
                byte[] buffer = new byte[1024];
                int length;
                while ((length = stream.read(buffer, 0, buffer.length)) != -1) {
                    os.write(buffer, 0, length);
                }
                // Closing here flushes the buffered bytes, so a failed flush lands in the catch
                // and returns false; the later close in closeQuietly is a second close.
                os.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(stream, os);
            }
        }
        return false;
    }

    /**
     * Skips a null array and null entries, and keeps closing the rest after one close throws.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables != null) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Null or empty gives null, which every path-based overload here treats as failure.
     */
    public static File toFile(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean renameFile(String filePath, String newName) {
        File file = toFile(filePath);
        return renameFile(file, newName);
    }

    /**
     * Parses the whole asset into LocationBean objects and returns null if the asset is missing,
     * empty or malformed.
     */
    public static ArrayList<LocationBean> getLocationList() {
        String text = readAssetText(ASSET_LOCATION_JSON);
        if (!TextUtils.isEmpty(text)) {
            try {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // LocationBean elements rather than generic maps.
                Type type = new TypeToken<ArrayList<LocationBean>>() {
                }.getType();
                return gson.fromJson(text, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Scans provinces in order, and the province name is returned only together with a matching
     * city; if no province holds both ids, the result is null. Each element must have "id", "name"
     * and a "city" array, and a missing field throws, which is caught and gives null.
     */
    public static LocationBean.LocationPair findLocationById(String provinceId, String cityId) {
        String text = readAssetText(ASSET_LOCATION_JSON);
        if (!TextUtils.isEmpty(text)) {
            try {
                JsonParser jsonParser = new JsonParser();
                LocationBean.LocationPair pair = new LocationBean.LocationPair();
                JsonArray array = jsonParser.parse(text).getAsJsonArray();
                // A province without the requested city does not end the search
                for (JsonElement jsonElement : array) {
                    if (jsonElement.getAsJsonObject().get("id").getAsString().equals(provinceId)) {
                        String provinceName = jsonElement.getAsJsonObject().get("name").getAsString();
                        pair.setpName(provinceName);
                        for (JsonElement cityElement : jsonElement.getAsJsonObject().getAsJsonArray("city")) {
                            if (cityElement.getAsJsonObject().get("id").getAsString().equals(cityId)) {
                                String cityName = cityElement.getAsJsonObject().get("name").getAsString();
                                pair.setcName(cityName);
                                return pair;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Either name, cityName or altCityName, matches a city, and the first city matching either one
     * wins.
     */
    public static LocationBean.LocationIdPair findLocationByNames(String provinceName, String cityName, String altCityName) {
        String text = readAssetText(ASSET_LOCATION_JSON);
        if (!TextUtils.isEmpty(text)) {
            try {
                JsonParser jsonParser = new JsonParser();
                LocationBean.LocationIdPair pair = new LocationBean.LocationIdPair();
                JsonArray array = jsonParser.parse(text).getAsJsonArray();
                for (JsonElement jsonElement : array) {
                    if (jsonElement.getAsJsonObject().get("name").getAsString().equals(provinceName)) {
                        String provinceId = jsonElement.getAsJsonObject().get("id").getAsString();
                        pair.setpId(provinceId);
                        for (JsonElement cityElement : jsonElement.getAsJsonObject().getAsJsonArray("city")) {
                            String temp = cityElement.getAsJsonObject().get("name").getAsString();
                            if (temp.equals(cityName) || temp.equals(altCityName)) {
                                String cityId = cityElement.getAsJsonObject().get("id").getAsString();
                                pair.setcId(cityId);
                                break;
                            }
                        }
                        // Returned at the first province whose name matches, even when no city
                        // matched; then only the province id is set. Later provinces with the same
                        // name are never looked at.
                        return pair;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Opens the asset through the application context from BaseAppLike and reads it with the
     * default charset. readLine drops line breaks, so the lines are joined directly, which JSON
     * tolerates because breaks there are only whitespace. Returns null on IOException, e.g. a
     * missing asset.
     */
    private static String readAssetText(String fileName) {
        AssetManager assetManager = BaseAppLike.getAppContext().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String temp;
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return null;
    }


    /**
     * Creates the parent directories and writes only when the file is absent; an existing file
     * gives true without being touched. False means only that an IOException happened while
     * copying.
     */
    public static boolean writeStreamIfAbsent(InputStream in, File file) {
        boolean res = true;
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int length;
                while ((length = in.read(bytes)) != -1) {
                    os.write(bytes, 0, length);
                }
                os.flush();
                os.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                res = false;
            } finally {
                closeQuietly(os);
            }
        }
        // The input stream is closed even when nothing was written, so callers can't reuse it
        // afterwards.
        closeQuietly(in);
        return res;
    }

    public static File createApkFile(String version) {
        File file = null;
        if (isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory(), SDCARD_DIR + "/" + SUB_DIR_APK);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d(SDCARD_DIR, "failed to create directory");
                    return null;
                }
            }
            // The path is fixed by version, e.g. "kerkr_" + version + ".apk", so the same version
            // replaces the earlier file with an empty one.
            String filePath = dir.getPath() + File.separator + "kerkr_" + version + ".apk";
            boolean fileCreateSuccess = createFile(filePath);
            if (fileCreateSuccess) {
                file = new File(filePath);
            }
        } else {
            LogUtils.print("当前SD卡不可用");
        }
        return file;
    }

    /**
     * Uses the same naming as createPictureFile but makes no file, only the directory.
     */
    public static String getPicturePath() {
        String picturePath = null;
        if (isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory(), SDCARD_DIR + "/" + SUB_DIR_PICTURE);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d(SDCARD_DIR, "failed to create directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + Math.random();
            picturePath = dir.getPath() + File.separator + timeStamp + ".jpg";
        } else {
            LogUtils.print("当前SD卡不可用");
        }
        return picturePath;
    }

    public static String getAdvertisePath(int adCount) {
        String picturePath = null;
        if (isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory(), SDCARD_DIR + "/" + SUB_DIR_ADVERTISE);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d(SDCARD_DIR, "failed to create directory");
                    return null;
                }
            }
            // The path depends only on adCount, e.g. 3 gives ".../advertise/advertise_3.jpg", so
            // the same count always reuses the same file.
            picturePath = dir.getPath() + File.separator + SUB_DIR_ADVERTISE + "_" + adCount + ".jpg";
        } else {
            LogUtils.print("当前SD卡不可用");
        }
        return picturePath;
    }
}
