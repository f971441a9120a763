/*
 * Lets the user draw a mark for each of five slots of an order on a signature pad, and stores each
 * drawing as a PNG in the app's files directory. The order comes from the "task" argument, and
 * loadDetail supplies an OrderState whose per-slot path fields feed the preview. Picking a grid
 * item calls selectMark. The currentMark observer saves the drawing of the previous slot, then
 * loads the new slot's image onto the pad. The save button stores the current slot with fromSave
 * true, and the view model's saved event navigates back.
 */
package com.midedex.yuantong.ui;

import com.midedex.yuantong.R;

import app.photo.RescueFragment;

import entity.OrderState;

import app.binding.SignatureBinding;

import app.rescue2.OrderRemarkViewModel;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.midedex.yuantong.model.RescueOrder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.childman.libmvvm.adapter.DataBindingAdapter;

public class WorkOrderMarFragment extends RescueFragment<OrderRemarkViewModel, SignatureBinding> {
    /**
     * Assigned in initAdapter and dereferenced in observeData for the click listener and refresh,
     * so initAdapter must run first or observeData throws.
     */
    public DataBindingAdapter<MarkTypeItem> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.work_order_mar;
    }

    @Override
    public Class<? extends OrderRemarkViewModel> getViewModelClass() {
        return OrderRemarkViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        // 从Bundle中获取任务信息
        Bundle args = getArguments();
        if (args != null) {
            // The argument may hold no order, and the cast yields null then. In that case
            // saveMarkFile returns early and no mark is ever stored.
            RescueOrder order = (RescueOrder) args.getSerializable("task");
            viewModel.order.setValue(order);
        }
        // Runs even without arguments. The detail observer repaints the preview once the state
        // arrives.
        viewModel.loadDetail();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        // The index values 0 to 4 must match the switch cases in refreshMarkPreview and the index
        // part of the saved file name.
        List<MarkTypeItem> markArr = new ArrayList<>();
        markArr.add(new MarkTypeItem(0, R.drawable.mark0_icon, R.drawable.mark0_text, R.string.mark0_name));
        markArr.add(new MarkTypeItem(1, R.drawable.mark1_icon, R.drawable.mark1_text, R.string.mark1_name));
        markArr.add(new MarkTypeItem(2, R.drawable.mark2_icon, R.drawable.mark2_text, R.string.mark2_name));
        markArr.add(new MarkTypeItem(3, R.drawable.mark3_icon, R.drawable.mark3_text, R.string.mark3_name));
        markArr.add(new MarkTypeItem(4, R.drawable.mark4_icon, R.drawable.mark4_text, R.string.mark4_name));

        // 初始化适配器
        adapter = new DataBindingAdapter<>(
                R.layout.mark_item,
                markArr,
                viewModel);

        // 设置网格布局，每行五个
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 5);
        binding.itemList.setLayoutManager(layoutManager);

        // 设置适配器
        binding.itemList.setAdapter(adapter);

        // 默认选中第一个
        viewModel.selectMark(markArr.get(0));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void observeData() {
        super.observeData();

        // 切换标记时保存上一个标记并刷新预览
        viewModel.currentMark.observe(getViewLifecycleOwner(), markTypeItem -> {
            // This must run before refreshMarkPreview, because the save reads what is still drawn
            // on the pad. Once the preview for the new mark is loaded, the previous drawing is
            // gone. fromSave is false here.
            if (viewModel.previousMark != null) {
                // 保存上一个标记
                saveMarkFile(viewModel.previousMark.index, false);
            }
            // Rebinds all five grid items so each redraws its selected state. This is also why the
            // lint warning is suppressed on the method.
            adapter.notifyDataSetChanged();
            refreshMarkPreview();
        });

        // 监听订单详情状态变化，当状态加载完成后再刷新预览
        viewModel.detail.observe(getViewLifecycleOwner(), state -> {
            // Covers the state loading after the mark was chosen. Until then refreshMarkPreview
            // leaves the pad blank.
            refreshMarkPreview();
        });

        // 设置项点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter shadows the field, so the outer adapter is named explicitly to
            // read the tapped item.
            viewModel.selectMark(WorkOrderMarFragment.this.adapter.getItem(position));
        });
        viewModel.getSaved().observe(getViewLifecycleOwner(), saved -> {
            // Navigates back whenever the saved event fires, whatever value it carries.
            navigateUp();
        });
        // The title text doubles as the clear control, and the submit button saves.
        setDebouncedClickListener(binding.titleText, this::onClearClick);
        setDebouncedClickListener(binding.submitButton, this::onSaveClick);
    }

    private void onClearClick(View view) {
        binding.signaturePad.clear();
    }

    private void onSaveClick(View view) {
        MarkTypeItem mark = viewModel.currentMark.getValue();
        // With no mark selected there is nothing to save.
        if (mark != null) {
            saveMarkFile(mark.index, true);
        }
    }

    /**
     * fromSave is true only from the save button and false for the save made on switching marks.
     * It is passed unchanged to updateDetailField.
     */
    public final void saveMarkFile(int markIndex, boolean fromSave) {
        // 获取当前任务
        RescueOrder task = viewModel.order.getValue();
        // Without an order there is no id for the file name, so nothing is written and the view
        // model is not updated.
        if (task == null) return;

        // 保存标记图像到本地文件
        File markFile = new File(requireContext().getFilesDir(), "mar_" + task.getId() + "_" + markIndex + ".png");
        // For example, order id 42 and mark 3 give mar_42_3.png. Saving the same slot again
        // overwrites that file.
        if (binding.signaturePad.isEmpty()) {
            // 如果没有签名，不保存文件，清空记录
            if (markFile.exists()) {
                // The result of delete is ignored, so a file that fails to delete is still
                // unlinked from the record.
                markFile.delete();
            }
            // A null path clears this slot's stored mark.
            viewModel.updateDetailField(markIndex, null, fromSave);
        } else {
            Bitmap bitmap = binding.signaturePad.getTransparentSignatureBitmap();

            try (FileOutputStream fileStream = new FileOutputStream(markFile)) {
                int imageQuality = 80;
                // PNG is lossless, so Bitmap.compress ignores the quality value here.
                bitmap.compress(Bitmap.CompressFormat.PNG, imageQuality, fileStream);
                // The path is reported only after compress returns. On IOException the view model
                // is not updated and an error is shown instead.
                viewModel.updateDetailField(markIndex, markFile.getAbsolutePath(), fromSave);
            } catch (IOException ex) {
                ex.printStackTrace();
                messageDisplayer.showErrorRes(R.string.mark_save_failed);
            }
        }
    }

    /**
     * 刷新标记预览显示
     */
    public final void refreshMarkPreview() {
        // 更新图标显示
        MarkTypeItem mark = viewModel.currentMark.getValue();
        // No selected mark means nothing to preview, so the pad is left as it is.
        if (mark == null) return;

        binding.avatarImage.setImageResource(mark.iconRes);

        OrderState state = viewModel.detail.getValue();
        if (state == null) {
            // 如果状态还未加载，暂时清空
            binding.signaturePad.clear();
            return;
        }

        // 从订单详情中读取标记图片路径
        String markPath;
        // Maps the slot index to its OrderState field; for example, index 2 reads leftMar. Any
        // other index gets no path.
        switch (mark.index) {
            case 0:
                markPath = state.headerMar;
                break;
            case 1:
                markPath = state.tailMar;
                break;
            case 2:
                markPath = state.leftMar;
                break;
            case 3:
                markPath = state.rightMar;
                break;
            case 4:
                markPath = state.topMar;
                break;
            default:
                markPath = null;
                break;
        }

        // 如果有图片路径，加载图片
        if (markPath != null && !TextUtils.isEmpty(markPath)) {
            File markFile = new File(markPath);
            if (markFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(markPath);
                if (bitmap != null) {
                    binding.signaturePad.setSignatureBitmap(bitmap);
                } else {
                    // 图片文件损坏或无法读取，清空画布
                    binding.signaturePad.clear();
                }
                return;
            }
        }
        binding.signaturePad.clear();

    }

    /**
     * Grid item describing one mark slot. equals and hashCode use only index, so two items with
     * the same index are equal even if their resources differ.
     */
    public static class MarkTypeItem {
        public int index;
        public int iconRes;
        public int textRes;
        public int nameRes;  // 名称字符串资源ID

        public MarkTypeItem(int index, int iconRes, int textRes, int nameRes) {
            this.index = index;
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.nameRes = nameRes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MarkTypeItem that = (MarkTypeItem) o;
            return index == that.index;
        }

        @Override
        public int hashCode() {
            return Objects.hash(index);
        }
    }
}
