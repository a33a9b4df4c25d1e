/*
 * Base for a player's deck set, holding the homeworld, the game and the owner index; forString
 * builds a concrete set from a name.
 */
package tbsg;

abstract class GDeckSet {
	protected Planet hworld;
	protected TBSG tbsg;
	protected int owner;
	public static GDeckSet forString(String string,Planet p,TBSG itbsg,int own) {
		// Any name, recognised or not, yields a TerranDeckSet.
		if(string.equals("Terran")) {
			return new TerranDeckSet(p,itbsg,own);
		}else {
			return new TerranDeckSet(p,itbsg,own);
		}
	}
	public GDeckSet(Planet p,TBSG itbsg,int own) {
		hworld=p;
		tbsg=itbsg;
		owner=own;
	}
	public abstract boolean alive();
	public abstract void initialize(int own);
	public Planet homeworld() {
		return hworld;
	}
}
