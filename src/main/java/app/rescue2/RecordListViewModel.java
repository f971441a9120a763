/*
 * Supplies pages of Message records to the paged list base class. Each requested page is fetched
 * from the task repository through the io scheduler transformer, and the response is wrapped in a
 * PageResult whose data and count fall back to an empty list and zero when the payload is missing.
 */
package app.rescue2;

import com.midedex.yuantong.model.Message;

import java.util.Collections;
import java.util.List;

import app.rescue.service.TaskRepository;

import io.reactivex.rxjava3.core.Flowable;

import app.paging.PageResult;

import app.viewmodel.PagedListViewModel;

public class RecordListViewModel extends PagedListViewModel<Message> {

    @Override
    public Flowable<? extends PageResult<List<com.midedex.yuantong.model.Message>>> createPageSource(int page, int number) {
        return TaskRepository.getInstance()
                .loadPagedMessages(page, number)
                .compose(app.rescue.RxSchedulers.io()).map(response -> new PageResult<List<com.midedex.yuantong.model.Message>>() {
                    @Override
                    public List<com.midedex.yuantong.model.Message> getData() {
                        // Both the outer payload and its inner list are checked, so a response
                        // lacking either yields an empty list instead of null.
                        if (response.getData() != null && response.getData().getData() != null) {
                            return response.getData().getData();
                        }
                        return Collections.emptyList();
                    }

                    @Override
                    public int getCode() {
                        return response.getCode();
                    }

                    @Override
                    public String getMsg() {
                        // No message text is carried over from the response.
                        return null;
                    }

                    @Override
                    public boolean isSuccess() {
                        return response.isSuccess();
                    }

                    @Override
                    public int getCount() {
                        // The count is the payload's total element count, not the size of this
                        // page; with no payload it is 0.
                        if (response.getData() == null) {
                            return 0;
                        } else {
                            return response.getData().getTotalElements();
                        }
                    }
                });
    }
}
