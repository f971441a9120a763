// Stand-in for libmvvm's DataBindingAdapter (not served here): a BaseQuickAdapter whose rows are
// data-binding layouts; each row's binding gets its item (variable 1) and the screen's view model
// (variable 3).
package net.childman.libmvvm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DataBindingAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public static final int ITEM_VARIABLE = 1;
    public static final int VIEW_MODEL_VARIABLE = 3;

    public final Object viewModel;

    public DataBindingAdapter(int layoutResId, List<T> data, Object viewModel) {
        super(layoutResId, data);
        this.viewModel = viewModel;
    }

    @Override
    public View createItemView(ViewGroup parent, int layoutResId) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false).getRoot();
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        binding.setVariable(ITEM_VARIABLE, item);
        binding.setVariable(VIEW_MODEL_VARIABLE, viewModel);
        binding.executePendingBindings();
    }

    /** Redraws the row of item, found by equals. */
    public void refreshItem(T item) {
        notifyItemChanged(getData().indexOf(item));
    }
}
