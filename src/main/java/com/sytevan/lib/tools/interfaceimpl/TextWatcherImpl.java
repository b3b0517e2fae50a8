package com.sytevan.lib.tools.interfaceimpl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * No-op adapter: subclass it and override only the callbacks you need.
 */
public class TextWatcherImpl implements TextWatcher
{
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}
}
