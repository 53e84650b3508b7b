/*
 * Drives the workbench tab and the import-clue screen against the in-process backend. Each test
 * signs a seller in through the main activity. The workbench tests check the menu, the stock count
 * and its pull refresh, and the picture shown to a user without permission. The import test
 * downloads the template, then uploads .xlsx sheets built on the fly and reads the result dialog's
 * title and text. Backend records that a test adds are removed again, because later reads go
 * through the same record lists.
 */
package com.dortefen.csworkbenchlib;

import static com.dortefen.cshomelib.TabTestHost.await;
import static com.dortefen.cshomelib.TabTestHost.find;
import static com.dortefen.cshomelib.TabTestHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.cshomelib.TabTestHost;
import com.dortefen.csmainlib.view.activity.MainActivity;
import com.dortefen.csworkbenchlib.model.ImportClueViewModel;
import com.dortefen.csworkbenchlib.router.WorkbenchForMainService;
import com.dortefen.csworkbenchlib.view.ImportClueActivity;
import com.example.csworkbenchlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WorkBenchTest {

    /**
     * Opens the main activity, signs in with the given account and returns the already-created
     * view of the workbench tab's fragment.
     */
    private View openWorkbench(String account, String password) {
        ActivityController<MainActivity> main = TabTestHost.open();
        TabTestHost.signIn(main, account, password);
        return TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.workBenchPage).requireView();
    }

    @Test
    public void workbenchShowsItsMenuAndRefreshesOnPull() {
        View bench = openWorkbench("13800001001", "seller1001");
        await(() -> find(bench, "库存车辆") != null);
        assertNotNull(find(bench, "数据统计"));
        // the seller's cars not sold
        assertNotNull(find(bench, "4"));
        TextView greet = bench.findViewById(R.id.tvGreet);
        assertTrue(greet.getText().length() > 0);

        JSONObject bought = JSONObject.parseObject("{\"uid\":\"1001\",\"car\":\"大众 速腾\"}");
        BackendServer.start().records("homeStock").add(bought);
        ((SmartRefreshLayout) bench.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> find(bench, "5") != null);
        // The added record is removed so the stock list goes back to its seeded size for later
        // reads.
        BackendServer.start().records("homeStock").remove(bought);
    }

    @Test
    public void userWithoutPermissionSeesTheNoPermissionPicture() {
        // Seller 1002 lacks the workbench permission, so the no-permission picture appears and the
        // statistics menu entry does not.
        View bench = openWorkbench("13800001002", "seller1002");
        await(() -> bench.findViewById(R.id.imageView2) != null);
        assertEquals(null, find(bench, "数据统计"));
    }

    /**
     * Robolectric records a started activity without launching it, so the intent the service
     * starts is taken from the host and used to build the import page.
     */
    private ImportClueActivity openImport(ActivityController<MainActivity> host) {
        TabTestHost.signIn(host, "13800001001", "seller1001");
        new WorkbenchForMainService().jumpToImportClueActivity("");
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        return Robolectric.buildActivity(ImportClueActivity.class, intent).setup().get();
    }

    /**
     * Taps upload, takes the chooser intent the page started for a result, and answers it with the
     * sheet's file Uri. It then waits for the result dialog and returns its title and content
     * joined by a space.
     */
    private String upload(ImportClueActivity page, File sheet) {
        tap(page.findViewById(R.id.tvUpload));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) dialog.findViewById(R.id.tv_content)).getText();
    }

    @Test
    public void importClueDownloadsTheTemplateAndUploadsSheets() throws IOException {
        // This is the backend's live record list, so the rows the upload adds appear in it and can
        // be cut off after the seeded size.
        JSONArray clues = BackendServer.start().records("homeImportedClues");
        int seeded = clues.size();
        ImportClueActivity page = openImport(TabTestHost.open());
        tap(page.findViewById(R.id.tvDownload));
        await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful download leaves a non-empty template file at the path the view model
        // exposes.
        assertTrue(ImportClueViewModel.Companion.getTemplateFile().length() > 0);

        // The header matches the template. Two rows have an 11-digit phone and a car model; the
        // third has phone "123" and no model. The expected result is therefore 2 imported and 1
        // failed.
        File sheet = sheet(page, "clues.xlsx", new String[]{"客户姓名", "手机号", "意向车型", "备注"},
                new String[]{"王先生", "13911112222", "大众朗逸", "周末看车"},
                new String[]{"赵女士", "13933334444", "丰田卡罗拉", ""}, new String[]{"钱先生", "123", "", ""});
        assertEquals("导入成功 成功导入2条线索，失败1条", upload(page, sheet));
        assertTrue(clues.stream().map(o -> (JSONObject) o)
                .anyMatch(c -> "王先生".equals(c.getString("客户姓名")) && "1001".equals(c.getString("uid"))));
        // Drops the rows this test added, keeping only the first `seeded` records.
        clues.subList(seeded, clues.size()).clear();

        // The first result dialog's button is tapped before the next upload, which then waits
        // again for a showing dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn).performClick();
        // A header of only two columns that differ from the template is rejected as a whole with
        // the format error.
        File other = sheet(page, "other.xlsx", new String[]{"姓名", "电话"}, new String[]{"王先生", "13911112222"});
        assertEquals("导入失败 文件格式错误，请使用模板填写", upload(page, other));
    }

    /** A one-sheet .xlsx with the rows as inline strings. */
    private static File sheet(Activity context, String name, String[]... rows) throws IOException {
        // Builds the worksheet XML in memory, one row element per array and one inline-string cell
        // per value.
        StringBuilder xml = new StringBuilder("<worksheet><sheetData>");
        for (int r = 0; r < rows.length; r++) {
            // Row numbers are 1-based, so rows[0] becomes row "1".
            xml.append("<row r=\"").append(r + 1).append("\">");
            for (int c = 0; c < rows[r].length; c++) {
                // The cell reference is the column letter plus the row number; for example c = 2
                // in rows[0] gives "C1". Letters are taken as 'A' + c, so only columns A to Z are
                // reachable.
                xml.append("<c r=\"").append((char) ('A' + c)).append(r + 1).append("\" t=\"inlineStr\"><is><t>")
                        .append(rows[r][c]).append("</t></is></c>");
            }
            xml.append("</row>");
        }
        xml.append("</sheetData></worksheet>");
        // The file goes in the activity's cache dir so the page can read it back through a file
        // Uri.
        File file = new File(context.getCacheDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The archive holds a single entry at the standard worksheet path of an .xlsx package.
            zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
            zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
