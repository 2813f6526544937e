/*
 * Keeps one static Context, set by saveContext, for looking up string resources by name and
 * relaunching the app's launch activity; getInstance lazily creates a shared instance, though
 * every other member is static.
 */
package com.rs.tool;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

public class RSToolHelper {
	private static Context mContext = null;
	private static RSToolHelper Inst = null ;

	public static RSToolHelper getInstance(){
		if(Inst == null){
			Inst = new RSToolHelper();
		}
		return Inst;
	}
	// 保存上下文
	public static void saveContext(Context context) {
		mContext = context;
	}

	public static String getResourceString(String key)
	{
		String result;
		if (mContext == null)
		{
			result = "";
		}
		else
		{
			Resources rc = mContext.getResources();
			// getIdentifier returns 0 for an unknown name, so only positive ids are read; a
			// missing Context or name yields empty.
			int rcID = rc.getIdentifier(key, "string", mContext.getPackageName());
			if (rcID > 0)
			{
				result = rc.getString(rcID);
			}
			else
			{
				result = "";
			}
		}
		return result;
	}

	public static void restartApplication(){
		// Needs saveContext first; CLEAR_TOP drops activities above an existing launch activity.
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

}
