/*
 * Static helpers, each of which starts one server call by building a CinemaControl,
 * VCPaymentControl or UserControl from a result class, the caller's arguments and an anonymous
 * callback. No reference to the built control object is kept and nothing is returned. The callback
 * overrides the single show method that matches the result class, wraps the result in a Message
 * whose what is the caller's flag and whose obj is the result, and sends it to the caller's
 * Handler. Callers tell replies apart only by flag, so each flag must be distinct within one
 * Handler; nothing here checks that.
 */
package c57.cn.vcfilm.service;

import android.os.Handler;
import android.os.Message;

import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cardcharge.CardCharge;
import ixravia.cn.vcfilm.base.bean.cardpay.Cardpay;
import ixravia.cn.vcfilm.base.bean.cinemaOfflineCard.CinemaOfflineCard;
import ixravia.cn.vcfilm.base.bean.cinemabygroup.CinemaByGroup;
import ixravia.cn.vcfilm.base.bean.cinemalistgroup.CinemaListGroup;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;
import ixravia.cn.vcfilm.base.bean.outlineCardRegister.OutlineCardRegister;
import ixravia.cn.vcfilm.base.bean.ticketcitygroup.TicketCityGroup;
import ixravia.cn.vcfilm.base.bean.unOutlineCard.UnOutlineCard;
import ixravia.cn.vcfilm.base.bean.updateusericon.UpdateUserIcon;
import ixravia.cn.vcfilm.base.business.adapter.CinemaCallBack;
import ixravia.cn.vcfilm.base.business.adapter.UserCallBack;
import ixravia.cn.vcfilm.base.business.adapter.VCPaymentCallBack;
import ixravia.cn.vcfilm.base.businesscontrol.CinemaControl;
import ixravia.cn.vcfilm.base.businesscontrol.UserControl;
import ixravia.cn.vcfilm.base.businesscontrol.VCPaymentControl;

import java.io.File;

/**
 * 服务器客户端部包装类
 */
public class ServiceClient2 {
    private static final String TAG = ServiceClient2.class.getSimpleName();
    /*
    * 获取影院公告
    * */
    public static void getCinemaNoticeImages(final Handler handler,
            final int flag, String cinemaId) {
        // CinemaNoticeImages.class goes with the cinema id; the reply comes back through the
        // overridden showCinemaNoticeImages.
        new CinemaControl<>(
                        CinemaNoticeImages.class, cinemaId,
                        new CinemaCallBack() {
                            @Override
                            public void showCinemaNoticeImages(
                                    CinemaNoticeImages cinemaNoticeImages) {
                                // Message.obtain takes a Message from the shared pool instead of
                                // allocating one; whatever the callback receives, null included,
                                // is forwarded as obj without a check.
                                Message msg = Message.obtain();
                                msg.what = flag;
                                msg.obj = cinemaNoticeImages;
                                // sendMessage queues the message for the Handler's Looper thread,
                                // so the caller's handleMessage runs there and not inside this
                                // callback. A null handler is not checked here and would only fail
                                // when the callback fires.
                                handler.sendMessage(msg);
                            }
                        });
    }
    
    /**
     * 账户绑定
     */
    public static void bindCinemaCard(final Handler handler, final int flag,
            String memberID, String cinemaID, String numcard,String password) {
        // The four strings reach VCPaymentControl in the order they arrive: member id, cinema id,
        // card number, password.
        new VCPaymentControl<>(
                        OutlineCardRegister.class, memberID, cinemaID,numcard,password,
                        new VCPaymentCallBack() {
                            @Override
                            public void showOutlineCardRegister(
                                    OutlineCardRegister outlineCardRegister) {
                                Message msg = Message.obtain();
                                msg.what = flag;
                                msg.obj = outlineCardRegister;
                                handler.sendMessage(msg);
                            }
                        });
    }
    /**
     * 账户信息
     */
    public static void getCinemaCardInfo(final Handler handler, final int flag,
            String memberID, String cinemaID) {
        // Same two-id form as unbindCinemaCard; only the result class, OutlineCard versus
        // UnOutlineCard, and the overridden callback differ.
        new VCPaymentControl<>(OutlineCard.class, 
                        memberID, cinemaID, new VCPaymentCallBack() {

                    @Override
                    public void showOutlineCard(OutlineCard outlineCard) {
                        Message msg = Message.obtain();
                        msg.what = flag;
                        msg.obj = outlineCard;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 账户解绑
     */
    public static void unbindCinemaCard(final Handler handler, final int flag,
            String memberID, String cinemaID) {
        // Member id and cinema id are forwarded in that order, paired with UnOutlineCard.class.
        new VCPaymentControl<>(
                        UnOutlineCard.class, memberID, cinemaID,
                        new VCPaymentCallBack() {
                            @Override
                            public void showUnOutlineCard(
                                    UnOutlineCard unoutlineCard) {
                                Message msg = Message.obtain();
                                msg.what = flag;
                                msg.obj = unoutlineCard;
                                handler.sendMessage(msg);
                            }
                        });
    }

    /**
     * 获取影院会员卡
     */
    public static void getCinemaOfflineCard(final Handler handler,
            final int flag, String cinemaID) {
        // Takes only a cinema id, like getCinemaNoticeImages, but is paired with
        // CinemaOfflineCard.class and showCinemaOfflineCard.
        new CinemaControl<>(
                        CinemaOfflineCard.class, cinemaID, 
                        new CinemaCallBack() {
                            @Override
                            public void showCinemaOfflineCard(
                                    CinemaOfflineCard cinemaOfflineCard) {
                                Message msg = Message.obtain();
                                msg.what = flag;
                                msg.obj = cinemaOfflineCard;
                                handler.sendMessage(msg);
                            }
                        });
    }

    /**
     * 会员卡充值
     */
    public static void getCardRecharge(final Handler handler, final int flag,
            String memberID, String cinemaID, String cardNum, String money) {
        // The amount is passed on as a String without parsing; the order is member id, cinema id,
        // card number, money.
        new VCPaymentControl<>(
                        CardCharge.class, memberID, cinemaID, cardNum,money,
                        new VCPaymentCallBack() {
                            @Override
                            public void showCardCharge(CardCharge cardcharge) {
                                Message msg = Message.obtain();
                                msg.what = flag;
                                msg.obj = cardcharge;
                                handler.sendMessage(msg);
                            }
                        });
    }
    /**
     * 会员卡支付
     */
    public static void doCardPay(final Handler handler, final int flag,
            String memberId, String orderId,String phone, String packageCode,String numcard, String password,String cinemaId,String callbackUrl) {
        // Eight strings are forwarded positionally in declaration order; swapping any two still
        // compiles, so this order has to match the VCPaymentControl constructor.
        new VCPaymentControl<>(
                        Cardpay.class, memberId, orderId,phone, packageCode,numcard,password,cinemaId,callbackUrl, 
                        new VCPaymentCallBack() {
                            @Override
                            public void showCardpay(Cardpay cardpay) {
                                Message msg = Message.obtain();
                                msg.what = flag;
                                msg.obj = cardpay;
                                handler.sendMessage(msg);
                            }
                        });
    }
    
    /**
     * Member id, plan id, card number and cinema id are forwarded unchanged in that order, paired
     * with BookingSeat.class.
     */
    public static void getBookingSeat(final Handler handler, final int flag,
            String memberId, String planID, String cardnum,String cinemaId) {
        new CinemaControl<>(
                        BookingSeat.class, memberId, planID, cardnum,
                        cinemaId, new CinemaCallBack() {
                                @Override
                                public void showBookingSeat(BookingSeat bookingSeat) {
                                    Message msg = Message.obtain();
                                    msg.what = flag;
                                    msg.obj = bookingSeat;
                                    handler.sendMessage(msg);
                                }
                        });
    }
    
    /**
     * 更换用户ICON
     */
    public static void getUpdateUserIcon(final Handler mHandler,
            final int flag, String memberID, File file) {
        // UserControl gets the member id and the File; this method passes on the File reference
        // without opening or reading it.
        new UserControl<>(
                        UpdateUserIcon.class, memberID, file,
                        new UserCallBack() {
                            @Override
                            public void showUpdateUserIcon(
                                    UpdateUserIcon updateUserIcon) {
                                Message msg = Message.obtain();
                                msg.what = flag;
                                msg.obj = updateUserIcon;
                                mHandler.sendMessage(msg);
                            }
                        });
    }
    
    /**
     * Sets obj before what, unlike the methods above; since both are set before sendMessage, the
     * order makes no difference.
     */
    public static void getTicketCity(final Handler handler,final int flag,String groupId){
        new CinemaControl<>(TicketCityGroup.class,
                        groupId, new CinemaCallBack() {
                    @Override
                    public void showTicketCityGroup(
                            TicketCityGroup ticketcityGroup) {
                        Message msg = Message.obtain();
                        msg.obj = ticketcityGroup;
                        msg.what = flag;
                        handler.sendMessage(msg);
                    }
                });
    }
    public static void getCinemaListGroup(final Handler handler,final int flag,String groupId,String cityId){
        // Group id then city id are forwarded, paired with CinemaListGroup.class.
        new CinemaControl<>(CinemaListGroup.class, 
                        groupId, cityId, 
                        new CinemaCallBack() {
                    @Override
                    public void showCinemaListGroup(CinemaListGroup cinemaListGroup) {
                        Message msg = Message.obtain();
                        msg.obj = cinemaListGroup;
                        msg.what = flag;
                        handler.sendMessage(msg);
                    }
                });
    }
    public static void getCinemaByGroup(final Handler handler,final int flag,String groupId){
        // Takes only the group id, like getTicketCity, but with CinemaByGroup.class and
        // showCinemaByGroup.
        new CinemaControl<>(
        CinemaByGroup.class, groupId, new CinemaCallBack() {
            @Override
            public void showCinemaByGroup(CinemaByGroup cinemaByGroup) {
                Message msg = Message.obtain();
                msg.obj = cinemaByGroup;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }
}
