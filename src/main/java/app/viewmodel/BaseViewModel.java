/*
 * Base ViewModel that reports UI state to observers through LiveData: messages, thrown errors and
 * a busy flag. Each message is a loading, error or tip notice holding either text or a string
 * resource, plus an optional action. One CompositeDisposable holds subscriptions until the
 * ViewModel is cleared. Every post method checks isMainThread, using setValue on the main thread
 * and postValue elsewhere, so it can be called from any thread.
 */
package app.viewmodel;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.event.SingleLiveEvent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class BaseViewModel extends ViewModel {

    public enum MessageType {
        LOADING,
        ERROR,
        SUCCESS,
        WARNING,
        INFO,
        TIP;

        /**
         * Builds a fresh array on each call, so a caller may change it without affecting others.
         */
        public static MessageType[] allValues() {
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
     * A message carries either text or resId; whichever the chosen constructor does not set stays
     * null or 0.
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

    public final CompositeDisposable disposables = new CompositeDisposable();

    public final SingleLiveEvent<Message> messages = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> isBusy = new MutableLiveData<>();

    public final SingleLiveEvent<Integer> messageResIds = new SingleLiveEvent<>();
    public final SingleLiveEvent<Throwable> errors = new SingleLiveEvent<>();

    // 释放所有订阅
    @Override
    public void onCleared() {
        super.onCleared();
        // After the composite is disposed, anything added later is disposed at once instead of
        // being held.
        disposables.dispose();
    }

    public void addDisposable(Disposable disposable) {
        // Everything added here is released together in onCleared().
        disposables.add(disposable);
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

    public void hideLoading() {
        // Hiding is signalled as a LOADING message with null text and resId 0, so observers must
        // read that combination as the end of loading.
        postMessageText(MessageType.LOADING, null);
    }

    public final boolean isMainThread() {
        // Compares against the main looper's thread rather than the current looper, so a
        // background thread with its own looper still counts as off the main thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public void postError(Throwable error) {
        // setValue delivers at once but is allowed only on the main thread; postValue hands the
        // value over to it, and if several posts arrive before it runs, only the last is
        // delivered.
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
        // Same thread choice as postError, with a new Message built for each call.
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
