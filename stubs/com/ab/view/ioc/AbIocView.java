// Replacement of AndBase's AbIocView (small working replacement written from the app's callers): marks a field that AbActivity fills with the view of the given id and wires to the named click methods.
package com.ab.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AbIocView {

    /** Id of the view in the content layout. */
    int id();

    /** Name of a method (View) of the activity to call when the view is clicked. */
    String click() default "";

    /** Name of a method (AdapterView, View, int, long) of the activity to call when an item is clicked. */
    String itemClick() default "";
}
