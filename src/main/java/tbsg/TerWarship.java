/*
 * Models one Terran warship whose type code indexes the parallel per-type tables below, the last
 * code being a squadron of twelve fighters whose HP is kept per fighter. startTurn refills the
 * general, movement, attack and jump-power budgets, and each action (move, attack, warp, jump,
 * powering the jump drives) spends from them. isTapped and findOutActionList read the same budgets
 * to decide what the owner may still do. An attack goes through the target's takeHit, which here
 * routes to takeDamage, and attack compares the target's modifier counts before and after to
 * choose its result string.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

// A Terran warship; the unit type is selected by its code, the last code being the fighter squadron.
class TerWarship extends GUnit implements Healthy, Attackable, ModifierTaker, ActionHolder, TurnStartChanger, Moveable,
		Attacker, RemoveSpecially {
	/**
	 * Per-type tables, all indexed by code: max HP, general EP, movement EP, attack EP, damage
	 * bounds, attack range, jump points needed and jump power points per turn.
	 */
	public static final int[] MHP = { 500, 1250, 3000, 7500, 370 };
	public static final int[] MEP = { 5, 5, 6, 6, 5 };
	public static final int[] MMvEP = { 3, 3, 2, 2, 3 };
	public static final int[] MAtkEP = { 2, 2, 3, 3, 2 };
	public static final int[] MIN = { 50, 100, 150, 200, 78 };
	public static final int[] MAX = { 200, 500, 900, 1400, 195 };
	public static final int[] RANGE = { 2, 2, 2, 2, 2 };
	public static final int[] MSJP = { 4, 5, 5, 6, 4 };
	public static final int[] MAJP = { 2, 2, 2, 2, 2 };
	public static final int[] RCOST = ACityWarship.RCost;
	public static final int[] ECOST = ACityWarship.ECost;
	public static final int fighterseach = 12;
	public static final String[] names = { "Cruiser", "Corvette", "Destroyer", "Flagship", "Fighter Squadron" };
	private static GImage[] pics = { new GImage(new ImageIcon("aeolus.gif")), new GImage(new ImageIcon("deimos.gif")),
			new GImage(new ImageIcon("orion.gif")), new GImage(new ImageIcon("colossus.gif")),
			new GImage(new ImageIcon("singlefighter.gif")) };
	private int width = 40;
	private int height = width;
	private SuperList myActionList = new SuperList();
	private SuperList mods = new SuperList();
	private SuperList modDAMIcons = new SuperList();
	private int HP;
	private int GenEP;
	private int movementEP;
	private int attackEP;
	private int code;
	private int sjp = 0;
	private int ajp;
	/**
	 * Filled for every code, not only the squadron; a Cruiser gets twelve entries of 500 / 12 =
	 * 41, but only the squadron code reads them for HP.
	 */
	private int[] HPList = new int[fighters()]; // HP of each fighter in a squadron

	/**
	 * New unit at full strength; every EP field stays zero until startTurn runs. For the squadron
	 * each fighter gets 370 / 12 = 30, so getHP reports 360.
	 */
	public TerWarship(HexLocation loc, int owner, TBSG iTbsg, int itscode) {
		super(loc, iTbsg, owner);
		code = itscode;
		HP = MHP[code];
		ajp = MAJP[code];
		for (int i = 0; i < fighters(); i++)
			HPList[i] = MHP[code] / fighters();
		setInfoString();
	}

	/**
	 * Rebuilds a unit with given HP and stored jump points; fighter entries are reset to full, so
	 * for the squadron code the hp argument does not change getHP.
	 */
	public TerWarship(HexLocation loc, TBSG iTbsg, int owner, int hp, int itscode, int sjp) {
		super(loc, iTbsg, owner);
		code = itscode;
		HP = hp;
		ajp = MAJP[code];
		this.sjp = sjp;
		for (int i = 0; i < fighters(); i++)
			HPList[i] = MHP[code] / fighters();
		setInfoString();
	}

	/**
	 * Rebuilds a squadron from per-fighter HP; the array is assigned, not copied, so changes made
	 * by takeDamage show in the caller's array too.
	 */
	public TerWarship(HexLocation loc, TBSG iTbsg, int owner, int[] hp, int sjp) {
		super(loc, iTbsg, owner);
		code = MHP.length - 1; // the squadron must be the last code
		HPList = hp;
		HP = getHP();
		ajp = MAJP[code];
		this.sjp = sjp;
		setInfoString();
	}

	public static int codes() {
		return MHP.length;
	} // Number of codes

	/**
	 * Warping costs one general and one movement point and spends all stored jump points.
	 */
	public void warp(HexLocation loc) {
		setLocation(loc);
		GenEP--;
		movementEP--;
		sjp = 0;
	}

	public static int fighters() {
		return fighterseach;
	}

	public void remove() {
		mods.clear();
		myActionList.clear();
	}

	public int sjp() {
		return sjp;
	}

	public int range() {
		return RANGE[code];
	}

	/**
	 * Costs 2 general EP and 1 attack EP. Counts the target's modifiers for each of players 0 to 3
	 * before the hit, removes the target if its HP fell to 0 or below, then recounts after
	 * killSuiciders: a player whose count fell to zero gives "destroy", any smaller count gives
	 * "wipeout", otherwise "attack".
	 */
	public String attack(GObject gob) {
		GenEP -= 2;
		attackEP--;

		boolean repaint = false;
		int sound = -1;// -1 for nothing happens, 0 for destroyed, 1 for
						// cleansed

		int[] mods = { 0, 0, 0, 0 };
		if (gob instanceof ModifierTaker) {
			((ModifierTaker) gob).findOutModifierList();
			SuperList ml = ((ModifierTaker) gob).modifiersList();
			for (int i = 0; i < 4; i++)
				mods[i] = ml.occurencesOf(new PlayerOwnedModifierFinder(i));
			ml.clear();
		}

		if (gob instanceof Attackable) {
			if (code != MHP.length - 1)
				((Attackable) gob).takeHit(new GAttack(this, "standard", getTBSG(), MIN[code], MAX[code], 1, 1));
			else // each surviving fighter attacks separately
			{
				// A squadron hits once per surviving fighter with a twelfth of the range, 78 / 12
				// = 6 to 195 / 12 = 16, so twelve fighters deal 72 to 192 in total.
				for (int i = 0; i < survivors(); i++)
					((Attackable) gob)
							.takeHit(new GAttack(this, "standard", getTBSG(), MIN[code] / fighters(), MAX[code] / fighters(), 1, 1));
			}
		}

		if ((gob instanceof Healthy) &&
				((Healthy) gob).getHP() <= 0)
		{
			// The target is found again by its row and column, so whatever sits at that hex is
			// what gets removed.
			getTBSG().getRegion().remove(new ObjectAtLocationFinder(gob.row(),gob.col()));
			repaint = true;
			sound = 0;
		}

		// These are the conditions for destruction
		if (gob instanceof ModifierTaker)
			((ModifierTaker) gob).killSuiciders();
		if (gob instanceof ModifierTaker) {
			((ModifierTaker) gob).findOutModifierList();
			SuperList ml = ((ModifierTaker) gob).modifiersList();
			for (int i = 0; i < 4; i++) {
				if (ml.occurencesOf(new PlayerOwnedModifierFinder(i)) == 0 && mods[i] != 0) {
					repaint = true;
					sound = 0;
				}
				if (ml.occurencesOf(new PlayerOwnedModifierFinder(i)) < mods[i] && sound == -1)
					sound = 1;
			} // loop
			ml.clear();
		} // mod-taker assessment

		if (this.isTapped())
			repaint = true;

		if (repaint)
			getTBSG().repaint(false);

		if (sound == 0)
			return "destroy";
		else if (sound == 1)
			return "wipeout";
		else
			return "attack";

	}

	/**
	 * Counts fighters with HP above zero; an entry at exactly 0 counts as lost here yet can still
	 * be picked by takeDamage.
	 */
	public int survivors() {
		int tot = 0;
		for (int i = 0; i < fighters(); i++)
			if (HPList[i] > 0)
				tot++;
		return tot;
	}

	public int code() {
		return code;
	}

	/**
	 * Returns false while it is the owner's turn and some affordable, valid action remains, using
	 * EP checks close to those in findOutActionList; units of other players always count as
	 * tapped.
	 */
	public boolean isTapped() {
		if (getTBSG().player() == owner()) {
			if (movementEP > 0 && GenEP > 0 && new AMove(this).isValid())
				return false;
			else if (GenEP >= 2 && attackEP > 0
					&& new AAttack(this, new GAttack(this, "standard", getTBSG(), 100, 200, 1, 1)).isValid())
				return false;
			else if (movementEP >= 2 && GenEP >= 3 && new AUseWarp(this).isValid())
				return false;
			else if (sjp < MSJP[code] && GenEP >= 1 && ajp >= 1)
				return false;
			else if (canJump())
				return false;
		}
		return true;
	}

	/**
	 * Hexes the unit may still cover: a Cruiser with 3 movement and 5 general EP gets 3.
	 */
	public int maxMove() {
		return Math.min(movementEP, GenEP);
	}

	public boolean canJump() {
		return (sjp >= MSJP[code] && GenEP >= 1 && movementEP >= 1);
	}

	/**
	 * Each power-up costs one general and one jump power point; with 2 power points a turn, a
	 * Corvette needs three turns to reach its 5 jump points.
	 */
	public void powerUpJumpDrives() {
		sjp++;
		GenEP--;
		ajp--;
	}

	public void findOutActionList() {
		myActionList.clear();
		if (getTBSG().player() == owner()) {
			if (movementEP > 0 && GenEP > 0 && new AMove(this).isValid())
				myActionList.add(new AMove(this).getDAMIcon(25, 25));
			if (GenEP >= 2 && attackEP > 0
					&& new AAttack(this, new GAttack(this, "standard", getTBSG(), 100, 200, 1, 1)).isValid())
				myActionList.add(new AAttack(this, new GAttack(this, "standard", getTBSG(), 100, 200, 1, 1))
						.getDAMIcon(25, 25));
			// Warp and jump both need stored jump points exactly at the type's MSJP; jump also
			// needs the game's warp flag.
			if (movementEP >= 1 && GenEP >= 1 && sjp == MSJP[code] && new AUseWarp(this).isValid())
				myActionList.add(new AUseWarp(this).getDAMIcon(25, 25));
			if (GenEP >= 1 && movementEP >= 1 && sjp == MSJP[code] && getTBSG().getWarp())
				myActionList.add(new AJump(this).getDAMIcon(25, 25));
			if (GenEP >= 1 && ajp >= 1 && sjp < MSJP[code])
				myActionList.add(new APowerupForJump(this).getDAMIcon(25, 25));

		} // if owner
	} // findOutActionList

	public void setCorrectSize() {
		setH(height);
		setW(width);
	}

	public boolean willTakeModifier(GModifier m) {
		return m != null;
	}

	/**
	 * Refills every budget except stored jump points, which carry over; a Destroyer gets 6 general
	 * EP, enough for three attacks at 2 each.
	 */
	public void startTurn() {
		GenEP = MEP[code];
		movementEP = MMvEP[code];
		attackEP = MAtkEP[code];
		ajp = MAJP[code];
	}

	public void takeModifier(GModifier m) {
		if (willTakeModifier(m)) {
			mods.add(m);
		}
	}

	// start of infantry methods
	public int[] hplist() {
		return HPList;
	}

	// end of infantry methods

	// start of moveable methods
	public void move(HexLocation loc, int code) {
		// Here code is the move cost, shadowing the type field; -1 marks a jump, which costs one
		// point of each kind and clears stored jump points.
		setLocation(loc);
		if (code != -1) {
			movementEP -= code;
			GenEP -= code;
		} else {
			movementEP--;
			GenEP--;
			sjp = 0;
		}

		findOutActionList();
		setInfoString();
	}
	// end of moveable methods

	public boolean killMe() {
		// A ship dies at HP 0 or below, a squadron only when no fighter has HP above zero.
		return (code != MHP.length - 1 ? (HP <= 0) : survivors() <= 0);
	}

	public void paint(Graphics g) {
		g.drawImage(pics[code].getImage(), 0, 0, width, height, null);
	}

	public void mask(Graphics g, Color c) {
		g.setColor(c);
		g.fillOval(width / 4, height / 4, width / 2, height / 2);
	}

	public void select() {
		setInfoString();
	}

	public void drawIcon(Graphics g, int w, int h) {
		g.drawImage(pics[code].getImage(), 0, 0, w, h, null);
	}

	public SuperList actionList() {
		// Returns a copy so callers may clear the result without emptying this unit's list.
		return new SuperList(myActionList);
	}

	public String toString() {
		return names[code];
	}

	/**
	 * Rebuilds the icon cache from the current modifiers; modifiersList returns only a copy of
	 * that cache, so this must run first for changes to show.
	 */
	public void findOutModifierList() {
		SuperList tsl = new SuperList();
		for (int i = 0; i < mods.size(); i++)
			tsl.add(((GModifier) mods.get(i)).getDAMIcon(25, 25));
		modDAMIcons.clear();
		modDAMIcons.addList(tsl);
	}

	public SuperList modifiersList() {
		return new SuperList(modDAMIcons);
	}

	public void killSuiciders() {
		// Drops the modifiers matched by SuicideFinder and refreshes the icon cache so later
		// counts see the removal.
		mods.removeAll(new SuicideFinder());
		findOutModifierList();
	}

	public void setInfoString() {
		info = "This is a " + names[code] + "." + "\n\nHP = " + getHP() + ", EP = " + GenEP + ",\nMvEP = " + movementEP
				+ ", AttkEP = " + attackEP + "\nSJP = " + sjp + ", AJP = " + ajp
				+ (code == MHP.length - 1 ? "\nFighters = " + survivors() : "");
	} // setInfoString

	// start of healthy methods
	public int getHP() {
		// Squadron HP sums only fighters at zero or above, so negative leftovers do not reduce the
		// total.
		if (code == MHP.length - 1) {
			int tot = 0;
			for (int i = 0; i < fighters(); i++)
				if (HPList[i] >= 0)
					tot += HPList[i];
			return tot;
		} // squadron: sum of the fighters' HP
		else
			return HP;
	}

	public void setHP(int h) {
		HP = h;
	}

	public void takeDamage(int d) {
		if (code == MHP.length - 1) {
			// spread the damage in random chunks over randomly picked fighters
			int used = 0;
			// i advances by a random step from 1 to d - i; at each stop up to four random fighters
			// with HP of at least zero are tried and the first takes i - used, the distance since
			// the last hit. With d = 10 stopping at 0, 4 and 9 the fighters lose 0, 4 and 5; if
			// all four tries fail, that chunk rolls into the next stop.
			for (int i = 0; i <= d; i += (int) (Math.random() * (d - i) + 1)) {
				for (int j = 0; j < 4; j++) {
					int r = (int) (Math.random() * fighters());
					if (HPList[r] >= 0) {
						HPList[r] -= (i - used);
						used = i;
						break;
					}
				}
			}
		}
		else
			HP -= d;
	}

	// end of healthy methods

	// start of attackable methods
	public void takeHit(GAttack g) {
		// Every hit is reduced to one damage number by GAttack's default formula and applied
		// through takeDamage.
		takeDamage(GAttack.computeByDefaultMethod(g));
	}

	// end of attackable methods
}
