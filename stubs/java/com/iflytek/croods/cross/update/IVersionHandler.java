/*
 * Stand-in for the iflytek croods app-upgrade handler interface. The app only implements it and
 * passes it to its own upgrade driver, so it declares nothing.
 */
package com.iflytek.croods.cross.update;

public interface IVersionHandler {
}
