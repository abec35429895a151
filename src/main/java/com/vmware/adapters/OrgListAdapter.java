/*
 * Lists the organisations held in the static Config.temploginlist, showing each organisation name
 * with its logo bitmap or a default icon. The adapter keeps no list of its own, so the count and
 * rows reflect that shared list at the moment the list view asks.
 */
package com.vmware.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vmware.R;
import com.vmware.utils.Config;

public class OrgListAdapter extends BaseAdapter
{
    public OrgListAdapter(Context applicationContext)
    {
        orgListRowInflater = LayoutInflater.from(applicationContext);
    }

    private LayoutInflater orgListRowInflater;

    @Override
    public int getCount()
    {
        return Config.temploginlist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        OrgListViewHolder holder;
        // A recycled row is reused only when its tag holds a holder. Otherwise the row is inflated
        // again and its two child views are looked up afresh.
        if ((convertView == null) || (convertView.getTag() == null))
        {
            convertView = orgListRowInflater.inflate(R.layout.new_org_list_row, null);
            holder = new OrgListViewHolder();
            holder.imgorglistlogo = (ImageView) convertView.findViewById(R.id.imgorglistlogo);
            holder.tvorglisttext = (TextView) convertView.findViewById(R.id.tvorglisttext);
        }
        else
        {
            holder = (OrgListViewHolder) convertView.getTag();
        }
        holder.tvorglisttext.setText(Config.temploginlist.get(position).getOrgName());
        if (Config.temploginlist.get(position).getOrgLogoBitmap() != null)
        {
            holder.imgorglistlogo.setImageBitmap(Config.temploginlist.get(position).getOrgLogoBitmap());
        }
        else
        {
            // The previous bitmap is cleared so that a reused row falls back to the newicon
            // background instead of showing another organisation's logo.
            holder.imgorglistlogo.setImageBitmap(null);
            holder.imgorglistlogo.setBackgroundResource(R.drawable.newicon);
        }
        return convertView;
    }

}
