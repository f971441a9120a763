package app.viewmodel;

import android.os.Looper;

import androidx.lifecycle.J_2;
import androidx.lifecycle.v_2;

import app.event.SingleLiveEvent;

/**
 * Base ViewModel that collects disposables and delivers messages and errors to observers from any
 * thread.
 */
public class BaseViewModel extends J_2 {

    public enum MessageType {
        LOADING,
        ERROR,
        SUCCESS,
        WARNING,
        INFO,
        TIP;

        public static MessageType[] allValues() {
            // Builds a new array on each call, in declaration order, so callers may change it.
            return new MessageType[]{
                    LOADING,
                    ERROR,
                    SUCCESS,
                    WARNING,
                    INFO,
                    TIP
            };
        }
    }

    /**
     * Carries either text or a resource id; the one not set stays null or 0.
     */
    public static class Message {
        public MessageType type;
        public String text;
        public int resId;
        public Runnable action;

        public Message(MessageType type, String text, Runnable action) {
            this.type = type;
            this.text = text;
            this.action = action;
        }

        public Message(MessageType type, int resId, Runnable action) {
            this.type = type;
            this.resId = resId;
            this.action = action;
        }

        public String getText() {
            return text;
        }

        public int getResId() {
            return resId;
        }

        public Runnable getAction() {
            return action;
        }

        public MessageType getType() {
            return type;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }

    public final q3.a_2 disposables = new q3.a_2();

    public final SingleLiveEvent<Message> messages = new SingleLiveEvent<>();
    public final v_2<Boolean> isBusy = new v_2<>();

    public final SingleLiveEvent<Integer> messageResIds = new SingleLiveEvent<>();
    public final SingleLiveEvent<Throwable> errors = new SingleLiveEvent<>();

    // 释放所有订阅
    @Override
    public void d() {
        super.d();
        disposables.c();
    }

    public void addDisposable(q3.c_2 disposable) {
        // Everything added here is released together in d().
        disposables.b(disposable);
    }

    public SingleLiveEvent<Integer> getMessageResIds() {
        return messageResIds;
    }

    public SingleLiveEvent<Throwable> getErrors() {
        return errors;
    }

    public SingleLiveEvent<Message> getMessages() {
        return messages;
    }

    public void showLoading() {
        // A loading message with null text and resId 0.
        postMessageText(MessageType.LOADING, null);
    }

    public final boolean isMainThread() {
        // Compares against the main looper's thread, so this works on threads without a Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public void postError(Throwable error) {
        // setValue may only be called on the main thread; other threads use postValue, which
        // delivers later on the main thread.
        if (isMainThread()) {
            errors.setValue(error);
        } else {
            errors.postValue(error);
        }
    }

    public void showErrorRes(int resId) {
        postMessageRes(MessageType.ERROR, resId);
    }

    public void showError(String text) {
        postMessageText(MessageType.ERROR, text);
    }

    public void showInfoRes(int resId) {
        postMessageRes(MessageType.INFO, resId);
    }

    public void showLoadingRes(int resId) {
        postMessageRes(MessageType.LOADING, resId);
    }

    public void showLoadingResWithAction(int resId, Runnable runnable) {
        postMessageResWithAction(MessageType.LOADING, resId, runnable);
    }

    public void postMessageRes(MessageType type, int resId) {
        postMessageResWithAction(type, resId, null);
    }

    public void postMessageResWithAction(MessageType type, int resId, Runnable action) {
        // Same thread rule as postError. A Message is built in either branch.
        if (isMainThread()) {
            messages.setValue(new Message(type, resId, action));
        } else {
            messages.postValue(new Message(type, resId, action));
        }
    }

    public void postMessageText(MessageType type, String text) {
        postMessageTextWithAction(type, text, null);
    }

    public void postMessageTextWithAction(MessageType type, String text, Runnable action) {
        if (isMainThread()) {
            messages.setValue(new Message(type, text, action));
        } else {
            messages.postValue(new Message(type, text, action));
        }
    }

    public void showTipRes(int resId) {
        postMessageRes(MessageType.TIP, resId);
    }
}
