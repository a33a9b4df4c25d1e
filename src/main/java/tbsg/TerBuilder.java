/*
 * Models a colonizer unit that spends per-turn energy to move, colonize, warp and charge its jump
 * drive. startTurn refills general energy (EP), movement energy and the per-turn charge allowance
 * (AJP). The stored jump charge (SJP) carries across turns and only warp resets it. isTapped and
 * findOutActionList test the same conditions: the first reports whether the current player has any
 * action left, and the second builds the matching action icons. move rebuilds the list after each
 * step. Modifiers are kept in mods and turned into icons by findOutModifierList.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

class TerBuilder extends GUnit implements ActionHolder, ModifierTaker, TurnStartChanger, Moveable, Healthy, Attackable, RemoveSpecially {
    
    public static final int RCOST = 18;
    public static final int ECOST = 3;
    public static final int MHP = 500;
    public static final int MEP = 5;
    /**
     * Movement energy restored by startTurn; MEP and MAJP likewise set general energy and the
     * charge allowance.
     */
    public static final int MMvEP = 3;
    /**
     * Full jump charge: with SJP at 4, a warp needs only 1 movement and 1 general energy instead
     * of 3 of each.
     */
    public static final int MSJP = 4;
    public static final int MAJP = 2;
    private static GImage pic = new GImage(new ImageIcon("argo.gif"));
    
    private int width = 40;
    /**
     * height is taken from width, so the unit is drawn square at 40 by 40.
     */
    private int height = width;
    private SuperList myActionList = new SuperList();
    private SuperList mods = new SuperList();
    private SuperList modDAMIcons = new SuperList();
    private int HP;
    private int GenEP;
    private int movementEP;
    private int sjp;
    private int ajp;
    
    /**
     * Starts at full HP. The energy fields stay at zero until startTurn runs, so a new unit offers
     * no actions before its first turn.
     */
    public TerBuilder(HexLocation loc, int owner, TBSG iTbsg) {
        super(loc, iTbsg, owner);
        HP = MHP;
        setInfoString();
    }
    
    /**
     * Takes the hit points explicitly instead of MHP; the parameter order differs from the other
     * constructor.
     */
    public TerBuilder(HexLocation loc, TBSG iTbsg, int owner, int hp) {
        super(loc, iTbsg, owner);
        HP = hp;
        setInfoString();
    }
    
    public void remove() {
        myActionList.clear();
        mods.clear();
    }
    
    /**
     * Returns false as soon as any affordable, valid action exists for the current player. A unit
     * owned by another player always counts as tapped.
     */
    public boolean isTapped() {
        if (getTBSG().player() != owner())
            return true;
        if (movementEP > 0 && GenEP > 0 && new AMove(this).isValid())
            return false;
        if (GenEP >= 3 && new AColonize(this).isValid())
            return false;
        if (movementEP >= 3 && GenEP >= 3 && new AUseWarp(this).isValid())
            return false;
        // Cheap warp with a full charge, e.g. MvEP 1, EP 1 and SJP 4 are enough.
        if (movementEP >= 1 && GenEP >= 1 && sjp == MSJP && new AUseWarp(this).isValid())
            return false;
        // Charging needs 1 EP and 1 AJP and is offered only while SJP is below MSJP. With AJP
        // reset to 2 each turn, going from 0 to 4 takes at least two turns.
        if (GenEP >= 1 && ajp >= 1 && sjp < MSJP)
            return false;
        if (canJump())
            return false;
        return true;
    }
    
    public void findOutActionList() {
        myActionList.clear();
        if (getTBSG().player() != owner())
            return;
        if (movementEP > 0 && GenEP > 0 && new AMove(this).isValid())
            myActionList.add(new AMove(this).getDAMIcon(25, 25));
        if (GenEP >= 3 && new AColonize(this).isValid())
            myActionList.add(new AColonize(this).getDAMIcon(25, 25));
        // The else-if keeps the list to a single warp icon when both the full-cost and the cheap
        // warp conditions hold.
        if (movementEP >= 3 && GenEP >= 3 && new AUseWarp(this).isValid())
            myActionList.add(new AUseWarp(this).getDAMIcon(25, 25));
        else if (movementEP >= 1 && GenEP >= 1 && sjp == MSJP && new AUseWarp(this).isValid())
            myActionList.add(new AUseWarp(this).getDAMIcon(25, 25));
        if (GenEP >= 1 && ajp >= 1 && sjp < MSJP)
            myActionList.add(new APowerupForJump(this).getDAMIcon(25, 25));
    }
    
    /**
     * move subtracts its code from both energy pools, so the reach is the smaller one; e.g. MvEP 3
     * and EP 2 allow 2.
     */
    public int maxMove() {
        return Math.min(movementEP, GenEP);
    }
    
    public boolean canJump() {
        return false;
    }
    
    public void setCorrectSize() {
        setH(height);
        setW(width);
    }
    
    public boolean willTakeModifier(GModifier m) {
        return (m != null);
    }
    
    public void startTurn() {
        GenEP = MEP;
        movementEP = MMvEP;
        ajp = MAJP;
    }
    
    public void takeModifier(GModifier m) {
        if (willTakeModifier(m))
            mods.add(m);
    }
    
    /**
     * The action list and info text are refreshed after spending, so the interface shows the new
     * totals.
     */
    public void move(HexLocation loc, int code) {
        setLocation(loc);
        movementEP -= code;
        GenEP -= code;
        findOutActionList();
        setInfoString();
    }
    
    /**
     * Moves one point of this turn's allowance into the stored charge at a cost of 1 EP. Callers
     * must check the findOutActionList conditions first, because nothing here checks them.
     */
    public void powerUpJumpDrives() {
        sjp++;
        ajp--;
        GenEP--;
    }
    
    public boolean killMe() {
        return HP <= 0;
    }
    
    public void paint(Graphics g) {
        g.drawImage(pic.getImage(), 0, 0, width, height, null);
    }
    
    public void mask(Graphics g, Color c) {
        g.setColor(c);
        
        // Fills a centred circle half the unit's size, e.g. a 20-pixel oval at offset 10 for the
        // 40-pixel unit.
        g.fillOval(width/4, height/4, width/2, height/2);
    }
    
    public void select() {
        setInfoString();
    }
    
    public void drawIcon(Graphics g, int w, int h) {
        g.drawImage(pic.getImage(), 0, 0, w, h, null);
    }
    
    public SuperList actionList() {
        return new SuperList(myActionList);
    }
    
    public String toString() {
        return "Colonizer";
    }
    
    /**
     * Builds the icons in a temporary list first, then replaces the contents of modDAMIcons with
     * them.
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
    
    /**
     * Drops the modifiers matched by SuicideFinder and rebuilds the icon list so the displayed
     * modifiers stay in step.
     */
    public void killSuiciders() {
        mods.removeAll(new SuicideFinder());
        findOutModifierList();
    }
    
    public void setInfoString() {
        info="This is a colonizer.\n\nHP = "+HP+", EP = "+GenEP+",\nMvEP = "+movementEP+", SJP = "+sjp+", AJP = "+ajp;
    }
    
    public int getHP() {
        return HP;
    }
    
    public void setHP(int h) {
        HP=h;
    }
    
    public void takeDamage(int d) {
        HP -= d;
    }
    
    /**
     * Takes the default GAttack damage in full, unlike TerCity, which divides it by 100.
     */
    public void takeHit(GAttack g) {
        takeDamage(GAttack.computeByDefaultMethod(g));
    }
    
    /**
     * Spends one of each energy and resets SJP to 0, so the cheap warp needs recharging
     * afterwards.
     */
    public void warp(HexLocation loc) {
        setLocation(loc);
        GenEP--;
        sjp = 0;
        movementEP--;
    }
}
