/*
 * Serializable public-field holder for one image's id, thumbnail path and full path, with a
 * selection flag that starts false.
 */
package com.bz.mother_tang.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * 图片id
     */
    public String imageId;
    /**
     * 缩略图路径
     */
    public String thumbnailPath;
    /**
     * 原图路径
     */
    public String imagePath;
    /**
     * 是否被选中
     */
    public boolean isSelected = false;
}
