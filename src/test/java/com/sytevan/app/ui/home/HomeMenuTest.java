/*
 * Checks the home application menu, the application manager and the project selection screen
 * against the test backend, both logged out and logged in. Helpers find menu cells by walking the
 * view tree for the cell label view, so cells are matched by label text and tree order rather than
 * by adapter position. Favourites and the chosen project are read back from SPSingleton under keys
 * ending in the user id. The manager test also writes the favourites key directly to fill it. The
 * 4000dp tall screen lets RecyclerViews lay out more rows as child views, which is all the
 * tree-walking helpers can see.
 */
package com.sytevan.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.js.WebViewActivity;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.widget.view.citywheel.WheelView;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.host.Host;
import com.sytevan.lib.layout.SmartRefreshLayout;
import com.sytevan.lib.tools.singleton.SPSingleton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@Config(qualifiers = "w400dp-h4000dp")
public class HomeMenuTest extends JobTest {

    /** Logged out: the recommended apps show, an icon opens its page, "all" asks for a login. */
    @Test
    public void loggedOutMenuShowsRecommendedAppsAndOpensThem() {
        Activity home = startToHome();
        List<String> labels = labels(home.findViewById(R.id.home_application_LinearLayout));
        // Logged out, the menu holds only the recommended apps, so an app that appears after login
        // must be absent here.
        assertTrue(labels.contains("档口监控") && labels.contains("发货地址"));
        assertFalse(labels.contains("道闸日志"));
        icon(home, "档口监控").performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The icon opens the web page with the home_site route of the storage asset index.
        assertEquals("hwariot://asset/storage/index.html#/home_site", web.getStringExtra("web_url"));
        home.findViewById(R.id.widget_all_TextView).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logged in without a project: the first project is saved, favourites are filled up to 8, a locked app refuses. */
    @Test
    public void loggedInMenuSavesTheFirstProjectAndTheFavourites() throws Exception {
        Activity home = login();
        // The project is saved per user under savedUserProjectBean_ plus the user id; only the
        // presence of the name in the stored string is checked, not its format.
        long user = UserSingleton.get().getUserId();
        assertTrue(SPSingleton.get().getString("savedUserProjectBean_" + user, "").contains("示例项目一"));
        assertEquals("示例项目一", ((TextView) home.findViewById(R.id.home_project_TextView)).getText().toString());
        // Favourites are stored under UserFavoriteApplications_0_ plus the user id, and every read
        // and write in this class uses that same key.
        String favourites = SPSingleton.get().getString("UserFavoriteApplications_0_" + user, "");
        assertTrue(favourites.contains("道闸日志") && favourites.contains("数据报表"));
        // An app the user may not open shows the refusal toast and starts nothing, so the next
        // started activity is null.
        icon(home, "数据报表").performClick();
        assertEquals("未开通访问权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** Logged in while the backend has no project at all: nothing is saved as project, the menu still shows its apps. */
    @Test
    public void loggedInMenuWithoutAnyProjectStillShowsTheApps() throws Exception {
        // The backend's data is taken, its projects replaced by an empty array, and the backend
        // restarted with it before the login, so the login finds no project.
        JsonObject data = backendData();
        data.add("projects", new JsonArray());
        restartBackend(null, data);
        Activity home = login();
        // The empty default matches only when no project was saved for this user.
        assertEquals("", SPSingleton.get().getString("savedUserProjectBean_" + UserSingleton.get().getUserId(), ""));
        List<String> labels = labels(home.findViewById(R.id.home_application_LinearLayout));
        assertTrue(labels.contains("道闸日志") && labels.contains("数据报表"));
    }

    /** "all" opens the manager; apps removed, added and dragged in edit mode are saved as favourites and shown at home; at most eight. */
    @Test
    public void managerRemovesSavesAndLimitsFavourites() throws Exception {
        Activity home = login();
        long user = UserSingleton.get().getUserId();
        // The app is confirmed at home first, so its later absence shows the removal took effect.
        assertTrue(labels(home.findViewById(R.id.home_application_LinearLayout)).contains("磅单"));
        home.findViewById(R.id.widget_all_TextView).performClick();
        Activity manager = Host.next();
        assertEquals(HomeApplicationManagerActivity.class, manager.getClass());
        // Edit mode must be on before the edit flags can be used. Index 0 takes the first cell
        // with that label in tree order, here the copy in the my-apps list.
        manager.findViewById(R.id.app_edit_apps_Button).performClick();
        Host.pass(100);
        flag(manager, "磅单", 0).performClick();
        Host.pass(100);
        manager.findViewById(R.id.app_edit_save_TextView).performClick();
        String favourites = SPSingleton.get().getString("UserFavoriteApplications_0_" + user, "");
        assertTrue(favourites.contains("道闸日志") && !favourites.contains("磅单"));
        // The home activity still exists under the manager, so after settling its menu can be read
        // again.
        Host.settle(1000);
        assertFalse(labels(home.findViewById(R.id.home_application_LinearLayout)).contains("磅单"));

        manager.findViewById(R.id.app_edit_apps_Button).performClick();
        Host.pass(100);
        // While the app is already a favourite, index 1 is its copy in the full list, and adding
        // it again only gives the already-added toast.
        flag(manager, "档口监控", 1).performClick();
        assertEquals("当前应用已添加", ShadowToast.getTextOfLatestToast());
        // The removed app now exists only in the full list, so index 0 is that copy and the click
        // adds it back.
        flag(manager, "磅单", 0).performClick();
        Host.pass(100);
        // The my-apps RecyclerView lies inside the first child of the widget list.
        RecyclerView mine = ((ViewGroup) manager.findViewById(R.id.app_my_apps_widget_RecyclerView)).getChildAt(0)
                .findViewById(R.id.widget_menu_GirdView);
        View first = mine.getChildAt(0);
        // The touch point is the centre of the first cell in the list's coordinates; half the
        // width is its centre because that cell starts at the left edge.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The DOWN event goes out before startDrag, since the ItemTouchHelper, found as the list's
        // first item decoration, drags only while a pointer is down.
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ((ItemTouchHelper) mine.getItemDecorationAt(0)).startDrag(mine.getChildViewHolder(first));
        // Ten moves of 0.15 cell heights each, with 20 ms passed between them, carry the pointer
        // 1.5 cells down in small steps; UP comes at t+300, after the last move at t+200.
        for (int i = 1; i <= 10; i++) {
            mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 0.15f * i, 0));
            Host.pass(20);
        }
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
        Host.pass(500);
        manager.findViewById(R.id.app_edit_save_TextView).performClick();
        String saved = SPSingleton.get().getString("UserFavoriteApplications_0_" + user, "");
        // Order is checked by index in the saved JSON text: after the drag, the inspection app
        // must come before the monitoring app, and the re-added app must be present.
        assertTrue(saved.contains("磅单") && saved.indexOf("档口巡检") < saved.indexOf("档口监控"));
        StringBuilder eight = new StringBuilder("[");
        // Builds a JSON array of eight entries with ids 101 to 108 and names x101 to x108, with a
        // comma before every entry but the first.
        for (int i = 101; i <= 108; i++) {
            eight.append(i > 101 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"x").append(i).append("\"}");
        }
        SPSingleton.get().putString("UserFavoriteApplications_0_" + user, eight + "]");
        // Restarting the manager with its own intent makes it read the eight favourites just
        // written.
        manager = Host.start(manager.getIntent());
        manager.findViewById(R.id.app_edit_apps_Button).performClick();
        Host.pass(100);
        // The monitoring app is not among the stored eight, so index 0 is its copy in the full
        // list, and adding a ninth favourite gives the limit toast.
        flag(manager, "档口监控", 0).performClick();
        assertEquals("最多可添加8个，请移除其他我的应用后添加", ShadowToast.getTextOfLatestToast());
    }

    /** The project text opens the selection; a search narrows the list; the tapped project comes back (333) and is saved. */
    @Test
    public void chosenProjectComesBackToTheHomeTab() throws Exception {
        Activity home = login();
        home.findViewById(R.id.home_project_TextView).performClick();
        // The intent is kept because it must be passed back in receiveResult below.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        Activity select = Host.start(asked.intent);
        EditText search = select.findViewById(R.id.project_select_search_EditText);
        search.setText("二");
        // The search runs through the IME search action, not through typing alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle(500);
        Host.pass(100);
        assertEquals(List.of("示例项目二"), projects(select));
        ((View) select.findViewById(R.id.item_project_name_TextVoew).getParent()).performClick();
        assertEquals(333, shadowOf(select).getResultCode());
        // The two activities were started separately, so select's result code and data are handed
        // to home directly.
        shadowOf(home).receiveResult(asked.intent, 333, shadowOf(select).getResultIntent());
        Host.settle(500);
        assertEquals("示例项目二", ((TextView) home.findViewById(R.id.home_project_TextView)).getText().toString());
        assertTrue(SPSingleton.get().getString("savedUserProjectBean_" + UserSingleton.get().getUserId(), "").contains("示例项目二"));
    }

    /** A province picked in the dialog filters the list; a county needs a city first; an empty next page ends paging. */
    @Test
    public void regionFilterAndPaging() throws Exception {
        login();
        UserProjectSelectActivity select = (UserProjectSelectActivity) Host.start(
                new Intent(RuntimeEnvironment.getApplication(), UserProjectSelectActivity.class));
        Host.settle(500);
        Host.pass(100);
        assertEquals(List.of("示例项目一", "示例项目二"), projects(select));
        SmartRefreshLayout refresh = select.findViewById(R.id.project_select_RefreshLayout);
        // onLoadMore is called directly; the next page comes back empty, so load-more is switched
        // off and the list keeps its two rows.
        select.onLoadMore(refresh);
        Host.settle(500);
        Host.pass(100);
        assertFalse(refresh.isEnableLoadMore());
        assertEquals(2, projects(select).size());

        select.findViewById(R.id.project_select_filter_province_layout).performClick();
        Host.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.province_select_WheelView)).setCurrentItem(1);
        dialog.findViewById(R.id.province_ok_Button).performClick();
        Host.settle(500);
        Host.pass(100);
        assertEquals(List.of("示例项目二"), projects(select));
        // With a province but no city chosen, the county filter only shows the choose-a-city
        // toast.
        select.findViewById(R.id.project_select_filter_area_layout).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects the names of the rows the list currently holds as child views, not of the whole
     * adapter.
     */
    private static List<String> projects(Activity select) {
        List<String> out = new ArrayList<>();
        ViewGroup list = select.findViewById(R.id.project_select_data_RecyclerView);
        // Because the loop checks isShown, a hidden list gives an empty result.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.item_project_name_TextVoew)).getText().toString());
        }
        return out;
    }

    /**
     * Registers and logs in a fixed number, then settles 1000 ms and passes 100 ms so the work
     * after the login is done before the menu is read.
     */
    private Activity login() throws Exception {
        registerPerson("13800000002", "abc12345");
        startToHome();
        Activity home = loginWithPassword("13800000002", "abc12345");
        Host.settle(1000);
        Host.pass(100);
        return home;
    }

    /** The labels of the app cells under a view, in order. */
    static List<String> labels(View root) {
        List<String> out = new ArrayList<>();
        for (View cell : cells(root, new ArrayList<>())) {
            out.add(((TextView) cell.findViewById(R.id.cell_menu_label_TextView)).getText().toString());
        }
        return out;
    }

    private static List<View> cells(View view, List<View> out) {
        // findViewById on a view returns the view itself when its own id matches, so this branch
        // hits only the label view. Its parent is taken as the cell, and that branch searches no
        // deeper.
        if (view.findViewById(R.id.cell_menu_label_TextView) == view) {
            out.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The n-th cell with this label (in screen order). */
    private static View cell(Activity activity, String label, int n) {
        for (View cell : cells(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // n is counted down only on a label match, so n=1 skips the first match and returns
            // the second.
            if (label.equals(((TextView) cell.findViewById(R.id.cell_menu_label_TextView)).getText().toString()) && n-- == 0) {
                return cell;
            }
        }
        // The error lists every label in the window, so a failing lookup shows what was there.
        throw new AssertionError("no cell " + label + " in " + labels(activity.getWindow().getDecorView()));
    }

    static View icon(Activity activity, String label) {
        return cell(activity, label, 0).findViewById(R.id.cell_menu_img_ImageView);
    }

    private static View flag(Activity activity, String label, int n) {
        // The assertion fails early with a clear message when the cell has no edit icon.
        View flag = cell(activity, label, n).findViewById(R.id.cell_menu_edit_ImageView);
        assertNotNull(flag);
        return flag;
    }
}
