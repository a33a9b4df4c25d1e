/*
 * One region of a hex map: a rows×cols tile grid where null marks a hole, a list of game objects
 * standing on it, and backdrop pictures. getImage layers the backdrops, then the tiles, then the
 * objects, each shifted by the view origin. Neighbour lookup uses a staggered layout in which
 * vertically adjacent cells are two rows apart. The Qualifier-based methods pass straight through
 * to the object list, and emptiness is decided by asking each object whether it occupies a cell.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

class GHexRegion {
	private GHexTile[][] map;
	private int rows;
	private int cols;
	private SuperList myList;
	private int myID;
	private ArrayList<GBackdrop> backdrop=new ArrayList<>();
	public GHexRegion(int r,int c,int id) {
		map=new GHexTile[r][c];
		rows=r;
		cols=c;
		myList=new SuperList();
		myID=id;
	}
	public ArrayList<GBackdrop> backdrops(){
		return backdrop;
	}
	public GHexTile get(int r,int c) {
		return map[r][c];
	}
	public void set(int r,int c,GHexTile a) {
		map[r][c]=a;
	}
	public int rows() {
		return rows;
	}
	public int cols() {
		return cols;
	}
	public Image getImage(int ox,int oy,int sw,int sh) {
		BufferedImage temp=new BufferedImage(sw,sh,BufferedImage.TYPE_INT_ARGB);
		Graphics bufg=temp.getGraphics();
		bufg.setColor(Color.black);
		bufg.fillRect(0,0,sw,sh);
		for(int i=0;i<backdrop.size();i++) {
			// A backdrop's x()/y() is treated as its centre, and it is drawn only when its box
			// overlaps the view.
			if(backdrop.get(i).x()-ox+(backdrop.get(i).w()/2)>0&&backdrop.get(i).x()-ox-(backdrop.get(i).w()/2)<sw&&backdrop.get(i).y()-oy+(backdrop.get(i).h()/2)>0&&backdrop.get(i).y()-oy-(backdrop.get(i).h()/2)<sh) {
			bufg.drawImage(backdrop.get(i).getImage(),(int)(backdrop.get(i).x()-ox-backdrop.get(i).w()/2),(int)(backdrop.get(i).y()-oy-backdrop.get(i).h()/2),null);
			}
		}
		for(int r=0;r<rows;r++) {
			for(int c=0;c<cols;c++) {
				if(map[r][c]!=null) {
					GHexTile ght=map[r][c];
					// A tile's x()/y() is the top-left of its image; it is drawn when that corner
					// lies within 120 px (SIZE*SPACING) left of the view or inside it
					// horizontally, and within about 34.6 px above the view or inside it
					// vertically.
					if(ght.x()-ox+GHexTile.SIZE*GHexTile.SPACING>0&&ght.x()-ox<sw&&ght.y()-oy+GHexTile.SIZE*Math.cos(Math.PI/6)>0&&ght.y()-oy<sh) {
						bufg.drawImage(map[r][c].getImage(),(int)map[r][c].x()-ox,(int)map[r][c].y()-oy,null);
					}
				}
			}
		}
		// Objects are drawn centred on x()/y() with no view test.
		for(int i=0;i<myList.size();i++) {
			bufg.drawImage(((GObject)myList.get(i)).getImage(),((GObject)myList.get(i)).x()-((GObject)myList.get(i)).w()/2-ox,((GObject)myList.get(i)).y()-((GObject)myList.get(i)).h()/2-oy,null);
		}
		return temp;
	}
	public Object get(Qualifier q) {
		return myList.get(q);
	}
	public SuperList allObjects() {
		return myList;
	}
	public void add(Object a) {
		myList.add(a);
	}
	public boolean remove(Qualifier q) {
		return myList.removeOne(q);
	}
	public int removeAll(Qualifier q) {
		return myList.removeAll(q);
	}
	public boolean update(Qualifier q,Object a) {
		return myList.updateOne(q,a);
	}
	public int updateAll(Qualifier q,Object a) {
		return myList.updateAll(q,a);
	}
	public void empty() {
		myList.clear();
	}

	/**
	 * Directions run 0 upper-right, 1 straight up (two rows back), 2 upper-left, 3 lower-left, 4
	 * straight down, 5 lower-right. Odd rows sit 60 px to the right, so the diagonal column is
	 * c-1/c on even rows and c/c+1 on odd rows; e.g. (4,3) dir 2 gives (3,2), while (5,3) dir 2
	 * gives (4,3).
	 */
	public HexLocation neighborPos(int row,int col,int dir) {
		if(row%2==0) {
			switch(dir) {
			case 0:
				return new HexLocation(row-1,col);
			case 1:
				return new HexLocation(row-2,col);
			case 2:
				return new HexLocation(row-1,col-1);
			case 3:
				return new HexLocation(row+1,col-1);
			case 4:
				return new HexLocation(row+2,col);
			case 5:
				return new HexLocation(row+1,col);
			}
		}else {
			switch(dir) {
			case 0:
				return new HexLocation(row-1,col+1);
			case 1:
				return new HexLocation(row-2,col);
			case 2:
				return new HexLocation(row-1,col);
			case 3:
				return new HexLocation(row+1,col);
			case 4:
				return new HexLocation(row+2,col);
			case 5:
				return new HexLocation(row+1,col+1);
			}
		}
		// Directions outside 0..5 yield null.
		return null;
	}

	public boolean isValidLocation(HexLocation loc) {
		// HexLocation is built as (row, col) and read back with getY as the row and getX as the
		// column.
		if(loc.getX()>=0&&loc.getX()<cols&&loc.getY()>=0&&loc.getY()<rows) {
			return map[(int)loc.getY()][(int)loc.getX()]!=null;
		}else {
			return false;
		}
	}
	
	public SuperList neighborsOf(int row,int col) {
		SuperList neighbors=new SuperList();
		for(int dir=0;dir<6;dir++) {
			// Keeps only directions that land on an in-bounds, non-null tile; occupancy is not
			// checked here.
			if(isValidLocation(neighborPos(row,col,dir))) {
				neighbors.add(neighborPos(row,col,dir));
			}
		}
		return neighbors;
	}
	
	public SuperList emptyNeighborsOf(int row,int col) {
		SuperList temp=neighborsOf(row,col);
		SuperList fin=new SuperList();
		for(int i=0;i<temp.size();i++) {
			if(isTileEmpty((int)((HexLocation)temp.get(i)).getY(),(int)((HexLocation)temp.get(i)).getX())) {
				fin.add(temp.get(i));
			}
		}
		return fin;
	}
	
	public boolean isTileEmpty(int row, int col) {
		for(int i=0;i<myList.size();i++) {
			// Scans every object for each call, so the cost grows with the object count.
			if(((GObject)myList.get(i)).occupies(new HexLocation(row,col))) {
				return false;
			}
		}
		return true;
	}
	
	public int getID() {
		return myID;
	}
	
	/**
	 * Takes y before x and returns the column of the first tile in row-major order whose hexagon
	 * contains the point, or -1 when none does.
	 */
	public int tileColumn(int sy,int sx) {
		for(int r=0;r<rows;r++) {
			for(int c=0;c<cols;c++) {
				if(map[r][c]!=null&&map[r][c].contains(sx,sy)) {
					return c;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Same scan as tileColumn but returns the row, so asking for both coordinates scans the grid
	 * twice.
	 */
	public int tileRow(int sy,int sx) {
		for(int r=0;r<rows;r++) {
			for(int c=0;c<cols;c++) {
				if(map[r][c]!=null&&map[r][c].contains(sx,sy)) {
					return r;
				}
			}
		}
		return -1;
	}
	public void addBackdrop(GBackdrop gbd) {
		backdrop.add(gbd);
	}
}
