/*
 * Robolectric tests of the module menu reached from a main-menu row. Each test checks the labels
 * its grid shows, taps a cell, and checks either the submenu the same grid switches to or the
 * activity the cell starts. The texts helper reads labels through the adapter, using a different
 * label id for top-level cells and for submenu cells.
 */
package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolia.lighthouse.v2.DashboardTemperatureActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v2.MotherNewActivity;
import com.lanvolia.lighthouse.v2.MotherSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The module menus, their grids, submenus and the actions they start. */
public class ModuleMenuTest extends JobTestBase {

    @Test
    public void theFixedAssetGridOpensASubmenuAndBackReturnsToTheGrid() {
        // Row 1 of the main menu is the fixed asset module.
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        GridView grid = module.findViewById(R.id.grdView_module_menu);
        // Twelve cells in this order; the cells tapped below (0, 3) are positions in this list.
        List<String> items = Arrays.asList(text(R.string.menu_view_asset), text(R.string.menu_find_asset), text(R.string.menu_my_assets),
                text(R.string.menu_add_asset), text(R.string.breakdowns), text(R.string.maintenance), text(R.string.calibration),
                text(R.string.menu_new_work_demand), text(R.string.menu_my_work_demands), text(R.string.menu_work_list), text(R.string.porter), text(R.string.newPorterDemand));
        assertEquals(items, texts(grid, R.id.lbl_grid_menu));

        // Cells are tapped only once the context holds the action rights, so the result depends on
        // those rights and not on timing.
        waitUntil("the action rights", () -> LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuth() != null);
        // Cell 0 does not start an activity: the same grid swaps to a two-entry submenu, so its
        // labels are read with lbl_grid_sub_menu.
        tap(module, R.id.grdView_module_menu, 0);
        assertEquals(Arrays.asList(text(R.string.menu_asset_nfc), text(R.string.menu_asset_qr)), texts(grid, R.id.lbl_grid_sub_menu));
        // Back in submenu mode goes back to the top-level grid instead of leaving the activity.
        module.onBackPressed();
        assertEquals(items, texts(grid, R.id.lbl_grid_menu));

        // Cell 3 starts the asset insert screen directly.
        tap(module, R.id.grdView_module_menu, 3);
        assertEquals(FixedAssetInsertActivity.class.getName(), shadowOf(module).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePersonGridOpensItsSubmenusAndTheirActions() {
        // A setting of the configuration check that the mother form reads: the server numbers the patients.
        server.data().getAsJsonArray("config").get(0).getAsJsonObject().addProperty("Value", true);
        // Row 0 is the person module. The config flag above is already set before sign-in, so the
        // mother form reads it.
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 0);
        GridView grid = module.findViewById(R.id.grdView_module_menu);
        assertEquals(Arrays.asList(text(R.string.personnel), text(R.string.patient), text(R.string.mother), text(R.string.infant),
                text(R.string.operationPatient)), texts(grid, R.id.lbl_grid_menu));
        // Cell 2 opens the mother submenu, and its cell 0 leads to the mother search.
        tap(module, R.id.grdView_module_menu, 2);
        assertEquals(Arrays.asList(text(R.string.menu_mother_new), text(R.string.menu_mother_disable_tag), text(R.string.menu_mother_discharge)),
                texts(grid, R.id.lbl_grid_sub_menu));
        tap(module, R.id.grdView_module_menu, 0);
        MotherSearchActivity search = next(module, MotherSearchActivity.class);
        search.findViewById(R.id.activity_v2_base_patient_search_add_new_button).performClick();
        MotherNewActivity form = next(search, MotherNewActivity.class);
        // Because the server numbers the patients, the new-mother form hides its protocol number
        // row.
        assertEquals(View.GONE, form.findViewById(R.id.activity_v2_base_patient_new_protocol_no_layout).getVisibility());
    }

    @Test
    public void firm3HasADashboardRowWhoseGridStartsTheReadings() {
        // This user's firm has a fifth row, the dashboard module at index 4.
        MainMenuActivity menu = signIn("elif", "Dash#2024");
        ListView rows = menu.findViewById(R.id.listview_main_menu);
        assertEquals(5, rows.getAdapter().getCount());
        ModuleMenuActivity module = module(menu, 4);
        GridView grid = module.findViewById(R.id.grdView_module_menu);
        assertEquals(Arrays.asList(text(R.string.temperature), text(R.string.menu_humidity)), texts(grid, R.id.lbl_grid_menu));
        tap(module, R.id.grdView_module_menu, 0);
        assertEquals(DashboardTemperatureActivity.class.getName(), shadowOf(module).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds each cell's view with a null convertView and reads the label with the given id, so
     * the same helper works for the grid and for a submenu.
     */
    private static List<String> texts(GridView grid, int label) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            texts.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(label)).getText().toString());
        }
        return texts;
    }
}
