/*
 * Feeds a pager with fragments built on demand from registered class and argument pairs, one page
 * per addTab call in call order. getItem creates each fragment by class name and keeps references
 * to those made for positions 0, 1 and 3, which callers reach through the getters.
 */
package com.fenvofen.spark2.oscamnew.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.View;

import com.fenvofen.spark2.app.log.LogPrint;

import java.util.ArrayList;

public class TabsAdapter extends FragmentPagerAdapter {
	private ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	public View.OnKeyListener listener = null ;
	private Context mContext; 
	private Fragment   configFragMent = null;
	private Fragment   aboutFragMent = null;
	private Fragment   pluginFragMent= null;

	/**
	 * Immutable pair of the fragment class and the argument bundle handed to it on creation.
	 */
	static final class TabInfo {
		private final Class<?> clss;
		private final Bundle args;

		TabInfo(Class<?> _class, Bundle _args) {
			clss = _class;
			args = _args;
		}
	}

	public TabsAdapter(Activity activity) {
		super(activity.getFragmentManager());
		mContext = activity; 
	}

	/**
	 * Page position follows insertion order; pages added after the pager has read getCount need
	 * notifyDataSetChanged before they appear.
	 */
	public void addTab( Class<?> clss, Bundle args) {
		mTabs.add(new TabInfo(clss, args));
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}
	public Fragment getPluginFragMent() {
		return pluginFragMent;
	}

	public void setPluginFragMent(Fragment pluginFragMent) {
		this.pluginFragMent = pluginFragMent;
	}
	public Fragment getAboutFragMent() {
		return aboutFragMent;
	}

	public void setAboutFragMent(Fragment aboutFragMent) {
		this.aboutFragMent = aboutFragMent;
	}

	public Fragment getConfigFragMent() {
		return configFragMent;
	}

	public void setConfigFragMent(Fragment configFragMent) {
		this.configFragMent = configFragMent; 
	}

	/**
	 * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
	 * position yet, so the stored references change only on those calls. Fragment.instantiate
	 * needs a public no-argument constructor. Position 2 and positions above 3 are not stored.
	 */
	@Override
	public Fragment getItem(int position) {
	 
		TabInfo info = mTabs.get(position);
		LogPrint.d("test", "info.clss.getName()="+info.clss.getName());
		Fragment f = Fragment.instantiate(mContext, info.clss.getName(),
				info.args);
		
		if(position==0)
		{
			configFragMent = f;
		}else if(3==position)
		{
			aboutFragMent = f;
		} else if(1==position)
		{
			pluginFragMent = f;
		}
		  
		return f;
	}

  

}
