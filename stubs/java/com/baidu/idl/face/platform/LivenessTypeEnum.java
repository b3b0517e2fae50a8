// Stand-in for the Baidu face liveness actions (com.baidu.idl.face.platform.LivenessTypeEnum).
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadUp,
    HeadDown,
    HeadLeft,
    HeadRight
}
