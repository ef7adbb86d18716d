/*
 * Turns backend calls for films, cinemas, seats, orders, members, coupons and payments into static
 * methods that deliver their results as Android Messages. Most methods build a FilmControl,
 * CinemaControl, UserControl, HiPiaoMemberControl or VCPaymentControl for one bean class and
 * override the callback method that matches that bean. That override puts the bean in msg.obj and
 * a reply code in msg.what, either a fixed number or the caller's flag, and queues it on the
 * caller's Handler, so handleMessage picks results apart by what. The payment launchers instead
 * pass the Context, cast to Activity, to the payment utility classes. Apart from TAG the class
 * keeps no state, but some methods read static fields of Contant, which must be set before the
 * call.
 */
package c57.cn.vcfilm.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import c57.cn.hipiao.thirdpartylogin.TencentLogin;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.model.MFilmPlan;
import c57.cn.vcfilm.utils.HLog;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.alipay4recharge.AliPayLog4RECHARGE;
import ixravia.cn.vcfilm.base.bean.alipaycallback.AliPayCallBack;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.applyCardAsny.ApplyCardAsny;
import ixravia.cn.vcfilm.base.bean.bindcouponcard.BindCouponCard;
import ixravia.cn.vcfilm.base.bean.bindhipiaomember.BindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.bindmobile.BindMobile;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.checkCardStatus.CheckCardStatus;
import ixravia.cn.vcfilm.base.bean.checkbalancepassword.CheckBalancePassword;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.codexchange.CodeExchange;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCardById;
import ixravia.cn.vcfilm.base.bean.couponcards.CouponCards;
import ixravia.cn.vcfilm.base.bean.effectivecard.EffectiveCard;
import ixravia.cn.vcfilm.base.bean.feedback.Feedback;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.findpassword.FindPassword;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.HotFilmByPage;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.modifypassword.ModifyPassword;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.paycallback.PayCallBack;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.bean.querymoneyrecord.QueryMoneyRecord;
import ixravia.cn.vcfilm.base.bean.queryorderinfo.QueryOrderInfo;
import ixravia.cn.vcfilm.base.bean.redpackages.RedPackages;
import ixravia.cn.vcfilm.base.bean.register.Register;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;
import ixravia.cn.vcfilm.base.bean.setpaypassword.SetPayPassword;
import ixravia.cn.vcfilm.base.bean.unbindhipiaomember.UnBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.UnUseRedPackages;
import ixravia.cn.vcfilm.base.bean.updatemobile.UpdateMobile;
import ixravia.cn.vcfilm.base.bean.updatemobileone.UpdateMobileOne;
import ixravia.cn.vcfilm.base.bean.updatenickname.UpdateNickName;
import ixravia.cn.vcfilm.base.bean.updatepaypassword.UpdatePayPassword;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;
import ixravia.cn.vcfilm.base.business.adapter.CinemaCallBack;
import ixravia.cn.vcfilm.base.business.adapter.FilmCallBack;
import ixravia.cn.vcfilm.base.business.adapter.HiPiaoMemberCallBack;
import ixravia.cn.vcfilm.base.business.adapter.UserCallBack;
import ixravia.cn.vcfilm.base.business.adapter.VCPaymentCallBack;
import ixravia.cn.vcfilm.base.businesscontrol.CinemaControl;
import ixravia.cn.vcfilm.base.businesscontrol.FilmControl;
import ixravia.cn.vcfilm.base.businesscontrol.HiPiaoMemberControl;
import ixravia.cn.vcfilm.base.businesscontrol.UserControl;
import ixravia.cn.vcfilm.base.businesscontrol.VCPaymentControl;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.AliPayUtilForCinemaHengDa;
import ixravia.cn.vcfilm.base.util.AlipayUtilForCoupon;
import ixravia.cn.vcfilm.base.util.AlipayUtilForRecharge;
import ixravia.cn.vcfilm.base.util.UnionPayUtil;

public class ServiceClient {
	/**
	 * Tag for the HLog.d calls in this class, taken from the class's simple name.
	 */
	private static final String TAG = ServiceClient.class.getSimpleName();
	
	/**
	 * Posts the HotFilmByCityId reply with what 0. getTicketCity also posts 0, and
	 * getUpcomingMovies and getCinemasList both post 1, so a Handler that gets more than one of
	 * these must tell them apart by the type of msg.obj and not by what alone.
	 */
	public static void getPlayingMovies(final Handler handler) {
		// The control gets only the bean class and the callback, and the instance is not kept, so
		// the reply reaches the caller only through showHotFilmByCityId.
		new FilmControl<HotFilmByCityId>(HotFilmByCityId.class, new FilmCallBack() {
			@Override
			public void showHotFilmByCityId(HotFilmByCityId bean) {
				// Message.obtain takes a message from Android's pool. Getting a new one for each
				// reply keeps replies that arrive close together from overwriting each other's obj
				// and what.
				Message message = Message.obtain();
				message.obj = bean;
				message.what = 0;
				// sendMessage queues the message, so the caller's handleMessage runs later on the
				// Handler's looper thread, whatever thread invokes this callback.
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Same pattern as getPlayingMovies but for upcoming films, posted with what 1.
	 */
	public static void getUpcomingMovies(final Handler handler) {
		new FilmControl<FutureFilm>(FutureFilm.class, new FilmCallBack() {
			@Override
			public void showFutureFilm(FutureFilm bean) {
				Message message = Message.obtain();
				message.obj = bean;
				message.what = 1;
				handler.sendMessage(message);
			}
		});
	}
	
	/**
	 * The city list comes from CinemaControl rather than FilmControl and is posted with what 0.
	 */
	public static void getTicketCity(final Handler handler) {
		new CinemaControl<TicketCity>(TicketCity.class, new CinemaCallBack() {
			@Override
			public void showTicketCity(TicketCity bean) {
				Message message = Message.obtain();
				message.obj = bean;
				message.what = 0;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Contant.CityInfo.cityId is read when this method is called and handed to the control then,
	 * so it must already hold the chosen city. A later change to it does not affect this request.
	 * The reply is posted with what 1.
	 */
	public static void getCinemasList(final Handler handler) {
		new FilmControl<CinemaListByCityId>(CinemaListByCityId.class, Contant.CityInfo.cityId, new FilmCallBack() {
			@Override
			public void showCinemaListByCityId(CinemaListByCityId bean) {
				Message message = Message.obtain();
				message.obj = bean;
				message.what = 1;
				handler.sendMessage(message);
			}
		});
	}
	
	/**
	 * Takes the city and film ids from the caller instead of from Contant, and posts under flag,
	 * so one Handler can run several of these lookups under different codes.
	 */
	public static void getCinemaListByCityIdAndFilmId(final Handler handler, final int flag, String cityId, String movieId) {
		// cityId goes before movieId in the constructor call. Both are Strings, so swapping them
		// still compiles but puts each id in the other's slot.
		new CinemaControl<CinemaListByCityIdAndFilmId>(CinemaListByCityIdAndFilmId.class, cityId, movieId, new CinemaCallBack() {
			@Override
			public void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId bean) {
				Message message = Message.obtain();
				message.obj = bean;
				message.what = flag;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Same request as getCinemasList, but the reply code is the caller's flag instead of 1.
	 */
	public static void getCinemasListByCityId(final Handler handler, final int flag) {
		new FilmControl<CinemaListByCityId>(CinemaListByCityId.class, Contant.CityInfo.cityId, new FilmCallBack() {
			@Override
			public void showCinemaListByCityId(CinemaListByCityId bean) {
				Message message = Message.obtain();
				message.obj = bean;
				message.what = flag;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Fixed reply code 1. The overload below lets the caller choose the code.
	 */
	public static void getCinemaInfo(final Handler handler, final String cinemaId) {
		new CinemaControl<CinemaInfoByID>(CinemaInfoByID.class, cinemaId, new CinemaCallBack() {
			@Override
			public void showCinemaInfoByID(CinemaInfoByID bean) {
				Message message = Message.obtain();
				message.obj = bean;
				message.what = 1;
				handler.sendMessage(message);
			}
			
		});
	}
	
	/**
	 * Same request as the two-argument overload, with flag used as msg.what. For example, flag 7
	 * gives a message with what 7 and the CinemaInfoByID in obj.
	 */
	public static void getCinemaInfo(final Handler handler, final int flag, final String cinemaId) {
		new CinemaControl<CinemaInfoByID>(CinemaInfoByID.class, cinemaId, new CinemaCallBack() {
			@Override
			public void showCinemaInfoByID(CinemaInfoByID bean) {
				Message message = Message.obtain();
				message.obj = bean;
				message.what = flag;
				handler.sendMessage(message);
			}
			
		});
	}

	/**
	 * Unlike its neighbours, this method takes flag last. The ViewFilmInfo reply is posted under
	 * flag.
	 */
	public static void getViewFilmInfo(final Handler handler, String filmId, final int flag) {
		new FilmControl<ViewFilmInfo>(ViewFilmInfo.class, filmId, new FilmCallBack() {
			@Override
			public void showViewFilmInfo(ViewFilmInfo bean) {
				Message message = Message.obtain();
				message.what = flag;
				message.obj = bean;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * The constructor takes memberId before planNO, the reverse of this method's parameter order.
	 * Keep that order when editing, because both are Strings and a swap would not be caught.
	 */
	public static void getBookingSeat(final Handler handler, String planNO,
									  final int flag, String memberId) {
		new CinemaControl<BookingSeat>(BookingSeat.class, memberId, planNO, new CinemaCallBack() {
			@Override
			public void showBookingSeat(BookingSeat seat) {
				Message msg = Message.obtain();
				msg.obj = seat;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Member card offers for one cinema, posted as CinemaMemberCardByCinemaID under flag.
	 */
	public static void getLineOnVIPCardInfo(final Handler handler, final int flag, String cinemaId) {
		new CinemaControl<CinemaMemberCardByCinemaID>(CinemaMemberCardByCinemaID.class, cinemaId, new CinemaCallBack() {
			@Override
			public void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID cmcbci) {
				Message msg = Message.obtain();
				msg.obj = cmcbci;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * This and the next two cinema lookups have the same shape: a cinemaId goes in and one bean
	 * comes out under flag. Only the bean class and the overridden callback method differ.
	 */
	public static void getServiceByCinemaID(final Handler handler, final int flag, String cinemaId) {
		new CinemaControl<ServiceByCinemaID>(ServiceByCinemaID.class, cinemaId, new CinemaCallBack() {
			@Override
			public void showServiceByCinemaID(ServiceByCinemaID sbci) {
				Message msg = Message.obtain();
				msg.obj = sbci;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Policy lookup for one cinema. The reply is a CinemaPolicyByCinemaID under flag.
	 */
	public static void getCinemaPolicyByCinemaID(final Handler handler, final int flag, String cinemaId) {
		new CinemaControl<CinemaPolicyByCinemaID>(CinemaPolicyByCinemaID.class, cinemaId, new CinemaCallBack() {
			@Override
			public void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID cpbci) {
				Message msg = Message.obtain();
				msg.obj = cpbci;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Preferential offers for one cinema, posted as CinemaPreferentialByCinemaID under flag.
	 */
	public static void getCinemaPreferentialByCinemaID(final Handler handler, final int flag, String cinemaId) {
		new CinemaControl<CinemaPreferentialByCinemaID>(CinemaPreferentialByCinemaID.class, cinemaId, new CinemaCallBack() {
			@Override
			public void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID cpbci) {
				Message msg = Message.obtain();
				msg.obj = cpbci;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * memberCardNo is the last value passed to the control, after filmId, cinemaId and planDate.
	 * The reply is posted under typeTime, not under a flag.
	 */
	public static void getFilmPlan(final Handler handler, final String filmId, String cinemaId, final String planDate, final int typeTime, String memberCardNo) {
		new FilmControl<FilmPlan>(FilmPlan.class, filmId, cinemaId, planDate, memberCardNo, new FilmCallBack() {
			@Override
			public void showFilmPlan(FilmPlan plan) {
				// filmId and planDate are captured from the final parameters and stored with the
				// plan in an MFilmPlan. The handler can then match each reply to the film and date
				// it asked for, even with several requests in flight.
				MFilmPlan mfp = new MFilmPlan();
				mfp.setFilmId(filmId);
				mfp.setFilmPlan(plan);
				mfp.setPlanDate(planDate);
				Message msg = Message.obtain();
				msg.obj = mfp;
				// typeTime becomes the reply code. For example, calls for two dates with typeTime
				// 0 and 1 arrive as what 0 and what 1, each with its own planDate in the
				// MFilmPlan.
				msg.what = typeTime;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * The full seat map for a plan is posted under what 1. getSoldSeats uses 8 for the same plan
	 * number, so both replies can share one Handler.
	 */
	public static void getAllSeats(final Handler handler, String planNO) {
		new FilmControl<AllSeatFromVC>(AllSeatFromVC.class, planNO, new FilmCallBack() {
			@Override
			public void showAllSeatFromVC(AllSeatFromVC as) {
				Message msg = Message.obtain();
				msg.obj = as;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * AllSeat reply for the plan, under the fixed code 8.
	 */
	public static void getSoldSeats(final Handler handler, String planNO) {
		new FilmControl<AllSeat>(AllSeat.class, planNO, new FilmCallBack() {
			@Override
			public void showAllSeat(AllSeat seat) {
				Message msg = Message.obtain();
				msg.obj = seat;
				msg.what = 8;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Unpaid orders looked up by card number, posted under flag.
	 */
	public static void getUnPayOrder(final Handler handler, final int flag, String memberCardNo) {
		new UserControl<UnPayOrderByMemberId>(UnPayOrderByMemberId.class, memberCardNo, new UserCallBack() {
			@Override
			public void showUnPayOrderByMemberId(UnPayOrderByMemberId u) {
				// super runs first, so whatever the base UserCallBack does with the bean happens
				// before the message is queued.
				super.showUnPayOrderByMemberId(u);
				Message msg = Message.obtain();
				msg.obj = u;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Same reply type as getUnPayOrder, but it uses the constructor that takes one more value.
	 * That value is passed as null, in the slot before memberCardNo.
	 */
	public static void getUnPayOrderNoVIP(final Handler handler, final int flag, String memberCardNo) {
		new UserControl<UnPayOrderByMemberId>(UnPayOrderByMemberId.class, null, memberCardNo, new UserCallBack() {
			@Override
			public void showUnPayOrderByMemberId(UnPayOrderByMemberId u) {
				super.showUnPayOrderByMemberId(u);
				Message msg = Message.obtain();
				msg.obj = u;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Places an order, passing the fixed literal "9" after the seat string, and posts the Payment
	 * under what 10. doPlaceOrder2 uses the same code, so a handler can treat both results the
	 * same way.
	 */
	public static void doPlaceOrder(final Handler handler, String memberCardNo, String planId, String cinemaId, String phone, String seat) {
		new UserControl<Payment>(Payment.class, memberCardNo, planId, cinemaId, phone, seat, "9", new UserCallBack() {
			
			@Override
			public void showPayment(Payment payment) {
				super.showPayment(payment);
				HLog.d("", "-->>下单成功");
				Message msg = Message.obtain();
				msg.obj = payment;
				msg.what = 10;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Writes seven of its ten arguments through HLog.d before the request is built. status and
	 * vipPrice are not logged.
	 */
	public static void doPlaceOrder2(final Handler handler, String memberCardNo, String planId, String cinemaId, String phone, String seat, String selectedSeat, String status, String vipPrice, String cardNo) {
		HLog.d(TAG, "-->>memberId="+memberCardNo);
		HLog.d(TAG, "-->>planId="+planId);
		HLog.d(TAG, "-->>cinemaId="+cinemaId);
		HLog.d(TAG, "-->>receiveSMSMobile="+phone);
		HLog.d(TAG, "-->>seatIds="+seat);
		HLog.d(TAG, "-->>selectedSeat="+selectedSeat);
		HLog.d(TAG, "-->>cardNum="+cardNo);
		// The constructor order differs from this method's parameters: planId comes first, the
		// literal "9" follows seat, and memberCardNo comes after selectedSeat. Every value is a
		// String, so the compiler will not catch a reordered argument.
		new UserControl<Payment>(Payment.class, planId, cinemaId, phone, seat, "9", selectedSeat, memberCardNo, status, vipPrice, cardNo, new UserCallBack() {
			@Override
			public void showPayment(Payment payment) {
				Message msg = Message.obtain();
				msg.obj = payment;
				msg.what = 10;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts CancelOrderById under flag. doCancelOrderByIdForCoupon returns the same bean type
	 * through VCPaymentControl and passes a coupon number instead of a member id.
	 */
	public static void cancelOrder(final Handler handler, final int flag, String orderNO, String memberID) {
		new UserControl<CancelOrderById>(CancelOrderById.class, orderNO, memberID, new UserCallBack() {
			@Override
			public void showCancelOrderById(CancelOrderById c) {
				super.showCancelOrderById(c);
				Message msg = Message.obtain();
				msg.obj = c;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Films showing at one cinema, under the fixed code 5. The overload below takes a flag
	 * instead.
	 */
	public static void getCinemaAllFilms(final Handler handler, String cinemaId) {
		new CinemaControl<HotFilmByCinemaId>(HotFilmByCinemaId.class, cinemaId, new CinemaCallBack() {
			@Override
			public void showHotFilmByCinemaId(HotFilmByCinemaId hotFilmByCinemaId) {
				super.showHotFilmByCinemaId(hotFilmByCinemaId);
				Message msg = Message.obtain();
				msg.obj = hotFilmByCinemaId;
				msg.what = 5;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Same request as the overload above, posted under the caller's flag.
	 */
	public static void getCinemaAllFilms(final Handler handler, final int flag, String cinemaId) {
		new CinemaControl<HotFilmByCinemaId>(HotFilmByCinemaId.class, cinemaId, new CinemaCallBack() {
			@Override
			public void showHotFilmByCinemaId(HotFilmByCinemaId hotFilmByCinemaId) {
				super.showHotFilmByCinemaId(hotFilmByCinemaId);
				Message msg = Message.obtain();
				msg.obj = hotFilmByCinemaId;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Login that passes cinemaCode, posted under what 1. doLogin2 leaves cinemaCode out and
	 * doLoginAndGetCinemaCard adds type. All three deliver a MemberLogin through
	 * showdoMemberLogin; only the constructor arguments differ.
	 */
	public static void doLogin(final Handler handler, String phone,
							   String password, String cinemaCode) {
		new UserControl<MemberLogin>(MemberLogin.class, phone, password, cinemaCode, new UserCallBack() {
			@Override
			public void showdoMemberLogin(MemberLogin m) {
				Message msg = Message.obtain();
				msg.obj = m;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Two-credential login. The reply code comes from flag.
	 */
	public static void doLogin2(final Handler handler, final int flag, String phone, String password) {
		new UserControl<MemberLogin>(MemberLogin.class, phone, password, new UserCallBack() {
			@Override
			public void showdoMemberLogin(MemberLogin m) {
				Message msg = Message.obtain();
				msg.obj = m;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * The four Strings go to the constructor in the same order as the parameters: phone, password,
	 * cinemaCode, type.
	 */
	public static void doLoginAndGetCinemaCard(final Handler handler, final int flag, String phone,
			String password, String cinemaCode, String type) {
		new UserControl<MemberLogin>(MemberLogin.class, phone, password, cinemaCode, type, new UserCallBack() {
			@Override
			public void showdoMemberLogin(MemberLogin m) {
				Message msg = Message.obtain();
				msg.obj = m;
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Requests a code, passing the fixed literal "98" as the second value, and posts
	 * RegisterSendCode under what 1. doSendvaliCode takes that value from the caller instead.
	 */
	public static void doSendMessage(final Handler handler, String phone) {
		new UserControl<RegisterSendCode>(RegisterSendCode.class, phone, "98", new UserCallBack() {
			
			@Override
			public void showRegisterSendCode(RegisterSendCode r) {
				super.showRegisterSendCode(r);
				Message msg = Message.obtain();
				msg.obj = r;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Sends the five registration values plus the fixed literal "9", and posts Register under the
	 * fixed code 6.
	 */
	public static void doRegister(final Handler handler, String phone, String validateNO,
								  String seq, String nickname, String password) {
		new UserControl<Register>(Register.class, phone, validateNO, seq, nickname, password, "9", new UserCallBack() {
			
			@Override
			public void showRegister(Register t) {
				super.showRegister(t);
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 6;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Four-String AlipayLog request through UserControl, posted under the fixed code 1. The
	 * overloads below add a flag and, in one case, credentials and coupon values.
	 */
	public static void doAlipayLog(final Handler handler, String memberCardNo, String orderNO, String orderNeedpay, String paymentNO) {
		new UserControl<AlipayLog>(AlipayLog.class, memberCardNo, orderNO, orderNeedpay, paymentNO, new UserCallBack() {
			
			@Override
			public void showAlipay(AlipayLog a) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = a;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * The coupon variant goes through VCPaymentControl and overrides showAlipayLog, not
	 * UserCallBack's showAlipay. It needs only the order number and the amount.
	 */
	public static void doAlipayLogForCoupon(final Handler handler, final int flag, String orderNO, String orderNeedpay) {
		new VCPaymentControl<AlipayLog>(AlipayLog.class, orderNO, orderNeedpay, new VCPaymentCallBack() {
			@Override
			public void showAlipayLog(AlipayLog msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}
	
	/**
	 * Before the request, six of the eight values are written through HLog.d. password and
	 * couponPassword are not logged.
	 */
	public static void doAlipayLog(final Handler handler, final int flag, String memberCardNo, String orderNO, String orderNeedpay, String paymentNO, String userName, String password, String couponCode, String couponPassword) {
		HLog.d(TAG, "-->>memberId="+memberCardNo);
		HLog.d(TAG, "-->>orderId="+orderNO);
		HLog.d(TAG, "-->>phone="+orderNeedpay);
		HLog.d(TAG, "-->>packageCode="+paymentNO);
		HLog.d(TAG, "-->>hipiaoUsername="+userName);
		HLog.d(TAG, "-->>couponId="+couponCode);
		// The eight Strings go to the constructor in parameter order, and the reply is posted
		// under flag.
		new UserControl<AlipayLog>(AlipayLog.class, memberCardNo, orderNO, orderNeedpay, paymentNO, userName, password, couponCode, couponPassword, new UserCallBack() {
			@Override
			public void showAlipay(AlipayLog a) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = a;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Mirrors the eight-String doAlipayLog but asks for a UnionPayLog and overrides showUnionPay.
	 */
	public static void doUnionPayLog(final Handler handler, final int flag, String memberCardNo, String orderNO, String orderNeedpay, String paymentNO, String userName, String password, String couponCode, String couponPassword) {
		new UserControl<UnionPayLog>(UnionPayLog.class, memberCardNo, orderNO, orderNeedpay, paymentNO, userName, password, couponCode, couponPassword, new UserCallBack() {
			
			@Override
			public void showUnionPay(UnionPayLog u) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = u;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Four-String union pay request, like the first doAlipayLog, except that the code comes from
	 * flag.
	 */
	public static void doUnionPayLog(final Handler handler, final int flag, String memberCardNo, String orderNO, String orderNeedpay, String paymentNO) {
		new UserControl<UnionPayLog>(UnionPayLog.class, memberCardNo, orderNO, orderNeedpay, paymentNO, new UserCallBack() {
			
			@Override
			public void showUnionPay(UnionPayLog u) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = u;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Coupon union pay request through VCPaymentControl. Its callback method is showUnionpayLog.
	 */
	public static void doUnionPayLogForCoupon(final Handler handler, final int flag, String orderNO, String orderNeedpay) {
		new VCPaymentControl<UnionPayLog>(UnionPayLog.class, orderNO, orderNeedpay, new VCPaymentCallBack() {

			@Override
			public void showUnionpayLog(UnionPayLog msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
			
		});
	}

	/**
	 * Starts an Alipay payment directly instead of through a control. The utility gets the Handler
	 * together with reply code 11.
	 */
	public static void doAlipay(final Context context, final Handler handler, String paymentNO, String orderNeedpay, String filmName, String filmDescription, String sellerAccount, String payTZero) {
		// A null or empty name is replaced with "...", so the utility never gets an empty subject.
		// For example, filmName "" is sent as "...". The description gets the same treatment
		// below.
		if (filmName == null || filmName.equals("")) {
			filmName = "...";
		}
		if (filmDescription == null || filmDescription.equals("")) {
			filmDescription = "...";
		}
		// payTZero must be non-null, because equals is called on it and a null value throws
		// NullPointerException before any payment starts. Only "1" selects
		// AliPayUtilForCinemaHengDa, which also gets sellerAccount and the current
		// Contant.CinemaInfo groupId and cinemaId. Any other value, such as "0", goes to
		// AliPayUtil, where sellerAccount is not passed.
		if (payTZero.equals("1")) {
			// context must be an Activity, or the cast throws ClassCastException.
			AliPayUtilForCinemaHengDa.sendToAliPay((Activity) context, handler, 11, paymentNO, filmName, orderNeedpay, filmDescription, sellerAccount, Contant.CinemaInfo.groupId, Contant.CinemaInfo.cinemaId);
		} else {
			AliPayUtil.sendToAliPay((Activity) context, handler, 11, paymentNO, filmName, orderNeedpay, filmDescription);
		}
	}

	/**
	 * Same as the overload above, with an extra flag argument that both branches post the reply
	 * under. The null and empty handling and the payTZero rule are identical.
	 */
	public static void doAlipay(final Context context, final Handler handler, int flag, String paymentNO, String orderNeedpay, String filmName, String filmDescription, String sellerAccount, String payTZero) {
		if (filmName == null || filmName.equals("")) {
			filmName = "...";
		}
		if (filmDescription == null || filmDescription.equals("")) {
			filmDescription = "...";
		}
		if (payTZero.equals("1")) {
			// Contant.CinemaInfo.groupId and cinemaId are read at this moment, so they must
			// already hold the current cinema before this branch runs.
			AliPayUtilForCinemaHengDa.sendToAliPay((Activity) context, handler, flag, paymentNO, filmName, orderNeedpay, filmDescription, sellerAccount, Contant.CinemaInfo.groupId, Contant.CinemaInfo.cinemaId);
		} else {
			AliPayUtil.sendToAliPay((Activity) context, handler, flag, paymentNO, filmName, orderNeedpay, filmDescription);
		}
	}
	
	/**
	 * Coupon payments have no payTZero choice. They go to AlipayUtilForCoupon with the fixed code
	 * 11 after the same "..." replacement for a null or empty name and description.
	 */
	public static void doAlipayForCoupon(final Context context, final Handler handler, String paymentNO, String orderNeedpay, String filmName, String filmDescription) {
		if (filmName == null || filmName.equals("")) {
			filmName = "...";
		}
		if (filmDescription == null || filmDescription.equals("")) {
			filmDescription = "...";
		}
		AlipayUtilForCoupon.sendToAliPay((Activity) context, handler, 11, paymentNO, filmName, orderNeedpay, filmDescription);
	}
	
	/**
	 * Recharge payments let the caller choose the reply code through flag. Null or empty name and
	 * description become "..." as above.
	 */
	public static void doAlipayForRecharge(final Context context, final Handler handler, int flag, String paymentNO, String orderNeedpay, String name, String description) {
		if (name == null || name.equals("")) {
			name = "...";
		}
		if (description == null || description.equals("")) {
			description = "...";
		}
		// This method's parameters put the amount before the name, but the utility takes
		// paymentNO, name, amount and description in that order, the same order the other
		// launchers use.
		AlipayUtilForRecharge.sendToAliPay((Activity)context, handler, flag, paymentNO, name, orderNeedpay, description);
	}
	
	/**
	 * No Handler is passed here, so the union pay result does not come back as a Message from this
	 * method. tn is passed on unchanged, and context must be an Activity.
	 */
	public static void doUnionPay(final Context context, String tn) {
		UnionPayUtil.sendToUnionPay((Activity) context, tn);
	}

	/**
	 * Logs the three ids and then asks for an AliPayCallBack for that member, order and payment.
	 * It posts the result under flag after the base showAliPayCallBack has run.
	 */
	public static void getTicketsCode(final Handler handler, final int flag, String memberNo, String orderNO, String paymentNO) {
		HLog.d(TAG, "-->>memberId="+memberNo);
		HLog.d(TAG, "-->>orderId="+orderNO);
		HLog.d(TAG, "-->>paymentNo="+paymentNO);
		new UserControl<AliPayCallBack>(AliPayCallBack.class, memberNo, orderNO, paymentNO, new UserCallBack() {
			@Override
			public void showAliPayCallBack(AliPayCallBack aliPayCallBack) {
				super.showAliPayCallBack(aliPayCallBack);
				HLog.d(TAG, "-->>出票成功");
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = aliPayCallBack;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * start and limit are Strings passed straight to the control, along with filmId and shows. The
	 * reply is a MemberOrderById under flag.
	 */
	public static void getMemberOrder(final Handler handler, final int flag, String memberCardNo, String filmId, String shows, String start, String limit) {
		new UserControl<MemberOrderById>(MemberOrderById.class, memberCardNo, filmId, shows, start, limit, new UserCallBack() {
			@Override
			public void showMemberOrderById(MemberOrderById o) {
				super.showMemberOrderById(o);
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = o;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Card status for one card at one cinema, posted under flag after the base callback has run.
	 */
	public static void doCheckCardStatus(final Handler handler, final int flag, String memberCardNo, String cinemaId) {
		new UserControl<CheckCardStatus>(CheckCardStatus.class, memberCardNo, cinemaId, new UserCallBack() {
			@Override
			public void showCheckCardStatus(CheckCardStatus c) {
				super.showCheckCardStatus(c);
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = c;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Sends the card number with the old and new passwords. The ModifyPassword reply is posted
	 * under flag without a super call.
	 */
	public static void doChangePasswordConfirm(final Handler handler, final int flag, String memberCardNo, String oldPwd, String newPwd) {
		new UserControl<ModifyPassword>(ModifyPassword.class, memberCardNo, oldPwd, newPwd, new UserCallBack() {
			
			@Override
			public void showModifyPassword(ModifyPassword t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}
		});
	}
	
	public static void doModifyPassword(Handler handler, int flag, String newMobile, String validateNO, String seq, String memberCardNo, String oldMobile) {
	}

	/**
	 * Writes the mobile number and type through HLog.d, then requests a code with the caller's
	 * type. doSendMessage is the same request with the type fixed.
	 */
	public static void doSendvaliCode(final Handler handler, final int flag, String phone, String type) {
		HLog.d(TAG, "-->>mobile="+phone);
		HLog.d(TAG, "-->>type="+type);
		new UserControl<RegisterSendCode>(RegisterSendCode.class, phone, type, new UserCallBack() {
			
			@Override
			public void showRegisterSendCode(RegisterSendCode r) {
				super.showRegisterSendCode(r);
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = r;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Takes the old mobile with validateNO and seq and posts UpdateMobileOne under flag.
	 */
	public static void doUpdateMobileStepOne(final Handler handler, final int flag, String oldMobile, String validateNO, String seq) {
		new UserControl<UpdateMobileOne>(UpdateMobileOne.class, oldMobile, validateNO, seq, new UserCallBack() {
			@Override
			public void showUpdateMobileOne(UpdateMobileOne updateMobileOne) {
				Message msg = Message.obtain();      
				msg.what = flag;      
				msg.obj = updateMobileOne;  
				handler.sendMessage(msg);      
			}
		});
	}

	/**
	 * Needs both the new and the old mobile, the card number and smsGuid besides validateNO and
	 * seq. The six Strings go to the constructor in parameter order.
	 */
	public static void doUpdateMobile(final Handler handler, final int flag, String newMobile, String validateNO, String seq, String memberCardNo, String oldMobile, String smsGuid) {
		new UserControl<UpdateMobile>(UpdateMobile.class, newMobile, validateNO, seq, memberCardNo, oldMobile, smsGuid, new UserCallBack() {
			@Override
			public void showUpdateMobile(UpdateMobile t) {
				Message msg = Message.obtain();      
				msg.what = flag;      
				msg.obj = t;  
				handler.sendMessage(msg);      
			}
		});
	}

	/**
	 * Password recovery uses the mobile, validateNO and seq, plus the new password. The
	 * FindPassword reply goes out under flag.
	 */
	public static void doFindPassword(final Handler handler, final int flag, String mobile, String validateNO, String seq, String newPwd) {
		new UserControl<FindPassword>(FindPassword.class, mobile, validateNO, seq, newPwd, new UserCallBack() {
			@Override
			public void showFindPassword(FindPassword t) {
				Message msg = Message.obtain();      
				msg.what = flag;      
				msg.obj = t;  
				handler.sendMessage(msg);      
			}
		});
	}

	/**
	 * Passes the Handler and both contexts to TencentLogin. No callback or Message is created in
	 * this method.
	 */
	public static void doTencentLogin(final Handler handler, final int flag,
			Activity context, Context baseContext) {
		new TencentLogin(handler, context, baseContext);
	}

	/**
	 * The fixed literal "9" is passed between the message text and linkMode. The local Message is
	 * named m because msg is the text parameter.
	 */
	public static void doFeedback(final Handler handler, final int flag, String msg, String linkMode, String memberCardNo) {
		new UserControl<Feedback>(Feedback.class, msg, "9", linkMode, memberCardNo, new UserCallBack() {
			@Override
			public void showFeedback(Feedback t) {
				Message m = Message.obtain();      
				m.what = flag;      
				m.obj = t;  
				handler.sendMessage(m);   
			}
		});
	}

	/**
	 * Binds a mobile using the code values, the card number and username, and posts BindMobile
	 * under flag.
	 */
	public static void doBindMobile(final Handler handler, final int flag, String newMobile, String validateNO, String seq, String memberCardNo, String username) {
		new UserControl<BindMobile>(BindMobile.class, newMobile, validateNO, seq, memberCardNo, username, new UserCallBack() {
			@Override
			public void showBindMobile(BindMobile t) {
				Message msg = Message.obtain();      
				msg.what = flag;      
				msg.obj = t;  
				handler.sendMessage(msg);      
			}
		});
	}

	/**
	 * Nickname change by card number, posted as UpdateNickName under flag.
	 */
	public static void doUpdateNickName(final Handler handler, final int flag, String cardNo, String newName) {
		new UserControl<UpdateNickName>(UpdateNickName.class, cardNo, newName, new UserCallBack() {
			@Override
			public void showUpdateNickName(UpdateNickName t) {
				Message msg = Message.obtain();      
				msg.what = flag;      
				msg.obj = t;  
				handler.sendMessage(msg);      
			}
		});
	}

	/**
	 * Card lookup by member id alone. The overload below adds cinemaId and selects the
	 * three-String constructor.
	 */
	public static void getMemberCardById(final Handler handler,
			final int flag, String memberId) {
		new UserControl<MemberCardById>(MemberCardById.class, memberId, new UserCallBack() {
			@Override
			public void showMemberCardById(MemberCardById memberCardById) {
				super.showMemberCardById(memberCardById);
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = memberCardById;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Same bean and callback as the overload above, with cinemaId passed after memberId.
	 */
	public static void getMemberCardById(final Handler handler,
			final int flag, String memberId, String cinemaId) {
		new UserControl<MemberCardById>(MemberCardById.class, memberId, cinemaId, new UserCallBack() {
			@Override
			public void showMemberCardById(MemberCardById memberCardById) {
				super.showMemberCardById(memberCardById);
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = memberCardById;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Builds exactly the same request as the four-argument getMemberCardById and posts its reply
	 * the same way.
	 */
	public static void getOnlineMemberCardById(final Handler handler, final int flag, String memberId, String cinemaId) {
		new UserControl<MemberCardById>(MemberCardById.class, memberId, cinemaId, new UserCallBack() {
			@Override
			public void showMemberCardById(MemberCardById m) {
				super.showMemberCardById(m);
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = m;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Applies for a member card at one cinema and posts ApplyCardAsny under flag after the base
	 * callback has run.
	 */
	public static void doApplyMemeberCard(final Handler handler, final int flag, String memberId, String cinemaId) {
		new UserControl<ApplyCardAsny>(ApplyCardAsny.class, memberId, cinemaId, new UserCallBack() {
			@Override
			public void showApplyCardAsny(ApplyCardAsny a) {
				super.showApplyCardAsny(a);
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = a;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Passes six Strings in parameter order: token, randomStr, randomNickName, cinemaID, deadline
	 * and urlLogin. OpenLogin is posted after super.showOpenLogin has run.
	 */
	public static void doOpenLogin(final Handler handler, 
			final int flag, String token, String randomStr, String randomNickName, String cinemaID, String deadline, String urlLogin) {
		new UserControl<OpenLogin>(OpenLogin.class, token, randomStr, randomNickName, cinemaID, deadline, urlLogin, new UserCallBack() {
			@Override
			public void showOpenLogin(OpenLogin t) {
				super.showOpenLogin(t);
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Paged list of current films by city. start and limit are Strings passed as given, and the
	 * result goes out under flag.
	 */
	public static void getHotFilmByPage(final Handler handler, final int flag, String cityID, String start, String limit) {
		new CinemaControl<HotFilmByPage>(HotFilmByPage.class, cityID, start, limit, new CinemaCallBack() {
			@Override
			public void showHotFilmByPage(HotFilmByPage hot) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = hot;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Same paging shape as getHotFilmByPage, but for future films.
	 */
	public static void getFutureByPage(final Handler handler, final int flag, String cityID, String start, String limit) {
		new CinemaControl<FutureFilmByPage>(FutureFilmByPage.class, cityID, start, limit, new CinemaCallBack() {
			@Override
			public void showFutureFilmByPage(FutureFilmByPage future) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = future;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Logs the member id, then posts the RedPackages reply under flag.
	 */
	public static void getRedPackages(final Handler handler, final int flag,
			String memberCardNo) {
		HLog.d(TAG, "-->>memberId="+memberCardNo);
		new UserControl<RedPackages>(RedPackages.class, memberCardNo, new UserCallBack() {
			@Override
			public void showRedPackages(RedPackages t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Same input as getRedPackages, but the bean and callback are UnUseRedPackages.
	 */
	public static void getUnUseRedPackages(final Handler handler, final int flag, String memberCardNo) {
		new UserControl<UnUseRedPackages>(UnUseRedPackages.class, memberCardNo, new UserCallBack() {	
			@Override
			public void showUnUseRedPackages(UnUseRedPackages t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Exchanges a code for the given nickName and posts CodeExchange under flag. Note the
	 * lower-case callback name showcodeExchange.
	 */
	public static void doCodeExchange(final Handler handler, final int flag, String nickName, String codeNO) {
		new UserControl<CodeExchange>(CodeExchange.class, nickName, codeNO, new UserCallBack() {
			@Override
			public void showcodeExchange(CodeExchange codeExchange) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = codeExchange;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * This lookup is keyed by memberCardNo but goes through CinemaControl, not UserControl.
	 */
	public static void doPromotionAndRedPackage(final Handler handler, final int flag, String memberCardNo) {
		new CinemaControl<PromotionAndRedPackage>(PromotionAndRedPackage.class, memberCardNo, new CinemaCallBack() {
			@Override
			public void showPromotionAndRedPackage(PromotionAndRedPackage proRedBean) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = proRedBean;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Checks by card number through HiPiaoMemberControl and posts IsBindHipiaoMember under flag.
	 */
	public static void doIsBindHipiaoMember(final Handler handler, final int flag, String memberCardNo) {
		new HiPiaoMemberControl<IsBindHipiaoMember>(IsBindHipiaoMember.class, memberCardNo, new HiPiaoMemberCallBack() {
			@Override
			public void showIsBindHipiaoMember(IsBindHipiaoMember msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}
	
	/**
	 * The only request here that also overrides showErrorMsg. A success posts the bean under flag,
	 * and an error posts under flagError.
	 */
	public static void doVerifyHipiaoMember(final Handler handler, final int flag, final int flagError, String userName, String password) {
		new HiPiaoMemberControl<VerifyHipiaoMember>(VerifyHipiaoMember.class, userName, password, new HiPiaoMemberCallBack() {
			@Override
			public void showVerifyHipiaoMember(VerifyHipiaoMember msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}

			@Override
			public void showErrorMsg(String msg) {
				Message m = Message.obtain();
				m.what = flagError;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}
	
	/**
	 * Logs the member id, checks the balance password through VCPaymentControl, and posts
	 * CheckBalancePassword under flag.
	 */
	public static void doCheckBalancePassword(final Handler handler, final int flag, String memberCardNo, String password) {
		HLog.d(TAG, "-->>memberId="+memberCardNo);
		new VCPaymentControl<CheckBalancePassword>(CheckBalancePassword.class, memberCardNo, password, new VCPaymentCallBack() {
			@Override
			public void showCheckBalancePassword(CheckBalancePassword msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}
	
	/**
	 * Passes the six Strings in parameter order, including dataFrom, mobile, smsCode and smsGuid,
	 * and posts BindHipiaoMember under flag.
	 */
	public static void doBindHipiaoMember(final Handler handler, final int flag, String userName, String password, String dataFrom, String mobile, String smsCode, String smsGuid) {
		new HiPiaoMemberControl<BindHipiaoMember>(BindHipiaoMember.class, userName, password, dataFrom, mobile, smsCode, smsGuid, new HiPiaoMemberCallBack() {
			@Override
			public void showBindHipiaoMember(BindHipiaoMember msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * Unbinding is keyed by partnerUserID alone.
	 */
	public static void doUnBindHipiaoMember(final Handler handler, final int flag, String partnerUserID) {
		new HiPiaoMemberControl<UnBindHipiaoMember>(UnBindHipiaoMember.class, partnerUserID, new HiPiaoMemberCallBack() {
			@Override
			public void showUnBindHipiaoMember(UnBindHipiaoMember msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}
	
	/**
	 * Queries an order together with a coupon number through VCPaymentControl and posts
	 * QueryOrderInfo under flag.
	 */
	public static void doGetOrderInfoForByCoupon(final Handler handler, final int flag, String orderNO, String couponNO) {
		new VCPaymentControl<QueryOrderInfo>(QueryOrderInfo.class, orderNO, couponNO, new VCPaymentCallBack() {
			@Override
			public void showQueryOrderInfo(QueryOrderInfo msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * Lists the coupon cards for a member id and posts CouponCards under flag.
	 */
	public static void getAllCouponCards(final Handler handler, final int flag,
			String memberId) {
		new VCPaymentControl<CouponCards>(CouponCards.class, memberId, new VCPaymentCallBack() {
			@Override
			public void showCouponCards(CouponCards msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * memberId, flowNO and cardNo go to the constructor in that order.
	 */
	public static void doBindCouponCard(final Handler handler,
			final int flag, String memberId, String flowNO, String cardNo) {
		new VCPaymentControl<BindCouponCard>(BindCouponCard.class, memberId, flowNO, cardNo, new VCPaymentCallBack() {
			@Override
			public void showBindCouponCard(BindCouponCard msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * Looks up a single coupon card by cardNo.
	 */
	public static void getCouponCardById(final Handler handler,
			final int flag, String cardNo) {
		new VCPaymentControl<CouponCardById>(CouponCardById.class, cardNo, new VCPaymentCallBack() {
			@Override
			public void showCouponCardById(CouponCardById msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * Asks which cards apply to this member, film and cinema, with ids passed in that order, and
	 * posts EffectiveCard under flag.
	 */
	public static void getEffectiveCard(final Handler handler,
			final int flag, String memberId, String filmId, String cinemaId) {
		new VCPaymentControl<EffectiveCard>(EffectiveCard.class, memberId, filmId, cinemaId, new VCPaymentCallBack() {
			@Override
			public void showEffectiveCard(EffectiveCard msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * The order number comes before memberId. The reply arrives through showPayCallback and is
	 * posted under flag.
	 */
	public static void getPayCallBack(final Handler handler, final int flag,
			String orderNO, String memberId) {
		new VCPaymentControl<PayCallBack>(PayCallBack.class, orderNO, memberId, new VCPaymentCallBack() {
			@Override
			public void showPayCallback(PayCallBack msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}
	
	/**
	 * Same bean type as cancelOrder, but through VCPaymentControl, whose callback method is
	 * showCancelOrder.
	 */
	public static void doCancelOrderByIdForCoupon(final Handler handler,
			final int flag, String orderNO, String couponNO) {
		new VCPaymentControl<CancelOrderById>(CancelOrderById.class, orderNO, couponNO, new VCPaymentCallBack() {
			@Override
			public void showCancelOrder(CancelOrderById msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * Sets a pay password together with mobile, smsCode and smsGuid. The five Strings go to the
	 * constructor in parameter order.
	 */
	public static void doSetPayPassword(final Handler handler,
			final int flag, String memberId, String password, String mobile, String smsCode,
			String smsGuid) {
		new VCPaymentControl<SetPayPassword>(SetPayPassword.class, memberId, password, mobile, smsCode, smsGuid, new VCPaymentCallBack() {
			@Override
			public void showSetPayPassword(SetPayPassword msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}
	
	/**
	 * Recharge log for a member and a price, both passed as Strings. AliPayLog4RECHARGE is posted
	 * under flag.
	 */
	public static void doAliPayLog4RECHARGE(final Handler handler, final int flag,
			String memberId, String price) {
		new VCPaymentControl<AliPayLog4RECHARGE>(AliPayLog4RECHARGE.class, memberId, price, new VCPaymentCallBack() {
			@Override
			public void showAliPayLog4RECHARGE(AliPayLog4RECHARGE msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * Sends the member id with the current and new pay passwords and posts UpdatePayPassword under
	 * flag.
	 */
	public static void doUpdatePayPassword(final Handler handler, final int flag, String memberId, String password, String newPassword) {
		new VCPaymentControl<UpdatePayPassword>(UpdatePayPassword.class, memberId, password, newPassword, new VCPaymentCallBack() {
			@Override
			public void showUpdatePayPassword(UpdatePayPassword msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}

	/**
	 * Paged money record query. start and limit are Strings passed straight to VCPaymentControl,
	 * and QueryMoneyRecord is posted under flag.
	 */
	public static void doQueryMoneyRecord(final Handler handler,
			final int flag, String memberId, String start, String limit) {
		new VCPaymentControl<QueryMoneyRecord>(QueryMoneyRecord.class, memberId, start, limit, new VCPaymentCallBack() {
			@Override
			public void showQueryMoneyRecord(QueryMoneyRecord msg) {
				Message m = Message.obtain();
				m.what = flag;
				m.obj = msg;
				handler.sendMessage(m);
			}
		});
	}
}
