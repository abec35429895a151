/*
 * Holds the name text view and logo image view of one organisation row.
 */
package com.vmware.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class OrgListViewHolder
{
    TextView tvorglisttext;
    ImageView imgorglistlogo;
}
