/*
 * Stand-in for the iflytek mobilex hybrid container's preferences. The web screens hand one to
 * loadConfig and no caller reads anything from it, so it holds nothing.
 */
package com.iflytek.mobilex.hybrid;

public class IFlyPreferences {
}
