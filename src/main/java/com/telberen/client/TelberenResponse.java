/*
 * Base reply: the client sets apiRetCode to the HTTP status and stores the body, then calls parse,
 * which subclasses implement to read the body and which may overwrite apiRetCode.
 */
package com.telberen.client;

/**
 * Telberen API 回复基类：TelberenClient 存入HTTP状态与回复体后调用 parse().
 */
public abstract class TelberenResponse {
    /** API返回码：未被回复体覆盖时为HTTP状态码 */
    protected int apiRetCode;
    private String body;

    public abstract void parse();

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setApiRetCode(int apiRetCode) {
        this.apiRetCode = apiRetCode;
    }

    /**
     * @return 携带服务器时间的回复头名称
     */
    public String getDateHeader() {
        return "Date";
    }
}
