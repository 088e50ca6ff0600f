package com.app.norronia.model;

/**
 * Entity for table "MATH_PROBLEM".
 */
public class MathProblem {

    public Long id;
    public String equation;
    public int answer;

    public MathProblem() {
    }

    /**
     * Used by MathProblemDao when it reads a row; every field is assigned afterwards.
     */
    public MathProblem(int unused) {
    }

    public void setEquation(String equation) {
        this.equation = equation;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }
}
