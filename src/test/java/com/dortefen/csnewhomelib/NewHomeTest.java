package com.dortefen.csnewhomelib;

import static com.dortefen.cshomelib.TabTestHost.await;
import static com.dortefen.cshomelib.TabTestHost.find;
import static com.dortefen.cshomelib.TabTestHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dortefen.cshomelib.TabTestHost;
import com.dortefen.csmainlib.view.activity.MainActivity;

import org.robolectric.android.controller.ActivityController;
import com.dortefen.csnewhomelib.view.fragment.NewHomeDataFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.dortefen.loginsdk.views.AccountLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewHomeTest {

    @Test
    public void homeShowsTheUserAndEachPeriodsMenu() {
        ActivityController<MainActivity> main = TabTestHost.open();
        TabTestHost.signIn(main, "13800001001", "seller1001");
        View home = TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.newHomePage).requireView();
        await(() -> find(home, "张伟 | 示例二手车行") != null && find(home, "店长") != null);
        // the week page: count cells, a rate with its "%" apart, the create button of the clue section
        await(() -> find(home, "收车数") != null);
        assertNotNull(find(home, "3"));
        assertNotNull(find(home, "25"));
        assertNotNull(find(home, "新建"));
        assertNull(find(home, "登录/注册"));

        tap(find(home, "本月数据"));
        NewHomeDataFragment month = (NewHomeDataFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewHomeDataFragment && f.getUserVisibleHint()).findFirst().get();
        // a period page loads when pulled (or when the main screen refreshes the tab)
        ((SmartRefreshLayout) month.requireView().findViewById(R.id.refresh_layout)).autoRefresh();
        await(() -> find(month.requireView(), "12") != null && find(month.requireView(), "31.5") != null);
    }

    @Test
    public void loggedOutHomeAsksToLogIn() {
        ActivityController<MainActivity> main = TabTestHost.open();
        View home = TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.newHomePage).requireView();
        await(() -> find(home, "待跟进") != null);
        // the guest menu holds only the sections the stand-in marks for guests
        assertNull(find(home, "零售统计"));

        tap(find(home, "待跟进"));
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        tap(find(home, "登录/注册"));
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
