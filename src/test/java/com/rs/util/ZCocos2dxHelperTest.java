/*
 * Robolectric tests for ZCocos2dxHelper's static network, channel, device id, storage, clipboard
 * and install methods. Every test first launches an AppActivity, whose onCreate saves it as the
 * helper's context. The test then alters a shadowed system service, file or resource and checks
 * what the helper reports. The channel test also swaps in a context whose class comes from a
 * loader serving broken mmiap.xml, then puts the real activity back.
 */
package com.rs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.game.pc.waroffire.AppActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZCocos2dxHelperTest {
	private Activity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void networkAvailableOnlyWithActiveNetwork() {
		assertTrue(ZCocos2dxHelper.is_NetWork_Available());
		// Clearing the shadowed active network is enough to make the helper report no network.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(ZCocos2dxHelper.is_NetWork_Available());
	}

	@Test
	public void channelStringsComeFromResourcesAndMmiap() throws Exception {
		assertEquals("mm_0000000000", ZCocos2dxHelper.getChannel());
		assertEquals("mm_0000000000", ZCocos2dxHelper.getChannel());
		assertEquals("other_placeholder", ZCocos2dxHelper.getOtherChannel());
		assertEquals("appkey_placeholder", ZCocos2dxHelper.getApkKey());

		// Blanking the static mMMChannelID field by reflection makes the next getChannel read
		// mmiap.xml again instead of returning the kept id.
		Field cache = ZCocos2dxHelper.MMChannel.class.getDeclaredField("mMMChannelID");
		cache.setAccessible(true);
		cache.set(null, "");
		// The wrapper's class was defined by MalformedChannelLoader, so lookups through that
		// class's loader get the truncated mmiap.xml, and the helper returns only the mm_ prefix.
		ZCocos2dxHelper.saveContext(new MalformedChannelLoader().wrap(activity));
		assertEquals("mm_", ZCocos2dxHelper.getChannel());
		// Saving the real activity again restores the full id, so the failed parse left no value
		// behind.
		ZCocos2dxHelper.saveContext(activity);
		assertEquals("mm_0000000000", ZCocos2dxHelper.getChannel());
	}

	/**
	 * Public, with a public Context constructor, so that wrap can reach the constructor by
	 * reflection on a copy defined by another loader.
	 */
	public static class ChannelContext extends ContextWrapper {
		public ChannelContext(Context base) {
			super(base);
		}
	}

	/** Loads ChannelContext anew, so that the mmiap.xml that its class loader serves is malformed. */
	private static class MalformedChannelLoader extends ClassLoader {
		MalformedChannelLoader() {
			super(ZCocos2dxHelperTest.class.getClassLoader());
		}

		@Override
		public InputStream getResourceAsStream(String name) {
			// Only mmiap.xml is replaced, by XML whose elements never close, so parsing it fails
			// while other resources load normally.
			return name.equals("mmiap.xml") ? new ByteArrayInputStream("<data><channel>".getBytes()) : super.getResourceAsStream(name);
		}

		Context wrap(Context base) throws Exception {
			String name = ChannelContext.class.getName();
			// The class bytes are defined here directly, because loadClass would delegate to the
			// parent and return the existing class with its normal loader. One loader instance can
			// define the class only once, so a second wrap on it throws LinkageError.
			byte[] code = getParent().getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
			return (Context) defineClass(name, code, 0, code.length).getConstructor(Context.class).newInstance(base);
		}
	}

	@Test
	public void telephonyIdsAreThoseTheServiceReports() {
		// With the permission granted but nothing set on the shadow, each id comes back as an
		// empty string.
		shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals("", ZCocos2dxHelper.getImei());
		assertEquals("", ZCocos2dxHelper.getImsi());
		assertEquals("", ZCocos2dxHelper.getIccid());
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		shadowOf(telephony).setSubscriberId("460001234567890");
		shadowOf(telephony).setSimSerialNumber("89860012345678901234");
		assertEquals("356938035643809", ZCocos2dxHelper.getImei());
		assertEquals("460001234567890", ZCocos2dxHelper.getImsi());
		assertEquals("89860012345678901234", ZCocos2dxHelper.getIccid());
	}

	@Test
	public void macAddressOnlyWithWifiOn() {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("0a:1b:2c:3d:4e:5f");
		assertEquals("0a:1b:2c:3d:4e:5f", ZCocos2dxHelper.getMacAddress());
		// The connection info still holds the address, yet with Wi-Fi disabled the helper returns
		// an empty string.
		wifi.setWifiEnabled(false);
		assertEquals("", ZCocos2dxHelper.getMacAddress());
	}

	@Test
	public void installApkViewsTheDownloadedPackageOnlyWhenPresent() throws Exception {
		// No downloaded package exists yet, so nothing is started.
		ZCocos2dxHelper.installApk();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The folder name equals the apk version the helper reports, 1.0.0, under the app's files
		// directory.
		File apk = new File(activity.getFilesDir(), "1.0.0/up_temp.apk");
		assertTrue(apk.getParentFile().mkdirs() && apk.createNewFile());
		ZCocos2dxHelper.installApk();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.fromFile(apk), started.getData());
		assertEquals("application/vnd.android.package-archive", started.getType());
	}

	@Test
	public void clipboardTextComesBack() {
		assertEquals("", ZCocos2dxHelper.getClipboard());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT-2026"));
		assertEquals("GIFT-2026", ZCocos2dxHelper.getClipboard());
	}

	@Test
	public void storagePaths() {
		File root = Environment.getExternalStorageDirectory();
		assertEquals(root.getPath(), ZCocos2dxHelper.getSDCardPath());
		// getSDpath returns this folder's absolute path under external storage and creates it,
		// which isDirectory confirms.
		File game = new File(root, "com.game.ldxj");
		assertEquals(game.getAbsolutePath(), ZCocos2dxHelper.getSDpath());
		assertTrue(game.isDirectory());
	}

	@Test
	public void deleteFolderEmptiesFilesKeepingAccount() throws Exception {
		File files = activity.getFilesDir();
		File nested = new File(files, "res/ui/a.png");
		assertTrue(nested.getParentFile().mkdirs() && nested.createNewFile());
		assertTrue(new File(files, "save.dat").createNewFile());
		// Removes nested folders and loose files alike, but keeps the files directory itself.
		ZCocos2dxHelper.DeleteFolder();
		assertTrue(files.isDirectory());
		assertEquals(0, files.list().length);

		assertTrue(new File(files, "account.dat").createNewFile());
		assertTrue(new File(files, "cache.bin").createNewFile());
		ZCocos2dxHelper.DeleteFolder();
		// Of account.dat and cache.bin only account.dat survives, so the joined listing is exactly
		// that one name.
		assertEquals("account.dat", String.join(",", files.list()));
	}
}
