/*
 * Holds a company's working schedule for one app: a list of work-day entries plus an optional
 * timezone name and offset, with hand-written equality and hashing over all four fields.
 */
package io.zaldara.carrotquestchat.domain.entities.app_settings

data class CompanyScheduleEntity (
    val appId: String,
    val workDays: ArrayList<WorkDayEntity>,
    val timezone: String?,
    val timezoneOffset: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is CompanyScheduleEntity) return false
        if (other.appId != appId) return false
        if (other.timezone != timezone) return false
        if (other.timezoneOffset != timezoneOffset) return false
        if (other.workDays.size != workDays.size) return false
        // List equality compares the entries pairwise in order using WorkDayEntity.equals, so the
        // same days listed in a different order count as unequal.
        return workDays == other.workDays
    }

    override fun hashCode(): Int {
        var result = workDays.map { it.hashCode() }.hashCode()
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + appId.hashCode()
        result = 31 * result + (timezoneOffset ?: 0)
        return result
    }
}
