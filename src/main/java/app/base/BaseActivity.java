/*
 * onCreate fixes the order: content and binding first, then the lifecycle owner, the view model
 * and the message displayer, and last the two hooks. A subclass's initView() can therefore already
 * use binding and viewModel. Every transformer from lifecycleProvider() adds to the one
 * disposables set, which onDestroy clears.
 */
package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.viewmodel.BaseViewModel;

import ui.view.MessageDisplayer;
import ui.view.StateMessageDisplayer;

/**
 * Activity counterpart of BaseFragment: sets the layout of getLayoutId() as content through its
 * binding class, gives the binding the view model of getViewModelClass(), shows the view model's
 * messages and errors, then runs initView() and subscribeEvents(). Streams composed with
 * lifecycleProvider() end when the activity is destroyed.
 */
public abstract class BaseActivity<VM extends BaseViewModel, B extends ViewDataBinding> extends AppCompatActivity {
    public VM viewModel;
    public B binding;
    public MessageDisplayer messageDisplayer;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public abstract Class<? extends VM> getViewModelClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Set before the view model is bound, so LiveData used in the layout is observed only
        // while the activity is active.
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        // Uses the fragment's variable id, so one layout can be bound the same way from an
        // activity or a fragment.
        binding.setVariable(BaseFragment.VIEW_MODEL_VARIABLE, viewModel);
        messageDisplayer = new StateMessageDisplayer(this);
        messageDisplayer.observe(viewModel, this);
        initView();
        subscribeEvents();
    }

    public void initView() {
    }

    public void subscribeEvents() {
    }

    public <T> LifecycleTransformer<T> lifecycleProvider() {
        return new LifecycleTransformer<>(disposables);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes every collected subscription but leaves the set usable.
        disposables.clear();
    }
}
