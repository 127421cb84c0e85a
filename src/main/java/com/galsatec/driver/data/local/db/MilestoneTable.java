/*
 * Declares the column names, content URIs and MIME types for the milestone table. All of its URIs
 * are built from DriverProvider.AUTHORITY, so they follow that constant if it changes.
 */
package com.galsatec.driver.data.local.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class MilestoneTable implements BaseColumns {

    public static final String NAME = "milestone";

    public static final String ID_COL = "id";

    public static final String ORDER_NUM_COL = "order_num";

    public static final String REPORTED_BY_COL = "reported_by";

    public static final String REPORTED_AT_COL = "reported_at";

    public static final String SLA_COL = "slaEnd";

    public static final String ACTUAL_COL = "actual";

    public static final String COMMENTS_COL = "comments";

    public static final Uri CONTENT_URI;

    /**
     * Orders rows by _id ascending, which lists them by row id.
     */
    public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

    public static final Uri CONTENT_ID_URI_BASE;
    public static final String CONTENT_TYPE;
    public static final String CONTENT_ITEM_TYPE;

    static {

        // CONTENT_URI and the MIME types follow the same vnd.<authority>.<table> pattern as
        // HandshakeCacheTable. The item base differs from CONTENT_URI only by its trailing slash.
        CONTENT_URI = Uri.parse("content://" + DriverProvider.AUTHORITY + "/" + NAME);
        CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + DriverProvider.AUTHORITY
            + "."
            + NAME;
        CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
            + DriverProvider.AUTHORITY + "."
            + NAME;
        CONTENT_ID_URI_BASE = Uri.parse("content://" + DriverProvider.AUTHORITY + "/" + NAME
            + "/");
    }

    /**
     * A private constructor, so the class serves only as a holder for constants and is never
     * instantiated.
     */
    private MilestoneTable() {

    }
}
