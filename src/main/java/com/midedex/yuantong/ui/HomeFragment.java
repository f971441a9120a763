/*
 * Hosts the main screen, where a five-page ViewPager2 is kept in step with a bottom navigation
 * bar, and task events switch tabs or open other screens. A tap on the bar moves the pager, and a
 * page change selects the matching bar item. Both directions use the tabIds order, so that order
 * must match the positions in HomePagerAdapter: task list, records, statistics, mine, then home.
 * initView creates the activity-scoped TaskViewModel that observeData later reads, so initView has
 * to run first. initData starts a one-time signature check, and the signature observer marks it
 * done in preferences.
 */
package com.midedex.yuantong.ui;

import prefs.SharedPrefs;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.photo.RescueFragment;

import app.binding.MainBindingBase;

import app.rescue2.ProfileViewModel;
import app.rescue2.TaskViewModel;

import tabs.HomeTabFragment;
import app.ui.rescue.MineFragment;
import app.ui.rescue.RecordListFragment;
import tabs.StatisticsFragment;
import app.ui.rescue.TaskListFragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.midedex.yuantong.model.RescueOrder;

import java.util.List;

import events.TaskChangedEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.functions.Consumer;

import app.common.EventBus;

import logging.ErrorReporter;

public class HomeFragment extends RescueFragment<ProfileViewModel, MainBindingBase> {
    /**
     * Taken from requireActivity(), so it is the same instance other fragments of that activity
     * get; it stays null until initView runs.
     */
    public TaskViewModel viewModel;

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        super.initData();
        // Only the signature observer in observeData writes "sign_checked". After the first
        // reported result, checkSignature is skipped on later visits.
        boolean checked = SharedPrefs.getPreferences(requireContext()).getBoolean("sign_checked", false);
        if (!checked){
            model.checkSignature();
        }
    }

    // 选项卡索引对应的资源标识
    public final int[] tabIds = {
        ViewIds.navTaskList,
        ViewIds.navRecordList,
        ViewIds.navStatistics,
        ViewIds.navMine,
        ViewIds.navHome
    };

    @Override
    public void initView() {
        super.initView();

        // A null tint list lets the menu icons keep their own colours instead of a uniform tint.
        binding.bottomNav.setItemIconTintList(null);
        binding.bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // A linear search maps the menu id to its pager index. An id not in tabIds leaves
                // the page unchanged, but returning true still marks the item as selected.
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == item.getItemId()) {
                        // Passing false jumps straight to the page without a scroll animation.
                        binding.viewPager.setCurrentItem(i, false);
                        break;
                    }
                }
                return true;
            }
        });

        HomePagerAdapter adapter = new HomePagerAdapter(this);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Mirrors the pager back into the bar. Position stays below 5 because the adapter
                // reports 5 items and tabIds has 5 entries.
                binding.bottomNav.setSelectedItemId(tabIds[position]);
            }
        });
        // With five pages, a limit of 5 keeps every created page alive, so switching tabs does not
        // rebuild them.
        binding.viewPager.setOffscreenPageLimit(5);
        // Swiping is off, so pages change only through the bar or code that selects a bar item.
        binding.viewPager.setUserInputEnabled(false);
        viewModel = new ViewModelProvider(requireActivity()).get(TaskViewModel.class);
    }

    @Override
    public void observeData() {
        super.observeData();
        viewModel.getAcceptEvent().observe(getViewLifecycleOwner(), new Observer<RescueOrder>() {
            @Override
            public void onChanged(RescueOrder order) {
                // Selecting this item moves the pager to index 2 before the detail screen opens,
                // so coming back from the detail lands on that page.
                binding.bottomNav.setSelectedItemId(ViewIds.navStatistics);
                openTaskDetail(order);
            }
        });

        viewModel.getRetryEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean retry) {
                // Any retry event, whatever its value, routes the pager to index 1.
                binding.bottomNav.setSelectedItemId(ViewIds.navRecordList);
            }
        });

        viewModel.getTaskList().observe(getViewLifecycleOwner(), new Observer<List<RescueOrder>>() {
            @Override
            public void onChanged(List<RescueOrder> list) {
                if (list == null || list.isEmpty()) {
                    // 首次设置切换到列表
                    if (model.loading.getValue() == null || model.loading.getValue()) {
                        binding.bottomNav.setSelectedItemId(ViewIds.navStatistics);
                        model.loading.setValue(false);
                    }
                    binding.bottomNav.removeBadge(ViewIds.navTaskList);
                } else {
                    // The badge shows the list size; for example, three orders give a badge of 3
                    // on the first tab.
                    binding.bottomNav.getOrCreateBadge(ViewIds.navTaskList).setNumber(list.size());
                }
            }
        });

        model.getSignatureMissing().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b1) {
                // A null value is treated like true, so an unknown result still prompts.
                if (b1 == null || b1) {
                    showSignDialog();
                }
                // This is written after every result, whether or not the dialog appeared, which
                // stops initData from calling checkSignature again.
                SharedPreferences.Editor editor = SharedPrefs.getPreferences(requireContext()).edit();
                editor.putBoolean("sign_checked",true);
                editor.apply();
            }
        });

        // 监听任务变化事件
        EventBus.getDefault().on(TaskChangedEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider())
            .subscribe(new Consumer<TaskChangedEvent>() {
                @Override
                public void accept(TaskChangedEvent event) throws Throwable {
                    // Every TaskChangedEvent returns the user to page 0. Delivery was moved to the
                    // main thread because this touches views.
                    binding.bottomNav.setSelectedItemId(ViewIds.navTaskList);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable error) throws Throwable {
                    // Stream errors go to the reporter instead of being thrown.
                    ErrorReporter.report(error);
                }
            });
    }

    // 加载布局
    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentHome;
    }

    // 页面适配数据
    public static class HomePagerAdapter extends FragmentStateAdapter {
        public HomePagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Positions follow the tabIds order, and any position from 4 upward falls through to
            // the default page.
            switch (position) {
                case 0:
                    return new TaskListFragment();
                case 1:
                    return new RecordListFragment();
                case 2:
                    return new StatisticsFragment();
                case 3:
                    return new MineFragment();
                default:
                    return new HomeTabFragment();
            }
        }

        @Override
        public int getItemCount() {
            // Must equal tabIds.length, or onPageSelected would index past the array.
            return 5;
        }
    }

    // 获取数据模型
    @Override
    public Class<? extends ProfileViewModel> getViewModelClass() {
        return ProfileViewModel.class;
    }

    // 弹出签到对话框
    public final void showSignDialog() {
        // Only the confirm button leads on to the signature screen. Cancel does nothing beyond the
        // dialog closing itself.
        new AlertDialog.Builder(requireContext()).setMessage(getString(StringIds.signDialogMessage))
            .setPositiveButton(StringIds.dialogConfirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openSignature();
                }
            }).setNegativeButton(StringIds.dialogCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
    }

    // 打开签到
    public final void openSignature() {
        Bundle bundle = new Bundle();
        // The "signPath" key is present with a null value rather than being absent.
        bundle.putString("signPath", null);
        navigateToWithArgs(ViewIds.actionSignature, bundle);
    }

    // 打开任务详情
    public final void openTaskDetail(RescueOrder order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", order);
        // Passes the whole order as a Serializable under "task" to the detail destination.
        NavHostFragment.findNavController(this).navigate(ViewIds.actionTaskDetail, bundle);
    }
}
