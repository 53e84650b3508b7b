/*
 * Checks GeneralDialog: it is given a title and two buttons, shown, then found through
 * ShadowDialog. The test checks its title text and visible button divider, and that a negative
 * click passes the clicked button to the listener.
 */
package car.wuba.saas.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import car.wuba.saas.developer.DeveloperOptions;
import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Test
    public void generalDialogShowsItsTextsAndReportsTheClick() {
        // The activity only serves as a context for the dialog.
        DeveloperOptions activity = Robolectric.buildActivity(DeveloperOptions.class).setup().get();
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.setTitle("提示");
        dialog.setPositiveButton("确定", null);
        List<View> clicked = new ArrayList<>();
        dialog.setNegativeButton("取消", (Dialog d, View v) -> clicked.add(v));
        dialog.show();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("提示", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        // The divider shows when both a positive and a negative button are set.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btnDivider).getVisibility());
        shown.findViewById(R.id.negative).performClick();
        // The listener gets the button view itself, not some other view of the dialog.
        assertSame(shown.findViewById(R.id.negative), clicked.get(0));
    }
}
