/*
 * Pairs a display name with an audio clip and shows as that name when converted to text.
 */
package tbsg;

import javax.sound.sampled.Clip;

class SuperSound {
    public String name;
    public Clip clip;
    
    public SuperSound(String n, Clip c) {
        name=n;
        clip=c;
    }
    
    public String toString() {
        return name;
    }
}
