package tbsg;

/**
 * Interface that attacking objects in TBSG implement to spare
 * some typecasting agony.
 */
interface Attacker {
	/**
	 * Attack the given target.
	 *
	 *@param target The object to attack.
	 */
	public String attack(GObject target);

	/**
	 *Getter method for this attacker's range. 
	 */
	public int range();
}
