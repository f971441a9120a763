/*
 * Supplies pages of rescue orders to the paged-list base class by calling the task repository with
 * a page index and size, then adapting each ApiResponse into a PageResult. It also holds a
 * selection event that selectTask sets and getSelectedTask exposes.
 */
package app.rescue2;

import app.paging.PageResult;
import app.rescue.RxSchedulers;
import app.rescue.service.TaskRepository;
import app.viewmodel.PagedListViewModel;

import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.TaskListResult;

import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.functions.Function;

import app.event.SingleLiveEvent;

public class TaskListViewModel extends PagedListViewModel<RescueOrder> {

    public final SingleLiveEvent<RescueOrder> selectedTask = new SingleLiveEvent<>();

    public SingleLiveEvent<RescueOrder> getSelectedTask() {
        return selectedTask;
    }

    @Override
    public Flowable<? extends PageResult<List<RescueOrder>>> createPageSource(int page, int pageSize) {
        // Each emitted response becomes one PageResult whose getters read the captured response
        // each time they are called.
        return TaskRepository.getInstance().loadPagedTasks(page, pageSize)
                .compose(RxSchedulers.create())
                .map(new Function<ApiResponse<TaskListResult>, PageResult<List<RescueOrder>>>() {
                    @Override
                    public PageResult<List<RescueOrder>> apply(ApiResponse<TaskListResult> response) throws Throwable {
                        return new PageResult<List<RescueOrder>>() {
                            @Override
                            public List<RescueOrder> getData() {
                                // Missing payload data yields an empty list instead of null, so
                                // the base class still gets a list when the response carries no
                                // data.
                                return response.getData() == null ? Collections.emptyList() : response.getData().getList();
                            }

                            @Override
                            public int getCount() {
                                // The count comes from getNewTask_count() of the payload, not from
                                // the size of the list, and is 0 when data is missing.
                                return response.getData() == null ? 0 : response.getData().getNewTask_count();
                            }

                            @Override
                            public int getCode() {
                                return response.getCode();
                            }

                            @Override
                            public String getMsg() {
                                return null;
                            }

                            @Override
                            public boolean isSuccess() {
                                return response.isSuccess();
                            }
                        };
                    }
                });
    }

    public void selectTask(RescueOrder task) {
        selectedTask.setValue(task);
    }
}
