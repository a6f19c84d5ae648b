package com.alritro.qfxmerchantapplication.service.scanCodeILabelIds;

/**
 * Receives the labels picked in SelectScanCodeLabelListActivity.
 */
public interface IScanCodeLabelIds {
    /**
     * @param labelIds the picked label ids joined by commas, e.g. "3,7", or null when none is picked
     */
    void setLabel(String labelIds);
}
