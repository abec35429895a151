/*
 * Holds the comment and date text views of one comment row.
 */
package com.vmware.adapters;

import android.widget.TextView;

class CommentsViewHolder
{

    TextView comment;
    TextView date;
}
