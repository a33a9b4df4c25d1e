package tbsg;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.swing.JOptionPane;

/**
Loads, caches and plays sound Clips by name using the javax.sound.sampled API.
*/
public class SoundPlayer
{
	public static SuperList sounds= new SuperList();
	/**
	 * Once a low-memory check clears this, every later load or replay returns null.
	 */
	public static boolean enough=true;
	/**
	 * Requested buffer size for new clips; it is 0 unless set elsewhere.
	 */
	public static int buffer;

	public static Clip loadSoundAsName(String fileName, double volume, String name)
	{
		if(enough)
		{
			// The first request for a name loads and caches the clip without playing it or setting
			// its volume; later requests rewind and play the cached clip.
			if(sounds.get(new SoundFinder(name))==null)
			{
				// First, open the input-stream for the sound
				// file in question.
				try (AudioInputStream file = AudioSystem.getAudioInputStream(new File(fileName)))
				{
					AudioInputStream stream = file;

					// Any encoding other than PCM_SIGNED is converted
					// to PCM_SIGNED before it is played.
					AudioFormat format = stream.getFormat();

					if (format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED)
					{
						// Sample and frame sizes are doubled and the result is big-endian: 8-bit
						// mono becomes 16-bit with 2-byte frames.
						format = new AudioFormat( AudioFormat.Encoding.PCM_SIGNED, format.getSampleRate(), format.getSampleSizeInBits()*2, format.getChannels(), format.getFrameSize()*2, format.getFrameRate(), true);

						stream = AudioSystem.getAudioInputStream( format, stream);
					}

					DataLine.Info info = new DataLine.Info(Clip.class, stream.getFormat(), buffer);
					Clip clip =(Clip) AudioSystem.getLine( info );

					Runtime rt= Runtime.getRuntime();

					// Compares the clip buffer size with the JVM's currently free heap, not its
					// maximum.
					if(clip.getBufferSize()>=rt.freeMemory())
					{
						enough=false;
						JOptionPane.showMessageDialog(null, "There is not enough memory to continue playing sounds.\nIf you would like to continue running sounds in this program,\ntry saving your game and running it again.");
						return null;
					}

					clip.open(stream);

					// Cached under name, not file name, so two files given the same name share one
					// clip.
					sounds.add(new SuperSound(name, clip));

					return clip;
				}

				catch (Exception e)
				{
					e.printStackTrace();
				}

				return null;
			}

			// Loop count 0 plays the clip once from the start.
			Clip c=getClip(name, volume);
			c.setFramePosition(0);
			c.loop(0);
			return c;
		}

		return null;
	}

	/**
	Sets the volume of the specified Clip <code>clip</code> to <code>volume</code>
	*/
        public static void setClipVolume(Clip clip, double volume)
    	{
    		try
    		{
    		    FloatControl gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
		    // volume 0 to 1 maps linearly onto the gain range in decibels: with -80 to 6, 0.5
		    // gives -37. Values outside the range throw and are caught below.
		    float vol=gainControl.getMinimum()+(gainControl.getMaximum()-gainControl.getMinimum())*((float)volume);
    		    gainControl.setValue(vol);
    		}

    		catch(Exception e){
    		    e.printStackTrace();
    		}
	}

	/**
	Returns a clip contained in SoundPlayer that has the name name and has its volume set to vol
	*/
	public static Clip getClip(String name, double vol)
	{
	    // A clip must already be cached under name.
	    Clip temp=((SuperSound)sounds.get(new SoundFinder(name))).clip;
	    setClipVolume(temp,vol);
	    return temp;
	}

	/**
	This will try to get a Clip from the specified name.  If the Clip is valid and a part of SoundPlayer, then the method will return an already prepared Clip.  <b>However</b>, if there is no valid Clip associated with the name already, the method <code>loadSoundAsName(file, vol, name)</code> will be called and the returned Clip of the default file will be returned.
	*/
	public static Clip getClip(String file, double vol, String name)
	{
		return loadSoundAsName(file, vol, name);
	}

	public static Clip getClip(DataLine.Info info, AudioInputStream stream)
	{
		try
		{
			Clip clip =(Clip) AudioSystem.getLine( info );
			clip.open(stream);
			return clip;
		}catch(Exception e){e.printStackTrace();}

		return null;
	}
}
