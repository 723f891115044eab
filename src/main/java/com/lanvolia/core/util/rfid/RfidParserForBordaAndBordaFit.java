/*
 * Tries Fit before Borda, so a six-digit QR starting with 0, which both accept, is handled as a
 * Fit tag.
 */
package com.lanvolia.core.util.rfid;

import java.util.ArrayList;
import java.util.List;

public class RfidParserForBordaAndBordaFit extends RfidParserCombined {
    @Override
    protected List<RfidParser> createParserList() {
        List<RfidParser> value = new ArrayList<>();
        value.add(new RfidParserForBordaFit());
        value.add(new RfidParserForBorda());
        return value;
    }
}
