/*
 * A mutable upload-list entry whose public fields the lists fill in. ossPhoto and ossFileName stay
 * null until they are set after upload. The type field, not getItemType, tells an image, the add
 * button and a recording apart.
 */
package com.valtevio.oss;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 上传列表的一项：本地路径、类型（0 图片，1 添加按钮，2 录音），上传后的 OSS 名称
 */
public class PhotoItem implements MultiItemEntity {
    public String photoPath;
    public int type;
    public String ossPhoto;
    public String ossFileName;

    public PhotoItem(String photoPath, int type) {
        this.photoPath = photoPath;
        this.type = type;
    }

    /** The lists draw every item with their one tile layout (view type 1) and tell the camera tile by type. */
    @Override
    public int getItemType() {
        return 1;
    }
}
