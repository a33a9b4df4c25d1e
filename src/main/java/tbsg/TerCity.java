/*
 * Models a city that is attached as a modifier to a planet unit. Its hit points set its energy
 * each turn. The city holds no resources of its own: it reads and spends the planet's stock for
 * its owner, so all of one owner's cities on a planet share one pool. The city can gather, found
 * another city on the planet, grow its HP, use ACityBuild when the location has empty neighbours,
 * and start one of five warship types. isTapped reports whether any of these is still possible,
 * and findOutActionList builds the matching icons.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class TerCity extends GModifier implements ActionHolder, TurnStartChanger, Healthy, Attackable, RemoveSpecially {
    
    /**
     * expand raises HP up to MHP, and construct is offered only at full HP.
     */
    public static final int MHP = 6;
    public static final int MEP = 6;
    /**
     * Indexed by picnum, so valid codes are 0 to 2; construct picks numCities % 3.
     */
    private static ImageIcon[] myPic=new ImageIcon[]{new ImageIcon("city.jpg"), new ImageIcon("city2.jpg"), new ImageIcon("city3.jpg")};
    
    private int width = 40;
    private int height = 40;
    private SuperList myActionList = new SuperList();
    private int HP;
    private int GenEP;
    private int constructionEP;
    private int picnum;
    
    /**
     * A city that is not full starts at 1 HP and must be expanded up to MHP. Energy is zero until
     * startTurn runs.
     */
    public TerCity(GUnit u, TBSG iTbsg, int own, boolean full, int pic) {
        super(u, iTbsg, own);
        HP = 1;
        if (full)
            HP = MHP;
        picnum=pic;
        setInfoString();
    }
    
    public TerCity(GUnit u, TBSG iTbsg, int own, int hp, int code) {
        super(u, iTbsg, own);
        HP = hp;
        picnum=code;
        setInfoString();
    }
    
    public void remove() {
        myActionList.clear();
    }
    
    public int code() {
        return picnum;
    }
    
    public boolean isTapped() {
        // Any remaining EP is enough to gather, so a city owned by the current player with energy
        // left is never tapped.
        if (getTBSG().player() == owner() && GenEP > 0) return false;
        if (getTBSG().player() == owner() && constructionEP > 0 && getResources() >= 3 && GenEP >= 1 && HP != MHP) return false;
        if (getTBSG().player() == owner() && GenEP >= ACityBuild.ECOST && getTBSG().getRegion().emptyNeighborsOf((int) unit().location().getY(), (int) unit().location().getX()).size() != 0 && ((Planet) unit).resources(owner()) >= ACityBuild.RCOST && new ACityBuild(this).isValid()) return false;
        // one check per warship type
        ACityWarship acw;
        // Warship types are numbered 0 to 4, and one valid type is enough to leave the city
        // untapped.
        acw = new ACityWarship(this, 0);
        if (acw.isValid()) return false;
        acw = new ACityWarship(this, 1);
        if (acw.isValid()) return false;
        acw = new ACityWarship(this, 2);
        if (acw.isValid()) return false;
        acw = new ACityWarship(this, 3);
        if (acw.isValid()) return false;
        acw = new ACityWarship(this, 4);
        if (acw.isValid()) return false;
        return true;
    }
    
    /**
     * Cost grows with the number of cities already on the planet. With 2 cities, the new one uses
     * image 2 and this city pays 5 EP and 9 resources. The new city starts at 1 HP.
     */
    public void construct() {
        SuperList ml = ((Planet) unit).modifiersList();
        int numCities = ml.occurencesOf(new CityFinder());
        ((Planet) unit).takeModifier(new TerCity(unit, getTBSG(), owner(), false, numCities%3));
        spendEnergy(2*numCities+1);
        spendResources(4*numCities+1);
        constructionEP--;
        // A repaint is requested only when no actions remain after spending.
        if (isTapped()) getTBSG().repaint(false);
    }
    
    /**
     * Adds 1 HP for 1 EP and 3 resources. Because startTurn sets EP to HP, each expansion also
     * raises next turn's energy by one.
     */
    public void expand() {
        HP++;
        spendEnergy(1);
        spendResources(3);
        constructionEP--;
        if (isTapped()) getTBSG().repaint(false);
    }
    
    /**
     * Costs 1 EP; the planet does the actual collection for the owner.
     */
    public void getResourcesFromPlanet() {
        ((Planet) unit).gather(owner());
        GenEP--;
        setInfoString();
        findOutActionList();
        if (isTapped()) getTBSG().repaint(false);
    }
    
    public void spendEnergy(int e) {
        GenEP-=e;
    }
    
    public int getEnergy() {
        return GenEP;
    }
    
    public void spendResources(int r) {
        ((Planet) unit).spend(r, owner());
    }
    
    public int getResources() {
        return ((Planet) unit).resources(owner());
    }
    
    public void setCorrectSize() {
        setH(height);
        setW(width);
    }
    
    public boolean killMe() {
        return HP <= 0;
    }
    
    public void paint(Graphics g) {
        g.drawImage(myPic[picnum].getImage(), 0, 0, width, height, null);
    }
    
    public void mask(Graphics g, Color c) {
        g.setColor(c);
        
        g.fillOval(0, 0, width, height);
    }
    
    public void select() {
        setInfoString();
    }
    
    public void startTurn() {
        // Energy equals current HP, so a damaged or newly founded city gets fewer actions.
        // constructionEP allows one construct or expand per turn.
        GenEP = HP;
        constructionEP = 1;
    }
    
    public void drawIcon(Graphics g, int w, int h) {
        g.drawImage(myPic[picnum].getImage(), 0, 0, w, h, null);
    }
    
    public SuperList actionList() {
        return new SuperList(myActionList);
    }
    
    public String toString() {
        return "Terran City";
    }
    
    public DAMIcon getDAMIcon(int w, int h) {
        // Builds an icon tied to the game bar found in the GUI and draws this city's picture
        // scaled to w by h.
        DAMIcon temp = new DAMIcon("Terran [C]ity", (GameBar) getTBSG().getGUI().get(new GameBarFinder()), this, 'c', "select", 0.9);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.drawImage(myPic[picnum].getImage(), 0, 0, w, h, null);
        temp.setPic(img);
        temp.remove();
        return temp;
    }
    
    public void findOutActionList() {
        myActionList.clear();
        if (getTBSG().player() == owner() && GenEP > 0) myActionList.add(new ACityGather(this).getDAMIcon(25, 25));
        if (getTBSG().player() == owner()) {
            SuperList ml = ((Planet) unit).modifiersList();
            int numCities = ml.occurencesOf(new CityFinder());
            // Construct requires full HP plus the scaled costs; e.g. with one city on the planet
            // it needs 3 EP and 5 resources.
            if (GenEP >= 2*numCities+1 && constructionEP > 0 && getResources() >= 4*numCities+1 && GenEP >= numCities && HP == MHP) myActionList.add(new ACityConstruct(this).getDAMIcon(25, 25));
            ml.clear();
        }
        // Expand is offered only below MHP, so construct and expand never appear together.
        if (getTBSG().player() == owner() && constructionEP > 0 && getResources() >= 3 && GenEP >= 1 && HP != MHP) {
            myActionList.add(new ACityExpand(this).getDAMIcon(25, 25));
        }
        // ACityBuild needs ECOST energy, at least one empty neighbour of the planet's location,
        // and RCOST of the owner's resources.
        if (getTBSG().player() == owner() && GenEP >= ACityBuild.ECOST && getTBSG().getRegion().emptyNeighborsOf((int) unit().location().getY(), (int) unit().location().getX()).size() != 0 && ((Planet) unit).resources(owner()) >= ACityBuild.RCOST && new ACityBuild(this).isValid()) myActionList.add(new ACityBuild(this).getDAMIcon(25, 25));
        if (getTBSG().player() == owner()) {
            ACityWarship acw;
            acw = new ACityWarship(this, 0);
            if (acw.isValid()) myActionList.add(acw.getDAMIcon(25, 25));
            acw = new ACityWarship(this, 1);
            if (acw.isValid()) myActionList.add(acw.getDAMIcon(25, 25));
            acw = new ACityWarship(this, 2);
            if (acw.isValid()) myActionList.add(acw.getDAMIcon(25, 25));
            acw = new ACityWarship(this, 3);
            if (acw.isValid()) myActionList.add(acw.getDAMIcon(25, 25));
            acw = new ACityWarship(this, 4);
            if (acw.isValid()) myActionList.add(acw.getDAMIcon(25, 25));
        }
    }
    
    public void setInfoString() {
        // Players are numbered from 1 in the text, so owner 0 appears as Player 1.
        info="This is a Terran city.\n\nThe Terran cities owned\nby Player "+(owner()+1)+" on this\nplanet share a total\nof "+((Planet) unit).resources(owner())+" resources.\n\nHP = "+HP+", EP = "+GenEP;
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
    
    public void takeHit(GAttack g) {
        // Cities take a hundredth of the default damage by integer division: a 250-point hit
        // removes 2 HP, and any hit under 100 removes none.
        HP -= GAttack.computeByDefaultMethod(g)/100;
    }
}
