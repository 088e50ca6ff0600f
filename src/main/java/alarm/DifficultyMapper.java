package alarm;

import com.app.norronia.MathProblemGenerator;

/**
 * Maps the stored "mathDiff" value and the difficulty bar's position (both 0..4) to a level and
 * its label.
 */
public final class DifficultyMapper {

    public static final class Difficulty {
        public final int level;
        public final String label;

        Difficulty(int level, String label) {
            this.level = level;
            this.label = label;
        }
    }

    public final Difficulty[] difficulties = {
            new Difficulty(MathProblemGenerator.VERY_EASY, "Very easy"),
            new Difficulty(MathProblemGenerator.EASY, "Easy"),
            new Difficulty(MathProblemGenerator.MEDIUM, "Medium"),
            new Difficulty(MathProblemGenerator.HARD, "Hard"),
            new Difficulty(MathProblemGenerator.VERY_HARD, "Very hard")
    };

    /**
     * A value outside 0..4 maps to 1, the EASY level.
     */
    public static int mapLevel(int value) {
        return MathProblemGenerator.getDifficulty(value);
    }

    /**
     * Returns null for a level outside 0..4.
     */
    public Difficulty getDifficulty(int level) {
        for (Difficulty difficulty : difficulties) {
            if (difficulty.level == level) {
                return difficulty;
            }
        }
        return null;
    }
}
