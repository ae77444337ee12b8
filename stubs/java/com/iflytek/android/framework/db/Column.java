/*
 * Stand-in for the iflytek Android framework's column annotation: DbHelper stores each field
 * marked with it in a column of the field's name; pk = true makes it the primary key.
 */
package com.iflytek.android.framework.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean pk() default false;
}
