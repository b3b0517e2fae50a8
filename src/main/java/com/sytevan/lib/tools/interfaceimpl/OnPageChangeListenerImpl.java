/*
 * ViewPager page-change listener whose three callbacks all have empty bodies, letting a subclass
 * override only the callbacks it needs.
 */
package com.sytevan.lib.tools.interfaceimpl;

import android.support.v4.view.ViewPager;

public class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener
{
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}
}
