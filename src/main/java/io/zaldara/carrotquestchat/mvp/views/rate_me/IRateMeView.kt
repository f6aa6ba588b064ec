/*
 * Callbacks for a star rating dialog: the star count, dismissal, and a good or bad outcome.
 */
package io.zaldara.carrotquestchat.mvp.views.rate_me

interface IRateMeView {
    fun updateStars(numberStar: Int)
    fun dismissRateView()
    fun showGoodRate(rate: Int)
    fun showBadRate(rate: Int)
}
