import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit ends the MIDlet, so it runs in a JVM of its own (the pom does not reuse forks).
 */
public class YatzyExitTest {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		YatzyMIDlet midlet = Host.start();
		midlet.mainMenuList.setSelectedIndex( 3, true );
		midlet.commandAction( List.SELECT_COMMAND, midlet.mainMenuList );
		for ( int a = 0 ; a < 100 && MIDletBridge.getCurrentMIDlet() == midlet ; a++ ) {
			Thread.sleep( 50 );
		}
		assertNotSame( midlet, MIDletBridge.getCurrentMIDlet() );
	}
}
