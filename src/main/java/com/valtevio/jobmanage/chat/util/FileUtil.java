/*
 * Decodes Base64 text, writes the bytes to a new file in the images or voice folder, and returns
 * its absolute path. save is synchronized on the class, so the exists check and file creation of
 * two calls cannot interleave. Malformed Base64 (IllegalArgumentException) or a write error
 * returns an empty path instead of throwing.
 */
package com.valtevio.jobmanage.chat.util;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把消息里 Base64 编码的图片、语音存成文件（Const.IMG_PATH 下），返回文件路径；失败时返回 ""
 */
public class FileUtil {

    public static String saveImage(String content) {
        return save(content, "images", ".jpg");
    }

    public static String saveVoice(String content) {
        return save(content, "voice", ".amr");
    }

    private static synchronized String save(String content, String dir, String suffix) {
        try {
            byte[] data = Base64.decode(content, Base64.DEFAULT);
            File folder = new File(Const.IMG_PATH, dir);
            // The mkdirs result is ignored; if the folder cannot be made, opening the stream
            // throws an IOException and "" is returned.
            folder.mkdirs();
            File file = new File(folder, System.currentTimeMillis() + suffix);
            // Names are made from the clock, so two saves in the same millisecond get distinct files.
            while (file.exists()) {
                file = new File(folder, System.nanoTime() + suffix);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
