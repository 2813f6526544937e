/*
 * Static helpers that share one Context stored by saveContext and use it to query network state,
 * telephony identifiers, the Wi-Fi MAC, clipboard text and string resources, to launch an APK
 * install and to empty the app's internal files directory. Channel strings come from resources
 * through the nested MMChannel, which for one channel prefix builds a sub-channel from a prefix
 * resource plus an id parsed once from an XML file on the class path and cached. saveContext must
 * run before any call: several getters return an empty string when the Context is null, but the
 * network check, installApk and the delete helpers dereference it directly.
 */
package com.rs.util;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.game.pc.waroffire.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressWarnings("deprecation")
public class ZCocos2dxHelper {
	private static Context mContext = null;

	// 保存上下文
	public static void saveContext(Context context) {
		mContext = context;
	}

	// 检测网络是否有效
	public static boolean is_NetWork_Available() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// getActiveNetworkInfo returns null when no network is active, so the null check comes
			// before isAvailable.
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	
	public static String getImei(){
        String imei = "";
        // Any exception from the lookup, such as a SecurityException when phone-state permission
        // is absent, is swallowed and the empty default returned; a null id also leaves it empty.
        try {
            if (mContext != null) {
                TelephonyManager telManager =
                        (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager != null) {
                    String imeiStr = telManager.getDeviceId();
                    if (imeiStr != null) {
                        imei = imeiStr;
                    }
                }
            }
        } catch (Exception e) {

        }

        return imei;
    }

	public static String getImsi(){
        String imsi = "";
        // Same pattern as getImei, reading the subscriber id instead.
        try {
            if (mContext != null) {
                TelephonyManager telManager =
                        (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager != null) {
                    String imsiStr = telManager.getSubscriberId();
                    if (imsiStr != null) {
                        imsi = imsiStr;
                    }
                }
            }
        } catch (Exception e) {
        }

        return imsi;
    }

    public static String getIccid(){
        String iccid = "";
        if (mContext != null) {
            try {
                // The manager is not null-checked here: a null service makes the chained call
                // throw, which the catch turns into the empty result.
                String iccidStr = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
                if (iccidStr != null) {
                    iccid = iccidStr;
                }
            } catch (Exception e) {
            }
        }

        return iccid;
    }

	public static String getMacAddress(){
        String strMac = "";

        if (mContext != null) {
            WifiManager wifi = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                // The MAC is read only while Wi-Fi is enabled; otherwise, or with no Context or
                // manager, the result stays empty.
                if (wifi.isWifiEnabled()) {
                    WifiInfo winf = wifi.getConnectionInfo();
                    if (winf != null) {
                        strMac = winf.getMacAddress();
                    }
                }
            }
        }

        return strMac;
    }

	public static String getChannel()
	{
		String channel = "";

		if (mContext != null)
		{
			// Values starting with the checked prefix are replaced by the sub-channel MMChannel
			// builds, any other non-empty value is returned as is, and a missing resource gives
			// empty.
			String tmp = MMChannel.GetResourceString(mContext, "channel");
			if (!TextUtils.isEmpty(tmp))
			{
				if (tmp.startsWith("CMCC_MM"))
				{
					channel = MMChannel.getMMSubChannel(mContext);
				}
				else
				{
					channel = tmp;
				}
			}
		}

		return channel;
	}

	public static String getOtherChannel()
	{
		String otherchannel = "";

		if (mContext != null)
		{
			// Same lookup as getChannel without the sub-channel case; a resource absent under this
			// name resolves to empty.
			String tmp = MMChannel.GetResourceString(mContext, "otherchannel");
			if (!TextUtils.isEmpty(tmp))
			{
				otherchannel = tmp;
			}
		}

		return otherchannel;
	}

	public static String getApkVersion()
	{
		String apkVersion = "";

		if (mContext != null)
		{
			String tmp = MMChannel.GetResourceString(mContext, "apkversion");
			if (!TextUtils.isEmpty(tmp))
			{
				apkVersion = tmp;
			}
		}

		return apkVersion;
	}
	public static String getApkKey(){
		String apkKey = "";
		if(mContext!=null){
			String tmp = MMChannel.GetResourceString(mContext, "mz_appkey");
			if(!TextUtils.isEmpty(tmp)){
				apkKey = tmp;
			}
		}
		return apkKey;
	}
	public static void installApk(){
		// The update APK is expected in a folder named after the apkversion resource, e.g. "1.2"
		// gives <filesDir>/1.2/up_temp.apk; nothing starts if it is absent.
		String apkString = mContext.getString(R.string.apkversion);
		File file = new File(mContext.getFilesDir().getAbsolutePath()+"/"+apkString+"/up_temp.apk");
		if(file.exists()){
			Intent installIntent = new Intent(Intent.ACTION_VIEW);  
			// The package-archive MIME type routes the file URI to the system package installer.
			installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			mContext.startActivity(installIntent);
		}
	}

	@SuppressLint("NewApi")
	public static String getClipboard()
	{
		String content = "";

		if (mContext != null)
		{
			ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			// hasPrimaryClip guards getPrimaryClip; only the first item's text is read, and a clip
			// item without text gives an empty result.
			if (clipboard != null && clipboard.hasPrimaryClip())
			{
				CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
				if (text != null)
				{
					content = text.toString();
				}
			}
		}

		return content;
	}

	public static String getSDpath(){
		String SDPATH=""; 
		// Builds a fixed folder under the external storage root and creates it with mkdir, which
		// makes only that last level; the path is returned whether or not creation succeeded.
		SDPATH=Environment.getExternalStorageDirectory().getPath()+"//"+"com.game.ldxj";
		File destDir = new File(SDPATH); 
		if (!destDir.exists()) 
		{
			destDir.mkdir();
		}
		return destDir.getAbsolutePath();
	}
	public static String getSDCardPath(){
		return Environment.getExternalStorageDirectory().getPath();
	}
	public static void DeleteFolder(){
		// Clears the internal files directory; the root itself, and files whose path contains
		// account.dat, are kept by the helpers below.
		String sPath = mContext.getFilesDir().getAbsolutePath(); 
		File file = new File(sPath); 
		// 判断目录或文件是否存在 
		if (!file.exists()) { // 不存在则直接返回 
			return; } else { 
				// 判断是否为文件 
				if (file.isFile()) { // 为文件时调用删除文件方法 
					deleteFile(sPath);
					
				} else { // 为目录时调用删除目录方法
					deleteDirectory(sPath); 
				} 
			} 
	}
	/**
	 * Returns true without deleting for any path containing account.dat; otherwise true only if an
	 * existing plain file was targeted, regardless of what delete itself reports.
	 */
	public static boolean deleteFile(String sPath) { 
		boolean flag = false;
		if(sPath.contains("account.dat")){
			return true; 
		}
		File file = new File(sPath); 
		// 路径为文件且不为空则进行删除 
		if (file.isFile() && file.exists()) {
			file.delete(); 
			flag = true; } 
		return flag; } 
	public static boolean deleteDirectory(String sPath) { 
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符 
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator; }
		File dirFile = new File(sPath); 
		// 如果dir对应的文件不存在，或者不是一个目录，则退出 
		if (!dirFile.exists() || !dirFile.isDirectory()) { 
			return false; }
		boolean flag = true; 
		// 删除文件夹下的所有文件(包括子目录) 
		File[] files = dirFile.listFiles(); 
		for (int i = 0; i < files.length; i++) { 
			// 删除子文件 
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath()); 
				if (!flag) { 
					break;
				} 
			} // 删除子目录 
			else {
				flag = deleteDirectory(files[i].getAbsolutePath()); 
				if (!flag) { 
					break; } } } 
		if (!flag) { return false; }
		// The internal files root is emptied but never removed, so DeleteFolder leaves the
		// directory in place.
		if(dirFile.getAbsolutePath().equals(mContext.getFilesDir().getAbsolutePath())){ 
			return true;
		}// 删除当前目录 
		// A directory still holding a kept file is not empty, so delete returns false here.
		if (dirFile.delete()) { 
			return true; 
		} else { 
			return false;
		} }
	public static class MMChannel
	{
		/**
		 * Looked up on the class path by name, not in assets or res.
		 */
		private static final String CHANNEL_FILE = "mmiap.xml";

		/**
		 * The empty string means not loaded yet. Parsing is retried on each call while this is
		 * empty.
		 */
		private static String mMMChannelID = "";

		/**
		 * Concatenates the mm_prefix resource and the cached channel id, e.g. prefix "A" and id
		 * "0042" give "A0042"; either part falls back to empty.
		 */
		public static String getMMSubChannel(Context ctx)
		{
			String mmprefix = getMMPrefix(ctx);
			String mmchannel = LoadChannelID(ctx);

			return mmprefix + mmchannel;
		}

		private static String getMMPrefix(Context ctx)
		{
			String result;
			if (ctx == null)
			{
				result = "";
			}
			else
			{
				Resources rc = ctx.getResources();
				if (rc == null)
				{
					result = "";
				}
				else
				{
					// getIdentifier returns 0 when no such resource exists, so only a positive id
					// is read.
					int rcid = rc.getIdentifier("mm_prefix", "string", ctx.getPackageName());
					if (rcid > 0)
					{
						result = rc.getString(rcid);
					}
					else
					{
						result = "";
					}
				}
			}
			return result;
		}

		private static String LoadChannelID(Context context)
		{
			String channelId = null;

			// Parses only while the cache is empty; once an id is stored, later calls return it
			// without reading the file, and a null context also just returns the cache.
			if (TextUtils.isEmpty(mMMChannelID) && context != null)
			{
				String channelStr = getResFileContent(context, CHANNEL_FILE);

				if (TextUtils.isEmpty(channelStr))
				{
					channelId = "";
				}
				else
				{
					try
					{
						XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
						XmlPullParser parser = factory.newPullParser();

						// getBytes uses the platform default charset while the parser is told
						// UTF-8; on Android the default is UTF-8, so the two agree.
						byte[] data = channelStr.getBytes();
						ByteArrayInputStream bais = new ByteArrayInputStream(data);
						parser.setInput(bais, "utf-8");

						int event = parser.getEventType();
						while (event != XmlPullParser.END_DOCUMENT)
						{
							switch (event)
							{
								case XmlPullParser.START_TAG:
									String tag = parser.getName();
									if ("channel".equals(tag))
									{
										// Each channel start tag overwrites the cache, so the last
										// one in the document wins; a document with none leaves it
										// empty and the next call parses again.
										mMMChannelID = parser.nextText();
									}
									break;
								default:
									break;
							}
							event = parser.next();
						}
					}
					catch (XmlPullParserException e)
					{
						e.printStackTrace();

						// The empty string keeps the cache empty so the next call parses again.
						mMMChannelID = "";
					}
					catch (IOException e)
					{
						e.printStackTrace();

						mMMChannelID = "";
					}

					channelId = mMMChannelID;
				}
			}
			else
			{
				channelId = mMMChannelID;
			}
			return channelId;
		}

		private static String getResFileContent(Context context, String filename)
		{
			String result = null;

			// Uses the class loader of the context's concrete class, so the file must be a
			// root-level class path resource; null is returned when it is not found.
			InputStream is = context.getClass().getClassLoader().getResourceAsStream(filename);
			if (is != null)
			{
				StringBuilder builder = new StringBuilder();

				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));

				try
				{
					// ready() drives the loop and readLine drops line breaks, so the lines are
					// joined with no separator between them.
					while (bufferedReader.ready())
					{
						String content = bufferedReader.readLine();
						builder.append(content);
					}
					bufferedReader.close();
				}
				catch (IOException e)
				{
					// A read error returns null, which LoadChannelID treats like an absent file.
					return result;
				}

				result = builder.toString();
			}

			return result;
		}

		public static String GetResourceString(Context ctx, String name)
		{
			String result;
			if (ctx == null)
			{
				result = "";
			}
			else
			{
				Resources rc = ctx.getResources();

				// Same identifier lookup as getMMPrefix for any name; an unknown name yields
				// empty.
				int rcID = rc.getIdentifier(name, "string", ctx.getPackageName());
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
	}
}
