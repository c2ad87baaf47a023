/*
 * A memberless annotation allowed only on fields and kept at runtime, so reflective code can read
 * its presence.
 */
package com.valtevio.jobmanage.chat.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeLabel {

}
