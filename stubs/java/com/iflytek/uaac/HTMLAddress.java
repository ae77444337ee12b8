/*
 * Stand-in for the iflytek uaac sign-in page address. initHTMLAddress builds the sign-in page url
 * from the server base and the page mode; callers may append "&name=value" parameters to url.
 * The stand-in sign-in screen (UccpLoginActivity) is native and loads no page.
 */
package com.iflytek.uaac;

public class HTMLAddress {

    private static final HTMLAddress INSTANCE = new HTMLAddress();

    public String url;

    private HTMLAddress() {
    }

    public static HTMLAddress getInstance() {
        return INSTANCE;
    }

    public void initHTMLAddress(String baseUrl, String mode) {
        url = baseUrl + "login.html?mode=" + mode;
    }
}
