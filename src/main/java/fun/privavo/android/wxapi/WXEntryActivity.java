/*
 * Receives callbacks from the WeChat Open SDK. On creation and on each new intent, it hands the
 * current intent to the SDK's handleIntent with this activity as the event handler. It then
 * finishes the activity whatever happened. Responses become a long toast chosen by error code, and
 * requests of types 3 and 4 are routed to their own handlers.
 */
package fun.privavo.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import fun.privavo.android.R;

import logging.Timber;

public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(
            (Context) this,
            "YOUR_WECHAT_APP_ID",
            true
        );
        handleIntent();
    }

    @Override
    public void onResp(BaseResp baseresp) {
        // When the response is null, the logged type reads "null".
        Timber.debug("baseresp.getType = " + (baseresp != null ? baseresp.getType() : null));
        Integer errCode = baseresp != null ? baseresp.errCode : null;
        int messageRes;
        // A null response, or any code other than 0, -4 and -5, shows the errcode_unknown text.
        if (errCode != null && errCode == -4) {
            messageRes = R.string.errcode_deny;
        } else if (errCode != null && errCode == -5) {
            messageRes = R.string.errcode_unsupported;
        } else {
            messageRes = R.string.errcode_unknown;
        }
        // This check runs last and overrides the earlier choice, so code 0 shows errcode_success.
        if (errCode != null && errCode == BaseResp.ErrCode.ERR_OK) {
            messageRes = R.string.errcode_success;
        }
        Toast.makeText((Context) this, messageRes, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Integer type = baseReq != null ? baseReq.getType() : null;
        if (type != null && type == 3) {
            handleWxRequest();
        } else if (type != null && type == 4) {
            // A type-4 request that is not a ShowMessageFromWX.Req is passed on as null.
            handleShowMessageRequest((ShowMessageFromWX.Req) (baseReq instanceof ShowMessageFromWX.Req ? baseReq : null));
        }

    }

    private void handleShowMessageRequest(ShowMessageFromWX.Req req) {
    }

    private void handleWxRequest() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxApi != null) {
            wxApi.detach();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in handleIntent would still return the intent that first
        // launched the activity.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        try {
            if (wxApi != null) {
                wxApi.handleIntent(getIntent(), (IWXAPIEventHandler) this);
            }
        } catch (Exception e) {
            Timber.error(e);
        } finally {
            // finish runs both on success and after an exception, which is logged and not
            // rethrown.
            finish();
        }

    }
}
