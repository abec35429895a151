/*
 * Shows stored comments or notes, given as a list of LoginDatabaseHandler.CommentsOrNotes, as rows
 * with comment text and date. The constructor keeps the caller's list by reference in a public
 * field, so the count and the rows follow whatever that list holds when the list view asks.
 * getView reuses a recycled row only when it carries a tag, fills a fresh holder either way, and
 * logs any failure rather than rethrowing it.
 */
package com.vmware.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vmware.R;
import com.vmware.databases.LoginDatabaseHandler;

import java.util.ArrayList;

public class OfflineCommentsAdapter extends BaseAdapter
{
	public OfflineCommentsAdapter(Context ctxt, ArrayList<LoginDatabaseHandler.CommentsOrNotes> commentslist)
	{
		this.ctxt = ctxt;
		commentLayoutInflater = LayoutInflater.from(ctxt);
		commentsList =commentslist;
		
	}
	private LayoutInflater commentLayoutInflater;
	public Context ctxt;
	public ArrayList<LoginDatabaseHandler.CommentsOrNotes> commentsList;
	
	
	@Override
	public int getCount()
	{
		return commentsList.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View view, ViewGroup arg2)
	{
		OfflineCommentsViewHolder holder;
		try
		{
			holder=new OfflineCommentsViewHolder();

			if(view==null || view.getTag()==null)
			{
				view = commentLayoutInflater.inflate(R.layout.comment_listview_row, null);
			}
			holder.comment=(TextView)view.findViewById(R.id.commentSubject);
			holder.date=(TextView)view.findViewById(R.id.commentDate);
			// Both fields go through toString, and a null comment or date shows as empty text.
			holder.comment.setText(commentsList.get(pos).comments == null ? "" : commentsList.get(pos).comments.toString());
			holder.date.setText(commentsList.get(pos).date == null ? "" : commentsList.get(pos).date.toString());
			view.setTag(holder);
		}
		catch(Exception ex)
		{
			// Failures such as a position past the end of the list are logged, and the row is
			// returned as it stands.
			Log.e("CommentsAdapter", String.valueOf(ex.getMessage()), ex);
		}
		return view;

	}
}
