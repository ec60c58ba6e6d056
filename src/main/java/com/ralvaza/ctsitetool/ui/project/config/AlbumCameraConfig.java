/*
 * Selection limits for the picker: the image limit is 1, and the video and audio limits copy it,
 * so changing MAX_IMAGE_SELECTABLE changes all three. The overall limit is null.
 */
package com.ralvaza.ctsitetool.ui.project.config;

public class AlbumCameraConfig {

    //单选或多选
    //全部选择器能够选择的数量
    public static final Integer MAX_SELECTABLE = null;
    //能够选择图片文件的数量
    public static final Integer MAX_IMAGE_SELECTABLE = 1;
    //能够选择单个视频的文件数量
    public static final Integer MAX_VIDEO_SELECTABLE = MAX_IMAGE_SELECTABLE;
    //能够选择声音文档的数量
    public static final Integer MAX_AUDIO_SELECTABLE = MAX_VIDEO_SELECTABLE;
}
