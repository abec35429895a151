package com.vmware.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A class used to hold the components used to display a document row
 * 
 */
class OfflineDocumentListViewHolder
{
	/**
     * Components of the document row inserted when the document object row is inflated 
     * 
     */
    ImageView ivDocumentdoctypeIcon;
    /**
     * Same views as DocumentListViewHolder, except for the subitem count text view, which this row
     * does not hold.
     */
    TextView tvDocumentDescription;
    TextView tvDocumentTitle;
    ImageView ivfilesDownload;
    CheckBox checkboxselection;
    ImageView ivarrowlauncher;
}
