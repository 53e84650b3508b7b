package com.dortefen.csnewhomelib;

import static com.dortefen.cshomelib.TabTestHost.await;
import static com.dortefen.cshomelib.TabTestHost.find;
import static com.dortefen.cshomelib.TabTestHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dortefen.cshomelib.TabTestHost;
import com.dortefen.cshomelib.TabTestHost.HostActivity;
import com.dortefen.csnewhomelib.router.NewHomeForMainService;
import com.dortefen.csnewhomelib.view.fragment.NewHomeDataFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewHomeTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    private View openHome(HostActivity host) {
        Fragment home = TabTestHost.show(host, new NewHomeForMainService().getNewHomeFragment().toBlocking().first());
        return home.requireView();
    }

    @Test
    public void homeShowsTheUserAndEachPeriodsMenu() {
        TabTestHost.signIn(1001);
        HostActivity host = TabTestHost.open();
        View home = openHome(host);
        await(() -> find(home, "张伟 | 示例二手车行") != null && find(home, "店长") != null);
        // the week page: count cells, a rate with its "%" apart, the create button of the clue section
        await(() -> find(home, "收车数") != null);
        assertNotNull(find(home, "3"));
        assertNotNull(find(home, "25"));
        assertNotNull(find(home, "新建"));
        assertNull(find(home, "登录/注册"));

        tap(find(home, "本月数据"));
        NewHomeDataFragment month = (NewHomeDataFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewHomeDataFragment && f.getUserVisibleHint()).findFirst().get();
        // a period page loads when pulled (or when the main screen refreshes the tab)
        ((SmartRefreshLayout) month.requireView().findViewById(R.id.refresh_layout)).autoRefresh();
        await(() -> find(month.requireView(), "5") != null && find(month.requireView(), "40") != null);
    }

    @Test
    public void loggedOutHomeAsksToLogIn() {
        TabTestHost.signOut();
        EventBus.getDefault().register(this);
        HostActivity host = TabTestHost.open();
        View home = openHome(host);
        await(() -> find(home, "待跟进") != null);
        // the guest menu holds only the sections the stand-in marks for guests
        assertNull(find(home, "零售统计"));

        tap(find(home, "待跟进"));
        assertEquals(List.of("login"), events);
        tap(find(home, "登录/注册"));
        assertEquals(1, host.logins);
    }
}
