/*
 * Base list adapter that reads the screen size once, in the constructor, and derives an icon width
 * and a scale factor from it; adapterWidth shrinks sizes using the same orientation tiers.
 * Subclasses attach a list view and a LoadMoreScrollListener through setListener or setUser before
 * getView(long) can find an item's row on screen. That lookup pairs each visible child with the
 * adapter item at the listener's hidden count plus the child's index.
 */
package com.telrelix.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.telrelix.gamecenter.sdk.offline.utils.LoadMoreScrollListener;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

public abstract class AbsSDKBaseAdapter extends BaseAdapter{

	protected Context mContext = null;
	protected LoadMoreScrollListener scrollListener = null;
	protected AbsListView listView = null;
	
	
	protected SDKDrawableUtil util = null;
	protected int width = -1;
	protected int height = -1;
	protected int iconWidth = 72;
	protected float scale;
	
	public AbsSDKBaseAdapter(Context context)
	{
		this.mContext = context;
		util = SDKDrawableUtil.getInstance(mContext);
		
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		
		// Replaces the field's initial 72 with a tier by screen width: for example 480 px gives 84
		// and 720 px gives 108.
		iconWidth = getIconWidth();
		scale = getScale();
	}
	
	/**
	 * The tier is chosen by width in portrait and by height otherwise, and a square screen counts
	 * as landscape. For example, 720x1280 with w=100 gives 100*6/10=60, and integer division
	 * truncates.
	 */
	protected int adapterWidth(int w)
	{
		if(width<height)	//竖屏
		{
			if(width>=1000)
			{
				
			}
			else if(width>=720&&width<1000)
			{
				w = w * 6 / 10;
			}
			else//低分辨率
			{
				w = w * 4 / 10;
			}
		}
		else//横屏
		{
			if(height>=1000)
			{
				
			} 
			else if(height>=720&&height<1000)
			{
				w = w * 6 / 10;
			}
			else//低分辨率
			{
				w = w * 4 / 10;
			}
		}
		
		return w;
	}
	
	protected int getIconWidth()
	{
		int t = 0;
		if(width<=320)
		{
			t = 60;
		}
		else if(width<=480)
		{
			t = 84;
		}
		else
		{
			t = 108;
		}
		
		return t;
	}
	
	/**
	 * Uses the same tiers as adapterWidth, but landscape gets lower factors, so 1920x1080 gives
	 * 0.8. It also stores the result in the scale field.
	 */
	protected float getScale()
	{
		if(width<height)	//竖屏
		{
			if(width>=1000)
			{
				scale = 1.0f;
			}
			else if(width>=720&&width<1000)
			{
				scale = 0.6f;
			}
			else//低分辨率
			{
				scale = 0.4f;
			}
		}
		else//横屏
		{
			if(height>=1000)
			{
				scale = 0.8f;
			} 
			else if(height>=720&&height<1000)
			{
				scale = 0.5f;
			}
			else//低分辨率
			{
				scale = 0.3f;
			}
		}
		
		return scale;
	}
	
	/**
	 * 获取某项在当前listView的View
	 * @param id 项的id
	 * @return 找不到或出错时返回null
	 */
	protected View getView(long id)
	{
		if(scrollListener == null || listView == null)return null;
		
		// The hidden count is taken as the adapter position of the first visible child.
		int firstPos = scrollListener.getHideCount();
		try 
		{
			for(int i=0; listView != null && i<listView.getChildCount(); i++)
			{
				View childView = listView.getChildAt(i);
				// Child i is compared with the item at firstPos+i, and the first match is
				// returned.
				int childId = (int) getItemId(firstPos+i);
				if(childId == id)
				{
					return childView;
				}
			}
		} 
		catch (Exception e) 
		{
			// Any failure during the scan is logged and falls through to return null.
			Log.printStackTrace(e);
		}
		
		return null;
	}
	
	public void setListener(LoadMoreScrollListener l)
	{
		this.scrollListener = l;
	}
	
	public void setUser(AbsListView listView)
	{
		this.listView = listView;
	}
	
	public void setUser(AbsListView listView, LoadMoreScrollListener l)
	{
		this.listView = listView;
		this.scrollListener = l;
	}
}
