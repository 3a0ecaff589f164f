/*
 * Checks YatzyPlayer's scoring sheet directly, without the emulator. It covers which dice qualify
 * for a chart, what each chart scores, the derived rows 6 (upper sum) and 7 (bonus), and how the
 * sheet counts its unset rows.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The scoring rules of the sheet; entries are indexed as YatzyPad.name.
 */
public class YatzyPlayerTest {

	/**
	 * JUnit creates a new test object for each test method, so every test starts on a blank sheet.
	 */
	YatzyPlayer p = new YatzyPlayer();

	@Test
	public void categoriesAcceptOnlyQualifyingDice() {
		assertTrue( p.isOkToSet( 0, new int[] { 1, 2, 3, 4, 5 } ) );
		assertFalse( p.isOkToSet( 5, new int[] { 1, 2, 3, 4, 5 } ) );
		assertTrue( p.isOkToSet( 8, new int[] { 2, 2, 3, 4, 5 } ) );
		assertFalse( p.isOkToSet( 8, new int[] { 1, 2, 3, 4, 5 } ) );
		assertTrue( p.isOkToSet( 9, new int[] { 2, 2, 3, 3, 5 } ) );
		assertFalse( "five alike is one pair of faces", p.isOkToSet( 9, new int[] { 4, 4, 4, 4, 4 } ) );
		assertTrue( p.isOkToSet( 10, new int[] { 2, 2, 2, 3, 5 } ) );
		assertFalse( p.isOkToSet( 11, new int[] { 2, 2, 2, 3, 5 } ) );
		assertTrue( p.isOkToSet( 12, new int[] { 5, 4, 3, 2, 1 } ) );
		assertFalse( p.isOkToSet( 12, new int[] { 2, 3, 4, 5, 6 } ) );
		assertTrue( p.isOkToSet( 13, new int[] { 6, 5, 4, 3, 2 } ) );
		assertFalse( p.isOkToSet( 13, new int[] { 1, 2, 3, 4, 5 } ) );
		assertTrue( p.isOkToSet( 14, new int[] { 3, 5, 3, 5, 3 } ) );
		assertFalse( "five alike is no full house", p.isOkToSet( 14, new int[] { 3, 3, 3, 3, 3 } ) );
		assertTrue( p.isOkToSet( 15, new int[] { 1, 1, 2, 6, 6 } ) );
		assertTrue( p.isOkToSet( 16, new int[] { 6, 6, 6, 6, 6 } ) );
		assertFalse( p.isOkToSet( 16, new int[] { 6, 6, 6, 6, 5 } ) );
	}

	@Test
	public void categoriesScoreTheirDice() {
		// Dice row a is scored in chart[a] and must give expected[a]. For example, 2,2,5,2,1 in
		// chart 1 gives 2+2+2 = 6, and 6,6,2,2,5 in chart 9 gives 6+6+2+2 = 16.
		int[][] dice = { { 2, 2, 5, 2, 1 }, { 5, 5, 5, 2, 2 }, { 6, 6, 2, 2, 5 }, { 3, 3, 3, 3, 1 },
				{ 3, 3, 3, 3, 1 }, { 1, 2, 3, 4, 5 }, { 2, 3, 4, 5, 6 }, { 3, 3, 3, 5, 5 },
				{ 1, 1, 2, 6, 6 }, { 4, 4, 4, 4, 4 } };
		int[] chart = { 1, 8, 9, 10, 11, 12, 13, 14, 15, 16 };
		int[] expected = { 6, 10, 16, 9, 12, 15, 20, 19, 16, 50 };
		for ( int a = 0 ; a < chart.length ; a++ ) {
			p.setValue( chart[a], dice[a] );
			assertEquals( "chart "+chart[a], expected[a], p.getValue( chart[a] ) );
		}
	}

	@Test
	public void sumBonusAndTotal() {
		// Three ones give 3 points. The upper sum is 3, well short of the bonus.
		p.setValue( 0, new int[] { 1, 1, 1, 2, 3 } );
		assertEquals( 3, p.getValue( 6 ) );
		assertEquals( 0, p.getValue( 7 ) );
		assertEquals( 3, p.getSum() );
		for ( int face = 2 ; face <= 6 ; face++ ) {
			p.setValue( face-1, new int[] { face, face, face, face, 1 } );
		}
		// 3 + 4 * (2+3+4+5+6) = 83
		assertEquals( 83, p.getValue( 6 ) );
		assertEquals( 50, p.getValue( 7 ) );
		// Five sixes in chart 15 score 30, which is added to the upper sum and the bonus.
		p.setValue( 15, new int[] { 6, 6, 6, 6, 6 } );
		assertEquals( 83+50+30, p.getSum() );
	}

	@Test
	public void bonusFromAnUpperSumOfSixtyThree() {
		for ( int face = 1 ; face <= 6 ; face++ ) {
			// Each face appears three times, alongside the two faces that follow it: 1,1,1,2,3 up
			// to 6,6,6,1,2. This makes the upper sum exactly 3*(1+...+6) = 63.
			p.setValue( face-1, new int[] { face, face, face, face % 6 + 1, (face+1) % 6 + 1 } );
		}
		assertEquals( 63, p.getValue( 6 ) );
		assertEquals( 50, p.getValue( 7 ) );
	}

	@Test
	public void aRowIsSetOnceAndTheSheetFills() {
		// Rows 6 and 7 are derived, so they can never be set directly.
		assertFalse( p.isSettable( 6 ) );
		assertFalse( p.isSettable( 7 ) );
		assertTrue( p.isSettable( 16 ) );
		// Setting a plain number, such as 0, enters that number without checking any dice.
		p.setValue( 16, 0 );
		assertFalse( p.isSettable( 16 ) );
		assertFalse( p.isOkToSet( 16, new int[] { 6, 6, 6, 6, 6 } ) );
		p.unsetValue( 16 );
		assertTrue( p.isOkToSet( 16, new int[] { 6, 6, 6, 6, 6 } ) );
		p.setValue( 16, 0 );
		assertEquals( 16, p.getNoOfUnsetValues() );
		p.reset();
		// A reset sheet counts 17 unset rows. Setting the 15 rows 0 to 5 and 8 to 16 brings the
		// count to 0.
		assertEquals( 17, p.getNoOfUnsetValues() );
		// No upper points: the upper sum stays blank and the sheet is still full.
		for ( int chart = 0 ; chart < 6 ; chart++ ) {
			p.setValue( chart, 0 );
		}
		for ( int chart = 8 ; chart < 17 ; chart++ ) {
			p.setValue( chart, new int[] { 6, 6, 6, 6, 6 } );
		}
		assertEquals( 0, p.getNoOfUnsetValues() );
	}
}
