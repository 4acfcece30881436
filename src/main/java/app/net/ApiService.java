/*
 * Declares the backend endpoints as a Retrofit interface. Every method POSTs a form-encoded body
 * whose only field, jsonData, carries a request the caller has already serialized, and returns an
 * RxJava Observable of the response bean parsed by Gson. No request is sent until the Observable
 * is subscribed, and it then emits one response or an error. Every path starts with a slash, so
 * Retrofit resolves it from the host root; with the base URL's path being just "/", the result is
 * the same.
 */
package app.net;

import com.elnolia.wd.common.bean.AliBeanP;
import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.Payments;
import com.elnolia.wd.common.bean.PaymentsP;
import com.elnolia.wd.common.bean.RechargeP;
import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.bean.RefundP;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.bean.RenewSettingBean;
import com.elnolia.wd.common.bean.TranslateRecordBean;
import com.elnolia.wd.common.bean.UserConfig;
import com.elnolia.wd.common.bean.UserData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Only Retrofit.create in ApiClient turns this into an object, and the annotations alone define
 * each request: method, path and form field.
 */
public interface ApiService {
    //第三方登录
    @FormUrlEncoded
    @POST("/thirdPartyAccountAuth")
    Observable<UserData> thirdPartyAuth(@Field("jsonData") String jsonData);

    //提交验证码
    @FormUrlEncoded
    @POST("/checkVerificationCode")
    Observable<UserData> checkVerificationCode(@Field("jsonData") String jsonData);

    //发送验证码
    @FormUrlEncoded
    @POST("/getSmsCode")
    Observable<BaseBean> getSmsCode(@Field("jsonData") String jsonData);

    //查询是否隐私
    @FormUrlEncoded
    @POST("/privacyAgreement")
    Observable<BaseBean> privacyAgreement(@Field("jsonData") String jsonData);

    // 获取产品列表
    @FormUrlEncoded
    @POST("/products/list")
    Observable<RechargeP> listProducts(@Field("jsonData") String jsonData);

    //注册
    @FormUrlEncoded
    @POST("/global/newRegist")
    Observable<UserData> registerGlobal(@Field("jsonData") String jsonData);

    //上传订单状态
    @FormUrlEncoded
    @POST("/order/uploadStatus")
    Observable<Payments> uploadOrderStatus(@Field("jsonData") String jsonData);

    //删除翻译记录
    @FormUrlEncoded
    @POST("/translation/delHis")
    Observable<BaseBean> deleteTranslationHistory(@Field("jsonData") String jsonData);

    //获取翻译记录列表
    @FormUrlEncoded
    @POST("/translation/listHis")
    Observable<RecordListP> listTranslationHistory(@Field("jsonData") String jsonData);

    //初始化接口
    @FormUrlEncoded
    @POST("/initialize")
    Observable<BaseBean> initialize(@Field("jsonData") String jsonData);

    //获取用户信息
    @FormUrlEncoded
    @POST("/viewUserInfo")
    Observable<UserData> viewUserInfo(@Field("jsonData") String jsonData);

    //取消收藏翻译记录
    @FormUrlEncoded
    @POST("/translation/unmark")
    Observable<BaseBean> unmarkTranslation(@Field("jsonData") String jsonData);

    //获取订单记录
    @FormUrlEncoded
    @POST("/order/his")
    Observable<RefundP> getOrderHistory(@Field("jsonData") String jsonData);

    //检查权限
    @FormUrlEncoded
    @POST("/checkRights")
    Observable<BaseBean> checkRights(@Field("jsonData") String jsonData);

    //注销当前账号
    @FormUrlEncoded
    @POST("/closeAccount")
    Observable<BaseBean> closeAccount(@Field("jsonData") String jsonData);

    //获取已标记记录列表
    @FormUrlEncoded
    @POST("/translation/listMarkHis")
    Observable<RecordListP> listMarkedHistory(@Field("jsonData") String jsonData);

    //统一下单
    @FormUrlEncoded
    @POST("/unified/order")
    Observable<PaymentsP> createUnifiedOrder(@Field("jsonData") String jsonData);

    //收藏翻译记录
    @FormUrlEncoded
    @POST("/translation/mark")
    Observable<BaseBean> markTranslation(@Field("jsonData") String jsonData);

    /**
     * Posts to /launcher and maps the reply onto the generic BaseBean, so only the common fields
     * that bean declares are read, and Gson drops any other JSON fields. The result therefore
     * still passes through the session and attribution checks in BaseObserver.
     */
    @FormUrlEncoded
    @POST("/launcher")
    Observable<BaseBean> fetchLauncher(@Field("jsonData") String jsonData);

    //获取免费翻译剩余次数
    @FormUrlEncoded
    @POST("/getRemainFreeTranslationTimes")
    Observable<RemainFreeTranslationTimesBean> getRemainingFreeTimes(@Field("jsonData") String jsonData);

    //获取支付宝授权链接
    @FormUrlEncoded
    @POST("/aliauthUrl")
    Observable<AliBeanP> getAliAuthUrl(@Field("jsonData") String jsonData);

    //获取基础配置信息
    @FormUrlEncoded
    @POST("/getConfig")
    Observable<UserConfig> getConfig(@Field("jsonData") String jsonData);

    //获取验证码
    @FormUrlEncoded
    @POST("/getPhoneCode")
    Observable<UserData> getPhoneCode(@Field("jsonData") String jsonData);

    //退款接口
    @FormUrlEncoded
    @POST("/refund/order")
    Observable<BaseBean> refundOrder(@Field("jsonData") String jsonData);

    //上传实时使用时长
    @FormUrlEncoded
    @POST("/uploadUseRealTimeSeconds")
    Observable<BaseBean> uploadUseTime(@Field("jsonData") String jsonData);

    /**
     * Posts to /translation/record and parses the reply into TranslateRecordBean, whereas the
     * history list endpoints return RecordListP. As with every method here, each subscription
     * sends its own request, so subscribing twice posts twice.
     */
    @FormUrlEncoded
    @POST("/translation/record")
    Observable<TranslateRecordBean> getTranslationRecord(@Field("jsonData") String jsonData);

    //上传应用配置
    @FormUrlEncoded
    @POST("/uploadAppConfig")
    Observable<BaseBean> uploadAppConfig(@Field("jsonData") String jsonData);

    //上传推送cid
    @FormUrlEncoded
    @POST("/uploadPushCid")
    Observable<BaseBean> uploadPushCid(@Field("jsonData") String jsonData);

    //获取自动续费设置
    @FormUrlEncoded
    @POST("/renew/setting")
    Observable<RenewSettingBean> getRenewSetting(@Field("jsonData") String jsonData);

    //取消自动续费
    @FormUrlEncoded
    @POST("/renew/cancel")
    Observable<BaseBean> cancelRenew(@Field("jsonData") String jsonData);

}
