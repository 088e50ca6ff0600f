package app.predicates

import i2.v_2

/**
 * True when there are fewer than two entries, or when the summed vertical distance between
 * consecutive positions is smaller than the summed horizontal distance.
 */
fun isWithinBounds(v: ArrayList<v_2>): Boolean {
    // Zero or one position has no distances to sum, so it counts as within bounds.
    if (v.size >= 2) {
        // absolute x/y distances between consecutive positions, packed like the positions
        val diffs: List<j1.b_2> = if (v.size <= 1) {
            emptyList()
        } else {
            val result = ArrayList<j1.b_2>()
            var previous = v[0]
            for (i in 1..v.lastIndex) {
                val current = v[i]
                // X is read from the high 32 bits and y from the low 32 bits, both as raw float
                // bits.
                val dx = Math.abs(
                    Float.fromBits((previous.g().a() shr 32).toInt()) -
                        Float.fromBits((current.g().a() shr 32).toInt())
                )
                val dy = Math.abs(
                    Float.fromBits((previous.g().a() and 0xffffffffL).toInt()) -
                        Float.fromBits((current.g().a() and 0xffffffffL).toInt())
                )
                // Keeps the same layout: |dx| in the high half and |dy| in the low half.
                val packed = (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL)
                result.add(j1.b_2(packed))
                previous = current
            }
            result
        }
        val total: Long
        // A single distance is used as is, without going through the summing loop.
        if (diffs.size == 1) {
            total = diffs.first().a
        } else {
            if (diffs.isEmpty()) {
                z2.b_2.b("Empty collection can't be reduced.")
            }
            var sum = diffs.first()
            for (i in 1..diffs.lastIndex) {
                sum = j1.b_2(j1.b_2.e(sum.a, diffs[i].a))
            }
            total = sum.a
        }
        val totalX = Float.fromBits((total shr 32).toInt())
        // Equal totals or a NaN total give false. For example (0,0),(3,1),(5,1) sums to x=5 and
        // y=1, so the result is true.
        if (!(Float.fromBits((total and 0xffffffffL).toInt()) < totalX)) {
            return false
        }
    }
    return true
}
