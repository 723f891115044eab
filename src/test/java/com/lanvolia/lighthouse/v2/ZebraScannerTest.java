package com.lanvolia.lighthouse.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.AbsListView;

import com.lanvolia.lighthouse.JobTestBase;
import com.lanvolia.lighthouse.MainMenuActivity;
import com.lanvolia.lighthouse.ModuleMenuActivity;
import com.lanvolia.lighthouse.R;
import com.symbol.emdk.EMDKManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Zebra hardware scanner (EMDK stand-in with a scanner) feeding the first v2 screen opened. */
public class ZebraScannerTest extends JobTestBase {

    @Test
    public void aScanSearchesTheMotherOnTheFirstV2Screen() {
        EMDKManager.setScannerPresent(true); // this device has a Zebra scanner
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
        settle();
        tap(menu, R.id.listview_main_menu, 0);
        ModuleMenuActivity grid = next(menu, ModuleMenuActivity.class);
        settle();
        tap(grid, R.id.grdView_module_menu, 2);
        tap(grid, R.id.grdView_module_menu, 0);
        MotherSearchActivity search = next(grid, MotherSearchActivity.class);
        idle(100);
        assertTrue("the scanner reads", EMDKManager.playScan("M-9999"));
        waitUntil("the search", () -> text(R.string.motherNotFound).equals(latestToast()));
        assertTrue("the scanner reads again", EMDKManager.playScan("M-1001"));
        MotherNewActivity mother = next(search, MotherNewActivity.class);
        assertTrue(shownTexts(mother), shownTexts(mother).contains("M-1001"));
    }

    private void settle() {
        idle(100);
        waitUntil("the server's reply", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    private void tap(Activity activity, int listId, int position) {
        AbsListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(10);
    }
}
