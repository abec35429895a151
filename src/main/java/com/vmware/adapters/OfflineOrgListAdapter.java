/*
 * Lists offline organisations from a list of OfflineOrgListParameter, showing each name with its
 * logo bitmap or a default icon. Rows are inflated from new_org_list_row, and the holder caching
 * the two child views is taken from the row tag when a recycled row has one.
 */
package com.vmware.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vmware.R;
import com.vmware.offline.OfflineOrgListParameter;

import java.util.ArrayList;

public class OfflineOrgListAdapter extends BaseAdapter
{
	
	public OfflineOrgListAdapter(Context applicationContext,  ArrayList<OfflineOrgListParameter> tempofflineorgparam)
	{
		this.orgListRowInflater = LayoutInflater.from(applicationContext);
		this.offlineorglist = tempofflineorgparam;
	}

	private LayoutInflater orgListRowInflater;

	/**
	 * Shared with the caller, not copied, so the count follows the caller's list.
	 */
	ArrayList<OfflineOrgListParameter> offlineorglist;
	
	
	@Override
	public int getCount()
	{
		return offlineorglist.size();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OfflineOrgListViewHolder holder;
		// A recycled row without a tag is treated as new and inflated again, because its holder
		// cannot be recovered.
		if(convertView==null || convertView.getTag()==null){  
			convertView = orgListRowInflater.inflate(R.layout.new_org_list_row, null);
		    holder=new OfflineOrgListViewHolder();
		    holder.imgorglistlogo=(ImageView)convertView.findViewById(R.id.imgorglistlogo);
		    holder.tvorglisttext=(TextView)convertView.findViewById(R.id.tvorglisttext);
	        }else{
	            holder=(OfflineOrgListViewHolder)convertView.getTag();
	  }
		holder.tvorglisttext.setText(offlineorglist.get(position).getOrgName());
		if(offlineorglist.get(position).getOrgLogo()!=null){
		   holder.imgorglistlogo.setImageBitmap(offlineorglist.get(position).getOrgLogo());
		}else{
		   // The bitmap is cleared first so that a recycled row does not show the previous
		   // organisation's logo over the default icon background.
		   holder.imgorglistlogo.setImageBitmap(null);
		   holder.imgorglistlogo.setBackgroundResource(R.drawable.newicon);
		 }
		
		return convertView;
	}

}
