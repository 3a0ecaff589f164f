/**
 * Keeps one player's score sheet as 18 int slots, with -1 meaning unset, in the same order as
 * YatzyPad's name list: six upper rows, the upper sum, the bonus, nine combination rows and a
 * grand total. isOkToSet checks whether five dice qualify for a row. setValue(chart, dice) stores
 * the row's score and then recomputes the upper sum, the bonus and the total, and
 * getNoOfUnsetValues lets the caller detect the end of the game. Every dice helper tallies faces
 * into count[value - 1], so dice values must be 1 to 6.
 */
public class YatzyPlayer {
    private int record_[];
    private int noOfRoll_ = 0;

    public YatzyPlayer() {
	record_ = new int[18];
	for (int i = 0; i < record_.length; i++) {   // Set all variables to -1
	    record_[i] = -1;
	}
    }

    /**
     * Returns every slot to -1, so getValue reads as unset everywhere again.
     */
    public void reset() {
	for (int i = 0; i < record_.length; i++) {   // Set all variables to -1
	    record_[i] = -1;
	}
	noOfRoll_ = 0;
    }
    
    public int getValue(int chart) {
	return record_[chart];
    }
    
    /**
     * Stores the value as given. Unlike the dice overload, it leaves slots 6, 7 and 17 untouched.
     */
    public void setValue(int chart, int value) {
	record_[chart] = value;
    }
    
    /**
     * Scores the dice for one row, then derives the sums. For example, with ones = 3 and twos = 6
     * already set, the upper sum becomes 9, the bonus 0 and the total 3 + 6 + 9 + 0 - 9 = 9.
     */
    public void setValue(int chart, int[] dice) {
	noOfRoll_ = 0;
	
	int score = 0;
	// A chart is set, calculate the total.
	switch (chart) {
	case 0 :  // ones
	    score = getAlike(dice,1);
	    break;
	case 1 :  // twos
	    score = getAlike(dice,2);
	    break;
	case 2 :  // threes
	    score = getAlike(dice,3);
	    break;
	case 3 :  // fours
	    score = getAlike(dice,4);
	    break;
	case 4 :  // fives
	    score = getAlike(dice,5);
	    break;
	case 5 :  // sixes
	    score = getAlike(dice,6);
	    break;
	case 8 :  // onePair
	    score = getXOfAKind(dice,2);
	    break;
	case 9 :  // twoPairs
	    score = getTwoPair(dice);
	    break;
	case 10 : // threeOfAKind
	    score = getXOfAKind(dice, 3);
	    break;
	case 11 : // fourOfAKind
	    score = getXOfAKind(dice, 4);
	    break;
	case 12 : // smallStraight
	    // Straights and yatzy get fixed scores whatever the faces are, so the caller must check
	    // isOkToSet first.
	    score = 15;
	    break;
	case 13 : // largeStraight
	    score = 20;
	    break;
	case 14 : // fullHouse
	    // Full house scores the sum of all dice, e.g. 2,2,5,5,5 gives 19.
	    score = getFullHouse(dice);
	    break;
	case 15 : // chance
	    score = getSum(dice);
	    break;
	case 16 : // yatzy
	    score = 50;
	    break;
	}
	record_[chart] = score;
	
	// Calculate sum
	int temp = 0;
	for (int i = 0; i < 6; i++) // Calculate sum for upper board.
	    if (record_[i] != -1) {
		temp += record_[i];
	    }
	// When the set upper rows add up to 0, slot 6 keeps its previous value.
	if (temp != 0) {
	    record_[6] = temp;
	}
	
	// Calculate bonus. 
	if (temp >= 63) {
	    record_[7] = 50;		
	} else {
	    record_[7] = 0;
	}
	
	// Calculate full board sum.
	int tempSum = 0;
	// Adds every set slot except the total itself, so the upper rows, the upper sum and the bonus
	// are all included.
	for (int i = 0; i < (record_.length - 1); i++) {
	    if (record_[i] != -1) {
		tempSum += record_[i];
	    }
	}
	if (record_[6] > 0) {
	    // The upper rows were already counted one by one, so the upper sum is removed again to
	    // avoid counting it twice.
	    tempSum -= record_[6];
	}            
	if (tempSum > 0) { /* If any of the above has been
	    filled in - accumulate. */
	    record_[17] = tempSum;
	}
    }
    
    /**
     * Clears one slot only; the sums in slots 6, 7 and 17 keep their values.
     */
    public void unsetValue(int chart) {
        record_[chart] = -1;
    }
    
    public boolean isSettable(int chart) {
	// Slots 6 and 7 are derived and can never be chosen; any other slot can be chosen while it is
	// unset.
	if ((chart != 6) && (chart != 7) && (record_[chart] == -1))
	    return true;
	else 
	    return false;
    }
    
    /**
     * Returns false for set slots and for slots with no case (6, 7 and 17). Chance always
     * qualifies.
     */
    public boolean isOkToSet(int chart, int[] dice) {
	if (record_[chart] != -1) {
	    return false;          	   // If the chart is already set, return false.
	}

	boolean temp = false;
	switch (chart) {
	case 0 :  // ones
	    temp = isNumber(dice,1);
	    break;
	case 1 :  // twos
	    temp = isNumber(dice,2);
	    break;
	case 2 :  // threes
	    temp = isNumber(dice,3);
	    break;
	case 3 :  // fours
	    temp = isNumber(dice,4);
	    break;
	case 4 :  // fives
	    temp = isNumber(dice,5);
	    break;
	case 5 :  // sixes
	    temp = isNumber(dice,6);
	    break;
	case 8 :  // onePair
	    temp = isAlike(dice,2);
	    break;
	case 9 :  // twoPairs
	    temp = isTwoPair(dice);
	    break;
	case 10 : // threeOfAKind
	    temp = isAlike(dice, 3);
	    break;
	case 11 : // fourOfAKind
	    temp = isAlike(dice, 4);
	    break;
	case 12 : // smallStraight
	    temp = isSmallStraight(dice);
	    break;
	case 13 : // largeStraight
	    temp = isLargeStraight(dice);
	    break;
	case 14 : // fullHouse
	    temp = isFullHouse(dice);
	    break;
	case 15 : // chance
	    temp = true;
	    break;
	case 16 : // yatzy
	    temp = isAlike(dice,5);
	    break;
	default:
	    temp = false;
	}

	return temp;
    }

    /**
     * A face row qualifies if at least one die shows that face.
     */
    public boolean isNumber(int array[],int no) {
	for (int i = 0; i < array.length; i++) {  //Loop through array.
	    if (array[i] == no) { 
		return true;
	    }
	}
	return false;
    }
    
    /**
     * True when at least no dice share a face. Yatzy calls it with 5.
     */
    public boolean isAlike(int array[],int no) {
	int count[] = new int[6];
	for(int i = 0; i < array.length; i++) {
	    count[array[i] - 1] += 1;
	}
	
	for(int i = 0; i < count.length; i++) {
	    if (count[i] >= no) {
		return true;
	    }		
	}
	return false;
    }
    
    public boolean isTwoPair(int array[]) {
        // Needs exactly two faces shown at least twice: 2,2,5,5,5 passes, while 4,4,4,4,1 and five
        // alike fail.
        int ok = 0;
        
        int count[] = new int[6];
        for(int i = 0; i < array.length; i++) {
            count[array[i] - 1] += 1;
        }
        
        for(int i = 0; i < count.length; i++) {
            if (count[i] >= 2) {
                ok += 1;
            }		
        }
        if (ok == 2) {
            return true;
        }
        return false;
    }

    public boolean isSmallStraight(int array[]) {
        int count[] = new int[6];
        for(int i = 0; i < array.length; i++) {
            count[array[i] - 1] += 1;
        }
        
        // Checks that faces 1 to 5 each appear.
        for(int i = 0; i < count.length-1; i++) {
            if (count[i] == 0) {
                return false;
            }		
        }
        return true;
    }

    public boolean isLargeStraight(int array[]) {
        int count[] = new int[6];
        for(int i = 0; i < array.length; i++) {
            count[array[i] - 1] += 1;
        }
        
        // Checks that faces 2 to 6 each appear.
        for(int i = 1; i < count.length; i++) {
            if (count[i] == 0) {
                return false;
            }		
        }
        return true;
    }

    public boolean isFullHouse(int array[]) {
        int count[] = new int[6];
        boolean hasPair = false;
        boolean hasThree = false;
        
        for(int i = 0; i < array.length; i++) {
            count[array[i] - 1] += 1;
        }
        
        // Requires one face exactly twice and another exactly three times, so five alike fails.
        for(int i = 0; i < count.length; i++) {
            if (count[i] == 2) {
                hasPair = true;
            }	
            if (count[i] == 3) {
                hasThree = true;
            }
        }
        if ((hasPair == true) && (hasThree == true)) {
            return true;
        }
        return false;
    }

    /**
     * Count of the face times the face: fours on 4,1,4,6,4 give 3 * 4 = 12.
     */
    public int getAlike(int array[], int no) {
	int count[] = new int[6];
	for(int i = 0; i < array.length; i++) {
	    count[array[i] - 1] += 1;
	}	
	return count[no-1] * no;
    }

    public int getTwoPair(int array[]) {
	int count[] = new int[6];
	int no = 0;
	int temp = 0;
	
	for(int i = 0; i < array.length; i++) {
	    count[array[i] - 1] += 1;
	}
	
	// Adds both paired faces times two, e.g. 2,2,5,5,5 gives 4 + 10 = 14. Fewer than two pairs
	// scores 0.
	for(int i = count.length; i > 0; i--) {
	    if (count[i-1] >= 2) {
		no += 1;
		temp += i * 2;
	    }		
	}
	if (no == 2) {
	    return temp;
	}
	return 0;
    }

    public int getXOfAKind(int array[], int no) {
	int count[] = new int[6];
	for(int i = 0; i < array.length; i++) {
	    count[array[i] - 1] += 1;
	}
	
	// Scans from six downwards, so the highest qualifying face wins: 3,3,5,5,5 with no = 2 gives 5
	// * 2 = 10.
	for(int i = count.length; i > 0; i--) {
	    if (count[i-1] >= no) {
		return i * no;
	    }		
	}
	return 0;
    }

    public int getFullHouse(int array[]) {
        int temp = 0;
        
        for(int i = 0; i < array.length; i++) {
            temp += array[i];
        }	
        return temp;
    }

    public int getSum(int array[]) {
	int temp = 0;
	
	for(int i = 0; i < array.length; i++) {
	    temp += array[i];
	}	
	return temp;
    }

    /**
     * Returns -1 until some setValue call has stored a positive total.
     */
    public int getSum() {
	return record_[17];
    }

    public int getNoOfUnsetValues() {
	int no = 0;
	// The upper sum (6) is left out: it stays -1 while the upper rows add up to 0.
	for (int i = 0; i < record_.length; i++) {
	    if (record_[i] == -1 && i != 6) {
		no++;
	    }
	}
	return no;
    }
}
