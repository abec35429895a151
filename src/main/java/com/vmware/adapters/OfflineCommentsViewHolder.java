/*
 * Holds the comment and date text views of one offline comment row.
 */
package com.vmware.adapters;

import android.widget.TextView;

class OfflineCommentsViewHolder
{

    TextView comment;
    TextView date;
}
