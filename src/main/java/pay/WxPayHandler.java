/*
 * Turns a payment SDK response into an event on the default EventBus. Requests and responses of
 * any other command type are ignored, and one shared instance serves every caller.
 */
package pay;

import com.elnolia.wd.common.bean.PaymentsP;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

import event.Event;
import payment.PaymentResponse;

/**
 * Hands WeChat Pay's answer, which WXPayEntryActivity receives, to the screens as an event: 103
 * when paid, 104 with the reason when not.
 */
public final class WxPayHandler {

    private static final WxPayHandler instance = new WxPayHandler();

    public static WxPayHandler getInstance() {
        return instance;
    }

    public void handleReq(BaseReq req) {
    }

    public void handleResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new Event<>(103, resp));
        } else {
            // A failure carries a new PaymentsP that wraps a PaymentResponse whose message is the
            // SDK's errStr. A success carries the raw response itself.
            PaymentResponse response = new PaymentResponse();
            response.setMessage(resp.errStr);
            PaymentsP data = new PaymentsP();
            data.setResp(response);
            EventBus.getDefault().post(new Event<>(104, data));
        }
    }
}
