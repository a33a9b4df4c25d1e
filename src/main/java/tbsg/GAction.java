/*
 * Base for actions tied to a game object, placed at that object's location. Drawing, selection and
 * masking are final no-ops, and the size is fixed at 25x25. Subclasses supply only an icon,
 * startAction and takeActionInput.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

abstract class GAction extends GObject {
	protected GObject myGObject;

	public GAction(GObject o, TBSG itbsg) {
		super(o.location(),itbsg,-1);
		myGObject=o;
	}
	public abstract DAMIcon getDAMIcon(int x,int y);
	public final boolean killMe() {
		return false;
	}
	/**
	 * Returns a fresh empty list on each call, so an action never reports nested actions or
	 * modifiers.
	 */
	public final SuperList actionList() {
		return new SuperList();
	}
	public final SuperList modifiersList() {
		return new SuperList();
	}
	public final void setCorrectSize() {
		setW(25);
		setH(25);
	}
	public final void select() {
		
	}
	public final void mask(Graphics g,Color c) {
		
	}
	public final void paint(Graphics g) {
		
	}
	public abstract boolean startAction(int mode);
	public abstract void takeActionInput(Object input);
	public void cancel() {
		
	}
	public boolean isValidNow() {
		return true;
	}
}
