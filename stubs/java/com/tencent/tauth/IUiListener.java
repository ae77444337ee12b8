// Stand-in for the Tencent QQ SDK (com.tencent.tauth): outcome of a QQ call such as login.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
