/*
 * Contract for showing a dialog within a given Context and hiding it again.
 */
package com.sytevan.lib.tools.dialog.loadingdialog;

import android.content.Context;

public interface LoadingDialogInterface
{
	void showDialog(Context aContext);

	void hideDialog();
}
