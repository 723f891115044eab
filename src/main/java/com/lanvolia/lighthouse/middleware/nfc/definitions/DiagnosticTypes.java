package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Diagnostic type
 */
public enum DiagnosticTypes {
    /**
     * Tag diagnostics
     */
    TagDiagnostics(0x00),
    /**
     * Reset reason
     */
    ResetReason(0x01),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Wire code of the diagnostic type. TagDiagnostics uses 0, so an id of 0 is a real type here,
     * not an empty value.
     */
    private int numVal;

    DiagnosticTypes(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare to another diagnostic type
     * @param i Other diagnostic type to compare
     * @return True if equal, False otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get a diagnostic type from an ID
     * @param id Diagnostic ID
     * @return Diagnostic type
     */
    public static DiagnosticTypes GetValue(int id) {
        for (DiagnosticTypes type : DiagnosticTypes.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Any other id falls back to Unknown.
        return DiagnosticTypes.Unknown;
    }
}
