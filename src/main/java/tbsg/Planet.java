package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
Planets will be things created during the level that will be fought over and they will be prized because of their ability to gather and contain resources.  Planets are standard 1-hex units.  They can contain several killable modifier cities and they can gather resources for their owners each turn by applying gather(int).
<br>
Planet codes are: <br>
0=Earth-like<br>
1=Water-like<br>
2=Desert-like<br>
*/
class Planet extends GUnit implements ModifierTaker, Occupiable, Attackable
{
	/**
	A nice picture of the earth-like planet iconimage.
	*/
	private static GImage earth= new GImage(new ImageIcon("earth.gif"));
	/**
	A nice picture of the water-like planet iconimage.
	*/
	private static GImage water= new GImage(new ImageIcon("marswater.gif"));
	/**
	A nice picture of the desert-like planet iconimage.
	*/
	private static GImage desert=new GImage(new ImageIcon("fsplanet.gif"));

	/**
	The width of this Planet.
	*/
	private int width;
	/**
	The height of this Planet.
	*/
	private int height;
	/**
	The number of units undisturbed natural resources at the start.
	*/
	public static int MAX_UNMINED=100;
	/**
	If there are 2/3 of MAX_UNMINED resources or more left in this Planet, each time a miner picks up a resource here, it will give TWO of the resource to the owner.
	@see #gather(int)
	*/
	public static int TWO_THIRDS_POINT=50;
	private SuperList modDAMIcons= new SuperList();
	private SuperList mods= new SuperList();
	private int [] resources;
	private int unmined;

	private GImage myPic;
	private int mycode;

	/**
	This constructor creates a Planet with a certain location, code, and owner where there are enough resources for all.
	*/
	public Planet(HexLocation loc, TBSG iTbsg, int code)
	{
		super(loc, iTbsg, -1);
		width=40;
		height=40;
		info="This is a planet.";
		// One slot per player, index 0 to 3. gather, spend and resources index it directly, so
		// other player numbers throw ArrayIndexOutOfBoundsException.
		resources= new int[4];
		unmined= MAX_UNMINED;

		// Codes other than 0, 1 and 2 leave myPic unset.
		switch(code)
		{
			case 0:
				myPic=earth;
				break;
			case 1:
				myPic=water;
				break;
			case 2:
				myPic=desert;
				break;
		}
		mycode=code;
	}
	/**
	This constructor creates a Planet with a certain location, code, and owner where there are enough <code>un</code> resources for all and p1, p2, p3, and p4 are resource  deposits for players 1-4, respectively.
	*/
	public Planet(HexLocation loc, TBSG iTbsg, int code, int un, int p1, int p2, int p3, int p4)
	{
		super(loc, iTbsg, -1);
		width=40;
		height=40;
		info="This is a planet.";
		resources= new int[4];
		resources[0]=p1;
		resources[1]=p2;
		resources[2]=p3;
		resources[3]=p4;

		unmined=un;

		switch(code)
		{
			case 0:
				myPic=earth;
				break;
			case 1:
				myPic=water;
				break;
			case 2:
				myPic=desert;
				break;
		}
		mycode=code;
	}

	/**
	Searches for new modifiers in mod and presents them to the user
	*/
	public void findOutModifierList()
	{
		// Rebuilt from scratch, so icons of removed modifiers disappear. Each icon is 25 by 25.
		SuperList tsl= new SuperList();

		for(int i=0; i<mods.size(); i++)
		{
			tsl.add( ((GModifier)(mods.get(i))).getDAMIcon(25,25));
		}

		modDAMIcons=tsl;
	}

	public void setCorrectSize()
	{
		setH(height);
		setW(width);
	}

	public boolean killMe(){return false;}

	public void paint(Graphics g)
	{
		g.drawImage(myPic.getImage(), 0, 0, width, height, null);
	}

	public void mask(Graphics g, Color c)
	{
		g.setColor(c);
		g.fillOval(width/4, height/4, width/2, height/2);
	}

	public boolean willTakeModifier(GModifier m)
	{
		// Any non-null modifier is accepted, and the same one can be added more than once.
		return m!=null;
	}

	public void takeModifier(GModifier m)
	{
		if(willTakeModifier(m))
		{
			mods.add(m);
		}
	}

	public void select(){}

	/**
	@return mycode
	*/
	public int code(){return mycode;}

	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(myPic.getImage(), 0, 0, w, h, null);
	}


	public SuperList actionList()
	{
		return new SuperList();
	}

	public SuperList modifiersList()
	{
		// Returns a copy, so callers cannot change modDAMIcons; the icons themselves are shared.
		return new SuperList(modDAMIcons);
	}

	public String toString(){return "Planet";}

	/**
	This method will tell the Planet to allow the Miner from player forPlayer's to pick up one resource of mining.
	*/
	public void gather(int forPlayer)
	{
		// Two resources while at least TWO_THIRDS_POINT remain, otherwise one. With 100 unmined,
		// 51 calls give 2 and 49 give 1, 151 in all. An empty planet gives nothing.
		if(unmined > 0)
		{
			resources[forPlayer]++;
			if(unmined>=TWO_THIRDS_POINT)
			{
				resources[forPlayer]++;
			}
			unmined--;
		}
	}

	/**
	This method spends r resources for the specified player.
	*/
	public void spend(int r, int player)
	{
		// The balance is not checked, so spending more than resources(player) leaves it negative.
		resources[player]-=r;
	}

	/**
	@return The number of resources player player has at this Planet right now.
	*/
	public int resources(int player){return resources[player];}

	public int unminedResources(){return unmined;}

	public void killSuiciders()
	{
		// Icons are rebuilt right after so they match the modifiers that remain.
		mods.removeAll(new SuicideFinder());

		findOutModifierList();
	}

	public void takeHit(GAttack g)
	{
		// At least one city modifier must be present. Each city is equally likely to take the hit.
		SuperList temp=mods.getAll(new CityFinder());

		int i=(int)(Math.random()*temp.size());
		((Attackable)(temp.get(i))).takeHit(g);
	}
}
