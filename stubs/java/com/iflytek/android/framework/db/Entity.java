/*
 * Stand-in for the iflytek Android framework's table annotation: names the SQLite table DbHelper
 * keeps the class in (the class's simple name when no table is given).
 */
package com.iflytek.android.framework.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {

    String table() default "";
}
