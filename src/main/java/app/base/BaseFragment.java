/*
 * Unlike the activity base, the binding is made in onCreateView, while the view model, the message
 * displayer and the hooks are set up in onViewCreated. They therefore run again whenever the view
 * is recreated while the fragment itself survives. viewModel and model, and messageDisplayer and
 * messageHelper, are two names for the same objects. onResume records the current activity with
 * the application and then calls onResumeView().
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.viewmodel.BaseViewModel;

import com.midedex.yuantong.RescueApplication;

import java.lang.ref.WeakReference;

import ui.view.MessageDisplayer;
import ui.view.StateMessageDisplayer;

/**
 * Base of the app's screens: inflates the layout of getLayoutId() through its binding class, gives
 * the binding the view model of getViewModelClass() and the view's lifecycle, shows the view
 * model's messages and errors, and then runs the hooks below in the order they are declared, each
 * time the view is created. Streams composed with lifecycleProvider() end with the view.
 */
public abstract class BaseFragment<VM extends BaseViewModel, B extends ViewDataBinding> extends Fragment {
    /** Id of the view-model variable in every binding class (the id their setVariable takes). */
    public static final int VIEW_MODEL_VARIABLE = 3;

    public VM viewModel;
    /** The same view model, for screens that keep another one under the name viewModel. */
    public VM model;
    public B binding;
    public MessageDisplayer messageDisplayer;
    /** The same displayer, under the name some screens use. */
    public MessageDisplayer messageHelper;
    public final CompositeDisposable viewDisposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public abstract Class<? extends VM> getViewModelClass();

    /** The screen's own view model, kept while the fragment lives. */
    public VM createViewModel() {
        return new ViewModelProvider(this).get(getViewModelClass());
    }

    /** The activity's view model of that class, shared with the other screens; null once detached. */
    public <T extends ViewModel> T lookupViewModel(Class<T> modelClass) {
        FragmentActivity activity = getActivity();
        return activity == null ? null : new ViewModelProvider(activity).get(modelClass);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first view creation makes a view model, and a recreated view reuses it. A
        // subclass that sets viewModel before this runs keeps its own, though model then stays
        // null.
        if (viewModel == null) {
            viewModel = createViewModel();
            model = viewModel;
        }
        // Uses the view's lifecycle, not the fragment's, so LiveData observers in the layout stop
        // when the view is destroyed even if the fragment stays.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(VIEW_MODEL_VARIABLE, viewModel);
        // A new displayer is made on each view creation; requireContext() throws if the fragment
        // is not attached.
        messageDisplayer = new StateMessageDisplayer(requireContext());
        messageHelper = messageDisplayer;
        // The hooks run only after the binding, view model and displayer are set, so any of them
        // can use all three.
        initViewModel();
        readArguments();
        initArguments();
        initData();
        initView();
        initAdapter();
        observeData();
        observeViewModel();
        bindObservers();
        initObserver();
        bindEvents();
    }

    /** Shows the view model's messages and errors while the view exists. */
    public void initViewModel() {
        messageDisplayer.observe(viewModel, getViewLifecycleOwner());
    }

    public void readArguments() {
    }

    public void initArguments() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initAdapter() {
    }

    public void observeData() {
    }

    public void observeViewModel() {
    }

    public void bindObservers() {
    }

    public void initObserver() {
    }

    public void bindEvents() {
    }

    /** Runs on every resume, when the view is shown again. */
    public void onResumeView() {
    }

    /** Whether a list screen reloads its first page each time it is shown again. */
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Held in a WeakReference, so the application does not keep this activity alive after it
        // is destroyed.
        RescueApplication.getInstance().pageActivity = new WeakReference<>(requireActivity());
        onResumeView();
    }

    public <T> LifecycleTransformer<T> lifecycleProvider() {
        return new LifecycleTransformer<>(viewDisposables);
    }

    /**
     * bindLifecycle and bindToLifecycle are other names for lifecycleProvider().
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return lifecycleProvider();
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return lifecycleProvider();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses clear() rather than dispose(), so the same set collects subscriptions again for the
        // next view.
        viewDisposables.clear();
    }
}
