/*
 * Passes each list entry to the image loader as the address as it is, with no file prefix.
 */
package com.valtevio.jobmanage.selectpic;

/**
 * 服务器图片的大图预览：同 PreViewActivity，列表里是图片地址
 */
public class PreViewTwoActivity extends PreViewActivity {

    @Override
    protected String toUri(String path) {
        return path;
    }
}
