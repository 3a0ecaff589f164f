import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MicroEmulator in-process, without a display, on YatzyMIDlet, as the host does.
 */
public class Host {

	static YatzyMIDlet start() {
		System.setProperty( "java.awt.headless", "true" );
		Headless.main( new String[] { "--rms", "memory", "--appclassloader", "system", "YatzyMIDlet" } );
		for ( int a = 0 ; a < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof YatzyMIDlet) ; a++ ) {
			pause();
		}
		YatzyMIDlet midlet = (YatzyMIDlet) MIDletBridge.getCurrentMIDlet();
		waitShown( midlet.mainMenuList );
		return midlet;
	}

	/** Screen changes go through the display: polls for at most five seconds. */
	static void waitShown( Displayable d ) {
		for ( int a = 0 ; a < 100 && !d.isShown() ; a++ ) {
			pause();
		}
		if ( !d.isShown() ) {
			throw new AssertionError( d.getTitle()+" is not shown" );
		}
	}

	private static void pause() {
		try {
			Thread.sleep( 50 );
		} catch ( InterruptedException e ) {
			throw new AssertionError( e );
		}
	}
}
