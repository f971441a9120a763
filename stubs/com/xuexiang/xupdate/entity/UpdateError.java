// Stand-in for XUpdate's UpdateError (com.github.xuexiangjys:XUpdate, not served here).
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public UpdateError(String message) {
        super(message);
    }
}
