/*
 * Stores this activity in ZCocos2dxHelper and then RSToolHelper, once the platform's own onCreate
 * has run.
 */
package com.game.pc.waroffire;

import android.app.Activity;
import android.os.Bundle;

import com.rs.tool.RSToolHelper;
import com.rs.util.ZCocos2dxHelper;

// 启动界面：保存上下文，供原生层调用的辅助方法使用
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZCocos2dxHelper.saveContext(this);
		RSToolHelper.saveContext(this);
	}
}
