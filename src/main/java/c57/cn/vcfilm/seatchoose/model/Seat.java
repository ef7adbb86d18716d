/*
 * Plain holder for one seat's three string fields, all null until set; isLoveSeat works out its
 * answer from the love indicator alone.
 */
package c57.cn.vcfilm.seatchoose.model;

public class Seat {

	private String n = null;
	private String damagedFlg = null;
	private String loveInd = null;
	public void setN(String n) {
		this.n = n;
	}
	/**判断是否是情侣座*/
	public boolean isLoveSeat(){
		// Only "1" and "2" count; with a null indicator equals simply returns false, so no
		// exception is thrown.
		return "1".equals(loveInd) || "2".equals(loveInd);
	}
	public String getN() {
		return n;
	}
	public void setDamagedFlg(String damagedFlg) {
		this.damagedFlg = damagedFlg;
	}
	public String getDamagedFlg() {
		return damagedFlg;
	}
	public void setLoveInd(String loveInd) {
		this.loveInd = loveInd;
	}
	public String getLoveInd() {
		return loveInd;
	}
	
}
