/*
 * Tries Fit, Borda, Legacy and SlimFlex in that order. Each later parser handles only input that
 * all the earlier ones reject, and asset RFIDs follow this order.
 */
package com.lanvolia.core.util.rfid;

import java.util.ArrayList;
import java.util.List;

public class RfidParserForBordaAndBordaLegacyAndSlimFlex extends RfidParserCombined {
    @Override
    protected List<RfidParser> createParserList() {
        List<RfidParser> value = new ArrayList<>();
        value.add(new RfidParserForBordaFit());
        value.add(new RfidParserForBorda());
        value.add(new RfidParserForBordaLegacy());
        value.add(new RfidParserForSlimFlex());
        return value;
    }
}
