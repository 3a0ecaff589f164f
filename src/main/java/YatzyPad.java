/*
 * Draws a five-dice game and one player's score sheet on a J2ME Canvas, and turns key presses into
 * moves. Keys 1 to 5 hold or release a die, UP and DOWN move a cursor over twenty sheet rows, and
 * FIRE scores the current dice into the row under the cursor. rollDice is public and is not called
 * by the key handler. Rolled faces collect in values, firePressed hands them to yp, and once yp
 * has no unset rows the final total goes to the YatzyMIDlet through gameOver.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class YatzyPad extends Canvas {

    /**
     * Face images indexed by face minus one; diceImageListFreezed holds the held variants at the
     * same indexes, and both arrays are handed to every YatzyDice.
     */
    private Image[] diceImageList;

    private Image[] diceImageListFreezed;

    private Image[] imageList;

    private Image name_;

    private Image empty_;

    private Image emptyOrange_;
    
    private Image emptyMedium_;
    
    private Image emptyLarge_;

    /**
     * Digit images indexed by digit value, so the result of Character.digit picks the image
     * directly when a score is painted.
     */
    private Image[] numberImageList;

    private Image yatzy_;    

    private YatzyDice[] diceList;

    private Random r = new Random();

    private String[] name = { "ones", "twos", "threes", "fours", "fives",
	    "sixes", "sum", "bonus", "onePair", "twoPairs", "threeOfAKind",
	    "fourOfAKind", "smallStraight", "largeStraight", "fullHouse",
	    "chance", "yatzy", "sumLarge" };

    private String[] numberList = { "number_zero", "number_one",
	    "number_two", "number_three", "number_four", "number_five",
	    "number_six", "number_seven", "number_eight", "number_nine" };

    private int noOfLines = 0;

    private int noOfPlayers = 2;

    private int noOfRoll = 0;

    /**
     * Cursor row from 0 to 19: 0 to 9 form the left column and 10 to 19 the right. Rows 8 and 9
     * are blank filler.
     */
    private int index = 0;
    
    /**
     * Each sheet row advances dy + 1 pixels; paintSheet and paintCursor both depend on that step
     * to line up.
     */
    private int dy = 10;
    
    private int dx = 40;
    
    private int startPos = 0;
    
    private int endPos;
    
    private YatzyPlayer[] playerList;
    
    private int activePlayer = 0;
    
    /**
     * Last rolled face of each die by position. YatzyPlayer tallies faces into count[value - 1],
     * so entries must be 1 to 6 before firePressed passes them on.
     */
    private int[] values;
    
    private YatzyMIDlet parent;
    
    private YatzyPlayer yp = new YatzyPlayer();

    public YatzyPad(int noOfPlayers, YatzyMIDlet yatzyMIDlet) {

	parent = yatzyMIDlet;
	this.noOfPlayers = noOfPlayers;
	
	playerList = new YatzyPlayer[this.noOfPlayers];
	
	// For a 160 pixel high canvas this gives 320 / 10 = 32. endPos keeps 32 while noOfLines is
	// then capped at 18.
	noOfLines = (getHeight()*2)/dy;
	endPos = noOfLines;
	
	if (noOfLines >= name.length) 
	    noOfLines = name.length;
	
	diceImageList = new Image[6];
	diceImageListFreezed = new Image[6];
	
	// The loop below fills it in name order, so indexes match the YatzyPlayer record.
	imageList = new Image[name.length];
	numberImageList = new Image[numberList.length];

	// Any missing resource aborts construction with a RuntimeException, so the canvas never exists
	// with null images.
	try {
	    yatzy_ = Image.createImage("/yatzy.PNG");
	    
	    // Load the images of the score list.
	    for (int i = 0; i < name.length; i++) {
		imageList[i] = Image.createImage("/" + name[i] + ".PNG");
	    }
	    
	    for (int i = 0; i < numberList.length; i++) {
		numberImageList[i] = Image.createImage("/" + numberList[i]
			+ ".PNG");
	    }
	    
	    name_ = Image.createImage("/name.PNG");
	    empty_ = Image.createImage("/empty.PNG");
	    emptyMedium_ = Image.createImage("/emptyMedium.PNG");
	    emptyLarge_ = Image.createImage("/emptyLarge.PNG");
	    emptyOrange_ = Image.createImage("/emptyOrange.PNG");
	    
	    diceImageList[0] = Image.createImage("/one.PNG");
	    diceImageListFreezed[0] = Image.createImage("/one_freezed.PNG");
	    diceImageList[1] = Image.createImage("/two.PNG");
	    diceImageListFreezed[1] = Image.createImage("/two_freezed.PNG");
	    diceImageList[2] = Image.createImage("/three.PNG");
	    diceImageListFreezed[2] = Image.createImage("/three_freezed.PNG");
	    diceImageList[3] = Image.createImage("/four.PNG");
	    diceImageListFreezed[3] = Image.createImage("/four_freezed.PNG");
	    diceImageList[4] = Image.createImage("/five.PNG");
	    diceImageListFreezed[4] = Image.createImage("/five_freezed.PNG");
	    diceImageList[5] = Image.createImage("/six.PNG");
	    diceImageListFreezed[5] = Image.createImage("/six_freezed.PNG");


	    diceList = new YatzyDice[5];
	    values = new int[5];
	    for (int i = 0; i < diceList.length; i++) {
		// Five dice are built with the argument stepping by 32 per die (2, 34, 66, 98, 130), and
		// each gets its own nextLong value from the shared generator.
		YatzyDice yd = new YatzyDice(diceImageList,diceImageListFreezed, 2 + (32 * i), 124, i, r.nextLong());
		diceList[i] = yd;
	    }
	} catch (IOException ioe) {
	    throw new RuntimeException("Unable to load Image: " + ioe);
	}
    }
    
    /**
     * Clears the sheet and starts a fresh turn. The cursor index is kept where it was.
     */
    public void reset() {
	yp.reset();
	noOfRoll = 0;
	unFreezeAll();
    }
    
    public void rollDice() {
	// At most three rolls per turn; a fourth call does nothing and does not repaint. Held dice
	// keep their previous entry in values. The first roll of a turn rolls all five, because dice
	// can only be held after a roll and firePressed releases them.
	if (noOfRoll < 3) {
	    noOfRoll++;
	    
	    for (int i = 0; i < diceList.length; i++) {
		if (!diceList[i].isFreezed())
		    values[i] = diceList[i].rollDice(); //remember one value to pass to playerboard
	    }
	    repaint();
	}
    }
    
    public void showStat() {
	for (int i = 0; i < diceList.length; i++) 
	    diceList[i].printStat();
    }

    public void paint(Graphics g) {
	//Background
	g.setColor(255, 255, 255);
	g.fillRect(0, 0, getWidth(), getHeight());
	
	//Wording
	g.setColor(0, 0, 0);
	
	paintDiceFrame(g);
	paintSheet(g);
	
    }

    /**
     * Paints the left column (records 0 to 7 plus two blank rows) and then the right column
     * (records 8 to 17). A value of -1 means unset and leaves the cell empty.
     */
    public void paintSheet(Graphics g) {
	g.setColor(255,255,255);
	
	int pos_y = 1;
	int pos_x = 1;
	
	for (int i = 0; i < 10; i++) {
	    pos_y += dy + 1;
	    Image image = imageList[i];
	    
	    int value = -1;
	    if (i == 8 || i == 9) {
		image = emptyMedium_;
	    }
	    else {
		value = yp.getValue(i);
	    }
	    g.drawImage(image, pos_x, pos_y, Graphics.LEFT | Graphics.TOP);
	    if (i != index) {
		g.drawImage(empty_, (pos_x + image.getWidth()) + 1, pos_y, Graphics.LEFT | Graphics.TOP);
	    }
	    else {
		g.drawImage(emptyOrange_, (pos_x + image.getWidth()) + 1, pos_y, Graphics.LEFT | Graphics.TOP);
	    }
	    
	    // Paint the number.
	    if (value != -1) {
		String s = new Integer(value).toString();
		
		for (int j = 0; j < s.length(); j++) {
		    int currentNo = Character.digit((s.charAt(s.length() - 1 - j)), 10);

		    int x = (pos_x + image.getWidth() + 1 + (empty_.getWidth() / 2))
			    - (j * numberImageList[1].getWidth());
		    // Centers the digit vertically inside the score cell.
		    int y = (empty_.getHeight() - numberImageList[1].getHeight())/2;
		    y += pos_y;
		    g.drawImage(numberImageList[currentNo], x, y,
			    Graphics.LEFT | Graphics.TOP);
		}
		
	    }
	}
	
	//Print other side of chart
	int pos_y_2 = 1;
	// The right column starts just past the left column's widest label plus its score cell.
	int pos_x_2 = (emptyMedium_.getWidth() + empty_.getWidth()) + 3;
	
	for (int i = 10; i < (imageList.length+2); i++) {	    
	    
	    // Cursor row i shows record i - 2, so row 10 is onePair (record 8) and row 19 is the grand
	    // total (record 17).
	    int value = yp.getValue(i - 2);

	    pos_y_2 += dy + 1;
	    Image image = imageList[i - 2];
	    g.drawImage(image, pos_x_2, pos_y_2, Graphics.LEFT | Graphics.TOP);
	    
	    if (i != index) {
		g.drawImage(empty_, (pos_x_2 + image.getWidth()) + 1, pos_y_2, Graphics.LEFT | Graphics.TOP);
	    }
	    else {
		g.drawImage(emptyOrange_, ((emptyMedium_.getWidth() + empty_.getWidth()) + 77), pos_y_2, Graphics.LEFT | Graphics.TOP);
	    }
	    
	    // Paint the number.
	    if (value != -1) {
		String s = new Integer(value).toString();

		for (int j = 0; j < s.length(); j++) {
		    int currentNo = Character.digit((s.charAt(s.length() - 1 - j)), 10);

		    int x = (pos_x_2 + image.getWidth() + 1 + (empty_.getWidth() / 2))
			    - (j * numberImageList[1].getWidth());
		    int y = (empty_.getHeight() - numberImageList[1].getHeight())/2;
		    y += pos_y_2;
		    g.drawImage(numberImageList[currentNo], x, y,
			    Graphics.LEFT | Graphics.TOP);
		}
		
	    }
	}
    }
    
    public void paintCursor(Graphics g) {
	// Computes the same cell position paintSheet uses for the highlighted row. For index 12: l = 2
	// and y = 2 * 10 + 2 + 12 = 34, which matches the right column's third row at 1 + 3 * 11.
	int x = emptyMedium_.getWidth() + 2;
	
	int l = index;
	int k = 0;
	
	if (index >= 10) {
		k = 10;
		x = emptyMedium_.getWidth() + empty_.getWidth() + 4 + 73;
	}
	
	l -= k;
	int y = l * dy + l + 12;
		
	g.drawImage(emptyOrange_, x, y, Graphics.LEFT | Graphics.TOP);
    }
    
    public void paintDiceFrame(Graphics g) {
	for (int i = 0; i < diceList.length; i++) {			
	   diceList[i].paint(g);			    
	}
	
	g.drawString("Roll count: " + noOfRoll,2, 150, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Does nothing before the first roll of a turn, so values always holds real faces when it is
     * scored.
     */
    public void firePressed() {
     if (noOfRoll != 0) {
	 int pos = index;
	 // Cursor rows 8 and 9 map to records 6 and 7 (sum, bonus), which isSettable rejects. Row 10
	 // maps to record 8.
	 if (pos > 7) 
	     pos -= 2;
	 if (yp.isSettable(pos)) {
	     // Dice that don't qualify for the chosen row still use up that row, with a score of 0.
	     if (yp.isOkToSet(pos, values))
		 yp.setValue(pos, values);
	     else 
		 yp.setValue(pos,0);
	     // Clearing the roll count and releasing all dice starts the next turn, which also blocks
	     // holding until the next roll.
	     noOfRoll = 0;
	     unFreezeAll();
	 }
	 
	 // Counts the unset entries, bonus and total included, the upper sum aside.
	 if (yp.getNoOfUnsetValues() == 0) {
	     parent.gameOver(yp.getSum());	
	 }
     }
    }

    public void moveDown() {

	// Stops at 19, the last right-column row.
	if (index < ((name.length -1) + 2)) {
	    index++;
	}
	
	if (index == endPos) {
	    startPos++;
	    endPos++;
	}
    }

    public void moveUp() {
	if (index > 0) {
	    index -= 1;
	}
	if (index < startPos) {
	    startPos -= 1;
	    endPos -= 1;
	}
    }
    
    public void unFreezeAll() {
	for (int i = 0; i < diceList.length; i++) { 
	    diceList[i].freeze(false);
	}
    }

    public void setFreeze(int index) {
	// Holding only works after a roll in the current turn. Each call toggles the die's hold state.
	if (noOfRoll != 0) {
	    boolean freeze = true;
	    if (diceList[index].isFreezed()) 
	        freeze = false;
	    diceList[index].freeze(freeze);
	}
    }
    
    protected void keyPressed(int keyCode) {
	int gameAction = getGameAction(keyCode);
	boolean isUsed = true;

	// Number keys 1 to 5 are checked first. Only other keys fall through to the game actions.
	// Every key press repaints.
	switch (keyCode) {
	case Canvas.KEY_NUM1:
	    setFreeze(0);
	    break;
	case Canvas.KEY_NUM2:
	    setFreeze(1);
	    break;
	case Canvas.KEY_NUM3:
	    setFreeze(2);
	    break;
	case Canvas.KEY_NUM4:
	    setFreeze(3);
	    break;
	case Canvas.KEY_NUM5:
	    setFreeze(4);
	    break;
	default:
	    isUsed = false;
	}

	if (!isUsed) {
	    switch (gameAction) {
	    case Canvas.UP:
		moveUp();
		break;
	    case Canvas.FIRE:
		firePressed();
		break;
	    case Canvas.DOWN:
		moveDown();
		break;
	    }
	}
	repaint();
    }
}
