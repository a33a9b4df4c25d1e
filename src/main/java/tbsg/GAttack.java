/*
 * Attack description: its source object, a type label, a min..max roll range, a multiplier and an
 * additive bonus.
 */
package tbsg;

class GAttack {
	private GObject source;
	private String type;
	private TBSG tbsg;
	private int min;
	private int max;
	private int multiplier;
	private int adder;
	public GAttack(GObject s,String t,TBSG itbsg,int mn,int mx,int times,int plus) {
		source=s;
		type=t;
		tbsg=itbsg;
		min=mn;
		max=mx;
		multiplier=times;
		adder=plus;
	}
	public GObject source() {
		return source;
	}
	public String type() {
		return type;
	}
	public TBSG getTBSG() {
		return tbsg;
	}
	public int min() {
		return min;
	}
	public int max() {
		return max;
	}
	public int times() {
		return multiplier;
	}
	public int plus() {
		return adder;
	}
	public static int computeByDefaultMethod(GAttack a) {
		// The fractional roll is multiplied before truncation, so min 2, max 4, times 3, plus 1
		// can give any integer from 7 to 15, not just 7, 10 or 13.
		return (int)((Math.random()*(a.max()-a.min()+1)+a.min())*a.times()+a.plus());
	}
}
