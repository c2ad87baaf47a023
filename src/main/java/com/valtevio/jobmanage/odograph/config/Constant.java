/*
 * Groups int codes for message kinds, a server request, and progress-view, toast and image
 * actions. No value repeats, so one switch can tell them apart.
 */
package com.valtevio.jobmanage.odograph.config;

public class Constant {

    public static final int MSG_FROM_CLIENT = 0;
    public static final int MSG_FROM_SERVER = 1;
    public static final int REQUEST_SERVER = 2;//请求服务器
    public static final int UPLOAD_LOG_SCHEDULE = 10;//上传日志的进度
    public static final int UPGRATE_SCHEDULE = 11;//更新版本的进度
    public static final int UPGRATE_TV_COUNT = 12;//更新视图上的进度文字
    public static final int CANCEL_PROGRESS = 13;//取消进度控件
    public static final int SHOW_PROGERSS = 14;//展示进度控件
    public static final int SHOW_TOAST = 15;
    public static final int PROCESS_IMAGE = 17;


}
