/*
 * Lets a user view and fill the photos of one rescue order in three three-column grids, each bound
 * to one list of ImageListViewModel (carItems, resItems, cardItems) through a LiveData observer. A
 * tap works only once the order's state reaches 3, 4 or 5 for the first, second and third grid. A
 * cell with a local path opens a preview of its whole list, an empty id-0 cell goes through
 * locateAndFill to the camera/gallery popup, and other empty cells open the photo page, whose
 * edited item comes back through the saved-state handle. Picked images are watermarked on a
 * background thread and then handed to the view model to upload. Back and the toolbar arrow both
 * run handleExit, which asks before leaving while local photos are not uploaded.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.photo.RescueFragment;

import app.binding.DetailBaseBinding;

import app.rescue2.ImageListViewModel;

import entity.PhotoItem;

import org.reactivestreams.Subscription;

import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.utils.PopupSelect;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import logging.ErrorReporter;
import app.rescue.AppUtils;
import app.rescue.GlideImageEngine;
import app.rescue.WatermarkUtils;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.childman.libmvvm.adapter.DataBindingAdapter;

/**
 * viewModel, binding and messageDisplayer used below are inherited from RescueFragment, typed by
 * these two generic arguments.
 */
public class ViewPictureFragment extends RescueFragment<ImageListViewModel, DetailBaseBinding> {

    /**
     * photoAdapter shows carItems, resAdapter shows resItems and cardAdapter shows cardItems;
     * findAdapterFor relies on this pairing to map an item back to its grid by id.
     */
    public DataBindingAdapter<PhotoItem> photoAdapter;
    public DataBindingAdapter<PhotoItem> resAdapter;
    public DataBindingAdapter<PhotoItem> cardAdapter;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_view_picture;
    }

    @Override
    public Class<? extends ImageListViewModel> getViewModelClass() {
        return ImageListViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();

        // 获取传递的参数
        Bundle args = getArguments();
        if (args != null) {
            // The order is read from the "task" argument. Without arguments currentOrder keeps what it
            // held, and every later check treats a null order as not allowed.
            RescueOrder task = (RescueOrder) args.getSerializable("task");
            viewModel.currentOrder.setValue(task);
        }

        // A null cardItems means the lists were never built, so loadItems creates them.
        // Otherwise the existing lists are kept and only refreshed, for example on returning from
        // another page.
        if (viewModel.cardItems.getValue() == null) {
            viewModel.loadItems(requireContext());
        } else {
            viewModel.refreshItems(requireContext());
        }
    }

    @Override
    public void initView() {
        super.initView();
        // 统一图片适配器
        photoAdapter = new DataBindingAdapter<>(LayoutIds.item_picture, new ArrayList<>(), viewModel);
        binding.listView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.listView.setAdapter(photoAdapter);

        resAdapter = new DataBindingAdapter<>(LayoutIds.item_picture, new ArrayList<>(), viewModel);
        binding.secondListView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.secondListView.setAdapter(resAdapter);

        cardAdapter = new DataBindingAdapter<>(LayoutIds.item_picture, new ArrayList<>(), viewModel);
        binding.thirdListView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.thirdListView.setAdapter(cardAdapter);

        // Only state "9" relabels the button as finished; any other state, or a null order, keeps
        // the layout's label.
        RescueOrder carTask = viewModel.currentOrder.getValue();
        if (carTask != null && "9".equals(carTask.getCurrent_state())) {
            binding.button.setText(StringIds.finished);
        }
    }

    @Override
    public void initObserver() {
        super.initObserver();
        // 统一监听
        viewModel.carItems.observe(getViewLifecycleOwner(), new Observer<List<PhotoItem>>() {
            @Override
            public void onChanged(final List<PhotoItem> photoItems) {
                // Each new value replaces the adapter's data and redraws the whole grid, with no
                // per-item diff.
                photoAdapter.setNewInstance(photoItems);
                photoAdapter.notifyDataSetChanged();
            }
        });
        viewModel.resItems.observe(getViewLifecycleOwner(), new Observer<List<PhotoItem>>() {
            @Override
            public void onChanged(final List<PhotoItem> photoItems) {
                resAdapter.setNewInstance(photoItems);
                resAdapter.notifyDataSetChanged();
            }
        });
        viewModel.cardItems.observe(getViewLifecycleOwner(), new Observer<List<PhotoItem>>() {
            @Override
            public void onChanged(final List<PhotoItem> photoItems) {
                cardAdapter.setNewInstance(photoItems);
                cardAdapter.notifyDataSetChanged();
            }
        });

        // 观察保存成功
        viewModel.getSaveSuccess().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finished) {
                // A toast shows for every save; true leaves the page, while false stays and
                // reloads the three lists through refreshAll.
                messageDisplayer.showToastRes(StringIds.save_success);
                if (finished) {
                    navigateUp2();
                } else {
                    viewModel.refreshAll();
                }
            }
        });

        // 观察加载状态
        viewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Only redraws the three grids; no list is replaced here.
                photoAdapter.notifyDataSetChanged();
                resAdapter.notifyDataSetChanged();
                cardAdapter.notifyDataSetChanged();
            }
        });

        // 监听并回传信息
        NavBackStackEntry navBackStackEntry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        if (navBackStackEntry != null) {
            navBackStackEntry.getSavedStateHandle().<PhotoItem>getLiveData("photoItem").observe(getViewLifecycleOwner(), new Observer<PhotoItem>() {
                @Override
                public void onChanged(PhotoItem photoItem) {
                    // 将收到的 photoItem 更新到列表中
                    updateItemInLists(photoItem);
                }
            });
        }

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // 使用状态检查
                if (isStateReached(3)) {
                    openItemPreview(photoAdapter.getData(), i);
                }
            }
        });

        resAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // 使用状态检查
                if (isStateReached(4)) {
                    openItemPreview(resAdapter.getData(), i);
                }
            }
        });

        cardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // 使用状态检查
                if (isStateReached(5)) {
                    openItemPreview(cardAdapter.getData(), i);
                }
            }
        });

        // 监听删除事件
        viewModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<PhotoItem>() {
            @Override
            public void onChanged(PhotoItem photoItem) {
                // A selected item is taken as a delete request; the null adapter makes
                // confirmDeleteItem find the grid by the item's id.
                confirmDeleteItem(photoItem, null);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the toolbar home arrow, which shares
        // handleExit with the back key.
        setHasOptionsMenu(true);

        // 拦截返回键
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleExit(); // 统一处理退出逻辑
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    // 添加 Toolbar 返回按钮处理
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleExit(); // 统一处理退出逻辑
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void handleExit() {
        // A photo is pending when it has a local path but is not uploaded; uploaded photos, empty
        // slots and null lists are passed over. For example, two uploaded photos and one new
        // capture give one pending item, which is enough to show the dialog; with none the page
        // leaves at once.
        List<PhotoItem> pendingItems = new ArrayList<>();

        if (viewModel.carItems.getValue() != null) {
            for (PhotoItem item : viewModel.carItems.getValue()) {
                if (!item.isUploaded() && !TextUtils.isEmpty(item.getLocalPath())) {
                    pendingItems.add(item);
                }
            }
        }

        if (viewModel.resItems.getValue() != null) {
            for (PhotoItem item : viewModel.resItems.getValue()) {
                if (!item.isUploaded() && !TextUtils.isEmpty(item.getLocalPath())) {
                    pendingItems.add(item);
                }
            }
        }

        if (viewModel.cardItems.getValue() != null) {
            for (PhotoItem item : viewModel.cardItems.getValue()) {
                if (!item.isUploaded() && !TextUtils.isEmpty(item.getLocalPath())) {
                    pendingItems.add(item);
                }
            }
        }

        if (pendingItems.size() > 0) {
            showExitConfirm();
        } else {
            navigateUp2();
        }
    }

    /**
     * 退出弹窗配置
     */
    public final void showExitConfirm() {
        // OK starts uploadPendingItems(true) and does not leave by itself; the page stays until
        // something else, such as the save observer receiving true, navigates up. Cancel leaves
        // without uploading.
        new AlertDialog.Builder(requireContext())
                .setTitle(StringIds.exit_title)
                .setMessage(StringIds.exit_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        viewModel.uploadPendingItems(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigateUp2();
                    }
                }).create().show();
    }

    public final void navigateUp2() {
        // NavController.navigateUp pops the destination directly without passing through the
        // back-press callback, so handleExit is not run again.
        NavHostFragment.findNavController(this).navigateUp();
    }

    /**
     * 更新列表中对应的 item
     */
    private void updateItemInLists(PhotoItem updatedItem) {
        // 查找并更新第一个列表
        List<PhotoItem> carList = viewModel.carItems.getValue();
        // Matches by id and copies only the local path into the stored item, ignoring the rest of
        // the returned copy. Writing the same list back into its LiveData makes that grid's
        // observer redraw. Lists are searched first, second, third, and the search stops at the
        // first match, so an id found in two lists updates only the first.
        if (carList != null) {
            for (PhotoItem current : carList) {
                if (current.getId() == updatedItem.getId()) {
                    current.setLocalPath(updatedItem.getLocalPath());
                    viewModel.carItems.setValue(carList);
                    return;
                }
            }
        }

        // 查找并更新第二个列表
        List<PhotoItem> resourceList = viewModel.resItems.getValue();
        if (resourceList != null) {
            for (PhotoItem item : resourceList) {
                if (item.getId() == updatedItem.getId()) {
                    item.setLocalPath(updatedItem.getLocalPath());
                    viewModel.resItems.setValue(resourceList);
                    return;
                }
            }
        }

        // 查找并更新第三个列表
        List<PhotoItem> cardList = viewModel.cardItems.getValue();
        if (cardList != null) {
            for (PhotoItem item : cardList) {
                if (item.getId() == updatedItem.getId()) {
                    item.setLocalPath(updatedItem.getLocalPath());
                    viewModel.cardItems.setValue(cardList);
                    return;
                }
            }
        }
    }

    /**
     * 删除确认对话框
     */
    public final void confirmDeleteItem(final PhotoItem item, final DataBindingAdapter<PhotoItem> adapter) {
        if (item == null) {
            return;
        }

        // Uploaded photos are refused with an error before any dialog opens.
        if (item.isUploaded()) {
            messageDisplayer.showErrorRes(StringIds.cannot_delete);
            return;
        }

        DataBindingAdapter<PhotoItem> dataAdapter = adapter;
        // Without an adapter the grid is found by id; an item found in no list ends here silently.
        if (dataAdapter == null) {
            // 根据 id 查找所在的适配器
            dataAdapter = findAdapterFor(item);
        }
        if (dataAdapter == null) {
            return;
        }
        final DataBindingAdapter<PhotoItem> finalAdapter = dataAdapter;

        new AlertDialog.Builder(requireContext())
                .setTitle(StringIds.delete_title)
                .setMessage(String.format(getString(StringIds.delete_message), item.getName()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An id-0 item is removed from the adapter's list and the lists are
                        // refreshed from the view model. Any other item keeps its slot and only
                        // loses its local path, so its cell shows empty and no longer counts as
                        // pending in handleExit.
                        if (item.getId() == 0) {
                            finalAdapter.getData().remove(item);
                            viewModel.refreshItems(requireContext());
                        } else {
                            item.setLocalPath(null);
                        }
                        finalAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消删除
                    }
                }).create().show();
    }

    /**
     * 根据 PhotoItem 的 id 找到对应的 adapter
     */
    public final DataBindingAdapter<PhotoItem> findAdapterFor(PhotoItem item) {
        // 在第一个列表中查找
        List<PhotoItem> carList = viewModel.carItems.getValue();
        // Lists are checked first, second, third, and the first list holding an item with the same
        // id wins; null comes back if none does or all lists are null. If several items share an
        // id, the item resolves to the first list holding any of them.
        if (carList != null) {
            for (PhotoItem photo : carList) {
                if (photo.getId() == item.getId()) {
                    return photoAdapter;
                }
            }
        }

        // 在第二个列表中查找
        List<PhotoItem> recordList = viewModel.resItems.getValue();
        if (recordList != null) {
            for (PhotoItem photo : recordList) {
                if (photo.getId() == item.getId()) {
                    return resAdapter;
                }
            }
        }

        // 在第三个列表中查找
        List<PhotoItem> documentList = viewModel.cardItems.getValue();
        if (documentList != null) {
            for (PhotoItem photo : documentList) {
                if (photo.getId() == item.getId()) {
                    return cardAdapter;
                }
            }
        }

        return null;
    }

    /**
     * 新开页面查看照片
     */
    public final void openItemPreview(List<PhotoItem> itmes, int index) {
        PhotoItem item = itmes.get(index);
        if (item == null) {
            return;
        }

        // Three cases by local path and id: no path and id 0 opens the picker, no path and any
        // other id opens the photo page with the order, the item and isBc set, and a present path
        // previews the whole list.
        if (TextUtils.isEmpty(item.getLocalPath())) {
            if (item.getId() == 0) {
                // When the tapped id-0 slot is the only item of its list, picking is refused with
                // an error.
                if (itmes.size() <= 1) {
                    messageDisplayer.showErrorRes(StringIds.operation_not_allowed);
                    return;
                }
                // locateAndFill receives the order, the slot and a callback that opens the picker
                // popup for this slot and its list.
                locateAndFill(viewModel.currentOrder.getValue(), item, () -> showPickerForItem(itmes, item));
            } else {
                Bundle args = new Bundle();
                args.putSerializable("task", viewModel.currentOrder.getValue());
                args.putSerializable("photoItem", item);
                args.putBoolean("isBc", true);
                NavHostFragment.findNavController(this).navigate(ViewIds.photoFragment, args);
            }
        } else {
            // 预览照片
            ArrayList<LocalMedia> selectList = new ArrayList<>();
            // One media per item keeps positions aligned with the grid, so the preview starts at
            // the tapped photo; items without a local path fall back to their server URL.
            for (PhotoItem iitem : itmes) {
                LocalMedia media = new LocalMedia();
                if (TextUtils.isEmpty(iitem.getLocalPath())) {
                    media.setPath(iitem.getUrl());
                } else {
                    media.setPath(iitem.getLocalPath());
                }
                selectList.add(media);
            }
            PictureSelector
                    .create(this)
                    .openPreview()
                    .setImageEngine(GlideImageEngine.getInstance())
                    .startActivityPreview(index >= selectList.size() ? selectList.size() - 1 : index, false, selectList);
        }
    }

    /**
     * 打开图片选择弹窗
     */
    public final void showPickerForItem(List<PhotoItem> itmes, PhotoItem item) {
        showPickerPopup(itmes, item);
    }

    /**
     * 处理选择结果
     */
    public final void applyMediaResults(List<PhotoItem> itmes, PhotoItem item, List<LocalMedia> result) {
        // An empty result changes nothing and uploads nothing.
        if (result.isEmpty()) {
            return;
        }
        // 保存数据
        List<PhotoItem> uploadItems = new ArrayList<>();

        // Each media's path is taken in the order compressed, cut, original, plain. The first
        // media fills the tapped slot, stamped with the current time; addPendingItem then gives a
        // new slot in the same list for the next media, so three images fill the slot and two new
        // ones. A slot is requested after each media, the last included, and a null slot drops the
        // remaining media.
        for (LocalMedia media : result) {
            String path;
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else if (media.isCut()) {
                path = media.getCutPath();
            } else if (media.isOriginal()) {
                path = media.getOriginalPath();
            } else {
                path = media.getPath();
            }
            if (item != null) {
                item.setLocalPath(path);
                item.setTime(System.currentTimeMillis());
                uploadItems.add(item);
                item = viewModel.addPendingItem(requireContext(), itmes);
            }
        }

        // 添加水印并上传
        uploadPictures(uploadItems);
    }

    /**
     * 添加水印并上传
     */
    private void uploadPictures(List<PhotoItem> updatedItems) {
        // Watermarks are added on the IO scheduler with the order passed along, and each result
        // waits one second before reaching the main thread. The uploading dialog opens on
        // subscribe, doFinally closes it on success, error or disposal, and bindToLifecycle ties
        // the chain to this fragment.
        WatermarkUtils.addWatermarkToPhotos(requireContext(), viewModel.currentOrder.getValue(), updatedItems)
                .subscribeOn(Schedulers.io())   // IO线程水印处理
                .delay(1000, TimeUnit.MILLISECONDS) // 延迟
                .observeOn(AndroidSchedulers.mainThread())  // 主线程收尾UI
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription result) {
                        messageDisplayer.showDialogRes(StringIds.uploading);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        messageDisplayer.dismissDialog();
                    }
                })
                .compose(bindToLifecycle())  // 绑定生命周期
                .subscribe(new Consumer<Boolean>() { // 成功回调
                    @Override
                    public void accept(Boolean success) {
                        // Runs for every emitted value, true or false, since the value is not
                        // checked; the flag false differs from the exit dialog's true.
                        viewModel.uploadPendingItems(false);
                    }
                }, new Consumer<Throwable>() { // 错误处理
                    @Override
                    public void accept(Throwable err) {
                        // Errors are only reported, with no message shown to the user here.
                        ErrorReporter.report(err);
                    }
                });
    }

    /**
     * 图片选择器
     */
    public final void showPickerPopup(List<PhotoItem> itmes, PhotoItem item) {
        // A null slot opens no popup.
        if (item == null) {
            return;
        }
        RescueOrder currentCar = viewModel.currentOrder.getValue();
        boolean showGallery = true;
        // The gallery choice is offered unless the order's isPhotoAlbum is "1"; with no order it
        // stays offered.
        if (currentCar != null && "1".equals(currentCar.getIsPhotoAlbum())) {
            showGallery = false;
        }
        // The callback keeps this fragment, the slot and its list for whichever of camera or
        // gallery is chosen.
        PopupSelect popupSelect = new PopupSelect(requireContext(), showGallery, new PopupSelectCallback(this, item, itmes));
        popupSelect.showPopupWindow();
    }

    /**
     * 检查任务当前状态是否达到所需等级
     * @param requiredState 需要的等级
     * @return true-满足，false-不满足
     */
    public final boolean isStateReached(int requiredState) {
        RescueOrder currentCar = viewModel.currentOrder.getValue();
        if (currentCar == null) {
            return false;
        }

        // current_state is parsed by AppUtils.toInt with 0 as the second argument. With state "4",
        // the checks for 3 and 4 pass and the check for 5 fails with an error; a null order fails
        // without any message.
        int state = AppUtils.toInt(currentCar.getCurrent_state(), 0);
        if (state < requiredState) {
            messageDisplayer.showErrorRes(StringIds.operation_not_allowed);
            return false;
        }
        return true;
    }
}
