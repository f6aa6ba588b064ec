/*
 * Callbacks after a rating is given: cancel, or go on to the next step.
 */
package io.zaldara.carrotquestchat.mvp.views.rate_me

interface IDoneRateView {
    fun cancel()
    fun nextDo()
}
