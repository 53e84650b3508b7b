/*
 * Robolectric tests of the new home tab in MainActivity, driven through TabTestHost's open, tab,
 * signIn, await, find and tap helpers against BackendServer's "homeMenus" records. They check the
 * guest menu against the signed-in one, switching between period pages, and how sections and their
 * cells are shown. Tests that edit homeMenus do so in place and restore it in finally. One test
 * binds HomeListNormalHolder directly to check that rebinding it clears the cells. shownPage picks
 * out the pager's resumed period page, since a switch or a sign-in changes which page is shown.
 */
package com.dortefen.csnewhomelib;

import static com.dortefen.cshomelib.TabTestHost.await;
import static com.dortefen.cshomelib.TabTestHost.find;
import static com.dortefen.cshomelib.TabTestHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.dortefen.cshomelib.TabTestHost;
import com.dortefen.csmainlib.view.activity.MainActivity;
import com.dortefen.csnewhomelib.model.NewHomePageInfo;
import com.dortefen.csnewhomelib.view.fragment.NewHomeDataFragment;
import com.dortefen.csnewhomelib.view.fragment.NewHomeFragment;
import com.dortefen.csnewhomelib.view.holder.HomeListNormalHolder;
import com.dortefen.loginsdk.views.AccountLoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomeTest {

    @Test
    public void homeShowsTheUserAndEachPeriodsMenu() {
        ActivityController<MainActivity> main = TabTestHost.open();
        // The home tab's view is kept and searched by text for the rest of the test.
        View home = TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.newHomePage).requireView();
        // The guest page is loaded first, before signing in.
        await(() -> find(home, "收车数") != null);
        TabTestHost.signIn(main, "13800001001", "seller1001");
        // Selecting the home tab again after sign-in returns to it from the login flow.
        TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.newHomePage);
        await(() -> find(home, "张伟 | 示例二手车行") != null && find(home, "店长") != null);
        // the week page: count cells and a rate with its "%" apart
        await(() -> find(home, "零售统计") != null);
        assertNotNull(find(home, "3"));
        assertNotNull(find(home, "25"));
        // A signed-in home no longer offers the login entry.
        assertNull(find(home, "登录/注册"));

        // Switches the pager to the month page, which shownPage then returns as the resumed one.
        tap(find(home, "本月数据"));
        View month = shownPage(main.get());
        await(() -> find(month, "5") != null && find(month, "40") != null);
    }

    @Test
    public void loggedOutHomeAsksToLogIn() {
        ActivityController<MainActivity> main = TabTestHost.open();
        View home = TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.newHomePage).requireView();
        // A guest home has loaded once this section cell shows.
        await(() -> find(home, "待跟进") != null);
        // the guest menu holds only the sections the stand-in marks for guests; the clue section has its create button
        assertNull(find(home, "零售统计"));
        assertNotNull(find(home, "新建"));

        tap(find(home, "待跟进"));
        // A guest tapping a section cell is sent to the login page.
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        tap(find(home, "登录/注册"));
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // signed in, a pull reloads the page: the create button stays with the clue section
        TabTestHost.signIn(main, "13800001001", "seller1001");
        // After sign-in the shown page is looked up again rather than reusing the guest view.
        View week = shownPage(main.get());
        ((SmartRefreshLayout) week.findViewById(R.id.refresh_layout)).autoRefresh();
        await(() -> find(week, "零售统计") != null);
        // The section title's parent holds the signed-in section, which has no create button.
        assertNull(find((View) find(week, "零售统计").getParent(), "新建"));
    }

    @Test
    public void signedInHomeWithNoSectionsSaysSo() {
        ActivityController<MainActivity> main = TabTestHost.open();
        TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.newHomePage);
        TabTestHost.signIn(main, "13800001001", "seller1001");
        View week = shownPage(main.get());
        await(() -> find(week, "零售统计") != null);
        // The same record list the server answers from; a copy is taken so it can be restored.
        JSONArray menus = BackendServer.start().records("homeMenus");
        List<Object> all = new ArrayList<>(menus);
        // Removing every HOME entry leaves the home page with no sections.
        menus.removeIf(menu -> "HOME".equals(((JSONObject) menu).getString("page")));
        SmartRefreshLayout refresh = week.findViewById(R.id.refresh_layout);
        try {
            refresh.autoRefresh();
            await(() -> find(week, "暂无数据") != null);
        } finally {
            // Restored in place so the server keeps using the same list object.
            menus.clear();
            menus.addAll(all);
        }
        // the cached menu is shown first on the next start; a signed-out home can't show an empty one.
        // A reply to a request sent while the menus were gone may land after this pull's own, so the
        // page is pulled again (autoRefresh starts only when no pull runs) until the menus show.
        await(() -> {
            refresh.autoRefresh();
            return find(week, "零售统计") != null;
        });
    }

    @Test
    public void aSectionShowsOnlyItsOwnCells() {
        // an empty section, and a "查看更多" entry after the clue section's create entry
        JSONArray menus = BackendServer.start().records("homeMenus");
        // guest true lets this section show on the signed-out home that this test opens.
        JSONObject empty = JSONObject.parseObject("{\"page\":\"HOME\",\"resourceCode\":\"kl\",\"resourceName\":\"空栏\",\"guest\":true}");
        JSONObject more = JSONObject.parseObject("{\"page\":\"HOME\",\"parent\":\"xs\",\"resourceCode\":\"xs_gd\","
                + "\"resourceName\":\"查看更多\",\"guest\":true}");
        // Put first so the empty section comes before the others.
        menus.add(0, empty);
        menus.add(more);
        try {
            ActivityController<MainActivity> main = TabTestHost.open();
            View home = TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.newHomePage).requireView();
            await(() -> find(home, "空栏") != null && find(home, "查看更多 >") != null);
            // The section title's grandparent is the whole section view, so the finds below stay
            // within the clue section.
            View clues = (View) find(home, "线索").getParent().getParent();
            assertNotNull(find(clues, "新建"));
            assertNotNull(find(clues, "待跟进"));
            assertNull(find(clues, "新建线索"));
        } finally {
            menus.remove(empty);
            menus.remove(more);
        }
    }

    @Test
    public void aRowReboundToASectionWithoutChildrenShowsNoCells() {
        // A plain activity supplies the context for inflating one row.
        View row = LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get())
                .inflate(R.layout.new_home_fragment_home_data_normal, null);
        HomeListNormalHolder holder = new HomeListNormalHolder(row);
        holder.updateData(JSON.parseObject("{\"resourceCode\":\"xs\",\"resourceName\":\"线索\","
                + "\"children\":[{\"resourceCode\":\"xs_dgj\",\"resourceName\":\"待跟进\"}]}", NewHomePageInfo.DataBean.class));
        // The second bind has no children, so the holder must empty the cell list left by the
        // first bind.
        holder.updateData(JSON.parseObject("{\"resourceCode\":\"kl\",\"resourceName\":\"空栏\"}", NewHomePageInfo.DataBean.class));
        assertEquals(0, ((RecyclerView) row.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** The period page the pager shows: the one it resumes. */
    private static View shownPage(MainActivity main) {
        // The home tab's fragment among MainActivity's fragments.
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewHomeFragment).findFirst().get();
        // Among its child pages, the resumed one is the page the pager is showing.
        return home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewHomeDataFragment && f.isResumed()).findFirst().get().requireView();
    }
}
