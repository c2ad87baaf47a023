package com.valtevio.jobmanage.gcgl;

import com.valtevio.jobmanage.NewGcActivity;

/**
 * The engineering hub that WorkFragment opens for 工程管理: the approval counts and list entries of
 * NewGcActivity, under the name and package the dashboard uses.
 */
public class GcActivity extends NewGcActivity {
}
