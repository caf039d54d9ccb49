/*
 * Builds app folders under the external storage root, named by the package, and resolves audio
 * file paths inside them, plus helpers that read or copy bundled assets and inspect file names.
 * Each folder getter calls mkdir on every call, and because mkdir creates only one level, the
 * child folders rely on getAppRootDir creating the parent first.
 */
package com.brarivik.hospitalonline.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    public static String getAppRootDir(Context context) {
        // The path is returned whether mkdir succeeds, fails or finds the folder already there;
        // callers get no signal either way.
        String dirPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
        new File(dirPath).mkdir();
        return dirPath;
    }

    public static String getAssetCopyDir(Context context) {
        String dirPath = getAppRootDir(context) + "/asset_copy";
        new File(dirPath).mkdir();
        return dirPath;
    }

    public static String getAudioDir(Context context) {
        String dirPath = getAppRootDir(context) + "/message_audio";
        new File(dirPath).mkdir();
        return dirPath;
    }

    /**
     * Only builds a path in the audio folder with a .pcm suffix; no file is created.
     */
    public static String getPcmFileAbsolutePath(Context context, String wavFileName) {
        File file = new File(getAudioDir(context) + File.separatorChar + wavFileName + ".pcm");
        return file.getAbsolutePath();
    }

    public static void copyZoneDatabase(Context context, File file) {
        try {
            // Copies the asset in 1 KB chunks into the given file, overwriting it; an IOException
            // is only printed, so the caller cannot tell that the copy failed.
            InputStream open = context.getAssets().open("zone-3.json");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = open.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
            open.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPicture(String imgFile) {
        boolean isPicture = false;
        if (!TextUtils.isEmpty(imgFile)) {
            // Matches names ending in jpeg, jpg or png, in all-lower or all-upper case, after at
            // least one other character; null or empty input gives false.
            Pattern pattern = Pattern
                    .compile(".+(.JPEG|.jpeg|.JPG|.jpg|.png|.PNG)$");
            Matcher matcher = pattern.matcher(imgFile);
            isPicture = matcher.find();
        }


        return isPicture;
    }

    public static String getJsonFile(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator; on a
                // read error the text read so far, possibly empty, is returned.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String getWavFileAbsolutePath(Context context, String wavFileName) {
        StringBuilder sb = new StringBuilder();
        sb.append(getAudioDir(context));
        sb.append(File.separatorChar);
        sb.append(wavFileName);
        sb.append(".wav");
        File file = new File(sb.toString());
        return file.getAbsolutePath();
    }

    public static String getPerfix(String imgFile) {
        // Returns the text after the last dot; a name with no dot has lastIndexOf -1, so the whole
        // string comes back.
        return imgFile.substring(imgFile.lastIndexOf(".") + 1);
    }

}
