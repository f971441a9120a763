/*
 * Shows an order's photo slots in a list and lets the user fill, preview, delete and upload
 * photos. readArguments stores the order, distance and note. After the view model's task check, it
 * builds the list through initPhotoList, and bindEvents routes each view-model event to a handler.
 * A slot tap passes through locateAndFill to showPhotoSourcePopup, whose PopupChoiceListener opens
 * the camera or gallery. The results return through applySelectedMedia, which fills slots and
 * hands them to uploadPhotos for watermarking. Subclasses change the task code, media type, count
 * limit, title and album-only mode by overriding the public getters.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import entity.PhotoItem;

import app.binding.BaseDetailBinding;
import app.photo.RescueFragment;
import app.rescue.GlideImageEngine;
import app.rescue.WatermarkUtils;
import app.rescue.service.TaskRepository;
import app.rescue2.RescueOrderViewModel;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.utils.PopupSelect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.childman.libmvvm.adapter.DataBindingAdapter;

import logging.ErrorReporter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * 空驶照片
 */
public class EmptyDrivePictureFragment extends RescueFragment<RescueOrderViewModel, BaseDetailBinding> {

    /**
     * 照片列表
     */
    public DataBindingAdapter<PhotoItem> adapter;

    /**
     * 媒体类型
     */
    public final String mediaType = "card";

    public final int maxCount = 3;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_photo_list;
    }

    @Override
    public Class<? extends RescueOrderViewModel> getViewModelClass() {
        return RescueOrderViewModel.class;
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle arguments = getArguments();
        if (arguments != null) {
            RescueOrder task = (RescueOrder) arguments.getSerializable("task");
            // A missing key gives null, which clears inputCode or note. This happens only when
            // arguments exist at all.
            String km = arguments.getString("km", null);
            String otherDesc = arguments.getString("otherDesc", null);
            viewModel.currentOrder.setValue(task);
            viewModel.inputCode.setValue(km);
            viewModel.note.setValue(otherDesc);
        }

        // 标题
        viewModel.title.setValue(getTitleText());

        // 任务状态检查
        viewModel.checkTaskThen(() -> {
            // 加载照片
            initPhotoList();
        });
    }

    @Override
    public void initView() {
        super.initView();

        // 照片列表
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter starts on whatever list photos holds at this moment. The photos observer
        // later swaps in each new list.
        adapter = new DataBindingAdapter<>(LayoutIds.photoview_simple, viewModel.photos.getValue(), viewModel);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();

        viewModel.getSelectedPhoto().observe(this.getViewLifecycleOwner(), new Observer<PhotoItem>() {
            @Override
            public void onChanged(PhotoItem photoItem) {
                // The source popup opens only in the callback of locateAndFill, never
                // directly.
                locateAndFill(viewModel.currentOrder.getValue(), photoItem, () -> {
                    // 显示图片选择对话框（选择照片列表）
                    showPhotoSourcePopup(photoItem);
                });
            }
        });
        // The upload-done event submits the order through onPhotosSubmitted, a step that
        // subclasses can override.
        viewModel.getUploadDone().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                onPhotosSubmitted();
            }
        });
        viewModel.getStartEvent().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                // 下一步
                navigateToNextStep();
            }
        });
        // Each new list replaces the adapter's data and redraws every row, since no finer change
        // notification is computed.
        viewModel.photos.observe(this.getViewLifecycleOwner(), new Observer<List<PhotoItem>>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onChanged(List<PhotoItem> photoItems) {
                adapter.setNewInstance(photoItems);
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.getErrors().observe(this.getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                messageDisplayer.showError(throwable.getMessage());
            }
        });
        viewModel.getDoneEvent().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                navigateUp();
            }
        });
        // Any change to the uploading flag redraws all rows. The flag's value itself is not read.
        viewModel.getUploading().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onChanged(Boolean o) {
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.getDeletePhoto().observe(this.getViewLifecycleOwner(), new Observer<PhotoItem>() {
            @Override
            public void onChanged(PhotoItem photoItem) {
                // 确认删除
                confirmDeletePhoto(photoItem);
            }
        });
        viewModel.getDetailPhoto().observe(this.getViewLifecycleOwner(), new Observer<PhotoItem>() {
            @Override
            public void onChanged(PhotoItem photoItem) {
                // 预览大图
                openPreview(photoItem);
            }
        });
        // The emitted Boolean becomes forceLoad for the photo reload that follows the task
        // refetch.
        viewModel.getSessionExpired().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean forceLoad) {
                // 获取远程图片
                fetchTaskAndLoadPhotos(forceLoad);
            }
        });
        // Another destination can write a "photoItem" result into this entry's saved state, and
        // replacePhotoItem merges it into the list. With no current entry, no listener is
        // registered.
        NavBackStackEntry navBackStackEntry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        if (navBackStackEntry != null) {
            navBackStackEntry.getSavedStateHandle().<PhotoItem>getLiveData("photoItem").observe(
                getViewLifecycleOwner(),
                new Observer<PhotoItem>() {
                    @Override
                    public void onChanged(PhotoItem item) {
                        replacePhotoItem(item);
                    }
                }
            );
        }
    }

    /**
     * 获取任务类型编码
     *
     * @return 照片编码
     */
    public String getTaskTypeCode() {
        // Fixed code that initPhotoList stores in taskTypeCode. Subclasses override this method to
        // use another code.
        return "1038";
    }

    /**
     * 获取媒体类型
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * 图片个数限制
     */
    public int getMaxCount() {
        // This limit is passed to every load call in initPhotoList and fetchTaskAndLoadPhotos.
        // Subclasses override it to allow a different number of photos.
        return 4;
    }

    /**
     * 获取标题文本
     */
    public String getTitleText() {
        return getString(StringIds.photo_title);
    }

    /**
     * 初始化照片列表
     */
    public final void initPhotoList() {
        // taskTypeCode is set first, so it is already in place when the load or fill call below
        // runs.
        viewModel.taskTypeCode.setValue(getTaskTypeCode());

        List<PhotoItem> items = viewModel.photos.getValue();
        // A null list means nothing has been loaded yet. An existing list is not reloaded; it only
        // gets topped up by fillPhotoNames.
        if (items == null) {
            // Album-only screens take the refresh path and others the plain load. Both receive the
            // same count, media type and title.
            if (isPhotoAlbumOnly()) {
                // 刷新数据
                viewModel.refreshTaskPhotos(requireContext(), getMaxCount(), getMediaType(), getTitleText());
            } else {
                // 加载照片数据
                viewModel.loadPhotos(requireContext(), getMaxCount(), getMediaType(), getTitleText());
            }
        } else {
            // 补充空的数据
            viewModel.fillPhotoNames(requireContext());
        }
    }

    public void onPhotosSubmitted() {
        viewModel.submitOrder();
    }

    @Override
    public void navigateUp() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    /**
     * 下一步
     */
    public final void navigateToNextStep() {
        NavHostFragment.findNavController(this).navigate(ViewIds.actionTakeCarVin);
    }

    /**
     * 应用媒体选择结果并上传
     */
    public final void applySelectedMedia(PhotoItem photoItem, List<LocalMedia> result) {
        // An empty result does nothing, not even an upload call.
        if (!result.isEmpty()) {
            List<PhotoItem> photos = new ArrayList<>();
            for (LocalMedia media : result) {
                String path;
                // The path is chosen in this order: compressed, then cropped, then original, then
                // the plain path. For example, a compressed crop uses its compress path.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    if (media.isCut()) {
                        path = media.getCutPath();
                    } else {
                        if (media.isOriginal()) {
                            path = media.getOriginalPath();
                        } else {
                            path = media.getPath();
                        }
                    }
                }
                // compress(压缩)/crop(裁剪)/Original(原图) 会有自己的地址，Path 地址是真实地址
                if (photoItem != null) {
                    // Each result fills the current slot, and fillPhotoNames then supplies the
                    // slot for the next result. With three results, the given slot and two further
                    // slots are filled. Once a null slot comes back, the remaining results are
                    // skipped.
                    photoItem.setLocalPath(path);
                    photoItem.setTime(System.currentTimeMillis());
                    photos.add(photoItem);
                    // 创建新的照片
                    photoItem = viewModel.fillPhotoNames(requireContext());
                }
            }
            // 用照片更新数据
            uploadPhotos(photos);
        }
    }

    /**
     * 添加水印并上传
     *
     * @param photos 照片列表
     */
    public final void uploadPhotos(List<PhotoItem> photos) {
        // Watermarking runs on the io scheduler and waits one second, and the outcome is handled
        // on the main thread. The upload dialog opens on subscribe and is closed by doFinally on
        // success, on error or on disposal.
        WatermarkUtils.addWatermarkToPhotos(requireContext(), viewModel.currentOrder.getValue(), photos)
                .subscribeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Throwable {
                        messageDisplayer.showDialogRes(StringIds.textUpload);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        messageDisplayer.dismissDialog();
                    }
                })
                .compose(lifecycleProvider())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Throwable {
                        // 更新列表
                        adapter.setNewInstance(viewModel.photos.getValue());
                        // The Boolean result is ignored. The adapter is reloaded from photos
                        // whatever it says.
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // A failure is only reported. The dialog still closes through doFinally, and
                    // the list stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // 错误日志
                        ErrorReporter.report(throwable);
                    }
                });
    }

    /**
     * 拉取最新任务信息后加载照片
     */
    public final void fetchTaskAndLoadPhotos(Boolean forceLoad) {
        RescueOrder task = viewModel.currentOrder.getValue();
        // Without a current order there is no task number to query, so nothing happens.
        if (task == null) {
            return;
        }
        // 拉取最新的任务信息
        TaskRepository.getInstance().queryTask(task.getTaskNumber())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider())
            .subscribe(new Consumer<ApiResponse<RescueOrder>>() {
                @Override
                public void accept(ApiResponse<RescueOrder> response) throws Throwable {
                    // Only a successful response with data replaces the order and reloads the
                    // photos, passing forceLoad through unchanged. Otherwise the server message is
                    // shown and the old order stays.
                    if (response.isSuccess() && response.getData() != null) {
                        viewModel.currentOrder.setValue(response.getData());
                        // 加载照片数据
                        viewModel.loadPhotosData(requireContext(), getMaxCount(),
                                getMediaType(), getTitleText(), forceLoad);
                    } else {
                        messageDisplayer.showError(response.getMsg());
                    }
                }
            }, throwable -> {
                // 查询失败
                showErrorMessage(throwable);
            });
    }

    /**
     * 选择照片窗口
     */
    public final void showPhotoSourcePopup(PhotoItem photoItem) {
        if (photoItem == null) {
            return;
        }
        // 照片选弹窗
        RescueOrder task = viewModel.currentOrder.getValue();
        // The gallery is offered unless isPhotoAlbum is "1". When there is no order, the gallery is
        // allowed.
        boolean showGallery = task == null || !"1".equals(task.getIsPhotoAlbum());

        // PopupChoiceListener holds this fragment and the slot, so the camera or gallery result
        // lands back in that slot.
        PopupSelect popupSelect = new PopupSelect(requireContext(), showGallery, new PopupChoiceListener(this, photoItem));
        popupSelect.showPopupWindow();
    }

    /**
     * 是否仅仅允许相册
     */
    public boolean isPhotoAlbumOnly() {
        return false;
    }

    /**
     * 预览图片
     */
    public final void openPreview(PhotoItem photoItem) {
        // The preview works on a one-item list and opens at index 0.
        ArrayList<LocalMedia> result = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        String path;
        // A local file is previewed from its path; without one, the remote address is used.
        if (TextUtils.isEmpty(photoItem.getLocalPath())) {
            // 使用远程地址
            path = photoItem.getRemotePath();
        } else {
            path = photoItem.getLocalPath();
        }
        media.setPath(path);
        result.add(media);
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideImageEngine.getInstance())
                .startActivityPreview(0, false, result);
    }

    /**
     * 替换指定序号的项目
     */
    public final void replacePhotoItem(PhotoItem photoItem) {
        List<PhotoItem> photos = viewModel.photos.getValue();
        if (photos != null) {
            for (PhotoItem itemTemp : photos) {
                // Slots are matched by id, and only the first match takes the new local path. If
                // nothing matches, the list is still set again unchanged.
                if (itemTemp.getId() == photoItem.getId()) {
                    itemTemp.setLocalPath(photoItem.getLocalPath());
                    break;
                }
            }
            // Setting the list again fires the photos observer, which reloads the adapter.
            viewModel.photos.setValue(photos);
        }
    }

    public final void confirmDeletePhoto(PhotoItem photoItem) {
        if (photoItem == null) {
            return;
        }
        // 确认删除
        new AlertDialog.Builder(requireContext())
                .setTitle(StringIds.title_clear_picture)
                .setMessage(String.format(getString(StringIds.photo_del_tip), photoItem.getName()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An id of 0 marks a slot with no server record, so it is removed from the
                        // list and fillPhotoNames tops the list up again. A slot with an id keeps
                        // its place, loses its local path and has its record deleted through the
                        // view model.
                        if (photoItem.getId() == 0) {
                            // 删除空记录
                            viewModel.photos.getValue().remove(photoItem);
                            viewModel.fillPhotoNames(requireContext());
                        } else {
                            // 删除照片本身
                            photoItem.setLocalPath(null);
                            viewModel.deletePhotoRecord(photoItem);
                        }
                        // 通知列表更新
                        adapter.notifyDataSetChanged();
                        // 对话框关闭
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Static entry point used by both result listeners. It only forwards to applySelectedMedia.
     */
    public static void handleSelectedMedia(EmptyDrivePictureFragment fragment, PhotoItem item, List<LocalMedia> results) {
        fragment.applySelectedMedia(item, results);
    }
}
