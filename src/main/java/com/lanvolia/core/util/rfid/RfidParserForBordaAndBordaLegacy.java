/*
 * Tries Fit, then Borda, then Legacy. Legacy receives only input that the two parsers before it
 * reject, and its asset RFID comes last.
 */
package com.lanvolia.core.util.rfid;

import java.util.ArrayList;
import java.util.List;

public class RfidParserForBordaAndBordaLegacy extends RfidParserCombined {
    @Override
    protected List<RfidParser> createParserList() {
        List<RfidParser> value = new ArrayList<>();
        value.add(new RfidParserForBordaFit());
        value.add(new RfidParserForBorda());
        value.add(new RfidParserForBordaLegacy());
        return value;
    }
}
