/*
 * Stores a DataUploadInterface given at construction and otherwise acts as a plain AlertDialog;
 * onCreate sets no layout of its own, and the interface declares no methods.
 */
package com.cn.brilaria.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class RegisterDataUploadDialog extends AlertDialog{

	private DataUploadInterface mInterface ;
	public RegisterDataUploadDialog(Context context,DataUploadInterface mInterface) {
		super(context);
		this.mInterface = mInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public interface DataUploadInterface{
		
	}

}
