// Stand-in for XUpdate's OnUpdateFailureListener (com.github.xuexiangjys:XUpdate, not served here).
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
