/*
 * One work-day entry: start and end integers plus a days string, equal only when all three match.
 */
package io.zaldara.carrotquestchat.domain.entities.app_settings

data class WorkDayEntity(
    val start: Int,
    val end: Int,
    val days: String
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is WorkDayEntity) return false
        return other.start == start && other.end == end && other.days == days
    }

    override fun hashCode(): Int {
        // Combines start, end and days in that order, so objects that are equal also hash equally.
        return (start * 31 + end) * 31 + days.hashCode()
    }
}
