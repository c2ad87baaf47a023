// Plain stand-in of the Baidu face SDK, written from the app's callers: the liveness actions a user can be asked for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadLeft, HeadRight, HeadUp, HeadDown
}
