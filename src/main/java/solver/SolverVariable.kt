package solver

class SolverVariable(var type: Type) : Comparable<SolverVariable> {
    var isInGoal = false
    var name: String? = null
    var usageCount = 0
    var computedValue = 0f
    var computed = false

    var clientRowCount = 0
    var referenceCount = 0
    var id = -1
    var heapIndex = -1
    val coefficients = FloatArray(9)
    val strengthVector = FloatArray(9)

    var clientRows = arrayOfNulls<Row>(16)

    /**
     * A row that is already listed is ignored. Capacity starts at 16 and doubles as needed.
     */
    fun addClientRow(row: Row?) {
        for (i in 0 until clientRowCount) {
            if (clientRows[i] == row) {
                return
            }
        }
        if (clientRowCount >= clientRows.size) {
            clientRows = clientRows.copyOf(clientRows.size * 2)
        }
        clientRows[clientRowCount] = row
        clientRowCount++
    }

    /**
     * From the array of client rows, remove the first instance of Row
     *
     * @param row the row to be removed from the client rows
     */
    fun removeClientRow(row: Row?) {
        // Removes only the first match and keeps the rest in order. A row that is not listed is
        // ignored.
        var index = -1
        for (i in 0 until clientRowCount) {
            if (clientRows[i] == row) {
                index = i
                break
            }
        }
        if (index != -1) {
            val maxCount = clientRowCount - 1
            for (i in index until maxCount) {
                clientRows[i] = clientRows[i + 1]
            }
            clientRowCount--
        }
    }

    /**
     * Returns the variable to its unused state: id and heapIndex -1, no client rows, not in the
     * goal, and all strengths zero.
     */
    fun reset() {
        name = null
        type = Type.UNKNOWN
        usageCount = 0
        id = -1
        heapIndex = -1
        computedValue = 0f
        computed = false
        for (i in 0 until clientRowCount) {
            clientRows[i] = null
        }
        clientRowCount = 0
        referenceCount = 0
        isInGoal = false
        strengthVector.fill(0f)
    }

    /**
     * Orders variables by ascending id.
     */
    override operator fun compareTo(other: SolverVariable): Int {
        return id - other.id
    }

    /**
     * Sets the final value of this variable and replaces the variable
     * in all [clientRows] using [Row.updateFromVariable]
     *
     * @param value The final value of the variable
     */
    fun setFinalValue(system: LinearSystem?, value: Float) {
        computedValue = value
        computed = true
        // The count is read before the loop and the list is emptied afterwards, since every client
        // row has now had this variable replaced.
        val count = clientRowCount
        heapIndex = -1

        // goes through all [clientRows] and replaces this particular [SolverVariable]
        for (i in 0 until count) {
            clientRows[i]!!.updateFromVariable(system, this, false)
        }

        // the variable has been replaced in all client rows
        clientRowCount = 0
    }

    /**
     * Remove this client row from all client rows, in order to replace the variable with
     * the [row] provided.
     *
     * @param system the linear system
     * @param row    The row that will be replaced
     */
    fun removeFromRows(system: LinearSystem?, row: Row?) {
        // Each client row substitutes row for this variable. Afterwards no client rows remain
        // listed.
        for (i in 0 until clientRowCount) {
            clientRows[i]!!.updateFromRow(system, row, false)
        }
        clientRowCount = 0
    }

    override fun toString(): String {
        return if (name != null) {
            "" + name
        } else "$id"
    }

    enum class Type {
        UNRESTRICTED, CONSTANT, SLACK, ERROR, UNKNOWN
    }

}
