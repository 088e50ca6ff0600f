/*
 * Keeps a goal as a list of SolverVariables, each weighted by its own nine-slot strengthVector.
 * updateFromRow substitutes a row's head with that row's variables, and pickPivot scans the list
 * to choose a variable. addVariable and removeVariable keep size and isInGoal in step. cursor is
 * one shared pointer that each method overwrites before reading, and both lateinit fields must be
 * set before use.
 */
package solver

class GoalRow(solver: Solver) : Row(solver) {
    lateinit var variables: Array<SolverVariable?>
    var size = 0
    lateinit var cursor: Cursor2

    /**
     * Blacklisted ids are skipped. The first pivot is a variable whose highest nonzero slot, read
     * from index 8 down, is negative. Later variables replace it when smaller at the first
     * differing slot: pivot slots 8 and 7 at 0 and -1 lose to 0 and -2, and equal vectors keep the
     * earlier one. Returns null if none qualified.
     */
    override fun pickPivot(blacklist: BooleanArray): SolverVariable? {
        var v1: SolverVariable?
        val sz: Int = size
        var pivotEq = -1
        for (i in 0 until sz) {
            v1 = variables[i]
            if (blacklist[v1!!.id]) continue
            cursor.variable = v1
            if (pivotEq == -1) {
                for (j in 8 downTo 0) {
                    if (cursor.variable!!.strengthVector[j] > 0) {
                        break
                    } else if (cursor.variable!!.strengthVector[j] < 0) {
                        pivotEq = i
                        break
                    }
                }
            } else {
                val v2: SolverVariable = variables[pivotEq]!!
                for (j in 8 downTo -1) {
                    if (j < 0) break
                    val v: Float = v2.strengthVector[j]
                    val w: Float = cursor.variable!!.strengthVector[j]
                    if (w == v) continue
                    if (w < v) {
                        pivotEq = i
                    }
                    break
                }
            }
        }
        if (pivotEq == -1) return null
        return variables[pivotEq]
    }

    override val isEmpty: Boolean
        get() = size == 0

    /**
     * Replaces the head variable of [row] in the goal by the variables of the row,
     * scaling the head's strength vector by each variable's value in the row.
     *
     * @param row The Row to be added to the goal
     */
    override fun updateFromRow(system: LinearSystem?, row: Row?, b: Boolean) {
        // A row without a head leaves the goal unchanged.
        val variableToReplace: SolverVariable = row!!.head ?: return
        val variables: Row.ArrayRowVariables = row.variables!!
        val count: Int = variables.currentSize
        for (i in 0 until count) {
            val v: SolverVariable? = variables.getVariable(i)
            val value: Float = variables.getVariableValue(i)
            cursor.variable = v
            val strength: FloatArray = variableToReplace.strengthVector
            // An existing goal variable gets strength times value added per slot, with magnitudes
            // under 0.0001 snapped to 0. If every slot ends at 0, it leaves the goal: slot -1 plus
            // 2 times 0.5 gives 0.
            if (v!!.isInGoal) {
                var done = true
                val newV: SolverVariable = cursor.variable!!
                for (j in 0 until 9) {
                    newV.strengthVector[j] += strength[j] * value
                    if (Math.abs(newV.strengthVector[j]) < 0.0001f) { // almost zero
                        newV.strengthVector[j] = 0f
                    } else {
                        done = false
                    }
                }
                if (done) {
                    removeVariable(newV)
                }
            } else {
                // A new variable's vector is overwritten with strength times value, snapped the
                // same way, before it joins the goal.
                val newV: SolverVariable = cursor.variable!!
                for (j in 0 until 9) {
                    val goalStrength: Float = strength[j]
                    goalStrength.apply {
                        if (this == 0f) {
                            newV.strengthVector[j] = 0f
                        } else {
                            var v: Float = this * value
                            if (Math.abs(v) < 0.0001f) {
                                v = 0f
                            }
                            newV.strengthVector[j] = v
                        }
                    }
                }
                addVariable(v)
            }
            // This runs once per row variable, adding the row constant scaled by that variable's
            // value.
            constant = constant + row.constant * value
        }
        removeVariable(variableToReplace)
    }

    /**
     * Doubles capacity when full and appends without a duplicate check; addClientRow ignores a row
     * already registered.
     */
    fun addVariable(v: SolverVariable) {
        if (size + 1 > variables.size) {
            variables = variables.copyOf(variables.size * 2)
            val values = variables.copyOf(variables.size * 2)
        }
        variables[size] = v
        size++
        v.isInGoal = true
        v.addClientRow(this)
    }

    /**
     * Remove the given [variable] from the goal
     *
     * @param variable the variable to be removed from the goal
     */
    fun removeVariable(variable: SolverVariable) {
        // Only the first match is removed, and later entries shift left to keep their order. An
        // absent variable changes nothing.
        for (i in 0 until size) {
            if (variables[i] == variable) {
                // bubble up
                for (j in i until size - 1) {
                    variables[j] = variables[j + 1]
                }
                size--
                variable.isInGoal = false
                return
            }
        }
    }

    override fun toString(): String {
        var result: String = " goal -> ($constant) : "
        for (i in 0 until size) {
            cursor.variable = variables[i]!!
            result = "$result$cursor "
        }
        return result
    }

    inner class Cursor2 {
        var variable: SolverVariable? = null

        init {
        }

        /**
         * Lists the current variable's nine strength slots in brackets, then the variable itself.
         */
        override fun toString(): String {
            var s = "[ "
            if (variable != null) {
                for (k in 0 until 9) {
                    s += variable!!.strengthVector[k].toString() + " "
                }
            }
            s += "] " + variable
            return s
        }
    }
}
