/*
 * Requests a customer gate link for a rescue order and, when the server returns one, shows it in a
 * QR popup; otherwise the caller's completion callback runs straight away. submitRequest runs the
 * query on an IO thread and delivers the result on the main thread, where handleQrResponse picks
 * between showQrPopup and running onFinish, and reportErrorAndRun covers failures. The fragment
 * also holds a CompositeDisposable that is cleared whenever its view is destroyed.
 */
package app.photo;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.rescue.service.TaskRepository;

import androidx.databinding.ViewDataBinding;

import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.LinkInfo;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.utils.PopupQrCode;

import list.BaseListFragment;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import logging.ErrorReporter;

public abstract class BaseQrFragment<T, E extends ViewDataBinding> extends BaseListFragment<T, E> {
    /**
     * Cleared, not disposed, in onDestroyView, so the same container can take new subscriptions if
     * the view is recreated.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * onFinish, which may be null, runs once: when the QR popup is dismissed, at once if the
     * response carries no link, or after ErrorReporter receives the error.
     */
    public void submitRequest(RescueOrder ro, String serialNumber, Runnable onFinish) {
        TaskRepository.getInstance()
                .queryCustomerGate(ro, serialNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(response -> handleQrResponse(onFinish, response)
                        , throwable -> reportErrorAndRun(onFinish, throwable));
    }

    private void handleQrResponse(Runnable onFinish, ApiResponse<LinkInfo> response) throws Throwable {
        // All three checks must hold: a response with isSuccess true but code 0, for example,
        // skips the popup and runs onFinish at once.
        if (response.isSuccess() && response.getCode() == 1 && response.getData() != null) {
            showQrPopup(response.getData(), onFinish);
        } else if (onFinish != null) {
            onFinish.run();
        }
    }

    private void showQrPopup(LinkInfo linkInfo, Runnable onFinish) {
        new PopupQrCode(requireContext(), linkInfo.url, linkInfo.link)
                .setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (onFinish != null)
                            onFinish.run();
                    }
                })
                .showPopupWindow();
    }

    private static void reportErrorAndRun(Runnable onFinish, Throwable throwable) throws Throwable {
        ErrorReporter.report(throwable);
        if (onFinish != null)
            onFinish.run();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }
}
