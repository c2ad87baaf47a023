package com.valtevio.jobmanage.newworkloadmanagement;

import java.io.Serializable;
import java.util.List;

/**
 * 工作量记录
 */
public class WorkLoadListBean implements Serializable {

    public static class WorkBean implements Serializable {
    }

    public static class CreateTimEntity implements Serializable {
    }

    public static class WorkallpersonBean implements Serializable {
    }
}
