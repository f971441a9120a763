// Stand-in for the Pgyer SDK's CheckoutCallBack (com.pgyer:analytics, not served here).
package com.pgyer.pgyersdk.callback;

import com.pgyer.pgyersdk.model.CheckSoftModel;

public interface CheckoutCallBack {
    void onNewVersionExist(CheckSoftModel model);

    void onNonentityVersionExist(String message);

    void onFail(String error);
}
