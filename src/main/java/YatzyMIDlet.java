/*
 * Runs the game's screens: a main menu, the dice pad, the high-score canvas, an enter-name form
 * and an instructions form, all built once in the constructor. Every command from these screens
 * arrives in commandAction(), which first checks which screen is shown and only then looks at the
 * command label. A finished game reaches gameOver(), which stores the score and shows a newly
 * built enter-name form. Its Next command inserts the name and score into the high-score table and
 * shows that table.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class YatzyMIDlet extends MIDlet implements CommandListener {

	//------------------------------------------------------------------
	// Members
	//------------------------------------------------------------------
	YatzyPad		yp;
	List			mainMenuList;
	Form			newGameForm;
	Form			enterNameForm;
	Form			instructionForm;

	YatzyHighScore		highScore;

	StringItem		si_;
	int				score_ = 0;
	TextField		tf_;

	public YatzyMIDlet() {
		// The labels given here are matched as text in commandAction(), so renaming one needs the
		// same change there.
		yp = new YatzyPad( 2, this );
		Command c = new Command( "Roll", Command.ITEM, 1 );
		yp.addCommand( c );
		c = new Command( "Back", Command.BACK, 1 );
		yp.addCommand( c );
		c = new Command( "Stat", Command.ITEM, 2 );
		yp.addCommand( c );
		yp.setCommandListener( this );

		highScore = new YatzyHighScore();
		c = new Command( "Back", Command.BACK, 1 );
		highScore.addCommand( c );
		c = new Command( "Reset", Command.ITEM, 1 );
		highScore.addCommand( c );
		highScore.setCommandListener( this );

		makeMainMenu();
		makeNewGameMenu();
		// Building the enter-name form now, with score 0, makes enterNameForm non-null before
		// commandAction() tests whether it is shown.
		makeEnterNameMenu( 0 );
		makeInstructionMenu();
	}

	public void startApp() {
		Display.getDisplay( this ).setCurrent( mainMenuList );
	}

	public void pauseApp() {
		return;
	}

	public void destroyApp( boolean unconditional ) {
		return;
	}

	public void makeMainMenu() {
		String items[] = { "New Game", "High Score", "Instructions", "Exit" };
		// handleMainMenuCommand() dispatches on these item texts, so both places must stay in
		// sync.
		mainMenuList = new List( "MainMenu", Choice.IMPLICIT, items, null );

		Command cmd = new Command( "Select", Command.ITEM, 0 );
		// As the select command of an implicit list, choosing an item calls commandAction().
		mainMenuList.setSelectCommand( cmd );
		mainMenuList.setCommandListener( this );
	}


	public void makeInstructionMenu() {
		instructionForm = new Form( "Instructions" );
		StringItem si = new StringItem( "", "", StringItem.PLAIN );
		Command cmd = new Command( "Back", Command.BACK, 0 );


		String text = "Fungerar inte på alla mobiler. www.gamesite.example";

		si.setText( text );
		instructionForm.append( si );
		instructionForm.addCommand( cmd );
		instructionForm.setCommandListener( this );
		
	}

	public void handleInstructionMenuCommand() {
		Display.getDisplay( this ).setCurrent( mainMenuList );
	}


	public void makeNewGameMenu() {
		newGameForm = new Form( "NewGame" );
		TextField tf = new TextField( "Name:", "", 10, 0 );
		Command back = new Command( "Back", Command.BACK, 0 );
		Command next = new Command( "Next", Command.ITEM, 0 );
		newGameForm.append( tf );
		newGameForm.addCommand( next );
		newGameForm.addCommand( back );
		newGameForm.setCommandListener( this );
	}

	public void makeEnterNameMenu( int score ) {
		si_ = new StringItem( "label", "text" );
		enterNameForm = new Form( "EnterName" );

		// The three-character limit matches the three name bytes that YatzyHighScore stores and
		// shows.
		tf_ = new TextField( "Name:", "", 3, 0 );
		Command next = new Command( "Next", Command.ITEM, 0 );

		String mess = "You scored "+score+" points.";
		enterNameForm.append( mess );
		enterNameForm.append( tf_ );
		enterNameForm.addCommand( next );
		enterNameForm.setCommandListener( this );
	}

	public void handleEnterNameMenuCommand() {
		String name = tf_.getString();
		// score_ comes from the last gameOver(); insert() leaves the table unchanged when the
		// score beats no row.
		highScore.insert( name, score_ );
		Display.getDisplay( this ).setCurrent( highScore );
	}

	public void handleMainMenuCommand() {
		int index = mainMenuList.getSelectedIndex();
		String s = mainMenuList.getString( index );
		// Compares the selected item's text against the strings set in makeMainMenu().
		if ( "New Game".equals( s ) ) {
			handleNewGameCommand();
		} else if ( "High Score".equals( s ) ) {
			Display.getDisplay( this ).setCurrent( highScore );
		} else if ( "Instructions".equals( s ) ) {
			Display.getDisplay( this ).setCurrent( instructionForm );
		} else if ( "Exit".equals( s ) ) {
			notifyDestroyed();
		}
	}

	public void handleNewGameCommand() {
		yp.reset();
		Display.getDisplay( this ).setCurrent( yp );
	}

	public void handleHighScoreCommand( String label ) {
		if ( "Back".equals( label ) ) {
			Display.getDisplay( this ).setCurrent( mainMenuList );
		} else if ( "Reset".equals( label ) ) {
			// Zeroes every score, and the canvas repaints itself.
			highScore.reset();
		}

	}

	public void handleBackCommand() {
		Display.getDisplay( this ).setCurrent( mainMenuList );
	}

	public void commandAction( Command c, Displayable s ) {
		String label = c.getLabel();
		// Screen checks come first, so the shared "Back" label reaches handleBackCommand() only
		// from screens not tested here, such as the dice pad. Any command on the main menu,
		// enter-name form or instructions form runs that screen's one action.
		if ( mainMenuList.isShown() ) {
			handleMainMenuCommand();
		} else if ( highScore.isShown() ) {
			handleHighScoreCommand( label );
		} else if ( enterNameForm.isShown() ) {
			handleEnterNameMenuCommand();
		} else if ( instructionForm.isShown() ) {
			System.out.println( "BACK" );
			handleInstructionMenuCommand();
		} else if ( "Roll".equals( label ) ) {
			yp.rollDice();
		} else if ( "Back".equals( label ) ) {
			handleBackCommand();
		} else if ( "Stat".equals( label ) ) {
			yp.showStat();
		}

	}

	public void gameOver( int score ) {
		score_ = score;
		// Rebuilt on each call, so the message shows this score and the name field starts empty.
		makeEnterNameMenu( score );
		Display.getDisplay( this ).setCurrent( enterNameForm );
		
	}



}
