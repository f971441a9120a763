// Stand-in for libmvvm's DataBindingAdapter (net.childman.libmvvm, not served here): binds each item
// through its data-binding layout, with the item in variable 1 and the presenter in variable 3 (the
// ids the app's binding classes take them under).
package net.childman.libmvvm.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DataBindingAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final Object presenter;

    public DataBindingAdapter(int layoutResId, List<T> data, Object presenter) {
        super(layoutResId, data);
        this.presenter = presenter;
    }

    @Override
    protected BaseViewHolder createHolder(ViewGroup parent, LayoutInflater inflater) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutResId, parent, false);
        return new BaseViewHolder(binding.getRoot());
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        binding.setVariable(1, item);
        binding.setVariable(3, presenter);
        binding.executePendingBindings();
    }

    /** Redraws the row that holds the item. */
    public void refreshItem(T item) {
        int position = getData().indexOf(item);
        if (position >= 0) notifyItemChanged(position);
    }
}
