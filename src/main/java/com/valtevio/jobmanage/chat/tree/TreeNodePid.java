package com.valtevio.jobmanage.chat.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 注解对应的是每一个Node节点(任意实体Bean)对应pId的属性字段名
 * @TreeNodePid
 * private int pId;
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodePid {

}
