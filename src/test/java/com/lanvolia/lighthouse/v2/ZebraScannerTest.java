/*
 * Checks that codes read by the device's hardware scanner reach the first v2 search screen. With
 * the scanner marked present, the user opens a module submenu item, and each code played through
 * EMDKManager is handled by whichever screen is open.
 */
package com.lanvolia.lighthouse.v2;

import static org.junit.Assert.assertTrue;

import com.lanvolia.lighthouse.JobTestBase;
import com.lanvolia.lighthouse.ModuleMenuActivity;
import com.lanvolia.lighthouse.R;
import com.symbol.emdk.EMDKManager;

import org.junit.Test;

/** The Zebra hardware scanner (EMDK stand-in with a scanner) feeding the first v2 screen opened. */
public class ZebraScannerTest extends JobTestBase {

    @Test
    public void aScanSearchesTheMotherOnTheFirstV2Screen() {
        EMDKManager.setScannerPresent(true); // this device has a Zebra scanner
        ModuleMenuActivity grid = module(signIn("ayse", "Nurse#2024"), 0);
        tap(grid, R.id.grdView_module_menu, 2);
        tap(grid, R.id.grdView_module_menu, 0);
        MotherSearchActivity search = next(grid, MotherSearchActivity.class);
        idle(100);
        // An unknown code only raises the not-found message and the search screen stays, so the
        // second read still goes to the same search.
        assertTrue("the scanner reads", EMDKManager.playScan("M-9999"));
        waitUntil("the search", () -> text(R.string.motherNotFound).equals(latestToast()));
        assertTrue("the scanner reads again", EMDKManager.playScan("M-1001"));
        MotherNewActivity mother = next(search, MotherNewActivity.class);
        assertTrue(shownTexts(mother), shownTexts(mother).contains("M-1001"));
    }
}
