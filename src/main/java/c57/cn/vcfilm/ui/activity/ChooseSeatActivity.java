/*
 * Runs a fixed request chain on one Handler: all seats, then sold seats, then the grid build, so
 * the map appears only once both replies are in. Taps from SSView change chosen, and refreshChosen
 * recomputes the names, the total and the isCanSelectSeats cap. Confirming checks a member for an
 * unpaid order first, which opens the dialog. Otherwise an online showing goes to
 * ConfirmOrderActivity and an offline one is ordered here. The screen joins Contant.activityList
 * on create and leaves it on destroy.
 */
package c57.cn.vcfilm.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.MChooseSeat;
import c57.cn.vcfilm.model.MPaymentOrder;
import c57.cn.vcfilm.seatchoose.model.Seat;
import c57.cn.vcfilm.seatchoose.model.SeatInfo;
import c57.cn.vcfilm.seatchoose.view.OnSeatClickListener;
import c57.cn.vcfilm.seatchoose.view.SSView;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.MathUtil;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeat.Data;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Seat choice for a showing: the hall's seats (getAllSeats) with those sold or held
 * (getSoldSeats) drawn by SSView; a tap selects or frees a seat, up to MAX_SEATS. Confirming goes on
 * to ConfirmOrderActivity; a logged-in member's unpaid order is offered first, as
 * ConfirmOrderActivity does. Offline tickets (MChooseSeat offlineType "1" VC hall, "2" card) are
 * ordered here and go straight to PaymentOrderActivity with that offlineType.
 */
public class ChooseSeatActivity extends BaseActivity implements OnSeatClickListener {

	/** Read by GestureListener: false once MAX_SEATS are chosen, so a further tap leaves the seat free. */
	public static boolean isCanSelectSeats = true;

	/**
	 * Seats allowed per order; refreshChosen clears isCanSelectSeats once chosen reaches this.
	 */
	private final int MAX_SEATS = 4;
	/**
	 * getAllSeats and getSoldSeats take no what, so these two must equal the what values their
	 * replies carry for the handler's switch to match.
	 */
	private final int SUCCESS_ALL_SEATS = 1;
	private final int SUCCESS_SOLD_SEATS = 8;
	private final int SUCCESS_PLACE_ORDER = 10;
	/**
	 * These three are passed to ServiceClient and come back as the reply's what; all five must
	 * stay distinct.
	 */
	private final int SUCCESS_UNPAY_ORDER = 10001;
	private final int SUCCESS_CANCEL_ORDER = 10002;

	private Context context;
	private LoadingDialog loadingDialog;
	private Dialog myDialog;
	private SSView ss_view;
	private TextView tv_seats;
	private TextView tv_total_price;

	/**
	 * offlineType is "" for an online showing; filmPrice is text and is parsed wherever a number
	 * is needed.
	 */
	private String filmName, cinemaName, filmInfo, filmPrice, hallName, planId, cinemaId, filmId, offlineType;
	private List<Data> allSeats;
	/** The seat at [row][column] of the map, null for an aisle. */
	private Data[][] grid;
	/**
	 * Kept in tap order; chosenSeats walks it in that order for both ids and names, so the two
	 * strings line up.
	 */
	private ArrayList<Data> chosen = new ArrayList<Data>();
	/**
	 * Set from the unpaid-order reply before the dialog is shown; both dialog buttons read it.
	 */
	private OrderModel orderModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.choose_seat_activity);
		context = this;
		Bundle bundle = getIntent().getExtras();
		filmName = bundle.getString("bundle_key_filmname");
		cinemaName = bundle.getString("bundle_key_cinemaname");
		filmInfo = bundle.getString("bundle_key_filminfo");
		filmPrice = bundle.getString("bundle_key_filmprice");
		hallName = bundle.getString("bundle_key_hallname");
		planId = bundle.getString("bundle_key_planid");
		cinemaId = bundle.getString("bundle_key_cinemaid");
		filmId = bundle.getString("bundle_key_filmid");
		MChooseSeat mChooseSeat = (MChooseSeat) bundle.getSerializable("bundle_key_mchoose_seat");
		// A missing MChooseSeat means an online showing.
		offlineType = mChooseSeat == null ? "" : StringUtil.checkNull(mChooseSeat.getOfflineType());
		// Card tickets are priced from bundle_key_sprice instead, and that price feeds the total
		// and the order.
		if (offlineType.equals("2")) {
			filmPrice = bundle.getString("bundle_key_sprice");
		}
		setTitleText(cinemaName);
		// Static, so a value left by an earlier seat screen is reset for this one.
		isCanSelectSeats = true;
		initView();
		initDialog();
		// Starts the chain; the sold seats are requested only from this request's reply.
		request(SUCCESS_ALL_SEATS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the last entry, so this screen must still be the most recently added one.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	private void initView() {
		// Created by the first booking screen that needs it.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<Activity>();
		}
		Contant.activityList.add(this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		ss_view = (SSView) findViewById(R.id.ss_view);
		tv_seats = (TextView) findViewById(R.id.tv_seats);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		((TextView) findViewById(R.id.tv_film_name)).setText(filmName);
		((TextView) findViewById(R.id.tv_film_info)).setText(filmInfo + "  " + hallName);
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		// Shows the prompt and a zero total before any seat arrives. filmPrice must already parse
		// as a number, or Float.valueOf throws here.
		refreshChosen();
	}

	/** The seats of the showing, those sold, a member's unpaid order or the cancel of it. */
	private void request(int what) {
		// Without a network this only shows a toast and returns before the loading dialog, so
		// nothing waits for a reply.
		if (!NetConnectionService.isNetConnected(context)) {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		switch (what) {
		case SUCCESS_ALL_SEATS:
			ServiceClient.getAllSeats(handler, planId);
			break;
		case SUCCESS_SOLD_SEATS:
			ServiceClient.getSoldSeats(handler, planId);
			break;
		case SUCCESS_UNPAY_ORDER:
			// Reached only from confirm, which checks that member is not null.
			ServiceClient.getUnPayOrder(handler, what, Contant.LoginInfo.member.getId());
			break;
		// Reached only for offline showings, after the unpaid-order check. chosenSeats(false)
		// gives the ids and chosenSeats(true) the names.
		case SUCCESS_PLACE_ORDER:
			// 线下场次：下单带上线下类型、本界面的线下价与线下卡号，服务器按此价收款
			ServiceClient.doPlaceOrder2(handler, Contant.LoginInfo.member.getId(), planId, cinemaId,
					Contant.LoginInfo.member.getMobile(), chosenSeats(false), chosenSeats(true), offlineType, filmPrice,
					Contant.LoginInfo.memberLogin == null ? "" : Contant.LoginInfo.memberLogin.getCardNumber());
			break;
		case SUCCESS_CANCEL_ORDER:
			// orderModel comes from the unpaid-order reply that opened the dialog.
			ServiceClient.cancelOrder(handler, what, orderModel.getOrderNo(), orderModel.getMemberId());
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply dismisses the dialog first; a chained request shows it again in request.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			case SUCCESS_ALL_SEATS: {
				AllSeatFromVC allSeatFromVC = (AllSeatFromVC) msg.obj;
				// A null reply or a status other than ok ends the chain, so the sold seats are
				// never asked for.
				if (allSeatFromVC != null && "ok".equals(allSeatFromVC.getStatus())) {
					allSeats = allSeatFromVC.getData();
					request(SUCCESS_SOLD_SEATS);
				} else {
					ToastUtil.showMessage(context, "座位加载失败");
				}
				break;
			}
			case SUCCESS_SOLD_SEATS: {
				AllSeat allSeat = (AllSeat) msg.obj;
				HashSet<String> sold = new HashSet<String>();
				// A missing sold list still builds the map, with every undamaged seat free.
				if (allSeat != null && allSeat.getData() != null) {
					for (Data data : allSeat.getData()) {
						sold.add(data.getSeatId());
					}
				}
				initSeats(sold);
				break;
			}
			case SUCCESS_UNPAY_ORDER: {
				UnPayOrderByMemberId unPayOrderByMemberId = (UnPayOrderByMemberId) msg.obj;
				// Status "2" with hasUnPayOrder "1" is this screen's test for an unpaid order. Any
				// other reply, null included, goes on to ordering.
				if (unPayOrderByMemberId != null && "2".equals(unPayOrderByMemberId.getStatus())
						&& "1".equals(unPayOrderByMemberId.getHasUnPayOrder())) {
					orderModel = unPayOrderByMemberId.getOrderModel();
					ToastUtil.showMessage(context, "有未支付订单，请先支付");
					myDialog.show();
				} else if (offlineType.equals("")) {
					goToConfirmOrder();
				} else {
					request(SUCCESS_PLACE_ORDER);
				}
				break;
			}
			case SUCCESS_PLACE_ORDER: {
				Payment payment = (Payment) msg.obj;
				// No reply or status "0" means the seats were not locked, so the screen stays.
				if (payment == null || "0".equals(payment.getStatus())) {
					ToastUtil.showMessage(context, "锁座失败");
					break;
				}
				ToastUtil.showMessage(context, getResources().getString(R.string.choose_seats_lock_seats_success));
				MPaymentOrder mPaymentOrder = new MPaymentOrder();
				mPaymentOrder.setOfflineType(offlineType);
				// Gets the wait time, order ids and member id from the reply, and the price and
				// count from this screen. Seat names, not ids, go here, and the empty strings fill
				// parameters this flow leaves blank.
				ToActivity.goToPaymentOrderActivity(context, false, payment.getWaitPayseconds(), filmName, filmInfo,
						cinemaName, hallName, chosenSeats(true), payment.getOrderId(), payment.getOrderNo(), planId,
						Float.valueOf(filmPrice), chosen.size(), Contant.LoginInfo.member.getMobile(),
						payment.getMemberId(), "", "", "", "", "", filmId, cinemaId, "", "", "", mPaymentOrder);
				break;
			}
			case SUCCESS_CANCEL_ORDER: {
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				// On failure the dialog stays open, so the user can retry or pay instead.
				if (cancelOrderById != null && "ok".equals(cancelOrderById.getStatus())) {
					ToastUtil.showMessage(context, getResources().getString(R.string.choose_seats_cancel_order_success));
					myDialog.dismiss();
				} else {
					ToastUtil.showMessage(context, getResources().getString(R.string.choose_seats_cancel_order_fail));
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/** Lays the seats out by row and column number: 0 aisle, 1 free, 2 sold, held or damaged. */
	private void initSeats(HashSet<String> sold) {
		// The sizes come from the largest row and column numbers, which start at 1. Seats reaching
		// row 10 and column 12 give a 10 by 12 grid.
		int rows = 0, columns = 0;
		for (Data data : allSeats) {
			// Integer.valueOf throws on a row or column that is not a number, so the whole seat
			// list must carry digits.
			rows = Math.max(rows, Integer.valueOf(data.getRowNum()));
			columns = Math.max(columns, Integer.valueOf(data.getColumnNum()));
		}
		grid = new Data[rows][columns];
		ArrayList<SeatInfo> seatInfos = new ArrayList<SeatInfo>();
		ArrayList<ArrayList<Integer>> states = new ArrayList<ArrayList<Integer>>();
		// Every cell starts as an aisle (0) with a blank Seat. Gaps in the numbering become
		// aisles, and SSView can look up any column.
		for (int row = 0; row < rows; row++) {
			SeatInfo seatInfo = new SeatInfo();
			seatInfo.setSeatList(new ArrayList<Seat>());
			ArrayList<Integer> rowStates = new ArrayList<Integer>();
			for (int column = 0; column < columns; column++) {
				seatInfo.addSeat(new Seat());
				rowStates.add(0);
			}
			seatInfos.add(seatInfo);
			states.add(rowStates);
		}
		for (Data data : allSeats) {
			// Subtracting 1 turns the numbers into indexes: row 3, column 5 lands at grid[2][4].
			int row = Integer.valueOf(data.getRowNum()) - 1, column = Integer.valueOf(data.getColumnNum()) - 1;
			grid[row][column] = data;
			// The row label is the row number, set again by each seat of that row.
			seatInfos.get(row).setDesc(data.getRowNum());
			Seat seat = seatInfos.get(row).getSeat(column);
			seat.setN(data.getSeatName());
			seat.setDamagedFlg(data.getDamagedFlg());
			seat.setLoveInd(data.getLoveInd());
			// A sold or held id, or damaged flag "1", gives state 2; every other seat is free.
			boolean free = !sold.contains(data.getSeatId()) && !"1".equals(data.getDamagedFlg());
			states.get(row).set(column, free ? 1 : 2);
		}
		// The view keeps states by reference, so the changes its taps make land in these same
		// lists.
		ss_view.init(seatInfos, states, this);
	}

	@Override
	public boolean onSeatSelected(int xNum, int yNum, boolean paramBoolean) {
		if (!isCanSelectSeats) {
			ToastUtil.showMessage(context, "每次最多选择" + MAX_SEATS + "个座位");
			// false tells the view the seat was not taken, so it stays free.
			return false;
		}
		chosen.add(grid[yNum][xNum]);
		refreshChosen();
		return true;
	}

	@Override
	public boolean onSeatDeselected(int xNum, int yNum, boolean paramBoolean) {
		// remove drops the first equal entry, and grid gives back the same object that was added
		// for this cell.
		chosen.remove(grid[yNum][xNum]);
		refreshChosen();
		return true;
	}

	@Override
	public void onBlankClick() {
	}

	/** The chosen seats' names and the total. */
	private void refreshChosen() {
		// With 3 chosen, 3 < 4 and taps are still allowed; the fourth seat makes it false.
		isCanSelectSeats = chosen.size() < MAX_SEATS;
		String names = "";
		for (Data data : chosen) {
			names += data.getSeatName() + " ";
		}
		tv_seats.setText(chosen.isEmpty() ? "请选择座位" : "已选：" + names.trim());
		// Price times count, for example 35.5 x 3 = 106.5, formatted by float2TwoDecimal.
		tv_total_price.setText("总价：" + MathUtil.float2TwoDecimal(Float.valueOf(filmPrice) * chosen.size()));
	}

	private void confirm() {
		if (chosen.isEmpty()) {
			ToastUtil.showMessage(context, "请选择座位");
		} else if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			request(SUCCESS_UNPAY_ORDER);
		} else {
			goToConfirmOrder();
		}
	}

	private void goToConfirmOrder() {
		ToActivity.goToConfirmOrderActivity(context, false, planId, cinemaId, chosenSeats(false), chosenSeats(true),
				chosen.size(), filmPrice, filmName, cinemaName, filmInfo, hallName);
	}

	/** The chosen seats' ids or names, comma separated. */
	private String chosenSeats(boolean names) {
		String seats = "";
		for (Data data : chosen) {
			// A comma goes only between entries, as in A,B,C, and nothing chosen gives "".
			seats += (seats.equals("") ? "" : ",") + (names ? data.getSeatName() : data.getSeatId());
		}
		return seats;
	}

	/** The unpaid-order dialog of ConfirmOrderActivity: cancel that order or pay it. */
	private void initDialog() {
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.choose_seats_is_pay_dialog);
		// Touching outside closes the dialog without cancelling the order.
		myDialog.setCanceledOnTouchOutside(true);
		myDialog.findViewById(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request(SUCCESS_CANCEL_ORDER);
			}
		});
		myDialog.findViewById(R.id.btn_go_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pays the existing order, not the seats chosen here. Film, hall and seats come
				// from orderModel, while the price and count still come from this screen.
				myDialog.dismiss();
				MPaymentOrder mPaymentOrder = new MPaymentOrder();
				mPaymentOrder.setOfflineType("");
				ToActivity.goToPaymentOrderActivity(context, false,
						orderModel.getWaitPayseconds(),
						orderModel.getFilmName(),
						orderModel.getTypeName() + "  " + orderModel.getPalyTime(),
						orderModel.getCname(),
						orderModel.getHall(),
						orderModel.getCinemaSeat(),
						orderModel.getOrderId(),
						orderModel.getOrderNo(),
						orderModel.getPlanId(),
						Float.valueOf(filmPrice),
						chosen.size(),
						Contant.LoginInfo.member.getMobile(),
						orderModel.getMemberId(),
						"", "", "", "", "", "", "", "", "", "", mPaymentOrder);
			}
		});
	}
}
