/*
 * Drives one YatzyMIDlet, started once for the class in the headless host, as a user would, and
 * checks what each screen shows. Every test starts from the main menu, but the high-score table
 * carries over from test to test because the MIDlet instance is shared. The helpers send commands
 * by passing a new Command that carries only a label, press keys on the game canvas, and read
 * YatzyPad's private fields through reflection to learn the cursor row, dice, roll count and
 * frozen dice.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.impl.ui.CommandManager;

/**
 * Drives the MIDlet in the headless emulator as a user does: menu choices, soft keys and keypad.
 */
public class YatzyMIDletTest {

	/**
	 * Shared by every test. The emulator holds a single current MIDlet, so the host is started
	 * only once.
	 */
	static YatzyMIDlet midlet;

	@BeforeClass
	public static void startHost() {
		midlet = Host.start();
	}

	@Before
	public void showMainMenu() {
		// Tests end on other screens, such as the game or the high-score table, so each one first
		// makes the main menu current again.
		Display.getDisplay( midlet ).setCurrent( midlet.mainMenuList );
		Host.waitShown( midlet.mainMenuList );
	}

	/**
	 * Menu items as these tests use them: 0 starts a game, 1 opens high scores, 2 opens the
	 * instructions and 3 exits.
	 */
	void choose( int item ) {
		midlet.mainMenuList.setSelectedIndex( item, true );
		command( "Select" );
	}

	void command( String label ) {
		midlet.commandAction( new Command( label, Command.ITEM, 1 ), Display.getDisplay( midlet ).getCurrent() );
	}

	/** The game screen has more commands than soft keys: the host lists Back and Stat in its menu. */
	void menuCommand( String label ) throws Exception {
		// Opens the host's command menu, then reads its private list so the matching entry can be
		// selected. If no entry matches, the selection is left as it was and FIRE confirms
		// whatever was selected.
		CommandManager.getInstance().commandAction( CommandManager.CMD_MENU );
		Field f = CommandManager.class.getDeclaredField( "menuList" );
		f.setAccessible( true );
		List menu = (List) f.get( CommandManager.getInstance() );
		Host.waitShown( menu );
		for ( int a = 0 ; a < menu.size() ; a++ ) {
			if ( label.equals( menu.getString( a ) ) ) {
				menu.setSelectedIndex( a, true );
			}
		}
		// The menu list is the current screen at this point, so FIRE goes through the display
		// rather than to the game canvas.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed( midlet.yp.getKeyCode( Canvas.FIRE ) );
	}

	void key( int gameAction ) {
		midlet.yp.keyPressed( midlet.yp.getKeyCode( gameAction ) );
	}

	/**
	 * Each UP or DOWN press is expected to move the cursor by one row. If the cursor never reached
	 * row, these loops would not end.
	 */
	void moveTo( int row ) throws Exception {
		while ( (Integer) pad( "index" ) < row ) {
			key( Canvas.DOWN );
		}
		while ( (Integer) pad( "index" ) > row ) {
			key( Canvas.UP );
		}
	}

	/** What the game screen shows: the cursor, the dice, the roll count and the frozen dice. */
	Object pad( String field ) throws Exception {
		Field f = YatzyPad.class.getDeclaredField( field );
		f.setAccessible( true );
		return f.get( midlet.yp );
	}

	int[] dice() throws Exception {
		return ((int[]) pad( "values" )).clone();
	}

	/** A high-score record's score, as YatzyHighScore stores it. */
	static int score( byte[] data ) {
		// Bytes 9 and 10 hold the high and low 7 bits. For example, 1000 = 7*128+104, so data[9]
		// is 7 and data[10] is 104.
		return (data[9] << 7) | data[10];
	}

	@Test
	public void instructionsAndBack() {
		choose( 2 );
		Host.waitShown( midlet.instructionForm );
		command( "Back" );
		Host.waitShown( midlet.mainMenuList );
	}

	@Test
	public void highScoreResetAndBack() {
		// Above any game's score, so it stands at rank 1.
		midlet.highScore.insert( "ABC", 1000 );
		choose( 1 );
		Host.waitShown( midlet.highScore );
		assertEquals( 1000, score( midlet.highScore.findFirst() ) );
		command( "Reset" );
		assertEquals( 0, score( midlet.highScore.findFirst() ) );
		command( "Back" );
		Host.waitShown( midlet.mainMenuList );
	}

	@Test
	public void aLowScoreLeavesAFullTableAsItWas() {
		// Ten entries of 500 fill the table. The 499 entry ranks below all of them, so the lowest
		// score stays 500. The reset keeps later tests from starting with this full table.
		for ( int a = 0 ; a < 10 ; a++ ) {
			midlet.highScore.insert( "TOP", 500 );
		}
		midlet.highScore.insert( "LOW", 499 );
		assertEquals( 500, midlet.highScore.getLowestScore() );
		midlet.highScore.reset();
	}

	@Test
	public void newGameAfterBackStartsAFreshTurn() throws Exception {
		choose( 0 );
		Host.waitShown( midlet.yp );
		command( "Roll" );
		command( "Roll" );
		// KEY_NUM1 freezes die 1, so the new game must clear both the roll count and the frozen
		// flag.
		midlet.yp.keyPressed( Canvas.KEY_NUM1 );
		menuCommand( "Back" );
		Host.waitShown( midlet.mainMenuList );
		choose( 0 );
		Host.waitShown( midlet.yp );
		assertEquals( 0, pad( "noOfRoll" ) );
		assertFalse( ((YatzyDice[]) pad( "diceList" ))[0].isFreezed() );
	}

	@Test
	public void statPrintsEachDiesCountsOfItsLastRoll() throws Exception {
		// The emulator keeps a screen's commands behind a private accessor. Under MIDP a larger
		// priority number means lower importance, so Stat is the one moved to the menu.
		Method getCommands = Displayable.class.getDeclaredMethod( "getCommands" );
		getCommands.setAccessible( true );
		Command roll = null, stat = null;
		for ( Object c : (Vector<?>) getCommands.invoke( midlet.yp ) ) {
			if ( "Roll".equals( ((Command) c).getLabel() ) ) {
				roll = (Command) c;
			} else if ( "Stat".equals( ((Command) c).getLabel() ) ) {
				stat = (Command) c;
			}
		}
		assertTrue( "Roll keeps its soft key", stat.getPriority() > roll.getPriority() );

		choose( 0 );
		Host.waitShown( midlet.yp );
		command( "Roll" );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Stat prints its counts to the console. The stream is restored in finally, so a failing
		// command cannot leave System.out captured.
		System.setOut( new PrintStream( out, true ) );
		try {
			midlet.commandAction( stat, midlet.yp );
		} finally {
			System.setOut( console );
		}
		int draws = 0;
		// Lines such as "4 : 17" are summed from index 4, past "4 : ". Five dice drawn 100 times
		// each give 500.
		for ( String line : out.toString().split( "\\R" ) ) {
			if ( line.matches( "[1-6] : \\d+" ) ) {
				draws += Integer.parseInt( line.substring( 4 ) );
			}
		}
		assertEquals( "100 draws for each of the five dice", 500, draws );
	}

	@Test
	public void wholeGameEndsInTheHighScoreTable() throws Exception {
		choose( 0 );
		Host.waitShown( midlet.yp );

		// First turn: score the upper row of die 1's face, with die 1 frozen over two more rolls.
		command( "Roll" );
		int face = dice()[0];
		midlet.yp.keyPressed( Canvas.KEY_NUM1 );
		command( "Roll" );
		command( "Roll" );
		int[] third = dice();
		assertEquals( face, third[0] );
		// The first three rolls used up the turn, so a fourth roll leaves the dice unchanged.
		command( "Roll" );
		assertArrayEquals( "a fourth roll", third, dice() );
		// A face of 4, for example, lands on row 3.
		moveTo( face-1 );
		key( Canvas.FIRE );

		// Every other row: upper rows 0-5 and lower rows 10-18 of the sheet.
		for ( int row = 0 ; row < 19 ; row++ ) {
			// Skips the row already scored in the first turn and rows 6 to 9. That leaves 14 more
			// turns, making 15 in all.
			if ( row == face-1 || (row > 5 && row < 10) ) {
				continue;
			}
			// Makes a game that ends too early fail here, at the turn where it happens.
			assertTrue( midlet.yp.isShown() );
			command( "Roll" );
			moveTo( row );
			key( Canvas.FIRE );
		}

		Host.waitShown( midlet.enterNameForm );
		int score = midlet.score_;
		// The first turn scored at least die 1's face, because that die stayed frozen at that
		// value.
		assertTrue( score >= face );
		midlet.tf_.setString( "ZED" );
		command( "Next" );
		Host.waitShown( midlet.highScore );
		byte[] first = midlet.highScore.findFirst();
		assertEquals( score, score( first ) );
		// Bytes 11 to 13 of the record hold the three-letter name.
		assertEquals( "ZED", new String( first, 11, 3 ) );
		// Drawing the filled table must not throw.
		midlet.highScore.paint( Image.createImage( 176, 208 ).getGraphics() );
	}
}
