// Plain stand-in of the Baidu face SDK, written from the app's callers: how a liveness run ended.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    /**
     * Only two statuses exist here; the SDK's enum has many more.
     */
    OK, DetectRemindCodeTimeout
}
