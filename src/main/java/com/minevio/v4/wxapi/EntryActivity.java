package com.minevio.v4.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.minevio.v4.BuildConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity that WeChat starts when it comes back to the app. It hands the request or
 * response on to the rest of the app as a broadcast kept to the app's own package, whose
 * extras are the SDK's own bundle of it, then closes.
 */
public class EntryActivity extends Activity implements IWXAPIEventHandler {
	public static final String ACTION_RESULT = BuildConfig.APPLICATION_ID + ".wxapi.RESULT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		Bundle extras = new Bundle();
		req.toBundle(extras);
		handOn(extras);
	}

	@Override
	public void onResp(BaseResp resp) {
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		handOn(extras);
	}

	private void handOn(Bundle extras) {
		sendBroadcast(new Intent(ACTION_RESULT).setPackage(getPackageName()).putExtras(extras));
	}
}
