/*
 * Models one die that rolls from its own seeded random source and draws its face image at a fixed
 * position. rollDice() stores the 0-based face in value_, and paint() uses it to index either the
 * normal or the frozen image array, as freeze_ decides. countList keeps the draw counts of the
 * last roll until printStat() prints and clears them.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class YatzyDice extends Canvas {

	//------------------------------------------------------------------
	// Private members
	//------------------------------------------------------------------

	private Image[]		diceImageList_ = null;
	private Image[]		diceImageListFreezed_ = null;
	/**
	 * Zero-based face index 0..5, so each image array needs at least six entries.
	 */
	private int				value_ = 0;
	private int				x_;
	private int				y_;
	private int				width_;
	private int[]			countList = new int[6];
	private Random			random_ = new Random();
	private int				id_ = 0;
	private boolean			freeze_ = false;

	
	
	/**
	 * Leaves the image arrays null, so paint() needs the six-argument constructor.
	 */
	public YatzyDice() {
	}

	public YatzyDice( Image[] diceImageList, Image[] diceImageListFreezed, int x, int y, int id, long seed ) {
		id_ = id;
		// All rolls come from seed, so dice built with equal seeds roll the same sequence.
		random_ = new Random( seed );

		x_ = x;
		y_ = y;

		diceImageList_ = diceImageList;
		diceImageListFreezed_ = diceImageListFreezed;
		// The background square in paint() uses the first image's width for both sides.
		width_ = diceImageList_[0].getWidth();
	}

	// Rolls 100 times and keeps the most frequent face
	public int rollDice() {
		for ( int a = 0 ; a < countList.length ; a++ ) {
			// Counts are cleared first, so they hold this roll's draws for printStat().
			countList[a] = 0;
		}
		for ( int a = 0 ; a < 100 ; a++ ) {
			// d is 0..9999, and the thresholds split it into six bands of about 1667 each.
			int d = (int)( 10000.0 * random_.nextDouble() );
			if ( d < 1667 ) {
				value_ = 0;
			} else if ( d < 3333 ) {
				value_ = 1;
			} else if ( d < 5000 ) {
				value_ = 2;
			} else if ( d < 6667 ) {
				value_ = 3;
			} else if ( d < 8333 ) {
				value_ = 4;
			} else if ( d < 10000 ) {
				value_ = 5;
			}
			countList[value_]++;
		}
		int maxIndex = 0;
		for ( int a = 0 ; a < countList.length ; a++ ) {
			// Strict > keeps the lowest face on ties. Example: counts {15,22,22,14,13,14} pick
			// index 1, returned as 2.
			if ( countList[a] > countList[maxIndex] ) {
				maxIndex = a;
			}
		}
		value_ = maxIndex;

		return value_+1;
	}

	/**
	 * Only changes which image set paint() uses; rollDice() does not check it.
	 */
	public void freeze( boolean freeze ) {
		freeze_ = freeze;
	}

	public boolean isFreezed() {
		return freeze_;
	}

	public void printStat() {
		int maxCount = 0;
		int maxIndex = 0;

		for ( int a = 0 ; a < countList.length ; a++ ) {
			System.out.println( (a+1)+" : "+countList[a] );
			// Strict < keeps the earliest face on ties, and the printed face is 1-based. Counts
			// are zeroed as they print, so a second call shows all zeros.
			if ( maxCount < countList[a] ) {
				maxCount = countList[a];
				maxIndex = a+1;
			}
			countList[a] = 0;
		}

		System.out.println( "maxDice : "+(maxIndex)+" : "+maxCount );
	}

	public void paint(Graphics g) {
		g.setColor( 255, 255, 255 );
		g.fillRect( x_, y_, width_, width_ );
		g.setColor( 0, 0, 0 );
		Image img = diceImageList_[value_];
		if ( freeze_ ) {
			img = diceImageListFreezed_[value_];
		}
		g.drawImage( img, x_, y_, g.TOP|g.LEFT );
	} 


}
