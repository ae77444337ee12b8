/*
 * Offers only error output: each message becomes one prefixed line on standard error.
 */
package com.telberen.client;

/**
 * 默认log记录句柄：错误信息输出到标准错误流。需要其它输出时继承并通过
 * {@link TelberenClientEnvironment#setLogger(BaseLogger)} 替换。
 */
public class BaseLogger {
    public void e(String msg) {
        System.err.println("[telberen] " + msg);
    }
}
