/*
 * Settings container whose only field, which is mutable, is the company schedule.
 */
package io.zaldara.carrotquestchat.domain.entities.app_settings

data class SettingsEntity(
    var companySchedule: CompanyScheduleEntity
)
