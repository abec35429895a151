/*
 * Holds the name text view and logo image view of one offline organisation row.
 */
package com.vmware.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class OfflineOrgListViewHolder
{
    TextView tvorglisttext;
    ImageView imgorglistlogo;
}
