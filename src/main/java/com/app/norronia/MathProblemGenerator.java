/*
 * Builds random arithmetic questions paired with their integer answers, at five difficulty levels
 * chosen by an int constant. getMathProblem switches on the level to one private generator. Each
 * generator draws its operands from the instance's Random, writes the equation text and computes
 * the answer from those same operands, so the text and the answer always agree. getDifficulty
 * separately maps a stored int back to a level.
 */
package com.app.norronia;

import androidx.annotation.IntDef;

import com.app.norronia.model.MathProblem;

import java.util.Random;

public class MathProblemGenerator {

    public static final int VERY_EASY = 0;
    public static final int EASY = 1;
    public static final int MEDIUM = 2;
    public static final int HARD = 3;
    public static final int VERY_HARD = 4;

    /**
     * IntDef only lets lint check callers; nothing stops another int arriving at runtime, which is
     * why getMathProblem needs its default branch.
     */
    @IntDef({VERY_EASY, EASY, MEDIUM, HARD, VERY_HARD})
    public @interface DIFFICULTY{}

    private Random random;

    public MathProblemGenerator(){
        random = new Random();
    }

    /**
     * Get a math problem for the difficulty requested
     * @param difficulty
     * @return
     */
    public MathProblem getMathProblem(@DIFFICULTY int difficulty){

        // Any value outside 0 to 4 falls through to the medium generator rather than failing.
        switch (difficulty){
            case VERY_EASY: return generateVeryEasyMathProblem();
            case EASY: return generateEasyMathProblem();
            case MEDIUM: return generateMediumMathProblem();
            case HARD: return generateHardMathProblem();
            case VERY_HARD: return generateVeryHardMathProblem();
            default: return generateMediumMathProblem();
        }
    }

    /**
     * Generates a very easy problem
     * @return
     */
    private MathProblem generateVeryEasyMathProblem(){

        MathProblem problem = new MathProblem();

        // nextInt(10) gives 0 to 9, so the sum is 0 to 18; for example x = 3, y = 4 yields "3 + 4"
        // with answer 7.
        int x = random.nextInt(10);
        int y = random.nextInt(10);

        problem.setEquation(String.valueOf(x) + " + " + String.valueOf(y));
        problem.setAnswer(x + y);

        return problem;
    }

    /**
     * Easy
     * @return
     */
    private MathProblem generateEasyMathProblem(){

        MathProblem problem = new MathProblem();
        int x = random.nextInt(10);
        int y = random.nextInt(10);

        problem.setEquation(String.valueOf(x) + " * " + String.valueOf(y));
        problem.setAnswer(x * y);

        return problem;
    }

    /**
     * Mid level equation
     * @return
     */
    private MathProblem generateMediumMathProblem(){

        MathProblem problem = new MathProblem();

        int x = random.nextInt(10);
        int y = random.nextInt(10);
        // Two products of single digits, so the answer ranges from 0 to 162; x = 2, y = 3, k = 4,
        // l = 5 gives "(2 * 3) + (4 * 5)" with answer 26.
        int k = random.nextInt(10);
        int l = random.nextInt(10);

        problem.setEquation("(" + String.valueOf(x) + " * " + String.valueOf(y) + ") + (" + String.valueOf(k) + " * " + String.valueOf(l) + ")");
        problem.setAnswer((x * y) + (k * l));

        return problem;
    }

    /**
     * Hard level equation
     * @return
     */
    private MathProblem generateHardMathProblem(){

        MathProblem problem = new MathProblem();
        // Operands run from 0 to 19, so the product tops out at 19 * 19 * 19 = 6859, and any zero
        // operand makes the answer 0.
        int x = random.nextInt(20);
        int y = random.nextInt(20);
        int z = random.nextInt(20);

        problem.setEquation(String.valueOf(x) + " * " + String.valueOf(y) + " * " + String.valueOf(z));
        problem.setAnswer(x * y * z);

        return problem;

    }

    /**
     * Very hard equation
     * @return
     */
    private MathProblem generateVeryHardMathProblem(){

        MathProblem problem = new MathProblem();

        int x = random.nextInt(20);
        int y = random.nextInt(20);
        int z = random.nextInt(20);
        int k = random.nextInt(20);
        int l = random.nextInt(20);
        int m = random.nextInt(20);

        problem.setEquation("(" + String.valueOf(x) + " * " + String.valueOf(y) + " * " + String.valueOf(z)  + ") + (" + String.valueOf(k) + " * " + String.valueOf(l) + " * " + String.valueOf(m) + ")");
        // The answer is at most 6859 + 6859 = 13718, well inside int range.
        problem.setAnswer((x * y * z) + (k * l * m));

        return problem;

    }

    /**
     * Returns 1 if an invalid difficulty is passed
     * @param difficulty
     * @return
     */
    public static int getDifficulty(int difficulty){

        // Values 0 to 4 map to the constant with the same value; anything else returns 1, which
        // equals EASY and not the medium level that getMathProblem falls back to.
        if(difficulty == 0) return VERY_EASY;
        else if(difficulty == 1) return EASY;
        else if(difficulty == 2) return MEDIUM;
        else if(difficulty == 3) return HARD;
        else if(difficulty == 4) return VERY_HARD;
        else return 1;
    }
}
