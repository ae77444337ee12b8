/*
 * Stand-in for the iflytek Android framework's crash handler. The app only declares a field of
 * this type and never uses it, so the stand-in is an empty class.
 */
package com.iflytek.android.exception;

public class ExceptionHandler {
}
