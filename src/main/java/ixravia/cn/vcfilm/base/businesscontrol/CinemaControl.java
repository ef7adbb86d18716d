/*
 * Routes a cinema request by the bean class and the number of arguments given. Beans served by
 * BusinessControl, BusinessControl2 or BusinessControl3 go to a new one of these along with the
 * callback; the rest go to the inherited send under "cinema". For those, names gives the parameter
 * names in the order the constructors pass values, and show casts the reply and calls the
 * CinemaCallBack method picked by clazz's simple name.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaOfflineCard.CinemaOfflineCard;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemabygroup.CinemaByGroup;
import ixravia.cn.vcfilm.base.bean.cinemalistgroup.CinemaListGroup;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.HotFilmByPage;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;
import ixravia.cn.vcfilm.base.bean.ticketcitygroup.TicketCityGroup;
import ixravia.cn.vcfilm.base.business.BusinessControl;
import ixravia.cn.vcfilm.base.business.BusinessControl2;
import ixravia.cn.vcfilm.base.business.BusinessControl3;
import ixravia.cn.vcfilm.base.business.adapter.CinemaCallBack;

/**
 * Cinema requests. The beans BusinessControl/2/3 already ask for go through them; the others are
 * sent under the module "cinema" (see Request).
 */
public class CinemaControl<T> extends Request<T> {
	/**
	 * Read only by show; the constructors also hand it to BusinessControl/2/3 as their callback.
	 */
	private final CinemaCallBack callBack;

	/** TicketCity. */
	public CinemaControl(Class<T> clazz, CinemaCallBack callBack) {
		super(clazz);
		this.callBack = callBack;
		// Nothing goes through send here; the request is left wholly to BusinessControl.
		new BusinessControl<T>(clazz, callBack);
	}

	/**
	 * Any class other than the five routed below is sent under "cinema" with args0 as its only
	 * value, and names pairs that value with the name for clazz; for example, CinemaOfflineCard
	 * with "12" pairs "12" with cinemaID.
	 */
	public CinemaControl(Class<T> clazz, String args0, CinemaCallBack callBack) {
		super(clazz);
		this.callBack = callBack;
		if (clazz == CinemaInfoByID.class) {
			new BusinessControl<T>(clazz, args0, callBack);
		} else if (clazz == ServiceByCinemaID.class || clazz == CinemaPreferentialByCinemaID.class
				|| clazz == CinemaPolicyByCinemaID.class || clazz == CinemaMemberCardByCinemaID.class) {
			new BusinessControl2<T>(clazz, args0, callBack);
		} else {
			send("cinema", args0);
		}
	}

	/** CinemaListByCityIdAndFilmId (cityId, movieId); BookingSeat (memberId, planNO); CinemaListGroup. */
	public CinemaControl(Class<T> clazz, String args0, String args1, CinemaCallBack callBack) {
		super(clazz);
		this.callBack = callBack;
		if (clazz == CinemaListByCityIdAndFilmId.class) {
			new BusinessControl<T>(clazz, args0, args1, callBack);
		} else if (clazz == CinemaListGroup.class) {
			// names gives "groupId,cityId" here, so args0 must be the group id and args1 the city
			// id.
			send("cinema", args0, args1);
		} else {
			// args1 goes first and args0 second, with no card number or cinema id. So for
			// BookingSeat the caller's memberId, planNO become planNO, memberId, the same order
			// the five-argument constructor uses.
			new BusinessControl3<T>(clazz, args1, args0, null, null, callBack);
		}
	}

	/** HotFilmByPage, FutureFilmByPage. */
	public CinemaControl(Class<T> clazz, String cityID, String start, String limit, CinemaCallBack callBack) {
		super(clazz);
		this.callBack = callBack;
		// The three values go in the order that names lists for both paging beans; start and limit
		// pass as given, unchecked.
		send("cinema", cityID, start, limit);
	}

	/** BookingSeat; BusinessControl3 sends the plan and the member only. */
	public CinemaControl(Class<T> clazz, String memberId, String planID, String cardnum, String cinemaId,
			CinemaCallBack callBack) {
		super(clazz);
		this.callBack = callBack;
		// planID moves ahead of memberId to match BusinessControl3's order.
		new BusinessControl3<T>(clazz, planID, memberId, cardnum, cinemaId, callBack);
	}

	/**
	 * Returns one comma-separated string of parameter names, in the order the constructors pass
	 * values to send. Case matters: cinemaID and cinemaId are different names.
	 */
	@Override
	String names(int count) {
		switch (clazz.getSimpleName()) {
		case "PromotionAndRedPackage":
			return "memberCardNo";
		case "CinemaOfflineCard":
			return "cinemaID";
		case "TicketCityGroup":
		case "CinemaByGroup":
			return "groupId";
		case "CinemaListGroup":
			return "groupId,cityId";
		case "HotFilmByPage":
		case "FutureFilmByPage":
			return "cityID,start,limit";
		// Any class without its own case falls here and is named cinemaId.
		default: // HotFilmByCinemaId, CinemaNoticeImages
			return "cinemaId";
		}
	}

	/**
	 * Matches on simple name only, so clazz's package plays no part. A class outside these nine
	 * cases calls no callback method.
	 */
	@Override
	void show(Object bean) {
		switch (clazz.getSimpleName()) {
		case "HotFilmByCinemaId":
			callBack.showHotFilmByCinemaId((HotFilmByCinemaId) bean);
			break;
		case "PromotionAndRedPackage":
			callBack.showPromotionAndRedPackage((PromotionAndRedPackage) bean);
			break;
		case "CinemaNoticeImages":
			callBack.showCinemaNoticeImages((CinemaNoticeImages) bean);
			break;
		case "CinemaOfflineCard":
			callBack.showCinemaOfflineCard((CinemaOfflineCard) bean);
			break;
		case "TicketCityGroup":
			callBack.showTicketCityGroup((TicketCityGroup) bean);
			break;
		case "CinemaByGroup":
			callBack.showCinemaByGroup((CinemaByGroup) bean);
			break;
		case "CinemaListGroup":
			callBack.showCinemaListGroup((CinemaListGroup) bean);
			break;
		case "HotFilmByPage":
			callBack.showHotFilmByPage((HotFilmByPage) bean);
			break;
		case "FutureFilmByPage":
			callBack.showFutureFilmByPage((FutureFilmByPage) bean);
			break;
		}
	}
}
