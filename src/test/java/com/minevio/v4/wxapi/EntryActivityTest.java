/*
 * Checks under Robolectric that activities extending EntryActivity turn what WeChat sends into one
 * broadcast limited to the app's package. The start helper packs a bundle as WeChat would through
 * the SDK's MMessageActV2, takes the intent that call started, runs the activity's onCreate on it
 * and reads back the broadcast extras. Each test turns an SDK request or response into a bundle,
 * then rebuilds the same type from the broadcast extras and compares fields. A flag decides
 * whether the bundle carries the WeChat token key.
 */
package com.minevio.v4.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Plays WeChat: sends the bundle to the activity, starts it, and returns the extras it broadcast, or null. */
	private Bundle start(Class<? extends EntryActivity> activity, Bundle bundle, boolean fromWeChat) throws Exception {
		assertEquals("com.minevio.v4", app.getPackageName());
		// WeChat is another app, so it can only start the activity if it is exported.
		assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, activity), 0).exported);
		if (fromWeChat) {
			// Without this key nothing is broadcast, which the last test checks.
			bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		}
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = activity.getName();
		args.content = "weixin://entry";
		args.bundle = bundle;
		assertTrue(MMessageActV2.send(app, args));
		// Robolectric records the started activity instead of launching it, so the intent is taken
		// here and run by hand below.
		Intent sent = shadowOf(app).getNextStartedActivity();
		// The activity must finish within onCreate.
		assertTrue(Robolectric.buildActivity(activity, sent).create().get().isFinishing());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// A null return is how the last test sees that nothing was sent.
		if (broadcasts.isEmpty()) {
			return null;
		}
		assertEquals(1, broadcasts.size());
		assertEquals(EntryActivity.ACTION_RESULT, broadcasts.get(0).getAction());
		assertEquals(app.getPackageName(), broadcasts.get(0).getPackage());
		return broadcasts.get(0).getExtras();
	}

	private static Bundle loginResponse() {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "auth-code";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		return bundle;
	}

	@Test
	public void loginCodeIsHandedOn() throws Exception {
		assertEquals("auth-code", new SendAuth.Resp(start(WXEntryActivity.class, loginResponse(), true)).code);
	}

	@Test
	public void payResultIsHandedOn() throws Exception {
		PayResp resp = new PayResp();
		// A non-zero error code shows that failures are passed on too, not only successes.
		resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
		resp.prepayId = "wx-prepay";
		resp.extData = "order-7";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		PayResp result = new PayResp(start(WXPayEntryActivity.class, bundle, true));
		assertEquals(PayResp.ErrCode.ERR_USER_CANCEL, result.errCode);
		assertEquals("wx-prepay", result.prepayId);
		assertEquals("order-7", result.extData);
	}

	@Test
	public void requestFromWeChatIsHandedOn() throws Exception {
		LaunchFromWX.Req req = new LaunchFromWX.Req();
		req.messageAction = "open";
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		assertEquals("open", new LaunchFromWX.Req(start(WXEntryActivity.class, bundle, true)).messageAction);
	}

	@Test
	public void intentNotFromWeChatHandsNothingOn() throws Exception {
		assertNull(start(WXEntryActivity.class, loginResponse(), false));
	}
}
