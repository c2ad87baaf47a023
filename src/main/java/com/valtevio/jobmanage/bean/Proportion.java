/*
 * Enum of three preview size ratios, each holding an int code from 0 to 2.
 */
package com.valtevio.jobmanage.bean;

/**
 * 预览尺寸 比例
 */
public enum Proportion {
    //H100% W100%
    V_FULL(0),
    //16:9
    V_16_9(1),
    //4:3
    V_4_3(2);

    int value;

    Proportion(int value) {
        this.value = value;
    }
}
