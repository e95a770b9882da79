/*
 * Full-screen translucent dialog that shows one clickable image row per ActivityCenter entry.
 * show() builds everything: after super.show(), initView lays out the views, setFunction wires the
 * close button (it needs ivClose from initView), and loadPic downloads images on a background
 * thread. Each bitmap reaches mHandler with its list index in arg1 and is scaled into the
 * ImageView at that index in imageList. A click uses the row's view id, which equals its list
 * index, to pass that entry's value to SdkAPI.activityPage.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.models.ActivityCenter;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

import java.util.ArrayList;

/**
 * 活动大厅页面dialog，这里是活动大厅页面的初始化，加载，活动处理
 */
public class ActivityCenterDialog extends BaseDialog implements View.OnClickListener{

	private int curWidth = 0;
	private int curHeight = 0;
	private ArrayList<ActivityCenter> activityCenters = null;
	
	private ArrayList<ImageView> imageList = new ArrayList<ImageView>();
	private ImageView ivClose = null;
	
	private ImageDownloader downloader = new ImageDownloader(context);
	
	private static final int LOAD_IMAGE_SUCCESS = 1;
	/**
	 * Created without an explicit Looper, so it binds to the constructing thread's Looper, and
	 * bitmaps from the download thread are applied to views there.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case LOAD_IMAGE_SUCCESS:
				Bitmap b = (Bitmap)msg.obj;
				int pos = msg.arg1;
				// arg1 indexes imageList correctly because initView and loadPic both walk
				// activityCenters in the same order. A failed download sends nothing, so that row
				// stays blank.
				imageList.get(pos).setImageBitmap(util.getBitmap(b,scale));
				break;
			}
		}
	};
	
	public ActivityCenterDialog(Context context, ArrayList<ActivityCenter> acs) 
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.activityCenters = acs;
	}
	
	private void initView()
	{
		// curWidth and curHeight always hold the shorter and longer side, so the panel is sized as
		// portrait. For example, 1920x1080 gives a panel 864 wide and 1920-270=1650 high.
		if(width>height)
		{
			curWidth = height;
			curHeight = width;
		}
		else
		{
			curWidth = width;
			curHeight = height;
		}
		
		this.getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
		
		RelativeLayout pagelayout = new RelativeLayout(context);
		pagelayout.setPadding(getWidth(40), getWidth(40), getWidth(40), getWidth(40));
		pagelayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		RelativeLayout.LayoutParams rllParams = new RelativeLayout.LayoutParams(curWidth*4/5, curHeight - curWidth*1/4);
		RelativeLayout mBackLayout = new RelativeLayout(context);
		rllParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBackLayout.setLayoutParams(rllParams);
		mBackLayout.setBackgroundDrawable(util.getDrawable("assets/center/draw_activity_center_bg.png",scale));
		
		ivClose = new ImageView(context);
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageParam.setMargins(0, getWidth(30), getWidth(30), 0);//关闭按钮的margin；
		ivClose.setLayoutParams(imageParam);
		ivClose.setImageDrawable(util.getDrawable("assets/mail/draw_mail_detail_close.png",scale));

		
		ScrollView mScrollView = new ScrollView(context);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, curHeight*5/8);
		scrollParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//滚动条的高度及位置；
		// The scroll area is 5/8 of the long side and starts a quarter of the long side down, less
		// getWidth(100).
		scrollParams.setMargins(0, curHeight/4 - getWidth(100), 0, 0);
		mScrollView .setLayoutParams(scrollParams);
		
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout tempLayout = null;
		ImageView tempImageView = null;
		LinearLayout.LayoutParams linearParams = null;
		for(int i=0;i<activityCenters.size();i++)
		{
			tempLayout = new LinearLayout(context);
			tempLayout.setGravity(Gravity.CENTER);
			// The id equals the list index, starting at 0, and onClick uses it to pick the entry.
			tempLayout.setId(i);
			tempLayout.setOnClickListener(this);
			linearParams = new LinearLayout.LayoutParams(curWidth*5/8, LayoutParams.WRAP_CONTENT);	
			linearParams.setMargins(0, getWidth(20), 0, 0);
			tempLayout.setLayoutParams(linearParams);
			contentLayout.addView(tempLayout);
			
			tempImageView = new ImageView(context);
			tempImageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tempLayout.addView(tempImageView);
			// Appended in the same order as activityCenters, which keeps handler indexes aligned.
			imageList.add(tempImageView);
		}
			
		mScrollView.addView(contentLayout);
		
		mBackLayout.addView(mScrollView);
		mBackLayout.addView(ivClose);
		pagelayout.addView(mBackLayout);
		this.setContentView(pagelayout);
	}
	
	private void loadPic()
	{
		new Thread()
		{
			public void run()
			{
				// Images download one after another on this single thread, and each success is
				// posted as soon as it arrives.
				for(int i=0;i<activityCenters.size();i++)
				{
					Bitmap b = downloader.getPic(activityCenters.get(i).getImageUrl());
					if(b!=null)
					{
						Message m = new Message();
						m.obj = b;
						m.arg1 = i;
						m.what = LOAD_IMAGE_SUCCESS;
						mHandler.sendMessage(m);
					}
				}
			}
		}.start();
		
	}
	
	private void setFunction()
	{
		ivClose.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				ActivityCenterDialog.this.dismiss();				
			}	
		});
	}
	

	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		SdkAPI.activityPage(Global.activityList, activityCenters.get(id).getValue());		
	}
	
	
	
	@Override
	public void show()
	{
		super.show();
		// These steps must run in this order, because setFunction uses ivClose and the handler
		// uses imageList, and both are created by initView.
		initView();
		setFunction();
		loadPic();
	}

}
