package app.net;

import com.elnolia.wd.common.bean.AliBeanP;
import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.Payments;
import com.elnolia.wd.common.bean.RechargeP;
import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.bean.RefundP;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.bean.TranslateRecordBean;
import com.elnolia.wd.common.bean.UserConfig;
import com.elnolia.wd.common.bean.UserData;

import gr.tz_2;
import gr.vy_2;

public interface ApiService {
    //第三方登录
    @gr.cy_2
    @vy_2("/thirdPartyAccountAuth")
    oz.cy_2<UserData> thirdPartyAuth(@tz_2("jsonData") String jsonData);

    //提交验证码
    @gr.cy_2
    @vy_2("/checkVerificationCode")
    oz.cy_2<UserData> checkVerificationCode(@tz_2("jsonData") String jsonData);

    //发送验证码
    @gr.cy_2
    @vy_2("/getSmsCode")
    oz.cy_2<BaseBean> getSmsCode(@tz_2("jsonData") String jsonData);

    //查询是否隐私
    @gr.cy_2
    @vy_2("/privacyAgreement")
    oz.cy_2<BaseBean> privacyAgreement(@tz_2("jsonData") String jsonData);

    // 获取产品列表
    @gr.cy_2
    @vy_2("/products/list")
    oz.cy_2<RechargeP> listProducts(@tz_2("jsonData") String jsonData);

    //注册
    @gr.cy_2
    @vy_2("/global/newRegist")
    oz.cy_2<UserData> registerGlobal(@tz_2("jsonData") String jsonData);

    //上传订单状态
    @gr.cy_2
    @vy_2("/order/uploadStatus")
    oz.cy_2<Payments> uploadOrderStatus(@tz_2("jsonData") String jsonData);

    //删除翻译记录
    @gr.cy_2
    @vy_2("/translation/delHis")
    oz.cy_2<BaseBean> deleteTranslationHistory(@tz_2("jsonData") String jsonData);

    //获取翻译记录列表
    @gr.cy_2
    @vy_2("/translation/listHis")
    oz.cy_2<RecordListP> listTranslationHistory(@tz_2("jsonData") String jsonData);

    //初始化接口
    @gr.cy_2
    @vy_2("/initialize")
    oz.cy_2<BaseBean> initialize(@tz_2("jsonData") String jsonData);

    //获取用户信息
    @gr.cy_2
    @vy_2("/viewUserInfo")
    oz.cy_2<UserData> viewUserInfo(@tz_2("jsonData") String jsonData);

    //取消收藏翻译记录
    @gr.cy_2
    @vy_2("/translation/unmark")
    oz.cy_2<BaseBean> unmarkTranslation(@tz_2("jsonData") String jsonData);

    //获取订单记录
    @gr.cy_2
    @vy_2("/order/his")
    oz.cy_2<RefundP> getOrderHistory(@tz_2("jsonData") String jsonData);

    //检查权限
    @gr.cy_2
    @vy_2("/checkRights")
    oz.cy_2<BaseBean> checkRights(@tz_2("jsonData") String jsonData);

    //注销当前账号
    @gr.cy_2
    @vy_2("/closeAccount")
    oz.cy_2<BaseBean> closeAccount(@tz_2("jsonData") String jsonData);

    //获取已标记记录列表
    @gr.cy_2
    @vy_2("/translation/listMarkHis")
    oz.cy_2<RecordListP> listMarkedHistory(@tz_2("jsonData") String jsonData);

    //统一下单
    @gr.cy_2
    @vy_2("/unified/order")
    oz.cy_2<AliBeanP> createUnifiedOrder(@tz_2("jsonData") String jsonData);

    //收藏翻译记录
    @gr.cy_2
    @vy_2("/translation/mark")
    oz.cy_2<BaseBean> markTranslation(@tz_2("jsonData") String jsonData);

    @gr.cy_2
    @vy_2("/launcher")
    oz.cy_2<BaseBean> fetchLauncher(@tz_2("jsonData") String jsonData);

    //获取免费翻译剩余次数
    @gr.cy_2
    @vy_2("/getRemainFreeTranslationTimes")
    oz.cy_2<RemainFreeTranslationTimesBean> getRemainingFreeTimes(@tz_2("jsonData") String jsonData);

    //获取支付宝授权链接
    @gr.cy_2
    @vy_2("/aliauthUrl")
    oz.cy_2<AliBeanP> getAliAuthUrl(@tz_2("jsonData") String jsonData);

    //获取基础配置信息
    @gr.cy_2
    @vy_2("/getConfig")
    oz.cy_2<UserConfig> getConfig(@tz_2("jsonData") String jsonData);

    //获取验证码
    @gr.cy_2
    @vy_2("/getPhoneCode")
    oz.cy_2<UserData> getPhoneCode(@tz_2("jsonData") String jsonData);

    //退款接口
    @gr.cy_2
    @vy_2("/refund/order")
    oz.cy_2<BaseBean> refundOrder(@tz_2("jsonData") String jsonData);

    //上传实时使用时长
    @gr.cy_2
    @vy_2("/uploadUseRealTimeSeconds")
    oz.cy_2<BaseBean> uploadUseTime(@tz_2("jsonData") String jsonData);

    @gr.cy_2
    @vy_2("/translation/record")
    oz.cy_2<TranslateRecordBean> getTranslationRecord(@tz_2("jsonData") String jsonData);


}
