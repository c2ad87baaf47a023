package com.valtevio.jobmanage.finance;

/**
 * Shows the invoice image of an expense claim, whose address comes in the "path" extra. It is the
 * same screen as ImageActivity, under the name ReimburseProcessActiVity starts.
 */
public class PdfImageActivity extends ImageActivity {
}
