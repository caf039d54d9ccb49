/*
 * Classifies a file suffix as document, image, video or audio by looking it up, lowercased, in
 * four fixed lists.
 */
package com.brarivik.hospitalonline.utils;

import java.util.Arrays;
import java.util.List;

/**
 * 按文件后缀判断类型: 文档、图片、视频、音频 (不分大小写)
 */
public class FileTypeUtil {

    /**
     * Suffixes are stored without the dot, so callers must pass "pdf", not ".pdf".
     */
    private static final List<String> FILES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "flv", "m3u8", "webm");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "wav", "aac", "m4a", "amr", "ogg");

    public static boolean fileType(String suffix) {
        return is(FILES, suffix);
    }

    public static boolean imageType(String suffix) {
        return is(IMAGES, suffix);
    }

    public static boolean videoType(String suffix) {
        return is(VIDEOS, suffix);
    }

    public static boolean audioType(String suffix) {
        return is(AUDIOS, suffix);
    }

    private static boolean is(List<String> types, String suffix) {
        // A null suffix gives false; case is ignored, so "JPG" matches "jpg".
        return suffix != null && types.contains(suffix.toLowerCase());
    }
}
