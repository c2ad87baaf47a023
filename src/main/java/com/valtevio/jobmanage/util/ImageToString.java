/*
 * Turns a file's bytes, or a bitmap's PNG encoding, into a Base64 string; both paths collect the
 * bytes in memory first, and the file path does so through read.
 */
package com.valtevio.jobmanage.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ImageToString {

    /**
     *  文件 转 字符串
     * @param filePath
     * @return
     */
    public static String FileToString(String filePath) {
        // A path that does not exist yields an empty string, as does any read or encode failure
        // caught below.
        if(!new File(filePath).exists()){return "";}
        String imgString="";

        try {
            if(filePath!=null){

                byte[] data = read(new FileInputStream(filePath));

                // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters and ends with a
                // newline.
                byte[] c=android.util.Base64.encode(data, 0);

                imgString = new String(c);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgString;

    }

        /**
         * 读取流
         * @param inStream
         * @return 字节数组
         * @throws Exception
         */
    public static byte[] read(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until read returns -1, closes both streams and returns all the
        // bytes; a null stream gives null.
        if(inStream != null){
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inStream.close();
            return outStream.toByteArray();
        }else{
            return null;
        }
    }

    public static String BitampToString(Bitmap bmp){
        ByteArrayOutputStream bStream=new ByteArrayOutputStream();

        // PNG is lossless, so the quality value of 100 has no effect on the bytes written.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        String imgString="";

        try {

            if(bmp!=null){

                byte[] data =bStream.toByteArray();

                byte[] c=android.util.Base64.encode(data, 0);

                imgString = new String(c);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return imgString;
    }
}
