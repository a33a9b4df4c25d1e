/*
 * An unowned map unit (owner -1) that stores the index of the system it links to and its own ID,
 * and whose only action is viewing that connection.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

// A warp hole connecting this system to another one; holds the action for viewing its connection.
class Warp extends GUnit implements ActionHolder {

	private static GImage pic = new GImage(new ImageIcon("warp.jpg"), true);
	private int width = 40;
	private int height = 28;
	private SuperList myActionList = new SuperList();
	private int myLink;
	private int myID;

	/**
	 * pname only feeds the info text; connect is kept as the link getConnection returns.
	 */
	public Warp(HexLocation loc, TBSG iTbsg, int connect, int id, String pname) {
		super(loc, iTbsg, -1);
		info = "This is a warp hole\nconnecting this system\nto " + pname + ".";
		myLink = connect;
		myID = id;
	}

	public void findOutActionList() {
		myActionList.clear();
		myActionList.add(new AWarpView(this).getDAMIcon(25, 25));
	}

	public void setCorrectSize() {
		setH(height);
		setW(width);
	}

	public boolean killMe() {
		return false;
	}

	public void paint(Graphics g) { // prints the graphic
		g.drawImage(pic.getImage(), 0, 0, width, height, null);
	}

	public void mask(Graphics g, Color c) {
		g.setColor(c);
		g.fillOval(width / 4, height / 4, width / 2, height / 2);
	}

	public void select() {
	}

	public void drawIcon(Graphics g, int w, int h) {
		// The icon is a fixed 170 by 119 picture centred in the w by h area, so it extends past
		// the edges when the area is smaller.
		g.drawImage(pic.getImage(), (w - 170) / 2, (h - 119) / 2, 170, 119, null);
	}

	public SuperList actionList() {
		return new SuperList(myActionList);
	}

	public String toString() {
		return "Warp Hole";
	}

	public int getConnection() {
		return myLink;
	}

	public int getID() {
		return myID;
	}
}
