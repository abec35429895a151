/*
 * Feeds a comment list from static lists in GetCommentsHandler. It shows page comments when
 * ContentsCommentsActivity.pageFlag is set, document comments when only docFlag is set, and no
 * rows if neither flag is set. For page comments, getCount rebuilds pageCommentsData from
 * commonpageCommentsData, keeping only entries whose page number equals Config.documentpageno.
 * getView then reads that filtered list, so the rows depend on getCount having run for the current
 * page.
 */
package com.vmware.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vmware.ContentsCommentsActivity;
import com.vmware.R;
import com.vmware.handlers.GetCommentsHandler;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;

import java.util.Iterator;

public class CommentsAdapter extends BaseAdapter
{
	public CommentsAdapter(Context ctxt)
	{
		commentLayoutInflater=LayoutInflater.from(ctxt);
		
	}

	 
	 private LayoutInflater commentLayoutInflater;
	    
	
	 @Override
	    public int getCount()
	    {
		 if(ContentsCommentsActivity.pageFlag) {
			 // The list is cleared first so that each count call rebuilds it instead of appending
			 // duplicates.
			 GetCommentsHandler.pageCommentsData.clear();
	        Iterator<CommonData> itr = GetCommentsHandler.commonpageCommentsData.iterator();
	        while (itr.hasNext())
	        {
	            // Fields are copied into a new object, so the filtered list shares no entries with
	            // the full list.
	            CommonData data = new CommonData();
	            CommonData ob = itr.next();
	            // Page numbers are stored as strings, and a non-numeric one makes parseInt throw
	            // out of getCount. For example, with pages "1", "3", "3" and documentpageno "3",
	            // two entries are kept and the count is 2.
	            int pageno = Integer.parseInt(ob.getPageCommentPagenumber());
	            if (pageno == Integer.parseInt(Config.documentpageno))
	            {
	                data.setPageCommentText(ob.getPageCommentText());
	                data.setPageCommentDate(ob.getPageCommentDate());
	                data.setPageCommentPagenumber(ob.getPageCommentPagenumber());
	                data.setPageCommentVersion(ob.getPageCommentVersion());
	                
	                GetCommentsHandler.pageCommentsData.add(data);
	            }
	        }
	        return GetCommentsHandler.pageCommentsData.size();
		 }else if(ContentsCommentsActivity.docFlag) {
	         return GetCommentsHandler.docCommentsData.size();
	        }
		 return 0;
	        
	    }

	    @Override
	    public Object getItem(int arg0)
	    {
	        // Items are not exposed by position; getView reads the static lists directly.
	        return null;
	    }

	    @Override
	    public long getItemId(int arg0)
	    {
	        return 0;
	    }

	    @Override
	    public View getView(int pos, View view, ViewGroup arg2)
	    {
	        CommentsViewHolder holder;
	        try{
	        holder=new CommentsViewHolder();

	        // A recycled row is reused only when it carries a tag, and a fresh holder is filled
	        // either way.
	        if(view==null || view.getTag()==null){

	         view = commentLayoutInflater.inflate(R.layout.comment_listview_row, null);
	        }
	        holder.comment=(TextView)view.findViewById(R.id.commentSubject);
	        holder.date=(TextView)view.findViewById(R.id.commentDate);
	        
	        if(ContentsCommentsActivity.pageFlag) {   
	        holder.comment.setText(GetCommentsHandler.pageCommentsData.get(pos).getPageCommentText().toString());
	        holder.date.setText(GetCommentsHandler.pageCommentsData.get(pos).getPageCommentDate().toString());
	        Log.d("Coments&Date", GetCommentsHandler.pageCommentsData.get(pos).getPageCommentText().toString()+"-"+GetCommentsHandler.pageCommentsData.get(pos).getPageCommentDate());
	        }else if(ContentsCommentsActivity.docFlag) {
	        	holder.comment.setText(GetCommentsHandler.docCommentsData.get(pos).getDocCommentText().toString());
		        holder.date.setText(GetCommentsHandler.docCommentsData.get(pos).getDocCommentDate().toString());
		        Log.d("Coments&Date", GetCommentsHandler.docCommentsData.get(pos).getDocCommentText().toString()+"-"+GetCommentsHandler.docCommentsData.get(pos).getDocCommentDate());
	        }
	        view.setTag(holder);
	        }
	        catch(Exception ex){
	            // Any failure, such as a position beyond the chosen list, is logged and the row is
	            // returned as it stands.
	            Log.e("CommentsAdapter", String.valueOf(ex.getMessage()), ex);
	            }
	        return view;

	    }
}
