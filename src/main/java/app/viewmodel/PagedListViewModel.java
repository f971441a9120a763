/*
 * Base for list screens that load data one page at a time from createPageSource. refresh requests
 * page 1 on the io scheduler, replaces items and sets page back to 1. loadNextPage requests page +
 * 1, appends to items and increments page after each result. Both share one disposable field, so
 * only one load runs at a time. Both compare the loaded count with the total the result reports to
 * choose between endOfList and pageFull, and errors go to postError.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.reactivestreams.Subscription;

import app.event.SingleLiveEvent;
import app.paging.PageResult;

/** 分页ViewModel基类 */
public abstract class PagedListViewModel<T> extends BaseViewModel {
    /**
     * Last page loaded; it is 0 before any load, so the first loadNextPage asks for page 1.
     */
    public int page;
    public int pageSize = 15;
    /**
     * Item total from the last result or, when the result reports 0, the number of items loaded so
     * far.
     */
    public int total;
    public final List<T> items = new ArrayList<>();

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<List<T>> refreshData = new MutableLiveData<>();
    public final MutableLiveData<List<T>> pageData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> endOfList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pageFull = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingBusy = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadMoreEnabled = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> toastEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<T> itemClickEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<T> itemEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<T> selectedItem = new SingleLiveEvent<>();
    /**
     * Subscription of the current load; a non-null value that is not yet disposed blocks further
     * loads.
     */
    public Disposable disposable;

    /**
     * Post-increment that returns the old value; the shown callers use only the side effect.
     */
    public static int incrementPage(PagedListViewModel viewModel) {
        return viewModel.page++;
    }

    public static MutableLiveData loadMoreEnabledOf(PagedListViewModel viewModel) {
        return viewModel.loadMoreEnabled;
    }

    public static MutableLiveData pagedDataOf(PagedListViewModel viewModel) {
        return viewModel.pageData;
    }

    public static List itemsOf(PagedListViewModel viewModel) {
        return viewModel.items;
    }

    public static MutableLiveData endOfListOf(PagedListViewModel viewModel) {
        return viewModel.endOfList;
    }

    public static MutableLiveData pageFullOf(PagedListViewModel viewModel) {
        return viewModel.pageFull;
    }

    public static int setPage(PagedListViewModel viewModel, int page) {
        viewModel.page = page;
        return page;
    }

    public List<T> getItems() {
        return items;
    }

    public SingleLiveEvent<T> getSelectedItem() {
        return selectedItem;
    }

    /**
     * Called with every result before total and items are updated; does nothing by default.
     */
    public void onPageLoaded(PageResult<List<T>> result) {
    }

    public MutableLiveData<List<T>> getRefreshData() {
        return refreshData;
    }

    public MutableLiveData<Boolean> getPageFullState() {
        return pageFull;
    }

    public MutableLiveData<Boolean> getLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public MutableLiveData<Boolean> getEndOfListState() {
        return endOfList;
    }

    public MutableLiveData<Boolean> getLoadingBusyState() {
        return loadingBusy;
    }

    public MutableLiveData<List<T>> getPagedData() {
        return pageData;
    }

    /**
     * Returning null makes either load return without subscribing.
     */
    public abstract Flowable<? extends PageResult<List<T>>> createPageSource(int page, int pageSize);


    /**
     * When true, loadNextPage only sets endOfList, and every result ends the list whatever its
     * total.
     */
    public boolean isLoadDisabled() {
        return false;
    }

    public void loadNextPage() {
        if (isLoadDisabled()) {
            endOfList.setValue(true);
            return;
        }

        // While the previous disposable exists and is not disposed, a second load is refused and
        // loadingBusy is raised; refresh returns silently in the same case.
        if (disposable != null && !disposable.isDisposed()) {
            loadingBusy.setValue(true);
            return;
        }

        Flowable<? extends PageResult<List<T>>> source = createPageSource(page + 1, pageSize);
        if (source == null) {
            return;
        }

        // No schedulers are applied here, unlike in refresh, so the callback runs on the thread
        // the Flowable emits on, and its setValue calls need that to be the main thread. A
        // Flowable that never completes keeps later loads blocked.
        addDisposable(disposable = source
                .subscribe(new Consumer<PageResult<List<T>>>() {
                    @Override
                    public void accept(PageResult<List<T>> result) throws Exception {
                        onPageLoaded(result);
                        total = result.getCount();

                        final List<T> items = result.getData();
                        pagedDataOf(PagedListViewModel.this).setValue(items);
                        itemsOf(PagedListViewModel.this).addAll(items);

                        // 未取得界面元素的总数
                        if (total == 0) {
                            // Example with pageSize 15: 10 items means this was the last page, so
                            // endOfList; 15 items may have more behind them, so pageFull.
                            if (items.size() < pageSize) {
                                endOfListOf(PagedListViewModel.this).setValue(true);
                            } else {
                                pageFullOf(PagedListViewModel.this).setValue(true);
                            }

                            // 以已加载的数据数量作为总数
                            total = itemsOf(PagedListViewModel.this).size();
                        } else if (isLoadDisabled()) {
                            endOfListOf(PagedListViewModel.this).setValue(true);
                        } else {
                            // Example with total 40 and pageSize 15: after two pages items holds
                            // 30, fewer than 40, so pageFull; the third page brings 40 and sets
                            // endOfList.
                            if (itemsOf(PagedListViewModel.this).size() < total) {
                                pageFullOf(PagedListViewModel.this).setValue(true);
                            } else {
                                endOfListOf(PagedListViewModel.this).setValue(true);
                            }
                        }

                        // page advances only after a successful result; on error it stays, so the
                        // next call asks for the same page again.
                        incrementPage(PagedListViewModel.this);
                    }
                }, this::postError));
    }

    public void refresh() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        Flowable<? extends PageResult<List<T>>> source = createPageSource(1, pageSize);
        if (source == null) {
            return;
        }

        // The source runs on the io scheduler and callbacks arrive on the main thread, where the
        // setValue calls below must run.
        addDisposable(disposable = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // loadingState goes true and loadMoreEnabled false here; the doFinally callback
                        // reverses both, and leaves loadMoreEnabled unchanged when loading is
                        // disabled.
                        loadingState.setValue(true);
                        loadMoreEnabledOf(PagedListViewModel.this).setValue(false);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs on completion, error or disposal, so loadingState is
                        // reset in each case.
                        loadingState.setValue(false);
                        if (!isLoadDisabled()) loadMoreEnabledOf(PagedListViewModel.this).setValue(true);
                    }
                })
                .subscribe(new Consumer<PageResult<List<T>>>() {
                    @Override
                    public void accept(PageResult<List<T>> result) throws Exception {
                        onPageLoaded(result);
                        total = result.getCount();

                        // Items are cleared only once a result arrives, so a failed refresh keeps
                        // the old list.
                        itemsOf(PagedListViewModel.this).clear();

                        final List<T> items = result.getData();
                        itemsOf(PagedListViewModel.this).addAll(items);
                        refreshData.setValue(items);

                        // 未取得界面元素的总数
                        if (total == 0) {
                            if (items.size() < pageSize) {
                                endOfListOf(PagedListViewModel.this).setValue(true);
                            } else {
                                pageFullOf(PagedListViewModel.this).setValue(true);
                            }
                            // Here total is the size of this first page alone, which equals items
                            // after the clear.
                            total = items.size();
                        } else if (isLoadDisabled()) {
                            endOfListOf(PagedListViewModel.this).setValue(true);
                        } else {
                            if (itemsOf(PagedListViewModel.this).size() < total) {
                                pageFullOf(PagedListViewModel.this).setValue(true);
                            } else {
                                endOfListOf(PagedListViewModel.this).setValue(true);
                            }
                        }
                        // page is set to 1 rather than incremented, so the next loadNextPage asks
                        // for page 2 whatever page was reached before.
                        setPage(PagedListViewModel.this, 1);
                    }
                }, this::postError));
    }
}
