/*
 * Builds a set of hex-grid regions from a text description and gives each player a deck set tied
 * to a home planet. One constructor reads a fresh map file as a line-driven state machine,
 * collecting tile characters, portal targets and backdrops for each region and handing them to
 * parseMap. The other reads a saved game: a header with player count, deck names and turn, then
 * regions whose 'o' cells are paired in order with serialized objects that loadMap and parseObject
 * rebuild. parseObject records home planets in the static statichw array as it meets them, and the
 * save-loading constructor reads that array afterwards to build each player's GDeckSet. Once
 * construction finishes, lookups by region index, region name and player list are available.
 */
package tbsg;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

class GMap {

    /**
     * Regions indexed by the number on each "map" line; the length comes from the "maps" count
     * line.
     */
    private GHexRegion[] maps;
    /**
     * One GDeckSet per player, built at the end of either constructor after every region has been
     * read.
     */
    private GDeckSet[] players;
    /**
     * Home planets indexed by player number, filled by parseObject for saved planets whose owner
     * field is not -1; being static, it is shared by all instances and reallocated by each save
     * load.
     */
    private static Planet[] statichw;
    /**
     * Deck names from the saved header's "player" lines, indexed by the single digit that follows
     * the keyword.
     */
    private static String[] decknames;
    /**
     * Region names indexed by map number; parseMap, loadMap and parseObject use them as warp
     * destination names.
     */
    private String[] mnames;

    /**
     * Reads a fresh map file and wraps every failure, including I/O errors, in an
     * IllegalStateException; the expected order is "maps" count, then for each region
     * "mname"/"map" lines, width and height, rows, "end map", portal and backdrop lines, "end
     * portals".
     */
    public GMap(String filename, TBSG game) {
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(filename)))) {
            String line = null;
            // Parser state: 0 waits for the map count, 1 for a region header or name, 2 for width
            // and height, 3 for tile rows, 4 for portals and backdrops.
            int lookFor = 0;
            int curMap = -1;
            int w = -1, h = -1;
            int row = -1;
            int[][] data = null;
            // Eight slots, one per warp digit '1' to '8', each holding a target region index; they
            // are reset to -1 at every "end map".
            int[] portals = new int[8];
            // Gathers every 'h' planet across all regions, so home worlds are drawn from the whole
            // map rather than one region.
            SuperList hworlds = new SuperList();
            ArrayList<GBackdrop> bdrops = new ArrayList<GBackdrop>();
            do {
                line = reader.readLine();
                // Inside a do-while, continue jumps to the loop condition, so a null line ends
                // reading.
                if (line == null) {
                    continue;
                }
                int idx = -1;
                switch (lookFor) {
                    case 0:
                        // The keyword may appear anywhere in any case, but the rest of the line
                        // must be a bare integer, e.g. "maps3" gives 3; on a parse error the trace
                        // is printed and the state stays 0.
                        idx = line.toLowerCase().indexOf("maps");
                        if (idx != -1) {
                            int val = -1;
                            try {
                                line = line.substring(idx + 4);
                                val = Integer.parseInt(line);
                                lookFor = 1;
                                maps = new GHexRegion[val];
                                mnames = new String[val];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        // "mname" does not contain "map", so name lines reach the else branch;
                        // "map2" sets curMap to 2, which must be below the map count.
                        idx = line.toLowerCase().indexOf("map");
                        if (idx != -1) {
                            try {
                                line = line.substring(idx + 3);
                                curMap = Integer.parseInt(line);
                                h = -1;
                                w = -1;
                                lookFor = 2;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (line.toLowerCase().indexOf("mname") != -1) {
                            int mnpos = line.toLowerCase().indexOf("mname");
                            int val = -1;
                            try {
                                // The index lies between the keyword and the first comma after it,
                                // and the name is everything after that comma, untrimmed:
                                // "mname2,Sol" stores "Sol" in mnames[2].
                                val = Integer.parseInt(line.substring(mnpos + 5, line.substring(mnpos).indexOf(",") + mnpos));
                                mnames[val] = line.substring(line.substring(mnpos).indexOf(",") + mnpos + 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2:
                        idx = line.toLowerCase().indexOf("width");
                        int heightIdx = line.toLowerCase().indexOf("height");
                        // Whichever keyword appears first on the line wins and only one value is
                        // taken per line, so width and height come on separate lines in either
                        // order.
                        if (idx < heightIdx && idx != -1 || idx != -1 && heightIdx == -1) {
                            try {
                                line = line.substring(idx + 5);
                                w = Integer.parseInt(line);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (heightIdx < idx && heightIdx != -1 || heightIdx != -1 && idx == -1) {
                            try {
                                line = line.substring(heightIdx + 6);
                                h = Integer.parseInt(line);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The region built here is replaced when "end portals" is reached; data
                        // holds h rows of w tile characters.
                        if (h != -1 && w != -1) {
                            lookFor = 3;
                            maps[curMap] = new GHexRegion(h, w, curMap);
                            data = new int[h][w];
                            row = 0;
                        }
                        break;
                    case 3:
                        //get row data
                        if (line.toLowerCase().indexOf("end map") != -1) {
                            lookFor = 4;
                            // Clears portal targets so digits in this region never use targets
                            // from the previous one.
                            for (int i = 0; i < portals.length; i++) {
                                portals[i] = -1;
                            }
                        } else {
                            // Columns count from the character after the first 'r', and each
                            // whitespace character or the line end advances the row: "rsnp" puts
                            // 's','n','p' in columns 0 to 2, then moves to the next row; with no
                            // 'r', start is -1 and the line is read from column 0.
                            int start = line.indexOf("r");
                            for (int i = start + 1; i <= line.length(); i++) {
                                if (i == line.length()) {
                                    row++;
                                } else {
                                    if (Character.isWhitespace(line.charAt(i))) {
                                        row++;
                                    } else {
                                        //read character as data for this part of the map
                                        data[row][i - start - 1] = line.charAt(i);
                                    }
                                }
                            }
                        }
                        break;
                    case 4:
                        //parse lines for portal and backdrop information
                        if (line.toLowerCase().indexOf("end portals") != -1) {
                            //parse map
                            maps[curMap] = parseMap(data, portals, game, curMap, hworlds, mnames);
                            // Backdrops collected for this region are attached to the finished
                            // region and then cleared, so they do not carry over into the next
                            // region.
                            for (int i = 0; i < bdrops.size(); i++) {
                                maps[curMap].addBackdrop(bdrops.get(i));
                            }
                            bdrops.clear();
                            // Back to state 1 for the next region; after the last region the loop
                            // runs on to the end of the file.
                            lookFor = 1;
                        } else if (line.toLowerCase().indexOf("portal") != -1) {
                            // Format "portalK,T": K is the warp digit from 1 to 8 and T the target
                            // region, so "portal2,0" sets portals[1] to 0 and tiles '2' lead to
                            // region 0.
                            int start = line.indexOf("portal");
                            line = line.substring(start + 6);
                            int end = line.indexOf(",");
                            if (end != -1) {
                                try {
                                    int p = Integer.parseInt(line.substring(0, end));
                                    line = line.substring(end + 1);
                                    portals[p - 1] = Integer.parseInt(line);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (line.toLowerCase().indexOf("backdrop") != -1) {
                            // Format "backdropP,Q,file": P and Q are parsed from the first two
                            // fields and the trimmed text after the second comma is the image
                            // name; an entry with an empty name is skipped.
                            int start = line.indexOf("backdrop");
                            line = line.substring(start + 8);
                            int end = line.indexOf(",");
                            if (end != -1) {
                                try {
                                    int p = Integer.parseInt(line.substring(0, end));
                                    line = line.substring(end + 1);
                                    end = line.indexOf(",");
                                    if (end != -1) {
                                        try {
                                            int q = Integer.parseInt(line.substring(0, end));
                                            // This finds the same comma that ended Q, so imgfname
                                            // is everything after it.
                                            end = line.indexOf(",");
                                            String imgfname = "";
                                            if (end != -1) {
                                                imgfname = line.substring(end + 1).trim();
                                            }
                                            if (imgfname.length() > 0) {
                                                bdrops.add(new GBackdrop(p, q, imgfname));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    default:
                }
            } while (line != null);
            // After the whole file is read, each player gets a distinct home world chosen
            // uniformly from those left, which is removed from the list: with 3 'h' tiles and 2
            // players, the first draw is from 3 and the second from 2. At least as many 'h' tiles
            // as players are expected.
            players = new GDeckSet[game.numPlayers()];
            for (int i = 0; i < game.numPlayers(); i++) {
                // Math.random() lies in [0,1), so r falls between 0 and size minus 1.
                int r = (int) (Math.random() * hworlds.size());
                players[i] = GDeckSet.forString(game.races()[i],
                        (Planet) hworlds.get(r), game, i);
                hworlds.remove(r);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Rebuilds a game from a saved text stream: header lines "playersN", "playerKDeck" and
     * "turnT", an optional "nowarp", then regions laid out as in map files, but each region's rows
     * are followed by an "objects" ... "end objects" block instead of portals.
     */
    public GMap(BufferedReader reader, TBSG game) {
        ArrayList<GBackdrop> bdrops = new ArrayList<GBackdrop>();
        try {
            String line = null;
            String tobjectstring = null;
            int lookFor = 0;
            int curMap = -1;
            int w = -1, h = -1;
            int row = -1;
            int[][] data = null;
            SuperList locs = new SuperList();
            SuperList objs = new SuperList();
            //read header: player count, decks per player and current turn
            do {
                line = reader.readLine();
            } while (line.indexOf("players") == -1);
            // For example, "players2" sets two players and sizes the home-world, deck-name and
            // player arrays.
            int playertot = Integer.parseInt(line.substring(line.indexOf("players") + 7));
            game.setNumPlayers(playertot);
            statichw = new Planet[playertot];
            decknames = new String[playertot];
            players = new GDeckSet[playertot];
            do {
                line = reader.readLine();
                if (line.indexOf("player") != -1) {
                    // The player index is the one character right after "player", so only indices
                    // 0 to 9 work; "player1Terran" stores "Terran" in decknames[1]. The line
                    // containing "turn" ends this loop.
                    int player = Integer.parseInt(line.substring(line.indexOf("player") + 6, line.indexOf("player") + 7));
                    String deck = line.substring(line.indexOf("player") + 7);
                    decknames[player] = deck;
                }
            } while (line.indexOf("turn") == -1);
            game.setTurn(Integer.parseInt(line.substring(line.indexOf("turn") + 4)));
            do {
                line = reader.readLine();
                if (line == null) {
                    continue;
                }
                int idx = -1;
                switch (lookFor) {
                    case 0:
                        idx = line.toLowerCase().indexOf("maps");
                        if (idx != -1) {
                            int val = -1;
                            try {
                                line = line.substring(idx + 4);
                                val = Integer.parseInt(line);
                                lookFor = 1;
                                // Object locations and texts are paired by position, so both lists
                                // start empty for the new map set.
                                locs.clear();
                                objs.clear();
                                maps = new GHexRegion[val];
                                mnames = new String[val];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (line.indexOf("nowarp") != -1) {
                            game.setWarp(false);
                        }
                        break;
                    case 1:
                        idx = line.toLowerCase().indexOf("map");
                        if (idx != -1) {
                            try {
                                line = line.substring(idx + 3);
                                curMap = Integer.parseInt(line);
                                h = -1;
                                w = -1;
                                lookFor = 2;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (line.toLowerCase().indexOf("mname") != -1) {
                            int mnpos = line.toLowerCase().indexOf("mname");
                            int val = -1;
                            try {
                                // Same "mnameI,Name" format as in map files, parsed from the text
                                // after the keyword.
                                line = line.substring(mnpos + 5);
                                val = Integer.parseInt(line.substring(0, line.indexOf(",")));
                                mnames[val] = line.substring(line.indexOf(",") + 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2:
                        idx = line.toLowerCase().indexOf("width");
                        int heightIdx = line.toLowerCase().indexOf("height");
                        if (idx < heightIdx && idx != -1 || idx != -1 && heightIdx == -1) {
                            try {
                                line = line.substring(idx + 5);
                                w = Integer.parseInt(line);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (heightIdx < idx && heightIdx != -1 || heightIdx != -1 && idx == -1) {
                            try {
                                line = line.substring(heightIdx + 6);
                                h = Integer.parseInt(line);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (h != -1 && w != -1) {
                            lookFor = 3;
                            maps[curMap] = new GHexRegion(h, w, curMap);
                            data = new int[h][w];
                            row = 0;
                        }
                        break;

                    case 3:
                        //get row data
                        if (line.toLowerCase().indexOf("backdrop") != -1) {
                            int start = line.indexOf("backdrop");
                            line = line.substring(start + 8);
                            int end = line.indexOf(",");
                            if (end != -1) {
                                try {
                                    int p = Integer.parseInt(line.substring(0, end));
                                    line = line.substring(end + 1);
                                    end = line.indexOf(",");
                                    if (end != -1) {
                                        try {
                                            int q = Integer.parseInt(line.substring(0, end));
                                            end = line.indexOf(",");
                                            String imgfname = "";
                                            if (end != -1) {
                                                imgfname = line.substring(end + 1);
                                            }
                                            if (imgfname.length() > 0) {
                                                bdrops.add(new GBackdrop(p, q, imgfname));
                                            }
                                            line = line.substring(end + 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if (line.toLowerCase().indexOf("objects") != -1) {
                            // "objects" ends this region's rows and clears any object text left
                            // pending.
                            lookFor = 4;
                            objs.clear();
                            tobjectstring = null;
                            //parse objects
                        } else {
                            // Rows are read as in map files, and each 'o' also records its row and
                            // column in locs, so locations are listed in row-major order.
                            int start = line.indexOf("r");
                            for (int i = start + 1; i <= line.length(); i++) {
                                if (i == line.length()) {
                                    row++;
                                } else {
                                    if (Character.isWhitespace(line.charAt(i))) {
                                        row++;
                                    } else {
                                        //read character as data for this part of the map
                                        data[row][i - start - 1] = line.charAt(i);
                                        if (line.charAt(i) == 'o') {
                                            locs.add(new HexLocation(row, i - start - 1));
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 4:
                        // The last pending object is flushed first, then loadMap consumes locs and
                        // objs in pairs, so their counts must match the number of 'o' cells.
                        if (line.toLowerCase().indexOf("end objects") != -1) {
                            if (tobjectstring != null) {
                                objs.add(tobjectstring);
                            }
                            //parse map
                            maps[curMap] = loadMap(data, game, curMap, locs, objs, mnames);
                            for (int i = 0; i < bdrops.size(); i++) {
                                maps[curMap].addBackdrop(bdrops.get(i));
                            }
                            bdrops.clear();
                            locs.clear();
                            objs.clear();
                            lookFor = 1;
                        } else {
                            // A line starting with '*' begins a new object and pushes the previous
                            // one; each '+' line is a modifier appended to the current object
                            // after a newline, so "*Planet(...)" followed by "+TerCity(...)"
                            // becomes one two-line entry. Other lines are ignored.
                            if (line.trim().startsWith("*")) {
                                if (tobjectstring != null) {
                                    objs.add(tobjectstring);
                                }
                                tobjectstring = line.trim();
                            } else if (line.trim().startsWith("+")) {
                                tobjectstring += "\n" + line.trim();
                            }
                        }
                        break;
                    default:
                }
            } while (line != null);
            // A complete save leaves the parser waiting for another region header and fills every
            // region slot; otherwise loading fails with an EOFException wrapped below.
            if (lookFor != 1 || Arrays.asList(maps).contains(null))
                throw new EOFException("the saved game ends early");
            // Home planets come from statichw, which parseObject filled while rebuilding the
            // planets, and deck names come from the header.
            players = new GDeckSet[game.numPlayers()];
            for (int i = 0; i < game.numPlayers(); i++) {
                players[i] = GDeckSet.forString(decknames[i],
                        statichw[i], game, i);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * loads a region of the game map
     **/
    public static GHexRegion parseMap(int[][] data, int[] portals, TBSG game, int id, SuperList hworlds, String[] mnames) {
        // 'n' means no tile, and every other cell gets a plain tile; 's' adds a star, 'p', 'q' and
        // 'o' add planets of kind 0, 1 and 2, 'h' adds a kind-0 planet that is also a home-world
        // candidate, and other characters leave just the tile. The width is taken from the first
        // row, so data needs at least one row.
        GHexRegion temp = new GHexRegion(data.length, data[0].length, id);
        for (int r = 0; r < data.length; r++) {
            for (int c = 0; c < data[0].length; c++) {
                if (data[r][c] != 'n') {
                    temp.set(r, c, new GHexTile(r, c, 0, Color.black, Color.gray));
                    switch (data[r][c]) {
                        case 's':
                            temp.add(new Star(new HexLocation(r, c), game));
                            break;
                        case 'p':
                            temp.add(new Planet(new HexLocation(r, c), game, 0));
                            break;
                        case 'q':
                            temp.add(new Planet(new HexLocation(r, c), game, 1));
                            break;
                        case 'o':
                            temp.add(new Planet(new HexLocation(r, c), game, 2));
                            break;
                        case 'h': {
                            Planet p = new Planet(new HexLocation(r, c), game, 0);
                            temp.add(p);
                            hworlds.add(p);
                        }
                        break;
                        // A digit d gives a warp to region portals[d-1], named by that region's
                        // name and numbered d: with portals[2] = 1, tile '3' leads to region 1
                        // named mnames[1].
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                            //add warp leading to the region this portal number points to
                            temp.add(new Warp(new HexLocation(r, c), game,
                                    portals[Integer.parseInt(((char) data[r][c]) + "") - 1],
                                    Integer.parseInt(((char) data[r][c]) + ""),
                                    mnames[portals[Integer.parseInt(((char) data[r][c]) + "") - 1]]));
                            break;
                    }
                }
            }
        }
        return temp;
    }

    /**
     * loads a region of the game map
     **/
    public static GHexRegion loadMap(int[][] data, TBSG game, int id, SuperList locs, SuperList objs, String[] mnames) {
        // Only 'o' cells gain objects here; each takes the first remaining object text and
        // location and then removes both, which works because rows are read and scanned in the
        // same row-major order.
        GHexRegion temp = new GHexRegion(data.length, data[0].length, id);
        for (int r = 0; r < data.length; r++) {
            for (int c = 0; c < data[0].length; c++) {
                if (data[r][c] != 'n') {
                    temp.set(r, c, new GHexTile(r, c, 0, Color.black, Color.gray));
                    switch (data[r][c]) {
                        case 'o':
                            // The location comes from locs rather than (r, c); both hold the same
                            // cell when the lists were filled from this grid.
                            GObject o = parseObject((String) objs.get(0), (HexLocation)locs.get(0), game, null, mnames);
                            temp.add(o);
                            objs.remove(0);
                            locs.remove(0);
                            break;
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Rebuilds one saved object from its first line: "*Star()", "*Warp(T)",
     * "*Planet(H,code,unmined,p1,p2,p3,p4)", "*TerBuilder(owner,hp)",
     * "*TerWarship(owner,hp,code,sjp)", "*Fighters(owner,hp...,sjp)" or the modifier
     * "+TerCity(code,owner,hp)". Any other prefix returns null.
     */
    public static GObject parseObject(String info, HexLocation loc, TBSG game, ModifierTaker modded, String[] mnames) {
        // Only the first line selects the type; later lines hold modifiers parsed recursively.
        String firstline = line(info, "\n").trim();
        if (firstline.startsWith("*Star()")) {
            return new Star(loc, game);
        } else if (firstline.startsWith("*Warp(")) {
            // "*Warp(2)" gives a warp to region 2 named mnames[2], with portal number 0; the
            // offset 6 is the length of "*Warp(".
            return new Warp(loc, game, 
                    Integer.parseInt(firstline.substring(6,6+firstline.substring(6).indexOf(")"))), 0, 
                    mnames[Integer.parseInt(firstline.substring(6,6+firstline.substring(6).indexOf(")")))]);
        } else if (firstline.startsWith("*Planet(")) {
            // "*Planet(0,3,10,1,2,3,4)" gives home-world owner 0, code 3, unmined 10 and p1 to p4
            // as 1 to 4; each field is cut at the next comma, and the last one at ')'.
            int hworldof = Integer.parseInt(firstline.substring(8,8+firstline.substring(8).indexOf(",")));
            String rem = firstline.substring(firstline.indexOf(",")+1).trim();
            int codenum = Integer.parseInt(rem.substring(0,rem.indexOf(",")));
            rem = rem.substring(rem.indexOf(",")+1).trim();
            int unmined = Integer.parseInt(rem.substring(0,rem.indexOf(",")));
            rem = rem.substring(rem.indexOf(",")+1).trim();
            int p1 = Integer.parseInt(rem.substring(0,rem.indexOf(",")));
            rem = rem.substring(rem.indexOf(",")+1).trim();
            int p2 = Integer.parseInt(rem.substring(0,rem.indexOf(",")));
            rem = rem.substring(rem.indexOf(",")+1).trim();
            int p3 = Integer.parseInt(rem.substring(0,rem.indexOf(",")));
            rem = rem.substring(rem.indexOf(",")+1).trim();
            int p4 = Integer.parseInt(rem.substring(0,rem.indexOf(")")));
            Planet p = new Planet(loc, game, codenum, unmined, p1, p2, p3, p4);
            // Each remaining line is parsed with this planet as the modified object; parseObject
            // reads only the first line of the text it is given, and the loop goes on while any
            // '+' is left.
            rem = afterline(info,"\n").trim();
            while (rem.indexOf("+") != -1) {
                p.takeModifier((GModifier)parseObject(rem, loc, game, p, mnames));
                rem = afterline(rem,"\n").trim();
            }
            // -1 marks a planet that is nobody's home world; any other value is the owning player
            // index.
            if (hworldof != -1) {
                statichw[hworldof] = p;
            }
            return p;
        } else if (firstline.startsWith("*TerBuilder(")) {
            // "*TerBuilder(1,50)" gives owner 1 and hp 50; the offset 12 is the length of
            // "*TerBuilder(".
            int owner = Integer.parseInt(firstline.substring(12,12+firstline.substring(12).indexOf(",")));
            String rem = firstline.substring(firstline.indexOf(",")+1).trim();
            int hp = Integer.parseInt(rem.substring(0,rem.indexOf(")")));
            TerBuilder p = new TerBuilder(loc, game, owner, hp);
            rem = afterline(info,"\n").trim();
            while (rem.indexOf("+") != -1) {
                p.takeModifier((GModifier)parseObject(rem, loc, game, p, mnames));
                rem = afterline(rem,"\n").trim();
            }
            while (rem.length() != 0) {}
            return p;
        } else if (firstline.startsWith("*TerWarship(")) {
            // "*TerWarship(1,40,2,3)" gives owner 1, hp 40, code 2 and sjp 3.
            int owner = Integer.parseInt(firstline.substring(12,12+firstline.substring(12).indexOf(",")));
            String rem = firstline.substring(firstline.indexOf(",")+1).trim();
            int hp = Integer.parseInt(rem.substring(0,rem.indexOf(",")));
            rem = rem.substring(rem.indexOf(",")+1).trim();
            int code = Integer.parseInt(rem.substring(0,rem.indexOf(",")));
            rem = rem.substring(rem.indexOf(",")+1).trim();
            int sjp = Integer.parseInt(rem.substring(0,rem.indexOf(")")));
            TerWarship p = new TerWarship(loc, game, owner, hp, code, sjp);
            rem = afterline(info,"\n").trim();
            while (rem.indexOf("+") != -1) {
                p.takeModifier((GModifier)parseObject(rem, loc, game, p, mnames));
                rem = afterline(rem,"\n").trim();
            }
            while (rem.length() != 0) {}
            return p;
        } else if (firstline.startsWith("*Fighters(")) {
            int owner = Integer.parseInt(firstline.substring(10,10+firstline.substring(10).indexOf(",")));
            String rem = firstline.substring(firstline.indexOf(",")+1).trim();
            // The number of hp values comes from TerWarship.fighters(); with 2 fighters,
            // "*Fighters(1,5,5,2)" reads hp 5 and 5, then sjp 2.
            int hp[] = new int[TerWarship.fighters()];
            for (int i = 0; i < hp.length; i++) {
                int comma = rem.indexOf(",");
                int paren = rem.indexOf(")");
                int nextpunctuation;
                // A comma ends the value only if it comes before the closing parenthesis;
                // otherwise the parenthesis does.
                if (comma != -1 && comma < paren) {
                    nextpunctuation = comma;
                } else {
                    nextpunctuation = paren;
                }
                hp[i] = Integer.parseInt(rem.substring(0,nextpunctuation));
                rem = rem.substring(nextpunctuation+1).trim();
            }
            int sjp = Integer.parseInt(rem.substring(0,rem.indexOf(")")));
            TerWarship p = new TerWarship(loc, game, owner, hp, sjp);
            rem = afterline(info,"\n").trim();
            while (rem.indexOf("+") != -1) {
                p.takeModifier((GModifier)parseObject(rem, loc, game, p, mnames));
                rem = afterline(rem,"\n").trim();
            }
            while (rem.length() != 0) {}
            return p;
        } else if(firstline.startsWith("+TerCity(")) {
            // "+TerCity(4,1,30)" gives code 4, owner 1 and hp 30; the city is built against
            // modded, which must be the Planet being rebuilt for the cast to hold.
            int codenum = Integer.parseInt(firstline.substring(9,9+firstline.substring(9).indexOf(",")));
            String rem = firstline.substring(firstline.indexOf(",")+1).trim();
            int owner = Integer.parseInt(rem.substring(0,rem.indexOf(",")));
            rem = rem.substring(rem.indexOf(",")+1).trim();
            int hp = Integer.parseInt(rem.substring(0,rem.indexOf(")")));
            return new TerCity((Planet)modded, game, owner, hp, codenum);
        }
        return null;
    }

    /**
     * Returns the text before the first occurrence of end, or all of start if end is absent:
     * line("a\nb", "\n") is "a".
     */
    public static String line(String start, String end) {
        if (start.indexOf(end) != -1) {
            return start.substring(0,start.indexOf(end));
        }
        else {
            return start;
        }
    }

    /**
     * Returns the text after the first occurrence of a one-character delimiter, or "" if the
     * delimiter is absent or last: afterline("a\nb", "\n") is "b" and afterline("a\n", "\n") is
     * "".
     */
    public static String afterline(String start, String end) {
        if ((start.indexOf(end) != -1) && (start.indexOf(end) + 1 != start.length())) {
            return start.substring(start.indexOf(end)+1);
        }
        else {
            return "";
        }
    }

    /**
     * The name comes from an "mname" line and is null for a region that had none.
     */
    public String nameOfSystem(int id) {
        return mnames[id];
    }
    public GDeckSet[] getPlayers() { return players; }
    /**
     * Indexed by the number on the region's "map" line.
     */
    public GHexRegion getRegion(int i) { return maps[i]; }
    /**
     * Equal to the count given on the "maps" line.
     */
    public int numRegions() { return maps.length; }
}
