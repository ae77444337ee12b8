/*
 * Stand-in for the iflytek Android framework's view injection annotation. BaseActivity reads it
 * after setContentView: the field gets the view with this id, and with listenerName "onClick" a
 * click on the view calls the activity's method methodName(View).
 */
package com.iflytek.android.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {

    int id();

    String listenerName() default "";

    String methodName() default "";
}
