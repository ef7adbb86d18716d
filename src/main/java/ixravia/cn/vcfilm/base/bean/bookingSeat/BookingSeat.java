package ixravia.cn.vcfilm.base.bean.bookingSeat;

import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;

/** The same reply as AllSeatFromVC's, for the seats a member holds on a showing. */
public class BookingSeat extends AllSeatFromVC {
}
