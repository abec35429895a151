/*
 * Groups the type icon, description, sub-item count, title, download icon, selection checkbox and
 * arrow views of one document list row.
 */
package com.vmware.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class DocumentListViewHolder
{

    ImageView ivDocumentdoctypeIcon;
    TextView tvDocumentDescription;
    TextView tvsubitemcount;
    TextView tvDocumentTitle;
    ImageView ivfilesDownload;
    CheckBox checkboxselection;
    ImageView ivarrowlauncher;
}
