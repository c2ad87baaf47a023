// Replacement of the hyman tree module's PaymentReturnMoney2 annotation (small working replacement written from the app's callers).
package com.zhy.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the bean field holding the money received (double); TreeHelper reads it reflectively into a Node.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PaymentReturnMoney2 {
}
